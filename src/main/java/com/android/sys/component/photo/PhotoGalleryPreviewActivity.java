/*
 * Shows the grid's photos full screen and lets the user mark or unmark the shown photo in
 * selectedList, capped at maxCount. The gallery's selection listener keeps currentIndex and the
 * select label in step with the shown photo, and toggleSelect acts on that index. The complete
 * button posts selectedList as an ImgMultiSelectActivity.PhotoPreviewEvent over EventBus and
 * closes the screen.
 */
package com.android.sys.component.photo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sys.component.SysActivity;
import com.android.sys.component.gallery.SysGallery;
import com.android.sys.component.toast.ToastUtil;
import com.android.syslib.R;
import com.android.syslib.R.DrawableIds;
import com.android.syslib.R.LayoutIds;

import java.util.ArrayList;

public class PhotoGalleryPreviewActivity extends SysActivity {
	private ArrayList<String> pathList, selectedList;
	private int position = 0;
	private SysGallery gallery;
	private GalleryAdapter adapter;
	private TextView selectStateText, completeText;
	private ImageView selectStatePic;
	private int currentIndex = 0, maxCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.activity_photo_preview);

		Intent intent = getIntent();
		pathList = (ArrayList<String>) intent.getSerializableExtra("pathList");
		selectedList = (ArrayList<String>) intent.getSerializableExtra("selected");
		// position is one-based, since PhotoGridAdapter sends the cell index plus one. maxCount
		// defaults to 0, and then toggleSelect refuses every new pick because a size of 0 already
		// reaches the limit.
		position = intent.getIntExtra("position", 0);
		maxCount = intent.getIntExtra("maxCount", 0);

		gallery = (SysGallery) findViewById(R.id.gy);
		selectStateText = (TextView) findViewById(R.id.select_state);
		completeText = (TextView) findViewById(R.id.complete);
		selectStatePic = (ImageView) findViewById(R.id.select_state_pic);

		adapter = new GalleryAdapter(PhotoGalleryPreviewActivity.this, pathList, position);
		gallery.setAdapter(adapter);
		// For example, position 3 selects index 2, the third photo, while 0 leaves the gallery at
		// index 0.
		if (position > 0) {
			gallery.setSelection(position - 1);
		}

		selectStatePic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleSelect();
			}
		});
		selectStateText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleSelect();
			}
		});
		completeText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				org.greenrobot.eventbus.EventBus.getDefault().post(new ImgMultiSelectActivity.PhotoPreviewEvent(selectedList));
				finish();
			}
		});
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The position parameter here hides the field and is the gallery index;
				// currentIndex is the value toggleSelect reads later.
				currentIndex = position;
				String path = pathList.get(position);
				// A path counts as selected if it appears anywhere in selectedList, compared with
				// equals.
				if (selectedList.indexOf(path) != -1) {
					selectStateText.setTextColor(0xff1dc4ad);
					selectStateText.setText(R.string.photo_cancel_select);
					selectStatePic.setImageResource(DrawableIds.xuan);
				} else {
					selectStateText.setTextColor(Color.WHITE);
					selectStateText.setText(R.string.photo_select);
					selectStatePic.setImageResource(DrawableIds.weixuan);
				}
				completeText.setText(getText(R.string.photo_complete) + "( " + selectedList.size() + " )");
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	@Override
	public Object getInstanceParam(Object handler) {
		return null;
	}

	@Override
	public void handle(View viewSource, Object params) {
	}

	@Override
	public void resloveIntent(Intent intent) {
		// onCreate reads position and pathList itself, from the extras named position and
		// pathList, and builds the adapter with those values.
		position = intent.getIntExtra("initIndex", -1);
		pathList = (ArrayList<String>) intent.getSerializableExtra("pathList");

	}

	private void toggleSelect() {
		String path = pathList.get(currentIndex);
		// Removing a photo always succeeds; only adding is checked against maxCount. For example,
		// with maxCount 9 and nine paths selected, a tenth pick shows the limit toast and leaves
		// the label unchanged.
		if (selectedList.indexOf(path) != -1) {
			selectedList.remove(path);
			selectStateText.setTextColor(Color.WHITE);
			selectStateText.setText(R.string.photo_select);
			selectStatePic.setImageResource(DrawableIds.weixuan);
		} else {
			if (selectedList != null && selectedList.size() >= maxCount){
				ToastUtil.showResToastInContext(PhotoGalleryPreviewActivity.this,R.string.photo_reach_max_count,1000);
				return;
			}

			selectedList.add(path);
			selectStateText.setTextColor(0xff1dc4ad);
			selectStateText.setText(R.string.photo_cancel_select);
			selectStatePic.setImageResource(DrawableIds.xuan);
		}
		// Reached after either change but not after a refused pick, so the count on the complete
		// button matches selectedList.
		completeText.setText(getText(R.string.photo_complete) + "( " + selectedList.size() + " )");
	}
}
