package com.weltetia.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.app.util.image.JDDisplayImageOptions;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the host app's image loader (stubs/). A SimpleDraweeView is handed the URL (Fresco,
 * initialised by HostApplication, loads it); any other ImageView gets the bitmap decoded on a
 * background thread from an http/https/file URL and set on the main thread. The options'
 * placeholders show while the URL is empty, loading or failed.
 */
public class JDImageUtils {
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "JDImageUtils-loader");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Last URL asked for per view, so a late load does not overwrite a newer one. */
    private static final Map<ImageView, String> REQUESTED = new WeakHashMap<>();

    public static void displayImage(String url, ImageView view) {
        displayImage(url, view, null);
    }

    public static void displayImage(final String url, final ImageView view, JDDisplayImageOptions options) {
        if (view == null) {
            return;
        }
        final int emptyId = options == null ? 0 : options.getImageForEmptyUri();
        final int loadingId = options == null ? 0 : options.getImageOnLoading();
        final int failId = options == null ? 0 : options.getImageOnFail();

        if (view instanceof SimpleDraweeView) {
            SimpleDraweeView draweeView = (SimpleDraweeView) view;
            if (options != null && draweeView.hasHierarchy()) {
                GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
                int placeholder = TextUtils.isEmpty(url) ? emptyId : loadingId;
                if (placeholder != 0) {
                    hierarchy.setPlaceholderImage(placeholder);
                }
                if (failId != 0) {
                    hierarchy.setFailureImage(failId);
                }
            }
            draweeView.setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
            return;
        }

        synchronized (REQUESTED) {
            REQUESTED.put(view, url);
        }
        if (TextUtils.isEmpty(url)) {
            setResource(view, emptyId);
            return;
        }
        setResource(view, loadingId);
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(url);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (REQUESTED) {
                            if (!url.equals(REQUESTED.get(view))) {
                                return;
                            }
                        }
                        if (bitmap != null) {
                            view.setImageBitmap(bitmap);
                        } else {
                            setResource(view, failId);
                        }
                    }
                });
            }
        });
    }

    private static void setResource(ImageView view, int resId) {
        if (resId != 0) {
            view.setImageResource(resId);
        } else {
            view.setImageDrawable(null);
        }
    }

    private static Bitmap decode(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        try {
            if (scheme == null || "file".equals(scheme)) {
                return BitmapFactory.decodeFile(scheme == null ? url : uri.getPath());
            }
            if ("http".equals(scheme) || "https".equals(scheme)) {
                try (InputStream in = new URL(url).openStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            }
        } catch (Exception e) {
            android.util.Log.w("JDImageUtils", "cannot load " + url, e);
        }
        return null;
    }
}
