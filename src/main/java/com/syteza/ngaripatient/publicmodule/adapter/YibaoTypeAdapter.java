/*
 * Binds each Param in the list to a row inflated from itemViewResId by showing the Param's text;
 * that layout must hold a TextView with id tv_title.
 */
package com.syteza.ngaripatient.publicmodule.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.sys.component.adapter.BaseListAdapter;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.http.response.PatientType_findTypeByAddrResponse.Param;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per insurance type, showing its name.
 */
public class YibaoTypeAdapter extends BaseListAdapter<Param> {

    public YibaoTypeAdapter(Context context, List<Param> types, int itemViewResId) {
        super(context, types, itemViewResId);
    }

    /**
     * pos indexes the base adapter's dataList; a Param with null text leaves the row's title
     * blank.
     */
    @Override
    public ArrayList<Integer> bindView(int pos, View view, ViewGroup parent, int count) {
        ((TextView) view.findViewById(R.id.tv_title)).setText(dataList.get(pos).text);
        return null;
    }
}
