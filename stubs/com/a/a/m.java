// Stand-in for Volley's Request under its shortened name (com.a.a.m): a com.android.volley.Request whose
// field j is its retry policy, applied when the request is queued (n.a).
package com.a.a;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;

public abstract class m<T> extends Request<T> {
    public RetryPolicy j = getRetryPolicy();

    public m(int method, String url, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
    }
}
