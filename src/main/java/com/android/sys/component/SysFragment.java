/*
 * Base fragment whose setup follows the lifecycle: onAttach keeps the host activity, onCreate
 * hands the stored argument to init, and onCreateView inflates whatever layoutId init left behind.
 * Clicks go through double-click filters into the overridable onClick and onItemClick, so
 * subclasses override those methods instead of building their own listeners.
 */
package com.android.sys.component;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.sys.component.listener.NoDoubleClickListener;
import com.android.sys.component.listener.NoDoubleItemClickListener;

import java.io.Serializable;

/**
 * Base fragment: init receives the argument stored under SysFragmentActivity.ParamName and sets
 * layoutId, which onCreateView inflates.
 */
public class SysFragment extends Fragment {

    /**
     * Set in onAttach; the cast means the host context must be an Activity, or attaching throws
     * ClassCastException.
     */
    protected Activity mContext;

    /**
     * Set by init, which runs in onCreate before onCreateView; left at 0, no layout is inflated
     * and the fragment has no root view.
     */
    protected int layoutId;

    private View mRootView;

    /**
     * Public so subclasses can give it to a list view; it passes each filtered item click on to
     * onItemClick.
     */
    public NoDoubleItemClickListener mNoDoubleItemClickListener = new NoDoubleItemClickListener() {
        @Override
        public void onItemClickInternal(AdapterView<?> parent, View view, int position, long id) {
            SysFragment.this.onItemClick(parent, view, position, id);
        }
    };

    protected void init(Object param) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, init receives null, so init must accept a null param.
        init(getArguments() == null ? null : getArguments().getSerializable(SysFragmentActivity.ParamName));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = layoutId == 0 ? null : inflater.inflate(layoutId, container, false);
        return mRootView;
    }

    /**
     * Searches only this fragment's inflated root, so it works after onCreateView has inflated a
     * layout.
     */
    public View findViewById(int id) {
        return mRootView.findViewById(id);
    }

    /** True while the fragment is attached to a live activity. */
    public boolean isContextEnable() {
        // All three must hold: attached at least once, still added, and the host activity not
        // finishing.
        return mContext != null && isAdded() && !mContext.isFinishing();
    }

    /** Called on back; returning true lets the activity's default back handling run. */
    public boolean onBackBtnPressed() {
        return true;
    }

    /**
     * Call after onCreateView; each id is looked up in the root view, and its clicks reach onClick
     * through the double-click filter.
     */
    protected void setClickableItems(int... ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onClickInternal(View view) {
                    SysFragment.this.onClick(view);
                }
            });
        }
    }

    public void onClick(View v) {
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /** A fragment's parameter; layoutId is the layout it shows. */
    public static class SysFragmentParam implements Serializable {
        private int layoutId;

        public int getLayoutId() {
            return layoutId;
        }

        public void setLayoutId(int layoutId) {
            this.layoutId = layoutId;
        }
    }
}
