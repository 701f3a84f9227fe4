/*
 * Lets the user pick one document type for a batch of newly picked photo paths. The paths show in
 * a grid where each can be removed, but the last one cannot. Tapping a type posts a PhotoMarkEvent
 * carrying the paths and the tapped position, then closes. AddDocListFragment receives that event
 * and turns each path into a DocTransferBean.
 */
package com.syteza.ngaripatient.publicmodule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.sys.component.SysFragmentActivity;
import com.android.sys.component.dialog.SysAlertDialog;
import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.publicmodule.AddDocListFragment.PhotoMarkEvent;
import com.syteza.ngaripatient.publicmodule.adapter.PhotoGridAdapter;
import com.syteza.ngaripatient.publicmodule.adapter.TextGridAdapter;

import eh.entity.cdr.Otherdoc;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 图片标记页面
 */
public class EMRPhotoMarkActivity extends SysFragmentActivity {

	private GridView gridView;
	private PhotoGridAdapter pathAdapter;
	private GridView typeGrid;
	private ArrayList<String> pathList;

	public static void start(Context context, ArrayList<String> pathList) {
		Intent intent = new Intent(context, EMRPhotoMarkActivity.class);
		intent.putExtra("pathList", pathList);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_emr_photo_mark, R.id.topbar_fragment, -1);
		if (!AppSession.getInstance().checkSessionValidate(this)) {
			return;
		}
		initGrid();
		initTypeGrid();
	}

	/**
	 * 初始化标记图片区域
	 */
	private void initGrid() {
		gridView = (GridView) findViewById(R.id.gridView1);
		// The adapter shares pathList, so removals in deleteListener show after
		// notifyDataSetChanged.
		pathAdapter = new PhotoGridAdapter(this, pathList, deleteListener);
		gridView.setAdapter(pathAdapter);
	}

	/**
	 * 初始化图片分类
	 */
	private void initTypeGrid() {
		typeGrid = (GridView) findViewById(R.id.picTypeGrid);
		TextGridAdapter adapter = new TextGridAdapter(Otherdoc.mDocTypeDic, typeGrid);
		typeGrid.setAdapter(adapter);
		typeGrid.setOnItemClickListener(mNoDoubleItemClickListener);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped position is the type index; AddDocListFragment stores it as text in each
		// bean's document type and name.
		EventBus.getDefault().post(new PhotoMarkEvent(pathList, position));
		finish();
	}

	@Override
	public void resloveIntent(Intent intent) {
		// Filled by start, which puts the list under the same "pathList" key.
		pathList = intent.getStringArrayListExtra("pathList");
	}

	@Override
	public Object getInstanceParam(Object fragment) {
		TopbarFragment.TopbarParam param = null;
		if (fragment.getClass() == TopbarFragment.class) {
			param = new TopbarFragment.TopbarParam();
			param.setLayoutId(R.layout.fragment_bar_top_1);
			param.setLeftText(getText(R.string.cancel).toString());
			param.setLeftTextColor(0xFF222222);
			param.setText(getText(R.string.emr_tv_select_pic_type).toString());
		}

		return param;
	}

	@Override
	public void handle(View view, Object param) {
		if (view != null) {
			switch (view.getId()) {
			case R.id.lefttext:
				finish();
				break;
			}
		}
	}

	/**
	 * 标记时的删除点击
	 */
	PhotoGridAdapter.OnItemClickListener deleteListener = new PhotoGridAdapter.OnItemClickListener() {
		@Override
		public void onItemClick(View view, int position) {
			// At least one path must remain; deleting the last one is refused with a message
			// dialog.
			if (pathList == null || pathList.size() != 1) {
				pathList.remove(position);
				pathAdapter.notifyDataSetChanged();
			} else {
				SysAlertDialog.showMessage(EMRPhotoMarkActivity.this, getString(R.string.emr_tv_shanchutishi), null);
			}
		}
	};
}
