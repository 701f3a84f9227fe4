/*
 * Binds each DoctorConsult to a row from layoutId, reading only its nested doctor: the avatar goes
 * through DoctorImageHelper, then name and title, and department and hospital, are each joined by
 * one space.
 */
package com.syteza.ngaripatient.publicmodule.selectdoctor.data;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sys.component.adapter.BaseRecyclerViewAdapter;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.http.response.OperationRecords_findDocByMpiIdForHealthResponse.DoctorConsult;
import com.syteza.ngaripatient.publicmodule.DoctorImageHelper;

import eh.entity.base.Doctor;

import java.util.ArrayList;
import java.util.List;

/**
 * A doctor per row: avatar, name and title, department and hospital.
 */
public class DoctorListAdapter extends BaseRecyclerViewAdapter<DoctorConsult> {

    public DoctorListAdapter(Context context, List<DoctorConsult> doctors, int layoutId) {
        super(doctors, layoutId);
    }

    @Override
    public ArrayList<Integer> bindView(VH vh, int viewType, DoctorConsult data) {
        // A DoctorConsult whose doctor is null throws NullPointerException here; a null text part
        // prints as "null", so a name with no title shows as "<name> null".
        Doctor doctor = data.doctor;
        DoctorImageHelper.showAvatar(doctor, (ImageView) vh.findView(R.id.iv_photo));
        ((TextView) vh.findView(R.id.tv_name)).setText(doctor.getName() + " " + doctor.getProTitleText());
        ((TextView) vh.findView(R.id.tv_department_hospital)).setText(doctor.getProfessionText() + " " + doctor.getOrganText());
        return null;
    }
}
