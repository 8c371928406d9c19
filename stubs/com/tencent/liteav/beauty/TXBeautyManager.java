// Stand-in for the real-time audio/video SDK's beauty manager. There is no picture to change: it
// only takes the calls, and each goes to the Android log.
package com.tencent.liteav.beauty;

import android.graphics.Bitmap;
import android.util.Log;

public class TXBeautyManager {

    private static void log(String call) {
        Log.i("TRTCCloud", call);
    }

    public void setBeautyStyle(int style) {
        log("setBeautyStyle(" + style + ")");
    }

    public void setBeautyLevel(float level) {
        log("setBeautyLevel(" + level + ")");
    }

    public void setWhitenessLevel(float level) {
        log("setWhitenessLevel(" + level + ")");
    }

    public void setRuddyLevel(float level) {
        log("setRuddyLevel(" + level + ")");
    }

    public void enableSharpnessEnhancement(boolean enable) {
        log("enableSharpnessEnhancement(" + enable + ")");
    }

    public void setFilter(Bitmap image) {
        log("setFilter(" + image + ")");
    }

    public void setFilterStrength(float strength) {
        log("setFilterStrength(" + strength + ")");
    }
}
