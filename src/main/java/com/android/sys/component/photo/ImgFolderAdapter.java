/*
 * Lists image folders, each row showing a name, a file count and a thumbnail, taken from maps
 * keyed folder_name, folder_file_count and folder_path. PhotoLoader decodes thumbnails off the
 * main thread, and they are kept in an array by position, so a row that is bound again reuses its
 * bitmap instead of decoding it anew.
 */
package com.android.sys.component.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.syslib.R;
import com.android.syslib.R.LayoutIds;

import java.util.HashMap;
import java.util.List;

public class ImgFolderAdapter extends BaseAdapter {
	private PhotoLoader imageLoader;
	private List<HashMap<String, String>> folders;
	/**
	 * One slot per folder, sized when the adapter is built, so the folder list must keep that size
	 * or a later position falls outside the array.
	 */
	private Bitmap[] bitmaps;
	private LayoutInflater inflater;

	public ImgFolderAdapter(Context context, List<HashMap<String, String>> folders) {
		super();
		this.folders = folders;
		this.bitmaps = new Bitmap[folders.size()];
		this.imageLoader = new PhotoLoader(context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return folders.size();
	}

	@Override
	public Object getItem(int position) {
		return folders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		FolderViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new FolderViewHolder();
			convertView = inflater.inflate(LayoutIds.view_img_folder_item, null);

			viewHolder.thumbView = (ImageView) convertView.findViewById(R.id.filephoto_imgview);
			viewHolder.countView = (TextView) convertView.findViewById(R.id.filecount_textview);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.filename_textview);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FolderViewHolder) convertView.getTag();
		}
		// Map values go straight to setText, so the count must already be stored as display text.
		viewHolder.nameView.setText(folders.get(position).get("folder_name"));
		viewHolder.countView.setText(folders.get(position).get("folder_file_count"));

		// A null slot means no thumbnail yet. The task decodes folder_path as an image file at up
		// to 200 by 200, and the callback fills the slot, so the next bind takes the else branch.
		// A failed decode never calls back, so the slot stays null and the decode is retried on
		// the next bind.
		if (bitmaps[position] == null) {
			imageLoader.loadThumbnail(viewHolder.thumbView, new ImageLoadCallback() {
				@Override
				public void onImageLoaded(ImageView imageView, Bitmap bitmap) {
					bitmaps[position] = bitmap;
					imageView.setImageBitmap(bitmap);
				}
			}, folders.get(position).get("folder_path"));
		} else {
			viewHolder.thumbView.setImageBitmap(bitmaps[position]);
		}
		return convertView;
	}

	class FolderViewHolder {
		public ImageView thumbView;
		public TextView nameView;
		public TextView countView;
	}
}
