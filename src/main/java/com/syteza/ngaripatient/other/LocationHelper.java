/*
 * Shares one LocationClient through a singleton. init() creates the client once and registers a
 * listener that sorts each fix into success or failure for the current callback. start() must come
 * after init(), because client stays null until then. setCallback replaces the single callback, so
 * only the latest one set hears results.
 */
package com.syteza.ngaripatient.other;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * One location client for the app: each start() gives one fix to the callback set last (on the
 * main thread, so a callback set right after start() still gets it).
 */
public class LocationHelper {
    private static final LocationHelper instance = new LocationHelper();

    private LocationClient client;
    private LocationCallback callback;

    public interface LocationCallback {
        void onLocationSuccess(BDLocation location);

        void onLocationFailure(BDLocation location);
    }

    public static LocationHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Later init calls keep the first client and its listener.
        if (client != null) {
            return;
        }
        // The application context keeps the long-lived client from holding on to an Activity.
        client = new LocationClient(context.getApplicationContext());
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A fix that arrives with no callback set is dropped.
                if (callback == null) {
                    return;
                }
                int type = location.getLocType();
                // Only GPS and network fixes count as success; every other location type goes to
                // onLocationFailure.
                if (type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation) {
                    callback.onLocationSuccess(location);
                } else {
                    callback.onLocationFailure(location);
                }
            }
        });
    }

    public void start() {
        client.start();
    }

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }
}
