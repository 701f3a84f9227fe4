/*
 * Covers small utilities: Logger's caller tag and message splitting, ImageUtils' rounded and
 * circular bitmaps, FileUtils' JSON write and read, and MD5 of text and of a file. Logger is
 * observed in two ways. One is its static listener, which the test sets and clears around a single
 * call; the other is ShadowLog. Files go to a TemporaryFolder rule, so each test gets a fresh
 * directory that is removed afterwards.
 */
package com.android.sys.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.android.sys.component.hotfix.md5.Md5Hex;
import com.lidroid.xutils.MD5Utils;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void loggerTagsCallerAndSplitsLongMessages() {
        final List<String> tags = new ArrayList<>();
        // listener is static, so it is reset to null right after the call to keep it from reaching
        // other tests.
        Logger.listener = new Logger.LogListener() {
            public void debug(String tag, String message) { tags.add(tag); }
            public void error(String tag, String message) { }
            public void errorWithThrowable(String tag, String message, Throwable throwable) { }
            public void info(String tag, String message) { }
            public void warn(String tag, String message) { }
            public void warnWithThrowable(String tag, String message, Throwable throwable) { }
            public void warnThrowable(String tag, Throwable throwable) { }
        };
        Logger.debug("hello");
        Logger.listener = null;
        // The tag starts with the calling class, the method and an L: marker, so it names where
        // debug was called. The assertion message shows the full tag on failure.
        assertTrue(tags.get(0), tags.get(0).startsWith("UtilsTest.loggerTagsCallerAndSplitsLongMessages(L:"));

        // 7001 characters come out as 3500, 3500 and 1, so Logger splits long messages into chunks
        // of 3500.
        char[] text = new char[7001];
        java.util.Arrays.fill(text, 'x');
        // Cleared first so that only this call's entries are counted.
        ShadowLog.clear();
        Logger.error(new String(text));
        List<Integer> lengths = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Only ERROR entries are kept; entries at other levels are ignored.
            if (item.type == Log.ERROR) lengths.add(item.msg.length());
        }
        assertEquals("[3500, 3500, 1]", lengths.toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roundAndCircleKeepCentreAndClearCorners() {
        Bitmap source = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        Bitmap round = ImageUtils.roundCornerDrawable(new BitmapDrawable(null, source));
        // The 100x100 source comes back 200 wide; the centre at 100,100 stays red and the corner
        // at 0,0 is transparent.
        assertEquals(200, round.getWidth());
        assertEquals(Color.RED, round.getPixel(100, 100));
        assertEquals(0, Color.alpha(round.getPixel(0, 0)));

        Bitmap circle = ImageUtils.circleDrawable(new BitmapDrawable(null, source));
        // Pixel 50,50 stays red and 2,2 is transparent, so the area outside the circle is cleared.
        assertEquals(Color.RED, circle.getPixel(50, 50));
        assertEquals(0, Color.alpha(circle.getPixel(2, 2)));
    }

    @Test
    public void fileUtilsJsonRoundTrip() throws Exception {
        String dir = folder.getRoot().getPath() + "/";
        // The name cfg is written as cfg.json, which is the path read back below.
        FileUtils.writeJson(dir, new JSONObject().put("name", "a").put("n", 2), "cfg");
        JSONObject read = FileUtils.parseJson(FileUtils.readFile(dir + "cfg.json"));
        assertEquals("a", read.getString("name"));
        assertEquals(2, read.getInt("n"));
    }

    @Test
    public void md5OfTextAndFile() throws Exception {
        // Expected lowercase hex digest of the bytes abc, used for the text, the file and the
        // validation check.
        String md5 = "900150983cd24fb0d6963f7d28e17f72";
        assertEquals(md5, Md5Hex.hexMd5("abc"));
        File file = folder.newFile("abc.txt");
        // Writes abc with the default charset, which gives the same three bytes for these ASCII
        // characters.
        FileWriter writer = new FileWriter(file);
        writer.write("abc");
        writer.close();
        assertEquals(md5, MD5Utils.getFileMD5(file.getPath()));
        assertTrue(MD5Utils.checkFileMd5Validation(file.getPath(), md5));
    }
}
