/*
 * Shows a list of Otherdoc pictures full size in a ViewPager, starting at the "initIndex" extra.
 * Below the pictures, a text panel shows the position counter and the patient condition text. The
 * top bar title is the name of the current picture's document type, updated on every page change.
 * The adapter calls toggleConditionLayout through BigPicPageListener to switch between full screen
 * and the normal view.
 */
package com.syteza.ngaripatient.publicmodule;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.sys.component.SysFragmentActivity;
import com.android.sys.component.viewpager.HackyViewPager;
import com.android.sys.utils.DisplayUtils;
import com.syteza.ngaripatient.R;

import eh.entity.cdr.Otherdoc;

import java.util.ArrayList;

/**
 * 查看图片大图页面
 */
public class EMRViewBigPicActivity extends SysFragmentActivity implements EMRViewBigPicAdapter.BigPicPageListener {
	private TextView conditionText;
	private HackyViewPager viewPager;
	private ArrayList<Otherdoc> docs;
	private ScrollView conditionLayout;
	private int initIndex = 0;
	private String patientCondition;
	/**
	 * 患者档案图片的总数
	 */
	private int docCount;
	private EMRViewBigPicAdapter bigPicAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_emr_view_bigpic, R.id.topbar_fragment, -1);
		// Assumes resloveIntent has already filled docs, since onCreate reads it right after
		// super.onCreate.
		docCount = docs.size();
		viewPager = (HackyViewPager) findViewById(R.id.gy);
		conditionLayout = (ScrollView) findViewById(R.id.patientcondition_layout);
		conditionText = (TextView) findViewById(R.id.patientcondition);
		// The text is "position/count label condition". The first space ends the counter, so the
		// counter is drawn at 21 dp and the rest at 15 dp: with initIndex 0 and 5 pictures, "1/5"
		// spans indices 0 to 3.
		String showText = String.valueOf(initIndex+1)+"/"+String.valueOf(docCount)+" "+getString(R.string.consultation_bingqingzhaiyao)+" "+patientCondition;
		int index = showText.indexOf(" ");
		SpannableString ss = new SpannableString(showText);
		ss.setSpan(new AbsoluteSizeSpan(DisplayUtils.dpToPx(21)), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new AbsoluteSizeSpan(DisplayUtils.dpToPx(15)), index, showText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		conditionText.setText(ss);
		bigPicAdapter = new EMRViewBigPicAdapter(docs);
		bigPicAdapter.setPageListener(this);
		viewPager.setAdapter(bigPicAdapter);
		// Keeps up to three pages on each side of the current one alive.
		viewPager.setOffscreenPageLimit(3);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				((TopbarFragment) mFragmentTopBar).setTitle(Otherdoc.mDocTypeDic.get(Integer.parseInt(docs.get(position).getDocType())));
				// The same counter text as in onCreate, rebuilt for the new page.
				String showText = String.valueOf(position+1)+"/"+String.valueOf(docCount)+" "+getString(R.string.consultation_bingqingzhaiyao)+" "+patientCondition;
				int index = showText.indexOf(" ");
				SpannableString ss = new SpannableString(showText);
				ss.setSpan(new AbsoluteSizeSpan(DisplayUtils.dpToPx(21)), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(new AbsoluteSizeSpan(DisplayUtils.dpToPx(15)), index, showText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				conditionText.setText(ss);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// Jumps to the starting picture. The top bar title for it was already set in
		// getInstanceParam.
		viewPager.setCurrentItem(initIndex);
	}

	/**
	 * 切换病情摘要面板的显示、隐藏状态
	 */
	@Override
	public void toggleConditionLayout() {
		// Switches between full screen (panel and top bar hidden) and the normal view; the adapter
		// is told either way.
		if (conditionLayout.getVisibility() == View.VISIBLE) {
			// 切换到全屏
			conditionLayout.setVisibility(View.GONE);
			getSupportFragmentManager().beginTransaction().hide(mFragmentTopBar).commit();
			bigPicAdapter.setFullScreen(true);
		} else {
			// 退出全屏
			conditionLayout.setVisibility(View.VISIBLE);
			getSupportFragmentManager().beginTransaction().show(mFragmentTopBar).commit();
			bigPicAdapter.setFullScreen(false);
		}
	}

	@Override
	public void resloveIntent(Intent intent) {
		// The "list" extra must be a serialized ArrayList of Otherdoc, or the cast fails.
		docs = (ArrayList<Otherdoc>) intent.getSerializableExtra("list");
		initIndex = intent.getIntExtra("initIndex", 0);
		patientCondition = intent.getStringExtra("patientCondition");
	}

	@Override
	public Object getInstanceParam(Object fragment) {
		TopbarFragment.TopbarParam param = null;
		if (fragment.getClass() == TopbarFragment.class) {
			param = new TopbarFragment.TopbarParam();
			param.setLayoutId(R.layout.fragment_bar_top_1);
			param.setLeftId(R.drawable.left_white);
			// Each document type must parse as an integer index into Otherdoc.mDocTypeDic for the
			// title lookup.
			param.setText(Otherdoc.mDocTypeDic.get(Integer.parseInt(docs.get(initIndex).getDocType())));
			param.setTextColor(0xFFFFFFF0);
			param.setBackgroundColor((0xFF323232));
		}
		return param;
	}

	@Override
	public void handle(View view, Object param) {
		if (view != null) {
			switch (view.getId()) {
			case R.id.left:

				finish();
				break;
			}
		}
	}

}
