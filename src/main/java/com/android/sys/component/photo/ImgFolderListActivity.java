/*
 * Lists the image folders that PhotoLoader finds and opens the multi-select screen. onCreate
 * builds one row map per folder (count, first path, name) for ImgFolderAdapter, then launches
 * ImgMultiSelectActivity at once without a folder, so that screen scans every image. The caller's
 * class name, max count, selected paths and index arrive through resloveIntent and are passed on
 * unchanged in both launches. Tapping a row also adds the chosen FileTraversal under "path".
 */
package com.android.sys.component.photo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sys.component.SysActivity;
import com.android.syslib.ResourceIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 相册目录页
 * 点击一个目录后跳转到ImgMultiSelectActivity，并把list数据传递出去
 *
 */
public class ImgFolderListActivity extends SysActivity implements AdapterView.OnItemClickListener {
	private ListView folderListView;
	private List<FileTraversal> folders;
	private PhotoLoader folderLoader;
	private String callerClassName;
	private int maxCount;
	private ArrayList<String> selectedPaths;
	private ImgFolderAdapter folderAdapter;
	private int currentIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.LayoutIds.activity_img_folder_list);
		folderListView = (ListView) findViewById(ResourceIds.ViewIds.listView1);
		folderLoader = new PhotoLoader(this);
		folders = folderLoader.groupByFolder();
		List<HashMap<String, String>> content = new ArrayList<HashMap<String, String>>();
		if(folders!=null){
			for (int i = 0; i < folders.size(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("folder_file_count", "( " + folders.get(i).imagePaths.size() + " )" );	//图片数量
				// Index 0 requires every folder to hold at least one path; that path becomes the
				// folder's icon.
				map.put("folder_path", folders.get(i).imagePaths.get(0) );	//第一张图片(文件夹图标)
				map.put("folder_name", folders.get(i).folderName );	//文件夹名字
				content.add(map);
			}
		}
		folderAdapter = new ImgFolderAdapter(this, content);
		folderListView.setAdapter(folderAdapter);
		folderListView.setOnItemClickListener(this);
		//"返回"按钮
		TextView topRightBt = (TextView) findViewById(ResourceIds.ViewIds.righttext);
		topRightBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Reads the fields set by resloveIntent, so they must be filled before this point. No
		// "path" extra is sent, so the next screen loads every image.
		startMultiSelect();
	}
	
	@Override
	public void resloveIntent(Intent intent) {
		//获取传递过来的值
		Bundle databundle = intent.getExtras();
		callerClassName = databundle.getString("inputClassName");
		maxCount = databundle.getInt("maxCount");
		// "size" carries the list of already selected paths, not a count.
		selectedPaths = (ArrayList<String>) databundle.getSerializable("size");
		currentIndex  = databundle.getInt("currIndex");
	}
	
	private void startMultiSelect(){
		Intent intent = new Intent(ImgFolderListActivity.this, ImgMultiSelectActivity.class);
		Bundle databundle = new Bundle();
		databundle.putString("inputClassName", callerClassName);
		databundle.putInt("maxCount", maxCount);
		databundle.putSerializable("size", selectedPaths);
		databundle.putInt("currIndex", currentIndex);
		intent.putExtras(databundle);
		startActivity(intent);
	}

	/**
	 * 查看图片，点击其中一个文件夹，跳转到图片选择界面
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(ImgFolderListActivity.this,ImgMultiSelectActivity.class);
		Bundle databundle = new Bundle();
		// position indexes folders directly, which matches the row order built in onCreate.
		databundle.putParcelable("path", folders.get(position));
		databundle.putString("inputClassName", callerClassName);
		databundle.putInt("maxCount", maxCount);
		databundle.putSerializable("size", selectedPaths);
		databundle.putInt("currIndex", currentIndex);
		intent.putExtras(databundle);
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
