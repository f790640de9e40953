/*
 * Shows a purchase-intention survey for one activity. The id from the launch bundle is posted to
 * the server, and a registered command parses the decrypted reply into a list of question groups.
 * Each group gets a checkbox and a hidden panel of radio buttons: ticking the box reveals its
 * panel, and choosing radios sets the selection flag on matching answer entries. After every
 * change the comma-joined codes of all selected answers are rebuilt. The next button is enabled
 * only while that string is non-empty, and it hands the codes and id to the information-filling
 * screen.
 */
package com.letv.letvshop.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.command.ParserInvestigation;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.getintent;
import com.letv.letvshop.entity.intentList;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.upgrade_push.AddView;
import com.letv.letvshop.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class PurchaseIntentionActivity extends BaseActivity {

	@EAInjectView(id = R.id.invesigation_ll)
	private LinearLayout invesigation_ll;

	@EAInjectView(id = R.id.invesigation_iv)
	private ImageView invesigation_iv;

	@EAInjectView(id = R.id.invesigationone_tv)
	private TextView invesigationone_tv;
	
	@EAInjectView(id = R.id.invesigationthree_tv)
	private TextView invesigationthree_tv;
	
	@EAInjectView(id = R.id.invesigationtwo_iv)
	private ImageView invesigationtwo_iv;

	@EAInjectView(id = R.id.invesigationtwo_tv)
	private TextView invesigationtwo_tv;
	
	
	LinearLayout Investigationlyone;
	LinearLayout Investigationlytow;
	LinearLayout Investigationlythree;
	LinearLayout Investigationlyfour;
	RelativeLayout phone_order_rl;
	TextView Investigationtext;
	TextView Investigationthree;
	View view;
	View v;
	Button phone_next;
	/**
	 * Parsed question groups. This is null until a successful, non-empty reply arrives, and every
	 * builder and listener below iterates it.
	 */
	List<getintent> getintentlist;
	/**
	 * IntentList and Getintent are scratch fields reused as loop cursors by several methods and
	 * listeners, so they only hold whatever the last loop left in them.
	 */
	intentList IntentList;
	getintent Getintent;
	Bundle bundle;
	LetvShopAcyncHttpClient client;
	String activityId;
	/**
	 * Comma-joined codes of the selected answers, rebuilt by inte(). Empty means nothing is
	 * chosen, which keeps the next button disabled.
	 */
	String code = "";
	/**
	 * Answer panels are indexed like getintentlist, so Singleclick(i) and position i refer to the
	 * same group. The same holds for radioGrouplist.
	 */
	List<View> viewsList = new ArrayList<View>();
	List<RadioGroup> radioGrouplist = new ArrayList<RadioGroup>();
	/**
	 * Every radio button created across all groups, filled in btn.
	 */
	List<RadioButton> Radio = new ArrayList<RadioButton>();
	
	@Override
	protected void setLayout() {
		setContentView(R.layout.purchaseintention);
	}
	
	@Override
	public void PhoneAdaptive() {
		super.PhoneAdaptive();
		AdaptiveEngine.height640(71, invesigation_ll, invesigationone_tv, invesigation_iv, invesigationtwo_tv, invesigationtwo_iv, invesigationthree_tv);
		AdaptiveEngine.width640(199, invesigationone_tv, invesigationthree_tv);
		AdaptiveEngine.width640(198, invesigationtwo_tv);
		AdaptiveEngine.width640(22, invesigation_iv, invesigationtwo_iv);
		AdaptiveEngine.textSize640(20, invesigationone_tv, invesigationtwo_tv, invesigationthree_tv);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			// The survey is fetched only when a bundle is present. Without one, no request is sent
			// and the screen shows only its title.
			bundle = getBundle();
			if (bundle != null) {
				activityId = bundle.getString("id");
				getInvestigation(activityId);
			}
	}
	
		/**
		 * Walks every answer of every group and prepends the code of each one whose flag is true,
		 * followed by a comma. For example, with answers coded A then B both selected, code
		 * becomes "B,A,". A null flag counts as unselected. The next button is marked selected and
		 * enabled only when at least one answer is chosen.
		 */
		private void inte() {
			code = "";
			for (int k = 0; k < getintentlist.size(); k++) {
				Getintent = getintentlist.get(k);

				for (int l = 0; l < Getintent.getList().size(); l++) {
					IntentList = Getintent.getList().get(l);
					if (IntentList.getBoole() != null) {
						if (IntentList.getBoole()) {
							code = IntentList.getCode() + "," + code;
						}
					}
				}
			}
			if (!"".equals(code)) {
				phone_next.setSelected(true);
				phone_next.setEnabled(true);
			} else {
				phone_next.setSelected(false);
				phone_next.setEnabled(false);
			}
		}

		/**
		 * Runs once the parsed list is stored. It looks up and shows the static sections, styles
		 * the headings, wires the next button, and adds one checkbox per group before btn builds
		 * the matching answer panels. Panels must be built in the same order as the checkboxes so
		 * that the index handed to Singleclick matches.
		 */
		private void listest() {
			Investigationlyone = (LinearLayout) findViewById(R.id.Investigationlyone);
			Investigationlytow = (LinearLayout) findViewById(R.id.Investigationlytow);
			Investigationlythree = (LinearLayout) findViewById(R.id.Investigationlythree);
			Investigationlyfour=(LinearLayout)findViewById(R.id.Investigationlyfour);
			phone_order_rl=(RelativeLayout)findViewById(R.id.phone_order_rl);
			Investigationtext = (TextView) findViewById(R.id.Investigationtext);
			Investigationthree=(TextView)findViewById(R.id.Investigationthree);
			phone_next = (Button) findViewById(R.id.Investigation_next);
			Investigationlyone.setVisibility(View.VISIBLE);
			Investigationlythree.setVisibility(View.VISIBLE);
			phone_order_rl.setVisibility(View.VISIBLE);
			phone_next.setVisibility(View.VISIBLE);
			
			SpannableString builder = new SpannableString(
					getString(R.string.select_appointment_goods));
			ForegroundColorSpan red = new ForegroundColorSpan(getResources()
					.getColor(R.color.gray_666));
			// The span covers characters 0 to 7 of the resource text, so that string must be at
			// least 7 characters long or setSpan throws. The second heading likewise needs at
			// least 9 characters.
			builder.setSpan(red, 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			Investigationtext.setText(builder);
			
			SpannableString buildertest = new SpannableString(
					getString(R.string.want_to_buy_which_goods));
			ForegroundColorSpan redtest = new ForegroundColorSpan(getResources()
					.getColor(R.color.gray_666));
			buildertest.setSpan(redtest, 0, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			Investigationthree.setText(buildertest);
			
			AdaptiveEngine.textSize640(24, Investigationtext,Investigationthree);
			AdaptiveEngine.height640(100, phone_order_rl);
			AdaptiveEngine.width640(600, phone_next);
			AdaptiveEngine.height640(80, phone_next);
			AdaptiveEngine.margin640(20, 0, 0, 0, Investigationlyone);
			AdaptiveEngine.margin640(0, 40, 0, 20, Investigationtext);
			
			AdaptiveEngine.margin640(20, 0, 0, 0, Investigationlythree);
			AdaptiveEngine.margin640(0, 50, 0, 20, Investigationthree);
			
			phone_next.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The click passes the current code string and the activity id forward. The
					// activity is also registered with AddView's manager before leaving.
					Bundle bundle = new Bundle();
					bundle.putString("code",code);
					bundle.putString("id",activityId);
					intoActivity(FillininformationActivity.class, bundle);
					AddView.getAppManager().addActivity(PurchaseIntentionActivity.this);
				}
			});

			for (int i = 0; i < getintentlist.size(); i++) {
				Getintent = getintentlist.get(i);
				view = LayoutInflater.from(getApplicationContext()).inflate(
						R.layout.item_investigtion, null);
				CheckBox cbox = (CheckBox) view.findViewById(R.id.head_check);
				cbox.setButtonDrawable(R.drawable.checkbox_button_selector);
				// Each checkbox carries its group index, which Singleclick uses to find the panel
				// and radio group at the same position.
				cbox.setOnCheckedChangeListener(new Singleclick(i));
				cbox.setText("\t\t\t\t" + Getintent.getName());
				cbox.setTextColor(getResources().getColor(R.color.h10));
				AdaptiveEngine.margin640(0, 26, 0, 0, cbox);
				Investigationlytow.addView(view);
				AdaptiveEngine.margin640(20, 0, 0, 0, Investigationlytow);
			}
			btn(getintentlist);
		}
		@SuppressLint("NewApi")
		public void btn(List<getintent> list1) {
			if (list1 != null && list1.size() > 0) {
				for (int i = 0; i < list1.size(); i++) {
				    Getintent = list1.get(i);
					v = LayoutInflater.from(getApplicationContext()).inflate(
							R.layout.item_investigtionbotton, null);
					TextView bottom_txt=(TextView)v.findViewById(R.id.bottom_txt);
					v.setId(i);
					bottom_txt.setText(Getintent.getName());
					Investigationlyfour.addView(v);
					AdaptiveEngine.margin640(20, 20, 0, 5, Investigationlyfour);
					RadioGroup r=(RadioGroup)v.findViewById(R.id.r);
					for (int j = 0; j < Getintent.getList().size(); j++) {
						IntentList = Getintent.getList().get(j);
						RadioButton tempButton = new RadioButton(this);
						tempButton.setText("\t\t\t" + IntentList.getName());
						tempButton.setId(j);
						tempButton.setButtonDrawable(R.drawable.radio_button_selector);
						tempButton.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT));
						AdaptiveEngine.padingAdaptive(0, 26, 0, 26, tempButton);
						r.addView(tempButton);
						AdaptiveEngine.margin640(0, 10, 0, 20, r);
						Radio.add(tempButton);

						// Matches an answer by comparing the radio's text with the tab-prefixed
						// answer name, so it updates every entry with that label in any group. The
						// flag is set to true when the radio is checked and false when it is
						// unchecked. Group exclusivity unchecks the previous choice, which fires
						// this listener again with false.
						tempButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
									@Override
									public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
										if (getintentlist != null && getintentlist.size() > 0) {
											for (int k = 0; k < getintentlist.size(); k++) {
												Getintent = getintentlist.get(k);
												for (int l = 0; l < Getintent.getList().size(); l++) {
													IntentList = Getintent.getList().get(l);
											
												if(("\t\t\t" + IntentList.getName()).equals(buttonView.getText())){
														if (isChecked) {
															IntentList.setBoole(isChecked);
														}
												}
											
												if(("\t\t\t" + IntentList.getName()).equals(buttonView.getText())){
													if(!isChecked){
														IntentList.setBoole(false);
													}
											   }
												}
											}
											// code and the next button state are rebuilt on every
											// radio change.
											inte();
										}
									}
						});
					}
					radioGrouplist.add(r);
					viewsList.add(v);
					// Hidden by index i, which equals the position just added because viewsList
					// starts empty and grows by one per group.
					viewsList.get(i).setVisibility(View.GONE);
				}
				
			}
		};
	
	@Override
	protected void initView() {
		setTitle(getString(R.string.purchaseintention_title));
	}

	@Override
	protected void initData() {
	
	}

	@Override
	protected void setListener() {
	}
	
	/**
	 * Ticking a group's checkbox shows its panel and unchecks all of its radios, so a reopened
	 * group starts with no answer. Unticking clears the group's check, whose radio listener resets
	 * that answer's flag, and then hides the panel. In both cases inte() then recomputes code, and
	 * the size checks skip indexes that have no panel.
	 */
	class Singleclick implements CompoundButton.OnCheckedChangeListener {
		private int index;

		public Singleclick(int index) {
			this.index = index;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
				if (viewsList != null && viewsList.size() > index) {
					viewsList.get(index).setVisibility(View.VISIBLE);
					RadioGroup r=(RadioGroup)viewsList.get(index).findViewById(R.id.r);
					// Inside this block, index is the panel's radio count and shadows the field.
					int index=r.getChildCount();
					for (int i = 0; i < index; i++) {
						final RadioButton rd = (RadioButton) r.getChildAt(i);
						rd.setChecked(false);
					}
					
				}
			} else {
				if (radioGrouplist != null && radioGrouplist.size() > index) {
					radioGrouplist.get(index).clearCheck();
				}
				if (viewsList != null && viewsList.size() > index) {
					viewsList.get(index).setVisibility(View.GONE);
				}
			}
			inte();
		}
	}	

	public void getInvestigation(String id) {
		client = new LetvShopAcyncHttpClient(false, true, 27);
		// The activity id is sent in the client's body map rather than in the URL.
		client.getEncryBodyMap().put("activityId", id);
		client.postMethod("http://mactivity.example/activity/getIntent.json",new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						// The raw body is parsed before the handler's own onSuccess runs.
						InvestigationJson(content);
						super.onSuccess(content);
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
					}
				});
	}
	private void InvestigationJson(String strJson) {
		// The parser command is registered under the same name that doCommand uses just below, so
		// the two strings must match.
		getEAApplication().registerCommand("ParserInvestigation",ParserInvestigation.class);
		EARequest request = new EARequest();
		// The reply is decrypted by the same client that sent the request, so client must still
		// refer to it here.
		request.setData(client.getDecrypt(strJson));
		doCommand("ParserInvestigation", request, new EAIResponseListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onRuning(EAResponse response) {
            }

            @Override
            public void onFailure(EAResponse response) {
            }

            @Override
			public void onSuccess(EAResponse response) {
				BaseList baseList = (BaseList) response.getData();
				// A status other than 200 in the message info shows its message as a toast and
				// builds no UI.
				if (baseList.getMsgInfo().getStatus() != 200) {
					CommonUtil.showToast(PurchaseIntentionActivity.this, baseList.getMsgInfo().getMessage());
				} else {
					List<getintent> getintent = (List<getintent>) baseList.getEntityList();
					// A null or empty list leaves getintentlist unchanged, and listest is never
					// called, so nothing is built.
					if (getintent != null && getintent.size() > 0) {
						getintentlist=getintent;
						listest();
					}
				}
			}
		},false);
	}
}
