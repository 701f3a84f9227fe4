/*
 * Full-screen viewer for a list of image paths, opened through startGallery; the left button
 * closes it. The start index is one-based: a value n above zero selects item n minus one, while
 * zero or a missing extra leaves the gallery on its first item.
 */
package com.android.sys.component.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.sys.component.SysActivity;
import com.android.sys.component.gallery.SysGallery;
import com.android.syslib.R;
import com.android.syslib.R.LayoutIds;

import java.util.ArrayList;

public class PhotoGalleryActivity extends SysActivity {
	private int initIndex = 0;
	private ArrayList<String> pathList = null;
	private SysGallery gallery;
	private GalleryAdapter adapter;

	/**
	 * initIndex is one-based; for example, 3 opens on the third path.
	 */
	public static void startGallery(Context context, ArrayList<String> pathList, int initIndex) {
		Intent intent = new Intent(context, PhotoGalleryActivity.class);
		intent.putExtra("initIndex", initIndex);
		intent.putExtra("pathList", pathList);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.activity_photo_gallery);
		gallery = (SysGallery) findViewById(R.id.gy);
		findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		adapter = new GalleryAdapter(PhotoGalleryActivity.this, pathList, initIndex);

		gallery.setAdapter(adapter);
		if (initIndex > 0) {
			gallery.setSelection(initIndex - 1);
		}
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
		// These fields feed the adapter built in onCreate, so they must be set before it runs. A
		// missing list gives an empty gallery, because GalleryAdapter counts null as zero items.
		initIndex = intent.getIntExtra("initIndex", -1);
		pathList = (ArrayList<String>) intent.getSerializableExtra("pathList");
	}
}
