/*
 * Adds nothing to DoctorListAdapter: the constructor passes its three arguments straight through,
 * so followed doctors bind exactly as any doctor list does.
 */
package com.syteza.ngaripatient.publicmodule.selectdoctor.data;

import android.content.Context;

import com.syteza.ngaripatient.http.response.OperationRecords_findDocByMpiIdForHealthResponse.DoctorConsult;

import java.util.List;

/**
 * The followed doctors, shown as DoctorListAdapter shows them.
 */
public class MyConceredDoctorListAdapter extends DoctorListAdapter {

    public MyConceredDoctorListAdapter(Context context, List<DoctorConsult> doctors, int layoutId) {
        super(context, doctors, layoutId);
    }
}
