// Stand-in for the hybrid-app engine's page view, a whole host program that no registry serves.
// The host puts the page into its Activity; modules' views go into it. A frame of the page is a
// child view whose tag is the frame's name.
package com.uzmap.pkg.uzcore;

import android.app.Activity;
import android.widget.RelativeLayout;

public class UZWebView extends RelativeLayout {

    public UZWebView(Activity activity) {
        super(activity);
    }
}
