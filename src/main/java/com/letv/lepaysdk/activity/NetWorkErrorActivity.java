/*
 * Shows a network error screen for a trade and lets the user retry. onCreate takes the
 * LePayTradeInfo and the error key from the intent; the refresh text's listener checks
 * connectivity and, when online, opens CashierAcitivity again for the same trade and finishes this
 * page.
 */
package com.letv.lepaysdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.lepaysdk.model.ErrorConstants;
import com.letv.lepaysdk.model.LePayTradeInfo;
import com.letv.lepaysdk.utils.NetworkUtils;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.ToastUtil;

public class NetWorkErrorActivity extends BaseActivity{
	private String tradeInfoKey;
	private LePayTradeInfo payTradeInfo;
	private ImageView errorImage;
	private TextView contentText;
	private TextView refreshText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getIntent().hasExtra("lepay_tradeinfo_param")){
			payTradeInfo=(LePayTradeInfo)getIntent().getSerializableExtra("lepay_tradeinfo_param");
		}
		// Without trade info the page leaves through the back path, since a retry would have
		// nothing to send.
		if(payTradeInfo==null){
			onBackPressed();
		}
		// Sent back to the cashier as "lepay_context" on refresh.
		tradeInfoKey=getIntent().getStringExtra(ErrorConstants.ErrorExtras.ERROR_EXTRA_KEY);
		setContentView(ResourceUtil.getLayoutId(this, "lepay_networkerror"));
		errorImage=(ImageView) findViewById(ResourceUtil.getId(this, "img_neterror"));
		contentText=(TextView) findViewById(ResourceUtil.getId(this, "tv_content"));
		refreshText=(TextView) findViewById(ResourceUtil.getId(this, "tv_refresh"));
		refreshText.setOnClickListener(new RefreshClickListener(this));
	}


	/** Refresh: with the network back, the cashier opens again for the same trade. */
	static class RefreshClickListener implements View.OnClickListener {
		final NetWorkErrorActivity activity;

		RefreshClickListener(NetWorkErrorActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Offline: a toast is shown and the page stays, so the user can try again.
			if (!NetworkUtils.isNetworkAvaialble(activity)) {
				ToastUtil.show(activity, "网络异常");
				return;
			}
			Intent intent = new Intent(activity, CashierAcitivity.class);
			// The trade goes to the cashier as its toString form, under the same "lepayinfo" key
			// LePayEntryActivity uses for the cashier.
			intent.putExtra("lepayinfo", activity.payTradeInfo.toString());
			intent.putExtra("lepay_context", activity.tradeInfoKey);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
