/*
 * Covers the guide pager and the event splash. The guide test jumps to the third page, checks that
 * its page dot is enabled, and checks that tapping the last image opens phone login and closes the
 * guide. The event test hosts EventFragment in a bare FragmentActivity and waits for it to start
 * Home on its own.
 */
package com.syteza.ngaripatient.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.TestSupport;
import com.syteza.ngaripatient.home.HomeActivity;
import com.syteza.ngaripatient.user.PhoneLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WelcomeScreensTest {

    @Test
    public void guideLastPageOpensLogin() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Runs the pending main-thread work from the page change so the dots are updated before
        // they are read.
        ShadowLooper.idleMainLooper();
        // Child 2 of ll is the third dot and matches pager item 2; both count from 0.
        assertTrue(((ViewGroup) activity.findViewById(R.id.ll)).getChildAt(2).isEnabled());
        activity.findViewById(R.id.img_welcome_guide_3).performClick();
        assertEquals(PhoneLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eventScreenSkipsToHomeAfterCountdown() {
        // Called only for its side effect of setting up the stub server before the fragment
        // starts.
        TestSupport.server();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its work has already begun before the
        // wait starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new EventFragment()).commitNow();
        TestSupport.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
