/*
 * Lets the user pick photos to attach as documents and shows them in a four-column grid of square
 * cells. The last cell is a plus cell that opens a camera-or-gallery dialog. Picked paths come
 * back through EventBus, go to EMRPhotoMarkActivity to choose a document type, and return as a
 * PhotoMarkEvent that appends beans to the list. Tapping a photo cell opens EMRPhotoEditActivity,
 * whose PhotoMarkEditEvent replaces the list. Each change reruns updateLayout, refreshes the
 * adapter and informs docListReceiver when one is set.
 */
package com.syteza.ngaripatient.publicmodule;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.android.sys.component.SysFragment;
import com.android.sys.component.dialog.SysAlertDialog;
import com.android.sys.component.photo.PhotoEvent;
import com.android.sys.component.photo.PhotoMultiSelectActivity;
import com.android.sys.utils.DisplayUtils;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.listener.DocListReceiver;
import com.syteza.ngaripatient.publicmodule.adapter.DocGridAdapter;

import eh.entity.base.Doctor;
import eh.entity.cdr.Otherdoc;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddDocListFragment extends SysFragment {

	private GridView gridView;
	private DocGridAdapter docAdapter;

	/**
	 * Backs the grid adapter and is changed in place. Photo beans come first, and a single
	 * plus-flagged bean sits last unless the list is full.
	 */
	private List<DocTransferBean> docList = new ArrayList<DocTransferBean>();

	/**
	 * Told of the new list after every add or edit, but only when it is not null.
	 */
	private DocListReceiver docListReceiver;
	private View rootView;

	@Override
	protected void init(Object data) {
		// The init data must be a TransferDocListParam, or the cast fails; only its layout id is
		// read here.
		TransferDocListParam param = (TransferDocListParam) data;
		layoutId = param.getLayoutId();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		gridView = (GridView) rootView.findViewById(R.id.gridView1);
		setupAdapter();
		// Subscribes the three onEventMainThread handlers below. They are unsubscribed in
		// onDestroyView.
		EventBus.getDefault().register(this);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Seeds the list with the add cell, so an empty list still shows one tappable cell. A view
	 * made again keeps the list it had.
	 */
	private void setupAdapter() {
		if (docList.isEmpty()) {
			DocTransferBean doc = new DocTransferBean();
			doc.plusFlag = true;
			docList.add(doc);
		}
		docAdapter = new DocGridAdapter(docList, gridView);
		gridView.setAdapter(docAdapter);
		gridView.setOnItemClickListener(mNoDoubleItemClickListener);
		docAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter returns beans from docList, so a position maps straight to a list entry.
		DocTransferBean docBean = (DocTransferBean) docAdapter
				.getItem(position);
		if (docBean.plusFlag) {
			final String[] sources = getResources().getStringArray(
					R.array.source);
			SysAlertDialog.Builder adBuilder = new SysAlertDialog.Builder(
					this.mContext);
			adBuilder.setTitle(R.string.photo_select_title);
			adBuilder.setItems(sources,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							// The value of which follows the order of the source string array. The
							// last argument is the number of photos still allowed: with 3 photos
							// plus the add cell, size is 4, so 9 - 4 = 5 more may be picked,
							// giving 8 in total.
							switch (which) {
							case 0:
								PhotoMultiSelectActivity
										.startPhotoCapture(
												getActivity(),
												1,
												AddDocListFragment.class
														.getName(),
												9 - docList.size());
								break;
							case 1:
								PhotoMultiSelectActivity
										.startPhotoCapture(
												getActivity(),
												2,
												AddDocListFragment.class
														.getName(),
												9 - docList.size());
								break;
							}
						}
					});
			adBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).create().show();

		} else {
			// The whole list, plus cell included, is passed; the editor strips a trailing plus
			// cell itself.
			EMRPhotoEditActivity.start(getActivity(),
					(ArrayList<DocTransferBean>) docList, position);
		}
	}

	public static class PhotoMarkEvent implements Serializable {

		private ArrayList<String> pathList;
		private int doctype;

		public PhotoMarkEvent(ArrayList<String> pathList, int doctype) {
			super();
			this.pathList = pathList;
			this.doctype = doctype;
		}

		public ArrayList<String> getPathList() {
			return pathList;
		}

		public int getDoctype() {
			return doctype;
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(PhotoEvent event) {
		// Handles results tagged with this class name or with "showAllImg". An empty or null
		// selection is ignored.
		if (event.getClassName().equals(AddDocListFragment.class.getName())
				|| "showAllImg".equals(event
						.getClassName())) {
			ArrayList<String> pathList = event.getMultiList();
			if (pathList != null && pathList.size() > 0) {
				EMRPhotoMarkActivity.start(getActivity(), pathList);
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(PhotoMarkEvent event) {
		ArrayList<String> path = event.getPathList();
		// Each path becomes a bean whose document type and name are both the chosen type index as
		// text.
		for (int i = 0, size = path.size(); i < size; i++) {
			String filePath = path.get(i);
			File file = new File(filePath);

			DocTransferBean docBean = new DocTransferBean();
			docBean.plusFlag = false;
			docBean.picPath = filePath;

			Otherdoc otherdoc = new Otherdoc();
			otherdoc.setDocFormat("13");
			otherdoc.setDocName(String.valueOf(event.getDoctype()));
			otherdoc.setDocType(String.valueOf(event.getDoctype()));
			docBean.otherDoc = otherdoc;
			// Inserts just before the last entry, which is taken to be the plus cell: [A, +] with
			// B added becomes [A, B, +]. Once the list holds 9 entries, further paths are dropped.
			if (docList.size() < 9) {
				docList.add(docList.size() - 1, docBean);
			}
		}
		updateLayout();

		docAdapter.notifyDataSetChanged();
		if (null != docListReceiver) {
			docListReceiver.onDocListChanged(docList);
		}
	}

	public static class PhotoMarkEditEvent implements Serializable {

		private List<DocTransferBean> mDocBeanList;

		public PhotoMarkEditEvent(List<DocTransferBean> mDocBeanList) {
			super();
			this.mDocBeanList = mDocBeanList;
		}

		public List<DocTransferBean> getDocBeanList() {
			return mDocBeanList;
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(PhotoMarkEditEvent event) {
		// The list is replaced wholesale. The editor returns it without a plus cell, so
		// updateLayout puts one back.
		docList.clear();
		docList.addAll(event.getDocBeanList());
		updateLayout();
		docAdapter.notifyDataSetChanged();
		if (null != docListReceiver) {
			docListReceiver.onDocListChanged(docList);
		}
	}

	/**
	 * 刷新布局
	 */
	private void updateLayout() {
		// With 9 or more entries the list is trimmed from index 8. A size of exactly 8 is left
		// alone. Any smaller list gains a plus cell if it has none.
		int size = docList.size();
		if (size >= 9) {
			for (int i = 8; i < size; i++) {
				docList.remove(i);
			}
		} else if (size != 8) {
			boolean exist = false;
			for (int i = 0, length = docList.size(); i < length; i++) {
				if (docList.get(i).plusFlag) {
					exist = true;
					break;
				}
			}
			if (!exist) {
				DocTransferBean bean = new DocTransferBean();
				bean.plusFlag = true;
				docList.add(bean);
			}
		}

		// Rows of four square cells, each a quarter of the screen width. For example, 5 entries
		// give (5 - 1) / 4 + 1 = 2 rows, so on a 1080 px wide screen the height is 2 * 1080 / 4 =
		// 540.
		int line = (docList.size() - 1) / 4 + 1;
		int height = (line * DisplayUtils.getScreenWidth()) / 4;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, height);
		gridView.setLayoutParams(params);
	}

	public static class TransferDocListParam extends SysFragmentParam {

		private static final long serialVersionUID = -794082040425441530L;

		private Doctor doctor;

		public TransferDocListParam() {

		}

		public void setDoctor(Doctor doctor) {
			this.doctor = doctor;
		}

		public Doctor getDoctor() {
			return doctor;
		}
	}

	/**
	 * One grid cell: either the plus cell (plusFlag true) or a photo path with its document
	 * record. It is Parcelable so it can travel in an Intent to EMRPhotoEditActivity.
	 */
	public static class DocTransferBean implements Parcelable, Serializable {

		public DocTransferBean() {
		}

		/**
		 * 序列化版本号
		 */
		private static final long serialVersionUID = 1L;

		public boolean plusFlag;

		public String picPath;

		public Otherdoc otherDoc;

		public static final Parcelable.Creator<DocTransferBean> CREATOR = new Parcelable.Creator() {
			@Override
			public DocTransferBean createFromParcel(Parcel parcel) {
				return DocTransferBean.readBean(parcel);
			}

			@Override
			public DocTransferBean[] newArray(int size) {
				return DocTransferBean.newBeanArray(size);
			}
		};

		public int describeContents() {
			return 0;
		}

		public void writeToParcel(Parcel parcel, int flags) {
			// The write order (flag byte, path, document) must match the read order in readBean,
			// or fields are read into the wrong places.
			parcel.writeByte(this.plusFlag ? (byte) 1 : 0);
			parcel.writeString(this.picPath);
			parcel.writeSerializable(this.otherDoc);
		}

		static DocTransferBean readBean(Parcel parcel) {
			DocTransferBean bean = new DocTransferBean();
			bean.plusFlag = parcel.readByte() != 0;
			bean.picPath = parcel.readString();
			bean.otherDoc = (Otherdoc) parcel.readSerializable();
			return bean;
		}

		static DocTransferBean[] newBeanArray(int size) {
			return new DocTransferBean[size];
		}
	}

}
