/*
 * Stands in for the device camera of the QR scan screen. There is no camera here: a test hands in
 * the picture the camera would see, and the scan screen takes it as its next frame.
 */
package standin;

import android.graphics.Bitmap;

public class ScanCamera {
    private static Bitmap nextFrame;

    public static synchronized void setNextFrame(Bitmap frame) {
        nextFrame = frame;
    }

    /** The picture in front of the camera, once; null when there is none. */
    public static synchronized Bitmap takeFrame() {
        Bitmap frame = nextFrame;
        nextFrame = null;
        return frame;
    }
}
