/*
 * Checks LocationSmoother, which takes raw fixes through setLocation and reports smoothed ones
 * through its callback from a tick on its handler. The test posts tickTask itself to start the
 * ticks and feeds jittering fixes while advancing the main looper. It then checks that stop() ends
 * the ticks, both when called from outside and when called inside the callback.
 */
package com.baidu.location.indoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LocationSmootherTest {
    @Test
    public void jumpyFixesComeOutSmoothed() {
        LocationSmoother smoother = new LocationSmoother();
        final List<BDLocation> out = new ArrayList<>();
        smoother.callback = new LocationSmoother.LocationCallback() {
            @Override
            public void onLocation(BDLocation location) {
                out.add(location);
            }
        };
        // -1: every tick may call back, as the wall clock hardly moves between the test's ticks
        smoother.setIntervalMillis(-1);
        // Posting tickTask starts the ticks; isRunning stays true until stop.
        smoother.handler.post(smoother.tickTask);
        // fixes jump 0.002 degrees (about 200 m) back and forth around 30.0
        for (int i = 0; i < 40; i++) {
            BDLocation fix = new BDLocation();
            // The first fix is 30.0, then the fixes alternate between 29.999 and 30.001, each
            // 0.001 off the centre, so the input spans 0.002.
            fix.setLatitude(i == 0 ? 30.0 : i % 2 == 0 ? 30.001 : 29.999);
            fix.setLongitude(120.0);
            smoother.setLocation(fix);
            // With 450 ms of looper time after each fix, the 40 fixes must give at least 39
            // outputs.
            ShadowLooper.idleMainLooper(450, TimeUnit.MILLISECONDS);
        }
        double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
        for (BDLocation location : out) {
            min = Math.min(min, location.getLatitude());
            max = Math.max(max, location.getLatitude());
        }
        assertTrue(out.size() >= 39);
        // the output moves less than a quarter of the input's jumps
        assertTrue(max - min < 0.0005);

        // stop() ends the ticks, also when called from the callback
        assertTrue(smoother.isRunning());
        smoother.stop();
        assertFalse(smoother.isRunning());
        int before = out.size();
        // A new fix after stop must produce nothing, even with two seconds of looper time.
        smoother.setLocation(new BDLocation());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(before, out.size());
        // A callback that stops the smoother must get exactly one more location and leave the
        // smoother stopped.
        smoother.callback = location -> {
            out.add(location);
            smoother.stop();
        };
        smoother.handler.post(smoother.tickTask);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(before + 1, out.size());
        assertFalse(smoother.isRunning());
    }
}
