/*
 * Bridges the TRTC audio and video SDK to JavaScript running in the host web view. The jsmethod_
 * entry points take their arguments from a UZModuleContext, check the required keys, and convert
 * integer codes through RYTrtcDataModel. They then call TRTCCloud or one of its device, beauty or
 * audio-effect managers, and answer with a small JSON object. jsmethod_init must run before the
 * others, because it creates the shared TRTCCloud, the data model, the remote-view map and the
 * three managers that the other methods dereference. Events travel the other way: setTrtcListener
 * keeps its context open, and each forwarded SDK event is posted there as JSON with an eventType
 * key. Replies follow one scheme: success carries status, missing or invalid arguments give error
 * code 110, and reported failures give 911 or the SDK's own result code.
 */
package com.garviren.tencenttrtc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All session state lives in instance fields of this module object: the SDK handle, its managers,
 * the render views and two long-lived callback contexts. The jsmethod_ methods read and write
 * these fields, and none of them is synchronized.
 */
public class RYTrtc extends UZModule {
    /**
     * Set by jsmethod_init from the SDK's shared instance. It stays null until then, so any method
     * that touches it before init throws a NullPointerException.
     */
    private TRTCCloud mTRTCCloud;

    /**
     * Context of the latest setTrtcListener call, kept open so that SDK events can be posted to it
     * with success(ret, false). Each listener callback reads this field at the moment the event
     * fires, so setting it to null in removeTrtcListener makes later callbacks return without
     * posting anything.
     */
    private UZModuleContext rtcListenCallback;

    /**
     * Remote render views keyed by userId. startRemoteView puts a view in, and stopRemoteView and
     * stopAllRemoteView take views out. Each removal from the map is paired with removing the same
     * view from the web window, which keeps the tracked views and the shown views in step.
     */
    private Map<String, TXCloudVideoView> mRemoteViewList;

    /**
     * Created in init. The integer codes for roles, scenes, stream types, resolutions, render
     * modes, audio routes and effect types pass through it on the way into the SDK. Stream types,
     * audio routes and volume lists pass back through it on the way out to JS.
     */
    private RYTrtcDataModel dataModel;

    /**
     * Holds the TRTCCloud returned by the latest createSubCloud call, and destroySubCloud hands
     * this same reference back to the SDK. Only one sub cloud is remembered, so a second
     * createSubCloud call overwrites the reference to the first.
     */
    private TRTCCloud mSubCloud;

    /**
     * Only hands the web view to UZModule. No SDK object, map or data model exists until
     * jsmethod_init runs.
     */
    public RYTrtc(UZWebView webView) {
        super(webView);
    }


    /**
     * 获取 TRTCCloud 单例对象。
     *
     * @param moduleContext
     */
    public void jsmethod_init(UZModuleContext moduleContext) {
        // Asks for the missing storage, camera and microphone permissions on Android M and later.
        // The boolean it returns is ignored, so init carries on and creates the SDK objects while
        // the system permission dialog may still be open.
        checkPermission();
        // The remote-view map and the data model are allocated here together with the SDK objects
        // below. This keeps init as the one place that prepares all the shared state the other
        // methods rely on.
        mRemoteViewList = new HashMap<String, TXCloudVideoView>();
        dataModel = new RYTrtcDataModel();

        // sharedInstance returns the single TRTCCloud for this Android context. The three managers
        // fetched next come from this instance, so they also exist only after init.
        mTRTCCloud = TRTCCloud.sharedInstance(this.context());

        // The device, beauty and audio-effect managers are cached in fields that are declared
        // beside their API groups further down. Those groups call the cached objects directly and
        // do not go through mTRTCCloud each time.
        mDeviceManager = mTRTCCloud.getDeviceManager();
        mBeautyManager = mTRTCCloud.getBeautyManager();
        mAudioEffectManager = mTRTCCloud.getAudioEffectManager();
        callbackSucc(moduleContext);
    }

    /**
     * 设置 TRTC 事件回调函数
     *
     * @param moduleContext
     */
    public void jsmethod_setTrtcListener(UZModuleContext moduleContext) {
        // The context is stored before setListener so that the new listener, which reads this
        // field on every event, already has a target for its first event.
        this.rtcListenCallback = moduleContext;
        //设置回调
        mTRTCCloud.setListener(getTRTCCloudListener());
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The false flag keeps this context alive after the first reply, because the same context
        // later carries the forwarded SDK events. JS first receives {status:true} on it, then
        // objects that each have an eventType key.
        this.rtcListenCallback.success(ret, false);
    }

