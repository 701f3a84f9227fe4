/*
 * Shows a list of images as swipeable, zoomable pages and opens on a chosen one. startActivity
 * puts an array of image paths or URLs and a start index into the intent. onCreate reads them
 * back, builds one PhotoView per entry in mPhotoViews, starts each image loading into its own
 * view, and then hands the list to the pager. The adapter serves those same views by position, so
 * the list must be filled before setAdapter is called, and its order sets the page order.
 */
package com.hyphenate.easeui.ui;

import uk.co.senab.photoview.PhotoView;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.sys.component.SysFragmentActivity;
import com.android.sys.utils.BitmapScaler;
import com.android.sys.utils.ImageUtils;
import com.android.syslib.BuildConfig;
import com.hyphenate.easeui.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.File;
import java.util.ArrayList;

public class PhotoViewViewpagerActivity extends SysFragmentActivity {

	ViewPager mViewPager;

	String[] mImageUrls;
	/**
	 * Starts empty so that, when the intent carries no images, getCount returns 0 and the pager
	 * shows no pages instead of failing.
	 */
	ArrayList<PhotoView> mPhotoViews = new ArrayList<PhotoView>();
	private int mSelectPosition;

	/**
	 * Pages are the prebuilt PhotoViews themselves, not new views. isViewFromObject therefore
	 * compares by identity, and a page keeps its loaded bitmap when it scrolls out and back.
	 */
	PagerAdapter mPagerAdapter = new PagerAdapter() {

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			return mPhotoViews.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A view may have only one parent, so a view still attached from an earlier pass is
			// detached before it is added again.
			if (mPhotoViews.get(position).getParent() != null) {
				container.removeView(mPhotoViews.get(position));
			}
			mPhotoViews.get(position).setLayoutParams(new ViewPager.LayoutParams());
			container.addView(mPhotoViews.get(position));
			return mPhotoViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view; it stays in mPhotoViews and is reused when the page comes
			// back.
			container.removeView(mPhotoViews.get(position));
		}

	};
	public static final String KEY_IMAGE_IMAGEURLS = "KEY_IMAGE_IMAGEURLS";

	/**
	 * pos is the page shown first. It is read back under KEY_DATA_INTEGER and defaults to 0.
	 */
	public static void startActivity(Context context, String[] imagesUrls, int pos) {
		// The extras written here are read back in onCreate, and the index decides which page is
		// shown first.
		Intent intent = new Intent(context, PhotoViewViewpagerActivity.class);
		intent.putExtra(KEY_IMAGE_IMAGEURLS, imagesUrls);
		intent.putExtra(KEY_DATA_INTEGER, pos);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);

		setContentViewWithHintActionBar(R.layout.ease_activity_photoviewviewpage);

		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		mHintView.getActionBar().setTitle("病历图片");
		// Both extras come from startActivity; a missing index falls back to page 0.
		mImageUrls = getIntent().getStringArrayExtra(KEY_IMAGE_IMAGEURLS);
		mSelectPosition = getIntent().getIntExtra(KEY_DATA_INTEGER, 0);

		if (mImageUrls != null && mImageUrls.length > 0) {
			mPhotoViews = new ArrayList<PhotoView>();
			for (int i = 0; i < mImageUrls.length; i++) {
				PhotoView photoView = new PhotoView(this);
				photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				mPhotoViews.add(photoView);
				final String url = mImageUrls[i];
				// A URL containing the photo host is fetched remotely. Anything else is read as a
				// local file path, and a path whose file does not exist leaves its page blank with
				// no placeholder.
				if (url.contains(BuildConfig.ENVIRONMENT.HostPhotoUrl)) {
					BitmapUtils utils = BitmapScaler.createBitmapUtils(mContext);
					utils.configDefaultLoadFailedImage(R.drawable.ease_default_image);
					utils.configDefaultLoadingImage(R.drawable.ease_default_image);
					utils.display(mPhotoViews.get(i), url, new BitmapLoadCallBack<View>() {

						@Override
						public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
								BitmapLoadFrom from) {
							// Loaded images are shown with rounded corners. On failure, the
							// placeholder drawable configured above is rounded the same way.
							setBitmap(container, ImageUtils.roundCornerBitmap(bitmap));
						}

						@Override
						public void onLoadFailed(View container, String uri, Drawable drawable) {
							setBitmap(container, ImageUtils.roundCornerDrawable(drawable));
						}
					});
				} else {
					File file = new File(url);
					if (file != null && file.exists()) {
						BitmapUtils utils = BitmapScaler.createBitmapUtils(mContext);
						utils.configDefaultLoadFailedImage(R.drawable.ease_default_image);
						utils.configDefaultLoadingImage(R.drawable.ease_default_image);
						utils.display(mPhotoViews.get(i), url, new BitmapLoadCallBack<View>() {

							@Override
							public void onLoadCompleted(View container, String uri, Bitmap bitmap,
									BitmapDisplayConfig config, BitmapLoadFrom from) {
								setBitmap(container, ImageUtils.roundCornerBitmap(bitmap));
							}

							@Override
							public void onLoadFailed(View container, String uri, Drawable drawable) {
								setBitmap(container, ImageUtils.roundCornerDrawable(drawable));
							}
						});
					}
				}
			}
		}
		mViewPager.setAdapter(mPagerAdapter);
		// Passing false jumps straight to the chosen page without the scroll animation.
		mViewPager.setCurrentItem(mSelectPosition, false);

	}
}
