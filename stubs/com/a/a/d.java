// Stand-in for Volley's DefaultRetryPolicy under its shortened name (com.a.a.d): (timeout, retries), backoff 1.
package com.a.a;

import com.android.volley.DefaultRetryPolicy;

public class d extends DefaultRetryPolicy {
    public d(int timeoutMs, int retries) {
        super(timeoutMs, retries, 1f);
    }
}
