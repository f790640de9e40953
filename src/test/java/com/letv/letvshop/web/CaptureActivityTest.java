package com.letv.letvshop.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.letv.letvshop.zxing.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ScanCamera;

/** The scan screen reads the code the camera sees and hands its text back with result 120. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    static Bitmap qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++)
            for (int x = 0; x < m.getWidth(); x++)
                b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        return b;
    }

    @Test
    public void scannedCodeGoesBackAsQRResult() throws Exception {
        String link = "http://www.shop.example/product/products-pid-P1001.html";
        ScanCamera.setNextFrame(qr(link));
        Activity a = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        assertTrue(a.isFinishing());
        assertEquals(120, shadowOf(a).getResultCode());
        assertEquals(link, shadowOf(a).getResultIntent().getStringExtra("QRResult"));
    }

    @Test
    public void frameWithoutCodeKeepsScanning() {
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        ScanCamera.setNextFrame(blank);
        Activity a = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        assertFalse(a.isFinishing());
        assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());
    }
}
