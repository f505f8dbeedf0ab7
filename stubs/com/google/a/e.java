// Stand-in for Gson under its shortened name (com.google.a.e): a bridge to the real com.google.gson.Gson.
package com.google.a;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class e {
    private final Gson gson = new Gson();

    // Gson.fromJson
    public <T> T a(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
