// Stand-in for the real-time audio/video SDK's TRTCCloud, whose engine is native code that can't
// run here. The room service is in process: clouds that enter the same room hear of each other's
// coming and going, cameras and microphones, and get each other's messages. Each cloud answers
// its own actions on its listener. Camera, microphone and renderer are plain: the views show
// nothing and snapshots are blank. Every call goes to the Android log under the tag TRTCCloud.
package com.tencent.trtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class TRTCCloud {

    private static final String TAG = "TRTCCloud";

    private static final TRTCCloudListener NO_LISTENER = new TRTCCloudListener() {
    };

    /**
     * {resolution, width, height} in landscape.
     */
    private static final int[] SIZES = {1, 120, 120, 3, 160, 160, 5, 270, 270, 7, 480, 480,
            50, 160, 120, 52, 240, 180, 54, 280, 210, 56, 320, 240, 58, 400, 300, 60, 480, 360,
            62, 640, 480, 64, 960, 720, 100, 160, 90, 102, 256, 144, 104, 320, 180, 106, 480, 270,
            108, 640, 360, 110, 960, 540, 112, 1280, 720, 114, 1920, 1080};

    /**
     * The rooms, each by its key, with their members in the order they came in.
     */
    private static final Map<String, List<TRTCCloud>> rooms = new HashMap<>();

    private static TRTCCloud sharedInstance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private final TXAudioEffectManager audioEffectManager = new TXAudioEffectManager();
    private final TXDeviceManager deviceManager = new TXDeviceManager() {
        @Override
        protected void onAudioRouteChanged(int oldRoute, int newRoute) {
            listener.onAudioRouteChanged(oldRoute, newRoute);
        }
    };
    private final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();

    private TRTCCloudListener listener = NO_LISTENER;
    private String room;
    private String userId;
    private boolean cameraOn;
    private boolean videoMuted;
    private boolean micOn;
    private boolean audioMuted;
    private int captureVolume = 100;
    private int playoutVolume = 100;
    private TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
    private TRTCCloudDef.TRTCVideoEncParam smallEncParam;
    private TXCloudVideoView localView;
    private int cmdSeq;
    private String recordingPath;
    private boolean capturingScreen;
    private Runnable volumeEvaluation;

    private TRTCCloud() {
    }

    public static TRTCCloud sharedInstance(Context context) {
        log("sharedInstance", context);
        if (sharedInstance == null) {
            sharedInstance = new TRTCCloud();
        }
        return sharedInstance;
    }

    public static void destroySharedInstance() {
        log("destroySharedInstance");
        if (sharedInstance != null) {
            sharedInstance.release();
            sharedInstance = null;
        }
    }

    public TRTCCloud createSubCloud() {
        log("createSubCloud");
        return new TRTCCloud();
    }

    public void destroySubCloud(TRTCCloud subCloud) {
        log("destroySubCloud", subCloud);
        if (subCloud != null) {
            subCloud.release();
        }
    }

    public void setListener(TRTCCloudListener listener) {
        log("setListener", listener);
        this.listener = listener != null ? listener : NO_LISTENER;
    }

    public TXDeviceManager getDeviceManager() {
        return deviceManager;
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return audioEffectManager;
    }

    /**
     * Always succeeds in this stub, with onEnterRoom given the elapsed milliseconds, at least 1,
     * and sdkAppId and userSig are never checked. The SDK checks them with its server and reports
     * a negative result on failure.
     */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        log("enterRoom", params, scene);
        long start = System.nanoTime();
        if (room != null) {
            leave();
        }
        userId = params.userId;
        join(roomKey(params.roomId, params.strRoomId));
        listener.onEnterRoom(Math.max(1, (System.nanoTime() - start) / 1000000));
    }

    public void exitRoom() {
        log("exitRoom");
        if (room != null) {
            leave();
        }
        listener.onExitRoom(0);
    }

    public void switchRole(int role) {
        log("switchRole", role);
        listener.onSwitchRole(0, "");
    }

    public void switchRoom(TRTCCloudDef.TRTCSwitchRoomConfig config) {
        log("switchRoom", config);
        if (room != null) {
            leave();
            join(roomKey(config.roomId, config.strRoomId));
        }
        listener.onSwitchRoom(roomCode(), roomMessage());
    }

    public void ConnectOtherRoom(String param) {
        log("ConnectOtherRoom", param);
        String otherUserId = null;
        try {
            otherUserId = new JSONObject(param).optString("userId");
        } catch (JSONException e) {
            Log.w(TAG, e);
        }
        listener.onConnectOtherRoom(otherUserId, roomCode(), roomMessage());
    }

    public void DisconnectOtherRoom() {
        log("DisconnectOtherRoom");
        listener.onDisConnectOtherRoom(roomCode(), roomMessage());
    }

    public void setDefaultStreamRecvMode(boolean autoRecvAudio, boolean autoRecvVideo) {
        log("setDefaultStreamRecvMode", autoRecvAudio, autoRecvVideo);
    }

    public void startPublishing(String streamId, int streamType) {
        log("startPublishing", streamId, streamType);
        listener.onStartPublishing(roomCode(), roomMessage());
    }

    public void stopPublishing() {
        log("stopPublishing");
        listener.onStopPublishing(roomCode(), roomMessage());
    }

    public void startPublishCDNStream(TRTCCloudDef.TRTCPublishCDNParam param) {
        log("startPublishCDNStream", param);
        listener.onStartPublishCDNStream(roomCode(), roomMessage());
    }

    public void stopPublishCDNStream() {
        log("stopPublishCDNStream");
        listener.onStopPublishCDNStream(roomCode(), roomMessage());
    }

    /**
     * No mixing happens in this stub: it only answers 0 inside a room and -1 outside. The SDK
     * sends the layout to its cloud mixer.
     */
    public void setMixTranscodingConfig(TRTCCloudDef.TRTCTranscodingConfig config) {
        log("setMixTranscodingConfig", config);
        listener.onSetMixTranscodingConfig(roomCode(), roomMessage());
    }

    /**
     * No camera opens in this stub: onCameraDidReady fires at once and the view stays blank. The
     * SDK renders the camera picture.
     */
    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        log("startLocalPreview", frontCamera, view);
        localView = view;
        deviceManager.switchCamera(frontCamera);
        setVideo(true, videoMuted);
        listener.onCameraDidReady();
    }

    public void stopLocalPreview() {
        log("stopLocalPreview");
        localView = null;
        setVideo(false, videoMuted);
    }

    public void muteLocalVideo(boolean mute) {
        log("muteLocalVideo", mute);
        setVideo(cameraOn, mute);
    }

    /**
     * The image and fps are only logged in this stub. The SDK sends the image while video is
     * muted.
     */
    public void setVideoMuteImage(Bitmap image, int fps) {
        log("setVideoMuteImage", image, fps);
    }

    /**
     * Nothing is drawn in this stub. It only sends onFirstVideoFrame at once, sized from SIZES,
     * for a member whose video is available right now. The SDK renders the stream and reports the
     * first frame when it arrives.
     */
    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
        log("startRemoteView", userId, streamType, view);
        remoteViews.put(userId, view);
        for (TRTCCloud member : others()) {
            if (userId.equals(member.userId) && member.videoAvailable()) {
                TRTCCloudDef.TRTCVideoEncParam param = streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL
                        && member.smallEncParam != null ? member.smallEncParam : member.encParam;
                int[] size = new int[2];
                for (int i = 0; i < SIZES.length; i += 3) {
                    if (SIZES[i] == param.videoResolution) {
                        size = new int[]{SIZES[i + 1], SIZES[i + 2]};
                    }
                }
                boolean portrait = param.videoResolutionMode == TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
                listener.onFirstVideoFrame(userId, streamType, size[portrait ? 1 : 0], size[portrait ? 0 : 1]);
            }
        }
    }

    public void stopRemoteView(String userId, int streamType) {
        log("stopRemoteView", userId, streamType);
        remoteViews.remove(userId);
    }

    public void stopAllRemoteView() {
        log("stopAllRemoteView");
        remoteViews.clear();
    }

    public void muteRemoteVideoStream(String userId, boolean mute) {
        log("muteRemoteVideoStream", userId, mute);
    }

    public void muteAllRemoteVideoStreams(boolean mute) {
        log("muteAllRemoteVideoStreams", mute);
    }

    /**
     * In this stub the parameters are only kept for the size that startRemoteView reports. The SDK
     * also changes the encoded stream.
     */
    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        log("setVideoEncoderParam", param);
        encParam = param;
    }

    public void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam param) {
        log("setNetworkQosParam", param);
    }

    public void setLocalRenderParams(TRTCCloudDef.TRTCRenderParams params) {
        log("setLocalRenderParams", params);
    }

    public void setRemoteRenderParams(String userId, int streamType, TRTCCloudDef.TRTCRenderParams params) {
        log("setRemoteRenderParams", userId, streamType, params);
    }

    public void setVideoEncoderRotation(int rotation) {
        log("setVideoEncoderRotation", rotation);
    }

    public void setVideoEncoderMirror(boolean mirror) {
        log("setVideoEncoderMirror", mirror);
    }

    public void setGSensorMode(int mode) {
        log("setGSensorMode", mode);
    }

    public int enableEncSmallVideoStream(boolean enable, TRTCCloudDef.TRTCVideoEncParam smallVideoEncParam) {
        log("enableEncSmallVideoStream", enable, smallVideoEncParam);
        smallEncParam = enable ? smallVideoEncParam : null;
        return 0;
    }

    public int setRemoteVideoStreamType(String userId, int streamType) {
        log("setRemoteVideoStreamType", userId, streamType);
        return 0;
    }

    public void setWatermark(Bitmap image, int streamType, float x, float y, float width) {
        log("setWatermark", image, streamType, x, y, width);
    }

    /**
     * A blank picture the size of the view that the user's video (the local one for no userId) is
     * rendered in; none while there is no such view on screen.
     */
    public void snapshotVideo(String userId, int streamType, TRTCCloudListener.TRTCSnapshotListener snapshotListener) {
        // The SDK hands back the rendered video frame, while this stub's bitmap has no picture in
        // it.
        log("snapshotVideo", userId, streamType, snapshotListener);
        TXCloudVideoView view = userId == null ? localView : remoteViews.get(userId);
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            snapshotListener.onSnapshotComplete(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        }
    }

    public void startLocalAudio(int quality) {
        log("startLocalAudio", quality);
        setAudio(true, audioMuted);
        listener.onMicDidReady();
    }

    public void stopLocalAudio() {
        log("stopLocalAudio");
        setAudio(false, audioMuted);
    }

    public void muteLocalAudio(boolean mute) {
        log("muteLocalAudio", mute);
        setAudio(micOn, mute);
    }

    public void muteRemoteAudio(String userId, boolean mute) {
        log("muteRemoteAudio", userId, mute);
    }

    public void muteAllRemoteAudio(boolean mute) {
        log("muteAllRemoteAudio", mute);
    }

    public void setRemoteAudioVolume(String userId, int volume) {
        log("setRemoteAudioVolume", userId, volume);
    }

    public void setAudioCaptureVolume(int volume) {
        log("setAudioCaptureVolume", volume);
        captureVolume = volume;
    }

    public int getAudioCaptureVolume() {
        log("getAudioCaptureVolume");
        return captureVolume;
    }

    public void setAudioPlayoutVolume(int volume) {
        log("setAudioPlayoutVolume", volume);
        playoutVolume = volume;
    }

    public int getAudioPlayoutVolume() {
        log("getAudioPlayoutVolume");
        return playoutVolume;
    }

    /**
     * Every intervalMs, onUserVoiceVolume with each member's capture volume, 0 while its
     * microphone is off or muted; 0 or less turns it off.
     */
    public void enableAudioVolumeEvaluation(final int intervalMs) {
        // The SDK measures the loudness of the captured sound. Here the value is the capture
        // volume setting, so an open, unmuted but silent microphone reports 100.
        log("enableAudioVolumeEvaluation", intervalMs);
        stopVolumeEvaluation();
        if (intervalMs <= 0) {
            return;
        }
        volumeEvaluation = new Runnable() {
            @Override
            public void run() {
                ArrayList<TRTCCloudDef.TRTCVolumeInfo> volumes = new ArrayList<>();
                int total = 0;
                for (TRTCCloud member : room != null ? rooms.get(room) : Collections.singletonList(TRTCCloud.this)) {
                    TRTCCloudDef.TRTCVolumeInfo info = new TRTCCloudDef.TRTCVolumeInfo();
                    info.userId = member.userId;
                    info.volume = member.micOn && !member.audioMuted ? member.captureVolume : 0;
                    volumes.add(info);
                    total = Math.max(total, info.volume);
                }
                listener.onUserVoiceVolume(volumes, total);
                handler.postDelayed(this, intervalMs);
            }
        };
        handler.postDelayed(volumeEvaluation, intervalMs);
    }

    /**
     * 0 once the file is created, -1 while a recording runs, -2 where the file can't be created,
     * -3 for a format other than wav, aac or m4a.
     */
    public int startAudioRecording(TRTCCloudDef.TRTCAudioRecordingParams params) {
        // Only an empty file is created and nothing is ever written to it. The SDK records audio
        // into the file.
        log("startAudioRecording", params);
        if (recordingPath != null) {
            return -1;
        }
        String path = params.filePath;
        if (!Arrays.asList("wav", "aac", "m4a").contains(path.substring(path.lastIndexOf('.') + 1).toLowerCase())) {
            return -3;
        }
        try {
            new FileOutputStream(path).close();
        } catch (IOException e) {
            return -2;
        }
        recordingPath = path;
        return 0;
    }

    public void stopAudioRecording() {
        log("stopAudioRecording");
        recordingPath = null;
    }

    /**
     * Nothing is captured in this stub: onScreenCaptureStarted fires at once. The SDK captures the
     * screen.
     */
    public void startScreenCapture(TRTCCloudDef.TRTCVideoEncParam encParam, TRTCCloudDef.TRTCScreenShareParams shareParams) {
        log("startScreenCapture", encParam, shareParams);
        capturingScreen = true;
        listener.onScreenCaptureStarted();
    }

    public void pauseScreenCapture() {
        log("pauseScreenCapture");
        if (capturingScreen) {
            listener.onScreenCapturePaused();
        }
    }

    public void resumeScreenCapture() {
        log("resumeScreenCapture");
        if (capturingScreen) {
            listener.onScreenCaptureResumed();
        }
    }

    public void stopScreenCapture() {
        log("stopScreenCapture");
        if (capturingScreen) {
            capturingScreen = false;
            listener.onScreenCaptureStopped(0);
        }
    }

    /**
     * Reaches the other members of the room, with a sequence number per sender; false outside a
     * room.
     */
    public boolean sendCustomCmdMsg(int cmdID, byte[] data, boolean reliable, boolean ordered) {
        // Messages go straight to the listeners of other members in this process. The SDK sends
        // them through its servers.
        log("sendCustomCmdMsg", cmdID, data, reliable, ordered);
        if (room == null) {
            return false;
        }
        cmdSeq++;
        for (TRTCCloud member : others()) {
            member.listener.onRecvCustomCmdMsg(userId, cmdID, cmdSeq, data);
        }
        return true;
    }

    public boolean sendSEIMsg(byte[] data, int repeatCount) {
        log("sendSEIMsg", data, repeatCount);
        if (room == null) {
            return false;
        }
        for (TRTCCloud member : others()) {
            member.listener.onRecvSEIMsg(userId, data);
        }
        return true;
    }

    private static String roomKey(int roomId, String strRoomId) {
        return roomId != 0 ? "roomId " + roomId : "strRoomId " + strRoomId;
    }

    private int roomCode() {
        return room != null ? 0 : -1;
    }

    private String roomMessage() {
        return room != null ? "" : "not in a room";
    }

    private boolean videoAvailable() {
        return cameraOn && !videoMuted;
    }

    private boolean audioAvailable() {
        return micOn && !audioMuted;
    }

    private List<TRTCCloud> others() {
        List<TRTCCloud> members = new ArrayList<>(room != null ? rooms.get(room) : Collections.<TRTCCloud>emptyList());
        members.remove(this);
        return members;
    }

    private void join(String key) {
        List<TRTCCloud> members = rooms.get(key);
        if (members == null) {
            members = new ArrayList<>();
            rooms.put(key, members);
        }
        for (TRTCCloud member : members) {
            member.listener.onRemoteUserEnterRoom(userId);
            listener.onRemoteUserEnterRoom(member.userId);
            if (videoAvailable()) {
                member.listener.onUserVideoAvailable(userId, true);
            }
            if (audioAvailable()) {
                member.listener.onUserAudioAvailable(userId, true);
            }
            if (member.videoAvailable()) {
                listener.onUserVideoAvailable(member.userId, true);
            }
            if (member.audioAvailable()) {
                listener.onUserAudioAvailable(member.userId, true);
            }
        }
        members.add(this);
        room = key;
    }

    private void leave() {
        List<TRTCCloud> members = rooms.get(room);
        members.remove(this);
        if (members.isEmpty()) {
            rooms.remove(room);
        }
        for (TRTCCloud member : members) {
            member.listener.onRemoteUserLeaveRoom(userId, 0);
        }
        room = null;
    }

    private void setVideo(boolean camera, boolean muted) {
        boolean was = videoAvailable();
        cameraOn = camera;
        videoMuted = muted;
        if (was != videoAvailable()) {
            for (TRTCCloud member : others()) {
                member.listener.onUserVideoAvailable(userId, videoAvailable());
            }
        }
    }

    private void setAudio(boolean mic, boolean muted) {
        boolean was = audioAvailable();
        micOn = mic;
        audioMuted = muted;
        if (was != audioAvailable()) {
            for (TRTCCloud member : others()) {
                member.listener.onUserAudioAvailable(userId, audioAvailable());
            }
        }
    }

    private void stopVolumeEvaluation() {
        if (volumeEvaluation != null) {
            handler.removeCallbacks(volumeEvaluation);
            volumeEvaluation = null;
        }
    }

    private void release() {
        stopVolumeEvaluation();
        if (room != null) {
            leave();
        }
    }

    private static void log(String call, Object... args) {
        Log.i(TAG, call + Arrays.stream(args).map(TRTCCloud::text).collect(Collectors.joining(", ", "(", ")")));
    }

    /**
     * Parameter objects with their fields, bytes as UTF-8 text.
     */
    private static String text(Object value) {
        if (value instanceof byte[]) {
            return new String((byte[]) value, StandardCharsets.UTF_8);
        }
        if (value instanceof List) {
            return ((List<?>) value).stream().map(TRTCCloud::text).collect(Collectors.joining(", ", "[", "]"));
        }
        if (value == null || value.getClass().getEnclosingClass() != TRTCCloudDef.class) {
            return String.valueOf(value);
        }
        StringBuilder fields = new StringBuilder(value.getClass().getSimpleName()).append('{');
        for (Field field : value.getClass().getFields()) {
            try {
                fields.append(field.getName()).append('=').append(text(field.get(value))).append(' ');
            } catch (IllegalAccessException e) {
                fields.append(field.getName()).append(' ');
            }
        }
        return fields.append('}').toString();
    }
}
