// Stand-in for Volley's Response under its shortened name (com.a.a.o): its two listener types.
package com.a.a;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class o {
    // Response.Listener: the response goes to a(Object)
    public abstract static class b_2 implements Response.Listener<Object> {
        public abstract void a(Object response);

        @Override
        public void onResponse(Object response) {
            a(response);
        }
    }

    // Response.ErrorListener: where the app subclasses it empty, errors are dropped
    public abstract static class a_2 implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
        }
    }
}
