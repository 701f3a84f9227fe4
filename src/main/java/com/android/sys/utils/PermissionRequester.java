/*
 * A one-use builder collects the permissions, the activity and the callback, and request then
 * drives a headless RequestFragment. The fragment is added and committed synchronously, then asks
 * for the permissions with request code 1. Its result handler combines the grant results into one
 * flag, removes itself and hands the flag to the requester's callback. activity and callback must
 * both be set before request, or it fails with a null dereference.
 */
package com.android.sys.utils;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Asks for runtime permissions through a fragment added to the activity and reports whether all
 * were granted: PermissionRequester.permission(...).activity(a).callback(c).request().
 */
public class PermissionRequester {
    private final String[] permissions;
    private FragmentActivity activity;
    private ResultCallback callback;

    private PermissionRequester(String[] permissions) {
        this.permissions = permissions;
    }

    public static PermissionRequester permission(String... permissions) {
        return new PermissionRequester(permissions);
    }

    public PermissionRequester activity(FragmentActivity activity) {
        this.activity = activity;
        return this;
    }

    public PermissionRequester callback(ResultCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        RequestFragment fragment = new RequestFragment();
        fragment.requester = this;
        // commitNow attaches the fragment before requestPermissions runs, and a fragment not yet
        // attached to an activity can't request permissions.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
        fragment.requestPermissions(permissions, 1);
    }

    public interface ResultCallback {
        void onResult(Boolean isGranted);
    }

    public static class RequestFragment extends Fragment {
        PermissionRequester requester;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // An empty result array, which Android gives when the request is interrupted, counts
            // as denied. Otherwise every entry must be PERMISSION_GRANTED.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // commitAllowingStateLoss lets the removal go ahead even when the activity's state was
            // already saved.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // requester is set only in request, so a fragment the system recreates by itself has
            // it null and makes no callback.
            if (requester != null) {
                requester.callback.onResult(granted);
            }
        }
    }
}
