/*
 * Runs the app end to end under Robolectric with native graphics. It starts the stub server and
 * runs the data-init service until a client id exists, then opens the launcher screen twice: once
 * with no account, and once with a saved account whose four home tabs are clicked in turn.
 * fromLauncher and launch follow the chain of started activities, while pause and
 * TestSupport.waitFor drive the main looper. show lays out each screen at the configured display
 * size, prints its texts and writes a numbered PNG.
 */
package com.syteza.ngaripatient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.syteza.ngaripatient.home.HomeActivity;
import com.syteza.ngaripatient.service.DataInitService;
import com.syteza.ngaripatient.welcome.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: the program from its launcher against the server stand-in, printing each
 * screen's texts and saving a screenshot of it under target/tour.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {TestSupport.RealTabHost.class, TestSupport.RealTabSpec.class})
public class StartTour {
    private final Application app = RuntimeEnvironment.getApplication();
    // Counts screenshots; show increments it before use, so the first file starts with 1 and the
    // names sort in tour order.
    private int shot;

    @Test
    public void tour() throws Exception {
        TestSupport.server();
        // Robolectric only records started services, so the service the app queued is built with
        // that intent and its handleIntent is run by hand.
        Robolectric.buildIntentService(DataInitService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        // The service's results come back through main-looper callbacks, so the looper is idled
        // until the client id is set.
        TestSupport.waitFor(() -> AppSession.clientId != null);

        System.out.println("== A new user");
        show(fromLauncher());

        System.out.println("== A saved account");
        // The phone is 138 followed by the clock's last eight digits, zero padded: 1700000012345
        // ms leaves 12345, which gives 13800012345. Each run therefore registers a new number.
        TestSupport.savedAccount("138" + String.format("%08d", System.currentTimeMillis() % 100000000));
        HomeActivity home = (HomeActivity) fromLauncher();
        // The home screen logs in by itself from the saved credentials, so the tabs are clicked
        // only once a token has arrived.
        TestSupport.waitFor(() -> !TextUtils.isEmpty(AppSession.tokenId));
        for (int id : new int[]{R.id.radio_tab1, R.id.radio_tab2, R.id.radio_tab3, R.id.radio_tab4}) {
            home.findViewById(id).performClick();
            // Three seconds of real and looper time lets each tab's delayed loading finish before
            // its screenshot.
            pause(3000);
            show(home);
        }
    }

    /** Shows the splash and returns the screen it leads to. */
    private Activity fromLauncher() throws Exception {
        // Drains activity starts queued by earlier steps, so the next start that is read is the
        // one the splash makes.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // left over from before
        }
        show(launch(new Intent(app, WelcomeActivity.class)));
        // The splash starts its successor after a delay. peek leaves the intent queued so that the
        // next line can take it.
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return launch(shadowOf(app).getNextStartedActivity());
    }

    /** Runs a started screen as the system would; one that finishes at once leads to the one it started. */
    private Activity launch(Intent started) {
        // Builds the activity class named in the intent's component with that same intent, and
        // runs only onCreate at first.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(activityClass(started), started).create();
        // A screen that finishes during onCreate is never shown; the activity it queued is
        // launched in its place, recursively through any chain of such screens.
        if (screen.get().isFinishing()) {
            return launch(shadowOf(app).getNextStartedActivity());
        }
        // Completes the lifecycle up to a visible window, so its decor view has content to measure
        // and draw.
        return screen.start().postCreate(null).resume().visible().get();
    }

    // The cast is unchecked because Class.forName gives Class<?>; an intent without an explicit
    // component cannot be followed here.
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets ms pass on the main looper's clock too, so that delayed work runs. */
    private static void pause(long ms) throws InterruptedException {
        // Works in 50 ms slices: each slice first advances the paused main looper's clock by 50 ms
        // and then sleeps 50 ms of wall time, so background threads can post results while looper
        // time keeps pace.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Prints the screen's title and visible texts and saves its picture. */
    private void show(Activity activity) throws Exception {
        // One second of settling first, so that content loaded after resume is in the picture.
        pause(1000);
        View decor = activity.getWindow().getDecorView();
        int w = activity.getResources().getDisplayMetrics().widthPixels;
        int h = activity.getResources().getDisplayMetrics().heightPixels;
        // Measures and lays out the decor at exactly the display size: 360 by 640 dp at xhdpi is
        // 720 by 1280 pixels. Drawing and isShown then work on final positions.
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        List<String> texts = new ArrayList<>();
        collect(decor, texts);
        // Only the tabbed home screen has this tabhost. For it, the file name also carries the
        // current tab's activity, read by tab tag from the ActivityGroup's LocalActivityManager.
        TabHost tabs = activity.findViewById(R.id.tabhost);
        String name = ++shot + "-" + activity.getClass().getSimpleName() + (tabs == null ? "" : "-" + ((ActivityGroup) activity)
                .getLocalActivityManager().getActivity(tabs.getCurrentTabTag()).getClass().getSimpleName());
        System.out.println("-- " + name + ": " + activity.getTitle());
        System.out.println("   " + texts);
        // Native graphics mode makes this draw produce real pixels in the ARGB bitmap.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory; mkdirs creates target/tour on first use.
        File png = new File("target/tour/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   " + png.getAbsolutePath());
    }

    private static void collect(View view, List<String> texts) {
        // isShown checks the view and all its ancestors, so a hidden subtree is cut off here and
        // its texts are skipped.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out; the rest are added depth first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
