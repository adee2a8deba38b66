/*
 * Collects a URL, a tag and a JSON body. execute then posts them through one shared OkHttpClient
 * and hands the parsed reply, or the error, to a GenericsCallback on the main looper.
 */
package com.welsalia.comm.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a JSON string with OkHttp: postStringBuilder(url, tag).content(json).build().execute(cb).
 */
public class HttpBuiler {
    /**
     * A single static client is reused by every request, so the requests share its connection pool
     * and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private final Request.Builder request;
    /**
     * The body defaults to an empty string when content is never called.
     */
    private String content = "";

    private HttpBuiler(String url, Object tag) {
        request = new Request.Builder().url(url).tag(tag);
    }

    public static HttpBuiler postStringBuilder(String url, Object tag) {
        return new HttpBuiler(url, tag);
    }

    public HttpBuiler content(String json) {
        content = json;
        return this;
    }

    /** Returns this builder, now ready to execute. */
    public HttpBuiler build() {
        return this;
    }

    /** Sends the request off the main thread; a reply that can't be parsed goes to onError. */
    public <T> void execute(GenericsCallback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        // enqueue runs the call on OkHttp's dispatcher threads, so both outcomes are posted back
        // through main. Every callback receives id 0.
        CLIENT.newCall(request.post(RequestBody.create(content, JSON)).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    // body().string() reads the whole body. An unreadable body or a Gson failure
                    // lands in the catch and goes to onError, the same as a network failure.
                    T result = callback.serializator.transform(r.body().string(), callback.type);
                    main.post(() -> callback.onResponse(result, 0));
                } catch (Exception e) {
                    main.post(() -> callback.onError(call, e, 0));
                }
            }
        });
    }
}
