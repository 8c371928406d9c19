// Stand-in for the map SDK's MapView, a renderer that no registry serves: a plain view that
// shows nothing.
package com.baidu.mapapi.map;

import android.content.Context;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    public MapView(Context context) {
        super(context);
    }
}
