// Stand-in for the real-time audio/video SDK's device manager. The camera and the audio route are
// plain state: it keeps what its getters answer, the camera reports a fixed maximum zoom, and the
// front camera has neither torch nor autofocus. Every call goes to the Android log.
package com.tencent.liteav.device;

import android.util.Log;

public class TXDeviceManager {

    /**
     * In the order of the SDK's route numbers: speaker 0, earpiece 1.
     */
    public enum TXAudioRoute {
        TXAudioRouteSpeakerphone,
        TXAudioRouteEarpiece
    }

    public enum TXSystemVolumeType {
        TXSystemVolumeTypeAuto,
        TXSystemVolumeTypeMedia,
        TXSystemVolumeTypeVOIP
    }

    private static final float MAX_ZOOM = 5f;

    private boolean front = true;
    private boolean autoFocus;
    private TXAudioRoute route = TXAudioRoute.TXAudioRouteSpeakerphone;

    private static void log(String call) {
        Log.i("TRTCCloud", call);
    }

    /**
     * The route changed from oldRoute to newRoute; the cloud that owns this manager tells its
     * listener.
     */
    protected void onAudioRouteChanged(int oldRoute, int newRoute) {
    }

    public boolean isFrontCamera() {
        log("isFrontCamera()");
        return front;
    }

    public int switchCamera(boolean frontCamera) {
        log("switchCamera(" + frontCamera + ")");
        front = frontCamera;
        return 0;
    }

    public float getCameraZoomMaxRatio() {
        log("getCameraZoomMaxRatio()");
        return MAX_ZOOM;
    }

    public int setCameraZoomRatio(float ratio) {
        log("setCameraZoomRatio(" + ratio + ")");
        return 0;
    }

    public boolean isAutoFocusEnabled() {
        log("isAutoFocusEnabled()");
        return autoFocus;
    }

    public int enableCameraAutoFocus(boolean enable) {
        log("enableCameraAutoFocus(" + enable + ")");
        if (enable && front) {
            return -1;
        }
        autoFocus = enable;
        return 0;
    }

    public int setCameraFocusPosition(int x, int y) {
        log("setCameraFocusPosition(" + x + ", " + y + ")");
        return 0;
    }

    public boolean enableCameraTorch(boolean enable) {
        log("enableCameraTorch(" + enable + ")");
        return !enable || !front;
    }

    public int setSystemVolumeType(TXSystemVolumeType type) {
        log("setSystemVolumeType(" + type + ")");
        return 0;
    }

    public int setAudioRoute(TXAudioRoute newRoute) {
        log("setAudioRoute(" + newRoute + ")");
        if (newRoute == null) {
            return -1;
        }
        TXAudioRoute oldRoute = route;
        route = newRoute;
        if (oldRoute != newRoute) {
            onAudioRouteChanged(oldRoute.ordinal(), newRoute.ordinal());
        }
        return 0;
    }
}
