// Stand-in for the support library's LinearLayoutManager (android.support.v7.widget.LinearLayoutManager):
// only what this app calls. The stand-in RecyclerView is a vertical list, so nothing is kept.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager {
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    }
}
