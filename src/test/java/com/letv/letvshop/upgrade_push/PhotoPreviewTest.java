package com.letv.letvshop.upgrade_push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import com.letv.letvshop.R;
import com.letv.letvshop.activity.PhotoActivity;
import com.letv.letvshop.bean.PhotoInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/** A chosen photo opened from the review/application grid (extra "ID") is shown and can be dropped. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPreviewTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void deleteDropsThePhotoAtTheIndexAndKeepsMaxWithinTheChoice() throws Exception {
        Bimp.selectBitmap.clear();
        Bimp.selectBitmap.add(photo("a.png"));
        Bimp.selectBitmap.add(photo("b.png"));
        Bimp.max = 2;

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class).putExtra("ID", 1);
        ActivityController<PhotoActivity> controller = Robolectric.buildActivity(PhotoActivity.class, intent).setup();
        PhotoActivity activity = controller.get();
        assertNotNull(((ImageView) activity.findViewById(R.id.photo_preview)).getDrawable());

        activity.findViewById(R.id.photo_delete).performClick();

        assertEquals(1, Bimp.selectBitmap.size());
        assertTrue(Bimp.selectBitmap.get(0).getPath_absolute().endsWith("a.png"));
        assertEquals(1, Bimp.max);
        assertTrue(activity.isFinishing());
        Bimp.selectBitmap.clear();
        Bimp.max = 0;
    }

    private PhotoInfo photo(String name) throws Exception {
        File file = tmp.newFile(name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(png(8, 8));
        out.close();
        PhotoInfo info = new PhotoInfo();
        info.setPath_absolute(file.getAbsolutePath());
        return info;
    }

    /** A small grey PNG. */
    public static byte[] png(int w, int h) throws Exception {
        java.io.ByteArrayOutputStream raw = new java.io.ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w * 3; x++) {
                raw.write(0x88);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buf = new byte[4096];
        int n = deflater.deflate(buf);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        java.nio.ByteBuffer ihdr = java.nio.ByteBuffer.allocate(13).putInt(w).putInt(h);
        ihdr.put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
        chunk(png, "IHDR", ihdr.array());
        chunk(png, "IDAT", java.util.Arrays.copyOf(buf, n));
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(java.io.ByteArrayOutputStream out, String type, byte[] data) throws Exception {
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        byte[] t = type.getBytes("US-ASCII");
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
