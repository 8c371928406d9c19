// Stand-in for the hybrid-app engine's module base class: the page's Activity, and views put
// into the page and taken out again.
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;

public class UZModule {

    private final UZWebView webView;

    public UZModule(UZWebView webView) {
        this.webView = webView;
    }

    public Activity context() {
        return (Activity) webView.getContext();
    }

    public Activity getContext() {
        return context();
    }

    public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params) {
        webView.addView(view, params);
    }

    /**
     * Adds the view to the frame named fixedOn where the page holds one, else to the page. The
     * stand-in has no scrolling, so fixed changes nothing.
     */
    public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params, String fixedOn, boolean fixed) {
        View frame = webView.findViewWithTag(fixedOn);
        if (frame instanceof ViewGroup) {
            ((ViewGroup) frame).addView(view, params);
        } else {
            webView.addView(view, params);
        }
    }

    public void removeViewFromCurWindow(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
