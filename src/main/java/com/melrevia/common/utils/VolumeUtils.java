/*
 * Reads and sets the music stream volume as a percentage from 0 to 100, through one lazily created
 * holder of the AudioManager.
 */
package com.melrevia.common.utils;

import android.content.Context;
import android.media.AudioManager;

import com.melrevia.common.ApplicationData;

public class VolumeUtils {
    private static VolumeUtils mInstance = null;
    private AudioManager mAudioManager = null;

    private VolumeUtils() {
        mAudioManager = (AudioManager) ApplicationData.globalContext.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Double-checked lazy creation; the first call needs ApplicationData.globalContext to be set.
     */
    public static VolumeUtils getInstance(){
        if (mInstance == null) {
            synchronized (VolumeUtils.class) {
                if (mInstance == null) {
                    mInstance = new VolumeUtils();
                }
            }
        }
        return mInstance;
    }

    public void setVolume(int volume) {
        // Values outside 0..100 are ignored. The percentage is scaled with integer division and
        // flag 0, so no volume UI shows: with a maximum of 15, a value of 50 becomes 750 / 100 =
        // 7.
        if (mAudioManager != null && volume >= 0 && volume <= 100) {
            int maxValue =  mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,volume * maxValue / 100,0);
        }
    }

    public int getVolume(){
        if (mAudioManager == null) {
            return 0;
        }
        int current = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // This also truncates, so a round trip can lose precision: index 7 of 15 reads back as 700
        // / 15 = 46, not 50.
        return (current * 100) / max;
    }

}
