/*
 * Shows a grid of image paths with check boxes and collects up to maxCount selections. The paths
 * come from the FileTraversal passed as "path". When none is passed, or the caller is
 * "showAllImg", they come from a background scan stored in loadedPaths and announced by posting
 * the string "updateAdapter" on EventBus. selectionListener and preview events keep selectedPaths
 * current, and updateCompleteButton shows its size. "Done" posts a PhotoEvent with the caller's
 * class name and the selection, then closes this screen and the folder list.
 */
package com.android.sys.component.photo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.android.sys.component.SysActivity;
import com.android.sys.component.SysApplication;
import com.android.sys.component.toast.ToastUtil;
import com.android.sys.utils.BitmapScaler;
import com.android.syslib.ResourceIds;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 图片多选页
 */
public class ImgMultiSelectActivity extends SysActivity {
	private Button btn;
	private TextView topText;
	private GridView gridView;
	private FileTraversal folder;
	private List<FileTraversal> allFolders;
	private PhotoLoader folderLoader;
	private int maxCount;
	private PhotoGridAdapter photoAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.LayoutIds.activity_photo_grid);
		gridView = (GridView) findViewById(ResourceIds.ViewIds.gridView1);
		folderLoader = new PhotoLoader(this);
		// Registered before the background scan starts, so its "updateAdapter" is not missed.
		// Paired with unregister in onDestroy.
		EventBus.getDefault().register(this);
		
		Bundle extras = this.getIntent().getExtras();
		// Declared final so the Done listener can put it into the PhotoEvent.
		final String className = extras.getString("inputClassName");
		maxCount = extras.getInt("maxCount");//最大限制值
		// "showAllImg", or no folder in "path", scans every image on a background thread and
		// builds the adapter later; otherwise the folder from "path" is shown at once.
		if("showAllImg".equals(className) || !extras.containsKey("path")){
			allFolders = folderLoader.groupByFolder();//遍历所有图片
			loadAllImages(allFolders);
		}else{
			folder = extras.getParcelable("path");
			photoAdapter = new PhotoGridAdapter(this,folder.imagePaths, selectionListener,maxCount);
			gridView.setAdapter(photoAdapter);
		}
				
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The idle state resumes BitmapScaler; touch scrolling and flinging pause it.
				if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {  
		            BitmapScaler.with(ImgMultiSelectActivity.this.context).resume();
		        } else {
		        	BitmapScaler.with(ImgMultiSelectActivity.this.context).pause();
		        }
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		
		btn = (Button) findViewById(ResourceIds.ViewIds.button);
		topText = (TextView) findViewById(ResourceIds.ViewIds.righttext);
		
		//点击"完成"按钮触发的事件
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(new PhotoEvent(className, selectedPaths));
				SysApplication.activityStack.finishActivities(ImgFolderListActivity.class, ImgFolderListActivity.class);
				finish();
			}
		});
		
		//"返回"按钮
		View topBt = findViewById(ResourceIds.ViewIds.left);
		topBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes only this screen and posts no event.
				finish();
			}
		});
		
		//预览取消，不发送选择事件
		topText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike Done, this asks SysApplication to finish the folder list as well, but it
				// posts no PhotoEvent.
				SysApplication.finishActivity(ImgFolderListActivity.class);
				finish();
			}
		});
	}
	
	@Override
	public void resloveIntent(Intent intent) {
	}
	
	/**
	 * 加载全部图片
	 * @param allFolders
	 */
	private void loadAllImages(final List<FileTraversal> allFolders) {
		//开启线程遍历所有文件
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs off the main thread. The adapter that reads loadedPaths is built only after
				// the "updateAdapter" post is delivered on the main thread.
				loadedPaths = folderLoader.sortByModified(allFolders);
				EventBus.getDefault().post("updateAdapter");
			}
		}).start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Stays null until the background scan finishes. When it is non-empty, selectionListener uses
	 * it instead of folder.
	 */
	List<String> loadedPaths;//全部图片路径
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(PhotoPreviewEvent event) {
		// Replaces the selection with the preview screen's list, then re-checks the grid to match
		// it.
		selectedPaths = event.mNewestList;
		photoAdapter.checkPaths(selectedPaths);
		photoAdapter.notifyDataSetChanged();
		updateCompleteButton();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(String updateStr) {
		// Every String posted on EventBus arrives here; only "updateAdapter" rebuilds the adapter,
		// from loadedPaths.
		if("updateAdapter".equals(updateStr)){
			photoAdapter = new PhotoGridAdapter(ImgMultiSelectActivity.this, loadedPaths, selectionListener, maxCount);
			gridView.setAdapter(photoAdapter);
		}
	}

	/**
	 * Holds the paths in the order they were checked; its size drives the max-count check and the
	 * Done label.
	 */
	protected ArrayList<String> selectedPaths = new ArrayList<String>();
	
	PhotoGridAdapter.OnItemCheckListener selectionListener = new PhotoGridAdapter.OnItemCheckListener() {
		@Override
		public void onCheckChanged(View container, int position, CheckBox cb) {
			String path;
			// position indexes whichever list the adapter was built from: loadedPaths in the scan
			// case, otherwise folder's paths.
			if(loadedPaths!=null&&loadedPaths.size()>0){
				path = loadedPaths.get(position);
			}else{
				path = folder.imagePaths.get(position);
			}
			
			if (!cb.isChecked()){
				selectedPaths.remove(path);
			}else if(selectedPaths.size() >= maxCount){
				cb.setChecked(false);
				ToastUtil.showResToastInContext(ImgMultiSelectActivity.this,ResourceIds.StringIds.photo_reach_max_count, 1000);
				return ;
			}else {
				selectedPaths.add(path);
			}
			updateCompleteButton();
		}
		
	};
	
	/**
	 * Carries the selection back from the preview; mNewestList becomes selectedPaths as is.
	 */
	public static class PhotoPreviewEvent implements Serializable {
		public ArrayList<String> mNewestList;
		public PhotoPreviewEvent(ArrayList<String> mNewestList) {
			this.mNewestList = mNewestList; 
		}
	}
	
	public void updateCompleteButton() {
		// With three paths selected, the label becomes the complete text followed by "( 3 )".
		if(selectedPaths.size() == 0)
			btn.setText(ResourceIds.StringIds.photo_complete);
		else
			btn.setText(getText(ResourceIds.StringIds.photo_complete)  +"( "+ selectedPaths.size() + " )");
		
		// Uses one color when anything is selected and another when the selection is empty.
		int color = selectedPaths.size() > 0 ? 0xFF1DC5AE : 0xFFA8E3D8;
		btn.setTextColor(color);
	}

	@Override
	public Object getInstanceParam(Object target) {
		return null;
	}
	
	@Override
	public void handle(View src, Object target) {
		
	}
}
