package com.baidu.platform.comapi.walknavi.g.b;

import com.baidu.mapapi.walknavi.model.RouteGuideKind;
import com.quliaohuig.shqy.R;

/**
 * Route-guide marker images.
 */
public class c {

    /**
     * Icons in the order of RouteGuideKind.
     */
    private static final int[] kindIcons = {R.drawable.wn_kind_start, R.drawable.wn_kind_front,
            R.drawable.wn_kind_right_front, R.drawable.wn_kind_right, R.drawable.wn_kind_right_back,
            R.drawable.wn_kind_back, R.drawable.wn_kind_left_back, R.drawable.wn_kind_left,
            R.drawable.wn_kind_left_front, R.drawable.wn_kind_end};

    /**
     * Gives {up, down}: the kind's icon and the marker's base.
     */
    public static int[] a(RouteGuideKind kind) {
        return new int[]{kindIcons[kind.ordinal()], R.drawable.wn_guide_base};
    }
}
