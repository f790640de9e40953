package com.letv.letvshop.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;

import com.letv.letvshop.R;
import com.letv.letvshop.activity.ChooseAlumActivity;
import com.letv.letvshop.bean.PhotoInfo;
import com.letv.letvshop.upgrade_push.Bimp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The album picker the review and after-sales screens open: a folder, a photo ticked, confirmed. */
@RunWith(RobolectricTestRunner.class)
public class AlbumPickerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The device's image list: one photo in folder "Camera" (the after-sales photo test's too). */
    public static class Media extends ContentProvider {
        public static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
            cursor.addRow(new Object[] {1, path, "Camera"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /** The scan that starting the camera with a file to write asks of the device (as photo 1). */
        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            android.os.Bundle out = new android.os.Bundle();
            out.putParcelable(android.content.Intent.EXTRA_STREAM, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"));
            return out;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void media() throws Exception {
        PhotoInfo photo = ServiceScreens.photo(tmp.getRoot(), "IMG_1.png");
        Media.path = photo.getPath_absolute();
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        Bimp.selectBitmap.clear();
    }

    @Test
    public void aTickedPhotoJoinsTheChoiceOnConfirm() {
        ChooseAlumActivity picker = Robolectric.buildActivity(ChooseAlumActivity.class).setup().get();
        ListView folders = (ListView) picker.findViewById(R.id.photofolder_list);
        ShadowLooper.idleMainLooper();
        assertEquals(1, folders.getAdapter().getCount());
        folders.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();

        GridView photos = (GridView) picker.findViewById(R.id.photo_grid);
        photos.performItemClick(null, 0, 0);
        picker.findViewById(R.id.lstv_right_name).performClick();

        assertEquals(1, Bimp.selectBitmap.size());
        assertEquals(Media.path, Bimp.selectBitmap.get(0).getPath_absolute());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void confirmWithNothingTickedStays() {
        ChooseAlumActivity picker = Robolectric.buildActivity(ChooseAlumActivity.class).setup().get();
        picker.findViewById(R.id.lstv_right_name).performClick();

        assertEquals(picker.getString(R.string.choosealum_none), ShadowToast.getTextOfLatestToast());
        assertTrue(Bimp.selectBitmap.isEmpty());
        assertFalse(picker.isFinishing());
    }
}
