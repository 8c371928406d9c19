package com.baidu.platform.comapi.wnplatform;

/**
 * The walk-navigation platform's state, one per process.
 */
public class a_2 {

    private static final a_2 a = new a_2();

    private int b;

    public static a_2 a() {
        return a;
    }

    /**
     * The mode the engine is in, as the engine set it last.
     */
    public int h() {
        return b;
    }

    public void a(int mode) {
        this.b = mode;
    }
}
