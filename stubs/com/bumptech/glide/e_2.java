// Stand-in for Glide under its shortened name (com.bumptech.glide.e_2): a(Context) and b(Context)
// start a request (ImageRequest).
package com.bumptech.glide;

import android.content.Context;

public final class e_2 {
    public static ImageRequest a(Context context) {
        return new ImageRequest();
    }

    public static ImageRequest b(Context context) {
        return new ImageRequest();
    }
}
