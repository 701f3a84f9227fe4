/*
 * Base ListView adapter holding the data list, an inflater built from the given context, and an
 * optional item click listener that subclasses attach to their rows. Item ids are the positions
 * themselves.
 */
package com.android.sys.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over dataList; an item click listener, when set, gets the clicked item.
 */
public abstract class SysBaseAdapter<T> extends BaseAdapter {

    protected List<T> dataList;

    protected LayoutInflater inflater;

    protected OnItemClickListener<T> onItemClickListener;

    public SysBaseAdapter(Context context, List<T> dataList) {
        this.dataList = dataList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list is shown as empty.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
        // Redraws the rows so getView can attach the new listener to rows already on screen.
        notifyDataSetChanged();
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T item);
    }
}
