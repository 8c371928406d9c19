/*
 * Builds one module per host from the class that module.json names and calls its jsmethod_ methods
 * reflectively, each with a UZModuleContext whose callback appends every ret or err to a list
 * handed back to the caller. That list stays live after call returns, so answers the module
 * delivers later, such as listener events, keep landing in it; events and event then pick out the
 * entries carrying an eventType. sdk reads and clears the TRTCCloud log lines. Peers are extra
 * sub-cloud clients in room 1 that record what they hear, and close destroys the module and exits
 * every peer.
 */
package com.garviren.tencenttrtc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Does the engine's part for the tests: a page in an Activity, the module that module.json names,
 * and a call context per call whose answers are kept in order.
 */
class ModuleHost {

    /**
     * Field initializers run before the constructor body, so the Activity and page exist when the
     * page is made the content view.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final UZWebView page = new UZWebView(activity);
    final UZModule module;
    /**
     * Every peer made through peer(), kept so close() can take each one out of the room.
     */
    private final List<Peer> peers = new ArrayList<>();

    ModuleHost() throws Exception {
        activity.setContentView(page);
        JSONObject json = new JSONObject(new String(Files.readAllBytes(Paths.get("module.json")), StandardCharsets.UTF_8));
        // The named class needs a public constructor taking the UZWebView and must be a UZModule,
        // or the cast throws ClassCastException.
        module = (UZModule) Class.forName(json.getString("class")).getConstructor(UZWebView.class).newInstance(page);
    }

    /**
     * Answers of jsmethod_name(args): ret, or err, which holds a code; later ones as they come.
     */
    List<JSONObject> call(String name, String args) throws Exception {
        List<JSONObject> answers = new ArrayList<>();
        // The list is captured by the callback, so answers that arrive after this method returns
        // still append to the caller's list; ret is kept when both are set.
        UZModuleContext context = new UZModuleContext(new JSONObject(args), activity,
                (ret, err) -> answers.add(ret != null ? ret : err));
        // A missing jsmethod_ method throws NoSuchMethodException, and an exception thrown by the
        // method arrives wrapped in InvocationTargetException.
        module.getClass().getMethod("jsmethod_" + name, UZModuleContext.class).invoke(module, context);
        // idle() runs only main-looper tasks already due, so answers posted with a delay are not
        // in the list yet when this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return answers;
    }

    JSONObject answer(String name, String args) throws Exception {
        List<JSONObject> answers = call(name, args);
        // null when the call had given no answer by the time call returned.
        return answers.isEmpty() ? null : answers.get(0);
    }

    /**
     * The answer of an enterRoom as user u1, room 1, scene 0.
     */
    JSONObject enter() throws Exception {
        // Room 1 is the same room every Peer enters.
        return answer("enterRoom", "{params:{sdkAppId:1400,userId:'u1',userSig:'s',roomId:1},scene:0}");
    }

    /**
     * The events among answers, by eventType.
     */
    static List<String> events(List<JSONObject> answers) {
        List<String> types = new ArrayList<>();
        for (JSONObject answer : answers) {
            // Answers without eventType, such as a plain status answer, are skipped.
            if (answer.has("eventType")) {
                types.add(answer.optString("eventType"));
            }
        }
        return types;
    }

    static JSONObject event(List<JSONObject> answers, String type) {
        for (JSONObject answer : answers) {
            // Returns the first answer of that type in arrival order, or null when none came.
            if (type.equals(answer.optString("eventType"))) {
                return answer;
            }
        }
        return null;
    }

    /**
     * What the stand-in SDK was asked, since the last look.
     */
    static String sdk() {
        StringBuilder calls = new StringBuilder();
        // Only lines tagged TRTCCloud count, one per line in log order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TRTCCloud")) {
            calls.append(item.msg).append('\n');
        }
        // Clearing drops every tag's log, so the next sdk() sees only what was logged after this
        // one.
        ShadowLog.clear();
        return calls.toString();
    }

    Peer peer(String userId) {
        Peer peer = new Peer(userId);
        peers.add(peer);
        return peer;
    }

    void close() throws Exception {
        // The module is destroyed first, then every peer exits its room.
        call("destroy", "{}");
        for (Peer peer : peers) {
            peer.cloud.exitRoom();
        }
    }

    /**
     * A second client in room 1, on a sub-cloud, with what it heard.
     */
    class Peer extends TRTCCloudListener {

        /**
         * Each peer gets its own sub-cloud from the shared instance for the host's Activity.
         */
        final TRTCCloud cloud = TRTCCloud.sharedInstance(activity).createSubCloud();
        final List<String> heard = new ArrayList<>();

        Peer(String userId) {
            // The listener is set before enterRoom so the peer hears everything from its own entry
            // onward.
            cloud.setListener(this);
            TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
            params.userId = userId;
            // Only userId and roomId are set; room 1 is the room that enter() uses.
            params.roomId = 1;
            cloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            // Each callback appends one short line, such as enter u1, so tests can compare heard
            // with a plain list.
            heard.add("enter " + userId);
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            heard.add("leave " + userId);
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            heard.add("video " + userId + " " + available);
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            heard.add("audio " + userId + " " + available);
        }

        @Override
        public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
            // Payloads are decoded as UTF-8, giving lines such as cmd u1 3 1 followed by the text.
            heard.add("cmd " + userId + " " + cmdID + " " + seq + " " + new String(message, StandardCharsets.UTF_8));
        }

        @Override
        public void onRecvSEIMsg(String userId, byte[] data) {
            heard.add("sei " + userId + " " + new String(data, StandardCharsets.UTF_8));
        }
    }
}
