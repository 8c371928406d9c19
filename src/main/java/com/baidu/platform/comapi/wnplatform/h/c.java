/*
 * Places numbered waypoint markers on the map overlay through one shared instance. The batch
 * method clears the overlay, writes each point's coordinates and index into a single reused Bundle
 * and hands it to the per-point method. That method renders an inflated layout to a bitmap and
 * adds it as a marker. Points whose rendering fails get no marker.
 */
package com.baidu.platform.comapi.wnplatform.h;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.platform.comapi.walknavi.b_2;
import com.baidu.platform.comapi.wnplatform.a_2;
import com.quliaohuig.shqy.R;

public class c extends ItemizedOverlay {

    private ImageView pinImage;
    private TextView indexText;
    private View markerView;
    private Context context;

    private static class Holder {
        static final c a = new c();
    }

    public static c b() {
        return Holder.a;
    }

    private c() {
        super(null, b_2.a().J().a());

    }

    /**
     * 批量添加标记点
     *
     * @param context 用于加载布局的Activity
     * @param ptsX    x坐标
     * @param ptsY    y坐标
     * @param indexes 标记序号
     */
    public void a(Context context, int[] ptsX, int[] ptsY, int[] indexes) {
        // ptsY and indexes are read at the same position as ptsX, so they must be at least as long
        // as ptsX.
        this.context = context;
        Bundle bundle = new Bundle();
        removeAll();
        for (int i = 0; i < ptsX.length; i++) {
            bundle.putDouble("x", ptsX[i]);
            bundle.putDouble("y", ptsY[i]);
            // The Bundle is overwritten on each pass, so the per-point method only reads the
            // current point's values.
            bundle.putInt("index", indexes[i]);
            a(context,bundle);
        }
        // The singleton outlives the Activity, so neither it nor the views inflated from it are kept.
        this.context = null;
        markerView = null;
        indexText = null;
        pinImage = null;
    }

    private void a(Context context,Bundle bundle) {
        double lng = bundle.getDouble("x");
        double lat = bundle.getDouble("y");
        int index = bundle.getInt("index");
        com.baidu.platform.comapi.wnplatform.d.a.a("tag", "addItem:lng:" + lng + "lat:" + lat + "index:" + index);
        // x is used as longitude and y as latitude, and LatLng takes latitude first.
        LatLng mapPt = new LatLng(lat, lng);
        //构建Marker图标
        MarkerOptions option = new MarkerOptions();
        BitmapDescriptor bitmap = a(context, index);
        if (bitmap != null) {
            option.icon(bitmap);
            option.position(mapPt);
            //在地图上添加Marker，并显示
            addItem(option);
        }
    }

    private BitmapDescriptor a(Context context, int markerIndex) {
        try {
            markerView = ((Activity) context).getLayoutInflater().inflate(R.layout.wn_waypoint_marker, null);
            indexText = markerView.findViewById(R.id.push_notification_null);
            pinImage = markerView.findViewById(R.id.push_notification_main_layout);
            // When h() returns 2, the label shows the index, so 3 shows "3". Otherwise every
            // marker shows the same fixed character "途".
            if (a_2.a().h() == 2) {
                indexText.setText(markerIndex + "");
            } else {
                indexText.setText("途");
            }
            markerView.setDrawingCacheEnabled(true);
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            // Measure and layout at the natural size must run before buildDrawingCache, or the
            // view has zero size and there is no bitmap to capture.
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
