/*
 * Backs the guide pager with a fixed list of prebuilt views, adding and removing each view itself
 * as the pager asks. Each page view is its own key object, which is why isViewFromObject compares
 * by identity. Whenever the last page is instantiated, a click listener on
 * R.id.img_welcome_guide_3 is attached that finishes the guide activity and opens
 * PhoneLoginActivity.
 */
package com.syteza.ngaripatient.welcome;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.user.PhoneLoginActivity;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	private List<View> pages;
	private Activity activity;


	public ViewPagerAdapter(List<View> pages, Activity activity) {
		this.pages = pages;
		this.activity = activity;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		// A null list gives zero pages instead of throwing.
		return pages != null ? pages.size() : 0;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pages.get(position), 0);
		// The listener is attached again each time the last page is instantiated, and the view is
		// looked up through the container after the page has been added.
		if (position == pages.size() - 1) {
			View root = container.findViewById(R.id.img_welcome_guide_3);
			root.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// finish only marks the activity to close, so the following start call still
					// runs.
					activity.finish();
					PhoneLoginActivity.start(activity);
				}
			});
		}
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

}
