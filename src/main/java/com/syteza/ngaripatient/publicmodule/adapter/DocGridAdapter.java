/*
 * Renders document entries as grid thumbnails with a caption naming the doc type. The plusFlag
 * placeholder entry shows a bundled add-photo image with its caption hidden. Other entries load
 * from their local path, or, when picPath is null, from the server URL built from docContent plus
 * the image size suffix. Thumbnails are decoded no larger than the item size computed in the
 * constructor.
 */
package com.syteza.ngaripatient.publicmodule.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.sys.component.SysApplication;
import com.android.sys.component.SysImageSizeConfig;
import com.android.sys.component.adapter.BaseListAdapter;
import com.android.sys.utils.BitmapScaler;
import com.android.sys.utils.ScreenUtils;
import com.syteza.ngaripatient.Config;
import com.syteza.ngaripatient.PatientApplication;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.publicmodule.AddDocListFragment.DocTransferBean;
import com.lidroid.xutils.BitmapUtils;

import eh.entity.cdr.Otherdoc;

import java.util.List;

public class DocGridAdapter extends BaseListAdapter<DocTransferBean> {
    private GridView gridView;
    private int itemSize;

    public DocGridAdapter(List<DocTransferBean> docs, GridView gv) {
        super(PatientApplication.getInstance().getApplicationContext(), docs);
        this.gridView = gv;
        // Four columns share the screen width minus 30dp. Example: 1080px at density 3 gives (1080
        // − 90) / 4 = 247px, with the remainder dropped.
        itemSize = (ScreenUtils.getScreenWidth() - ScreenUtils.dipToPx(30)) / 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the layout root's own layout params are not
            // applied.
            convertView = inflater.inflate(R.layout.view_emr_doc_grid_item, null);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
            holder.descriptionLayout = (RelativeLayout) convertView.findViewById(R.id.layout_description);
            holder.description = (TextView) convertView.findViewById(R.id.description);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DocTransferBean bean = getItem(position);
        if (bean.plusFlag) {
            // INVISIBLE keeps the caption's space so the placeholder lines up with other cells.
            // The text is cleared so a recycled view shows no old caption.
            holder.descriptionLayout.setVisibility(View.INVISIBLE);
            holder.thumbnail.setImageResource(R.drawable.zhaopian);
            holder.description.setText("");
        } else {
            holder.descriptionLayout.setVisibility(View.VISIBLE);
            // Only a null picPath selects the server URL. An empty string takes the local-path
            // branch.
            if (bean.picPath == null) {
                BitmapUtils bitmapUtils = BitmapScaler.getBitmapUtils(SysApplication.application);
                bitmapUtils.configDefaultAutoRotation(true);
                bitmapUtils.configDefaultBitmapMaxSize(itemSize, itemSize);
                bitmapUtils.display(holder.thumbnail, Config.imgUrl + bean.otherDoc.getDocContent() + SysImageSizeConfig.Image);
            } else {
                BitmapUtils bitmapUtils = BitmapScaler.getBitmapUtils(SysApplication.application);
                bitmapUtils.configDefaultAutoRotation(true);
                bitmapUtils.configDefaultBitmapMaxSize(itemSize, itemSize);
                bitmapUtils.display(holder.thumbnail, bean.picPath);
            }
            // The caption is looked up in Otherdoc.mDocTypeDic by the entry's numeric docType.
            holder.description.setText(Otherdoc.mDocTypeDic.get(Integer.valueOf(bean.otherDoc.getDocType()).intValue()));
        }
        return convertView;
    }

    class ViewHolder {
        ImageView thumbnail;
        RelativeLayout descriptionLayout;
        TextView description;
    }
}
