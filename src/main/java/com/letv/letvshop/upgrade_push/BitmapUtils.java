package com.letv.letvshop.upgrade_push;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.letv.letvshop.bean.PhotoInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The images chosen in the multi-image picker (request 13005 of the main screen): empty when the
 * user picked none. currentSelection: the photos ticked in the album folder now open.
 */
public class BitmapUtils {

    public static final List<String> selectedImages = new ArrayList<>();

    public static final List<PhotoInfo> currentSelection = new ArrayList<PhotoInfo>();

    /** Longest side a chosen photo is loaded at. */
    private static final int MAX_SIDE = 1024;

    /** The EXIF rotation of the image file in degrees (0, 90, 180, 270). */
    public static int readRotationDegree(String path) throws IOException {
        ExifInterface exif = new ExifInterface(path);
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    /** The image file scaled down (by powers of two) until its longest side fits MAX_SIDE. */
    public static Bitmap loadBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
