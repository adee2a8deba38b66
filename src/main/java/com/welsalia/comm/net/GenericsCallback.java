package com.welsalia.comm.net;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

/**
 * Result of an HttpBuiler call, delivered on the main thread. The reply is parsed into T, read
 * from the type argument of the (anonymous) subclass.
 */
public abstract class GenericsCallback<T> {
    final JsonGenericsSerializator serializator;
    final Type type;

    public GenericsCallback(JsonGenericsSerializator serializator) {
        this.serializator = serializator;
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
