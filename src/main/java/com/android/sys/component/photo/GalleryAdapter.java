/*
 * Supplies a Gallery with one image view per path, each as wide as the screen and as tall as the
 * screen less the top bar, and loads each picture through the xUtils BitmapUtils that BitmapScaler
 * returns, with loading and failure placeholders. The path list is held by reference, and a null
 * list counts as zero items.
 */
package com.android.sys.component.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.android.sys.utils.BitmapScaler;
import com.android.sys.utils.ScreenUtils;
import com.android.syslib.R;
import com.android.syslib.R.DrawableIds;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {
	private Context context;
	private int initIndex;
	private LayoutInflater inflater;
	private ArrayList<String> paths;
	private int itemWidth, itemHeight;

	public GalleryAdapter(Context context, ArrayList<String> paths, int initIndex) {
		this.paths = paths;
		this.inflater = LayoutInflater.from(context);
		this.initIndex = initIndex;
		this.itemWidth = ScreenUtils.getScreenWidth();
		this.itemHeight = ScreenUtils.getScreenHeight();
		this.context = context;
	}

	@Override
	public int getCount() {
		return paths != null ? paths.size() : 0;
	}

	@Override
	public Object getItem(int index) {
		return paths != null ? paths.get(index) : null;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GalleryViewHolder holder = null;
		if (convertView == null) {
			holder = new GalleryViewHolder();
			convertView = new ImageView(context);
			((ImageView) convertView).setScaleType(ImageView.ScaleType.FIT_CENTER);
			convertView.setTag(holder);
			// Width is the full screen width, taken once in the constructor; height is the screen
			// height less the top bar dimension passed through ScreenUtils.convertSize.
			convertView.setLayoutParams(new Gallery.LayoutParams(itemWidth, itemHeight - ScreenUtils.convertSize(context.getResources().getDimensionPixelOffset(R.dimen.top_bar_height))));

		} else {
			holder = (GalleryViewHolder) convertView.getTag();
		}
		// Positions come from getCount, so a null list never reaches this call: it reports zero
		// items and no view is requested.
		String imgPath = (String) getItem(position);
		BitmapUtils bmUtils = BitmapScaler.getBitmapUtils(context.getApplicationContext());
		// The placeholders are set on the BitmapUtils before each display call, so they are in
		// place for this request.
		bmUtils.configDefaultLoadingImage(DrawableIds.loading_pic);
		bmUtils.configDefaultLoadFailedImage(DrawableIds.loading_pic_fail);
		bmUtils.display(((ImageView) convertView), imgPath);

		return convertView;
	}

	class GalleryViewHolder {

	}
}
