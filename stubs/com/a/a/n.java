// Stand-in for Volley's RequestQueue under its shortened name (com.a.a.n): a bridge to
// com.android.volley.RequestQueue.
package com.a.a;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class n {
    public final RequestQueue queue;

    public n(RequestQueue queue) {
        this.queue = queue;
    }

    // RequestQueue.add; a com.a.a.m request gets its field j as retry policy first
    public <T> Request<T> a(Request<T> request) {
        if (request instanceof m) {
            request.setRetryPolicy(((m<?>) request).j);
        }
        return queue.add(request);
    }
}
