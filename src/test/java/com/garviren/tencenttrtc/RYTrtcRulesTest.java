/*
 * Drives the module through a ModuleHost under Robolectric. Each job is called by name with loose
 * JSON argument text, and three outputs are checked: the answer object (code, msg, status), the
 * events gathered by a listener job, and the SDK call log read with sdk(). The SDK classes
 * underneath are this program's stubs, so expected numbers such as -1 outside a room or the 911
 * refusals follow from what those stubs return. Before every test setUp builds a fresh host and
 * runs init, and after it tearDown closes the host.
 */
package com.garviren.tencenttrtc;

import static com.garviren.tencenttrtc.ModuleHost.event;
import static com.garviren.tencenttrtc.ModuleHost.sdk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.trtc.TRTCCloudDef;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * The rules that RYTrtc's jobs rest on: argument checks, mappings, payloads and the SDK's refusals.
 */
@RunWith(RobolectricTestRunner.class)
public class RYTrtcRulesTest {

    private ModuleHost host;

    @Before
    public void setUp() throws Exception {
        host = new ModuleHost();
        host.call("init", "{}");
        sdk();
    }

    @After
    public void tearDown() throws Exception {
        host.close();
    }

    /**
     * Every argument refusal in these tests is expected as code 110 with an exact message, so the
     * message also tells which check fired.
     */
    private void assertParamError(String message, JSONObject answer) throws Exception {
        assertEquals(110, answer.getInt("code"));
        assertEquals(message, answer.getString("msg"));
    }

    @Test
    public void enterRoomChecksScenesThenCredentialsThenRoom() throws Exception {
        // Scene, sdkAppId and userSig are all missing here, yet the scene message is expected, so
        // the scene check runs first. Each following call fills in one more field to reach the
        // next check.
        assertParamError("params和scene参数为必填", host.answer("enterRoom", "{params:{userId:'u1'}}"));
        assertParamError("params的sdkAppId、userId和userSig参数为必填", host.answer("enterRoom", "{params:{sdkAppId:1,userId:'u1'},scene:0}"));
        assertParamError("params参数的roomId和strRoomId参数有一个必填",
                host.answer("enterRoom", "{params:{sdkAppId:1,userId:'u1',userSig:'s'},scene:0}"));
        // An empty rect is refused just like an absent userId.
        assertParamError("userId和rect参数为必填", host.answer("startRemoteView", "{userId:'u2',rect:{}}"));
        // None of the refused calls may reach the SDK's log.
        assertFalse(sdk().contains("enterRoom"));
    }

    @Test
    public void unmappedSceneOrStreamTypeStopsBeforeTheSdk() throws Exception {
        // Scene 4 and streamType 3 pass the presence checks but have no mapping, and the refusal
        // must come before any SDK call.
        assertParamError("scene参数无效", host.answer("enterRoom", "{params:{sdkAppId:1,userId:'u1',userSig:'s',strRoomId:'r'},scene:4}"));
        assertParamError("streamType参数无效", host.answer("startPublishing", "{streamId:'s1',streamType:3}"));
        String sdk = sdk();
        assertFalse(sdk.contains("enterRoom"));
        assertFalse(sdk.contains("startPublishing"));
    }

    @Test
    public void roomEventsOutsideARoomCarryTheError() throws Exception {
        // The returned list fills as events arrive. The host never entered a room, so the stub's
        // roomCode and roomMessage give -1 and "not in a room".
        List<JSONObject> events = host.call("setTrtcListener", "{}");
        host.call("switchRoom", "{roomId:2}");
        host.call("disconnectOtherRoom", "{}");
        host.call("startPublishing", "{streamId:'s1',streamType:1}");
        assertEquals(-1, event(events, "onSwitchRoom").getInt("errCode"));
        assertEquals("not in a room", event(events, "onDisconnectOtherRoom").getString("errMsg"));
        assertEquals(-1, event(events, "onStartPublishing").getInt("errCode"));
    }

    @Test
    public void firstVideoFrameMapsTheStreamTypeBack() throws Exception {
        List<JSONObject> events = host.call("setTrtcListener", "{}");
        // u2's camera has to be on before host.enter(). Otherwise the stub's startRemoteView finds
        // no available video and sends no onFirstVideoFrame.
        ModuleHost.Peer peer = host.peer("u2");
        TRTCCloudDef.TRTCVideoEncParam small = new TRTCCloudDef.TRTCVideoEncParam();
        small.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_320_180;
        small.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE;
        peer.cloud.enableEncSmallVideoStream(true, small);
        peer.cloud.startLocalPreview(true, null);
        host.enter();
        // streamType 1 makes the stub pick u2's small encoder parameters. Its size table gives 320
        // by 180, and landscape mode keeps width first, so the event reads u2, 1, 320, 180.
        host.call("startRemoteView", "{userId:'u2',streamType:1,rect:{x:0,y:0,w:32,h:18}}");
        JSONObject frame = event(events, "onFirstVideoFrame");
        assertEquals(Arrays.asList("u2", 1, 320, 180),
                Arrays.asList(frame.get("userId"), frame.get("streamType"), frame.get("width"), frame.get("height")));
    }

