/*
 * Places guide markers on the map overlay through one shared instance, each drawn from an inflated
 * layout whose upper and lower images follow the point's route guide kind. The batch method clears
 * the overlay, writes each point's coordinates and image ids into a single reused Bundle and
 * passes it to the per-point method. That method renders the layout to a bitmap and adds it as a
 * marker.
 */
package com.baidu.platform.comapi.wnplatform.h;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.walknavi.model.RouteGuideKind;
import com.baidu.platform.comapi.walknavi.b_2;
import com.quliaohuig.shqy.R;

public class a extends ItemizedOverlay {

    private View markerView;
    private ImageView downIcon;
    private ImageView upIcon;
    private Context context;

    private static class Holder {
        static final a a = new a();
    }

    public static a b() {
        return Holder.a;
    }

    private a() {
        super(null, b_2.a().J().a());

    }

    /**
     * ptsY and kinds are read at the same index as ptsX, so they must be at least as long as ptsX.
     */
    public void a(Context context, int[] ptsX, int[] ptsY, int[] kinds) {
        this.context = context;
        Bundle bundle = new Bundle();
        // Old markers are removed first, so each call replaces the whole set instead of adding to
        // it.
        removeAll();
        for (int i = 0; i < ptsX.length; i++) {
            bundle.putDouble("x", ptsX[i]);
            bundle.putDouble("y", ptsY[i]);
            int num = kinds[i];
            int[] routeIds = null;
            // Kinds at or past the enum's size are skipped: with 10 constants, a kind of 12 adds
            // no marker for that point.
            if (num < RouteGuideKind.values().length) {
                RouteGuideKind kind = RouteGuideKind.values()[num];
                routeIds = com.baidu.platform.comapi.walknavi.g.b.c.a(kind);
                // Element 0 of the returned pair sets the upper image and element 1 the lower.
                bundle.putInt("upResId", routeIds[0]);
                bundle.putInt("downResId", routeIds[1]);

                a(context, bundle);
            }
        }
        // The singleton outlives the Activity, so neither it nor the views inflated from it are kept.
        this.context = null;
        markerView = null;
        upIcon = null;
        downIcon = null;
    }

    public void a(Context context, Bundle bundle) {
        double lng = bundle.getDouble("x");
        double lat = bundle.getDouble("y");
        int upResId = bundle.getInt("upResId");
        int downResId = bundle.getInt("downResId");
        // x serves as longitude and y as latitude, and LatLng takes latitude first.
        LatLng mapPt = new LatLng(lat, lng);
        //构建Marker图标
        MarkerOptions option = new MarkerOptions();
        BitmapDescriptor bitmap = a(context, upResId, downResId);
        if (bitmap != null) {
            option.icon(bitmap);
            option.position(mapPt);
            //在地图上添加Marker，并显示
            addItem(option);
        }
    }

    private BitmapDescriptor a(Context context, int upResId, int downResId) {
        try {
            // A Context that is not an Activity fails this cast. The catch turns that into null,
            // so the caller adds no marker.
            markerView = ((Activity) context).getLayoutInflater().inflate(R.layout.wn_guide_marker, null);
            upIcon = markerView.findViewById(R.id.push_notification_small_icon);
            upIcon.setImageResource(upResId);
            downIcon = markerView.findViewById(R.id.push_notification_style_1);
            downIcon.setImageResource(downResId);
            markerView.setDrawingCacheEnabled(true);
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            // Measuring with UNSPECIFIED gives the layout its natural size. Laying it out to that
            // size before buildDrawingCache gives the cache non-zero bounds to capture.
            markerView.measure(w, h);
            markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
            markerView.buildDrawingCache();
            Bitmap bitmap = markerView.getDrawingCache();
            return BitmapDescriptorFactory.fromBitmap(bitmap);
        } catch (Exception e) {
            return null;
        }
    }
}
