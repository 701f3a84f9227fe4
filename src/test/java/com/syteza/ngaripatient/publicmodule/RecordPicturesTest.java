/*
 * Tests the medical-record picture flow built on AddDocListFragment. The grid is hosted in a plain
 * FragmentActivity, and images are delivered by posting a PhotoEvent. The pictures are then marked
 * with types on EMRPhotoMarkActivity, edited on EMRPhotoEditActivity and uploaded with
 * DocUploader. This class is itself an EventBus subscriber: onEdited and onUploaded capture the
 * lists that the screens post, and the asserts read them. login is public and static so other
 * tests can reuse a real login through the login screen.
 */
package com.syteza.ngaripatient.publicmodule;

import static com.android.sys.component.photo.PhotoFlowTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.android.sys.component.SysFragmentActivity;
import com.android.sys.component.gallery.SysGallery;
import com.android.sys.component.photo.PhotoEvent;
import com.android.sys.component.photo.PhotoFlowTest;
import com.android.sys.component.photo.PhotoGalleryActivity;
import com.android.sys.utils.ScreenUtils;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.TestSupport;
import com.syteza.ngaripatient.publicmodule.AddDocListFragment.PhotoMarkEditEvent;
import com.syteza.ngaripatient.user.Accounts;
import com.syteza.ngaripatient.user.UserLoginActivity;

