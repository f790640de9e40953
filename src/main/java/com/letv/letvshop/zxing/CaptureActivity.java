package com.letv.letvshop.zxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import standin.ScanCamera;

/**
 * The QR scan screen. Each camera frame goes to ZXing's decoder; the first code read goes back to the
 * caller with result code 120 and the text in "QRResult".
 */
public class CaptureActivity extends Activity {
	public static final int RESULT_QR = 120;

	private final MultiFormatReader reader = new MultiFormatReader();

	@Override
	protected void onResume() {
		super.onResume();
		Bitmap frame = ScanCamera.takeFrame();
		if (frame != null) {
			handleFrame(frame);
		}
	}

	/** Decodes one frame; a frame without a code leaves the screen waiting for the next. */
	void handleFrame(Bitmap frame) {
		String text = decode(frame);
		if (text == null) {
			Toast.makeText(this, com.letv.letvshop.R.string.scan_no_code, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent data = new Intent();
		data.putExtra("QRResult", text);
		setResult(RESULT_QR, data);
		finish();
	}

	private String decode(Bitmap frame) {
		int width = frame.getWidth();
		int height = frame.getHeight();
		int[] pixels = new int[width * height];
		frame.getPixels(pixels, 0, width, 0, 0, width, height);
		try {
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
			return result.getText();
		} catch (NotFoundException e) {
			return null;
		} finally {
			reader.reset();
		}
	}
}
