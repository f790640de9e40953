/*
 * Hosts the React Native screen and passes native messages from JavaScript on to ShareStateFlags,
 * keeping the latest callback so results from launched activities can be sent back.
 * onActivityResult answers the image-selection request 13005 and QR scans itself as JSON strings,
 * and hands the image-picker request codes to the registered ImagePickerModule. handleNativeResult
 * has to run before such a result arrives, because that is where reactCallback is set.
 */
package com.letv.letvshop.activity;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.bridge.Callback;
import com.zalvozo.commonlibrary.reactnative.env.LMReactJSManager;
import com.zalvozo.toolslibrary.logger.LMLogger;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.base.BaseReactActivity;
import com.letv.letvshop.imagepicker.ImagePickerModule;
import com.letv.letvshop.upgrade_push.BitmapUtils;
import com.letv.letvshop.zxing.CaptureActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class MainActivity extends BaseReactActivity {

	//RN定义的callback
	private Callback reactCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.letv.letvshop.manager.ServiceManager.getInstance().getInitService().init(AppApplication.getAppContext());
		com.letv.letvshop.manager.ServiceManager.getInstance().getActivityService().attach(this,false);
	}

	@Override
	protected ReactActivityDelegate createReactActivityDelegate() {
		return new MainReactActivityDelegate(this, this, getMainComponentName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.letv.letvshop.router.ShareStateFlags.getInstance().bindActivity(this);
	}

	@Override
	public void handleNative(String message){
		super.handleNative(message);

		LMLogger.i("MainActivity", "handleNative==>"+message);

		com.letv.letvshop.router.ShareStateFlags.getInstance().handleNative(message);
	}

	@Override
	public void handleNativeResult(String message, Callback callback){
		super.handleNativeResult(message,callback);
		// Overwritten on each call, so only the most recent JavaScript request receives activity
		// results.
		this.reactCallback = callback;
		LMLogger.i("MainActivity", "handleNativeResult==>"+message);
		com.letv.letvshop.router.ShareStateFlags.getInstance().handleNativeResult(message,callback);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 13005){

			// With nothing in BitmapUtils.selectedImages the reply is {"arrays":""} and the intent
			// data is not read, whatever resultCode is.
			if(BitmapUtils.selectedImages.size()==0){

				JSONObject json = new JSONObject();
				try {
					json.put("arrays", "");
					reactCallback.invoke(json.toString());
				} catch (Exception e) {
					LMLogger.exception(e);
				}

			}else{

				ArrayList list = data.getParcelableArrayListExtra("arrays");
				JSONObject json = new JSONObject();
				try {
					// The parcelable list becomes one string, e.g. two items give "[a, b]", not a
					// JSON array.
					json.put("arrays", Arrays.toString(list.toArray()));
					reactCallback.invoke(json.toString());
				} catch (Exception e) {
					LMLogger.exception(e);
				}
			}

		}else if(requestCode == 13003
				||requestCode == ImagePickerModule.REQUEST_LAUNCH_IMAGE_LIBRARY
				||requestCode == 13004
				||requestCode == 13001
				||requestCode == 14001
				||requestCode == 14002){

			// The module instance is looked up from LMReactJSManager on each result rather than
			// kept in a field.
			ImagePickerModule module = LMReactJSManager.getInstance().getNativeModule (ImagePickerModule.class);
			module.onActivityResult (MainActivity.this, requestCode, resultCode, data);

		}else if(CaptureActivity.RESULT_QR == resultCode){
			// Reached by resultCode rather than requestCode, so any other request whose result
			// carries CaptureActivity.RESULT_QR lands here.
			String reuslt = data.getStringExtra("QRResult");
			JSONObject json = buildQrResultJson(reuslt);
			reactCallback.invoke(json.toString());
		}

	}

	/**
	 * Wraps the scanned text as {"qrResult": result}; if put fails, the error is logged and the
	 * object is returned without that key.
	 */
	private JSONObject buildQrResultJson(String result){
		JSONObject json = new JSONObject();
		try {
			json.put("qrResult", result);
		} catch (Exception e) {
			LMLogger.exception(e);
		}
		return json;
	}
}
