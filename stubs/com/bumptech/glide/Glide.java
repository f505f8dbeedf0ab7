// Stand-in for Glide (com.bumptech.glide.Glide): a(Context) and b(Context) start a request (ImageRequest).
package com.bumptech.glide;

import android.content.Context;

public final class Glide {
    public static ImageRequest a(Context context) {
        return new ImageRequest();
    }

    public static ImageRequest b(Context context) {
        return new ImageRequest();
    }
}
