package com.facebook.m.t.s;

/**
 * The mediation core's settings that the adapters read.
 */
public final class a_2 {
    // The mediation mode; in mode 6 Amazon answers are reused and MAX banners are made anew per load.
    public static int manT = 0;

    private a_2() {
    }

    public static int getManT() {
        return manT;
    }

    // The custom data handed to MAX with a view or a show.
    public static String gMxCsDai(String customData) {
        return customData;
    }
}
