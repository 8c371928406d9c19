import android.app.Activity;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.platform.comapi.walknavi.b_2;
import com.baidu.platform.comapi.wnplatform.a_2;
import com.baidu.platform.comapi.wnplatform.h.a;
import com.baidu.platform.comapi.wnplatform.h.c;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * The start of the walk-navigation overlays. It does the walk-navigation page's part: makes the
 * map, hands it to the engine, sets the mode and calls both overlays with the points of a markers
 * file (-Dmarkers=path, default example/markers.json: xs, ys, kinds, indexes, mode), then prints
 * each marker placed.
 */
@RunWith(RobolectricTestRunner.class)
public class WalkNaviOverlayExample {

    private static int[] ints(JSONObject json, String name) throws Exception {
        JSONArray array = json.getJSONArray(name);
        int[] values = new int[array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.getInt(i);
        }
        return values;
    }

    private static void print(String overlay, List<MarkerOptions> markers) {
        System.out.println(overlay + ": " + markers.size() + " markers");
        for (MarkerOptions marker : markers) {
            System.out.println("  at latitude " + marker.getPosition().latitude + ", longitude " + marker.getPosition().longitude
                    + ", icon " + marker.getIcon().getBitmap().getWidth() + "x" + marker.getIcon().getBitmap().getHeight());
        }
    }

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapView mapView = new MapView(activity);
        activity.setContentView(mapView);
        b_2.a().J().a(mapView);
        String path = System.getProperty("markers", "example/markers.json");
        JSONObject markers = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        a_2.a().a(markers.optInt("mode"));
        a.b().a(activity, ints(markers, "xs"), ints(markers, "ys"), ints(markers, "kinds"));
        print("route-guide", a.b().getAllItem());
        c.b().a(activity, ints(markers, "xs"), ints(markers, "ys"), ints(markers, "indexes"));
        print("waypoint", c.b().getAllItem());
    }
}
