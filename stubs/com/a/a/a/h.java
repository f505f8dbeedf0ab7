// Stand-in for Volley's ImageLoader under its shortened name (com.a.a.a.h): a bridge to
// com.android.volley.toolbox.ImageLoader over the queue of an n.
package com.a.a.a;

import android.graphics.Bitmap;

import com.a.a.n;
import com.android.volley.toolbox.ImageLoader;

public class h extends ImageLoader {
    public h(n queue, a_2 cache) {
        super(queue.queue, cache);
    }

    // ImageLoader.ImageCache: the app subclasses it empty, so it keeps nothing
    public abstract static class a_2 implements ImageLoader.ImageCache {
        @Override
        public Bitmap getBitmap(String url) {
            return null;
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
        }
    }
}
