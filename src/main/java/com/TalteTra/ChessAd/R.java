package com.TalteTra.ChessAd;

public final class R {
    public static final class layout {
        public static final int main=0x7f030000;
    }
}
