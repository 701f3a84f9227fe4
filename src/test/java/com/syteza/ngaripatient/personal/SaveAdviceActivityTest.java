/*
 * Drives the feedback (advice) screen after a real login through the login screen. One test picks
 * a device type, enters text, attaches two gallery images through the picture selector, deletes
 * one in the preview, submits, and then checks the stored record and the uploaded bytes on the
 * StubServer. The other two tests check that short text is neither stored nor sent, and that
 * leaving with typed text asks for confirmation first. The shared helpers item and advice are used
 * by all three tests.
 */
package com.syteza.ngaripatient.personal;

import static com.android.sys.component.photo.PhotoFlowTest.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.android.sys.component.photo.PhotoFlowTest;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.TestSupport;
import com.syteza.ngaripatient.publicmodule.RecordPicturesTest;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SaveAdviceActivityTest {
    /**
     * The same StubServer instance serves the login, the advice list and the uploads that the
     * tests check.
     */
    private final StubServer server = TestSupport.server();
    private SaveAdviceActivity activity;

    @Before
    public void setUp() {
        // The screen needs a logged-in session, so login runs before the activity is built.
        RecordPicturesTest.login(server);
        activity = Robolectric.buildActivity(SaveAdviceActivity.class).setup().get();
    }

    /**
     * Idles the main looper first so the RecyclerView has laid out its rows.
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, and the call
     * would then throw a NullPointerException.
     */
    private View item(int listId, int position) {
        ShadowLooper.idleMainLooper();
        return ((RecyclerView) activity.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A linear scan over the server's stored advices, matched on adviceContent. It returns null
     * when nothing matches, and tooShortTextCannotBeSent relies on that null.
     */
    private Map<String, Object> advice(String text) {
        for (Map<String, Object> advice : server.advices()) {
            if (text.equals(advice.get("adviceContent"))) {
                return advice;
            }
        }
        return null;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void feedbackWithPictureIsStored() throws Exception {
        Robolectric.buildContentProvider(PhotoFlowTest.Media.class).create("media");
        PhotoFlowTest.putImages(2);
        // The nanoTime suffix makes the text unique, so advice() finds this test's record even
        // when the server holds others.
        String text = "上传照片后页面没有反应 " + System.nanoTime();
        // Position 2 in the device list; the stored record is later expected to have
        // adviceBussType 4.
        item(R.id.recyclerview_device, 2).performClick();
        ((EditText) activity.findViewById(R.id.edtcontent)).setText(text);

        // The first picture cell opens a chooser dialog, and item 1 of that dialog starts the
        // picker for a result.
        item(R.id.recyclerview_picture, 0).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picker is built from the same intent the activity started with. Its first two list
        // entries are ticked, child 1 confirms the choice, and the result goes back to the
        // activity by hand.
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, pick).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) root.getChildAt(0)).performItemClick(null, 0, 0);
        ((ListView) root.getChildAt(0)).performItemClick(null, 1, 1);
        root.getChildAt(1).performClick();
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // With two pictures attached, position 1 opens the preview screen.
        item(R.id.recyclerview_picture, 1).performClick();
        PhotoPreviewActivity preview = next(PhotoPreviewActivity.class);
        // The last assertion expects the one uploaded file to match this first path in
        // previewSelectList, so the delete must remove the other picture.
        String kept = ((List<LocalMedia>) preview.getIntent().getSerializableExtra("previewSelectList")).get(0).getPath();
        ArrayList<View> delete = new ArrayList<>();
        preview.getWindow().getDecorView().findViewsWithText(delete, "删除", View.FIND_VIEWS_WITH_TEXT);
        delete.get(0).performClick();

        activity.findViewById(R.id.btnsubmit).performClick();
        // Finishing is the sign that the submit round trip has completed.
        TestSupport.waitFor(() -> activity.isFinishing());
        Map<String, Object> stored = advice(text);
        assertEquals(4, stored.get("adviceBussType"));
        List<Integer> files = (List<Integer>) stored.get("fileIdList");
        assertEquals(1, files.size());
        // The server keeps the uploaded bytes per file id, and they are compared with the kept
        // picture's file on disk.
        assertArrayEquals(Files.readAllBytes(Paths.get(kept)), (byte[]) server.upload(files.get(0)).get("bytes"));
    }

    @Test
    public void tooShortTextCannotBeSent() {
        // "太短了" plus at most five digits, since the remainder of division by 100000 is below
        // 100000.
        String text = "太短了" + (System.nanoTime() % 100000);
        ((EditText) activity.findViewById(R.id.edtcontent)).setText(text);
        activity.findViewById(R.id.btnsubmit).performClick();
        // Lets any queued work run, so a send would already have stored the text before the
        // checks.
        ShadowLooper.idleMainLooper();
        assertEquals(null, advice(text));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void leavingWithTextAsksFirst() {
        ((EditText) activity.findViewById(R.id.edtcontent)).setText("这是一条足够长的反馈内容");
        // Clicks the action bar's navigation view. With text typed, this must show a dialog and
        // not finish the screen.
        activity.mHintView.getActionBar().getNavigationView().performClick();
        assertFalse(activity.isFinishing());
        assertEquals("退出本次意见反馈？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
