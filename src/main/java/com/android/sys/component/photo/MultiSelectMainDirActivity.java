/*
 * Shows the folder names passed in the "folderList" extra as a plain text list and opens
 * ImgFolderListActivity through chise.
 */
package com.android.sys.component.photo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.sys.component.SysActivity;
import com.android.syslib.ResourceIds;

import java.util.ArrayList;

public class MultiSelectMainDirActivity extends SysActivity {
	private ListView folderListView;
	private ArrayList<String> folderList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.LayoutIds.activity_photo_multiselect);
		
		folderListView = (ListView) findViewById(ResourceIds.ViewIds.listView1);
		// folderList is filled by resloveIntent. When it is absent, the list view keeps the
		// visibility the layout gives it.
		if(folderList != null){
			folderListView.setVisibility(View.VISIBLE);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, folderList);
			folderListView.setAdapter(adapter);
		}
	}
	
	@Override
	public void resloveIntent(Intent intent) {
		folderList = (ArrayList<String>) intent.getSerializableExtra("folderList");
	}
	
	/**
	 * Takes a View, the signature a layout onClick handler needs, and starts ImgFolderListActivity
	 * with no extras.
	 */
	public void chise(View v) {
		Intent intent = new Intent();
		intent.setClass(this, ImgFolderListActivity.class);
		startActivity(intent);
	}


	@Override
	public Object getInstanceParam(Object target) {
		return null;
	}
	
	@Override
	public void handle(View src, Object target) {
		
	}
}
