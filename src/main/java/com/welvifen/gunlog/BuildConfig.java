package com.welvifen.gunlog;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
