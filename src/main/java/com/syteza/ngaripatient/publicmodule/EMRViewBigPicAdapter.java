/*
 * Pager adapter over a list of Otherdoc records. Each page is a PhotoView built on demand, loaded
 * from Config.imgUrl joined to the record's docContent, and removed when the pager drops it. A tap
 * anywhere on a page calls the listener's toggleConditionLayout, if a listener is set.
 */
package com.syteza.ngaripatient.publicmodule;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.android.sys.component.SysApplication;
import com.android.sys.utils.BitmapScaler;
import com.syteza.ngaripatient.Config;
import com.syteza.ngaripatient.R;
import com.lidroid.xutils.BitmapUtils;

import eh.entity.cdr.Otherdoc;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * One zoomable page per stored document image. A tap on a page asks the listener to toggle the
 * summary panel.
 */
public class EMRViewBigPicAdapter extends PagerAdapter {

    public interface BigPicPageListener {
        void toggleConditionLayout();
    }

    /**
     * Held as given. getCount reads its size live, so when the list changes the pager must be told
     * through notifyDataSetChanged.
     */
    private final List<Otherdoc> docs;
    private BigPicPageListener pageListener;

    public EMRViewBigPicAdapter(List<Otherdoc> docs) {
        this.docs = docs;
    }

    public void setPageListener(BigPicPageListener pageListener) {
        this.pageListener = pageListener;
    }

    /** Pages fill the pager, which grows by itself when the bars hide: nothing to resize. */
    public void setFullScreen(boolean fullScreen) {
    }

    @Override
    public int getCount() {
        return docs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if (pageListener != null) {
                    pageListener.toggleConditionLayout();
                }
            }
        });
        // The page must be added to the container here; the pager only gets the returned key back.
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The loader uses the application context rather than the page's context, and its
        // placeholder and failure images are set before each display.
        BitmapUtils bitmapUtils = BitmapScaler.getBitmapUtils(SysApplication.application);
        bitmapUtils.configDefaultLoadingImage(R.drawable.loading_pic);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.loading_pic_fail);
        // The address is a plain concatenation of Config.imgUrl and the record's docContent, with
        // no separator added.
        bitmapUtils.display(photoView, Config.imgUrl + docs.get(position).getDocContent());
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added and returned as the key.
        container.removeView((View) object);
    }
}
