// Stand-in for the support library's LruCache (android.support.v4.g.f), on android.util.LruCache.
package android.support.v4.g;

import android.util.LruCache;

public class f<K, V> extends LruCache<K, V> {

    public f(int maxSize) {
        super(maxSize);
    }
}
