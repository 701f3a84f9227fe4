package com.syteza.ngaripatient.home.data;

import android.content.Context;
import android.view.View;

import com.syteza.ngaripatient.publicmodule.selectdoctor.data.DoctorGroupAdapter;

import java.util.List;

/**
 * Pages the article slides, one ready-made view a page (the same pager as DoctorGroupAdapter).
 */
public class SlideImageAdapter extends DoctorGroupAdapter {
    public SlideImageAdapter(Context context, List<View> views) {
        super(context, views);
    }
}
