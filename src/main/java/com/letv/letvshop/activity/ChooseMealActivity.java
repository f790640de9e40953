/*
 * Lets the user pick one phone plan from a list passed in the Bundle under "details" and forwards
 * that choice to ChooseNumberActivity. The selected row is held in map, keyed by list position,
 * while defaultflag makes the first row bound start out selected. Each bind of a selected row
 * copies its productId, mealFee and fee rule into fields that the confirm button and the rule
 * dialog read later. Confirm rebuilds a Bundle from the location and product values received here
 * plus those copied fields, and only moves on when productID is non-empty.
 */
package com.letv.letvshop.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.android.framework.annotation.EAInjectView;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.bean.response.Details;
import com.letv.letvshop.bean.response.ProductDetail;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.view.CustomAlertDialog;

import java.util.HashMap;
import java.util.List;

/**
 * Handles the confirm button itself; list taps go through the listener set in initView.
 */
public class ChooseMealActivity extends BaseActivity implements View.OnClickListener {
	private Context context;

	@EAInjectView(id = R.id.top_image2)
	private ImageView topImage;
	@EAInjectView(id = R.id.meal_details_Tv)
	private TextView meal_details_Tv;
	@EAInjectView(id = R.id.see_meal_details)
	private TextView seeGiveTelephonefareRule;
	@EAInjectView(id = R.id.meal_details_Rl)
	private RelativeLayout meal_details_Rl;
	@EAInjectView(id = R.id.confirm_meal_btn)
	private TextView confirmMealButton;

	private String mealName;

	private String mealFee;
	private String currenctID;
	private String currentCity;
	private String currentProvince;
	private String areaId;
	private String suitId;
	private String price;
	private ProductDetail productDetail;
	public String productID;

	/**
	 * Key is the selected row position; the value only marks presence and is never read as a
	 * number.
	 */
	private HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();


	@EAInjectView(id = R.id.lv_choose_details)
	private ListView detailsListView;
	/**
	 * Kept null until initView fills it, so the null check there builds the adapter and listener
	 * only once per activity instance.
	 */
	private List<Details> details = null;

	@Override
	protected void onResume() {
		// The params object is changed in place before super.onResume; for a 1080-pixel screen the
		// height becomes (int) (1080 / 4.44) = 243, the same ratio as 144 at 640 width used in
		// initView.
		ViewGroup.LayoutParams params = topImage.getLayoutParams();
		int width = AppApplication.ScreenWidth;
		params.height  = (int) (width/4.44);
		super.onResume();
	}
	
	@Override
	protected void setLayout() {
		context = this;
		setContentView(R.layout.ac_choosemeal);
	}

