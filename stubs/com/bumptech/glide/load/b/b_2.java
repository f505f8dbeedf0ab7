// Stand-in for Glide's DiskCacheStrategy under its shortened name (com.bumptech.glide.load.b.b_2):
// nothing is cached.
package com.bumptech.glide.load.b;

public enum b_2 {
    NONE
}
