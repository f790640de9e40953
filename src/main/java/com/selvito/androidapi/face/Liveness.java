/*
 * Wraps a native liveness detector for a grayscale face image. Loading the class loads the two JNI
 * libraries, first by library name and then from SoDownloadManager.mFilePath. The constructor sets
 * up native resources, livenessGray flattens the face points and runs native detection, reset
 * clears native state, and finalize frees the native side.
 */
package com.selvito.androidapi.face;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Log;

import com.fendetia.facesdk.soloader.SoDownloadManager;

public class Liveness {
    private long nativeHandle;
    public Liveness(){
        doInitResource();
    }

    /**
     * Inner result holder that only livenessGray fills in.
     */
    public class LiveResult
    {
        int result;
        float score;
        public int getResult()
        {
            return result;
        }
        public float getScore()
        {
            return score;
        }
    }
    private native boolean doInitResource();
    private native void doDestroy();
    private native float[] doDetect(Bitmap bs, int[] r);

    private native void doReset();

    static {
        // 载入jni库
        try {
            System.loadLibrary("facesdk");
            System.loadLibrary("face-jni");
        } catch(UnsatisfiedLinkError e)
        {
            System.load(SoDownloadManager.mFilePath+"/libfacesdk.so");
            System.load(SoDownloadManager.mFilePath+"/libface-jni.so");
        }
    }

    protected void finalize() {
        Log.d("Liveness", "destory");
        doDestroy();
    }



    public LiveResult  livenessGray(Bitmap bitmap, Point[] point)
    {

        // Only ALPHA_8 bitmaps with exactly 21 points are processed; anything else gives null.
        if (bitmap.getConfig().equals(Bitmap.Config.ALPHA_8) && point.length == 21) {

            // Points are interleaved as x,y pairs, so 21 points make 42 ints, and point 3 sits at
            // indexes 6 and 7.
            int[] facepoint = new int[point.length * 2];
            for (int i = 0; i < point.length; i++) {
                facepoint[i * 2] = point[i].x;
                facepoint[i * 2 + 1] = point[i].y;
            }


            float[] liveresult = doDetect(bitmap,facepoint);
            LiveResult result = new LiveResult();
            // The native array holds the score at index 0 and the result code, as a float, at
            // index 1.
            result.score=liveresult[0];
            result.result=(int)liveresult[1];

            return result;
        }else
              return null;
    }
    public void reset()
    {
        Log.d("Liveness", "reset");
        doReset();
    }
}
