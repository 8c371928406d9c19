/*
 * Sends platform messages to Android's debug log under the caller's tag.
 */
package com.baidu.platform.comapi.wnplatform.d;

import android.util.Log;

/**
 * The platform's log.
 */
public class a {

    public static void a(String tag, String msg) {
        Log.d(tag, msg);
    }
}
