/*
 * Drives the photo-picking flow end to end in Robolectric: album multi-select, camera capture
 * across screen recreation, and a profile photo change from a web page through cropping and
 * upload. A fake MediaStore provider, Media, records the image paths inserted into it and answers
 * queries with them. It keeps every cursor it hands out so the test can check they were closed.
 * putImages writes real PNG files and registers them through the content resolver, and next()
 * opens each started activity with its intent passed through a Parcel. Results arrive as
 * PhotoEvent objects on EventBus, collected by onPhoto between the registration in setUp and the
 * unregistration in tearDown.
 */
package com.android.sys.component.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.sys.component.StorageConfig;
import com.android.syslib.R;
import com.syteza.ngaripatient.TestSupport;
import com.syteza.ngaripatient.home.H5WebActivity;
import com.syteza.ngaripatient.personal.PersonCenterActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PhotoFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled in posting order by onPhoto; tests read the first or the last event.
     */
    private final List<PhotoEvent> events = new ArrayList<>();
    /**
     * The provider registered under the media authority in setUp, new for each test.
     */
    private Media media;

    /** MediaStore's image table: the rows inserted through the ContentResolver. */
    public static class Media extends ContentProvider {
        /**
         * Paths in insertion order; the id in the Uri returned by insert is the 1-based position
         * in this list.
         */
        private final List<String> paths = new ArrayList<>();
        /**
         * Every cursor ever returned, so a test can assert that the code under test closed all of
         * them.
         */
        final List<Cursor> cursors = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Selection, arguments and order are ignored, so every query returns all inserted
            // paths in insertion order, one column per row.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            cursors.add(cursor);
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            // For example, the third insert returns the table Uri with /3 appended.
            return Uri.withAppendedPath(uri, String.valueOf(paths.size()));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Real PNG files in DCIM/Camera, each inserted into MediaStore. */
    public static List<String> putImages(int count) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // nanoTime in the name keeps file names distinct across calls and tests.
            File file = new File(dir, "IMG_" + System.nanoTime() + ".png");
            // A 40x30 RGB image written by ImageIO, so the file is a real, decodable PNG.
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DATA, file.getPath());
            // Goes through the resolver, so the row lands in the Media provider of the current
            // test; setUp must have run first.
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
            paths.add(file.getPath());
        }
        return paths;
    }

    @Before
    public void setUp() {
        // Registered under authority media, the authority of
        // MediaStore.Images.Media.EXTERNAL_CONTENT_URI, so resolver calls on that Uri reach this
        // provider.
        media = Robolectric.buildContentProvider(Media.class).create("media").get();
        // Must come before any flow that posts a PhotoEvent. tearDown unregisters so the default
        // bus does not hold this test instance across tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onPhoto(PhotoEvent event) {
        events.add(event);
    }

    /** Opens the activity the app started last, its extras parceled as between processes. */
    public static <T extends Activity> T next(Class<T> cls) {
        // Takes the oldest started intent not yet taken, so calls must follow the order in which
        // the app started activities.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Writing the intent to a Parcel and reading it back sends the extras through parceling,
        // as between processes.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return Robolectric.buildActivity(cls, Intent.CREATOR.createFromParcel(parcel)).setup().get();
    }

    private CheckBox box(GridView grid, int position) {
        // Binds a fresh row view on each call, so the box reflects the adapter's current state
        // rather than a view clicked earlier.
        return (CheckBox) grid.getAdapter().getView(position, null, grid).findViewById(R.id.checkBox1);
    }

    @Test
    public void twoAlbumImagesComeBackInPhotoEvent() throws Exception {
        // Counts streams opened minus streams closed; it is an array so the lambda and the inner
        // class can change it.
        final int[] openStreams = {0};
        for (String path : putImages(3)) {
            byte[] bytes = Files.readAllBytes(Paths.get(path));
            // Each file Uri serves its bytes from memory and reports open and close through the
            // counter.
            shadowOf(app.getContentResolver()).registerInputStreamSupplier(Uri.fromFile(new File(path)), () -> {
                openStreams[0]++;
                return new ByteArrayInputStream(bytes) {
                    @Override
                    public void close() {
                        openStreams[0]--;
                    }
                };
            });
        }
        // caller is the class name the PhotoEvent must carry back.
        PhotoMultiSelectActivity.startPhotoCapture(Robolectric.setupActivity(Activity.class), 2, "caller", 2);
        // The flow starts these three screens in turn, and next opens each in that order.
        next(PhotoMultiSelectActivity.class);
        ListView folders = (ListView) next(ImgFolderListActivity.class).findViewById(R.id.listView1);
        ImgMultiSelectActivity select = next(ImgMultiSelectActivity.class);
        GridView grid = (GridView) select.findViewById(R.id.gridView1);
        // Waits until the grid has its adapter and the folder thumbnail has its drawable before
        // checking streams and cursors.
        TestSupport.waitFor(() -> grid.getAdapter() != null);
        ImageView thumb = (ImageView) folders.getChildAt(0).findViewById(R.id.filephoto_imgview);
        TestSupport.waitFor(() -> thumb.getDrawable() != null);
        assertEquals(0, openStreams[0]); // the album thumbnail's streams are closed
        for (Cursor cursor : media.cursors) {
            assertTrue(cursor.isClosed());
        }
        // Ticks item 0 by its box and clicks item 1, which opens the preview.
        box(grid, 0).performClick();
        grid.getAdapter().getView(1, null, grid).performClick();
        PhotoGalleryPreviewActivity preview = next(PhotoGalleryPreviewActivity.class);
        // select_state then complete in the preview. The event later lists items 0 and 1, so this
        // picks item 1.
        preview.findViewById(R.id.select_state).performClick();
        preview.findViewById(R.id.complete).performClick();
        CheckBox third = box(grid, 2);
        // A third pick goes past the limit of two, so its box must stay unticked, also after
        // binding again.
        third.performClick();
        assertFalse(third.isChecked());
        assertFalse(box(grid, 2).isChecked()); // bound again, the refused picture stays unticked
        // The confirm button posts the event with both paths in grid order.
        select.findViewById(R.id.button).performClick();
        List<String> expected = Arrays.asList((String) grid.getAdapter().getItem(0), (String) grid.getAdapter().getItem(1));
        assertEquals("caller", events.get(0).getClassName());
        assertEquals(expected, events.get(0).getMultiList());
    }

    @Test
    public void photoTakenWhileTheScreenIsRecreatedComesBack() throws Exception {
        // Points external storage at the parent of StorageConfig.storageDir, so the capture output
        // falls under storageDir.
        ShadowEnvironment.setExternalStorageDirectory(new File(StorageConfig.storageDir).getParentFile().toPath());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PhotoMultiSelectActivity.startPhotoCapture(Robolectric.setupActivity(Activity.class), 1, "caller", 1);
        ActivityController<PhotoMultiSelectActivity> controller = Robolectric.buildActivity(PhotoMultiSelectActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        // The capture the first instance asked for; its EXTRA_OUTPUT names the file the camera is
        // to write.
        Intent capture = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        shadowOf(app).clearNextStartedActivities();
        Thread.sleep(1000); // the recreated screen would name another second's file
        controller.recreate();
        // The recreated screen must not start a second capture.
        assertNull(shadowOf(controller.get()).getNextStartedActivityForResult());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is written under storageDir/photo with the name from the first instance's
        // output Uri. The result then goes to the recreated instance, which must report that same
        // file.
        File photo = new File(StorageConfig.storageDir + "/photo", output.getLastPathSegment());
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(controller.get()).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList(photo.getAbsolutePath()), events.get(0).getMultiList());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pagesPhotoChangeIsCroppedUploadedAndHandedToThePage() throws Exception {
        // the app keeps the storage root of its first start, as on a device
        ShadowEnvironment.setExternalStorageDirectory(new File(StorageConfig.storageDir).getParentFile().toPath());
        // A saved account lets the personal center open its info page.
        TestSupport.savedAccount("13700005011");
        Robolectric.setupActivity(PersonCenterActivity.class).findViewById(com.syteza.ngaripatient.R.id.layout_info).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null); // a fresh install fetches the page pack first
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Accepting the dialog leads to the start of H5WebActivity.
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        H5WebActivity web = next(H5WebActivity.class);
        // Called directly, as the page would call it; it shows a list dialog whose first item is
        // then chosen.
        web.modifyUserPhoto();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        next(PhotoActivity.class);
        // The permission is granted before PhotoMultiSelectActivity opens, so it starts the
        // capture at once.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PhotoMultiSelectActivity select = next(PhotoMultiSelectActivity.class);
        Intent capture = shadowOf(select).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a 40x30 JPEG at the output the capture intent named.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(StorageConfig.storageDir + "/photo", output.getLastPathSegment()));
        shadowOf(select).receiveResult(capture, Activity.RESULT_OK, null);
        PhotoEvent event = events.get(events.size() - 1);
        assertEquals(H5WebActivity.class.getName(), event.getClassName());
        assertEquals("modifyUserPhoto", event.method);
        // The event's message is a file path. The 30x30 result shows the 40x30 shot was cropped to
        // a square.
        Bitmap photo = BitmapFactory.decodeFile(event.getMsg());
        assertEquals(30, photo.getWidth());
        assertEquals(30, photo.getHeight());

        // The page's WebView is the view of the webview_fragment fragment.
        ShadowWebView page = shadowOf((WebView) web.getSupportFragmentManager().findFragmentById(com.syteza.ngaripatient.R.id.webview_fragment).getView());
        TestSupport.waitFor(() -> page.getLastLoadedUrl().startsWith("javascript:modifyUserPhotoCallBack("));
        // Takes the digits of the callback URL as the uploaded file's id.
        String fileId = page.getLastLoadedUrl().replaceAll("\\D", "");
        // The upload the server stored must equal the cropped file byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get(event.getMsg())),
                (byte[]) TestSupport.server().upload(Integer.parseInt(fileId)).get("bytes"));
    }
}
