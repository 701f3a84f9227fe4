package com.android.sys.component.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Inflates itemViewResId for each row and lets bindView fill it; a click on a row goes to the item
 * click listener.
 */
public abstract class BaseListAdapter<T> extends SysBaseAdapter<T> {

    private int itemViewResId;

    public BaseListAdapter(Context context, List<T> dataList) {
        super(context, dataList);
    }

    public BaseListAdapter(Context context, List<T> dataList, int itemViewResId) {
        super(context, dataList);
        this.itemViewResId = itemViewResId;
    }

    /** Fills the row view for position pos of count rows; the returned ids are not used. */
    public ArrayList<Integer> bindView(int pos, View view, ViewGroup parent, int count) {
        return null;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(itemViewResId, parent, false);
        }
        bindView(position, convertView, parent, getCount());
        if (onItemClickListener != null) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, position, getItem(position));
                }
            });
        }
        return convertView;
    }
}
