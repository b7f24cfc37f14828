package com.zs.lwzb.uc;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
