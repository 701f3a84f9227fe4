/*
 * Edits a list of DocTransferBean photos passed in by AddDocListFragment. A gallery shows the
 * photos, and a grid of document type names sits over it. Selecting a photo highlights its type
 * and shows the type name as the top bar title. Tapping a type sets that type on the selected
 * photo. The top bar's right button deletes the current photo, and leaving posts the edited list
 * as a PhotoMarkEditEvent, which AddDocListFragment uses to replace its own list.
 */
package com.syteza.ngaripatient.publicmodule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.sys.component.SysFragmentActivity;
import com.android.sys.component.gallery.SysGallery;
import com.android.sys.component.listener.NoDoubleItemClickListener;
import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.publicmodule.AddDocListFragment.DocTransferBean;
import com.syteza.ngaripatient.publicmodule.AddDocListFragment.PhotoMarkEditEvent;
import com.syteza.ngaripatient.publicmodule.adapter.DocGalleryAdapter;
import com.syteza.ngaripatient.publicmodule.adapter.TextGridAdapter;

import eh.entity.cdr.Otherdoc;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class EMRPhotoEditActivity extends SysFragmentActivity {
	private SysGallery gallery;
	private GridView picTypeGrid;
	private DocGalleryAdapter photoAdapter;
	private TextGridAdapter typeAdapter;
	private int docCount;

	private int initIndex = 0;// 初始化的图片索引 默认为0

	private ArrayList<DocTransferBean> docBeans;

	private int selectedType;

	/**
	 * The list must be Parcelable beans, since resloveIntent reads it back with
	 * getParcelableArrayListExtra. initIndex is the photo shown first.
	 */
	public static void start(Context context, ArrayList<DocTransferBean> docBeanList, int initIndex) {
		Intent intent = new Intent(context, EMRPhotoEditActivity.class);
		intent.putExtra("mDocList", docBeanList);
		intent.putExtra("initIndex", initIndex);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_emr_photo_edit, R.id.topbar_fragment, -1);
		if (!AppSession.getInstance().checkSessionValidate(this)) {
			return;
		}
		// Drops a trailing plus cell so that gallery positions match photos only. This assumes the
		// list is not empty.
		if (docBeans.get(docBeans.size() - 1).plusFlag) {
			docBeans.remove(docBeans.size() - 1);// 清理掉加号标识
		}

		gallery = (SysGallery) findViewById(R.id.gy);
		photoAdapter = new DocGalleryAdapter(docBeans);// 初始化适配器
		gallery.setAdapter(photoAdapter);
		gallery.setOnItemClickListener(topBarClickListener);
		gallery.setOnItemSelectedListener(gallerySelectListener);
		initTypeGrid();
		gallery.setSelection(initIndex);

	}

	private void initTypeGrid() {
		picTypeGrid = (GridView) findViewById(R.id.picTypeGrid);
		picTypeGrid.setBackgroundColor(0x77000000);
		// Type positions in this grid are the indices stored as text in each photo's document
		// type.
		typeAdapter = new TextGridAdapter(Otherdoc.mDocTypeDic, picTypeGrid);
		typeAdapter.setTextColor(0xFFFFFFF0);
		picTypeGrid.setAdapter(typeAdapter);
		picTypeGrid.setOnItemClickListener(typeClickListener);
	}

	AdapterView.OnItemClickListener typeClickListener = new NoDoubleItemClickListener() {
		@Override
		public void onItemClickInternal(AdapterView<?> parent, View view, int position, long id) {
			// Stores the tapped index on the photo under the gallery selection, then refreshes the
			// highlight and the title.
			docBeans.get(gallery.getSelectedItemPosition()).otherDoc.setDocType(String.valueOf(position));
			selectedType = position;
			refreshTopbar();
		}
	};

	/**
	 * 点击图片时在全屏和非全屏之间切换
	 */
	AdapterView.OnItemClickListener topBarClickListener = new NoDoubleItemClickListener() {
		@Override
		public void onItemClickInternal(AdapterView<?> parent, View view, int position, long id) {
			// Hiding the type grid and top bar gives a full-screen view; the next tap restores
			// both.
			if (picTypeGrid.getVisibility() == View.VISIBLE) {
				// 全屏

				picTypeGrid.setVisibility(View.GONE);
				getSupportFragmentManager().beginTransaction().hide(mFragmentTopBar).commit();
				photoAdapter.setFullScreen(true);
			} else {
				// 退出全屏 显示顶栏
				picTypeGrid.setVisibility(View.VISIBLE);
				getSupportFragmentManager().beginTransaction().show(mFragmentTopBar).commit();
				photoAdapter.setFullScreen(false);
			}
		}
	};

	AdapterView.OnItemSelectedListener gallerySelectListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// The stored document type must parse as an integer, since it serves as the grid
			// position to highlight.
			selectedType = Integer.valueOf(docBeans.get(position).otherDoc.getDocType());
			refreshTopbar();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	private void refreshTopbar() {
		// The highlight uses selectedType, while the title is looked up from the selected photo's
		// stored type; both are set together by the listeners above.
		typeAdapter.setSelectedPosition(selectedType);
		typeAdapter.notifyDataSetChanged();
		((TopbarFragment) mFragmentTopBar).setTitle(Otherdoc.mDocTypeDic.get(Integer.parseInt(docBeans.get(
				gallery.getSelectedItemPosition()).otherDoc.getDocType())));
	}

	@Override
	public void resloveIntent(Intent intent) {
		// docCount is taken from the list as it arrives, before any plus cell is removed.
		docBeans = intent.getParcelableArrayListExtra("mDocList");
		initIndex = intent.getIntExtra("initIndex", 0);
		docCount = docBeans.size();
	}

	@Override
	public Object getInstanceParam(Object fragment) {
		TopbarFragment.TopbarParam param = null;
		if (fragment.getClass() == TopbarFragment.class) {
			param = new TopbarFragment.TopbarParam();
			param.setLayoutId(R.layout.fragment_bar_top_1);
			param.setLeftId(R.drawable.left_white);
			param.setTextColor(0xFFFFFFF0);
			param.setBackgroundColor((0xFF323232));
			param.setRightId(R.drawable.la);
		}
		return param;
	}

	@Override
	public void handle(View view, Object param) {
		if (view != null) {
			switch (view.getId()) {
			case R.id.left:
				// The left button and back both hand the current list to AddDocListFragment before
				// closing.
				EventBus.getDefault().post(new PhotoMarkEditEvent(docBeans));
				finish();
				break;
			case R.id.right:// 右上角删除
				// Deleting the only photo sends back an empty list and closes; the fragment then
				// shows just the plus cell.
				if (docBeans.size() == 1) {
					// 只剩最后一张
					docBeans.clear();
					EventBus.getDefault().post(new PhotoMarkEditEvent(docBeans));
					finish();
				} else {
					int index = gallery.getSelectedItemPosition();
					docBeans.remove(index);
					photoAdapter.notifyDataSetChanged();
					// Keeps the selection in range after removing the last item: deleting index 2
					// of 3 leaves 2 items, so the selection becomes 1.
					if (index >= docBeans.size()) {
						index = docBeans.size() - 1;
					}
					gallery.setSelection(index);
				}
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		EventBus.getDefault().post(new PhotoMarkEditEvent(docBeans));
		finish();
	}

}