    //创建把 TRTC 事件转发给 JS 回调的监听器
    private TRTCCloudListener getTRTCCloudListener() {
        // Each callback calls the superclass method first. Callbacks that forward an event then
        // return early when rtcListenCallback is null, build a JSON object whose eventType names
        // the event, and post it with success(ret, false) so the listener context stays open for
        // the next event.
        return new TRTCCloudListener() {
            //返回错误信息
            @Override
            public void onError(int errCode, String errMsg, Bundle extraInfo) {
                // errCode and errMsg are forwarded as they are, and the extraInfo bundle is not
                // copied into the payload.
                super.onError(errCode, errMsg, extraInfo);
                if (rtcListenCallback == null) return;
                JSONObject ret = new JSONObject();
                try {
                    ret.put("eventType", "onError");
                    ret.put("errCode", errCode);
                    ret.put("errMsg", errMsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(ret, false);
            }

            @Override
            public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
                super.onWarning(warningCode, warningMsg, extraInfo);
                if (rtcListenCallback == null) return;
            }
            //进入房间
            @Override
            public void onEnterRoom(long result) {
                // result goes to JS unchanged as a long and is not mapped through the data model.
                // JS reads this event to learn how enterRoom ended, since jsmethod_enterRoom
                // replies before the room is joined.
                super.onEnterRoom(result);

                if (rtcListenCallback == null) return;
                JSONObject ret = new JSONObject();
                try {
                    ret.put("eventType", "onEnterRoom");
                    ret.put("result", result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(ret, false);

            }
            //退出房间
            @Override
            public void onExitRoom(int reason) {
                super.onExitRoom(reason);
                if (rtcListenCallback == null) return;
                JSONObject ret = new JSONObject();
                try {
                    ret.put("eventType", "onExitRoom");
                    ret.put("reason", reason);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(ret, false);
            }

            //切换角色
            @Override
            public void onSwitchRole(int errCode, String errMsg) {
                // When errCode is 0 the payload has only eventType. Any other value adds errCode
                // and errMsg, so JS can test whether errCode is present to tell failure from
                // success. The room-connection and room-switch events below follow the same
                // pattern.
                super.onSwitchRole(errCode, errMsg);
                if (rtcListenCallback == null) return;
                JSONObject ret = new JSONObject();
                if (errCode == 0) {
                    try {
                        ret.put("eventType", "onSwitchRole");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        ret.put("eventType", "onSwitchRole");
                        ret.put("errCode", errCode);
                        ret.put("errMsg", errMsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                rtcListenCallback.success(ret, false);
            }

            // On success this payload carries userId and no error fields. On failure it carries
            // errCode and errMsg and leaves userId out.
            @Override
            public void onConnectOtherRoom(String userId, int errCode, String errMsg) {
                super.onConnectOtherRoom(userId, errCode, errMsg);
                if (rtcListenCallback == null) return;
                JSONObject ret = new JSONObject();
                if (errCode == 0) {
                    try {
                        ret.put("eventType", "onConnectOtherRoom");
                        ret.put("userId", userId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        ret.put("eventType", "onConnectOtherRoom");
                        ret.put("errCode", errCode);
                        ret.put("errMsg", errMsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                rtcListenCallback.success(ret, false);
            }

            @Override
            public void onDisConnectOtherRoom(int errCode, String errMsg) {
                // The eventType sent here is spelled onDisconnectOtherRoom, with a lower-case c,
                // and that is the exact string JS has to compare against.
                super.onDisConnectOtherRoom(errCode, errMsg);
                if (rtcListenCallback == null) return;
                JSONObject ret = new JSONObject();
                if (errCode == 0) {
                    try {
                        ret.put("eventType", "onDisconnectOtherRoom");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        ret.put("eventType", "onDisconnectOtherRoom");
                        ret.put("errCode", errCode);
                        ret.put("errMsg", errMsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                rtcListenCallback.success(ret, false);
            }

            // Same shape as onSwitchRole: eventType alone on errCode 0, and errCode plus errMsg
            // otherwise.
            @Override
            public void onSwitchRoom(int errCode, String errMsg) {
                super.onSwitchRoom(errCode, errMsg);
                if (rtcListenCallback == null) return;
                JSONObject ret = new JSONObject();
                if (errCode == 0) {
                    try {
                        ret.put("eventType", "onSwitchRoom");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        ret.put("eventType", "onSwitchRoom");
                        ret.put("errCode", errCode);
                        ret.put("errMsg", errMsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                rtcListenCallback.success(ret, false);
            }

            //远端用户进入房间
            @Override
            public void onRemoteUserEnterRoom(String userId) {
                // Only the userId is forwarded. The leave event below also carries the SDK's
                // reason code without any mapping.
                super.onRemoteUserEnterRoom(userId);
                if (rtcListenCallback == null) return;
                JSONObject ret = new JSONObject();
                try {
                    ret.put("eventType", "onRemoteUserEnterRoom");
                    ret.put("userId", userId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(ret, false);
            }

            @Override
            public void onRemoteUserLeaveRoom(String userId, int reason) {
                super.onRemoteUserLeaveRoom(userId, reason);
                if (rtcListenCallback == null) return;
                JSONObject ret = new JSONObject();
                try {
                    ret.put("eventType", "onRemoteUserLeaveRoom");
                    ret.put("userId", userId);
                    ret.put("reason", reason);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(ret, false);
            }

            // Main-stream video availability. The sub-stream and audio variants that follow use
            // the same {userId, available} payload with their own eventType, and available is sent
            // as a JSON boolean.
            @Override
            public void onUserVideoAvailable(String userId, boolean available) {
                super.onUserVideoAvailable(userId, available);
                if (rtcListenCallback == null) return;
                JSONObject ret = new JSONObject();
                try {
                    ret.put("eventType", "onUserVideoAvailable");
                    ret.put("userId", userId);
                    ret.put("available", available);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(ret, false);
            }

            @Override
            public void onUserSubStreamAvailable(String userId, boolean available) {
                super.onUserSubStreamAvailable(userId, available);
                if (rtcListenCallback == null) return;
                JSONObject ret = new JSONObject();
                try {
                    ret.put("eventType", "onUserSubStreamAvailable");
                    ret.put("userId", userId);
                    ret.put("available", available);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(ret, false);
            }

            @Override
            public void onUserAudioAvailable(String userId, boolean available) {
                super.onUserAudioAvailable(userId, available);
                if (rtcListenCallback == null) return;
                JSONObject ret = new JSONObject();
                try {
                    ret.put("eventType", "onUserAudioAvailable");
                    ret.put("userId", userId);
                    ret.put("available", available);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(ret, false);
            }

            @Override
            public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
                super.onFirstVideoFrame(userId, streamType, width, height);
                if (rtcListenCallback == null) return;
                // The SDK stream type is converted with dataModel.jsStreamType before it is sent,
                // so JS receives the module's numbering and not the raw SDK constant. width and
                // height are passed through unchanged.
                int stype = dataModel.jsStreamType(streamType);
                JSONObject ret = new JSONObject();
                try {
                    ret.put("eventType", "onFirstVideoFrame");
                    ret.put("userId", userId);
                    ret.put("streamType", stype);
                    ret.put("width", width);
                    ret.put("height", height);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(ret, false);
            }

            @Override
            public void onFirstAudioFrame(String userId) {
                super.onFirstAudioFrame(userId);
                if (rtcListenCallback == null) return;
                JSONObject ret = new JSONObject();
                try {
                    ret.put("eventType", "onFirstAudioFrame");
                    ret.put("userId", userId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(ret, false);
            }

            @Override
            public void onSendFirstLocalVideoFrame(int streamType) {
                super.onSendFirstLocalVideoFrame(streamType);
                if (rtcListenCallback == null) return;
                // Uses the same jsStreamType conversion as onFirstVideoFrame, so local and remote
                // first-frame events report stream types in one numbering.
                int stype = dataModel.jsStreamType(streamType);
                JSONObject ret = new JSONObject();
                try {
                    ret.put("eventType", "onSendFirstLocalVideoFrame");
                    ret.put("streamType", stype);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(ret, false);
            }

            @Override
            public void onSendFirstLocalAudioFrame() {
                super.onSendFirstLocalAudioFrame();
                if (rtcListenCallback == null) return;
                JSONObject ret = new JSONObject();
                try {
                    ret.put("eventType", "onSendFirstLocalAudioFrame");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(ret, false);
            }

            // The quality report, statistics and speed-test callbacks below do not build a
            // payload, so JS receives no event for them.
            @Override
            public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
                super.onNetworkQuality(trtcQuality, arrayList);
                if (rtcListenCallback == null) return;
            }

            @Override
            public void onStatistics(TRTCStatistics trtcStatistics) {
                super.onStatistics(trtcStatistics);
                if (rtcListenCallback == null) return;
            }

            @Override
            public void onConnectionLost() {
                super.onConnectionLost();
                if (rtcListenCallback == null) return;
                JSONObject ret = new JSONObject();
                try {
                    ret.put("eventType", "onConnectionLost");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(ret, false);
            }

            @Override
            public void onTryToReconnect() {
                super.onTryToReconnect();
                if (rtcListenCallback == null) return;
                JSONObject ret = new JSONObject();
                try {
                    ret.put("eventType", "onTryToReconnect");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(ret, false);
            }

            @Override
            public void onConnectionRecovery() {
                super.onConnectionRecovery();
                if (rtcListenCallback == null) return;
                JSONObject ret = new JSONObject();
                try {
                    ret.put("eventType", "onConnectionRecovery");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(ret, false);
            }

            @Override
            public void onSpeedTest(TRTCCloudDef.TRTCSpeedTestResult currentResult, int finishedCount, int totalCount) {
                super.onSpeedTest(currentResult, finishedCount, totalCount);
                if (rtcListenCallback == null) return;
            }

            @Override
            public void onCameraDidReady() {
                super.onCameraDidReady();
                if (rtcListenCallback == null) return;
                JSONObject ret = new JSONObject();
                try {
                    ret.put("eventType", "onCameraDidReady");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(ret, false);
            }

            @Override
            public void onMicDidReady() {
                super.onMicDidReady();
                if (rtcListenCallback == null) return;
                JSONObject ret = new JSONObject();
                try {
                    ret.put("eventType", "onMicDidReady");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(ret, false);
            }

            @Override
            public void onAudioRouteChanged(int oldRoute, int newRoute) {
                super.onAudioRouteChanged(oldRoute, newRoute);
                if (rtcListenCallback == null) return;
                // Both the old and the new route are converted through jsAudioRoute, so the
                // payload carries the module's route numbers, which jsmethod_setAudioRoute also
                // reads in through txDeviceAudioRoute.
                int oRoute = dataModel.jsAudioRoute(oldRoute);
                int nRoute = dataModel.jsAudioRoute(newRoute);
                JSONObject ret = new JSONObject();
                try {
                    ret.put("eventType", "onAudioRouteChanged");
                    ret.put("oldRoute", oRoute);
                    ret.put("newRoute", nRoute);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(ret, false);
            }

            @Override
            public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
                super.onUserVoiceVolume(userVolumes, totalVolume);
                if (rtcListenCallback == null) return;
                // jsVolumeInfoList turns the SDK's per-user volume list into a JSONArray placed
                // under userVolumes, and totalVolume is copied unchanged.
                JSONArray volumes = dataModel.jsVolumeInfoList(userVolumes);
                JSONObject ret = new JSONObject();
                try {
                    ret.put("eventType", "onUserVoiceVolume");
                    ret.put("userVolumes", volumes);
                    ret.put("totalVolume", totalVolume);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(ret, false);
            }

            @Override
            public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
                super.onRecvCustomCmdMsg(userId, cmdID, seq, message);
                if (rtcListenCallback == null) return;
                // The bytes are decoded as UTF-8, the same charset jsmethod_sendCustomCmdMsg uses
                // to encode msg. Every Java platform must support UTF-8, so the
                // UnsupportedEncodingException branch is not reached. cmdID is sent under the key
                // cmdId together with seq.
                String msg = null;
                try {
                    msg = new String(message, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                JSONObject ret = new JSONObject();
                try {
                    ret.put("eventType", "onRecvCustomCmdMsg");
                    ret.put("userId", userId);
                    ret.put("cmdId", cmdID);
                    ret.put("seq", seq);
                    ret.put("message", msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(ret, false);
            }

            @Override
            public void onMissCustomCmdMsg(String userId, int cmdID, int errCode, int missed) {
                super.onMissCustomCmdMsg(userId, cmdID, errCode, missed);
                if (rtcListenCallback == null) return;
                JSONObject ret = new JSONObject();
                try {
                    ret.put("eventType", "onMissCustomCmdMsg");
                    ret.put("userId", userId);
                    ret.put("comId", cmdID);
                    ret.put("errCode", errCode);
                    ret.put("missed", missed);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(ret, false);
            }

            // SEI payloads are decoded as UTF-8 like custom messages, which matches
            // jsmethod_sendSEIMsg, and the text is sent under data with the sender's id under
            // userId.
            @Override
            public void onRecvSEIMsg(String userID, byte[] message) {
                super.onRecvSEIMsg(userID, message);
                if (rtcListenCallback == null) return;
                String msg = null;
                try {
                    msg = new String(message, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                JSONObject ret = new JSONObject();
                try {
                    ret.put("eventType", "onRecvSEIMsg");
                    ret.put("userId", userID);
                    ret.put("data", msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(ret, false);
            }

            @Override
            public void onStartPublishing(int errCode, String errMsg) {
                super.onStartPublishing(errCode, errMsg);

                if (rtcListenCallback == null) return;
                // The publishing, CDN and transcoding events always include errCode and errMsg,
                // even when errCode is 0. The role and room events above add them only on failure.
                JSONObject ret = new JSONObject();
                try {
                    ret.put("eventType", "onStartPublishing");
                    ret.put("errCode", errCode);
                    ret.put("errMsg", errMsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(ret, false);
            }

            @Override
            public void onStopPublishing(int errCode, String errMsg) {
                super.onStopPublishing(errCode, errMsg);
                if (rtcListenCallback == null) return;
                JSONObject ret = new JSONObject();
                try {
                    ret.put("eventType", "onStopPublishing");
                    ret.put("errCode", errCode);
                    ret.put("errMsg", errMsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(ret, false);
            }

            @Override
            public void onStartPublishCDNStream(int errCode, String errMsg) {
                super.onStartPublishCDNStream(errCode, errMsg);
                if (rtcListenCallback == null) return;
                JSONObject ret = new JSONObject();
                try {
                    ret.put("eventType", "onStartPublishCDNStream");
                    ret.put("errCode", errCode);
                    ret.put("errMsg", errMsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(ret, false);
            }

            @Override
            public void onStopPublishCDNStream(int errCode, String errMsg) {
                super.onStopPublishCDNStream(errCode, errMsg);
                if (rtcListenCallback == null) return;
                JSONObject ret = new JSONObject();
                try {
                    ret.put("eventType", "onStopPublishCDNStream");
                    ret.put("errCode", errCode);
                    ret.put("errMsg", errMsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(ret, false);
            }

            @Override
            public void onSetMixTranscodingConfig(int errCode, String errMsg) {
                super.onSetMixTranscodingConfig(errCode, errMsg);
                if (rtcListenCallback == null) return;
                JSONObject ret = new JSONObject();
                try {
                    ret.put("eventType", "onSetMixTranscodingConfig");
                    ret.put("errCode", errCode);
                    ret.put("errMsg", errMsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(ret, false);
            }

            // The screen-capture start, pause and resume events carry only eventType. The stop
            // event after them also carries the SDK's reason code unchanged.
            @Override
            public void onScreenCaptureStarted() {
                super.onScreenCaptureStarted();
                if (rtcListenCallback == null) return;
                JSONObject ret = new JSONObject();
                try {
                    ret.put("eventType", "onScreenCaptureStarted");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(ret, false);
            }

            @Override
            public void onScreenCapturePaused() {
                super.onScreenCapturePaused();
                if (rtcListenCallback == null) return;
                JSONObject ret = new JSONObject();
                try {
                    ret.put("eventType", "onScreenCapturePaused");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(ret, false);
            }

            @Override
            public void onScreenCaptureResumed() {
                super.onScreenCaptureResumed();
                if (rtcListenCallback == null) return;
                JSONObject ret = new JSONObject();
                try {
                    ret.put("eventType", "onScreenCaptureResumed");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(ret, false);
            }

            @Override
            public void onScreenCaptureStopped(int reason) {
                super.onScreenCaptureStopped(reason);
                if (rtcListenCallback == null) return;
                JSONObject ret = new JSONObject();
                try {
                    ret.put("eventType", "onScreenCaptureStopped");
                    ret.put("reason", reason);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rtcListenCallback.success(ret, false);
            }
        };
    }

    /**
     * 停止所有的 TRTC 事件通知。
     *
     * @param moduleContext
     */
    public void jsmethod_removeTrtcListener(UZModuleContext moduleContext) {
        // Removing the SDK listener and then dropping the stored context means any callback that
        // still runs finds rtcListenCallback null and returns. The reply itself goes to this
        // call's own context, and no final message is sent on the old listener context.
        mTRTCCloud.setListener(null);
        if (rtcListenCallback != null) {
            rtcListenCallback = null;
        }
        callbackSucc(moduleContext);
    }

    /**
     * 销毁 TRTCCloud 单例。
     *
     * @param moduleContext
     */
    public void jsmethod_destroy(UZModuleContext moduleContext) {
        // Releases the SDK's shared instance. The fields still refer to the released TRTCCloud and
        // managers, so init has to run again before any other call.
        TRTCCloud.destroySharedInstance();
        callbackSucc(moduleContext);
    }

    /**
     * 加入房间。
     *
     * @param moduleContext
     */
    public void jsmethod_enterRoom(UZModuleContext moduleContext) {
        // scene is read from the top level, and the room fields are read from the nested params
        // object. A minimal call looks like {params:{sdkAppId, userId, userSig, roomId}, scene}.
        if (moduleContext.isNull("params") || moduleContext.isNull("scene")) {
            callbackParam(moduleContext, "params和scene参数为必填");
            return;
        }
        JSONObject params = moduleContext.optJSONObject("params");
        // The three credentials are checked before the room id, so a call that lacks both a
        // credential and a room id is answered with the credential message.
        if (params.isNull("sdkAppId") || params.isNull("userId") || params.isNull("userSig")) {
            callbackParam(moduleContext, "params的sdkAppId、userId和userSig参数为必填");
            return;
        }
        int sdkAppId = params.optInt("sdkAppId");
        String userId = params.optString("userId");
        String userSig = params.optString("userSig");
        TRTCCloudDef.TRTCParams tRTCparams = new TRTCCloudDef.TRTCParams();
        tRTCparams.sdkAppId = sdkAppId;
        tRTCparams.userId = userId;
        tRTCparams.userSig = userSig;
        // At least one room id is required. If both are given, both are copied into the params
        // unchanged. For example, {roomId:1001} sets only roomId, and strRoomId keeps its
        // TRTCParams default.
        if (params.isNull("roomId") && params.isNull("strRoomId")) {
            callbackParam(moduleContext, "params参数的roomId和strRoomId参数有一个必填");
            return;
        }
        if (!params.isNull("roomId")) {
            int roomId = params.optInt("roomId");
            tRTCparams.roomId = roomId;
        }
        if (!params.isNull("strRoomId")) {
            String strRoomId = params.optString("strRoomId");
            tRTCparams.strRoomId = strRoomId;
        }
        // Each optional field is copied only when its key is present, so an absent key leaves the
        // TRTCParams default in place instead of writing 0 or an empty string. role is the one
        // optional field converted through the data model.
        if (!params.isNull("role")) {
            int role = params.optInt("role");
            tRTCparams.role = dataModel.txRole(role);
        }
        if (!params.isNull("streamId")) {
            String streamId = params.optString("streamId");
            tRTCparams.streamId = streamId;
        }
        if (!params.isNull("userDefineRecordId")) {
            String userDefineRecordId = params.optString("userDefineRecordId");
            tRTCparams.userDefineRecordId = userDefineRecordId;
        }
        if (!params.isNull("privateMapKey")) {
            String privateMapKey = params.optString("privateMapKey");
            tRTCparams.privateMapKey = privateMapKey;
        }
        if (!params.isNull("businessInfo")) {
            String businessInfo = params.optString("businessInfo");
            tRTCparams.businessInfo = businessInfo;
        }

        // An unmapped scene value makes txAppScence return -1, and a parameter error is answered
        // before enterRoom is called.
        int scence = moduleContext.optInt("scene");
        int appScene = dataModel.txAppScence(scence);
        if (appScene == -1) {
            callbackParam(moduleContext, "scene参数无效");
            return;
        }

        // The success reply confirms only that enterRoom was issued. Whether the room was joined
        // arrives later as the onEnterRoom event on the listener context.
        mTRTCCloud.enterRoom(tRTCparams, appScene);
        callbackSucc(moduleContext);
    }

    /**
     * 离开房间，退出完成后会收到 onExitRoom 回调。
     *
     * @param moduleContext
     */
    public void jsmethod_exitRoom(UZModuleContext moduleContext) {
        mTRTCCloud.exitRoom();
        callbackSucc(moduleContext);
    }

    /**
     * 切换角色。
     *
     * @param moduleContext
     */
    public void jsmethod_switchRole(UZModuleContext moduleContext) {
        // A missing role defaults to 0 and then goes through txRole, the same conversion enterRoom
        // applies to params.role.
        int role = moduleContext.optInt("role", 0);
        int rl = dataModel.txRole(role);
        mTRTCCloud.switchRole(rl);
        callbackSucc(moduleContext);
    }

    /**
     * 请求跨房通话（主播 PK）。
     *
     * @param moduleContext
     */
    public void jsmethod_connectOtherRoom(UZModuleContext moduleContext) {
        if (moduleContext.isNull("roomId") || moduleContext.isNull("userId")) {
            callbackParam(moduleContext, "roomId和userId参数为必填");
            return;
        }
        int roomId = moduleContext.optInt("roomId");
        String userId = moduleContext.optString("userId");
        // The two values are put into a JSON string, which is the argument ConnectOtherRoom takes.
        // For example, roomId 2001 with userId "anchorB" becomes
        // {"roomId":2001,"userId":"anchorB"}. The outcome arrives later as onConnectOtherRoom.
        JSONObject params = new JSONObject();
        try {
            params.put("roomId", roomId);
            params.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mTRTCCloud.ConnectOtherRoom(params.toString());
        callbackSucc(moduleContext);
    }

    /**
     * 结束跨房通话（主播 PK）。
     *
     * @param moduleContext
     */
    public void jsmethod_disconnectOtherRoom(UZModuleContext moduleContext) {
        mTRTCCloud.DisconnectOtherRoom();
        callbackSucc(moduleContext);
    }

    /**
     * 设置音视频数据的默认接收模式。
     *
     * @param moduleContext
     */
    public void jsmethod_setDefaultStreamRecvMode(UZModuleContext moduleContext) {
        // Both flags default to true, so a call without arguments turns on automatic receiving of
        // both audio and video.
        boolean autoRecvAudio = moduleContext.optBoolean("isAudioAuto", true);
        boolean autoRecvVideo = moduleContext.optBoolean("isVideoAuto", true);
        mTRTCCloud.setDefaultStreamRecvMode(autoRecvAudio, autoRecvVideo);
        callbackSucc(moduleContext);
    }

    /**
     * 创建子 TRTCCloud 实例。
     *
     * @param moduleContext
     */
    public void jsmethod_createSubCloud(UZModuleContext moduleContext) {
        mSubCloud = mTRTCCloud.createSubCloud();
        callbackSucc(moduleContext);
    }

    /**
     * 销毁子 TRTCCloud 实例。
     *
     * @param moduleContext
     */
    public void jsmethod_destroySubCloud(UZModuleContext moduleContext) {
        // Passes the reference stored by createSubCloud. If createSubCloud never ran, mSubCloud is
        // null when it reaches the SDK.
        mTRTCCloud.destroySubCloud(mSubCloud);
        callbackSucc(moduleContext);
    }

    /**
     * 切换房间。
     *
     * @param moduleContext
     */
    public void jsmethod_switchRoom(UZModuleContext moduleContext) {
        // Either room id is enough, and both are copied when both are given. userSig and
        // privateMapKey are optional and are set only when present. The result of the switch
        // arrives as onSwitchRoom.
        if (moduleContext.isNull("roomId") && moduleContext.isNull("strRoomId")) {
            callbackParam(moduleContext, "roomId和strRoomId参数有一个必填");
            return;
        }
        TRTCCloudDef.TRTCSwitchRoomConfig config = new TRTCCloudDef.TRTCSwitchRoomConfig();
        if (!moduleContext.isNull("roomId")) {
            int roomId = moduleContext.optInt("roomId");
            config.roomId = roomId;
        }
        if (!moduleContext.isNull("strRoomId")) {
            String strRoomId = moduleContext.optString("strRoomId");
            config.strRoomId = strRoomId;
        }
        if (!moduleContext.isNull("userSig")) {
            String userSig = moduleContext.optString("userSig");
            config.userSig = userSig;
        }
        if (!moduleContext.isNull("privateMapKey")) {
            String privateMapKey = moduleContext.optString("privateMapKey");
            config.privateMapKey = privateMapKey;
        }
        mTRTCCloud.switchRoom(config);
        callbackSucc(moduleContext);
    }

    /**
     * 开始向腾讯云直播 CDN 推流，使用指定的“直播流 ID”。
     *
     * @param moduleContext
     */
    public void jsmethod_startPublishing(UZModuleContext moduleContext) {
        if (moduleContext.isNull("streamId") || moduleContext.isNull("streamType")) {
            callbackParam(moduleContext, "streamId和streamType参数为必填");
            return;
        }
        // streamId is passed as given. streamType is converted, and the -1 check below rejects
        // values the data model does not know.
        String streamId = moduleContext.optString("streamId");
        int streamType = moduleContext.optInt("streamType");
        int sType = dataModel.txVideoStreamType(streamType);
        // An unmapped stream type (-1 from txVideoStreamType) answers a parameter error before
        // startPublishing.
        if (sType == -1) {
            callbackParam(moduleContext, "streamType参数无效");
            return;
        }
        mTRTCCloud.startPublishing(streamId, sType);
        callbackSucc(moduleContext);
    }

    /**
     * 停止向腾讯云直播CDN转推（与 startPublishing 对应）
     *
     * @param moduleContext
     */
    public void jsmethod_stopPublishing(UZModuleContext moduleContext) {
        mTRTCCloud.stopPublishing();
        callbackSucc(moduleContext);
    }

    /**
     * 开始向指定的 CDN 地址推流。
     *
     * @param moduleContext
     */
    public void jsmethod_startPublishCDNStream(UZModuleContext moduleContext) {
        // All three values are required. appId and bizId are read as integers, url as a string,
        // and the outcome is reported later through onStartPublishCDNStream.
        if (moduleContext.isNull("appId") || moduleContext.isNull("bizId") || moduleContext.isNull("url")) {
            this.callbackParam(moduleContext, "appId、bizId和url参数为必填");
            return;
        }
        int appId = moduleContext.optInt("appId");
        int bizId = moduleContext.optInt("bizId");
        String url = moduleContext.optString("url");
        TRTCCloudDef.TRTCPublishCDNParam param = new TRTCCloudDef.TRTCPublishCDNParam();
        param.appId = appId;
        param.bizId = bizId;
        param.url = url;
        mTRTCCloud.startPublishCDNStream(param);
        callbackSucc(moduleContext);
    }

    /**
     * 停止向 CDN 地址推流，与 startPublishCDNStream 配对使用。
     *
     * @param moduleContext
     */
    public void jsmethod_stopPublishCDNStream(UZModuleContext moduleContext) {
        mTRTCCloud.stopPublishCDNStream();
        callbackSucc(moduleContext);
    }

    /**
     * 设置云端的混流转码参数。
     *
     * @param moduleContext
     */
    public void jsmethod_setMixTranscodingConfig(UZModuleContext moduleContext) {
        // The whole argument object is handed to the data model, which builds the transcoding
        // config from it. This method checks nothing itself, and the SDK's verdict arrives as
        // onSetMixTranscodingConfig.
        TRTCCloudDef.TRTCTranscodingConfig config = dataModel.txTranscodingConfig(moduleContext);
        mTRTCCloud.setMixTranscodingConfig(config);
        callbackSucc(moduleContext);
    }

    //本地与远端视频渲染 View
    private TXCloudVideoView mLocalView;

    private TXCloudVideoView mRemoteView;


    /**
     * Each call creates a new TXCloudVideoView, stores it in mLocalView and inserts it into the
     * web window, in place of the view stored last.
     */
    public void jsmethod_startLocalPreview(UZModuleContext uzModuleContext) {
        if(uzModuleContext.isNull("rect")) {
            callbackParam(uzModuleContext, "rect参数为必填");
            return;
        }
        // x and y become the left and top margins of the view, and w and h its layout width and
        // height. For example, {x:20, y:100, w:360, h:640} gives a 360 by 640 view placed 20 from
        // the left and 100 from the top.
        JSONObject rectJson = uzModuleContext.optJSONObject("rect");
        int x = rectJson.optInt("x");
        int y = rectJson.optInt("y");
        int w = rectJson.optInt("w");
        int h = rectJson.optInt("h");

        RelativeLayout.LayoutParams rectLayoutParams = new RelativeLayout.LayoutParams(w, h);
        rectLayoutParams.setMargins(x, y, 0, 0);
        // The previous local view is taken out of the window before the new one is created, so
        // this method shows at most one local preview view at a time.
        removeViewFromCurWindow(mLocalView);
        mLocalView = new TXCloudVideoView(this.context());
        // When fixedOn is given, its name and the fixed flag (default false) go to the
        // four-argument insert. Otherwise the two-argument overload is used.
        if (!uzModuleContext.isNull("fixedOn")) {
            String fixedOn = uzModuleContext.optString("fixedOn");
            Boolean fixed = uzModuleContext.optBoolean("fixed", false);
            this.insertViewToCurWindow(mLocalView, rectLayoutParams, fixedOn, fixed);
        } else {
            this.insertViewToCurWindow(mLocalView, rectLayoutParams);
        }
        // isFront defaults to true and chooses the camera the SDK previews into the new view.
        final boolean isFront = uzModuleContext.optBoolean("isFront", true);
        mTRTCCloud.startLocalPreview(isFront, mLocalView);
        callbackSucc(uzModuleContext);
    }

    /**
     * 停止本地摄像头预览。
     *
     * @param moduleContext
     */

    public void jsmethod_stopLocalPreview(UZModuleContext moduleContext) {
        // The view leaves the window before the SDK stops rendering. mLocalView still refers to
        // it, and the next startLocalPreview passes it to removeViewFromCurWindow again.
        removeViewFromCurWindow(mLocalView);
        mTRTCCloud.stopLocalPreview();
        callbackSucc(moduleContext);
    }

    /**
     * 暂停/恢复推送本地视频流。
     *
     * @param moduleContext
     */
    public void jsmethod_muteLocalVideo(UZModuleContext moduleContext) {
        // isMute defaults to false, so a call without arguments resumes sending local video.
        Boolean isMute = moduleContext.optBoolean("isMute", false);
        mTRTCCloud.muteLocalVideo(isMute);
        callbackSucc(moduleContext);
    }

    /**
     * 设置暂停推送本地视频时要推送的图片
     *
     * @param moduleContext
     */
    public void jsmethod_setVideoMuteImage(UZModuleContext moduleContext) {
        if(moduleContext.isNull("img")) {
            callbackParam(moduleContext, "img参数为必填");
            return;
        }
        // img is decoded as given, without makeRealPath, so it must already be a path
        // BitmapFactory can open. decodeFile returns null for a file it cannot read, and that
        // value goes to the SDK as it is. fps defaults to 5.
        String img = moduleContext.optString("img");
        int fps = moduleContext.optInt("fps", 5);
        Bitmap bitmap = BitmapFactory.decodeFile(img);
        mTRTCCloud.setVideoMuteImage(bitmap, fps);
        callbackSucc(moduleContext);
    }

    /**
     * 启动远端视频的渲染。
     *
     * @param moduleContext
     */

    public void jsmethod_startRemoteView(UZModuleContext moduleContext) {
        if(moduleContext.isNull("userId") || moduleContext.isNull("rect") || moduleContext.isNull("streamType")) {
            callbackParam(moduleContext, "userId和rect参数为必填");
            return;
        }
        String userId = moduleContext.optString("userId");
        JSONObject rectJson = moduleContext.optJSONObject("rect");
        int x = rectJson.optInt("x");
        int y = rectJson.optInt("y");
        int w = rectJson.optInt("w");
        int h = rectJson.optInt("h");

        RelativeLayout.LayoutParams rectLayoutParams = new RelativeLayout.LayoutParams(w, h);
        rectLayoutParams.setMargins(x, y, 0, 0);
        // One view is created per call and indexed by userId in mRemoteViewList. A second call for
        // the same userId replaces the map entry and takes the earlier view out of the window.
        TXCloudVideoView remoteView = new TXCloudVideoView(getContext());
        removeViewFromCurWindow(mRemoteViewList.put(userId, remoteView));
        if (!moduleContext.isNull("fixedOn")) {
            String fixedOn = moduleContext.optString("fixedOn");
            Boolean fixed = moduleContext.optBoolean("fixed", false);
            this.insertViewToCurWindow(remoteView, rectLayoutParams, fixedOn, fixed);
        } else {
            this.insertViewToCurWindow(remoteView, rectLayoutParams);
        }
        // streamType is converted with txVideoStreamType, and the result goes to startRemoteView
        // with no -1 check of the kind startPublishing makes.
        int streamType = moduleContext.optInt("streamType");
        int sType = dataModel.txVideoStreamType(streamType);
        mTRTCCloud.startRemoteView(userId, sType, remoteView);
        callbackSucc(moduleContext);
    }

    /**
     * 停止渲染远端视频画面，同时不再拉取该用户的远程视频流。
     *
     * @param moduleContext
     */
    public void jsmethod_stopRemoteView(UZModuleContext moduleContext) {
        if(moduleContext.isNull("userId") ||moduleContext.isNull("streamType")){
            callbackParam(moduleContext, "userId和streamType参数为必填");
            return;
        }
        String userId = moduleContext.optString("userId");
        int streamType = moduleContext.optInt("streamType");
        int sType = dataModel.txVideoStreamType(streamType);
        // For a userId with no tracked view this lookup returns null, the map removal changes
        // nothing, and stopRemoteView is still called on the SDK.
        TXCloudVideoView remoteView = mRemoteViewList.get(userId);
        mRemoteViewList.remove(userId);
        removeViewFromCurWindow(remoteView);
        mTRTCCloud.stopRemoteView(userId, sType);
        callbackSucc(moduleContext);
    }

    /**
     * 停止所有远端视频渲染，同时不再拉取对应用户的视频流。
     *
     * @param moduleContext
     */
    public void jsmethod_stopAllRemoteView(UZModuleContext moduleContext) {
        // Entries are removed through the iterator while the loop walks them, which avoids a
        // ConcurrentModificationException and leaves the map empty when the loop ends, in step
        // with the SDK call that follows.
        Iterator<Map.Entry<String, TXCloudVideoView>> iterator = mRemoteViewList.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, TXCloudVideoView> next = iterator.next();
            TXCloudVideoView view = next.getValue();
            removeViewFromCurWindow(view);
            iterator.remove();
        }
        mTRTCCloud.stopAllRemoteView();
        callbackSucc(moduleContext);
    }

    /**
     * 暂停/恢复接收指定的远端视频流。
     *
     * @param moduleContext
     */
    public void jsmethod_muteRemoteVideoStream(UZModuleContext moduleContext) {
        if(moduleContext.isNull("userId")) {
            callbackParam(moduleContext, "userId参数为必填");
            return;
        }
        String userId = moduleContext.optString("userId");
        // isMute defaults to false, so leaving it out resumes receiving the user's video.
        boolean isMute = moduleContext.optBoolean("isMute",false);
        mTRTCCloud.muteRemoteVideoStream(userId, isMute);
        callbackSucc(moduleContext);
    }

    /**
     * 暂停/恢复接收所有的远端视频流。
     *
     * @param moduleContext
     */
    public void jsmethod_muteAllRemoteVideoStreams(UZModuleContext moduleContext) {
        boolean isMute = moduleContext.optBoolean("isMute");
        mTRTCCloud.muteAllRemoteVideoStreams(isMute);
        callbackSucc(moduleContext);
    }


    /**
     * 设置视频编码器相关参数。
     *
     * @param moduleContext
     */
    public void jsmethod_setVideoEncoderParam(UZModuleContext moduleContext) {
        if(moduleContext.isNull("resolution") || moduleContext.isNull("bitrate") || moduleContext.isNull("fps")){
            callbackParam(moduleContext, "resolution、bitrate和fps参数为必填");
            return;
        }
        // resolution, bitrate and fps are required. resMode, minBitrate and enableAdjustRes fall
        // back to 0, 0 and false. Only the resolution and the resolution mode go through the data
        // model, and fps and both bitrates are copied unchanged.
        int resolution = moduleContext.optInt("resolution");
        int videoResolution = dataModel.txVideoResolution(resolution);
        int resMode = moduleContext.optInt("resMode",0);
        int videoResolutionMode = dataModel.txVideoResolutionMode(resMode);
        int fps = moduleContext.optInt("fps");
        int bitrate = moduleContext.optInt("bitrate");
        int minBitrate = moduleContext.optInt("minBitrate",0);
        boolean enableAdjustRes = moduleContext.optBoolean("enableAdjustRes",false);
        TRTCCloudDef.TRTCVideoEncParam param = new TRTCCloudDef.TRTCVideoEncParam();
        param.videoResolution = videoResolution;
        param.videoResolutionMode = videoResolutionMode;
        param.videoFps = fps;
        param.videoBitrate = bitrate;
        param.minVideoBitrate = minBitrate;
        param.enableAdjustRes = enableAdjustRes;
        mTRTCCloud.setVideoEncoderParam(param);
        callbackSucc(moduleContext);
    }

    /**
     * 设置网络流控相关参数。
     *
     * @param moduleContext
     */
    public void jsmethod_setNetworkQosParam(UZModuleContext moduleContext) {
        if(moduleContext.isNull("preference")){
            callbackParam(moduleContext, "preference参数为必填");
            return;
        }
        // preference is required and converted. mode defaults to 0 and goes through txControlMode
        // before both values are set on the QoS parameter object.
        int preference = moduleContext.optInt("preference");
        int videoQosPreference = dataModel.txVideoQosPreference(preference);
        int mode = moduleContext.optInt("mode",0);
        int controlMode = dataModel.txControlMode(mode);
        TRTCCloudDef.TRTCNetworkQosParam nParam = new TRTCCloudDef.TRTCNetworkQosParam();
        nParam.preference = videoQosPreference;
        nParam.controlMode = controlMode;
        mTRTCCloud.setNetworkQosParam(nParam);
        callbackSucc(moduleContext);
    }

    /**
     * 设置本地画面的渲染参数。
     *
     * @param moduleContext
     */
    public void jsmethod_setLocalRenderParams(UZModuleContext moduleContext) {
        // These settings are read from the top level of the arguments. fillMode, mirrorType and
        // rotation each default to 0 and each passes through its own data-model conversion.
        int fillMode = moduleContext.optInt("fillMode",0);
        int videoRenderMode = dataModel.txVideoRenderMode(fillMode);
        int mirrorType = moduleContext.optInt("mirrorType",0);
        int videoMirrorType = dataModel.txVideoMirrorType(mirrorType);
        int rotation = moduleContext.optInt("rotation",0);
        int videoRotation = dataModel.txVideoRotation(rotation);
        TRTCCloudDef.TRTCRenderParams params = new TRTCCloudDef.TRTCRenderParams();
        params.fillMode = videoRenderMode;
        params.mirrorType = videoMirrorType;
        params.rotation = videoRotation;
        mTRTCCloud.setLocalRenderParams(params);
        callbackSucc(moduleContext);
    }

    /**
     * 设置远端画面的渲染参数。
     *
     * @param moduleContext
     */

    public void jsmethod_setRemoteRenderParams(UZModuleContext moduleContext) {
        if(moduleContext.isNull("userId") || moduleContext.isNull("streamType")){
            callbackParam(moduleContext, "userId和streamType参数为必填");
            return;
        }
        String userId = moduleContext.optString("userId");
        int streamType = moduleContext.optInt("streamType");
        int videoStreamType = dataModel.txVideoStreamType(streamType);
        // The render settings are read from the nested renderParams object, not from the top level
        // as in setLocalRenderParams. Without it, every setting takes its default.
        JSONObject renderParams = moduleContext.optJSONObject("renderParams");
        if (renderParams == null) {
            renderParams = new JSONObject();
        }
        int fillMode = renderParams.optInt("fillMode",0);
        int videoRenderMode = dataModel.txVideoRenderMode(fillMode);
        int mirrorType = renderParams.optInt("mirrorType",0);
        int videoMirrorType = dataModel.txVideoMirrorType(mirrorType);
        int rotation = renderParams.optInt("rotation",0);
        int videoRotation = dataModel.txVideoRotation(rotation);
        TRTCCloudDef.TRTCRenderParams params = new TRTCCloudDef.TRTCRenderParams();
        params.fillMode = videoRenderMode;
        params.mirrorType = videoMirrorType;
        params.rotation = videoRotation;
        mTRTCCloud.setRemoteRenderParams(userId, videoStreamType, params);
        callbackSucc(moduleContext);
    }

    /**
     * 设置视频编码输出的画面方向。
     *
     * @param moduleContext
     */

    public void jsmethod_setVideoEncoderRotation(UZModuleContext moduleContext) {
        // rotation defaults to 0 and is converted with txVideoEncoderRotation, which is a
        // different table from the render rotation used by setLocalRenderParams.
        int rotation = moduleContext.optInt("rotation",0);
        int encoderRotation = dataModel.txVideoEncoderRotation(rotation);
        mTRTCCloud.setVideoEncoderRotation(encoderRotation);
        callbackSucc(moduleContext);
    }

    /**
     * 设置视频编码器输出的画面镜像模式。
     *
     * @param moduleContext
     */
    public void jsmethod_setVideoEncoderMirror(UZModuleContext moduleContext) {
        // isMirror defaults to false, so a call without arguments turns encoder mirroring off.
        boolean mirror = moduleContext.optBoolean("isMirror",false);
        mTRTCCloud.setVideoEncoderMirror(mirror);
        callbackSucc(moduleContext);
    }


    /**
     * 设置重力感应的适应模式。
     *
     * @param moduleContext
     */
    public void jsmethod_setGSensorMode(UZModuleContext moduleContext) {
        // mode defaults to 1, not 0, before it goes through txGSensorMode, so leaving mode out
        // does not give the same result as passing 0.
        int mode = moduleContext.optInt("mode",1);
        int gMode = dataModel.txGSensorMode(mode);
        mTRTCCloud.setGSensorMode(gMode);
        callbackSucc(moduleContext);
    }

    /**
     * 启用或关闭大小画面双路编码模式，并设置小画面的视频参数。
     *
     * @param moduleContext
     */
    public void jsmethod_enableEncSmallVideoStream(UZModuleContext moduleContext) {
        if(moduleContext.isNull("videoEncParam")){
            callbackParam(moduleContext, "videoEncParam参数为必填");
            return;
        }
        // enable defaults to false, so a call that passes only videoEncParam still hands the
        // parameters over while switching dual-stream encoding off.
        boolean enable = moduleContext.optBoolean("enable",false);
        JSONObject videoEncParam = moduleContext.optJSONObject("videoEncParam");
        TRTCCloudDef.TRTCVideoEncParam encParam = dataModel.txVideoEncParam(videoEncParam);
        mTRTCCloud.enableEncSmallVideoStream(enable, encParam);
        callbackSucc(moduleContext);
    }

    //选定观看指定用户的大画面或小画面
    public void jsmethod_setRemoteVideoStreamType(UZModuleContext moduleContext) {
        if(moduleContext.isNull("userId") || moduleContext.isNull("streamType")){
            callbackParam(moduleContext, "userId和streamType参数为必填");
            return;
        }
        String userId = moduleContext.optString("userId");
        int streamType = moduleContext.optInt("streamType",0);
        int type = dataModel.txVideoStreamType(streamType);
        mTRTCCloud.setRemoteVideoStreamType(userId, type);
        callbackSucc(moduleContext);
    }

    /**
     * 当前视频截图<br>
     * snapshotVideo() 可以截取指定用户视频画面或本地摄像头画面
     * @param moduleContext
     */
    public void jsmethod_snapshotVideo(final UZModuleContext moduleContext) {
        if(moduleContext.isNull("streamType") || moduleContext.isNull("path")) {
            callbackParam(moduleContext ,"streamType和path参数为必填");
            return;
        }
        // userId is optional, and when it is absent null is passed to snapshotVideo. streamType is
        // required and converted with txVideoStreamType.
        final String userId = moduleContext.optString("userId",null);
        int streamType = moduleContext.optInt("streamType");
        final int type = dataModel.txVideoStreamType(streamType);
        final String path = moduleContext.optString("path");
        // The reply is sent from inside the snapshot listener, so JS hears back only when the SDK
        // delivers the bitmap. moduleContext and path are final so the anonymous listener can
        // capture them.
        mTRTCCloud.snapshotVideo(userId, type, new TRTCCloudListener.TRTCSnapshotListener() {
            @Override
            public void onSnapshotComplete(Bitmap bitmap) {
                // The JS path goes through makeRealPath and the resulting file is the one written.
                // Parent directories that do not exist are created before the stream is opened.
                String realPath = moduleContext.makeRealPath(path);
                File file = new File(realPath);
                File dirFile = file.getParentFile();
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                FileOutputStream outputStream = null;
                boolean saved = false;
                try {
                    outputStream = new FileOutputStream(file);
                    //根据文件后缀选择图片格式
                    String ext = path.substring(path.lastIndexOf(".") + 1);
                    // ext is the text after the last dot. For example, "snap/a.PNG" gives "PNG"
                    // and chooses PNG, while a path with no dot uses the whole path string as ext.
                    Bitmap.CompressFormat format = null;
                    if(ext.equalsIgnoreCase("jpeg") || ext.equalsIgnoreCase("jpg")){
                        format = Bitmap.CompressFormat.JPEG;
                    }else if(ext.equalsIgnoreCase("png")){
                        format = Bitmap.CompressFormat.PNG;
                    }

                    // Quality 100 is the highest JPEG setting. PNG compression ignores the quality
                    // value. Any other suffix has no format, and nothing is written.
                    saved = format != null && bitmap.compress(format, 100, outputStream);

                    outputStream.flush();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    // FileNotFoundException is a subclass of IOException and is caught by the
                    // earlier branch. It is thrown while the stream is being opened, before
                    // compress runs, so saved is still false there without being reset.
                    saved = false;
                } finally {
                    // The finally block closes the stream on every path once it has been opened. A
                    // failure to close is only printed and does not change saved.
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The reply carries realPath, the resolved absolute path, not the path string the
                // caller passed in. status is false when the picture was not written.
                JSONObject ret = new JSONObject();
                try {
                    ret.put("status", saved);
                    ret.put("path", realPath);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(ret);
            }
        });
    }

    /**
     * 开启本地麦克风采集。
     *
     * @param moduleContext
     */
    public void jsmethod_startLocalAudio(UZModuleContext moduleContext) {
        if (moduleContext.isNull("quality")) {
            callbackParam(moduleContext, "quality参数为必填");
            return;
        }

        // quality is required and converted with txAudioQuality before microphone capture starts.
        int quality = moduleContext.optInt("quality");
        int txAudioQuality = dataModel.txAudioQuality(quality);
        mTRTCCloud.startLocalAudio(txAudioQuality);
        callbackSucc(moduleContext);
    }

    /**
     * 停止本地音频的采集和上行。
     *
     * @param moduleContext
     */
    public void jsmethod_stopLocalAudio(UZModuleContext moduleContext) {
        mTRTCCloud.stopLocalAudio();
        callbackSucc(moduleContext);
    }

    /**
     * 静音/取消静音本地的音频。
     *
     * @param moduleContext
     */
    public void jsmethod_muteLocalAudio(UZModuleContext moduleContext) {
        boolean isMute = moduleContext.optBoolean("isMute",false);
        mTRTCCloud.muteLocalAudio(isMute);
        callbackSucc(moduleContext);
    }

    /**
     * 静音掉某一个用户的声音
     *
     * @param moduleContext
     */
    public void jsmethod_muteRemoteAudio(UZModuleContext moduleContext) {
        if (moduleContext.isNull("userId")) {
            callbackParam(moduleContext, "userId参数为必填");
            return;
        }
        String userId = moduleContext.optString("userId");
        boolean isMute = moduleContext.optBoolean("isMute", false);
        mTRTCCloud.muteRemoteAudio(userId, isMute);
        callbackSucc(moduleContext);
    }

    /**
     * 设置静音所有用户的声音。
     *
     * @param moduleContext
     */
    public void jsmethod_muteAllRemoteAudio(UZModuleContext moduleContext) {
        boolean isMute = moduleContext.optBoolean("isMute", false);
        mTRTCCloud.muteAllRemoteAudio(isMute);
        callbackSucc(moduleContext);
    }

    /**
     * 调整某个远端用户的播放音量。
     *
     * @param moduleContext
     */
    public void jsmethod_setRemoteAudioVolume(UZModuleContext moduleContext) {
        if (moduleContext.isNull("userId")) {
            callbackParam(moduleContext, "userId参数为必填");
            return;
        }
        String userId = moduleContext.optString("userId");
        // volume defaults to 100 when it is missing and is passed to the SDK without clamping. The
        // capture and playout setters below use the same default.
        int volume = moduleContext.optInt("volume", 100);
        mTRTCCloud.setRemoteAudioVolume(userId, volume);
        callbackSucc(moduleContext);
    }

    /**
     * 设置 SDK 采集音量。
     *
     * @param moduleContext
     */
    public void jsmethod_setAudioCaptureVolume(UZModuleContext moduleContext) {
        int volume = moduleContext.optInt("volume", 100);
        mTRTCCloud.setAudioCaptureVolume(volume);
        callbackSucc(moduleContext);
    }

    /**
     * 获取 SDK 采集音量。
     *
     * @param moduleContext
     */
    public void jsmethod_getAudioCaptureVolume(UZModuleContext moduleContext) {
        // Getters answer with status true and the value under its own key, here volume from the
        // SDK's capture level. The playout getter below has the same shape.
        int capVolume = mTRTCCloud.getAudioCaptureVolume();
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", true);
            ret.put("volume", capVolume);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(ret);
    }

    /**
     * 设置 SDK 播放音量。
     *
     * @param moduleContext
     */
    public void jsmethod_setAudioPlayoutVolume(UZModuleContext moduleContext) {
        int volume = moduleContext.optInt("volume", 100);
        mTRTCCloud.setAudioPlayoutVolume(volume);
        callbackSucc(moduleContext);
    }

    /**
     * 获取 SDK 播放音量。
     *
     * @param moduleContext
     */
    public void jsmethod_getAudioPlayoutVolume(UZModuleContext moduleContext) {
        int playVolume = mTRTCCloud.getAudioPlayoutVolume();
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", true);
            ret.put("volume", playVolume);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(ret);
    }

    /**
     * 开启音量大小提示
     *
     * @param moduleContext
     */
    public void jsmethod_enableAudioVolumeEvaluation(UZModuleContext moduleContext) {
        if (moduleContext.isNull("interval")) {
            callbackParam(moduleContext, "interval参数为必填");
            return;
        }
        // interval is required and is passed through as it is, with no unit conversion or range
        // check.
        int interval = moduleContext.optInt("interval");
        mTRTCCloud.enableAudioVolumeEvaluation(interval);
        callbackSucc(moduleContext);
    }

    /**
     * 开始录制音频
     *
     * @param moduleContext
     */
    public void jsmethod_startAudioRecording(UZModuleContext moduleContext) {
        if (moduleContext.isNull("path")) {
            callbackParam(moduleContext, "path参数为必填");
            return;
        }
        String path = moduleContext.optString("path");
        // The path is resolved and missing parent directories are created before recording starts.
        // The SDK's integer result decides which reply is sent.
        String realPath = moduleContext.makeRealPath(path);
        File file = new File(realPath);
        File dirFile = file.getParentFile();
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        TRTCCloudDef.TRTCAudioRecordingParams params = new TRTCCloudDef.TRTCAudioRecordingParams();
        params.filePath = realPath;
        int result = mTRTCCloud.startAudioRecording(params);
        // 0 is success. -1, -2 and -3 each get a fixed message, and any other non-zero result is
        // sent with an empty message. The error code is the SDK result itself, so -2 comes back as
        // code -2, not 911.
        if (result == 0) {
            callbackSucc(moduleContext);
        } else {
            String msg = "";
            if (result == -3) {
                msg = "后缀指定的音频格式不支持";
            } else if (result == -2) {
                msg = "文件或目录创建失败";
            } else if (result == -1) {
                msg = "录音已经开始";
            }
            callbackFail(moduleContext, result, msg);
        }
    }

    /**
     * 停止录制音频
     *
     * @param moduleContext
     */
    public void jsmethod_stopAudioRecording(UZModuleContext moduleContext) {
        mTRTCCloud.stopAudioRecording();
        callbackSucc(moduleContext);
    }

    /**
     * <h1>设备相关的API</h1>
     */

    //TXDeviceManager 对象。
    private TXDeviceManager mDeviceManager;

    /**
     * 判断当前是否是前置摄像头。
     *
     * @param moduleContext
     */
    public void jsmethod_isFrontCamera(UZModuleContext moduleContext) {
        // The device methods call mDeviceManager, which is fetched in init, so this group also
        // needs init to have run. Getters here answer with status true and one value.
        Boolean isFront = mDeviceManager.isFrontCamera();
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", true);
            ret.put("isFront", isFront);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(ret);
    }

    /**
     * 切换前后置摄像头。
     *
     * @param moduleContext
     */
    public void jsmethod_switchCamera(UZModuleContext moduleContext) {
        Boolean isFront = moduleContext.optBoolean("isFront", true);
        mDeviceManager.switchCamera(isFront);
        callbackSucc(moduleContext);
    }

    /**
     * 获取摄像头最大缩放系数。
     *
     * @param moduleContext
     */
    public void jsmethod_getCameraZoomMaxRatio(UZModuleContext moduleContext) {
        // maxRatio is sent as the float the SDK returns, in the same reply shape as the other
        // getters.
        float maxRatio = mDeviceManager.getCameraZoomMaxRatio();
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", true);
            ret.put("maxRatio", maxRatio);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(ret);
    }

    /**
     * 设置摄像头缩放系数。
     *
     * @param moduleContext
     */
    public void jsmethod_setCameraZoomRatio(UZModuleContext moduleContext) {
        if (moduleContext.isNull("ratio")) {
            callbackParam(moduleContext, "ratio参数为必填");
            return;
        }
        // ratio is required and is read as an integer before it goes to the device manager.
        int ratio = moduleContext.optInt("ratio", 1);
        mDeviceManager.setCameraZoomRatio(ratio);
        callbackSucc(moduleContext);
    }

    /**
     * 设置当前是否自动识别人脸位置。
     *
     * @param moduleContext
     */
    public void jsmethod_enableCameraAutoFocus(UZModuleContext moduleContext) {
        Boolean enable = moduleContext.optBoolean("enable", true);
        // A zero return counts as success. Any other code becomes the generic 911 failure, and the
        // SDK's own code is not sent to JS.
        int code = mDeviceManager.enableCameraAutoFocus(enable);
        if (code == 0) {
            callbackSucc(moduleContext);
        } else {
            callbackFail(moduleContext, "设置是否自动人脸识别位置失败");
        }
    }

    /**
     * 获取当前是否自动识别人脸位置。
     *
     * @param moduleContext
     */
    public void jsmethod_isAutoFocusEnabled(UZModuleContext moduleContext) {
        Boolean isEnabled = mDeviceManager.isAutoFocusEnabled();
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", true);
            ret.put("isEnabled", isEnabled);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(ret);
    }

    /**
     * 设置摄像头的对焦位置。
     *
     * @param moduleContext
     */
    public void jsmethod_setCameraFocusPosition(UZModuleContext moduleContext) {
        if (moduleContext.isNull("x") || moduleContext.isNull("y")) {
            callbackParam(moduleContext, "x和y参数为必填");
            return;
        }
        int x = moduleContext.optInt("x");
        int y = moduleContext.optInt("y");
        mDeviceManager.setCameraFocusPosition(x, y);
        callbackSucc(moduleContext);
    }

    /**
     * 设置闪光灯（手电筒）是否打开
     *
     * @param moduleContext
     */
    public void jsmethod_enableCameraTorch(UZModuleContext moduleContext) {
        boolean enable = moduleContext.optBoolean("enable", false);
        // The SDK's boolean becomes status, so a torch request the device refuses still comes back
        // on the success path with status false.
        boolean isSuccessful = mDeviceManager.enableCameraTorch(enable);
        callbackSucc(moduleContext, isSuccessful);
    }

    /**
     * 设置系统音量类型。
     *
     * @param moduleContext
     */
    public void jsmethod_setSystemVolumeType(UZModuleContext moduleContext) {
        if (moduleContext.isNull("type")) {
            callbackParam(moduleContext, "type参数为必填");
            return;
        }
        int value = moduleContext.optInt("type");
        // The JS integer is turned into the SDK's TXSystemVolumeType enum by the data model, and
        // the call is reported as successful without a result check.
        TXDeviceManager.TXSystemVolumeType type = dataModel.txDeviceSystemVolumeType(value);
        mDeviceManager.setSystemVolumeType(type);
        callbackSucc(moduleContext);
    }

    /**
     * 设置设备的音频路由
     *
     * @param moduleContext
     */
    public void jsmethod_setAudioRoute(UZModuleContext moduleContext) {
        if (moduleContext.isNull("route")) {
            callbackParam(moduleContext, "route参数为必填");
            return;
        }
        int value = moduleContext.optInt("route");
        // The route integer becomes the SDK's TXAudioRoute enum. A zero return is success, and any
        // other code is reported as failure 911.
        TXDeviceManager.TXAudioRoute audioRoute = dataModel.txDeviceAudioRoute(value);
        int code = mDeviceManager.setAudioRoute(audioRoute);
        if (code == 0) {
            callbackSucc(moduleContext);
        } else {
            callbackFail(moduleContext, "设置设备音频路由失败");
        }
    }

    /**
     * <h1>美颜特效 API</h1>
     */
    //美颜特效相关 API 的获取入口。
    private TXBeautyManager mBeautyManager;

    /**
     * 设置美颜风格
     *
     * @param moduleContext
     */
    public void jsmethod_setBeautyStyle(UZModuleContext moduleContext) {
        if (moduleContext.isNull("mode")) {
            callbackParam(moduleContext, "mode参数为必填");
            return;
        }
        int value = moduleContext.optInt("mode");
        // mode is required and converted with txBeautyStyle. The level setters that follow pass
        // their integers to the beauty manager without conversion.
        int mode = dataModel.txBeautyStyle(value);
        mBeautyManager.setBeautyStyle(mode);
        callbackSucc(moduleContext);
    }

    /**
     * 设置美颜（磨皮）等级
     *
     * @param moduleContext
     */
    public void jsmethod_setBeautyLevel(UZModuleContext moduleContext) {
        if (moduleContext.isNull("level")) {
            callbackParam(moduleContext, "level参数为必填");
            return;
        }
        int level = moduleContext.optInt("level");
        mBeautyManager.setBeautyLevel(level);
        callbackSucc(moduleContext);
    }

    /**
     * 设置美白等级
     *
     * @param moduleContext
     */
    public void jsmethod_setWhitenessLevel(UZModuleContext moduleContext) {
        if (moduleContext.isNull("level")) {
            callbackParam(moduleContext, "level参数为必填");
            return;
        }
        int level = moduleContext.optInt("level");
        mBeautyManager.setWhitenessLevel(level);
        callbackSucc(moduleContext);
    }

    /**
     * 设置红润等级。
     *
     * @param moduleContext
     */
    public void jsmethod_setRuddyLevel(UZModuleContext moduleContext) {
        if (moduleContext.isNull("level")) {
            callbackParam(moduleContext, "level参数为必填");
            return;
        }
        int level = moduleContext.optInt("level");
        mBeautyManager.setRuddyLevel(level);
        callbackSucc(moduleContext);
    }

    /**
     * 开启/关闭清晰度增强。
     *
     * @param moduleContext
     */
    public void jsmethod_enableSharpnessEnhancement(UZModuleContext moduleContext) {
        // enable defaults to true, so a call without arguments turns sharpness enhancement on.
        Boolean enable = moduleContext.optBoolean("enable", true);
        mBeautyManager.enableSharpnessEnhancement(enable);
        callbackSucc(moduleContext);
    }

    /**
     * 设置特效滤镜。
     *
     * @param moduleContext
     */
    public void jsmethod_setFilter(UZModuleContext moduleContext) {
        if (moduleContext.isNull("img")) {
            callbackParam(moduleContext, "img参数为必填");
            return;
        }
        String img = moduleContext.optString("img");
        // img is decoded as given, like in setVideoMuteImage, and a null bitmap from an unreadable
        // file goes to setFilter unchanged.
        Bitmap bitmap = BitmapFactory.decodeFile(img);
        mBeautyManager.setFilter(bitmap);
        callbackSucc(moduleContext);
    }

    /**
     * 设置特效滤镜强度。
     *
     * @param moduleContext
     */
    public void jsmethod_setFilterStrength(UZModuleContext moduleContext) {
        // strength defaults to 0.5 and is narrowed from double to the float the beauty manager
        // takes.
        float strength = (float) moduleContext.optDouble("strength", 0.5);
        mBeautyManager.setFilterStrength(strength);
        callbackSucc(moduleContext);
    }

    /**
     * 设置水印
     *
     * @param moduleContext
     */
    public void jsmethod_setWatermark(UZModuleContext moduleContext) {
        if (moduleContext.isNull("img") || moduleContext.isNull("streamType") || moduleContext.isNull("rect")) {
            callbackParam(moduleContext, "img、streamType和rect参数为必填");
            return;
        }
        String img = moduleContext.optString("img");
        // The image is decoded before rect is checked. rect needs x, y and w, read as floats, and
        // no height is passed to setWatermark.
        Bitmap image = BitmapFactory.decodeFile(img);
        int type = moduleContext.optInt("streamType");
        int streamType = dataModel.txVideoStreamType(type);
        JSONObject rect = moduleContext.optJSONObject("rect");
        if (rect.isNull("x") || rect.isNull("y") || rect.isNull("w")) {
            callbackParam(moduleContext, "rect的参数x、y和w为必填参数");
            return;
        }
        float x = (float) rect.optDouble("x");
        float y = (float) rect.optDouble("y");
        float w = (float) rect.optDouble("w");
        mTRTCCloud.setWatermark(image, streamType, x, y, w);
        callbackSucc(moduleContext);
    }

    /**
     * <h1>音效管理 API</h1>
     */
    private TXAudioEffectManager mAudioEffectManager;

    /**
     * 开启人声耳返。
     *
     * @param moduleContext
     */
    public void jsmethod_enableVoiceEarMonitor(UZModuleContext moduleContext) {
        boolean enable = moduleContext.optBoolean("enable");
        mAudioEffectManager.enableVoiceEarMonitor(enable);
        callbackSucc(moduleContext);
    }

    /**
     * 设置人声耳返的音量。
     *
     * @param moduleContext
     */
    public void jsmethod_setVoiceEarMonitorVolume(UZModuleContext moduleContext) {
        // volume defaults to 100. The capture-volume setter further down uses the same default.
        int volume = moduleContext.optInt("volume", 100);
        mAudioEffectManager.setVoiceEarMonitorVolume(volume);
        callbackSucc(moduleContext);
    }

    /**
     * 设置人声混响效果。
     *
     * @param moduleContext
     */
    public void jsmethod_setVoiceReverbType(UZModuleContext moduleContext) {
        if (moduleContext.isNull("mode")) {
            callbackParam(moduleContext, "mode参数为必填");
            return;
        }
        int mode = moduleContext.optInt("mode");
        // mode is required. The data model turns it into the reverb enum, and the voice-changer
        // method below does the same with its own table.
        TXAudioEffectManager.TXVoiceReverbType reverbType = dataModel.txVoiceReverbType(mode);
        mAudioEffectManager.setVoiceReverbType(reverbType);
        callbackSucc(moduleContext);
    }

    /**
     * 设置人声变声特效。
     *
     * @param moduleContext
     */

    public void jsmethod_setVoiceChangerType(UZModuleContext moduleContext) {
        if (moduleContext.isNull("mode")) {
            callbackParam(moduleContext, "mode参数为必填");
            return;
        }
        int mode = moduleContext.optInt("mode");
        TXAudioEffectManager.TXVoiceChangerType changerType = dataModel.txVoiceChangeType(mode);
        mAudioEffectManager.setVoiceChangerType(changerType);
        callbackSucc(moduleContext);
    }

    /**
     * 设置人声音量。
     *
     * @param moduleContext
     */
    public void jsmethod_setVoiceCaptureVolume(UZModuleContext moduleContext) {
        int volume = moduleContext.optInt("volume", 100);
        mAudioEffectManager.setVoiceCaptureVolume(volume);
        callbackSucc(moduleContext);
    }

    /**
     * The context of the latest setMusicListener call. Each observer answers on the context of its
     * own call, so a track keeps its events when another id's listener is removed. The payloads do
     * not include the id.
     */
    private UZModuleContext musicListenCallback;

    /**
     * 设置背景音乐的事件回调。
     *
     * @param moduleContext
     */
    public void jsmethod_setMusicListener(final UZModuleContext moduleContext) {
        if (moduleContext.isNull("id")) {
            callbackParam(moduleContext, "id参数为必填");
            return;
        }
        musicListenCallback = moduleContext;
        // The observer registered below captures moduleContext directly rather than reading the
        // field, so each music id keeps reporting on the context of the call that registered it.
        int musicId = moduleContext.optInt("id");
        mAudioEffectManager.setMusicObserver(musicId, new TXAudioEffectManager.TXMusicPlayObserver() {
            @Override
            public void onStart(int id, int errCode) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("eventType", "onStart");
                    ret.put("errCode", errCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(ret, false);
            }

            @Override
            public void onPlayProgress(int id, long curPtsMS, long durationMS) {
                JSONObject ret = new JSONObject();
                try {
                    // The SDK's curPtsMS and durationMS are sent as progressMs and durationMs, and
                    // the eventType is onProgress, not the callback's own name.
                    ret.put("eventType", "onProgress");
                    ret.put("progressMs", curPtsMS);
                    ret.put("durationMs", durationMS);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(ret, false);
            }

            @Override
            public void onComplete(int id, int errCode) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("eventType", "onComplete");
                    ret.put("errCode", errCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(ret, false);
            }
        });
        // The context is kept for the music events, so this first reply must not delete it.
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(ret, false);
    }

    public void jsmethod_removeMusicListener(UZModuleContext moduleContext) {
        if (moduleContext.isNull("id")) {
            callbackParam(moduleContext, "id参数为必填");
            return;
        }
        int musicId = moduleContext.optInt("id");
        // Passing null as the observer detaches events for this id only. The stored
        // musicListenCallback is cleared whatever id is given.
        mAudioEffectManager.setMusicObserver(musicId, null);
        if (this.musicListenCallback != null) {
            this.musicListenCallback = null;
        }
        callbackSucc(moduleContext);
    }

    /**
     * 开启背景音播放。
     *
     * @param moduleContext
     */
    public void jsmethod_startPlayMusic(UZModuleContext moduleContext) {
        if (moduleContext.isNull("id") || moduleContext.isNull("path")) {
            callbackParam(moduleContext, "id和path参数为必填");
            return;
        }
        int id = moduleContext.optInt("id");
        String path = moduleContext.optString("path");
        TXAudioEffectManager.AudioMusicParam audioData = new TXAudioEffectManager.AudioMusicParam(id, path);
        // publish is read without an explicit default, and isShortFile defaults to false.
        // loopCount and the start and end times are copied only when present, so absent keys keep
        // the AudioMusicParam defaults.
        audioData.publish = moduleContext.optBoolean("publish");
        audioData.isShortFile = moduleContext.optBoolean("isShortFile", false);
        if (!moduleContext.isNull("loopCount")) {
            int loopCount = moduleContext.optInt("loopCount");
            audioData.loopCount = loopCount;
        }
        if (!moduleContext.isNull("startTimeMS")) {
            long startTimeMs = moduleContext.optLong("startTimeMS");
            audioData.startTimeMS = startTimeMs;
        }
        if (!moduleContext.isNull("endTimeMS")) {
            long endTimeMS = moduleContext.optLong("endTimeMS");
            audioData.endTimeMS = endTimeMS;
        }
        // startPlayMusic's boolean becomes status, so a file that does not start still comes back
        // on the success path with status false. Events for this id arrive only if
        // setMusicListener was called for it.
        boolean isSuccess = mAudioEffectManager.startPlayMusic(audioData);
        callbackSucc(moduleContext, isSuccess);
    }

    /**
     * 停止播放背景音。
     *
     * @param moduleContext
     */
    public void jsmethod_stopPlayMusic(UZModuleContext moduleContext) {
        if (moduleContext.isNull("id")) {
            callbackParam(moduleContext, "id参数为必填");
            return;
        }
        int id = moduleContext.optInt("id");
        // Stop, pause and resume send the id to the audio-effect manager and reply with status
        // true without checking the result.
        mAudioEffectManager.stopPlayMusic(id);
        callbackSucc(moduleContext);
    }

    /**
     * 暂停播放背景音。
     *
     * @param moduleContext
     */
    public void jsmethod_pausePlayMusic(UZModuleContext moduleContext) {
        if (moduleContext.isNull("id")) {
            callbackParam(moduleContext, "id参数为必填");
            return;
        }
        int id = moduleContext.optInt("id");
        mAudioEffectManager.pausePlayMusic(id);
        callbackSucc(moduleContext);
    }

    /**
     * 恢复播放背景音。
     *
     * @param moduleContext
     */
    public void jsmethod_resumePlayMusic(UZModuleContext moduleContext) {
        if (moduleContext.isNull("id")) {
            callbackParam(moduleContext, "id参数为必填");
            return;
        }
        int id = moduleContext.optInt("id");
        mAudioEffectManager.resumePlayMusic(id);
        callbackSucc(moduleContext);
    }

    /**
     * 设置背景音乐推流音量大小。
     *
     * @param moduleContext
     */
    public void jsmethod_setMusicPublishVolume(UZModuleContext moduleContext) {
        if (moduleContext.isNull("id")) {
            callbackParam(moduleContext, "id参数为必填");
            return;
        }
        int id = moduleContext.optInt("id");
        // id is required, and volume defaults to 100. The playout-volume method that follows reads
        // the same keys but sets the local playback level.
        int volume = moduleContext.optInt("volume", 100);
        mAudioEffectManager.setMusicPublishVolume(id, volume);
        callbackSucc(moduleContext);
    }

    /**
     * 设置背景音乐本地播放音量大小。
     *
     * @param moduleContext
     */
    public void jsmethod_setMusicPlayoutVolume(UZModuleContext moduleContext) {
        if (moduleContext.isNull("id")) {
            callbackParam(moduleContext, "id参数为必填");
            return;
        }
        int id = moduleContext.optInt("id");
        int volume = moduleContext.optInt("volume", 100);
        mAudioEffectManager.setMusicPlayoutVolume(id, volume);
        callbackSucc(moduleContext);
    }

    /**
     * 设置全局背景音乐的音量大小。
     *
     * @param moduleContext
     */
    public void jsmethod_setAllMusicVolume(UZModuleContext moduleContext) {
        int volume = moduleContext.optInt("volume", 100);
        mAudioEffectManager.setAllMusicVolume(volume);
        callbackSucc(moduleContext);
    }

    /**
     * 设置指定背景音乐音调。
     *
     * @param moduleContext
     */
    public void jsmethod_setMusicPitch(UZModuleContext moduleContext) {
        if (moduleContext.isNull("id")) {
            callbackParam(moduleContext, "id参数为必填");
            return;
        }
        int id = moduleContext.optInt("id");
        // pitch defaults to 0 and speedRate below defaults to 1. Both are narrowed from double to
        // float before they reach the manager.
        float pitch = (float) moduleContext.optDouble("pitch", 0);
        mAudioEffectManager.setMusicPitch(id, pitch);
        callbackSucc(moduleContext);
    }

    /**
     * 设置指定音乐的变速不变调效果
     *
     * @param moduleContext
     */
    public void jsmethod_setMusicSpeedRate(UZModuleContext moduleContext) {
        if (moduleContext.isNull("id")) {
            callbackParam(moduleContext, "id参数为必填");
            return;
        }
        int id = moduleContext.optInt("id");
        float speedRate = (float) moduleContext.optDouble("speedRate", 1);
        mAudioEffectManager.setMusicSpeedRate(id, speedRate);
        callbackSucc(moduleContext);
    }

    /**
     * 获取音乐文件当前的播放进度，以毫秒为单位。
     *
     * @param moduleContext
     */
    public void jsmethod_getMusicCurrentPosInMS(UZModuleContext moduleContext) {
        if (moduleContext.isNull("id")) {
            callbackParam(moduleContext, "id参数为必填");
            return;
        }
        int id = moduleContext.optInt("id");
        // A position of -1 is treated as failure and reported with code 911. Any other value,
        // including 0, is sent back under pos.
        long pos = mAudioEffectManager.getMusicCurrentPosInMS(id);
        if (pos == -1) {
            callbackFail(moduleContext, "获取失败");
            return;
        }
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", true);
            ret.put("pos", pos);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(ret);
    }

    /**
     * 调整音乐的播放进度。
     *
     * @param moduleContext
     */
    public void jsmethod_seekMusicToPosInMS(UZModuleContext moduleContext) {
        if (moduleContext.isNull("id") || moduleContext.isNull("pts")) {
            callbackParam(moduleContext, "id和pts参数为必填");
            return;
        }
        int id = moduleContext.optInt("id");
        // pts is read as an int, while getMusicCurrentPosInMS reports positions as a long.
        int pts = moduleContext.optInt("pts");
        mAudioEffectManager.seekMusicToPosInMS(id, pts);
        callbackSucc(moduleContext);
    }

    /**
     * 获取音乐文件的总时长，以毫秒为单位。
     *
     * @param moduleContext
     */
    public void jsmethod_getMusicDurationInMS(UZModuleContext moduleContext) {
        String path = moduleContext.optString("path", null);
        // path is optional, and when it is absent null is passed to the manager. A duration of -1
        // is reported as failure 911.
        long duration = mAudioEffectManager.getMusicDurationInMS(path);
        if (duration == -1) {
            callbackFail(moduleContext, "获取失败");
            return;
        }
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", true);
            ret.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(ret);
    }


    /**
     * <h1>屏幕分享API</h1>
     */
    /**
     * 开始录屏。
     *
     * @param moduleContext
     */
    public void jsmethod_startScreenCapture(UZModuleContext moduleContext) {
        // On Android M and later, when overlay permission is missing the system settings page
        // opens and the method returns without answering JS. The caller gets no callback and has
        // to call again after granting the permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(getContext())) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setData(Uri.parse("package:" + getContext().getPackageName()));
                getContext().startActivity(intent);
                return;
            }
        } else {
            // Below M the reflective checkOp decides. A denied result shows a toast and also
            // returns without any reply to JS.
            if (!checkOp(context(), 24)) { //OP_SYSTEM_ALERT_WINDOW = 24;
                Toast.makeText(getContext(), "进入设置页面失败,请手动开启悬浮窗权限", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // videoEnc stays null when JS leaves it out, and that null is passed to
        // startScreenCapture.
        TRTCCloudDef.TRTCVideoEncParam videoEnc = null;
        if (!moduleContext.isNull("videoEnc")) {
            JSONObject videoEncParam = moduleContext.optJSONObject("videoEnc");
            videoEnc = dataModel.txVideoEncParam(videoEncParam);
        }
        TRTCCloudDef.TRTCScreenShareParams sharedParams = new TRTCCloudDef.TRTCScreenShareParams();
        if (!moduleContext.isNull("shareParams")) {
            JSONObject shareParams = moduleContext.optJSONObject("shareParams");
        } else {
            sharedParams.floatingView = null;
        }
        mTRTCCloud.startScreenCapture(videoEnc, sharedParams);
        callbackSucc(moduleContext);
    }

    /**
     * 停止录屏
     *
     * @param moduleContext
     */
    public void jsmethod_stopScreenCapture(UZModuleContext moduleContext) {
        mTRTCCloud.stopScreenCapture();
        callbackSucc(moduleContext);
    }

    /**
     * 暂停录屏
     *
     * @param moduleContext
     */
    public void jsmethod_pauseScreenCapture(UZModuleContext moduleContext) {
        mTRTCCloud.pauseScreenCapture();
        callbackSucc(moduleContext);
    }

    /**
     * 恢复录屏
     *
     * @param moduleContext
     */
    public void jsmethod_resumeScreenCapture(UZModuleContext moduleContext) {
        mTRTCCloud.resumeScreenCapture();
        callbackSucc(moduleContext);
    }

    /*
     * <h1>自定义消息 API</h1>
     */

    /**
     * 发送自定义消息
     *
     * @param moduleContext
     */
    public void jsmethod_sendCustomCmdMsg(UZModuleContext moduleContext) {
        if (moduleContext.isNull("cmdId") || moduleContext.isNull("msg")) {
            callbackParam(moduleContext, "cmdId和msg参数为必填");
            return;
        }
        int cmdId = moduleContext.optInt("cmdId");
        String msg = moduleContext.optString("msg");
        byte[] data = null;
        try {
            // msg is encoded as UTF-8, the charset the onRecvCustomCmdMsg callback uses to decode
            // the bytes on the receiving side.
            data = msg.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        boolean reliable = moduleContext.optBoolean("reliable");
        boolean ordered = moduleContext.optBoolean("ordered");
        // reliable and ordered are read without explicit defaults. The SDK's boolean result
        // becomes status on the success path.
        boolean isSuc = mTRTCCloud.sendCustomCmdMsg(cmdId, data, reliable, ordered);
        callbackSucc(moduleContext, isSuc);
    }

    /**
     * 将小数据量的数据嵌入视频帧中
     *
     * @param moduleContext
     */
    public void jsmethod_sendSEIMsg(UZModuleContext moduleContext) {
        if (moduleContext.isNull("msg") || moduleContext.isNull("repeatCount")) {
            callbackParam(moduleContext, "msg和repeatCount参数为必填");
            return;
        }
        String msg = moduleContext.optString("msg");
        byte[] data = null;
        try {
            data = msg.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        int repeatCount = moduleContext.optInt("repeatCount");
        // repeatCount is required and passed unchanged, and the SDK's boolean result becomes
        // status, as in sendCustomCmdMsg.
        boolean isSucc = mTRTCCloud.sendSEIMsg(data, repeatCount);
        callbackSucc(moduleContext, isSucc);
    }

    /**
     * <h1>RYTrtc的内部辅助方法</h1>
     */


    private Boolean checkPermission() {
        // Below Android M, permissions are granted at install time, so the method returns true
        // without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> preList = new ArrayList<String>();
            // Each permission that is not yet granted is collected so that one request covers them
            // all. For example, with the camera granted but the microphone and both storage
            // permissions missing, the request has three entries.
            if (ActivityCompat.checkSelfPermission(this.context(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                preList.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }
            if (ActivityCompat.checkSelfPermission(this.context(), "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                preList.add("android.permission.CAMERA");
            }
            if (ActivityCompat.checkSelfPermission(this.context(), "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                preList.add("android.permission.RECORD_AUDIO");
            }
            if (ActivityCompat.checkSelfPermission(this.context(), "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                preList.add("android.permission.READ_EXTERNAL_STORAGE");
            }
            int size = preList.size();
            if (size != 0) {
                // The context is cast to Activity because requestPermissions needs one, so this
                // module must run inside an Activity. The user's answer comes back to the activity
                // later, so false here means the permissions were requested, not that they were
                // denied.
                ActivityCompat.requestPermissions((Activity) this.context(), preList.toArray(new String[]{}), 0x1000);
                return false;
            }
        }
        return true;
    }

    /**
     * Calls AppOpsManager.checkOp(int, int, String) through reflection with the calling uid and
     * this package, and compares the result with MODE_ALLOWED. Any failure during the reflective
     * call counts as allowed, and so does an API level below KITKAT, where AppOpsManager does not
     * exist.
     */
    @SuppressLint("NewApi")
    private boolean checkOp(Context context, int op) {
        final int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                Class<?> c = AppOpsManager.class;
                Method method = c.getDeclaredMethod("checkOp", new Class[]{int.class, int.class, String.class});
                int ret = (Integer) method.invoke(manager, new Object[]{op, Binder.getCallingUid(), context.getPackageName()});
                return ret == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        } else {
            return true;
        }
    }

    //JS回调

    private void callbackParam(UZModuleContext moduleContext, int code, String msg) {
        // Sends {code, msg} through error(). The two-argument overload below fixes the code at
        // 110, which marks missing or invalid arguments.
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", code);
            ret.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.error(ret);
    }

    private void callbackParam(UZModuleContext moduleContext, String msg) {
        callbackParam(moduleContext, 110, msg);
    }

    /**
     * Sends {status} through success(). The one-argument overload sends true, and callers that
     * hold an SDK boolean pass it here, so a failed SDK call still arrives on the success path
     * with status false.
     */
    private void callbackSucc(UZModuleContext moduleContext, Boolean status) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(ret);
    }

    private void callbackSucc(UZModuleContext moduleContext) {
        callbackSucc(moduleContext, true);
    }

    /**
     * Uses the same {code, msg} error shape as callbackParam. The message-only overload below sets
     * code 911, which separates SDK-side failures from argument errors (110), and
     * startAudioRecording passes the SDK result as the code instead.
     */
    private void callbackFail(UZModuleContext moduleContext, int code, String msg) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", code);
            ret.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.error(ret);
    }

    private void callbackFail(UZModuleContext moduleContext, String msg) {
        callbackFail(moduleContext, 911, msg);
    }
}
