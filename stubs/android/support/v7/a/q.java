// Stand-in for the support library's notification builder (android.support.v7.a.q.b_2): the
// builder of x.d under the name this app calls.
package android.support.v7.a;

import android.content.Context;
import android.support.v4.app.x;

public class q {

    public static class b_2 extends x.d {
        public b_2(Context context) {
            super(context);
        }
    }
}
