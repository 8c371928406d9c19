/*
 * Translates values in both directions between the JavaScript side of a module and the Tencent
 * TRTC Android SDK, and keeps no state of its own. Outgoing SDK data (quality reports, local and
 * remote statistics, speed-test results and volume levels) is copied field by field into org.json
 * objects, and the list helpers loop over the single-item helpers. Incoming JSON or module-context
 * arguments are built into SDK parameter objects. If a required key is missing, the builder
 * returns null; an omitted optional key falls back to a fixed default. Integer indices from
 * scripts are mapped to SDK constants through switch tables, which return -1 (or null for enum
 * results) when the index has no case.
 */
package com.garviren.tencenttrtc;

import android.graphics.Color;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCStatistics;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class declares no fields, so each method's result depends only on its arguments, and one
 * instance can serve every caller. Each converter builds a new JSON or SDK object on every call.
 */
public class RYTrtcDataModel {

    // trtc object format convert to js object format start
    private JSONObject jsTRTCQuality(TRTCCloudDef.TRTCQuality trtcQuality){
        // Builds a two-key object {userId, quality} for one quality report. For example, a report
        // whose quality is 2 is sent with the value returned by jsQuality for case 2, which is
        // TRTC_QUALITY_Good.
        JSONObject jsObj = new JSONObject();

        // The quality is normalised through jsQuality before the try block, so any value outside 0
        // to 6 is sent as unknown instead of being passed through raw.
        int quality = this.jsQuality(trtcQuality.quality);

        try {
            jsObj.put("userId", trtcQuality.userId);
            jsObj.put("quality", quality);
        } catch (JSONException e) {
            // A JSONException is only printed. The method still returns the object, holding
            // whichever keys were put before the failure.
            e.printStackTrace();
        }
        return jsObj;
    }

    /**
     * Keeps the input order, with one JSON object per report. An empty list gives an empty array,
     * and a null list throws NullPointerException from the for-each loop.
     */
    private JSONArray jsTRTCQualityList(ArrayList<TRTCCloudDef.TRTCQuality> list){
        JSONArray jsArray = new JSONArray();
        for (TRTCCloudDef.TRTCQuality trtcQuality : list) {
            jsArray.put(this.jsTRTCQuality(trtcQuality));
        }
        return jsArray;
    }