	@Override
	protected void initView() {
		titleUtil.setTitle(R.string.choosemeal_title);

		// With no Bundle the list stays empty and every forwarded field stays null, so confirm
		// does nothing.
		Bundle bl = getBundle();
		if (null != bl) {
			if (details == null) {
				details = bl.getParcelableArrayList("details");
				final MyListAdapter adapter = new MyListAdapter(context, details);
				// Single choice mode is set, but what the user sees is drawn from map through
				// setSelected on each row's radio button.
				detailsListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				detailsListView.setAdapter(adapter);
				detailsListView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// The map holds at most one key, the selected row, so exactly one
								// radio shows as selected on the next redraw; the value 100 is
								// only a marker.
								map.clear();
								map.put(position, 100);
								adapter.notifyDataSetChanged();
							}
						});
			}

			// These values are only stored here so onClick can pass them on unchanged.
			mealName = bl.getString("mealName");
			currenctID = bl.getString("currenctID");
			currentCity = bl.getString("currentCity");
			currentProvince = bl.getString("currentProvince");
			areaId = bl.getString("areaId");
			suitId = bl.getString("suitId");
			price = bl.getString("price");
			productDetail = (ProductDetail) bl.getSerializable("ProductDetail");

		}
		AdaptiveEngine.height640(144, topImage);
		AdaptiveEngine.height640(100, meal_details_Rl);
		AdaptiveEngine.margin640(20, 40, 20, 20, meal_details_Tv);
		AdaptiveEngine.margin640(20, 40, 20, 20, seeGiveTelephonefareRule);
		AdaptiveEngine.textSize640(28, meal_details_Tv);
		AdaptiveEngine.textSize640(24, seeGiveTelephonefareRule);



	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {
		confirmMealButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.confirm_meal_btn:
				// A new Bundle is built on each tap; productID and mealFee come from whichever row
				// getView last bound as selected.
				Bundle bl = new Bundle();
				bl.putString("productID", productID);
				bl.putString("mealName", mealName);
				bl.putString("mealFee", mealFee);
				bl.putString("currenctID", currenctID);
				bl.putString("currentCity", currentCity);
				bl.putString("currentProvince", currentProvince);
				bl.putString("areaId", areaId);
				bl.putString("suitId", suitId);
				bl.putString("price", price);
				bl.putSerializable("ProductDetail", productDetail);


				// A null or empty productID, for example when no selected row has been bound yet,
				// makes the tap do nothing.
				if (!TextUtils.isEmpty(productID)) {
					intoActivity(ChooseNumberActivity.class, bl);
				}

				break;

			default:
				break;
		}
	}

	class RadioHolder {
		private RadioButton radio;
		private TextView item_text;
		private TextView tv_meal;
		private TextView tv_time;
		private TextView tv_messagecount;
		private TextView tv_flow;

		private LinearLayout meal_detailed_LL;
		private View meal_item_details_line;
		private TextView give_textview;
		private TextView call_textview;
		private TextView message_textview;
		private TextView flow_textview;

		public RadioHolder(View v) {
			this.radio = (RadioButton) v.findViewById(R.id.item_radio_meal);
			this.item_text = (TextView) v.findViewById(R.id.item_text_meal);
			this.tv_meal = (TextView) v.findViewById(R.id.tv_item_meal);
			this.tv_time = (TextView) v.findViewById(R.id.tv_item_time);
			this.tv_messagecount = (TextView) v.findViewById(R.id.tv_item_messagecount);
			this.tv_flow = (TextView) v.findViewById(R.id.tv_item_flow);

			this.meal_detailed_LL = (LinearLayout) v.findViewById(R.id.meal_detailed_LL);
			this.meal_item_details_line = v.findViewById(R.id.meal_item_details_line);
			give_textview = (TextView) v.findViewById(R.id.give_textview);
			call_textview = (TextView) v.findViewById(R.id.call_textview);
			message_textview = (TextView) v.findViewById(R.id.message_textview);
			flow_textview = (TextView) v.findViewById(R.id.flow_textview);
		}
	}

	/**
	 * Cleared after the first getView call, so the default only applies to the very first row
	 * bound.
	 */
	private boolean defaultflag = true;

	class MyListAdapter extends BaseAdapter {

		List<Details> details;
		LayoutInflater lf;
		Context context;
		String rule;

		public MyListAdapter(Context cntext, List<Details> details) {
			this.details = details;
			this.lf = LayoutInflater.from(cntext);
			this.context = cntext;
		}

		@Override
		public int getCount() {
			return details.size();
		}

		@Override
		public Object getItem(int arg0) {
			return 0;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View v, ViewGroup arg2) {
			RadioHolder holder = null;
			// Recycled rows reuse the holder stored in the tag, which avoids repeating
			// findViewById on each scroll.
			if (v == null) {
				v = lf.inflate(R.layout.item_choose_details, null);
				holder = new RadioHolder(v);
				v.setTag(holder);
			} else {
				holder = (RadioHolder) v.getTag();
			}
			Details detail = details.get(position);
			// Only the first row bound gets the default; if that is row 0 it is also recorded in
			// map, so it stays selected when rows are bound again until the user picks another.
			if (defaultflag) {
				if (position == 0) {
					holder.radio.setSelected(true);
					map.put(0, 100);
				} else {
					holder.radio.setSelected(false);
				}
				defaultflag = false;
			} else {
				Integer value = map.get(position);
				// Each row's radio reflects whether its position is the one key in map, so a
				// recycled view never keeps an earlier row's state.
				holder.radio.setSelected(value != null);
			}
			// Only a selected row writes these fields, so after a redraw they hold the chosen
			// plan's data; rule is an adapter field that the dialog reads when it is clicked.
			if (holder.radio.isSelected()) {
				rule = detail.feeRegulation;
				productID = detail.productId;
				mealFee = detail.mealFee;
			}

			// The listener is set again on every bind, but each version reads the shared rule at
			// click time, so the most recent one shows the current plan's rule.
			seeGiveTelephonefareRule.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// If no selected row has been bound, rule is null and the tap shows nothing.
					if (null != rule) {
						CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(
								ChooseMealActivity.this);
						builder.setTitle(R.string.choosemeal_send)
								.setMessage(rule)
								.setPositiveButton(
										R.string.addextension_sure,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										});
						builder.create().show();
					}
				}
			});

			holder.item_text.setText(detail.mealFee);
			holder.tv_meal.setText(detail.feeInfo);
			holder.tv_time.setText(detail.callInfo);
			holder.tv_messagecount.setText(detail.smsInfo);
			holder.tv_flow.setText(detail.trafficInfo);

			// Margins and text sizes are given for a 640-pixel design width and are applied again
			// on each bind, recycled views included.
			AdaptiveEngine.margin640(20, 34, 20, 20, holder.radio);
			AdaptiveEngine.margin640(0, 34, 20, 20, holder.item_text);
			AdaptiveEngine.textSize640(28, holder.item_text);

			AdaptiveEngine.margin640(80, 0, 20, 30, holder.meal_detailed_LL);
			AdaptiveEngine.margin640(20, 0, 20, 0, holder.meal_item_details_line);
			AdaptiveEngine.textSize640(18, holder.give_textview, holder.call_textview, holder.message_textview, holder.flow_textview);
			AdaptiveEngine.textSize640(20, holder.tv_meal, holder.tv_time, holder.tv_messagecount, holder.tv_flow);

			return v;
		}
	}

}
