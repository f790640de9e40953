package com.letv.loginsdk.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.letv.loginsdk.utils.FileUtils;
import com.letv.loginsdk.utils.LogInfo;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Chooses a new head picture: from the camera (request 4) or the album (request 3); the picture
 * is then cropped (request 5) and saved for the upload.
 */
public class SelectHeadPicPopwindow extends PopupWindow implements View.OnClickListener {

    /** Where the camera writes its picture, or null when it returns a thumbnail. */
    public static Uri imageUri;

    private final Activity mActivity;
    private final TextView mCamera;
    private final TextView mAlbum;

    public SelectHeadPicPopwindow(Activity activity) {
        super(activity);
        mActivity = activity;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        mCamera = item(root, "Camera");
        mAlbum = item(root, "Album");
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private TextView item(LinearLayout root, String text) {
        TextView tv = new TextView(mActivity);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 30, 0, 30);
        tv.setTextColor(0xff333333);
        tv.setOnClickListener(this);
        root.addView(tv);
        return tv;
    }

    public void showPopupWindow(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        if (v == mCamera) {
            if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mActivity, new String[] { Manifest.permission.CAMERA }, 1);
            } else {
                takePhotoClick();
            }
        } else if (v == mAlbum) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            mActivity.startActivityForResult(intent, 3);
        }
        dismiss();
    }

    public void takePhotoClick() {
        imageUri = null;
        mActivity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 4);
    }

    public void crop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 298);
        intent.putExtra("outputY", 298);
        intent.putExtra("return-data", true);
        mActivity.startActivityForResult(intent, 5);
    }

    /**
     * Saves the picture as a JPEG in the SDK's picture cache and returns its path.
     */
    public String savePic(Bitmap bitmap) {
        File file = new File(FileUtils.getBitmapCachePath(), "head.jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (Exception e) {
            LogInfo.log("savePic " + e);
        }
        return file.getAbsolutePath();
    }
}
