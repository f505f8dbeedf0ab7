// Stand-in for Volley's StringRequest under its shortened name (com.a.a.a.j): a GET whose String
// response goes to the listener's a(Object); parsing and delivery are handed to a StringRequest.
package com.a.a.a;

import com.a.a.m;
import com.a.a.o;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class j extends m<String> {
    private final Target target;

    public j(String url, o.b_2 listener, o.a_2 errorListener) {
        super(Method.GET, url, errorListener);
        target = new Target(url, listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        return target.parseNetworkResponse(response);
    }

    @Override
    protected void deliverResponse(String response) {
        target.deliverResponse(response);
    }

    private static final class Target extends StringRequest {
        Target(String url, o.b_2 listener, o.a_2 errorListener) {
            super(url, listener::a, errorListener);
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            return super.parseNetworkResponse(response);
        }

        @Override
        protected void deliverResponse(String response) {
            super.deliverResponse(response);
        }
    }
}
