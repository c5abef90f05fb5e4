package com.TalteTra.ChineseChess;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
