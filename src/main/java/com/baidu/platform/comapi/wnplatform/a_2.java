package com.baidu.platform.comapi.wnplatform;

/**
 * The walk-navigation platform's state, one per process.
 */
public class a_2 {

    private static final a_2 instance = new a_2();

    private int mode;

    public static a_2 a() {
        return instance;
    }

    /**
     * The mode the engine is in, as the engine set it last.
     */
    public int h() {
        return mode;
    }

    public void a(int mode) {
        this.mode = mode;
    }
}
