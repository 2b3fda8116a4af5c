/*
 * Application object that stores itself in a static field when the process starts. It lazily
 * builds one Volley request queue and one image loader, which every screen shares through
 * getInstance. getInstance returns null until onCreate has run.
 */
package com.norratra.manojtiwari.volley;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class AppController extends Application {
    // base URL (such as http://127.0.0.1:8080) that takes the place of scheme and host of every request
    public static final String BACKEND_PROPERTY = "manojtiwari.backend";
    public static Context context;
    private static AppController mInstance;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        context = getApplicationContext();
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // The property is read only when the queue is first built, so changing it later has no
            // effect. Without it the stack is null and Volley picks its default.
            final String backend = System.getProperty(BACKEND_PROPERTY);
            HurlStack stack = backend == null ? null : new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    // The pattern matches a lowercase scheme, "://" and everything up to the first
                    // slash, so path and query are kept. The base URL is used as a replacement
                    // string, so any "$" or backslash in it is treated specially.
                    return originalUrl.replaceFirst("^[a-z]+://[^/]+", backend);
                }
            });
            mRequestQueue = Volley.newRequestQueue(getApplicationContext(), stack);
        }
        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
                // LruCache counts entries here, so at most 20 bitmaps are kept and the least
                // recently used one is dropped first.
                private final LruCache<String, Bitmap> cache = new LruCache<>(20);

                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }
}
