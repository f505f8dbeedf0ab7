package com.seldedor.quranabdullahalibasfar.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.g.f;

import com.a.a.a.h;
import com.a.a.a.k;
import com.a.a.n;
import com.android.volley.Request;

/**
 * A single instance per process, created on the first getInstance. Later calls ignore their
 * context.
 */
public final class VolleySingleton {
    private static VolleySingleton instance;
    private n requestQueue;
    private h imageLoader;
    private static Context context;

    private VolleySingleton(Context context) {
        this.context = context;
        requestQueue = getRequestQueue();

        imageLoader = new h(requestQueue,
                new h.a_2() {
                    private final f<String, Bitmap>
                            cache = new f<>(20);

                } );
    }

    private n getRequestQueue() {
        if (requestQueue == null) {
            // The queue is created lazily from the application context of the context given first.
            requestQueue = k.a(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingleton(context);
        }
        return instance;
    }

    public<T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().a(req);
    }
}
