// Stand-in for the real-time audio/video SDK's audio-effect manager. Voice effects are only
// taken; background music keeps what is playing and where: start tells the observer whether the
// file is there, seek reports the progress, stop completes. Durations are read from WAV files.
// Every call goes to the Android log.
package com.tencent.liteav.audio;

import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class TXAudioEffectManager {

    public enum TXVoiceReverbType {
        TXLiveVoiceReverbType_0, TXLiveVoiceReverbType_1, TXLiveVoiceReverbType_2,
        TXLiveVoiceReverbType_3, TXLiveVoiceReverbType_4, TXLiveVoiceReverbType_5,
        TXLiveVoiceReverbType_6, TXLiveVoiceReverbType_7
    }

    public enum TXVoiceChangerType {
        TXLiveVoiceChangerType_0, TXLiveVoiceChangerType_1, TXLiveVoiceChangerType_2,
        TXLiveVoiceChangerType_3, TXLiveVoiceChangerType_4, TXLiveVoiceChangerType_5,
        TXLiveVoiceChangerType_6, TXLiveVoiceChangerType_7, TXLiveVoiceChangerType_8,
        TXLiveVoiceChangerType_9, TXLiveVoiceChangerType_10, TXLiveVoiceChangerType_11
    }

    public interface TXMusicPlayObserver {
        void onStart(int id, int errCode);

        void onPlayProgress(int id, long curPtsMS, long durationMS);

        void onComplete(int id, int errCode);
    }

    public static class AudioMusicParam {
        public int id;
        public String path;
        public int loopCount;
        public boolean publish;
        public boolean isShortFile;
        public long startTimeMS;
        public long endTimeMS;

        public AudioMusicParam(int id, String path) {
            this.id = id;
            this.path = path;
        }
    }

    private final Map<Integer, TXMusicPlayObserver> observers = new HashMap<>();

    /**
     * The music that is playing, by id: {position, duration}, in milliseconds.
     */
    private final Map<Integer, long[]> playing = new HashMap<>();

    private static void log(String call) {
        Log.i("TRTCCloud", call);
    }

    public void enableVoiceEarMonitor(boolean enable) {
        log("enableVoiceEarMonitor(" + enable + ")");
    }

    public void setVoiceEarMonitorVolume(int volume) {
        log("setVoiceEarMonitorVolume(" + volume + ")");
    }

    public void setVoiceReverbType(TXVoiceReverbType type) {
        log("setVoiceReverbType(" + type + ")");
    }

    public void setVoiceChangerType(TXVoiceChangerType type) {
        log("setVoiceChangerType(" + type + ")");
    }

    public void setVoiceCaptureVolume(int volume) {
        log("setVoiceCaptureVolume(" + volume + ")");
    }

    public void setMusicObserver(int id, TXMusicPlayObserver observer) {
        log("setMusicObserver(" + id + ", " + observer + ")");
        if (observer == null) {
            observers.remove(id);
        } else {
            observers.put(id, observer);
        }
    }

    /**
     * Only the id, start position and a WAV-only duration are recorded and the observer is told.
     * No sound is played in this stub, unlike the SDK, which plays the file.
     */
    public boolean startPlayMusic(AudioMusicParam param) {
        log("startPlayMusic(" + param.id + ", " + param.path + ", loopCount=" + param.loopCount
                + ", publish=" + param.publish + ", startTimeMS=" + param.startTimeMS + ", endTimeMS=" + param.endTimeMS + ")");
        boolean exists = param.path != null && new File(param.path).isFile();
        if (exists) {
            playing.put(param.id, new long[]{param.startTimeMS, duration(param.path)});
        }
        TXMusicPlayObserver observer = observers.get(param.id);
        if (observer != null) {
            observer.onStart(param.id, exists ? 0 : -1);
        }
        return exists;
    }

    public void stopPlayMusic(int id) {
        log("stopPlayMusic(" + id + ")");
        TXMusicPlayObserver observer = observers.get(id);
        if (playing.remove(id) != null && observer != null) {
            observer.onComplete(id, 0);
        }
    }

    /**
     * Pause and resume only log in this stub, so the playing entry and its position stay as they
     * were. The SDK pauses and resumes playback.
     */
    public void pausePlayMusic(int id) {
        log("pausePlayMusic(" + id + ")");
    }

    public void resumePlayMusic(int id) {
        log("resumePlayMusic(" + id + ")");
    }

    public void setMusicPublishVolume(int id, int volume) {
        log("setMusicPublishVolume(" + id + ", " + volume + ")");
    }

    public void setMusicPlayoutVolume(int id, int volume) {
        log("setMusicPlayoutVolume(" + id + ", " + volume + ")");
    }

    public void setAllMusicVolume(int volume) {
        log("setAllMusicVolume(" + volume + ")");
    }

    public void setMusicPitch(int id, float pitch) {
        log("setMusicPitch(" + id + ", " + pitch + ")");
    }

    public void setMusicSpeedRate(int id, float speedRate) {
        log("setMusicSpeedRate(" + id + ", " + speedRate + ")");
    }

    /**
     * The position never advances in this stub: it is the start time or the last seek. The SDK
     * reports the real playback position.
     */
    public long getMusicCurrentPosInMS(int id) {
        log("getMusicCurrentPosInMS(" + id + ")");
        long[] music = playing.get(id);
        return music == null ? -1 : music[0];
    }

    public void seekMusicToPosInMS(int id, int pts) {
        log("seekMusicToPosInMS(" + id + ", " + pts + ")");
        long[] music = playing.get(id);
        TXMusicPlayObserver observer = observers.get(id);
        if (music != null) {
            music[0] = pts;
            if (observer != null) {
                observer.onPlayProgress(id, pts, music[1]);
            }
        }
    }

    /**
     * Only WAV headers are read in this stub, so any other format, such as MP3, gives -1. The SDK
     * reads the duration of those formats too.
     */
    public long getMusicDurationInMS(String path) {
        log("getMusicDurationInMS(" + path + ")");
        return duration(path);
    }

    /**
     * A WAV file's length: its data chunk's size over its byte rate; -1 for what isn't one.
     */
    private static long duration(String path) {
        if (path == null) {
            return -1;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
            byte[] id = new byte[4];
            in.readFully(id);
            in.skipBytes(4);
            String riff = new String(id, StandardCharsets.US_ASCII);
            in.readFully(id);
            if (!riff.equals("RIFF") || !new String(id, StandardCharsets.US_ASCII).equals("WAVE")) {
                return -1;
            }
            long byteRate = 0;
            while (true) {
                in.readFully(id);
                long size = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
                String chunk = new String(id, StandardCharsets.US_ASCII);
                if (chunk.equals("data")) {
                    return byteRate > 0 ? size * 1000 / byteRate : -1;
                }
                if (chunk.equals("fmt ")) {
                    in.skipBytes(8);
                    byteRate = Integer.reverseBytes(in.readInt());
                    size -= 12;
                }
                in.skipBytes((int) (size + (size & 1)));
            }
        } catch (IOException e) {
            return -1;
        }
    }
}