    private JSONObject jsLocalStatistics(TRTCStatistics.TRTCLocalStatistics info) {
        JSONObject jsObj = new JSONObject();
        // The stream type goes through the same 0 big, 1 small, 2 sub table used in the incoming
        // direction, so any value outside 0 to 2 is reported as -1.
        int streamType = this.jsStreamType(info.streamType);
        try {
            // The key names follow the SDK field names, so scripts read width, height, frame rate
            // and the bitrates under familiar names.
            jsObj.put("width", info.width);
            jsObj.put("height", info.height);
            jsObj.put("frameRate", info.frameRate);
            jsObj.put("videoBitrate", info.videoBitrate);
            jsObj.put("audioSampleRate", info.audioSampleRate);
            jsObj.put("audioBitrate", info.audioBitrate);
            jsObj.put("streamType",streamType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsObj;
    }

    /**
     * Produces one element per statistics entry, in the same order as the list.
     */
    private JSONArray jsLocalStatisticsList(ArrayList<TRTCStatistics.TRTCLocalStatistics> list) {
        JSONArray jsArray = new JSONArray();
        for (TRTCStatistics.TRTCLocalStatistics info : list) {
            jsArray.put(this.jsLocalStatistics(info));
        }
        return jsArray;
    }


    private JSONObject jsRemoteStatistics(TRTCStatistics.TRTCRemoteStatistics info) {
        JSONObject jsObj = new JSONObject();
        // The stream type is converted once before the puts, in the same way as the local
        // statistics.
        int streamType = this.jsStreamType(info.streamType);
        try {
            // Remote entries carry userId and finalLoss, which the local form does not include, so
            // scripts can tell the per-user entries apart.
            jsObj.put("userId", info.userId);
            jsObj.put("finalLoss",info.finalLoss);
            jsObj.put("width", info.width);
            jsObj.put("height", info.height);
            jsObj.put("frameRate", info.frameRate);
            jsObj.put("videoBitrate", info.videoBitrate);
            jsObj.put("audioSampleRate", info.audioSampleRate);
            // The remote audio bitrate is written under the key audioRate, while the local form
            // uses audioBitrate. Script code that reads both kinds must use the two different
            // keys.
            jsObj.put("audioRate",info.audioBitrate);
            jsObj.put("streamType",streamType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsObj;
    }

    /**
     * Same ordering rule as the other list builders: one object per input entry, and an empty
     * array for an empty list.
     */
    private JSONArray jsRemoteStatisticsList(ArrayList<TRTCStatistics.TRTCRemoteStatistics> list) {
        JSONArray jsArray = new JSONArray();
        for (TRTCStatistics.TRTCRemoteStatistics info : list) {
            jsArray.put(this.jsRemoteStatistics(info));
        }
        return jsArray;
    }

    /**
     * Flattens one speed-test result into ip, quality, upLostRate, downLostRate and rtt.
     */
    private JSONObject jsSpeedTestResult(TRTCCloudDef.TRTCSpeedTestResult result) {
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put("ip",result.ip);
            // quality is copied as the raw SDK value, without going through jsQuality as
            // jsTRTCQuality does. This result therefore keeps whatever numbering the SDK reports.
            jsObj.put("quality", result.quality);
            jsObj.put("upLostRate", result.upLostRate);
            jsObj.put("downLostRate",result.downLostRate);
            jsObj.put("rtt",result.rtt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsObj;
    }

    /**
     * Builds one {userId, volume} pair per reported user.
     */
    private JSONObject jsVolumeInfo(TRTCCloudDef.TRTCVolumeInfo info) {
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put("userId",info.userId);
            jsObj.put("volume", info.volume);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsObj;
    }

    /**
     * Package-private, unlike the other list builders, so other classes in this package can call
     * it. The array keeps the length and order of the input list.
     */
    JSONArray jsVolumeInfoList(ArrayList<TRTCCloudDef.TRTCVolumeInfo> list) {
        JSONArray jsArray = new JSONArray();
        for (TRTCCloudDef.TRTCVolumeInfo info : list) {
            jsArray.put(this.jsVolumeInfo(info));
        }
        return jsArray;
    }

    // trtc object format convert to js object format end


    // js object format convert to trtc object format start
    private TRTCCloudDef.TRTCMixUser txMixUser(JSONObject config) {
        // userId, the four layout values x, y, w and h, zOrder and streamType must all be present.
        // org.json isNull also counts a missing key as null. If any one of them is missing, the
        // whole entry is rejected with null rather than half filled.
        if (config.isNull("userId")
                || config.isNull("x")
                || config.isNull("y")
                || config.isNull("w")
                || config.isNull("h")
                || config.isNull("zOrder")
                || config.isNull("streamType")) {
            return null;
        }
        String userId = config.optString("userId");
        // roomId and pureAudio are optional, so they are read without the presence check applied
        // to the keys above.
        String roomId = config.optString("roomId");
        int x = config.optInt("x");
        int y = config.optInt("y");
        int  w = config.optInt("w");
        int  h = config.optInt("h");
        int  zOrder = config.optInt("zOrder");
        // The script index goes through txVideoStreamType. For example, 1 selects the small
        // stream, and any index outside 0 to 2 becomes -1.
        int streamType = this.txVideoStreamType(config.optInt("streamType"));
        // optBoolean gives false when the key is absent.
        boolean isPureAudio = config.optBoolean("pureAudio");

        TRTCCloudDef.TRTCMixUser mixUser = new TRTCCloudDef.TRTCMixUser();
        mixUser.userId = userId;
        mixUser.roomId = roomId;
        mixUser.x = x;
        mixUser.y = y;
        // The short script keys w and h fill the SDK's width and height fields.
        mixUser.width = w;
        mixUser.height = h;
        mixUser.zOrder = zOrder;
        mixUser.streamType = streamType;
        mixUser.pureAudio = isPureAudio;
        return mixUser;
    }

    /**
     * Converts the elements in array order and adds one element per index. An entry that txMixUser
     * rejects is added as a null element, not skipped, so a returned list has the same length as
     * the input array.
     */
    private ArrayList<TRTCCloudDef.TRTCMixUser> txMixUserList(JSONArray configList) {
        ArrayList<TRTCCloudDef.TRTCMixUser> array = new ArrayList<>();
        for (int i = 0; i < configList.length(); i++) {
            array.add(this.txMixUser(configList.optJSONObject(i)));
        }
        return array;
    }

    /**
     * Builds the stream-mixing configuration from the module call arguments. mode, appId, bizId
     * and mixUserList are required; every other setting has a default.
     */
    TRTCCloudDef.TRTCTranscodingConfig txTranscodingConfig(UZModuleContext moduleContext) {
        // If any required argument is null or absent, the method returns null before building
        // anything, so the caller must handle a null configuration.
        if (moduleContext.isNull("mode")
                || moduleContext.isNull("appId")
                || moduleContext.isNull("bizId")
                || moduleContext.isNull("mixUserList")) {
            return null;
        }
        // The script index 0 to 4 goes through txTranscodingConfigMode; any other index becomes
        // -1.
        int mode = this.txTranscodingConfigMode(moduleContext.optInt("mode"));
        int appId = moduleContext.optInt("appId");
        int bizId = moduleContext.optInt("bizId");
        // These are the defaults used when the caller omits a key: 360x640 video at 15 fps with a
        // GOP of 2, video bitrate 0, a black background, and 48000 Hz mono audio at bitrate 64.
        // For example, arguments holding only mode, appId, bizId and mixUserList produce exactly
        // these values.
        int videoWidth = 360;
        int videoHeight = 640;
        int videoBitrate = 0;
        int videoFramerate = 15;
        int videoGOP = 2;
        // Color.parseColor turns the six-digit #RRGGBB form into an ARGB int with full alpha, so
        // the default background is opaque black.
        int backgroundColor = Color.parseColor("#000000");
        int audioSampleRate = 48000;
        int audioBitrate = 64;
        int audioChannels = 1;

        // Each optional key below overrides its default only when present and non-null. Otherwise
        // the value set above is kept.
        if (!moduleContext.isNull("videoWidth")) {
            videoWidth = moduleContext.optInt("videoWidth");
        }
        if (!moduleContext.isNull("videoHeight")) {
            videoHeight = moduleContext.optInt("videoHeight");
        }
        if (!moduleContext.isNull("videoBitrate")) {
            videoBitrate = moduleContext.optInt("videoBitrate");
        }
        if (!moduleContext.isNull("videoFramerate")) {
            videoFramerate = moduleContext.optInt("videoFramerate");
        }
        if (!moduleContext.isNull("videoGOP")) {
            videoGOP = moduleContext.optInt("videoGOP");
        }
        if (!moduleContext.isNull("backgroundColor")) {
            String backgroundColorStr = moduleContext.optString("backgroundColor");
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
            // nothing here catches it. A malformed backgroundColor therefore makes the whole call
            // throw instead of falling back to black.
            backgroundColor = Color.parseColor(backgroundColorStr);
        }
        if (!moduleContext.isNull("audioSampleRate")) {
            audioSampleRate = moduleContext.optInt("audioSampleRate");
        }
        if (!moduleContext.isNull("audioBitrate")) {
            audioBitrate = moduleContext.optInt("audioBitrate");
        }
        if (!moduleContext.isNull("audioChannels")) {
            audioChannels = moduleContext.optInt("audioChannels");
        }

        // mixUserList was checked for presence above, so it is converted here. Entries that failed
        // validation arrive as null elements in the list.
        ArrayList<TRTCCloudDef.TRTCMixUser> mixUserList = this.txMixUserList(moduleContext.optJSONArray("mixUserList"));
        TRTCCloudDef.TRTCTranscodingConfig trtcTranscodingConfig = new TRTCCloudDef.TRTCTranscodingConfig();
        trtcTranscodingConfig.mode = mode;
        trtcTranscodingConfig.appId = appId;
        trtcTranscodingConfig.bizId = bizId;
        trtcTranscodingConfig.videoWidth = videoWidth;
        trtcTranscodingConfig.videoHeight = videoHeight;
        trtcTranscodingConfig.videoBitrate = videoBitrate;
        trtcTranscodingConfig.videoFramerate = videoFramerate;
        trtcTranscodingConfig.videoGOP = videoGOP;
        trtcTranscodingConfig.backgroundColor = backgroundColor;
        trtcTranscodingConfig.audioSampleRate = audioSampleRate;
        trtcTranscodingConfig.audioBitrate = audioBitrate;
        trtcTranscodingConfig.audioChannels = audioChannels;
        trtcTranscodingConfig.mixUsers = mixUserList;
        return trtcTranscodingConfig;
    }

    public TRTCCloudDef.TRTCVideoEncParam txVideoEncParam(JSONObject config) {

        // resolution, fps and bitrate are required. If any of them is absent, the result is null
        // and no encoder parameters are built.
        if (config.isNull("resolution")
                || config.isNull("fps")
                || config.isNull("bitrate")) {
            return null;
        }
        // The resolution goes through the 20-entry txVideoResolution table. For example, 16
        // becomes TRTC_VIDEO_RESOLUTION_640_360, and 20 or more becomes -1.
        int resolution = this.txVideoResolution(config.optInt("resolution"));
        // resMode is optional and defaults to index 0, which txVideoResolutionMode maps to
        // portrait. An explicit 1 selects landscape.
        int resMode = this.txVideoResolutionMode(config.optInt("resMode", 0));
        int fps = config.optInt("fps");
        int bitrate = config.optInt("bitrate");
        // minBitrate defaults to 0 and enableAdjustRes to false when omitted. fps and bitrate are
        // copied without any range check.
        int minBitrate = config.optInt("minBitrate", 0);
        boolean enableAdjustRes = config.optBoolean("enableAdjustRes", false);

        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        encParam.videoResolution = resolution;
        encParam.videoResolutionMode = resMode;
        encParam.videoFps = fps;
        encParam.videoBitrate = bitrate;
        encParam.minVideoBitrate = minBitrate;
        encParam.enableAdjustRes = enableAdjustRes;
        return encParam;
    }

    /**
     * Returns an SDK enum instead of an int, so an index other than 0 or 1 gives null rather than
     * -1. Callers must check for null before using the route.
     */
    TXDeviceManager.TXAudioRoute txDeviceAudioRoute(int route) {
        switch (route) {
            case 0: {
                return TXDeviceManager.TXAudioRoute.TXAudioRouteSpeakerphone;
            }
            case 1: {
                return TXDeviceManager.TXAudioRoute.TXAudioRouteEarpiece;
            }
            default: {
                return null;
            }
        }
    }

    private TRTCCloudDef.TRTCAudioEffectParam txAudioEffectParam(JSONObject config) {
        // effectId and path are the constructor arguments, so both are required; without either
        // one, the method returns null.
        if (config.isNull("effectId") || config.isNull("path")) {
            return null;
        }

        int effectId = config.optInt("effectId");
        String path = config.optString("path");

        TRTCCloudDef.TRTCAudioEffectParam effectParam = new TRTCCloudDef.TRTCAudioEffectParam(effectId, path);
        // loopCount, publish and volume are set only when present. Otherwise they keep the values
        // given by the TRTCAudioEffectParam constructor.
        if (!config.isNull("loopCount")) {
            effectParam.loopCount = config.optInt("loopCount");
        }
        if (!config.isNull("publish")) {
            effectParam.publish = config.optBoolean("publish");
        }
        if (!config.isNull("volume")) {
            effectParam.volume = config.optInt("volume");
        }
        return effectParam;
    }

    /**
     * Enum counterpart of txSystemVolumeType: 0 auto, 1 VOIP, 2 media, and null for any other
     * index.
     */
    TXDeviceManager.TXSystemVolumeType txDeviceSystemVolumeType(int currentType) {
        switch(currentType) {
            case 0: {
                return TXDeviceManager.TXSystemVolumeType.TXSystemVolumeTypeAuto;
            }
            case 1: {
                return TXDeviceManager.TXSystemVolumeType.TXSystemVolumeTypeVOIP;
            }
            case 2: {
                return TXDeviceManager.TXSystemVolumeType.TXSystemVolumeTypeMedia;
            }
            default: {
                return null;
            }
        }
    }

    /**
     * Indices 0 to 7 map one-to-one onto the SDK's numbered reverb types; any other index yields
     * null.
     */
    TXAudioEffectManager.TXVoiceReverbType txVoiceReverbType(int type) {
        switch (type) {
            case 0:
                return TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_0;
            case 1:
                return TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_1;
            case 2:
                return TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_2;
            case 3:
                return TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_3;
            case 4:
                return TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_4;
            case 5:
                return TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_5;
            case 6:
                return TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_6;
            case 7:
                return TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_7;
            default:
                return null;
        }
    }

    /**
     * Indices 0 to 11 map one-to-one onto the SDK's numbered voice-changer types, so 12 or a
     * negative index gives null.
     */
    TXAudioEffectManager.TXVoiceChangerType txVoiceChangeType(int type) {
        switch (type) {
            case 0:
                return TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_0;
            case 1:
                return TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_1;
            case 2:
                return TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_2;
            case 3:
                return TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_3;
            case 4:
                return TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_4;
            case 5:
                return TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_5;
            case 6:
                return TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_6;
            case 7:
                return TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_7;
            case 8:
                return TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_8;
            case 9:
                return TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_9;
            case 10:
                return TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_10;
            case 11:
                return TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_11;
            default:
                return null;
        }
    }
    // js object format convert to trtc object format end


    // js value judge num format convert to trtc enum num format start
    int txBeautyStyle(int beautyStyle) {
        // Like every int mapper below it, this turns a script index into an SDK constant and
        // returns -1 for an index without a case, so callers can detect bad input by comparing
        // with -1. Here 0 selects smooth and 1 natural.
        switch (beautyStyle) {
            case 0: {
                return TRTCCloudDef.TRTC_BEAUTY_STYLE_SMOOTH;
            }
            case 1: {
                return TRTCCloudDef.TRTC_BEAUTY_STYLE_NATURE;
            }
            default: {
                return -1;
            }
        }
    }

    int txAudioQuality(int audioQuality) {
        // 0 selects speech, 1 default and 2 music audio quality.
        switch (audioQuality) {
            case 0: {
                return TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH;
            }
            case 1: {
                return TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT;
            }
            case 2: {
                return TRTCCloudDef.TRTC_AUDIO_QUALITY_MUSIC;
            }
            default: {
                return -1;
            }
        }
    }

    int txVideoRenderMode(int renderMode) {
        // 0 selects fill and 1 fit rendering.
        switch (renderMode) {
            case 0: {
                return TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL;
            }
            case 1: {
                return TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT;
            }
            default: {
                return -1;
            }
        }
    }

    int txVideoResolution(int videoResolution) {
        // Indices 0 to 3 are square sizes and 4 to 11 are 4:3 sizes. Indices 12 to 19 are 16:9
        // sizes, from 160x90 up to 1920x1080.
        switch (videoResolution) {
            case 0: {
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_120_120;
            }
            case 1: {
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_160_160;
            }
            case 2: {
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_270_270;
            }
            case 3: {
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_480_480;
            }
            case 4: {
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_160_120;
            }
            case 5: {
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_240_180;
            }
            case 6: {
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_280_210;
            }
            case 7: {
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_320_240;
            }
            case 8: {
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_400_300;
            }
            case 9: {
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_480_360;
            }
            case 10: {
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_480;
            }
            case 11: {
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_960_720;
            }
            case 12: {
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_160_90;
            }
            case 13: {
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_256_144;
            }
            case 14: {
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_320_180;
            }
            case 15: {
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_480_270;
            }
            case 16: {
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360;
            }
            case 17: {
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_960_540;
            }
            case 18: {
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_1280_720;
            }
            case 19: {
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_1920_1080;
            }
            default: {
                return -1;
            }
        }
    }

    int txVideoResolutionMode(int mode) {
        // 0 selects portrait and 1 landscape. txVideoEncParam relies on index 0 being portrait for
        // its default.
        switch (mode) {
            case 0: {
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
            }
            case 1: {
                return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE;
            }
            default: {
                return -1;
            }
        }
    }

    int txVideoStreamType(int streamType) {
        // 0 selects the big, 1 the small and 2 the sub stream. Mix-user parsing uses this table.
        switch (streamType) {
            case 0: {
                return TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG;
            }
            case 1: {
                return TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL;
            }
            case 2: {
                return TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB;
            }
            default: {
                return -1;
            }
        }
    }

    int txVideoMirrorType(int mirrorType) {
        // 0 selects automatic mirroring, 1 always mirrors and 2 never mirrors.
        switch (mirrorType) {
            case 0: {
                return TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_AUTO;
            }
            case 1: {
                return TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_ENABLE;
            }
            case 2: {
                return TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_DISABLE;
            }
            default: {
                return -1;
            }
        }
    }

    int txRole(int role) {
        // 0 selects the anchor role and 1 the audience role.
        switch (role) {
            case 0: {
                return TRTCCloudDef.TRTCRoleAnchor;
            }
            case 1: {
                return TRTCCloudDef.TRTCRoleAudience;
            }
            default: {
                return -1;
            }
        }
    }

    int txAppScence(int appScene) {
        // 0 video call, 1 audio call, 2 live and 3 voice chat room.
        switch (appScene) {
            case 0: {
                return TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL;
            }
            case 1: {
                return TRTCCloudDef.TRTC_APP_SCENE_AUDIOCALL;
            }
            case 2: {
                return TRTCCloudDef.TRTC_APP_SCENE_LIVE;
            }
            case 3: {
                return TRTCCloudDef.TRTC_APP_SCENE_VOICE_CHATROOM;
            }
            default: {
                return -1;
            }
        }
    }

    int txVideoRotation(int rotation) {
        // Each index step adds 90 degrees: 0, 1, 2 and 3 give 0, 90, 180 and 270 degree rotation.
        switch (rotation) {
            case 0: {
                return TRTCCloudDef.TRTC_VIDEO_ROTATION_0;
            }
            case 1: {
                return TRTCCloudDef.TRTC_VIDEO_ROTATION_90;
            }
            case 2: {
                return TRTCCloudDef.TRTC_VIDEO_ROTATION_180;
            }
            case 3: {
                return TRTCCloudDef.TRTC_VIDEO_ROTATION_270;
            }
            default: {
                return -1;
            }
        }
    }

    int txControlMode(int mode) {
        // Returns plain numbers instead of SDK constants, and swaps the two indices: 0 gives 1 and
        // 1 gives 0.
        switch (mode) {
            case 0:
                return 1;
            case 1:
                return 0;
            default:
                return -1;
        }
    }

    int txVideoEncoderRotation(int rotation) {
        // Only two rotations are offered here. Index 1 means 180 degrees, unlike txVideoRotation,
        // where index 1 means 90.
        switch (rotation) {
            case 0:
                return TRTCCloudDef.TRTC_VIDEO_ROTATION_0;
            case 1:
                return TRTCCloudDef.TRTC_VIDEO_ROTATION_180;
            default:
                return -1;
        }
    }

    int txGSensorMode(int mode) {
        // 0 disables the gravity sensor and 1 selects the UI auto-layout mode.
        switch (mode) {
            case 0:
                return TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE;
            case 1:
                return TRTCCloudDef.TRTC_GSENSOR_MODE_UIAUTOLAYOUT;
            default:
                return -1;
        }
    }

    private int txTranscodingConfigMode(int mode) {
        // Private, and reached through txTranscodingConfig: 0 unknown, 1 manual, 2 pure-audio
        // template, 3 preset-layout template and 4 screen-sharing template.
        switch (mode) {
            case 0: {
                return TRTCCloudDef.TRTC_TranscodingConfigMode_Unknown;
            }
            case 1: {
                return TRTCCloudDef.TRTC_TranscodingConfigMode_Manual;
            }
            case 2: {
                return TRTCCloudDef.TRTC_TranscodingConfigMode_Template_PureAudio;
            }
            case 3: {
                return TRTCCloudDef.TRTC_TranscodingConfigMode_Template_PresetLayout;
            }
            case 4: {
                return TRTCCloudDef.TRTC_TranscodingConfigMode_Template_ScreenSharing;
            }
            default: {
                return -1;
            }
        }
    }

    int txAudioRoute(int audioRoute) {
        // Int-constant counterpart of txDeviceAudioRoute with the same indices: 0 speaker and 1
        // earpiece, but -1 instead of null for any other index.
        switch (audioRoute) {
            case 0: {
                return TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER;
            }
            case 1: {
                return TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE;
            }
            default: {
                return -1;
            }
        }
    }

    int txSystemVolumeType(int currentType) {
        // Int-constant counterpart of txDeviceSystemVolumeType with the same indices: 0 auto, 1
        // VOIP and 2 media.
        switch(currentType) {
            case 0: {
                return TRTCCloudDef.TRTCSystemVolumeTypeAuto;
            }
            case 1: {
                return TRTCCloudDef.TRTCSystemVolumeTypeVOIP;
            }
            case 2: {
                return TRTCCloudDef.TRTCSystemVolumeTypeMedia;
            }
            default: {
                return -1;
            }
        }
    }

    int txVideoQosPreference(int typeIndex) {
        // 0 prefers smoothness and 1 prefers clarity.
        switch(typeIndex) {
            case 0: {
                return TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_SMOOTH;
            }
            case 1: {
                return TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_CLEAR;
            }
            default: {
                return -1;
            }
        }
    }
    // js value judge num format convert to trtc enum num format end


// js value 以num的形式转换为js数据 start
    int jsStreamType(int type) {
        // The statistics converters pass the SDK's own streamType field through this table, so 0,
        // 1 and 2 map to the big, small and sub constants, and any other value is reported as -1.
        switch(type) {
            case 0: {
                return TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG;
            }
            case 1: {
                return TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL;
            }
            case 2: {
                return TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB;
            }
            default: {
                return -1;
            }
        }
    }

    int jsAudioRoute(int route) {
        // Uses the same table as txAudioRoute: 0 speaker, 1 earpiece, and -1 for anything else.
        switch(route) {
            case 0: {
                return TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER;
            }
            case 1: {
                return TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE;
            }
            default: {
                return -1;
            }
        }
    }

    // js value 以num的形式转换为js数据 end

    private int jLogLevel(int level) {
        // Indices 0 to 6 run from verbose through debug, info, warn, error and fatal to the null
        // log level.
        switch (level) {
            case 0: {
                return TRTCCloudDef.TRTC_LOG_LEVEL_VERBOSE;
            }
            case 1: {
                return  TRTCCloudDef.TRTC_LOG_LEVEL_DEBUG;
            }
            case 2: {
                return TRTCCloudDef.TRTC_LOG_LEVEL_INFO;
            }
            case 3: {
                return TRTCCloudDef.TRTC_LOG_LEVEL_WARN;
            }
            case 4: {
                return TRTCCloudDef.TRTC_LOG_LEVEL_ERROR;
            }
            case 5: {
                return TRTCCloudDef.TRTC_LOG_LEVEL_FATAL;
            }
            case 6: {
                return TRTCCloudDef.TRTC_LOG_LEVEL_NULL;
            }
            default: {
                return -1;
            }
        }
    }

    private int jsQuality(int q) {
        // Private, and called only by jsTRTCQuality. Indices 0 to 6 run from unknown through
        // excellent, good, poor, bad and very bad to down.
        switch(q) {
            case 0: {
                return TRTCCloudDef.TRTC_QUALITY_Unknown;
            }
            case 1: {
                return  TRTCCloudDef.TRTC_QUALITY_Excellent;
            }
            case 2: {
                return TRTCCloudDef.TRTC_QUALITY_Good;
            }
            case 3: {
                return TRTCCloudDef.TRTC_QUALITY_Poor;
            }
            case 4: {
                return TRTCCloudDef.TRTC_QUALITY_Bad;
            }
            case 5: {
                return TRTCCloudDef.TRTC_QUALITY_Vbad;
            }
            case 6: {
                return TRTCCloudDef.TRTC_QUALITY_Down;
            }
            default: {
                // unrecognised values are reported as unknown quality
                return TRTCCloudDef.TRTC_QUALITY_Unknown;
            }
        }
    }

    private int txStreamType(int type) {
        // Same mapping as txVideoStreamType and jsStreamType: 0 big, 1 small, 2 sub, and -1 for
        // any other value.
        switch(type) {
            case 0: {
                return TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG;
            }
            case 1: {
                return TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL;
            }
            case 2: {
                return TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB;
            }
            default: {
                return -1;
            }
        }
    }
}
