/*
 * Runs the three-page first-launch guide. Three inflated layouts are fed to a ViewPagerAdapter,
 * and indicator dots taken from the children of R.id.ll track the selected page. initPages must
 * run before initDots, because the dot array is sized from the pages list. Selection events flow
 * from the ViewPager through onPageSelected to setCurrentDot, which keeps only the selected dot
 * enabled. The click on the last page is handled inside the adapter.
 */
package com.syteza.ngaripatient.welcome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.sys.component.SysActivity;
import com.syteza.ngaripatient.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends SysActivity implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private ViewPagerAdapter pagerAdapter;
    private List<View> pages;

    public static void start(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_guide);
        initPages();
        initDots();
    }

    @Override
    public void onClick(View v) {

    }

    private void initPages() {
        LayoutInflater inflater = LayoutInflater.from(this);
        pages = new ArrayList<View>();
        // Pages are inflated without a parent; the adapter adds them to the pager when they are
        // instantiated.
        pages.add(inflater.inflate(R.layout.activity_welcome_guide1, null));

        pages.add(inflater.inflate(R.layout.activity_welcome_guide2, null));

        pages.add(inflater.inflate(R.layout.activity_welcome_guide3, null));

        // The activity is passed so that the adapter's last-page click can finish it.
        pagerAdapter = new ViewPagerAdapter(pages,this);

        viewPager = (ViewPager) findViewById(R.id.viewpager);

        viewPager.setAdapter(pagerAdapter);

        viewPager.setOnPageChangeListener(this);
    }

    private int currentPage;
    private ImageView[] dots;

    private void initDots() {
        LinearLayout ll = (LinearLayout) findViewById(R.id.ll);
        // The layout's R.id.ll must hold at least as many ImageView children as there are pages,
        // since child i is cast to become dot i.
        dots = new ImageView[pages.size()];

        for (int i = 0; i < pages.size(); i++) {
            dots[i] = (ImageView) ll.getChildAt(i);
            dots[i].setEnabled(false);
        }

        currentPage = 0;
        // Page 0 starts selected. With a single page the indicator row is hidden.
        dots[currentPage].setEnabled(true);
        if (pages.size() == 1) {
            ll.setVisibility(View.GONE);
        }
    }

    private void setCurrentDot(int position) {
        // Out-of-range positions and the already-current page are ignored. Selecting page 2 from
        // page 0 enables dot 2, disables dot 0 and records 2.
        if (position < 0 || position > pages.size() - 1 || currentPage == position) {
            return;
        }

        dots[position].setEnabled(true);
        dots[currentPage].setEnabled(false);

        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setCurrentDot(position);
    }

    @Override
    public void resloveIntent(Intent intent) {}

    @Override
    public void handle(View view, Object data) {

    }

    @Override
    public Object getInstanceParam(Object fragment) {
        return null;
    }
}
