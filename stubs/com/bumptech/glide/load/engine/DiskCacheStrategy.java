// Stand-in for Glide's DiskCacheStrategy (com.bumptech.glide.load.engine.DiskCacheStrategy): nothing is cached.
package com.bumptech.glide.load.engine;

/**
 * Only NONE is defined here, whereas Glide's DiskCacheStrategy also offers ALL and other caching
 * choices.
 */
public enum DiskCacheStrategy {
    NONE
}
