/*
 * Starts a LePay payment as soon as the page opens and hands the cashier's answer back to whoever
 * launched it. onCreate reads the "lepayinfo" and "locate" extras, then clicks its own pay button,
 * whose listener calls startPay. startPay builds a LePayConfig and picks the cashier by country:
 * "CN" opens CashierAcitivity, and every other value opens HKCashierAcitivity. onActivityResult
 * copies the cashier's "content" and "ePayStatus" into this page's result and always finishes.
 */
package com.letv.lepaysdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.letv.lepaysdk.ELePayCountry;
import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.LePayConfig;
import com.letv.lepaysdk.R;
import com.letv.lepaysdk.utils.JsonUtils;

public class LePayEntryActivity extends Activity {
	/**
	 * Stays null when the extra is missing; startPay then opens nothing and the page stays on
	 * screen.
	 */
	private String payInfo = null;
	private String country="cn";	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.lepay_entry_activity);
		// Must run before the click below, because startPay reads payInfo and country.
		readIntentExtras();
		findViewById(R.id.lepay_btn_pay).setOnClickListener(new PayClickListener(this));
		// Fires startPay at once, so the cashier opens without the user tapping the button.
		findViewById(R.id.lepay_btn_pay).performClick();
	}
	public void finishWithResult(int result){

		Intent data=new Intent();
		data.putExtra("pay_return_result",result);
		
		setResult(Activity.RESULT_OK,data);
		finish();
	}
	@Override
	public void onStart() {
		super.onStart();
	}
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
	public void startPay() {
		if (payInfo != null ) {
			LePayConfig config = new LePayConfig();
			config.hasShowTimer = false;
			config.hasShowPaySuccess = false;
			config.hasMultiTask = true;	
			// The locale is upper-cased and compared with each constant's string form, e.g. "us"
			// becomes "US", selects ELePayCountry.US and still opens the HK cashier.
			if(String.valueOf(ELePayCountry.CN).equals(country.toUpperCase())){
				config.eLePayCountry = ELePayCountry.CN;
				startCashier(payInfo, config);
			}else if(String.valueOf(ELePayCountry.HK).equals(country.toUpperCase())){
				config.eLePayCountry = ELePayCountry.HK;
				startHkCashier(payInfo, config);
			}else if(String.valueOf(ELePayCountry.US).equals(country.toUpperCase())){
				config.eLePayCountry = ELePayCountry.US;
				startHkCashier(payInfo, config);
			}else if(String.valueOf(ELePayCountry.IN).equals(country.toUpperCase())){
				config.eLePayCountry = ELePayCountry.IN;
				startHkCashier(payInfo, config);
			}else if(String.valueOf(ELePayCountry.RU).equals(country.toUpperCase())){
				config.eLePayCountry = ELePayCountry.RU;
				startHkCashier(payInfo, config);
			}else{
				config.eLePayCountry = ELePayCountry.HK;
				startHkCashier(payInfo, config);
			}
		}
	}
	public void readIntentExtras() {
		Intent intent = getIntent();
		if (intent == null) {
			return;
		}
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			payInfo = bundle.getString("lepayinfo");
			// The "cn" default applies only when the bundle has no such value; an intent without
			// extras keeps the field's own "cn".
			country = bundle.getString("locate", "cn");
		}
	}
	

	public void startCashier(String payInfo, LePayConfig config) {
		// The CN cashier gets the "merchant_no" read from the payInfo JSON as its context, whereas
		// startHkCashier passes the whole payInfo.
		String orderInfo = JsonUtils.getValue(payInfo, String.class, "merchant_no");
		Intent intent = new Intent(this, CashierAcitivity.class);
		intent.putExtra("lepayinfo", payInfo);
		intent.putExtra("lepay_config", config);
		intent.putExtra("lepay_context", orderInfo);
		startActivityForResult(intent, com.letv.lepaysdk.Constants.ApiReqeustCode.ReqeustCode_Cashier);
	}
	
	public void startHkCashier(String payInfo, LePayConfig config) {	
		Intent intent = new Intent(this, HKCashierAcitivity.class);
		intent.putExtra("lepayinfo", payInfo);
		intent.putExtra("lepay_config", config);
		intent.putExtra("lepay_context", payInfo);
		startActivityForResult(intent, 12);
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
 		super.onActivityResult(requestCode, resultCode, data);
 		// -1 and 0 are RESULT_OK and RESULT_CANCELED; for any other code no result is set, so the
 		// caller receives RESULT_CANCELED without data.
 		if (resultCode == -1 || resultCode == 0) {
			Bundle bundle = data != null ? data.getExtras() : null;
	    	if(bundle != null){
	    		String info = bundle.getString("content");
	    		ELePayState state = (ELePayState) bundle.get("ePayStatus");
	    		Intent i = new Intent();
	    		i.putExtra("content", info);
	    		// The state enum reaches the caller as its string form.
	    		i.putExtra("ePayStatus", state.toString());
	    		setResult(resultCode, i);
	    	}
		}
 		// Runs for every result, so this page never outlives the cashier it opened.
 		finish();
	}


	
	static class PayClickListener implements android.view.View.OnClickListener {
		private final LePayEntryActivity activity;

		PayClickListener(LePayEntryActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(android.view.View v) {
			activity.startPay();
		}
	}
}
