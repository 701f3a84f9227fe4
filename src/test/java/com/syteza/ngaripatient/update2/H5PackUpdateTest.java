/*
 * Checks that opening an H5 module offers an update when the app-h5 folder holds an older pack,
 * and that accepting the offer replaces that folder's contents. The test seeds version.json with 1
 * and opens the consult module from a plain activity. It then clicks the dialog's positive button
 * and waits until version.json reads 3 and index.html exists.
 */
package com.syteza.ngaripatient.update2;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Environment;

import com.syteza.ngaripatient.Config;
import com.syteza.ngaripatient.TestSupport;
import com.syteza.ngaripatient.home.H5WebActivity;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class H5PackUpdateTest {

    @Test
    public void newerPackReplacesAppH5() throws Exception {
        // The saved login uses an 11-digit phone built from the clock so that runs do not collide:
        // a nanoTime ending in ...12345678 gives 13412345678.
        TestSupport.savedAccount("134" + String.format("%08d", System.nanoTime() % 100000000));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File h5 = new File(Config.appStorageDir, "app-h5");
        h5.mkdirs();
        // Version 1 is the seeded pack that the offered one must replace; the write is closed
        // before the module opens, so the file is complete when it is read.
        try (FileWriter old = new FileWriter(new File(h5, "version.json"))) {
            old.write("1\n");
        }
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        H5WebActivity.openModule(from, "consult");
        // The offer appears asynchronously, so the test polls for the dialog before it presses the
        // positive button.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Download and unpacking complete later, so the test polls the first line of version.json
        // until it becomes 3.
        TestSupport.waitFor(() -> "3".equals(FileUtils.readFirstLine(h5 + "/version.json")));
        assertTrue(new File(h5, "index.html").exists());
    }
}
