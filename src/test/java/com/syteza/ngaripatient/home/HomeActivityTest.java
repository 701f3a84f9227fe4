/*
 * Runs the home screen of a saved account against the stub server, with real TabHost code so that
 * each tab's activity is created by the home LocalActivityManager and reached through tab. One
 * test checks what three tabs show: the module grid, the message list, and the article list with
 * its thumbnail pixel. Another delivers doctor messages and checks that the unread badge survives
 * a pause and resume. The third shares an article to a WeChat friend under a fixed answer and
 * checks the finished entry activity and the success toast.
 */
package com.syteza.ngaripatient.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.sys.component.SysApplication;
import com.android.sys.component.photo.PhotoFlowTest;
import com.android.sys.utils.ObjectCache;
import com.android.syslib.BuildConfig;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.TestSupport;
import com.syteza.ngaripatient.chat.ChatLoginManager;
import com.syteza.ngaripatient.chat.ConversationListManager;
import com.syteza.ngaripatient.http.response.AppConfigResponse;
import com.syteza.ngaripatient.user.Accounts;
import com.syteza.ngaripatient.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import eh.entity.base.ModuleItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {TestSupport.RealTabHost.class, TestSupport.RealTabSpec.class})
public class HomeActivityTest {

    // Native graphics make decoded bitmaps hold real pixels, which the thumbnail check reads.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tabsShowTheServersModulesMessagesAndArticles() {
        TestSupport.savedAccount("13700005002");
        // setup runs the home screen through resume. The first tab exists at once, but its grid
        // adapter is set only when the server's modules arrive.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GridView modules = tab(home, "Tab1").findViewById(R.id.gv_main_module);
        TestSupport.waitFor(() -> modules.getAdapter() != null);
        assertEquals("预约挂号", ((ModuleItem) modules.getAdapter().getItem(0)).boxTxt);

        home.findViewById(R.id.radio_tab2).performClick();
        RecyclerView messages = ((MessageListActivity) tab(home, "Tab2")).recyclerView;
        TestSupport.waitFor(() -> messages.getAdapter() != null);
        // The stub server gives the new account two messages, so the list shows two rows.
        assertEquals(2, messages.getAdapter().getItemCount());

        home.findViewById(R.id.radio_tab3).performClick();
        ArticleListActivity news = (ArticleListActivity) tab(home, "Tab3");
        TestSupport.waitFor(() -> news.adapter != null);
        assertEquals("春季流感怎么防", ((TextView) news.findViewById(R.id.lblarticletitle)).getText().toString());
        // the first article's thumbnail, capped at a third of the screen, is the stand-in's picture 1
        ImageView thumb = news.recyclerView.getChildAt(0).findViewById(R.id.imgarticle);
        // The wait ends once image loading has set a BitmapDrawable whose top-left pixel matches.
        // pixel gives 0 for any other drawable or none, so the wait keeps going.
        TestSupport.waitFor(() -> pixel(thumb.getDrawable()) == 0xFF3399CC);
    }

    @Test
    public void doctorMessagesRefreshTheConversationsAndShowTheBadge() throws Exception {
        // Logging the chat client out first keeps a session from another test from carrying over.
        ChatLoginManager.logout();
        TestSupport.savedAccount("13700005012");
        // the patient's chat account, made on an earlier start
        EMClient.getInstance().createAccount(BuildConfig.ENVIRONMENT.getChatIdPrefix() + AppSession.getInstance().getLoginUserInfo().getBody().getId(), "patient123");
        // The controller is kept so the same home screen can be paused and resumed later.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        String doctor = "doctor" + System.nanoTime();
        // Hands two messages from a new doctor to the chat client together; both must end up
        // counted unread in one conversation.
        EMClient.getInstance().chatManager().receive(EMMessage.createTxtReceiveMessage("您好", doctor), EMMessage.createTxtReceiveMessage("请按时服药", doctor));
        TestSupport.waitFor(() -> home.findViewById(R.id.new_msg).getVisibility() == View.VISIBLE);
        // The new conversation is listed first and counts both messages as unread.
        assertEquals(2, ConversationListManager.getInstance(SysApplication.getInstance()).conversations.get(0).unReadmsgCount);
        // another screen opens and closes: the messages are still unread
        controller.pause().resume();
        // Runs the work that resume posted; the badge must still be visible because nothing has
        // read the messages.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, home.findViewById(R.id.new_msg).getVisibility());
    }

    @Test
    public void anArticleSharedToAWeChatFriendComesBackDone() {
        // Makes the WeChat API answer the share with ERR_OK; the answer is reset to null at the
        // end of the test.
        WXAPIFactory.setTestAnswer(BaseResp.ErrCode.ERR_OK);
        TestSupport.savedAccount("13700005022");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // the home tab keeps the server's config: the WeChat app id the share registers
        TestSupport.waitFor(() -> ObjectCache.get(AppConfigResponse.class) != null);
        home.findViewById(R.id.radio_tab3).performClick();
        ArticleListActivity news = (ArticleListActivity) tab(home, "Tab3");
        TestSupport.waitFor(() -> news.adapter != null);
        // Tapping the first article row opens ArticleDetailWebViewActivity, which
        // PhotoFlowTest.next then builds.
        news.recyclerView.getChildAt(0).performClick();
        ArticleDetailWebViewActivity article = PhotoFlowTest.next(ArticleDetailWebViewActivity.class);
        WebView page = article.findViewById(R.id.webapp);
        // The article body is loaded with loadDataWithBaseURL, and waiting for it means the page
        // and its action bar are ready.
        TestSupport.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        ((ViewGroup) article.mHintView.getActionBar().getChildAt(2)).getChildAt(0).performClick();
        // The click above shows a popup, and its second child is the friend share that gets
        // clicked.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) popup.getContentView()).getChildAt(1).performClick();
        // With the fixed answer, the WeChat entry activity handles the response and finishes
        // straight away.
        assertTrue(PhotoFlowTest.next(WXEntryActivity.class).isFinishing());
        // The toast read through Accounts.toast must be the success message for that answer.
        assertEquals(home.getString(R.string.errcode_success), Accounts.toast());
        WXAPIFactory.setTestAnswer(null);
    }

    private static int pixel(Drawable drawable) {
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0) : 0;
    }

    private static Activity tab(HomeActivity home, String tag) {
        // The tags are the TabHost tab tags, Tab1 to Tab3 in these tests.
        return home.getLocalActivityManager().getActivity(tag);
    }
}
