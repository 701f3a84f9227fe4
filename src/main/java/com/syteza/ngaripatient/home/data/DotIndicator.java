/*
 * Builds small round dot views for a page indicator. setCount must be called first to size the
 * array, because createDot stores each dot in it at index i.
 */
package com.syteza.ngaripatient.home.data;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syteza.ngaripatient.R;

public class DotIndicator {
    private Context context = null;
    private ImageView[] dots = null;
    private ImageView dot = null;
    private int selectedIndex = 0;

    public DotIndicator(Context context) {
        this.context = context;
    }

    public void setCount(int count) {
        this.dots = new ImageView[count];
    }

    // 创建点
    public ImageView createDot(int i) {
        dot = new ImageView(context);

        float scale = context.getResources().getDisplayMetrics().density;
        // The 5 dp size is converted to pixels with rounding: at density 2.0 it gives 5 × 2 + 0.5
        // = 10.5, which becomes 10 px.
        int width = (int) (5 * scale + 0.5f);// dimens单位为dp
        // 针对不同屏幕的一个控件尺寸转换
        int height = (int) (5 * scale + 0.5f);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        // The 15 right margin is raw pixels, not dp, so the gap between dots changes with screen
        // density.
        params.setMargins(0, 0, 15, 0);// 设置点间距
        dot.setLayoutParams(params);
        dots[i] = dot;
        // 设置选中和未选中点的样式
        if (i == 0) {
            dots[i].setBackgroundResource(R.drawable.ciclewhite);
        } else {
            dots[i].setBackgroundResource(R.drawable.cicleblack);
        }
        return dots[i];
    }
}
