package com.letv.lepaysdk.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.lepaysdk.model.ErrorConstants;
import com.letv.lepaysdk.model.LePayTradeInfo;
import com.letv.lepaysdk.utils.ResourceUtil;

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
		if(payTradeInfo==null){
			onBackPressed();
		}
		tradeInfoKey=getIntent().getStringExtra(ErrorConstants.ErrorExtras.ERROR_EXTRA_KEY);
		setContentView(ResourceUtil.getLayoutId(this, "lepay_networkerror"));
		errorImage=(ImageView) findViewById(ResourceUtil.getId(this, "img_neterror"));
		contentText=(TextView) findViewById(ResourceUtil.getId(this, "tv_content"));
		refreshText=(TextView) findViewById(ResourceUtil.getId(this, "tv_refresh"));
		refreshText.setOnClickListener(new RefreshClickListener(this));
	}

}
