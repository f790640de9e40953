package com.melrevia.common.utils;

import android.media.MediaRecorder;

import java.io.File;

/**
 * Records AMR-NB audio from the microphone to path, limited to MAX_LENGTH seconds, and mutes
 * volume while recording.
 */
public class AppRecordManager {

    private final int MAX_LENGTH_DEFAULT = 5;
    private int MAX_LENGTH = MAX_LENGTH_DEFAULT;   // 最大录音时长（秒）
    private long statTime = 0;  // 开始录音的时间
    private int recordLength = 0; //录音时长
    private String path = null;
    private int currentVolume;   //当前音量

    private MediaRecorder mMediaRecorder = null;// 录音对象

    public AppRecordManager(String outPath) {
        try {
            this.path = outPath;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AppRecordManager(String outPath, int recordMaxLength) {
        try {
            this.path = outPath;
            this.MAX_LENGTH = recordMaxLength;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getPath() {
        return path;
    }

    /**
     * 开始录音
     */
    public boolean start() {
        boolean result = true;
        try {
            // Any earlier recording at the same path is removed first.
            deleteFile();
            //创建文件目录
            File parentDir = new File(path).getParentFile();
            if (!parentDir.exists()) {
                parentDir.mkdirs();
            }

            // The recorder is configured only when newly created; stop releases and nulls it, so
            // each start after stop reconfigures.
            if (mMediaRecorder == null) {
                mMediaRecorder = new MediaRecorder();

                // 设置录音源为麦克风
                mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                // 设置录音输出格式
                mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                // 设置录音编码
                mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                // 设置录音时间长度
                mMediaRecorder.setMaxDuration((MAX_LENGTH) * 1000);
                // 设置录音输出的文件路径
                mMediaRecorder.setOutputFile(path);
            }

            mMediaRecorder.prepare();
            mMediaRecorder.start();

            statTime = Tools.getCurrentTimeMillis();

            currentVolume = VolumeUtils.getInstance().getVolume();
            // Volume is saved before muting so stop can restore it; stop only restores if the
            // recorder was running.
            VolumeUtils.getInstance().setVolume(0);

        } catch (Exception ex) {
            ex.printStackTrace();
            result = false;
        }
        return result;
    }


    /**
     * 停止录音, 赋值录音时长recordLength
     */
    public void stop() {
        try {
            if (mMediaRecorder != null) {
                // 停止录音
                mMediaRecorder.stop();
                mMediaRecorder.release();
                mMediaRecorder = null;

                // Whole seconds, capped at MAX_LENGTH; e.g. 7.8 s with a 5 s limit gives 5.
                recordLength = (int) ((Tools.getCurrentTimeMillis() - statTime) / 1000);
                if (recordLength > MAX_LENGTH) {
                    recordLength = MAX_LENGTH;
                }

                VolumeUtils.getInstance().setVolume(currentVolume);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取录音时长
     */
    public int getRecordLength() {
        // Zero means no stop yet, so elapsed time is reported live; under 100 ms gives -1.
        if (recordLength == 0) {
            long time = (Tools.getCurrentTimeMillis() - statTime);
            return time < 100 ? -1 : (int) (time / 1000);
        } else {
            return recordLength;
        }
    }

    /**
     * 获取剩余录音时长
     */
    public int getRemaindTime() {
        // Clamped at zero, so overlong or unfinished timing never yields a negative remainder.
        int remaining = MAX_LENGTH - getRecordLength();
        if (remaining < 0) {
            remaining = 0;
        }
        return remaining;
    }

    /**
     * 获取音量
     */
    public int getDecibel() {
        int BASE = 600;
        if (mMediaRecorder != null) {
            // Amplitude relative to 600; e.g. 6000 gives 20 dB, anything at or under 600 gives 0.
            double ratio = (double) mMediaRecorder.getMaxAmplitude() / BASE;
            double db = 0;// 分贝
            if (ratio > 1) {
                db = 20 * Math.log10(ratio);
            }
            return (int) db;
        } else {
            return 0;
        }
    }

    /**
     * 删除录音文件
     */
    public void deleteFile() {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

}
