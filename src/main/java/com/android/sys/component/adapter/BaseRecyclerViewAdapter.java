/*
 * Adapts a list to a RecyclerView with one or more row layouts. getItemViewType asks
 * getLayoutIndex for each item, and onCreateViewHolder uses that value as an index into layoutIds,
 * so the layout index is also the view type. Each bound row goes through bindView and then
 * bindData. Click and long-click listeners are attached once per holder and look up the position
 * when the click happens. setData only swaps the list, so refresh has to follow it.
 */
package com.android.sys.component.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A RecyclerView adapter over dataList. Each item uses the layout at getLayoutIndex in layoutIds;
 * subclasses fill rows in bindView (by view type) or bindData (by position).
 */
public class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewAdapter.VH> {

    protected List<T> dataList;

    /**
     * Indexed by view type; every value getLayoutIndex returns must be a valid index here, for
     * example 0 with the single-layout constructor.
     */
    private final List<Integer> layoutIds;

    private OnItemClickListener<T> onItemClickListener;

    private OnItemLongClickListener<T> onItemLongClickListener;

    public BaseRecyclerViewAdapter(List<T> dataList, int layoutId) {
        // Wraps the one layout in a one-element list so this case takes the same path with view
        // type 0.
        this(dataList, Collections.singletonList(layoutId));
    }

    public BaseRecyclerViewAdapter(List<T> dataList, List<Integer> layoutIds) {
        this.dataList = dataList;
        this.layoutIds = layoutIds;
    }

    /** The index in layoutIds of the layout that shows this item. */
    public int getLayoutIndex(int position, T data) {
        // The default 0 picks the first layout for every item; with two layouts passed, an
        // override might return 1 for header items.
        return 0;
    }

    /** Fills a row; viewType is the layout index. The returned ids are not used. */
    public ArrayList<Integer> bindView(VH vh, int viewType, T data) {
        return null;
    }

    /** Fills the row at position. The returned ids are not used. */
    public ArrayList<Integer> bindData(VH vh, int position, T data) {
        return null;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getLayoutIndex(position, dataList.get(position));
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the value from getLayoutIndex, used directly as an index into layoutIds.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutIds.get(viewType), parent, false);
        final VH vh = new VH(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than captured at bind time, so the position stays
                // correct after items move; NO_POSITION means the holder has no current position
                // and the click is ignored.
                int position = vh.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, position, dataList.get(position));
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = vh.getAdapterPosition();
                // Returning false leaves the long click unconsumed.
                if (onItemLongClickListener == null || position == RecyclerView.NO_POSITION) {
                    return false;
                }
                onItemLongClickListener.onItemLongClick(v, position, dataList.get(position));
                return true;
            }
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(VH vh, int position) {
        T data = dataList.get(position);
        // bindView gets the view type (layout index) and runs before bindData, which gets the
        // position; a subclass may override either or both.
        bindView(vh, vh.getItemViewType(), data);
        bindData(vh, position, data);
    }

    public void setData(List<T> dataList) {
        // Only replaces the reference; call refresh or notifyDataChanged afterwards so the list
        // redraws.
        this.dataList = dataList;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void notifyDataChanged() {
        refresh();
    }

    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener<T> listener) {
        // OnRecyclerItemClickListener extends OnItemClickListener, so both setters fill the same
        // listener slot and the last call wins.
        setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        this.onItemLongClickListener = listener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View v, int position, T data);
    }

    /** The item click listener under the name some screens use. */
    public interface OnRecyclerItemClickListener<T> extends OnItemClickListener<T> {
    }

    public interface OnItemLongClickListener<T> {
        void onItemLongClick(View v, int position, T data);
    }

    public static class VH extends RecyclerView.ViewHolder {
        public VH(View itemView) {
            super(itemView);
        }

        public View findView(int id) {
            return itemView.findViewById(id);
        }

        public View getView(int id) {
            return findView(id);
        }
    }
}
