// Stand-in for a Glide request: the image at the url is fetched over HTTP off the main thread and set
// on the view on the main thread; a failed fetch leaves the view as it is. Size, transform and cache
// options are ignored (nothing is cached).
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageRequest {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "image-fetch");
        t.setDaemon(true);
        return t;
    });

    private String url;

    public ImageRequest load(String url) {
        this.url = url;
        return this;
    }

    public ImageRequest override(int width, int height) {
        return this;
    }

    // transform options
    public ImageRequest a() {
        return this;
    }

    public ImageRequest b() {
        return this;
    }

    public ImageRequest c() {
        return this;
    }

    public ImageRequest diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    public void into(final ImageView view) {
        final String url = this.url;
        EXECUTOR.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                final Bitmap bitmap;
                try (InputStream in = connection.getInputStream()) {
                    // The image is decoded at full size; Glide downsamples it to the view's or the
                    // override size.
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
                if (bitmap != null) {
                    new Handler(Looper.getMainLooper()).post(() -> view.setImageBitmap(bitmap));
                }
            } catch (Exception e) {
                // the view keeps what it shows
            }
        });
    }
}
