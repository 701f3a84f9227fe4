// Stand-in for xUtils 2's BitmapUtils: loads an image from a file path, a file:// URI or an http(s)
// URL on a background thread, keeps it in a memory cache and shows it on the view.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.LruCache;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.core.BitmapSize;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {
    /**
     * Memory only: nothing is kept on disk, unlike xUtils, which by default also keeps loaded
     * images in a disk cache, so here a network image is fetched again once it is evicted or the
     * app restarts.
     */
    private static final LruCache<String, Bitmap> cache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The uri each view shows last, so a late result for a reused view is dropped. */
    private static final Map<View, String> requested = new WeakHashMap<>();

    private final Context context;
    private final BitmapDisplayConfig defaultConfig = new BitmapDisplayConfig();
    private boolean paused;

    public BitmapUtils(Context context) {
        this.context = context;
    }

    public BitmapUtils configDefaultLoadingImage(int resId) {
        defaultConfig.loadingImage = resId;
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        defaultConfig.loadFailedImage = resId;
        return this;
    }

    public BitmapUtils configDefaultBitmapMaxSize(BitmapSize maxSize) {
        defaultConfig.maxSize = maxSize;
        return this;
    }

    public BitmapUtils configDefaultBitmapMaxSize(int width, int height) {
        return configDefaultBitmapMaxSize(new BitmapSize(width, height));
    }

    public BitmapUtils configDefaultAutoRotation(boolean autoRotation) {
        defaultConfig.autoRotation = autoRotation;
        return this;
    }

    /**
     * Empties the memory cache only, since there is no disk cache; because the cache is static,
     * this also drops what every other instance loaded.
     */
    public void clearCache() {
        cache.evictAll();
    }

    /** Holds loads that have not started decoding until resume. */
    public synchronized void pause() {
        paused = true;
    }

    public synchronized void resume() {
        paused = false;
        notifyAll();
    }

    private synchronized void waitWhilePaused() throws InterruptedException {
        while (paused) {
            wait();
        }
    }

    public void display(View container, String uri) {
        display(container, uri, new BitmapLoadCallBack<View>() {
            @Override
            public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                setBitmap(container, bitmap);
            }

            @Override
            public void onLoadFailed(View container, String uri, Drawable drawable) {
                setDrawable(container, drawable);
            }
        });
    }

    public <T extends View> void display(final T container, final String uri, final BitmapLoadCallBack<T> callBack) {
        final BitmapDisplayConfig config = defaultConfig.copy();
        final String key = uri + "@" + (config.maxSize == null ? "" : config.maxSize.getWidth() + "x" + config.maxSize.getHeight())
                + config.autoRotation;
        requested.put(container, key);
        // xUtils fails an empty or null uri at once; here a null uri shows the loading image and
        // fails later from the pool, and an empty one fails only when its file cannot be opened.
        Bitmap cached = uri == null ? null : cache.get(key);
        if (cached != null) {
            callBack.onLoadCompleted(container, uri, cached, config, BitmapLoadFrom.MEMORY_CACHE);
            return;
        }
        if (config.loadingImage != 0) {
            callBack.setDrawable(container, ContextCompat.getDrawable(context, config.loadingImage));
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    waitWhilePaused();
                    bitmap = uri == null ? null : decode(uri, config);
                } catch (IOException | InterruptedException | RuntimeException e) {
                    // shown as a failed load
                }
                final Bitmap result = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!key.equals(requested.get(container))) {
                            return;
                        }
                        if (result != null) {
                            cache.put(key, result);
                            callBack.onLoadCompleted(container, uri, result, config, BitmapLoadFrom.URI);
                        } else {
                            callBack.onLoadFailed(container, uri, config.loadFailedImage == 0 ? null
                                    : ContextCompat.getDrawable(context, config.loadFailedImage));
                        }
                    }
                });
            }
        });
    }

    private static Bitmap decode(String uri, BitmapDisplayConfig config) throws IOException {
        boolean remote = uri.startsWith("http://") || uri.startsWith("https://");
        String path = uri.startsWith("file://") ? uri.substring(7) : uri;
        byte[] data = read(remote ? new URL(uri).openStream() : new FileInputStream(path));
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (config.maxSize != null) {
            options.inJustDecodeBounds = true;
            options.inSampleSize = 1;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            while (options.outWidth / (options.inSampleSize * 2) >= config.maxSize.getWidth()
                    && options.outHeight / (options.inSampleSize * 2) >= config.maxSize.getHeight()) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // camera photos carry their orientation in EXIF
        if (bitmap != null && config.autoRotation && !remote) {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            int degrees = orientation == 6 ? 90 : orientation == 3 ? 180 : orientation == 8 ? 270 : 0;
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        }
        return bitmap;
    }

    private static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
