/*
 * Checks that replaceDevelopEnvironment overwrites the static BuildConfig.ENVIRONMENT with the
 * value from the application's metadata.
 */
package com.lidroid.xutils.util;

import static org.junit.Assert.assertEquals;

import com.android.sys.DevelopmentEnvironment;
import com.android.syslib.BuildConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MetaDataUtilTest {

    @Test
    public void environmentComesFromMetaData() {
        // Setting Test first means that reading Release afterwards can only come from the
        // metadata.
        BuildConfig.ENVIRONMENT = DevelopmentEnvironment.Test;
        MetaDataUtil.getSingleton().replaceDevelopEnvironment(RuntimeEnvironment.getApplication());
        assertEquals(DevelopmentEnvironment.Release, BuildConfig.ENVIRONMENT);
    }
}
