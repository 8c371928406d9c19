/*
 * Each test builds a fresh ModuleHost, calls module methods by name with JSON argument strings,
 * and checks three things: the answers a call returned, the events that keep arriving in the list
 * a setTrtcListener or setMusicListener call returned, and the SDK's log read through sdk(). The
 * tests call init first and set the listener before enter() so room events land in its list; a
 * peer made before enter() hears the module's user arrive. Because sdk() clears the log, most
 * tests read it once at the end and match runs of consecutive lines joined by newlines, which also
 * checks call order.
 */
package com.garviren.tencenttrtc;

import static com.garviren.tencenttrtc.ModuleHost.event;
import static com.garviren.tencenttrtc.ModuleHost.events;
import static com.garviren.tencenttrtc.ModuleHost.sdk;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tencent.rtmp.ui.TXCloudVideoView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * One test for each job of RYTrtc, through the module as the host builds and calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class RYTrtcJobsTest {

    private ModuleHost host;

    @Before
    public void setUp() throws Exception {
        host = new ModuleHost();
    }

    /**
     * Runs after every test, failed ones included, destroying the module and taking each peer out
     * of room 1.
     */
    @After
    public void tearDown() throws Exception {
        host.close();
    }

    @Test
    public void initAsksForMissingPermissionsAndDestroyReleasesTheSdk() throws Exception {
        // Granting CAMERA first means the request below is expected to list only the three
        // permissions still missing, in that order, under request code 0x1000.
        shadowOf(host.activity.getApplication()).grantPermissions("android.permission.CAMERA");
        assertTrue(host.answer("init", "{}").getBoolean("status"));
        assertEquals(0x1000, shadowOf(host.activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO",
                "android.permission.READ_EXTERNAL_STORAGE"}, shadowOf(host.activity).getLastRequestedPermission().requestedPermissions);
        // destroy is expected to release the shared SDK instance, seen as destroySharedInstance()
        // in the log.
        assertTrue(host.answer("destroy", "{}").getBoolean("status"));
        assertTrue(sdk().contains("destroySharedInstance()"));
    }

    @Test
    public void listenerGetsEventsUntilRemoved() throws Exception {
        host.call("init", "{}");
        // Index 0 of this list is setTrtcListener's own status answer; every later entry is an
        // event the callback delivered afterwards.
        List<JSONObject> events = host.call("setTrtcListener", "{}");
        assertTrue(events.get(0).getBoolean("status"));
        host.enter();
        assertTrue(event(events, "onEnterRoom").getLong("result") > 0);
        assertTrue(host.answer("removeTrtcListener", "{}").getBoolean("status"));
        host.call("exitRoom", "{}");
        // subList(1, ...) skips the status answer; onExitRoom is absent because exitRoom comes
        // after removeTrtcListener, leaving only onEnterRoom.
        assertEquals(Arrays.asList("onEnterRoom"), events(events.subList(1, events.size())));
    }

    @Test
    public void roomsAreEnteredSwitchedAndLeft() throws Exception {
        host.call("init", "{}");
        List<JSONObject> events = host.call("setTrtcListener", "{}");
        // The peer enters room 1 before the module does, so onRemoteUserEnterRoom for u2 is
        // expected ahead of onEnterRoom, and the peer hears u1 enter and later leave on exitRoom.
        ModuleHost.Peer peer = host.peer("u2");
        host.enter();
        host.call("switchRole", "{role:1}");
        host.call("connectOtherRoom", "{roomId:2,userId:'u3'}");
        host.call("disconnectOtherRoom", "{}");
        host.call("setDefaultStreamRecvMode", "{isAudioAuto:false}");
        host.call("createSubCloud", "{}");
        host.call("destroySubCloud", "{}");
        host.call("switchRoom", "{strRoomId:'r2'}");
        host.call("exitRoom", "{}");
        // The list is compared exactly, so setDefaultStreamRecvMode and the two sub-cloud calls
        // must add no event here.
        assertEquals(Arrays.asList("onRemoteUserEnterRoom", "onEnterRoom", "onSwitchRole", "onConnectOtherRoom",
                "onDisconnectOtherRoom", "onSwitchRoom", "onExitRoom"), events(events));
        assertEquals("u2", event(events, "onRemoteUserEnterRoom").getString("userId"));
        assertEquals("u3", event(events, "onConnectOtherRoom").getString("userId"));
        assertFalse(event(events, "onSwitchRoom").has("errCode"));
        assertEquals(Arrays.asList("enter u1", "leave u1"), peer.heard);
        String sdk = sdk();
        // Role 1 is expected to reach the SDK as 21.
        assertTrue(sdk.contains("switchRole(21)"));
        // Only isAudioAuto is given; the missing video flag is expected to be passed as true.
        assertTrue(sdk.contains("setDefaultStreamRecvMode(false, true)"));
        // destroySubCloud logs the object it received, so matching up to TRTCCloud@ ignores the
        // hash, and the newline requires it to come directly after createSubCloud().
        assertTrue(sdk.contains("createSubCloud()\ndestroySubCloud(com.tencent.trtc.TRTCCloud@"));
    }

    @Test
    public void relayAndMixingAreAnsweredInTheRoom() throws Exception {
        host.call("init", "{}");
        List<JSONObject> events = host.call("setTrtcListener", "{}");
        host.enter();
        host.call("startPublishing", "{streamId:'s1',streamType:0}");
        host.call("stopPublishing", "{}");
        host.call("startPublishCDNStream", "{appId:1,bizId:2,url:'rtmp://cdn/live'}");
        host.call("stopPublishCDNStream", "{}");
        host.call("setMixTranscodingConfig", "{mode:1,appId:1,bizId:2,mixUserList:[]}");
        assertEquals(Arrays.asList("onEnterRoom", "onStartPublishing", "onStopPublishing", "onStartPublishCDNStream",
                "onStopPublishCDNStream", "onSetMixTranscodingConfig"), events(events));
        // Starting at index 2 skips the status answer and onEnterRoom, so every publishing, CDN
        // and mixing event must carry errCode 0.
        for (JSONObject event : events.subList(2, events.size())) {
            assertEquals(0, event.getInt("errCode"));
        }
        String sdk = sdk();
        assertTrue(sdk.contains("startPublishing(s1, 0)"));
        // The CDN parameters are matched through their logged text, so appId, bizId and url must
        // reach the SDK unchanged.
        assertTrue(sdk.contains("startPublishCDNStream(TRTCPublishCDNParam{appId=1 bizId=2 url=rtmp://cdn/live })"));
    }

    @Test
    public void videoViewsArePlacedByRectOrInAFrameAndTakenOut() throws Exception {
        host.call("init", "{}");
        // The tagged frame becomes the page's child 0, so the local preview view the module adds
        // is expected at index 1.
        FrameLayout frame = new FrameLayout(host.activity);
        frame.setTag("chat");
        host.page.addView(frame);
        host.call("startLocalPreview", "{rect:{x:10,y:20,w:160,h:90},isFront:false}");
        TXCloudVideoView local = (TXCloudVideoView) host.page.getChildAt(1);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) local.getLayoutParams();
        // The rect's x and y become the left and top margins, and w and h the view's width and
        // height, one to one.
        assertEquals(Arrays.asList(10, 20, 160, 90), Arrays.asList(params.leftMargin, params.topMargin, params.width, params.height));
        // fixedOn names a view in the page by its tag; the remote view is expected inside that
        // frame rather than on the page.
        host.call("startRemoteView", "{userId:'u2',streamType:0,rect:{x:0,y:0,w:80,h:60},fixedOn:'chat'}");
        assertEquals(1, frame.getChildCount());
        host.call("stopLocalPreview", "{}");
        host.call("stopAllRemoteView", "{}");
        // After both stops the page holds only the frame and the frame is empty, so each view
        // leaves the parent it went into.
        assertEquals(1, host.page.getChildCount());
        assertEquals(0, frame.getChildCount());
        assertTrue(sdk().contains("startLocalPreview(false, com.tencent.rtmp.ui.TXCloudVideoView"));
    }

    @Test
    public void videoSettingsReachTheSdkMapped() throws Exception {
        host.call("init", "{}");
        ModuleHost.Peer peer = host.peer("u2");
        host.enter();
        // Starting the preview after enter() makes the peer hear u1's video become available;
        // muteLocalVideo then makes it unavailable.
        host.call("startLocalPreview", "{rect:{x:0,y:0,w:90,h:160}}");
        host.call("muteLocalVideo", "{isMute:true}");
        host.call("setVideoEncoderParam", "{resolution:18,bitrate:1200,fps:15}");
        host.call("setNetworkQosParam", "{preference:1}");
        host.call("setLocalRenderParams", "{fillMode:1,mirrorType:2,rotation:3}");
        host.call("setRemoteRenderParams", "{userId:'u2',streamType:1,renderParams:{rotation:1}}");
        // Without renderParams the call still answers status true, and the log shows all three
        // render fields as 0.
        assertTrue(host.answer("setRemoteRenderParams", "{userId:'u2',streamType:0}").getBoolean("status"));
        host.call("setVideoEncoderRotation", "{rotation:1}");
        host.call("setVideoEncoderMirror", "{isMirror:true}");
        host.call("enableEncSmallVideoStream", "{enable:true,videoEncParam:{resolution:12,fps:15,bitrate:100}}");
        host.call("setRemoteVideoStreamType", "{userId:'u2',streamType:1}");
        host.call("muteRemoteVideoStream", "{userId:'u2',isMute:true}");
        host.call("muteAllRemoteVideoStreams", "{isMute:true}");
        host.call("setVideoMuteImage", "{img:'/none.png',fps:10}");
        assertEquals(Arrays.asList("enter u1", "video u1 true", "video u1 false"), peer.heard);
        String sdk = sdk();
        // Page values are expected to be mapped before reaching the SDK: resolution 18 becomes
        // 112, preference 1 becomes 2 with controlMode 1, encoder rotation 1 becomes 2 and
        // small-stream resolution 12 becomes 100, while render params pass through unchanged.
        assertTrue(sdk.contains("setVideoEncoderParam(TRTCVideoEncParam{videoResolution=112 videoResolutionMode=1 videoFps=15 videoBitrate=1200"));
        assertTrue(sdk.contains("setNetworkQosParam(TRTCNetworkQosParam{preference=2 controlMode=1 })"));
        assertTrue(sdk.contains("setLocalRenderParams(TRTCRenderParams{fillMode=1 mirrorType=2 rotation=3 })"));
        assertTrue(sdk.contains("setRemoteRenderParams(u2, 1, TRTCRenderParams{fillMode=0 mirrorType=0 rotation=1 })"));
        assertTrue(sdk.contains("setRemoteRenderParams(u2, 0, TRTCRenderParams{fillMode=0 mirrorType=0 rotation=0 })"));
        assertTrue(sdk.contains("setVideoEncoderRotation(2)\nsetVideoEncoderMirror(true)"));
        assertTrue(sdk.contains("enableEncSmallVideoStream(true, TRTCVideoEncParam{videoResolution=100 "));
        assertTrue(sdk.contains("setRemoteVideoStreamType(u2, 1)\nmuteRemoteVideoStream(u2, true)\nmuteAllRemoteVideoStreams(true)"));
        // setVideoMuteImage logs a Bitmap followed by fps 10, so the two checks match on either
        // side of the Bitmap's hash.
        assertTrue(sdk.contains(", 10)\n") && sdk.contains("setVideoMuteImage(android.graphics.Bitmap"));
    }

    @Test
    public void gSensorModeReachesTheSdkAsItsOwnMode() throws Exception {
        host.call("init", "{}");
        host.call("setGSensorMode", "{mode:0}");
        host.call("setGSensorMode", "{mode:1}");
        // With no mode given, the SDK is expected to get 1, the same as mode 1.
        host.call("setGSensorMode", "{}");
        assertTrue(sdk().contains("setGSensorMode(0)\nsetGSensorMode(1)\nsetGSensorMode(1)"));
    }

    @Test
    public void snapshotIsWrittenToTheRealPath() throws Exception {
        host.call("init", "{}");
        host.call("startLocalPreview", "{rect:{x:0,y:0,w:40,h:30}}");
        JSONObject answer = host.answer("snapshotVideo", "{streamType:0,path:'fs://shots/me.png'}");
        File file = new File(host.activity.getFilesDir(), "shots/me.png");
        assertEquals(file.getPath(), answer.getString("path"));
        assertTrue(file.length() > 0);
        // A .jpg path is accepted too and written to its own file.
        assertTrue(host.answer("snapshotVideo", "{streamType:0,path:'fs://shots/me.jpg'}").getBoolean("status"));
        assertTrue(new File(host.activity.getFilesDir(), "shots/me.jpg").length() > 0);
    }

    @Test
    public void audioIsCapturedEvaluatedAndRecorded() throws Exception {
        host.call("init", "{}");
        List<JSONObject> events = host.call("setTrtcListener", "{}");
        ModuleHost.Peer peer = host.peer("u2");
        host.enter();
        host.call("startLocalAudio", "{quality:2}");
        host.call("setAudioCaptureVolume", "{volume:60}");
        host.call("setAudioPlayoutVolume", "{volume:70}");
        // The getters are expected to answer the volumes just set.
        assertEquals(60, host.answer("getAudioCaptureVolume", "{}").getInt("volume"));
        assertEquals(70, host.answer("getAudioPlayoutVolume", "{}").getInt("volume"));
        host.call("enableAudioVolumeEvaluation", "{interval:300}");
        // call only runs tasks already due, so the main looper is advanced by the 300 ms interval
        // to let a volume report run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        JSONObject volume = event(events, "onUserVoiceVolume");
        // The report lists the peer u2 at 0 before the local user u1 at the capture volume 60, and
        // totalVolume is 60.
        assertEquals("[{\"userId\":\"u2\",\"volume\":0},{\"userId\":\"u1\",\"volume\":60}]", volume.getJSONArray("userVolumes").toString());
        assertEquals(60, volume.getInt("totalVolume"));
        host.call("muteLocalAudio", "{isMute:true}");
        host.call("muteRemoteAudio", "{userId:'u2',isMute:true}");
        host.call("muteAllRemoteAudio", "{isMute:false}");
        host.call("setRemoteAudioVolume", "{userId:'u2'}");
        File record = new File(host.activity.getCacheDir(), "rec/a.wav");
        assertTrue(host.answer("startAudioRecording", "{path:'cache://rec/a.wav'}").getBoolean("status"));
        assertTrue(record.exists());
        host.call("stopAudioRecording", "{}");
        host.call("stopLocalAudio", "{}");
        // The peer hears u1's audio become available and then unavailable, each exactly once.
        assertEquals(Arrays.asList("enter u1", "audio u1 true", "audio u1 false"), peer.heard);
        assertTrue(event(events, "onMicDidReady") != null);
        String sdk = sdk();
        // Quality 2 is expected to reach the SDK as 3.
        assertTrue(sdk.contains("startLocalAudio(3)"));
        // setRemoteAudioVolume without a volume is expected to pass 100.
        assertTrue(sdk.contains("muteRemoteAudio(u2, true)\nmuteAllRemoteAudio(false)\nsetRemoteAudioVolume(u2, 100)"));
        assertTrue(sdk.contains("stopAudioRecording()"));
    }

    @Test
    public void devicesKeepWhatTheyWereSet() throws Exception {
        host.call("init", "{}");
        List<JSONObject> events = host.call("setTrtcListener", "{}");
        // The camera is expected to start as front, and isFrontCamera then follows switchCamera.
        assertTrue(host.answer("isFrontCamera", "{}").getBoolean("isFront"));
        host.call("switchCamera", "{isFront:false}");
        assertFalse(host.answer("isFrontCamera", "{}").getBoolean("isFront"));
        assertTrue(host.answer("getCameraZoomMaxRatio", "{}").getDouble("maxRatio") > 1);
        host.call("setCameraZoomRatio", "{ratio:2.5}");
        assertTrue(host.answer("enableCameraAutoFocus", "{enable:true}").getBoolean("status"));
        assertTrue(host.answer("isAutoFocusEnabled", "{}").getBoolean("isEnabled"));
        host.call("setCameraFocusPosition", "{x:5,y:6}");
        host.call("setSystemVolumeType", "{type:2}");
        // Besides its status answer, setAudioRoute is expected to deliver onAudioRouteChanged to
        // the listener list with old route 0 and new route 1.
        assertTrue(host.answer("setAudioRoute", "{route:1}").getBoolean("status"));
        JSONObject route = event(events, "onAudioRouteChanged");
        assertEquals(0, route.getInt("oldRoute"));
        assertEquals(1, route.getInt("newRoute"));
        String sdk = sdk();
        assertTrue(sdk.contains("setCameraZoomRatio(2.0)"));
        // Type 2 is expected to reach the SDK as TXSystemVolumeTypeMedia, and the focus position
        // keeps x and y in order.
        assertTrue(sdk.contains("setCameraFocusPosition(5, 6)\nsetSystemVolumeType(TXSystemVolumeTypeMedia)"));
    }

    @Test
    public void beautyAndWatermarkReachTheSdk() throws Exception {
        host.call("init", "{}");
        host.call("setBeautyStyle", "{mode:1}");
        host.call("setBeautyLevel", "{level:5}");
        host.call("setWhitenessLevel", "{level:6}");
        host.call("setRuddyLevel", "{level:7}");
        host.call("enableSharpnessEnhancement", "{enable:false}");
        host.call("setFilter", "{img:'/none.png'}");
        host.call("setFilterStrength", "{}");
        // The watermark rect gives only x, y and w; the SDK gets them after the Bitmap and
        // streamType 2, in that order.
        assertTrue(host.answer("setWatermark", "{img:'/none.png',streamType:2,rect:{x:0.1,y:0.2,w:0.3}}").getBoolean("status"));
        String sdk = sdk();
        // Beauty levels are logged as floats, so level 5 appears as 5.0.
        assertTrue(sdk.contains("setBeautyStyle(1)\nsetBeautyLevel(5.0)\nsetWhitenessLevel(6.0)\nsetRuddyLevel(7.0)\n"
                + "enableSharpnessEnhancement(false)\nsetFilter(android.graphics.Bitmap"));
        // setFilterStrength without a value is expected to pass 0.5.
        assertTrue(sdk.contains("setFilterStrength(0.5)\nsetWatermark(android.graphics.Bitmap"));
        assertTrue(sdk.contains(", 2, 0.1, 0.2, 0.3)"));
    }

    @Test
    public void voiceEffectsAndMusicPlay() throws Exception {
        host.call("init", "{}");
        host.call("enableVoiceEarMonitor", "{enable:true}");
        host.call("setVoiceEarMonitorVolume", "{volume:50}");
        host.call("setVoiceReverbType", "{mode:1}");
        host.call("setVoiceReverbType", "{mode:4}");
        host.call("setVoiceChangerType", "{mode:11}");
        host.call("setVoiceCaptureVolume", "{}");
        // A two-second file, so its duration is expected as 2000 ms.
        File wav = wav(new File(host.activity.getCacheDir(), "song.wav"), 2);
        // Listener lists are kept per id: music collects id 1's events and music2 those of id 2.
        List<JSONObject> music = host.call("setMusicListener", "{id:1}");
        List<JSONObject> music2 = host.call("setMusicListener", "{id:2}");
        String song = "{id:1,path:'" + wav + "'}";
        assertTrue(host.answer("startPlayMusic", song).getBoolean("status"));
        assertEquals(2000, host.answer("getMusicDurationInMS", "{path:'" + wav + "'}").getLong("duration"));
        host.call("seekMusicToPosInMS", "{id:1,pts:1500}");
        // The position is expected to read back the seek target, 1500 ms.
        assertEquals(1500, host.answer("getMusicCurrentPosInMS", "{id:1}").getLong("pos"));
        host.call("pausePlayMusic", "{id:1}");
        host.call("resumePlayMusic", "{id:1}");
        host.call("setMusicPublishVolume", "{id:1,volume:20}");
        host.call("setMusicPlayoutVolume", "{id:1,volume:30}");
        host.call("setAllMusicVolume", "{volume:40}");
        host.call("setMusicPitch", "{id:1,pitch:0.5}");
        host.call("setMusicSpeedRate", "{id:1,speedRate:1.5}");
        host.call("stopPlayMusic", "{id:1}");
        host.call("removeMusicListener", "{id:1}");
        host.call("startPlayMusic", song);
        host.call("startPlayMusic", "{id:2,path:'" + wav + "'}");
        // The listener of id 1 was removed before the replay, so that play adds nothing and music
        // holds exactly one onStart, onProgress and onComplete.
        assertEquals(Arrays.asList("onStart", "onProgress", "onComplete"), events(music));
        assertEquals(0, event(music2, "onStart").getInt("errCode"));
        assertEquals(0, event(music, "onStart").getInt("errCode"));
        assertEquals(2000, event(music, "onProgress").getLong("durationMs"));
        String sdk = sdk();
        // Reverb and changer modes appear as enum constants ending in the mode number, and
        // setVoiceCaptureVolume without a volume is expected to pass 100.
        assertTrue(sdk.contains("enableVoiceEarMonitor(true)\nsetVoiceEarMonitorVolume(50)\nsetVoiceReverbType(TXLiveVoiceReverbType_1)\n"
                + "setVoiceReverbType(TXLiveVoiceReverbType_4)\nsetVoiceChangerType(TXLiveVoiceChangerType_11)\nsetVoiceCaptureVolume(100)"));
        assertTrue(sdk.contains("setMusicPublishVolume(1, 20)\nsetMusicPlayoutVolume(1, 30)\nsetAllMusicVolume(40)\n"
                + "setMusicPitch(1, 0.5)\nsetMusicSpeedRate(1, 1.5)"));
    }

    @Test
    public void screenCaptureWaitsForTheOverlayPermission() throws Exception {
        host.call("init", "{}");
        List<JSONObject> events = host.call("setTrtcListener", "{}");
        // Without the overlay permission, startScreenCapture answers nothing and opens the system
        // overlay-permission screen for this package instead.
        assertTrue(host.call("startScreenCapture", "{}").isEmpty());
        Intent settings = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:" + host.activity.getPackageName(), settings.getDataString());
        ShadowSettings.setCanDrawOverlays(true);
        // Once overlays are allowed the same call goes through, and resolution 19 is expected to
        // reach the SDK as 114.
        host.call("startScreenCapture", "{videoEnc:{resolution:19,fps:10,bitrate:1600}}");
        host.call("pauseScreenCapture", "{}");
        host.call("resumeScreenCapture", "{}");
        host.call("stopScreenCapture", "{}");
        assertEquals(Arrays.asList("onScreenCaptureStarted", "onScreenCapturePaused", "onScreenCaptureResumed",
                "onScreenCaptureStopped"), events(events));
        assertTrue(sdk().contains("startScreenCapture(TRTCVideoEncParam{videoResolution=114 "));
    }

    @Test
    public void customMessagesReachTheOtherMembers() throws Exception {
        host.call("init", "{}");
        List<JSONObject> events = host.call("setTrtcListener", "{}");
        // Sending before entering a room is expected to answer status false.
        assertFalse(host.answer("sendCustomCmdMsg", "{cmdId:3,msg:'hi'}").getBoolean("status"));
        ModuleHost.Peer peer = host.peer("u2");
        host.enter();
        assertTrue(host.answer("sendCustomCmdMsg", "{cmdId:3,msg:'你好',reliable:true,ordered:true}").getBoolean("status"));
        assertTrue(host.answer("sendSEIMsg", "{msg:'帧',repeatCount:1}").getBoolean("status"));
        // With both in room 1, the peer hears the command with seq 1 and then the SEI text, both
        // decoded from UTF-8.
        assertEquals(Arrays.asList("enter u1", "cmd u1 3 1 你好", "sei u1 帧"), peer.heard);
        peer.cloud.sendCustomCmdMsg(4, "再见".getBytes("UTF-8"), true, true);
        peer.cloud.sendSEIMsg("字".getBytes("UTF-8"), 1);
        JSONObject cmd = event(events, "onRecvCustomCmdMsg");
        // The peer's sends reach the module's listener list as events; the command event carries
        // userId, cmdId, seq and message.
        assertEquals(Arrays.asList("u2", 4, 1, "再见"), Arrays.asList(cmd.get("userId"), cmd.get("cmdId"), cmd.get("seq"), cmd.get("message")));
        // The key is expected to be cmdId only, with no comId alongside it.
        assertFalse(cmd.has("comId"));
        JSONObject sei = event(events, "onRecvSEIMsg");
        assertEquals("字", sei.getString("data"));
        // The SEI text is expected under data, with no message key.
        assertNull(sei.opt("message"));
    }

    /**
     * A silent 8 kHz mono 8-bit WAV file of the given seconds.
     */
    static File wav(File file, int seconds) throws Exception {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            // One byte per sample at 8000 samples a second, so 2 seconds give 16000 data bytes.
            int size = 8000 * seconds;
            out.writeBytes("RIFF");
            // DataOutputStream writes big-endian, so each number is byte-reversed into WAV's
            // little-endian order; the RIFF size is the 44-byte header less 8 plus the data, 16036
            // for 2 seconds.
            out.writeInt(Integer.reverseBytes(36 + size));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            // The fmt fields are format 1 (PCM), 1 channel, 8000 samples a second, 8000 bytes a
            // second, 1-byte blocks and 8 bits a sample.
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(8000));
            out.writeInt(Integer.reverseBytes(8000));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 8));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(size));
            // Zero-filled samples of the computed size follow the data header, giving 8000 bytes a
            // second, so the file lasts exactly the given seconds.
            out.write(new byte[size]);
        }
        return file;
    }
}
