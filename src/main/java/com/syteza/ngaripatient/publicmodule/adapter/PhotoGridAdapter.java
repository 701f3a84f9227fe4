/*
 * Shows a list of local photo paths as square grid cells with two tap targets per cell. Tapping
 * the cell opens PhotoGalleryActivity at that photo. Tapping the checkbox view reports the
 * position to the listener given to the constructor. Cell size comes from the screen height, and
 * each image is loaded with a loading placeholder, an error image and a size cap.
 */
package com.syteza.ngaripatient.publicmodule.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.sys.component.click.NoDoubleClickListener;
import com.android.sys.component.photo.PhotoGalleryActivity;
import com.android.sys.component.photo.PhotoLoader;
import com.android.sys.utils.BitmapScaler;
import com.android.sys.utils.ScreenUtils;
import com.syteza.ngaripatient.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {

    private PhotoLoader photoLoader;
    private LayoutInflater inflater;
    private List<String> paths;
    private Context context;
    private boolean[] checked;
    private Bitmap[] bitmaps;
    private OnItemClickListener itemClickListener;
    private int itemSize;


    /**
     * context must be an Activity, because it is cast to read the screen height. paths must be
     * non-null, because its size sizes the arrays.
     */
    public PhotoGridAdapter(Context context, List<String> paths, OnItemClickListener itemClickListener) {

        this.context = context;
        this.paths = paths;
        this.itemClickListener = itemClickListener;
        checked = new boolean[paths.size()];
        bitmaps = new Bitmap[paths.size()];

        photoLoader = new PhotoLoader(context);
        inflater = LayoutInflater.from(context);

        // Example: a 1920px screen height gives 480px square cells.
        itemSize = ScreenUtils.getScreenHeight((Activity)context) / 4;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.view_emr_photo_image_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView1);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.checkBox1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The size is applied on every bind, so inflated and recycled views alike end up itemSize
        // square.
        ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
        layoutParams.width = itemSize;
        layoutParams.height = itemSize;
        holder.imageView.setLayoutParams(layoutParams);

        BitmapUtils bitmapUtils = BitmapScaler.getBitmapUtils(context);
        bitmapUtils.configDefaultLoadingImage(R.drawable.loading_01);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_error);
        // scaleDown(3) caps decoded bitmaps at a third of the screen's width and height.
        bitmapUtils.configDefaultBitmapMaxSize(BitmapCommonUtils.getScreenSize(context).scaleDown(3));
        bitmapUtils.configDefaultAutoRotation(true);

        bitmapUtils.display(holder.imageView, paths.get(position));
        // A new listener is made on each bind and captures the current position, so a recycled
        // view reports its new position.
        holder.checkBox.setOnClickListener(new CheckBoxClickListener(position));
        convertView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onClickInternal(View v) {
                // The gallery gets position + 1, a 1-based index. The cast requires paths to be an
                // ArrayList, otherwise it throws ClassCastException.
                PhotoGalleryActivity.startGallery(context, (ArrayList<String>) paths,
                        position + 1);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        ImageView imageView;
        ImageView checkBox;
    }

    class CheckBoxClickListener implements View.OnClickListener {

        int position;

        public CheckBoxClickListener(int position) {
            super();
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored when no listener was given.
            if (paths != null && itemClickListener != null) {
                itemClickListener.onItemClick(v, position);
            }
        }
    }

    /**
     * Receives checkbox taps; view is the checkbox ImageView and position is the cell's adapter
     * position.
     */
    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }
}
