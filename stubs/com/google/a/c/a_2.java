// Stand-in for Gson's TypeToken under its shortened name (com.google.a.c.a_2): field b is the type
// captured by an anonymous subclass. (Gson's own TypeToken refuses subclasses of subclasses.)
package com.google.a.c;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class a_2<T> {
    public final Type b = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
}
