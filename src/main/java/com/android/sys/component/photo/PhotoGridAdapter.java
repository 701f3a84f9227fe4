/*
 * Backs the multi-select photo grid. Each cell shows a square thumbnail a quarter of the screen
 * wide and a checkbox whose state is kept in the checked array, one entry per path. A checkbox
 * click goes to the OnItemCheckListener, which may accept or refuse it, and the box's resulting
 * state is then recorded. A click elsewhere in the cell opens PhotoGalleryPreviewActivity on that
 * photo, passing the full path list, the host's selected paths and maxCount.
 */
package com.android.sys.component.photo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.android.sys.utils.BitmapScaler;
import com.android.sys.utils.ScreenUtils;
import com.android.syslib.R;
import com.android.syslib.R.DrawableIds;
import com.android.syslib.R.LayoutIds;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册图片的多选列表适配器
 *
 */
public class PhotoGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<String> photoPaths;
	private Bitmap[] bitmaps;
	private PhotoLoader imageLoader;
	private OnItemCheckListener listener;
	private int itemSize = 0;
	/**
	 * One flag per path, indexed like photoPaths and sized once in the constructor, so the path
	 * list must keep that size.
	 */
	private boolean[] checked = null;

	private Context context;

	private int maxCount;

	public PhotoGridAdapter(Context context, List<String> photoPaths, OnItemCheckListener listener, int maxCount) {
		super();
		this.context = context;
		this.photoPaths = photoPaths;
		this.listener = listener;
		this.checked = new boolean[photoPaths.size()];
		this.bitmaps = new Bitmap[photoPaths.size()];
		this.imageLoader = new PhotoLoader(context);
		inflater = LayoutInflater.from(context);

		// For example, a 1080-pixel-wide screen gives 270-pixel square cells.
		itemSize = ScreenUtils.getScreenWidth() / 4;
		this.maxCount = maxCount;
	}

	@Override
	public int getCount() {
		return photoPaths.size();
	}

	@Override
	public Object getItem(int position) {
		return photoPaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rebuilds the flags from a list of paths: every flag is cleared first, then each path found
	 * in photoPaths is set. Paths not in the list are ignored, and when photoPaths holds a
	 * duplicate only its first occurrence is marked. Nothing here calls notifyDataSetChanged, so
	 * the caller must refresh the views.
	 */
	public void checkPaths(ArrayList<String> paths) {
		clearChecked();
		int len = paths.size();
		for (int i = 0; i < len; i++) {
			int index = photoPaths.indexOf(paths.get(i));
			if (index != -1) {
				checked[index] = true;
			}
		}
	}

	public void clearChecked() {
		// 默认全部未选中
		int len = checked.length;
		for (int i = 0; i < len; i++) {
			checked[i] = false;
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PhotoViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new PhotoViewHolder();
			// 如果缓存convertView为空，则需要创建View
			convertView = inflater.inflate(LayoutIds.view_photo_image_item, null);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView1);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PhotoViewHolder) convertView.getTag();
		}

		ViewGroup.LayoutParams layoutParams = viewHolder.imageView.getLayoutParams();
		layoutParams.width = itemSize;
		layoutParams.height = itemSize;
		viewHolder.imageView.setLayoutParams(layoutParams);
		BitmapScaler.getBitmapUtils(context).configDefaultLoadingImage(DrawableIds.ic_empty)
				.configDefaultLoadFailedImage(DrawableIds.ic_error)
				.configDefaultLoadingImage(DrawableIds.loading_01)
				.display(viewHolder.imageView, "file://" + photoPaths.get(position));
		// 绑定数据并重用
		viewHolder.checkBox.setChecked(checked[position]);
		// A new listener on each bind captures this position, so a recycled checkbox reports the
		// row it now shows, not the row it was built for.
		viewHolder.checkBox.setOnClickListener(new CheckBoxClickListener(position, viewHolder.checkBox));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, PhotoGalleryPreviewActivity.class);
				intent.putExtra("pathList", (Serializable) photoPaths);
				// The value is one-based because the preview selects index position minus one and
				// skips that step for 0; tapping the first cell sends 1 and opens on index 0.
				intent.putExtra("position", position + 1);
				// The host must be an ImgMultiSelectActivity, whose selectedPaths go to the
				// preview; any other context makes this cast fail when the cell is clicked.
				intent.putExtra("selected", ((ImgMultiSelectActivity) context).selectedPaths);
				intent.putExtra("maxCount", maxCount);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class CheckBoxClickListener implements View.OnClickListener {
		CheckBox checkBox;
		int position;

		public CheckBoxClickListener(int position, CheckBox cb) {
			this.position = position;
			this.checkBox = cb;
		}

		@Override
		public void onClick(View v) {
			if (photoPaths != null && listener != null) {
				// checked is updated only when a listener exists. The box has already toggled; its
				// state is recorded as the listener leaves it (a refused pick is unticked).
				listener.onCheckChanged(v, position, checkBox);
				checked[position] = checkBox.isChecked();
			}

		}
	}

	private class PhotoViewHolder {
		ImageView imageView;
		CheckBox checkBox;
	}

	// 通过该接口控制选中框点击事件的处理
	public interface OnItemCheckListener {
		/**
		 * Called after each checkbox click, before checked[position] records the box's state.
		 */
		void onCheckChanged(View v, int position, CheckBox box);
	}
}
