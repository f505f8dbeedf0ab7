// Stand-in for the Play services state check under its shortened name
// (com.google.android.gms.common.internal.b_2).
package com.google.android.gms.common.internal;

public final class b_2 {
    public static void a(boolean ok, String message) {
        if (!ok) {
            throw new IllegalStateException(message);
        }
    }
}
