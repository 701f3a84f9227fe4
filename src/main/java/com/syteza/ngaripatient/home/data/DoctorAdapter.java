/*
 * List adapter that fills a doctor row with an avatar, a shortened name and a profession text. A
 * Doctor whose doctorId is -1 is drawn as a special row with a fixed image and empty texts instead
 * of doctor data.
 */
package com.syteza.ngaripatient.home.data;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sys.component.adapter.BaseListAdapter;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.publicmodule.DoctorImageHelper;

import eh.entity.base.Doctor;

import java.util.ArrayList;
import java.util.List;

public class DoctorAdapter extends BaseListAdapter<Doctor> {
    public DoctorAdapter(Context context, List<Doctor> contentArrayList, int itemViewResId) {
        super(context, contentArrayList, itemViewResId);
    }

    @Override
    public ArrayList<Integer> bindView(int pos, View view, ViewGroup parent, int count) {
        ImageView imgDoctor = (ImageView) view.findViewById(R.id.imgDoctor);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_department = (TextView) view.findViewById(R.id.tv_department);
        try {
            Doctor doctor = dataList.get(pos);
            // The -1 row gets a fixed background drawable and cleared texts, because recycled
            // views may still hold an earlier doctor's text.
            if (doctor.doctorId == -1) {
                imgDoctor.setBackgroundResource(R.drawable.ic_xinzeng);
                tv_department.setText("");
                tv_name.setText("");
            } else {
                DoctorImageHelper.showAvatar(doctor, imgDoctor);
                String name = doctor.name;
                // Names longer than 4 characters keep only their first 3 plus "...": a 5-character
                // name shows 3 characters and the dots, while a 4-character name is shown whole.
                tv_name.setText(name.length() > 4 ? name.substring(0, 3) + "..." : name);
                tv_department.setText(doctor.getProfessionText());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
