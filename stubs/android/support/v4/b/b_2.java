// Stand-in for the support library's intent helper (android.support.v4.b.b_2): only the member
// this app calls.
package android.support.v4.b;

import android.content.ComponentName;
import android.content.Intent;

public final class b_2 {

    // An intent that restarts the task at the activity.
    public static Intent b(ComponentName component) {
        return Intent.makeRestartActivityTask(component);
    }
}
