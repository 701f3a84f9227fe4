/*
 * Feeds a Gallery with one ImageView per document entry, loading either the entry's local file or
 * the server image named by its docContent. Each cell spans the screen width. Its height is the
 * screen height, minus the top bar height unless full-screen mode is on. setFullScreen switches
 * that mode and asks the gallery to refresh. Images are decoded no larger than the screen and are
 * auto-rotated.
 */
package com.syteza.ngaripatient.publicmodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.android.sys.component.SysApplication;
import com.android.sys.utils.BitmapScaler;
import com.android.sys.utils.ScreenUtils;
import com.android.sys.utils.StringUtils;
import com.syteza.ngaripatient.Config;
import com.syteza.ngaripatient.PatientApplication;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.publicmodule.AddDocListFragment.DocTransferBean;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;

import java.util.ArrayList;

public class DocGalleryAdapter extends BaseAdapter {
    private Context context;

    private LayoutInflater inflater;

    /**
     * The list is held by reference. A null list reports zero items and getItem returns null.
     */
    private ArrayList<DocTransferBean> items;

    private boolean fullScreen;

    /**
     * Read once in the constructor, so the cell size uses the screen size at construction time.
     */
    private int screenWidth, screenHeight;

    public DocGalleryAdapter(ArrayList<DocTransferBean> items) {
        // Views are built with the application context, not an activity context.
        context = PatientApplication.getInstance().getApplicationContext();
        this.items = items;
        inflater = LayoutInflater.from(context);
        screenWidth = ScreenUtils.getScreenWidth();
        screenHeight = ScreenUtils.getScreenHeight();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GalleryHolder galleryHolder;
        // Cell size is set only when a view is created, and recycled views keep theirs. Example: a
        // 1920px screen with a 144px top bar gives cells 1776px tall outside full-screen mode.
        if (convertView == null) {
            galleryHolder = new GalleryHolder();
            convertView = new ImageView(context);
            ((ImageView) convertView).setScaleType(ImageView.ScaleType.FIT_CENTER);
            convertView.setTag(galleryHolder);
            if (fullScreen) {
                convertView.setLayoutParams(new Gallery.LayoutParams(screenWidth, screenHeight));
            } else {
                convertView.setLayoutParams(new Gallery.LayoutParams(screenWidth, screenHeight - context.getResources().getDimensionPixelOffset(R.dimen.top_bar_height)));
            }
        } else {
            galleryHolder = (GalleryHolder) convertView.getTag();
        }
        DocTransferBean bean = (DocTransferBean) getItem(position);
        String picPath = bean.picPath;
        // Entries without a local path load from Config.imgUrl plus docContent. No size suffix
        // is added, unlike the grid thumbnail.
        if (StringUtils.isEmpty(picPath)) {
            picPath = Config.imgUrl + bean.otherDoc.getDocContent();
        }
        BitmapUtils bitmapUtils = BitmapScaler.getBitmapUtils(SysApplication.application);
        bitmapUtils.configDefaultLoadingImage(R.drawable.loading_pic);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.loading_pic_fail);
        bitmapUtils.configDefaultAutoRotation(true);
        // scaleDown(1) keeps the full screen size as the limit for decoded bitmaps.
        bitmapUtils.configDefaultBitmapMaxSize(BitmapCommonUtils.getScreenSize(SysApplication.application).scaleDown(1));
        bitmapUtils.display(convertView, picPath);
        return convertView;
    }

    /**
     * Empty holder that only serves as the view tag.
     */
    class GalleryHolder {
    }

    /**
     * The new mode shapes views created after this call.
     */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        notifyDataSetChanged();
    }
}
