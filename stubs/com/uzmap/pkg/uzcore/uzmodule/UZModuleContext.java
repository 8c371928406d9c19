// Stand-in for the hybrid-app engine's call context: the JSON arguments of one JS call and its
// callback. The host makes one per call.
package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;

public class UZModuleContext {

    /**
     * The JS callback function(ret, err): one of the two is null.
     */
    public interface Callback {
        void call(JSONObject ret, JSONObject err);
    }

    private final JSONObject args;
    private final Context context;
    private final Callback callback;
    private boolean deleted;

    public UZModuleContext(JSONObject args, Context context, Callback callback) {
        this.args = args;
        this.context = context;
        this.callback = callback;
    }

    public boolean isNull(String name) {
        return args.isNull(name);
    }

    public int optInt(String name) {
        return args.optInt(name);
    }

    public int optInt(String name, int fallback) {
        return args.optInt(name, fallback);
    }

    public long optLong(String name) {
        return args.optLong(name);
    }

    public double optDouble(String name, double fallback) {
        return args.optDouble(name, fallback);
    }

    public boolean optBoolean(String name) {
        return args.optBoolean(name);
    }

    public boolean optBoolean(String name, boolean fallback) {
        return args.optBoolean(name, fallback);
    }

    public String optString(String name) {
        return args.optString(name);
    }

    public String optString(String name, String fallback) {
        return args.optString(name, fallback);
    }

    public JSONObject optJSONObject(String name) {
        return args.optJSONObject(name);
    }

    public JSONArray optJSONArray(String name) {
        return args.optJSONArray(name);
    }

    public void success(JSONObject ret) {
        success(ret, true);
    }

    /**
     * del false keeps the callback for later answers; after an answer with del true, JS gets no
     * more.
     */
    public void success(JSONObject ret, boolean del) {
        answer(ret, null, del);
    }

    public void error(JSONObject err) {
        answer(null, err, true);
    }

    private void answer(JSONObject ret, JSONObject err, boolean del) {
        if (deleted) {
            return;
        }
        deleted = del;
        callback.call(ret, err);
    }

    /**
     * fs:// is the app's files folder, cache:// its cache folder; other paths stay as they are.
     */
    public String makeRealPath(String path) {
        if (path.startsWith("fs://")) {
            return new File(context.getFilesDir(), path.substring(5)).getPath();
        }
        if (path.startsWith("cache://")) {
            return new File(context.getCacheDir(), path.substring(8)).getPath();
        }
        return path;
    }
}
