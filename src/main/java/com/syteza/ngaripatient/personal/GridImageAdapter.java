/*
 * Shows the picked LocalMedia pictures as 80dp-tall cells, plus one trailing add cell while the
 * list is shorter than maxSize. Tapping a picture reports its current adapter position to the item
 * listener. Tapping the add cell opens a dialog, and the choice reaches the source listener as a
 * boolean. The media list and maxSize are set from outside, and the adapter keeps the very list
 * reference it is given.
 */
package com.syteza.ngaripatient.personal;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.sys.component.dialog.SysAlertDialog;
import com.android.sys.utils.BitmapScaler;
import com.luck.picture.lib.entity.LocalMedia;
import com.syteza.ngaripatient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the picked pictures, followed by an add cell while fewer than maxSize are picked. The add
 * cell asks for the source: camera or album.
 */
public class GridImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnSourceSelectListener {
        /** isPicture: take a photo with the camera; otherwise pick from the album. */
        void onSourceSelected(boolean isPicture);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * View type 0 is a picture cell; type 1 is the add cell.
     */
    private static final int TYPE_PICTURE = 0;
    private static final int TYPE_ADD = 1;

    private final Context context;
    private final OnSourceSelectListener sourceListener;
    /**
     * Starts empty so getItemCount and getItemViewType work before setMediaList is called.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();
    /**
     * Zero until setMaxSize is called. With maxSize 0 and an empty list, 0 < 0 is false, so the
     * count is 0 and no add cell shows.
     */
    private int maxSize;
    private OnItemClickListener itemClickListener;

    public GridImageAdapter(Context context, OnSourceSelectListener sourceListener) {
        this.context = context;
        this.sourceListener = sourceListener;
    }

    public void setMediaList(List<LocalMedia> mediaList) {
        this.mediaList = mediaList;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // Example: maxSize 9 with 3 pictures gives 4 cells, the last being the add cell. With 9
        // pictures there are 9 cells and no add cell.
        return mediaList.size() < maxSize ? mediaList.size() + 1 : mediaList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The add cell sits at index mediaList.size(). When the list is full the count never
        // reaches that index, so every returned type is a picture.
        return position == mediaList.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // 80dp converted to pixels. At density 2.0 this is 160px, and the padding below is 160 /
        // 20 = 8px on each side.
        int size = (int) (80 * context.getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setPadding(size / 20, size / 20, size / 20, size / 20);
        if (viewType == TYPE_ADD) {
            // Only the add cell gets its icon at creation; picture cells are filled in
            // onBindViewHolder.
            imageView.setImageResource(R.drawable.ic_xinzeng);
        }
        // Uses an anonymous subclass because RecyclerView.ViewHolder is abstract; the ImageView
        // itself is the item view.
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.itemView.setOnClickListener(v -> chooseSource());
            // Returns early because the add cell has no media entry to load;
            // mediaList.get(position) would be out of range here.
            return;
        }
        // Loads the picture from its local path into the cell.
        BitmapScaler.getBitmapUtils(context).display(holder.itemView, mediaList.get(position).getPath());
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // getAdapterPosition is read at click time, so the reported index follows later
                // inserts or removals rather than the position bound here.
                itemClickListener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
    }

    private void chooseSource() {
        SysAlertDialog.Builder builder = new SysAlertDialog.Builder(context);
        builder.setTitle(R.string.photo_select_title);
        // R.array.source: item 0 the camera, item 1 the album
        builder.setItems(context.getResources().getStringArray(R.array.source), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 (the camera) becomes true; any other item becomes false.
                sourceListener.onSourceSelected(which == 0);
            }
        });
        builder.create().show();
    }
}
