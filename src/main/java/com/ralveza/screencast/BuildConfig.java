package com.ralveza.screencast;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
