/*
 * Tests three doctor-list screens for a new account: recommendations for the patient's home area,
 * followed doctors, and followed doctors for appointments. Each screen's RecyclerView sits inside
 * a pull-to-refresh frame and a hint layout, which list() unwraps. rows() reports -1 before an
 * adapter exists. Follow relations are added on the server with relate() using the patient's
 * mpiId. Reloads are triggered by pausing and resuming the activity, by scrolling to the end, or
 * by posting ConcernChangedEvent.
 */
package com.syteza.ngaripatient.publicmodule.selectdoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sys.component.hintview.HintViewFramelayout;
import com.nineoldandroids.animation.ValueAnimator;
import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.TestSupport;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DoctorListsTest {
    private String mpiId;

    @Before
    public void setUp() {
        // "137" plus eight random digits gives a fresh 11-digit account in each test.
        String phone = "137" + (10000000 + new Random().nextInt(90000000));
        TestSupport.savedAccount(phone);
        // relate() links doctors to this patient through the mpiId taken from the server's record.
        mpiId = (String) TestSupport.server().patient(phone).get("mpiId");
    }

    // a slide still running stays in nineoldandroids' static list and stalls later animators
    @After
    public void tearDown() {
        ValueAnimator.clearAllAnimations();
    }

    /**
     * Unwraps the PtrFrameLayout content, then the HintViewFramelayout content, to reach the
     * RecyclerView.
     */
    private static RecyclerView list(Activity a) {
        PtrFrameLayout frame = a.findViewById(R.id.rotate_header_list_view_frame);
        return (RecyclerView) ((HintViewFramelayout) frame.getContentView()).getContentView();
    }

    /**
     * Returns -1 while no adapter is set, so waiting for 0 rows cannot pass before the first load
     * arrives.
     */
    private static int rows(Activity a) {
        return list(a).getAdapter() == null ? -1 : list(a).getAdapter().getItemCount();
    }

    /**
     * Reads the first laid-out row, so it is only called after rows shows the data has arrived.
     */
    private static String firstName(Activity a) {
        return ((TextView) list(a).getChildAt(0).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void recommendsTheAreaDoctors() {
        Activity a = Robolectric.buildActivity(RecommendDoctorListActivity.class).setup().get();
        TestSupport.waitFor(() -> rows(a) == 1);
        assertEquals("陈静 主任医师", firstName(a));
    }

    /**
     * Finds views showing the no-doctor hint text. It returns false when none exists or when the
     * first one found is not visible.
     */
    private static boolean hintShown(Activity a) {
        ArrayList<View> hint = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(hint, a.getString(R.string.apppint_hint_nodoctor), View.FIND_VIEWS_WITH_TEXT);
        return !hint.isEmpty() && hint.get(0).isShown();
    }

    @Test
    public void recommendHintFollowsEachLoad() {
        ActivityController<RecommendDoctorListActivity> c = Robolectric.buildActivity(RecommendDoctorListActivity.class).setup();
        TestSupport.waitFor(() -> rows(c.get()) == 1);
        assertFalse(hintShown(c.get()));
        // AppSession.mCurrentPatient is static, so the original area is saved and put back further
        // down.
        String home = AppSession.mCurrentPatient.getHomeArea();
        // With area "4502" the reload brings back zero rows and the hint shows. Restoring the old
        // area brings back one row and hides the hint.
        AppSession.mCurrentPatient.setHomeArea("4502");
        // Pausing and resuming makes the screen load the list again.
        c.pause().resume();
        TestSupport.waitFor(() -> rows(c.get()) == 0);
        assertTrue(hintShown(c.get()));
        AppSession.mCurrentPatient.setHomeArea(home);
        c.pause().resume();
        TestSupport.waitFor(() -> rows(c.get()) == 1);
        assertFalse(hintShown(c.get()));
    }

    @Test
    public void concernListReloadsOnResume() {
        TestSupport.server().relate(mpiId, 1, false);
        ActivityController<MyConcernDoctorActivity> c = Robolectric.buildActivity(MyConcernDoctorActivity.class).setup();
        TestSupport.waitFor(() -> rows(c.get()) == 1);
        assertEquals("李明 主任医师", firstName(c.get()));
        // Adds a second followed doctor. It has no photo, so row 1 shows the doctor_female
        // drawable.
        TestSupport.server().relate(mpiId, 7, false);
        c.pause().resume();
        TestSupport.waitFor(() -> rows(c.get()) == 2);
        ImageView noPhoto = list(c.get()).getChildAt(1).findViewById(R.id.iv_photo);
        assertEquals(R.drawable.doctor_female, shadowOf(noPhoto.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void emptyConcernListShowsHint() {
        Activity a = Robolectric.buildActivity(MyConcernDoctorActivity.class).setup().get();
        TestSupport.waitFor(() -> rows(a) == 0);
        ArrayList<View> hint = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(hint, a.getString(R.string.apppint_hint_nodoctor), View.FIND_VIEWS_WITH_TEXT);
        assertTrue(hint.get(0).isShown());
    }

    @Test
    public void appointListPagesByTen() {
        // Eleven relations with the true flag, so the first page of 10 leaves one doctor for a
        // second page.
        for (int id = 1; id <= 11; id++) {
            TestSupport.server().relate(mpiId, id, true);
        }
        Activity a = Robolectric.buildActivity(MyConcernDoctorForAppointActivity.class).setup().get();
        TestSupport.waitFor(() -> rows(a) == 10);
        // Scrolling past the end and idling for 300 ms lets the load of the next page run.
        list(a).scrollBy(0, 10000);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        TestSupport.waitFor(() -> rows(a) == 11);
        // The event reloads from the start, so the count falls back from 11 to one page of 10.
        EventBus.getDefault().post(new MyConcernDoctorForAppointActivity.ConcernChangedEvent());
        TestSupport.waitFor(() -> rows(a) == 10);
    }
}
