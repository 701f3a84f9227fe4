/*
 * Lays out strings as centered text cells in a grid. Each cell is a quarter of the screen wide and
 * a third of the grid's measured height tall. One position can be marked selected: it gets the
 * blue edge background, and every other cell gets the divider edge. Text color and selection are
 * set through setters and take effect when getView next runs for a cell.
 */
package com.syteza.ngaripatient.publicmodule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.android.sys.component.adapter.BaseListAdapter;
import com.android.sys.utils.ScreenUtils;
import com.syteza.ngaripatient.PatientApplication;
import com.syteza.ngaripatient.R;

import java.util.List;

public class TextGridAdapter extends BaseListAdapter<String> {
    /**
     * -1 means no cell is selected. textColor uses -1 the same way to mean the default black.
     */
    private int selectedPosition = -1;
    private int textColor = -1;
    private Context context;
    private GridView gridView;
    private int columnWidth;

    public TextGridAdapter(List<String> msgs, GridView gv) {
        super(PatientApplication.getInstance().getApplicationContext(), msgs);
        context= PatientApplication.getInstance().getApplicationContext();
        this.gridView = gv;
        // Example: a 1080px screen width gives 270px columns.
        columnWidth=ScreenUtils.getScreenWidth()/4;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView=new TextView(context);
            // The text color is applied only when a view is created. setTextColor affects only
            // views created after the call.
            if (textColor!=-1) {
                ((TextView) convertView).setTextColor(textColor);
            }else
            {
                ((TextView) convertView).setTextColor(Color.BLACK);
            }
            ((TextView) convertView).setGravity(Gravity.CENTER);
            convertView.setTag(holder);
            // The height depends on the grid already being measured. Before measurement it reads
            // 0, and cells get zero height.
            int height = gridView.getMeasuredHeight();
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(columnWidth, height/3);
            convertView.setLayoutParams(params);
            // While building position 1, the same params are also set on the grid's first child,
            // so the first cell gets the same size. This expects a child at index 0.
            if (position ==1){
                gridView.getChildAt(0).setLayoutParams(params);
            }
            // The background is chosen on every bind in both branches, so a recycled view cannot
            // keep a stale highlight.
            if (selectedPosition != -1 && position == selectedPosition) {
                convertView.setBackgroundResource(R.drawable.rectangle_edge_blue);
            } else {
                convertView.setBackgroundResource(R.drawable.rectangle_edge_divider);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
            if (selectedPosition != -1 && position == selectedPosition) {
                convertView.setBackgroundResource(R.drawable.rectangle_edge_blue);
            } else {
                convertView.setBackgroundResource(R.drawable.rectangle_edge_divider);
            }
        }
        ((TextView)convertView).setText(getItem(position));
        return convertView;
    }

    class ViewHolder {
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
    /**
     * Nothing is refreshed here. The caller has to trigger a redraw for the new selection to show.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition=selectedPosition;
    }
}
