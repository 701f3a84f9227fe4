/*
 * Exercises SysFragmentActivity's fragment hosting and its hint action bar through small
 * subclasses declared here. RootActivity supplies RootFragment as its root, and that fragment's
 * onBackBtnPressed decides whether a back press is consumed. OtherFragment is a plain fragment
 * used as a back-stack entry and as a replacement root. BarActivity builds its content with
 * setContentViewWithHintActionBar and sets a title on mHintView's action bar. The tests drive each
 * activity through Robolectric's lifecycle and idle the main looper after fragment transactions,
 * so commits take effect before the assertions.
 */
package com.android.sys.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import com.syteza.ngaripatient.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SysFragmentActivityTest {

    public static class RootFragment extends SysFragment {
        /**
         * Starts true so the first back press is consumed; the test flips it to let the second
         * press through.
         */
        boolean keepBack = true;

        @Override
        protected void init(Object param) {
            // Only sets layoutId; the photo layout is reused as any inflatable content.
            layoutId = R.layout.activity_photo;
        }

        @Override
        public boolean onBackBtnPressed() {
            // Returns false while keepBack is set, and the activity then stays open. Returning
            // true lets the back press finish the activity.
            return !keepBack;
        }
    }

    public static class OtherFragment extends SysFragment {
        @Override
        protected void init(Object param) {
            layoutId = R.layout.activity_photo;
        }
    }

    public static class RootActivity extends SysFragmentActivity {
        @Override
        public Fragment initRootFragment() {
            return new RootFragment();
        }
    }

    public static class BarActivity extends SysFragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The action bar is reached through mHintView only after this call, so the title is
            // set afterwards.
            setContentViewWithHintActionBar(R.layout.activity_photo);
            mHintView.getActionBar().setTitle("Title");
        }
    }

    @Test
    public void rootFragmentFillsContainerAndTakesBack() {
        RootActivity activity = Robolectric.buildActivity(RootActivity.class).setup().get();
        RootFragment root = (RootFragment) activity.getRootFragment();
        assertSame(root, activity.findFragmentByClass(RootFragment.class));
        // The root fragment's view must be a direct child of fragment_container.
        assertSame(activity.findViewById(R.id.fragment_container), root.getView().getParent());

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        root.keepBack = false;
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unnamedEntryPopsAndReplacedRootOutlivesRecreation() {
        ActivityController<RootActivity> controller = Robolectric.buildActivity(RootActivity.class).setup();
        RootActivity activity = controller.get();
        // This entry is added with a null name, and the next back press must pop it instead of
        // finishing the activity.
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, new OtherFragment()).addToBackStack(null).commit();
        // commit only schedules the transaction, so the looper is idled before pressing back.
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(activity.isFinishing());

        // After the root is replaced and the activity recreated, the new instance's
        // getRootFragment must return the replacement type and show it. This means the replacement
        // survives state restore.
        activity.replaceRootFragment(new OtherFragment());
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        assertTrue(controller.get().getRootFragment() instanceof OtherFragment);
        assertTrue(controller.get().getRootFragment().isVisible());
    }

    @Test
    public void hintActionBarSitsAboveContentAndGoesBack() {
        BarActivity activity = Robolectric.buildActivity(BarActivity.class).setup().get();
        View bar = activity.mHintView.getActionBar();
        // The bar's height must equal the top_bar_height dimension, and the content's top margin
        // must match it, so the content starts below the bar.
        int barHeight = activity.getResources().getDimensionPixelSize(R.dimen.top_bar_height);
        assertEquals(barHeight, bar.getHeight());
        View content = activity.mHintView.getContentView();
        assertEquals(barHeight, ((FrameLayout.LayoutParams) content.getLayoutParams()).topMargin);
        ArrayList<View> titles = new ArrayList<>();
        // Exactly one view in the bar carries the title set in BarActivity.
        bar.findViewsWithText(titles, "Title", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, titles.size());

        // Clicking the navigation view acts as back and finishes the activity.
        activity.mHintView.getActionBar().getNavigationView().performClick();
        assertTrue(activity.isFinishing());
    }
}
