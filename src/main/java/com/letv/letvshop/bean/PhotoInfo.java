/*
 * Serializable record of one picked image: id, file paths, a chosen flag and a bitmap. getBitmap
 * loads the picture from the absolute path on every call, turning it by the degree read from the
 * file when that degree is nonzero.
 */
package com.letv.letvshop.bean;

import android.graphics.Bitmap;

import com.letv.letvshop.upgrade_push.BitmapUtils;

import java.io.Serializable;

public class PhotoInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int imageId;
	private String pathFile;
	private String pathAbsolute;
	private boolean choose=false;
	private Bitmap bitmap;

	public int getImage_id() {
		return imageId;
	}

	public void setImage_id(int image_id) {
		this.imageId = image_id;
	}

	public String getPath_file() {
		return pathFile;
	}

	public void setPath_file(String path_file) {
		this.pathFile = path_file;
	}

	public String getPath_absolute() {
		return pathAbsolute;
	}

	public void setPath_absolute(String path_absolute) {
		this.pathAbsolute = path_absolute;
	}
	public boolean isChoose() {
		return choose;
	}
	public void setChoose(boolean choose) {
		this.choose = choose;
	}

	public Bitmap getBitmap()
	{
        int degree = 0;
        try {
            degree = BitmapUtils.readRotationDegree(pathAbsolute);
            if (degree == 0) {
                bitmap = BitmapUtils.loadBitmap(pathAbsolute);
            } else {
                bitmap = BitmapUtils.rotateBitmap(
                        BitmapUtils.loadBitmap(pathAbsolute), degree);
            }

        } catch (Exception e) {
            // When reading or loading throws, the trace is printed and the bitmap last stored is
            // returned, which may be null or one set through setBitmap.
            e.printStackTrace();
        }

        return bitmap;
    }

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
