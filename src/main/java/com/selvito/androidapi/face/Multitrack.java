/*
 * Tracks faces in NV21 camera frames of a fixed width and height given at construction. Class
 * loading loads the JNI libraries the same way Liveness does. trackNV21 decodes the flat int array
 * returned by the native tracker into FaceRect objects. finalize frees the native tracker once,
 * guarded by initialized.
 */
package com.selvito.androidapi.face;

import android.graphics.Point;
import android.util.Log;

import com.fendetia.facesdk.common.DebugMode;
import com.fendetia.facesdk.soloader.SoDownloadManager;

public class Multitrack implements FaceTrackerBase {
    private long nativeHandle;
    private  int width ;
    private  int height;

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
    public Multitrack(int width,int height)
    {
        this.width = width;
        this.height = height;
        doInitResource();
        // Set even if doInitResource returns false, so finalize always calls doDestroy on a
        // constructed object.
        initialized = true;
    }

    @Override
    public native NativeImageBuffer getPreprocessesBuffer();

    private native boolean doInitResource();

    private native int[] doTrackNV21Frame(byte [] nv21buffer, int width, int height, int degree);
    private native void doDestroy();

    /**
     * The initializer runs before the constructor body, so the true set in the constructor is
     * kept.
     */
    private boolean initialized = false;
    /**
     *
     * @param nv21buffer 视频帧
     * @param degree   顺时针旋转角度
     * @return 识别的脸的矩形数组
     */

    @Override
    public FaceRect[] trackNV21(byte [] nv21buffer, int degree) {
        // The stored frame size goes with every frame, so buffers must match the constructor
        // dimensions.
        int [] result = doTrackNV21Frame(nv21buffer,width,height,degree);
        if(result == null) {
            return null;
        }else
        {
            // result[0] is the face count and result[1] the points per face. Each face then takes
            // totallen = 2*(5+2n) ints: raw-image id, left, top, right, bottom and n x,y pairs,
            // followed by a block of the same shape for the preprocessed image.
            int fn = result[0];
            int inpointn = result[1];
            int rect_len = 5+2*inpointn;

            int preproc_len = 5+2*inpointn;
            // With n=21, rect_len is 47 and totallen is 94, so face 1 starts at 2+94=96, its raw
            // left is at 97, and its preprocessed left is at 96+47+1=144.
            int totallen = preproc_len*2;
            FaceRect[] rect = new FaceRect[fn];
            for(int i=0; i<fn; i++) {
                rect[i] = new FaceRect();
                rect[i].id = result[i * totallen + 2 + 0];
                //原图
                rect[i].raw_bound.left = result[i*totallen+2+1];
                rect[i].raw_bound.top = result[i*totallen+2+2];
                rect[i].raw_bound.right = result[i*totallen+2+3];
                rect[i].raw_bound.bottom = result[i*totallen+2+4];
                rect[i].raw_point = new Point[inpointn];
                for(int j=0; j<inpointn; j++) {
                    rect[i].raw_point[j] = new Point(result[i*totallen+2+5+j*2+0], result[i*totallen+2+5+j*2+1]);
                }
                //预处理图
                rect[i].bound.left=result[i*totallen+2+rect_len+1];
                rect[i].bound.top=result[i*totallen+2+rect_len+2];
                rect[i].bound.right=result[i*totallen+2+rect_len+3];
                rect[i].bound.bottom=result[i*totallen+2+rect_len+4];
                rect[i].point = new Point[inpointn];
                DebugMode.debug(String.valueOf(inpointn));
                for(int j=0; j<inpointn;j++){
                    rect[i].point[j]=new Point(result[i*totallen+2+rect_len+5+j*2+0],result[i*totallen+2+rect_len+5+j*2+1]);

                }

                // The pose is always the second FacePose constant; it is not read from the native
                // data.
                FaceRect.FacePose facepose = FaceRect.FacePose.values()[1];
                rect[i].facePos = facepose;

            }

            return rect;
        }
    }
    protected void finalize()
    {
        Log.d("Multitrack", "destory");
        if(initialized) {
            doDestroy();
            initialized = false;
        }
    }
}