import eh.entity.cdr.Otherdoc;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RecordPicturesTest {
    private final StubServer server = TestSupport.server();
    private String phone;
    /**
     * Set from each PhotoMarkEditEvent, and passed to DocUploader.uploadDocs.
     */
    private List<AddDocListFragment.DocTransferBean> edited;
    /**
     * Set when a List<Otherdoc> is posted. It stays null until then, which is what the upload wait
     * polls for.
     */
    private List<Otherdoc> uploaded;

    /** Logs a new account in on the login screen (LoginAction against the stand-in). */
    public static String login(StubServer server) {
        // The new phone is registered on the server first, so the login screen's request can
        // succeed.
        String phone = Accounts.newPhone();
        server.register(phone, "secret1");
        UserLoginActivity screen = Robolectric.setupActivity(UserLoginActivity.class);
        ((EditText) screen.findViewById(R.id.username)).setText(phone);
        ((EditText) screen.findViewById(R.id.pwd)).setText("secret1");
        screen.findViewById(R.id.login).performClick();
        // The login screen finishing is taken as the login having completed.
        TestSupport.waitFor(() -> screen.isFinishing());
        return phone;
    }

    @Before
    public void setUp() {
        phone = login(server);
        // Registers the media provider under the "media" authority that PhotoFlowTest.putImages
        // writes images into.
        Robolectric.buildContentProvider(PhotoFlowTest.Media.class).create("media");
        // The default EventBus is process-wide, so this instance is registered here and
        // unregistered in tearDown. Otherwise instances from earlier tests would keep receiving
        // events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEdited(PhotoMarkEditEvent event) {
        edited = event.getDocBeanList();
    }

    @Subscribe
    public void onUploaded(List<Otherdoc> docs) {
        uploaded = docs;
    }

    /**
     * Moves the clock on by one second before each item click, so no two clicks in a row happen at
     * the same clock time.
     */
    private static void click(GridView grid, int position) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        grid.performItemClick(null, position, position);
    }

    /**
     * Passes the layout through a TransferDocListParam stored under SysFragmentActivity.ParamName.
     * commitNow makes sure the fragment's view exists by the time this returns.
     */
    private static AddDocListFragment addGrid(FragmentActivity host) {
        AddDocListFragment.TransferDocListParam param = new AddDocListFragment.TransferDocListParam();
        param.setLayoutId(R.layout.fragment_add_doc_list);
        AddDocListFragment fragment = new AddDocListFragment();
        Bundle args = new Bundle();
        args.putSerializable(SysFragmentActivity.ParamName, param);
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void markEditAndUploadRecordPictures() throws Exception {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        AddDocListFragment fragment = addGrid(host);
        GridView grid = (GridView) fragment.getView().findViewById(R.id.gridView1);

        // Cell 0 is the add cell. Its dialog's item 1 starts the picker, which is asked to allow
        // at most 8 images.
        click(grid, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(host).getNextStartedActivity();
        assertEquals(8, pick.getIntExtra("maxCount", 0));
        // The images arrive as a PhotoEvent tagged with the fragment's class name, carrying three
        // images from putImages.
        EventBus.getDefault().post(new PhotoEvent(AddDocListFragment.class.getName(), new ArrayList<>(PhotoFlowTest.putImages(3))));

        EMRPhotoMarkActivity mark = next(EMRPhotoMarkActivity.class);
        GridView marked = (GridView) mark.findViewById(R.id.gridView1);
        // Clicking the first thumbnail opens the gallery. Choosing type 2 then returns the three
        // pictures to the grid, so it holds 3 pictures plus the add cell, which makes 4 cells.
        marked.getAdapter().getView(0, null, marked).performClick();
        next(PhotoGalleryActivity.class);
        click((GridView) mark.findViewById(R.id.picTypeGrid), 2);
        assertEquals(4, grid.getAdapter().getCount());

        click(grid, 1);
        EMRPhotoEditActivity edit = next(EMRPhotoEditActivity.class);
        // Sets type cell 5 for the second picture, then moves the gallery to page 2 before the
        // right and left buttons are pressed.
        click((GridView) edit.findViewById(R.id.picTypeGrid), 5);
        ((SysGallery) edit.findViewById(R.id.gy)).setSelection(2);
        ShadowLooper.idleMainLooper();
        edit.findViewById(R.id.right).performClick();
        edit.findViewById(R.id.left).performClick();
        // One picture fewer: 2 pictures plus the add cell make 3. The upload below carries exactly
        // the types "2" and "5".
        assertEquals(3, grid.getAdapter().getCount());

        DocUploader.uploadDocs(edited, host, phone);
        TestSupport.waitFor(() -> uploaded != null);
        // Compared as sets, because the upload order is not fixed.
        assertEquals(new HashSet<>(Arrays.asList("2", "5")),
                new HashSet<>(Arrays.asList(uploaded.get(0).getDocType(), uploaded.get(1).getDocType())));
        for (Otherdoc doc : uploaded) {
            // Each doc's content is the id the server gave the upload, and every one must be
            // stored under the catalog "cdr-img".
            assertEquals("cdr-img", server.upload(doc.getDocContent()).get("catalog"));
        }

        EMRViewBigPicActivity big = Robolectric.buildActivity(EMRViewBigPicActivity.class, new Intent()
                .putExtra("list", new ArrayList<>(uploaded)).putExtra("patientCondition", "头痛")).setup().get();
        // With two uploaded docs the first page's header starts with "1/2".
        assertTrue(((TextView) big.findViewById(R.id.patientcondition)).getText().toString().startsWith("1/2"));
    }

    @Test
    public void gridComesBackWithOneAddCell() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        AddDocListFragment fragment = addGrid(host);
        // another page over it, then back: the grid's view is made again
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        // The replace is only queued by commit, so it must be executed before the back stack can
        // be popped.
        host.getSupportFragmentManager().executePendingTransactions();
        host.getSupportFragmentManager().popBackStackImmediate();
        // After the view is rebuilt, the empty grid must hold exactly one cell, the add cell, and
        // no leftover cells from before.
        assertEquals(1, ((GridView) fragment.getView().findViewById(R.id.gridView1)).getAdapter().getCount());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void editorPageLeavesRoomForTheTopBar() throws Exception {
        AddDocListFragment.DocTransferBean bean = new AddDocListFragment.DocTransferBean();
        bean.picPath = PhotoFlowTest.putImages(1).get(0);
        bean.otherDoc = new Otherdoc();
        bean.otherDoc.setDocType("0");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        EMRPhotoEditActivity.start(host, new ArrayList<>(Arrays.asList(bean)), 0);
        EMRPhotoEditActivity edit = next(EMRPhotoEditActivity.class);
        View page = ((SysGallery) edit.findViewById(R.id.gy)).getSelectedView();
        // A gallery page must be as tall as the screen minus the top bar's height in pixels.
        assertEquals(ScreenUtils.getScreenHeight() - edit.getResources().getDimensionPixelOffset(R.dimen.top_bar_height),
                page.getLayoutParams().height);
    }
}
