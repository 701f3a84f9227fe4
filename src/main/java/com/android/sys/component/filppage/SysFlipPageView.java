/*
 * A fragment that builds its view in code: a ViewPager with a title strip laid over its bottom
 * edge. Callers set the title, image and link arrays, then call show, which installs a pager
 * adapter that makes one image view per URL. show may run before the view exists; it then records
 * the request in shown, and onCreateView repeats it. The three arrays match by index, and titles
 * and links may be shorter than the image list.
 */
package com.android.sys.component.filppage;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sys.utils.BitmapScaler;
import com.android.sys.utils.DensityUtils;

/**
 * A banner: pages of images that the user flips through, the current page's title along the
 * bottom; tapping a page opens its link.
 */
public class SysFlipPageView extends Fragment {

    private ViewPager pager;
    private TextView titleView;
    private String[] titles;
    private String[] imageUrls;
    private String[] links;
    /**
     * Remembers that show was requested, so a call made before onCreateView, or a recreated view,
     * still gets its pages.
     */
    private boolean shown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        pager = new ViewPager(inflater.getContext());
        root.addView(pager);
        titleView = new TextView(inflater.getContext());
        titleView.setTextColor(Color.WHITE);
        // Alpha 0x66 over black gives a see-through dark strip behind the white title.
        titleView.setBackgroundColor(0x66000000);
        int padding = DensityUtils.dpToPx(6);
        titleView.setPadding(padding, padding, padding, padding);
        root.addView(titleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Keeps the title in step with the page the user flips to.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
        if (shown) {
            show();
        }
        return root;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    public void setImageUrls(String[] imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setLinks(String[] links) {
        this.links = links;
    }

    /** Puts the pages of the current image URLs in place, from the first one. */
    public void show() {
        shown = true;
        // Before onCreateView the pager is null; the shown flag set above lets onCreateView call
        // this again.
        if (pager == null || imageUrls == null) {
            return;
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // One page per image URL; titles and links never change the count.
                return imageUrls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Loads the image at this page's URL into the view through the shared bitmap
                // helper.
                BitmapScaler.getBitmapUtils(container.getContext()).display(image, imageUrls[position]);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openLink(position);
                    }
                });
                // The image view is both the page view and its key object, which is why
                // isViewFromObject compares them directly.
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // A new adapter starts on page 0, so the first title is set here directly.
        showTitle(0);
    }

    private void showTitle(int position) {
        // A missing title array, or one shorter than the pages, clears the strip; with two titles
        // and three images, page 2 shows no title.
        titleView.setText(titles != null && position < titles.length ? titles[position] : null);
    }

    private void openLink(int position) {
        // Taps on a page with no link or an empty one do nothing; otherwise the link opens through
        // a VIEW intent.
        if (links != null && position < links.length && !TextUtils.isEmpty(links[position])) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(links[position])));
        }
    }
}
