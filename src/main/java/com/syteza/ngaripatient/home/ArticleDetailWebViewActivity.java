/*
 * Shows one article: its title, author and date come from the ArticleEntry in the intent, and the
 * WebView either plays the article's video or shows the body fetched from the server. onCreate
 * reads the entry, may add a share action, starts a background thread that downloads and scales
 * the thumbnail used for sharing, and finds the views. onStart then calls loadArticle, so the
 * content is loaded again each time the activity becomes visible. Sharing depends on
 * articleDetail, which is set only after a successful detail response.
 */
package com.syteza.ngaripatient.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.sys.ProjectName;
import com.android.sys.component.SysFragmentActivity;
import com.android.sys.component.hintview.ActionbarFrameLayout;
import com.android.sys.component.share.SharePopup;
import com.android.sys.component.toast.ToastUtil;
import com.android.sys.component.video.VideoPlayer;
import com.android.sys.utils.DateUtils;
import com.android.sys.utils.ObjectCache;
import com.android.sys.utils.ShareHelper;
import com.android.syslib.BuildConfig;
import com.syteza.ngaripatient.Config;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.home.data.ArticleEntry;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.RequestSender;
import com.syteza.ngaripatient.http.request.GetArticleDetailRequest;
import com.syteza.ngaripatient.http.response.AppConfigResponse;
import com.syteza.ngaripatient.http.response.GetArticleDetailResponse;
import com.syteza.ngaripatient.publicmodule.TopbarFragment;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ArticleDetailWebViewActivity extends SysFragmentActivity {

    private TextView titleLabel, hospitalLabel, timeLabel;
    private WebView webView;
    private ArticleEntry article;
    /**
     * Stays empty when the intent carries no article, and that empty value is what the detail
     * request then sends.
     */
    private String articleId = "";
    private VideoPlayer videoPlayer;
    /**
     * Null until the detail response arrives, and the share listener checks for this.
     */
    private GetArticleDetailResponse articleDetail;
    private ShareHelper shareHelper;
    private SharePopup sharePopup;
    /**
     * Written by the download thread and read when sharing, and it stays null if the download or
     * decoding fails.
     */
    private Bitmap thumbnail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithHintActionBar(R.layout.activity_articledetailwebview);
        mHintView.getActionBar().setTitle("资讯内容");
        // May be null when the extra is missing, so each later use of article is guarded by a null
        // check.
        article = (ArticleEntry) getIntent().getSerializableExtra("articleentry");

        // The share action is added only when the build's project name matches this ProjectName
        // constant, and otherwise shareHelper and sharePopup stay null and no share button
        // appears.
        if(ProjectName.NanNing.equals(BuildConfig.PROJECTNAME)) {
            shareHelper = new ShareHelper(this);
            AppConfigResponse response = ObjectCache.get(AppConfigResponse.class);
            shareHelper.registerApp(response.props.WeiChat_Appid);
            mHintView.getActionBar().addAction(new ActionbarFrameLayout.Action(R.drawable.article_share) {
                @Override
                public void performAction(View view) {
                    // The popup is built on the first tap and reused on every later tap.
                    if (sharePopup == null) {
                        sharePopup = new SharePopup(ArticleDetailWebViewActivity.this, article);
                        sharePopup.setOnShareListener(new SharePopup.OnShareListener() {
                            @Override
                            public void onShare(int type) {
                                // A share chosen before the detail response has arrived does
                                // nothing and leaves the popup open.
                                if (articleDetail != null) {
                                    // The last argument is true only when type is 1, and every
                                    // other type passes false.
                                    shareHelper.shareWebPage(articleDetail.shareurl.share_weixin, article.title, thumbnail, article.describe, type == 1);
                                    sharePopup.dismiss();
                                }
                            }
                        });
                    }
                    sharePopup.show(ArticleDetailWebViewActivity.this);
                }
            });
        }

        if(article != null){
            // Concatenating with "" turns the numeric id into a string, so 42 becomes "42".
            articleId = article.id+"";
            // The download runs on its own thread because Android does not allow network access on
            // the main thread.
            new Thread(
                    new Runnable() {
                        @Override
                        public void run() {
                            try {
                                URL thumbUrl =  new URL(article.thumb);
                                InputStream thumbStream = thumbUrl.openStream();
                                Bitmap bmpPic = BitmapFactory.decodeStream(thumbStream);
                                thumbStream.close();
                                if (bmpPic != null) { // a thumbnail that does not decode shares without one
                                    // The decoded image is scaled to 120 by 150 pixels with
                                    // filtering.
                                    thumbnail = Bitmap.createScaledBitmap(bmpPic,
                                            120,
                                            150, true);
                                }
                            } catch (IOException e) {
                                // This also catches a malformed thumb URL, since
                                // MalformedURLException is a subclass of IOException.
                                e.printStackTrace();
                            }
                        }
                    }
            ).start();
        }

        initViews();
    }

    private void initViews(){
        titleLabel = (TextView)findViewById(R.id.lbltitel);
        hospitalLabel = (TextView)findViewById(R.id.lblhospital);
        timeLabel = (TextView)findViewById(R.id.lbltime);
        webView = (WebView)findViewById(R.id.webapp);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // JavaScript must be enabled for the javascript: URL in loadArticle to call
        // showArticleInfo on the page loaded here.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("file:///mnt/sdcard/com.syteza.ngaripatient.nanning/app-h5/");
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Because this runs in onStart, returning to the activity shows the labels again and
        // repeats the video or detail request.
        loadArticle();
    }

    @Override
    public void resloveIntent(Intent intent) {
    }

    private void loadArticle(){

        if(article != null){
            titleLabel.setText(article.title);
            hospitalLabel.setText(article.author);
            timeLabel.setText(DateUtils.formatDate(article.addtime));
        }

        // Only an article with isvideo equal to 1 plays a video, and a null article or any other
        // value requests the detail using articleId.
        if(article != null && article.isvideo == 1){
            videoPlayer = new VideoPlayer(this,webView);
            videoPlayer.play(article.videourl);
        }else{
            GetArticleDetailRequest request = new GetArticleDetailRequest();
            request.setParam(articleId);

            RequestSender.sendGet(request, new RequestSender.ResponseCallback() {
                @Override
                public void onResponse(BaseResponse response) {
                    articleDetail = (GetArticleDetailResponse)response;

                    try {
                        // The response is serialised with the shared mapper, and the resulting
                        // JSON is passed as a JavaScript object literal argument; if serialisation
                        // fails, the stack trace is printed and the body is still loaded below.
                        String json = Config.objectMapper.writeValueAsString(articleDetail);
                        webView.loadUrl("javascript:showArticleInfo(" + json + ")");

                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                    }

                    webView.loadData(articleDetail.body.content,"text/html","US-ASCII");
                    webView.loadDataWithBaseURL(null, articleDetail.body.content, "text/html", "utf-8",null);
                }
            }, new RequestSender.ErrorCallback() {
                // A failed request leaves the labels as they are and the WebView on its local
                // page.
                @Override
                public void onError(int errorCode, String errorMessage) {

                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public Object getInstanceParam(Object fragment) {
        TopbarFragment.TopbarParam topbarParam = null;

        // The class comparison is exact, so any other fragment receives null.
        if (fragment.getClass() == TopbarFragment.class) {//setup topbar
            topbarParam = new TopbarFragment.TopbarParam();
            topbarParam.setLayoutId(R.layout.fragment_bar_top_1);
            topbarParam.setLeftId(R.drawable.left_white);
            topbarParam.setText("资讯内容");

        }
        return topbarParam;
    }

    @Override
    public void handle(View view, Object data) {
        // A null view is ignored, the left view finishes the activity, and the right text only
        // shows a toast.
        if(view != null){
            switch (view.getId()){
                case R.id.left:
                    super.finish();
                    break;
                case R.id.righttext:
                    ToastUtil.showStringToast("Right Text clicked");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and the key event is still passed to the superclass, whose
        // result is returned.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
