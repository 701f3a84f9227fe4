/*
 * List adapter for home-screen module tiles. For each row it picks an icon from the item's boxLink
 * string and shows boxTxt as the title. The mapping is a fixed string switch, and unknown links
 * fall back to a default icon.
 */
package com.syteza.ngaripatient.home.data;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sys.component.adapter.BaseListAdapter;
import com.syteza.ngaripatient.R;

import eh.entity.base.ModuleItem;

import java.util.ArrayList;
import java.util.List;

public class ModuleItemAdapter extends BaseListAdapter<ModuleItem> {
    public ModuleItemAdapter(Context context, List<ModuleItem> contentArrayList, int itemViewResId) {
        super(context, contentArrayList, itemViewResId);
    }

    @Override
    public ArrayList<Integer> bindView(int pos, View view, ViewGroup parent, int count) {
        ImageView iv = (ImageView) view.findViewById(R.id.icon_main);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        try {
            // A String switch throws NullPointerException on a null boxLink; the catch below then
            // prints it, and neither the icon nor the title is updated.
            ModuleItem item = dataList.get(pos);
            // Matching is exact and case-sensitive, so "Consult" would fall through to the default
            // icon, not the consult one.
            switch (item.boxLink) {
                case "consult":
                    iv.setImageResource(R.drawable.box_2_1);
                    break;
                case "appoint":
                    iv.setImageResource(R.drawable.box_2_2);
                    break;
                case "record":
                    iv.setImageResource(R.drawable.box_2_3);
                    break;
                case "payment":
                    iv.setImageResource(R.drawable.box_2_4);
                    break;
                case "doctor":
                    iv.setImageResource(R.drawable.box_2_5);
                    break;
                case "prescription":
                    iv.setImageResource(R.drawable.box_2_6);
                    break;
                case "sign":
                    iv.setImageResource(R.drawable.box_2_7);
                    break;
                case "articleIndex":
                    iv.setImageResource(R.drawable.box_2_8);
                    break;
                case "cloudClinic":
                    iv.setImageResource(R.drawable.box_2_9);
                    break;
                case "reception":
                    iv.setImageResource(R.drawable.box_2_10);
                    break;
                // box_2_11 is used here and again for onlyRegisterAppoint, so these two tiles look
                // the same.
                case "medicalcard":
                    iv.setImageResource(R.drawable.box_2_11);
                    break;
                case "memberList":
                    iv.setImageResource(R.drawable.box_3_9);
                    break;
                // box_2_13 is shared with hospitalprepay.
                case "appointList":
                    iv.setImageResource(R.drawable.box_2_13);
                    break;
                case "healthyKeeperEnter":
                    iv.setImageResource(R.drawable.box_4_2);
                    break;
                case "callnum":
                    iv.setImageResource(R.drawable.box_2_16);
                    break;
                case "hospitalprepay":
                    iv.setImageResource(R.drawable.box_2_13);
                    break;
                case "onlyRegisterAppoint":
                    iv.setImageResource(R.drawable.box_2_11);
                    break;
                case "onlyTodayAppoint":
                    iv.setImageResource(R.drawable.box_2_12);
                    break;
                case "physicalexam":
                    iv.setImageResource(R.drawable.box_4_3);
                    break;
                case "selfDiagnose":
                    iv.setImageResource(R.drawable.box_4_1);
                    break;
                case "askdoctor":
                    iv.setImageResource(R.drawable.box_2_15);
                    break;
                case "docexplain":
                    iv.setImageResource(R.drawable.box_2_14);
                    break;
                case "fileReadForNanning":
                    iv.setImageResource(R.drawable.box_4_5);
                    break;
                case "medicalCommunity":
                    iv.setImageResource(R.drawable.box_2_18);
                    break;
                case "remoteClinic":
                    iv.setImageResource(R.drawable.box_2_17);
                    break;
                // Unmatched links reuse the reception icon, box_2_10, so an unknown module cannot
                // be told apart from reception by its image.
                default:
                    iv.setImageResource(R.drawable.box_2_10);
                    break;
            }
            // The title is set only after the icon switch succeeds.
            tv_title.setText(item.boxTxt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
