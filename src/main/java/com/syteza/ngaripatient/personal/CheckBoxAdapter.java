package com.syteza.ngaripatient.personal;

import android.widget.CheckBox;

import com.android.sys.component.adapter.BaseRecyclerViewAdapter;
import com.syteza.ngaripatient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list: one CheckBox row (id cb) per CheckBean, checked as the bean says.
 */
public class CheckBoxAdapter extends BaseRecyclerViewAdapter<CheckBean> {
    /** The chosen row; the screen sets it with the beans' states on each click. */
    public int selectedPosition;

    public CheckBoxAdapter(List<CheckBean> beans, int layoutId) {
        super(beans, layoutId);
    }

    @Override
    public ArrayList<Integer> bindData(VH vh, int position, CheckBean bean) {
        CheckBox checkBox = (CheckBox) vh.findView(R.id.cb);
        checkBox.setText(bean.getText());
        checkBox.setChecked(bean.isSelected());
        return null;
    }
}
