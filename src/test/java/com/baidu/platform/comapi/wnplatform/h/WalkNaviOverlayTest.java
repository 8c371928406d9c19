/*
 * Calls the route-guide overlay a and the waypoint overlay c from this package with parallel x, y
 * and value arrays, after setUp hands a new MapView to the engine's map holder as the page would.
 * PageActivity records each TextView that marker layouts inflate, so a test can read the labels in
 * inflation order. Positions are compared as "latitude,longitude" strings built from each
 * MarkerOptions. The mode lives in a_2, a process-wide singleton, so a test sets it before every
 * call whose result depends on it.
 */
package com.baidu.platform.comapi.wnplatform.h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.walknavi.model.RouteGuideKind;
import com.baidu.platform.comapi.walknavi.b_2;
import com.baidu.platform.comapi.wnplatform.a_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The walk-navigation page's two marker overlays, called as the page calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class WalkNaviOverlayTest {

    /**
     * The page's Activity, which keeps the labels that the marker layouts inflate.
     */
    public static class PageActivity extends Activity {

        /**
         * Filled in inflation order and never cleared, so labels from successive overlay calls add
         * up in one list.
         */
        final List<TextView> labels = new ArrayList<>();

        @Override
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            // Only the plain TextView tag is built and recorded here; every other name goes to
            // Activity's default handling.
            if (name.equals("TextView")) {
                TextView label = new TextView(context, attrs);
                labels.add(label);
                return label;
            }
            return super.onCreateView(parent, name, context, attrs);
        }
    }

    private PageActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(PageActivity.class).setup().get();
        // Mirrors the page: the engine's map holder gets a MapView before any overlay is called.
        b_2.a().J().a(new MapView(activity));
    }

    private static List<String> positions(List<MarkerOptions> markers) {
        List<String> positions = new ArrayList<>();
        for (MarkerOptions marker : markers) {
            // Latitude comes from the y array and longitude from the x array, so x 116 with y 39
            // reads 39.0,116.0.
            positions.add(marker.getPosition().latitude + "," + marker.getPosition().longitude);
        }
        return positions;
    }

    @Test
    public void routeGuideMarkerForEachPointWhoseKindIsInRange() {
        // end is 10, so kinds 0 and 9 are in range while 10 and 13 are not; only the first and
        // third points are expected to get markers.
        int end = RouteGuideKind.values().length;
        a.b().a(activity, new int[]{116, 117, 118, 119}, new int[]{39, 40, 41, 42}, new int[]{0, end, end - 1, end + 3});
        List<MarkerOptions> markers = a.b().getAllItem();
        assertEquals(Arrays.asList("39.0,116.0", "41.0,118.0"), positions(markers));
        // The first marker's icon is expected to be a bitmap with a nonzero width and height.
        Bitmap icon = markers.get(0).getIcon().getBitmap();
        assertTrue(icon.getWidth() > 0 && icon.getHeight() > 0);
    }

    @Test
    public void waypointMarkerForEachPointLabelledByIndexOnlyInMode2() {
        a_2.a().a(2);
        c.b().a(activity, new int[]{116, 117}, new int[]{39, 40}, new int[]{7, 8});
        assertEquals(Arrays.asList("39.0,116.0", "40.0,117.0"), positions(c.b().getAllItem()));
        a_2.a().a(1);
        c.b().a(activity, new int[]{118}, new int[]{41}, new int[]{9});
        List<String> labels = new ArrayList<>();
        for (TextView label : activity.labels) {
            labels.add(label.getText().toString());
        }
        // The labels span both calls: the indexes 7 and 8 from mode 2, then a fixed text instead
        // of index 9 in mode 1.
        assertEquals(Arrays.asList("7", "8", "途"), labels);
    }

    @Test
    public void eachBatchReplacesTheLast() {
        a.b().a(activity, new int[]{1, 2}, new int[]{3, 4}, new int[]{1, 2});
        a.b().a(activity, new int[]{5}, new int[]{6}, new int[]{3});
        c.b().a(activity, new int[]{1, 2}, new int[]{3, 4}, new int[]{1, 2});
        c.b().a(activity, new int[]{5}, new int[]{6}, new int[]{3});
        // Each overlay is expected to keep only the second batch's single point.
        assertEquals(Arrays.asList("6.0,5.0"), positions(a.b().getAllItem()));
        assertEquals(Arrays.asList("6.0,5.0"), positions(c.b().getAllItem()));
    }

    @Test
    public void contextThatIsNotAnActivityDropsThePoints() {
        // The Application is a Context but not an Activity, and both overlays are expected to
        // place nothing for it.
        a.b().a(activity.getApplication(), new int[]{1}, new int[]{2}, new int[]{1});
        c.b().a(activity.getApplication(), new int[]{1}, new int[]{2}, new int[]{1});
        assertTrue(a.b().getAllItem().isEmpty());
        assertTrue(c.b().getAllItem().isEmpty());
    }
}
