/*
 * Checks that LocationHelper hands the GPS provider's last-known fix to its callback. The test
 * grants fine-location permission and seeds a fix at latitude 22.8, longitude 108.3 on the shadow
 * LocationManager. It then runs init, start and setCallback in that order on the shared
 * LocationHelper instance, drains the main looper, and reads the longitude back from the
 * BDLocation that reached onLocationSuccess.
 */
package com.syteza.ngaripatient.other;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.location.BDLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {

    @Test
    public void handsTheLastKnownFixToItsCallback() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location last = new Location(LocationManager.GPS_PROVIDER);
        last.setLatitude(22.8);
        last.setLongitude(108.3);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, last);
        // A one-slot array, because the anonymous callback can only assign into an effectively
        // final local.
        BDLocation[] fix = new BDLocation[1];
        // getInstance returns the same object across tests, so without clearing this field init
        // would keep a client from an Application that no longer exists.
        ReflectionHelpers.setField(LocationHelper.getInstance(), "client", null); // kept from an earlier test's app
        LocationHelper.getInstance().init(app);
        LocationHelper.getInstance().start();
        // The callback is set after start, so the fix only reaches it if delivery runs later on
        // the main looper.
        LocationHelper.getInstance().setCallback(new LocationHelper.LocationCallback() {
            @Override
            public void onLocationSuccess(BDLocation location) {
                fix[0] = location;
            }

            @Override
            public void onLocationFailure(BDLocation location) {
            }
        });
        // Runs the main-looper tasks queued by start; without this fix[0] stays null and the
        // assertion throws.
        ShadowLooper.idleMainLooper();
        // Only longitude is compared, within 1e-9 of the seeded 108.3.
        assertEquals(108.3, fix[0].getLongitude(), 1e-9);
    }
}