    @Test
    public void transcodingConfigKeepsDefaultsColourAndIncompleteMixUsers() throws Exception {
        // u3 has no h, so its entry reaches the SDK as null while the list keeps both places.
        // Fields that are not sent show up with the values in the expected text.
        assertTrue(host.answer("setMixTranscodingConfig", "{mode:3,appId:1,bizId:2,backgroundColor:'#FF0000',mixUserList:["
                + "{userId:'u2',x:1,y:2,w:3,h:4,zOrder:1,streamType:2},{userId:'u3',x:1,y:2,w:3,zOrder:2,streamType:0}]}").getBoolean("status"));
        // The log text comes from the stub's text(): the class name, then each field as name=value
        // followed by a space, hence " }". "#FF0000" with full alpha is 0xFFFF0000, which as a
        // signed int is -65536.
        assertTrue(sdk().contains("setMixTranscodingConfig(TRTCTranscodingConfig{mode=3 appId=1 bizId=2 videoWidth=360 videoHeight=640 "
                + "videoBitrate=0 videoFramerate=15 videoGOP=2 backgroundColor=-65536 audioSampleRate=48000 audioBitrate=64 audioChannels=1 "
                + "mixUsers=[TRTCMixUser{userId=u2 roomId= x=1 y=2 width=3 height=4 zOrder=1 streamType=2 pureAudio=false }, null] })"));
        host.call("setMixTranscodingConfig", "{mode:1,appId:1,bizId:2,mixUserList:[]}");
        // With no backgroundColor the log shows -16777216, which is 0xFF000000, opaque black.
        assertTrue(sdk().contains("backgroundColor=-16777216 "));
    }

    @Test
    public void remoteViewsAreTakenOutOneByOneOrAll() throws Exception {
        // Each startRemoteView adds one view to host.page. Stopping u2 must leave u3's view, whose
        // leftMargin of 5 is its rect x.
        host.call("startRemoteView", "{userId:'u2',streamType:0,rect:{x:1,y:2,w:3,h:4}}");
        host.call("startRemoteView", "{userId:'u3',streamType:0,rect:{x:5,y:6,w:7,h:8},fixedOn:'none'}");
        assertEquals(2, host.page.getChildCount());
        host.call("stopRemoteView", "{userId:'u2',streamType:0}");
        assertEquals(1, host.page.getChildCount());
        assertEquals(5, ((android.widget.RelativeLayout.LayoutParams) host.page.getChildAt(0).getLayoutParams()).leftMargin);
        host.call("stopAllRemoteView", "{}");
        assertEquals(0, host.page.getChildCount());
    }

    @Test
    public void sdkRefusalsAnswer911() throws Exception {
        // Each call here makes a stub report failure, and all are expected as code 911. Autofocus
        // on the default front camera gives -1, route 2 matches neither of the stub's two routes,
        // id 9 is not playing, and an empty file is no WAV.
        assertEquals(911, host.answer("enableCameraAutoFocus", "{enable:true}").getInt("code"));
        assertEquals(911, host.answer("setAudioRoute", "{route:2}").getInt("code"));
        assertEquals(911, host.answer("getMusicCurrentPosInMS", "{id:9}").getInt("code"));
        File notWav = new File(host.activity.getCacheDir(), "a.mp3");
        notWav.createNewFile();
        assertEquals(911, host.answer("getMusicDurationInMS", "{path:'" + notWav + "'}").getInt("code"));
        List<JSONObject> music = host.call("setMusicListener", "{id:2}");
        // The file is missing, so the stub's startPlayMusic returns false and passes errCode -1 to
        // onStart.
        assertFalse(host.answer("startPlayMusic", "{id:2,path:'/no/such.wav'}").getBoolean("status"));
        assertTrue(event(music, "onStart").getInt("errCode") < 0);
    }

    @Test
    public void torchLightsOnlyOnTheBackCamera() throws Exception {
        // The stub's device manager starts on the front camera, where enableCameraTorch(true)
        // returns false.
        assertFalse(host.answer("enableCameraTorch", "{enable:true}").getBoolean("status"));
        host.call("switchCamera", "{isFront:false}");
        assertTrue(host.answer("enableCameraTorch", "{enable:true}").getBoolean("status"));
    }

    @Test
    public void recordingAnswersTheSdkCodes() throws Exception {
        // mp3 is refused with -3 before any file is made. A path under a regular file can't be
        // created, giving -2 with its message. The aac start succeeds and leaves a recording
        // running, so the m4a start gets -1.
        assertEquals(-3, host.answer("startAudioRecording", "{path:'cache://a.mp3'}").getInt("code"));
        File file = new File(host.activity.getCacheDir(), "file");
        file.createNewFile();
        JSONObject uncreatable = host.answer("startAudioRecording", "{path:'" + file + "/a.wav'}");
        assertEquals(Arrays.asList(-2, "文件或目录创建失败"), Arrays.asList(uncreatable.get("code"), uncreatable.get("msg")));
        assertTrue(host.answer("startAudioRecording", "{path:'cache://a.aac'}").getBoolean("status"));
        assertEquals(-1, host.answer("startAudioRecording", "{path:'cache://b.m4a'}").getInt("code"));
    }
}
