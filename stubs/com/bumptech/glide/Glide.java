// Stand-in for Glide (com.bumptech.glide.Glide): with(Context) starts a request (ImageRequest).
package com.bumptech.glide;

import android.content.Context;

public final class Glide {
    public static ImageRequest with(Context context) {
        // The context is ignored; Glide ties the request to its lifecycle.
        return new ImageRequest();
    }
}
