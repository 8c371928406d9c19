import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * The start of RYTrtc. It does the hybrid-app engine's part: puts a page into an Activity, loads
 * the class that module.json names, and makes each call of a calls file (-Dcalls=path, default
 * example/calls.json), a JSON array of {"method": name, "args": {...}}. Each call is followed by
 * a second of the page's time. It prints what the stand-in SDK was asked, then every answer that
 * came meanwhile, on this call's callback or an earlier one's, events included.
 */
@RunWith(RobolectricTestRunner.class)
public class RYTrtcExample {

    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UZWebView page = new UZWebView(activity);
        activity.setContentView(page);
        JSONObject module = new JSONObject(read("module.json"));
        Class<?> moduleClass = Class.forName(module.getString("class"));
        Object instance = moduleClass.getConstructor(UZWebView.class).newInstance(page);
        JSONArray calls = new JSONArray(read(System.getProperty("calls", "example/calls.json")));
        StringBuilder answers = new StringBuilder();
        for (int i = 0; i < calls.length(); i++) {
            String method = calls.getJSONObject(i).getString("method");
            JSONObject args = calls.getJSONObject(i).optJSONObject("args");
            args = args != null ? args : new JSONObject();
            System.out.println(module.getString("name") + "." + method + "(" + args + ")");
            UZModuleContext context = new UZModuleContext(args, activity, (ret, err) ->
                    answers.append("  ").append(method).append(ret != null ? " ret " + ret : " err " + err).append('\n'));
            try {
                moduleClass.getMethod("jsmethod_" + method, UZModuleContext.class).invoke(instance, context);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            } catch (NoSuchMethodException e) {
                answers.append("  no such method\n");
            } catch (InvocationTargetException e) {
                answers.append("  threw ").append(e.getCause()).append('\n');
            }
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TRTCCloud")) {
                System.out.println("  SDK " + item.msg);
            }
            ShadowLog.clear();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                System.out.println("  opened " + started);
            }
            System.out.print(answers);
            answers.setLength(0);
        }
    }
}
