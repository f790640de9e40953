package com.letv.letvshop.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;

/**
 * The contract information step after a phone number is locked (opened by ChooseNumberActivity
 * with the product, number, plan, city and price): shows the chosen number, plan and price.
 */
public class FillContractInformationActivity extends BaseActivity {

	private TextView numberTv;
	private TextView mealTv;
	private TextView priceTv;

	@Override
	protected void setLayout() {
		setContentView(R.layout.ac_fillcontract);
	}

	@Override
	protected void initView() {
		setTitle(R.string.fillcontract_title);
		numberTv = (TextView) findViewById(R.id.fillcontract_number_tv);
		mealTv = (TextView) findViewById(R.id.fillcontract_meal_tv);
		priceTv = (TextView) findViewById(R.id.fillcontract_price_tv);
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void initData() {
		Bundle bundle = getBundle();
		if (bundle != null) {
			numberTv.setText(bundle.getString("phoneNumber"));
			mealTv.setText(bundle.getString("mealName") + " " + bundle.getString("mealFee"));
			priceTv.setText(bundle.getString("price"));
		}
	}
}
