/*
 * Hosts a SysWebViewFragment that loads the "url" extra under the "title" extra. When no title is
 * given, the page's own title is shown instead. The left button and the system back key both go
 * back through the fragment's history. The close button finishes the activity and is shown after a
 * network error only when there is history to go back to.
 */
package com.syteza.ngaripatient.publicmodule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.sys.component.SysFragmentActivity;
import com.android.sys.component.webview.SysWebViewFragment;
import com.android.sys.utils.StringUtils;
import com.syteza.ngaripatient.R;

public class CommonWebViewActivity extends SysFragmentActivity {

	private String url;
	private SysWebViewFragment webViewFragment;
	private TextView closeButton;
	private String title;
	private TextView titleView;
	private View divider;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_public_webview, -1, -1);

		closeButton = (TextView) findViewById(R.id.close_page);
		titleView = (TextView) findViewById(R.id.title);
		// The title and url are read after super.onCreate, so resloveIntent must have set them by
		// then.
		titleView.setText(title);
		divider = findViewById(R.id.divide);
		webViewFragment = (SysWebViewFragment) getSupportFragmentManager().findFragmentById(R.id.webview_fragment);
		webViewFragment.setListener(new SysWebViewFragment.Callback() {

			@Override
			public void onTitleReceived(String title) {
				// A title from the intent takes priority; page titles fill in only when none was
				// given.
				if (StringUtils.isEmpty(CommonWebViewActivity.this.title)) {
					titleView.setText(title);
				}
			}

			@Override
			public void onNetworkError() {
				// Closing is offered only when going back is possible; otherwise the close button
				// stays hidden.
				if (webViewFragment.canGoBack()) {
					closeButton.setVisibility(View.VISIBLE);
				} else {
					closeButton.setVisibility(View.GONE);
				}
			}
		});

		webViewFragment.loadUrl(url);

		setClickableItems(new int[] { R.id.close_page, R.id.left });
	}

	@Override
	public void resloveIntent(Intent intent) {
		url = intent.getStringExtra("url");
		title = intent.getStringExtra("title");

	}

	@Override
	public Object getInstanceParam(Object fragment) {
		return null;
	}

	@Override
	public void handle(View view, Object param) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			webViewFragment.handleBack();
			break;

		case R.id.close_page:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back always goes through the fragment rather than finishing directly.
		webViewFragment.handleBack();
	}
}
