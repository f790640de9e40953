/*
 * Loads the selectable areas from the server and shows the first area and its first city. It then
 * fetches that city's plans into a single-choice radio list. Tapping the location row opens a
 * dimmed dialog with a bottom popup holding two wheels, one for the area and one for its cities;
 * confirming reloads the plans for the chosen city. The adapter, the item clicks and the city
 * label share the map of selected positions and the defaultflag. The row drawn as selected stores
 * its details and mealName, and clickConfirm forwards them with the location and product data to
 * ChooseMealActivity.
 */
package com.letv.letvshop.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.android.framework.annotation.EAInjectView;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.bean.response.ContentsBean;
import com.letv.letvshop.bean.response.Details;
import com.letv.letvshop.bean.response.ProductDetail;
import com.letv.letvshop.bean.response.UnicomBean;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.engine.ServerEngine;
import com.letv.letvshop.net.LeHttpTask;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.view.adapter.ArrayWheelAdapter;
import com.letv.letvshop.view.adapter.OnWheelChangedListener;
import com.letv.letvshop.view.wheel.WheelView;
import com.letv.letvshop.widgets.PromptManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * 选择套餐顶一个 实现根据所在的地方显示不通的套餐列表
 * 
 */

public class ChoosePlanActivity extends BaseActivity {
	@EAInjectView(id = R.id.you_location_Tv)
	TextView you_location_Tv;
	@EAInjectView(id = R.id.meal_type_Tv)
	TextView meal_type_Tv;
	@EAInjectView(id = R.id.tv_citys)
	private TextView cityTextview;
	@EAInjectView(id = R.id.imageView_choosecity)
	ImageView imageView_choosecity;
	@EAInjectView(id = R.id.meal_type_Rl)
	RelativeLayout meal_type_Rl;
	@EAInjectView(id = R.id.contract_plan_Rl)
	RelativeLayout contract_plan_Rl;
	@EAInjectView(id = R.id.contract_plan_tv)
	TextView contract_plan_tv;
	@EAInjectView(id = R.id.top_image1)
	ImageView topImage;
	@EAInjectView(id = R.id.chooseplan_city_rl)
	RelativeLayout chooseCity;
	@EAInjectView(id = R.id.radio_button_listview)
	private ListView meal_listView;

	/**
	 * Id of the chosen area; the wheel listener and the popup's cancel button reset or restore it
	 * together with the province, city and city id.
	 */
	private String areaId;
	private String currentProvince;// 当前省份的name
	private String currentCity;// 当前城市的name
	/**
	 * Id of the chosen city; this, not areaId, is what getcontents receives, both on the first
	 * load and after the popup is confirmed.
	 */
	private String currenctID;// 当前城市的id

	private String mealName;
	private String suitId;// 套装的id
	String Pid;

	private String price;
	private ProductDetail productDetail;
	// 所有的地址服务器发送过来的地址集合

	public List<UnicomBean.Address> Addresslist;
	public List<UnicomBean.City> Citylist;
	public List<ContentsBean.PlansContents> PlansContentslist;

	// 地址的专区集合
	public List<String> Addressb = new ArrayList<String>();
	// 对应的城市
	public List<String> Cityb;
	// 对应的城市的ID
	public List<String> cityIDlist;

	UnicomBean.Address address;
	UnicomBean.City city;

	/**
	 * Selection state for the plan list: a position is drawn as selected only when it is a key
	 * here, and at most one key is kept because item clicks clear the map first.
	 */
	private HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
	/**
	 * Details of the plan row last drawn as selected; it stays null until such a row is rendered,
	 * and clickConfirm only navigates once it is set.
	 */
	private List<Details> details = null;
	private String detailsContent = null;
	/**
	 * While true, the next getView call marks position 0 as selected and then clears the flag; a
	 * change to the city label sets it again so a new list starts on its first row.
	 */
	private boolean defaultflag = true;

	@Override
	protected void setLayout() {
		setContentView(R.layout.ac_chooseplan);
	}

	@Override
	protected void initView() {

		// Passes this screen's layout sizes to the AdaptiveEngine helpers for the rows, margins,
		// banner image and text.
		AdaptiveEngine.height640(100, contract_plan_Rl, chooseCity,
				meal_type_Rl);
		AdaptiveEngine.margin640(20, 40, 0, 20, contract_plan_tv);
		AdaptiveEngine.margin640(20, 0, 0, 20, you_location_Tv, meal_type_Tv);
		AdaptiveEngine.margin640(0, 0, 20, 0, imageView_choosecity);
		AdaptiveEngine.height640(144, topImage);
		AdaptiveEngine.textSize640(28, you_location_Tv, meal_type_Tv);
		AdaptiveEngine.textSize640(24, cityTextview);
		titleUtil.setTitle(R.string.choosenumber_plan);
		// Area data is requested only while no plan details are held, and that response goes on to
		// request the plans.
		if (details == null) {

			getPhonselectproperties();
		}
	}

	@Override
	protected void initData() {

		Bundle bundle = getBundle();
		if (bundle != null) {
			// The suit id is read from the "pid" key and passed on unchanged as "suitId" in
			// clickConfirm.
			suitId = bundle.getString("pid");
			price = bundle.getString("price");
			productDetail = (ProductDetail) bundle
					.getSerializable("ProductDetail");
		}
	}

	@Override
	protected void setListener() {
		chooseCity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Addressb starts as an empty list and is filled only by a successful area
				// response, so taps before that do nothing.
				if (Addressb.size() != 0)
					initPopWindowData();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// RadioButton list adapter
	class MyListAdapter extends BaseAdapter {
		Context context;
		List<ContentsBean.PlansContents> PlansContentslist;
		LayoutInflater lf;
		View view;

		public MyListAdapter(Context context,
				List<ContentsBean.PlansContents> PlansContentslis) {
			this.PlansContentslist = PlansContentslis;
			this.context = context;
			lf = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return PlansContentslist == null ? 0 : PlansContentslist.size();
		}

		@Override
		public Object getItem(int position) {

			// getItem and getItemId are not used by this screen; rows are read straight from
			// PlansContentslist by position.
			return 0;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RadioHolder holder = null;
			if (convertView == null) {
				convertView = lf.inflate(R.layout.list_item_radiobutton, null);
				holder = new RadioHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (RadioHolder) convertView.getTag();
			}
			// 默认钟第一个
			if (defaultflag) {
				holder.radio.setSelected((position == 0) ? true : false);
				if (position == 0)
					map.put(0, 100);
				defaultflag = false;
			} else
				holder.radio.setSelected((map.get(position) != null));
			// Editing the city label empties the selection and re-enables the first-row default,
			// so plans loaded for a new city start with row 0 selected.
			cityTextview.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					map.clear();
					defaultflag = true;
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			// The plan behind the selected radio is captured while its row is drawn, so details
			// and mealName follow whatever the list last rendered as selected.
			if (holder.radio.isSelected()) {
				details = PlansContentslist.get(position).details;
				mealName = PlansContentslist.get(position).mealName;
			}
			holder.item_text.setText(PlansContentslist.get(position).mealName);
			AdaptiveEngine.height640(100, holder.item_choooseNumber_ll);
			AdaptiveEngine.margin640(20, 0, 20, 0, holder.radio,
					holder.item_line);
			AdaptiveEngine.textSize640(24, holder.item_text);
			return convertView;
		}
	}

	/**
	 * Holds the four child views of a row so that a recycled convertView reuses them from its tag.
	 */
	class RadioHolder {
		private RadioButton radio;
		private TextView item_text;
		private LinearLayout item_choooseNumber_ll;
		private View item_line;

		public RadioHolder(View view) {
			radio = (RadioButton) view.findViewById(R.id.item_radio);
			item_text = (TextView) view.findViewById(R.id.item_text);
			item_choooseNumber_ll = (LinearLayout) view
					.findViewById(R.id.item_choooseNumber_ll);
			item_line = view.findViewById(R.id.item_line);
		}
	}

	// ----------------------------------网络请求-------------------------------------------
	// 获得对应地址的具体套餐内容
	private void getcontents(final String areaId) {
		new LeHttpTask<Void, Void, ContentsBean>(this, true) {

			@Override
			protected ContentsBean doInBackground(Void... params) {
				ServerEngine server = ServerEngine.getInstance();
				// Runs in the background and asks the server for the plan contents of the given id
				// for the current user.
				return server.getContents(AppApplication.user.getCOOKIE_USER_ID(),"1", areaId);
			}

			@Override
			protected void onPostExecute(ContentsBean result) {
				super.onPostExecute(result);
				// The progress dialog is closed before the result is checked, so it also closes
				// when the result is null.
				PromptManager.getInstance(ChoosePlanActivity.this)
						.closeProgressDialog();
				if (result == null) {
					return;
				}
				// The list is only replaced when the status equals "1"; any other status leaves
				// the current list and adapter as they are.
				if (("1").equals(result.status)) {
					PlansContentslist = result.PlansContentslist;
					// An empty or missing plan list only shows a toast; the adapter is still built
					// with it. With a null list, getCount reports no rows.
					if (PlansContentslist == null
							|| PlansContentslist.size() == 0) {
						CommonUtil.showToast(ChoosePlanActivity.this,
								R.string.choosenumber_not_city);
					}
					final MyListAdapter myListAdapter = new MyListAdapter(
							ChoosePlanActivity.this, PlansContentslist);
					// A new adapter is built for every response, so the row views and their
					// selection are created again from the new list.
					meal_listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
					meal_listView.setAdapter(myListAdapter);
					meal_listView
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									// Clearing before inserting keeps one selected position;
									// notifyDataSetChanged redraws the rows so getView updates the
									// radios and recaptures details and mealName.
									map.clear();
									map.put(position, 100);
									myListAdapter.notifyDataSetChanged();
								}
							});
					}
			}
		}.executeRun();
	}

	/**
	 * 获取所有地区或专区
	 * */
	private void getPhonselectproperties() {
		new LeHttpTask<Void, Void, UnicomBean>(this, true) {

			@Override
			protected UnicomBean doInBackground(Void... params) {
				ServerEngine server = ServerEngine.getInstance();
				// Runs in the background and asks the server for the area list of the current
				// user.
				return server.getUnicom(AppApplication.user.getCOOKIE_USER_ID(),
						"1");
			}

			@Override
			protected void onPostExecute(UnicomBean result) {
				super.onPostExecute(result);
				PromptManager.getInstance(ChoosePlanActivity.this)
						.closeProgressDialog();
				if (result == null) {
					return;
				}
				if (("1").equals(result.status)) {
					Addresslist = result.Addresslist;
					Citylist = result.Citylist;
					// 获得所有的专区
					Addressb = new ArrayList<String>();
					for (int i = 0; i < Addresslist.size(); i++) {
						Addressb.add(Addresslist.get(i).areaName);
					}
					// The default choice is the first area and its first city, so this path needs
					// at least one area with at least one city.
					address = Addresslist.get(0);
					currentProvince = Addresslist.get(0).areaName; // 第一个provice
					areaId = Addresslist.get(0).areaId;
					currentCity = address.city.get(0).areaName; // 省下的第一个city
					currenctID = address.city.get(0).areaId;
					// Setting the label also fires the adapter's text watchers, which reset the
					// selection before the new plans arrive.
					cityTextview.setText(currentProvince + currentCity);
					getcontents(currenctID);
				}
			}
		}.executeRun();
	}

	// ---------------------------------------显示选择对话框-----------------------------------------------------------
	/* 地区选择对话框 */
	private Dialog dialog;

	/** 地区选择的弹出框 */
	private PopupWindow popView;
	/**
	 * Panel from the most recently inflated popup layout; the dialog's show listener reads this
	 * field when it builds the popup.
	 */
	private LinearLayout popPanel;

	/** 弹出框的取消按钮 */
	private Button popCanecl;
	/** 弹出框的确定按钮 */
	private Button popEnter;
	/** 弹出框的wheel控件 */
	private WheelView popWheel;
	private WheelView popWheel2;

	/** 地区选择弹出框相关的 begin */

	private void initPopWindowData() {

		// Each opening inflates a fresh layout and saves the current choice, which the cancel
		// button restores.
		View view = View.inflate(this, R.layout.choose_plan_popwindow, null);
		final String prevProvince = currentProvince;
		final String prevAreaId = areaId;
		final String prevCity = currentCity;
		final String prevID = currenctID;

		popPanel = (LinearLayout) view.findViewById(R.id.appoint_pop_panel);
		popCanecl = (Button) view.findViewById(R.id.appoint_pop_cancel_bt);
		popCanecl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel puts back the values from before the popup opened, undoing both the reset
				// below and any wheel moves.
				currentProvince = prevProvince;
				areaId = prevAreaId;
				currentCity = prevCity;
				currenctID = prevID;
				hidePopWindow();
			}
		});
		popEnter = (Button) view.findViewById(R.id.appoint_pop_enter_bt);
		popEnter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the label first makes its text watchers reset the selection even if the
				// name set later is the same as before.
				cityTextview.setText("");
				// The popup stays open if any part of the choice is missing; otherwise it closes,
				// shows the new name and loads plans for the chosen city id.
				if (currentCity == null || currenctID == null
						|| currentProvince == null)
					return;
				hidePopWindow();
				cityTextview.setText(currentProvince + currentCity);
				getcontents(currenctID);
			}
		});

		popWheel = (WheelView) view.findViewById(R.id.appoint_pop_wheel);
		popWheel2 = (WheelView) view.findViewById(R.id.appoint_pop_wheel2);
		popWheel.setVisibility(View.VISIBLE);
		popWheel2.setVisibility(View.VISIBLE);
		popWheel.setVisibleItems(7);
		popWheel2.setVisibleItems(7);
		// Both wheels start at their first item, which matches the reset of the province and city
		// fields below.
		popWheel.setCurrentItem(0);
		popWheel2.setCurrentItem(0);
		// 第一次进入得到服务器返回的地址集合，再根据这个集合显示地址的专区内容
		// 初始化地址的专区

		String[] items = new String[Addressb.size()];
		Addressb.toArray(items);
		popWheel.setAdapter(new ArrayWheelAdapter<String>(items));
		// 初始化对应的城市
		address = Addresslist.get(0);
		currentProvince = Addresslist.get(0).areaName; // 第一个provice
		areaId = Addresslist.get(0).areaId;
		currentCity = address.city.get(0).areaName; // 省下的第一个city
		currenctID = address.city.get(0).areaId;
		Cityb = new ArrayList<String>();
		cityIDlist = new ArrayList<String>();
		// Cityb and cityIDlist are filled in the same order, so a city wheel index gives both its
		// name and its id.
		for (int j = 0; j < address.city.size(); j++) {
			city = address.city.get(j);
			Cityb.add(city.areaName);
			cityIDlist.add(city.areaId);
		}
		String[] items2 = new String[Cityb.size()];
		Cityb.toArray(items2);
		popWheel2.setAdapter(new ArrayWheelAdapter<String>(items2));

		// 点击对应的二级城市变动
		popWheel.addChangingListener(new OnWheelChangedListener() {

			private String cityID;

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Addressb and Addresslist share indexes, so newValue picks both the area name and
				// its id.
				currentProvince = Addressb.get(newValue);
				areaId = Addresslist.get(newValue).areaId;
				// 得到对应的二级城市的内容
				for (int i = 0; i < Addresslist.size(); i++) {
					address = Addresslist.get(i);
					// The name in currentProvince is the same String object as the areaName it was
					// copied from into Addressb, so this reference test finds the area at
					// newValue.
					if (currentProvince == address.areaName) {
						Cityb = new ArrayList<String>();
						cityIDlist = new ArrayList<String>();
						for (int j = 0; j < address.city.size(); j++) {
							city = address.city.get(j);
							Cityb.add(city.areaName);
							cityID = city.areaId;
							cityIDlist.add(cityID);
						}

					}
				}
				String[] items2 = new String[Cityb.size()];
				Cityb.toArray(items2);
				// Changing the area resets the city to its first entry, matching the new city
				// wheel adapter.
				currentCity = Cityb.get(0);
				currenctID = cityIDlist.get(0);
				popWheel2.setAdapter(new ArrayWheelAdapter<String>(items2));
			}
		});
		// 点击二级城市
		popWheel2.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Positions on the city wheel index Cityb and cityIDlist, which are rebuilt
				// whenever the area wheel changes.
				currentCity = Cityb.get(newValue);
				currenctID = cityIDlist.get(newValue);

			}
		});
		initPopWindow();
	}

	/** 初始化弹出框 */
	private void initPopWindow() {

		// The dialog is built only once; later openings only resize the wheels and show it again,
		// and its show listener builds the popup each time.
		if (dialog == null) {
			dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
			final LinearLayout linear = new LinearLayout(this);
			linear.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			// A dim amount of 0.5 darkens the screen behind the translucent dialog by half.
			lp.dimAmount = 0.5f; // 设置背景图层的灰暗度
			dialog.getWindow().setAttributes(lp);
			dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); // 设置弹窗外遮罩变暗
			dialog.setContentView(linear);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnShowListener(new DialogInterface.OnShowListener() {

				@Override
				public void onShow(DialogInterface dialogs) {

					// The popup is made from popPanel as it stands at show time, so each opening
					// shows the panel inflated for that opening.
					popView = new PopupWindow(popPanel, ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT, false);
					popView.setBackgroundDrawable(new BitmapDrawable());
					popView.setAnimationStyle(R.style.SlipDialogAnimation);
					popView.setOutsideTouchable(true);
					// The dialog's empty full-screen layout serves as the anchor, placing the
					// popup at the bottom of the screen.
					popView.showAtLocation(linear, Gravity.BOTTOM, 0, 0);
					popView.setOnDismissListener(new PopupWindow.OnDismissListener() {

						@Override
						public void onDismiss() {
							// Dismissing the popup also closes the dialog, and closing the dialog
							// dismisses the popup; the isShowing checks in each path stop them
							// from calling each other again.
							hidePopWindow();
						}
					});
					popView.update();
				}
			});
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface arg0) {
					if (null != popView && popView.isShowing()) {
						popView.dismiss();
					}
				}
			});
			dialog.show();
			if (null != popWheel) {
				// Each wheel gets half the screen width; on a 720-pixel-wide screen both are 360
				// pixels wide.
				popWheel.getLayoutParams().width = (int) (AppApplication.ScreenWidth / 2f);
			}
			if (popWheel2 != null) {
				popWheel2.getLayoutParams().width = (int) (AppApplication.ScreenWidth / 2f);
			}
		} else {
			if (null != popWheel) {
				popWheel.getLayoutParams().width = (int) (AppApplication.ScreenWidth / 2f);
			}
			if (popWheel2 != null) {
				popWheel2.getLayoutParams().width = (int) (AppApplication.ScreenWidth / 2f);
			}
			dialog.show();
		}
	}

	/** 隐藏弹出框 */
	private void hidePopWindow() {

		// Only acts while the dialog is showing, so calls coming from the popup's dismiss listener
		// after the dialog has closed do nothing.
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
			dialog.cancel();
		}
	}

	/** 地区选择弹出框相关的 end */
	// ---------------------------------------显示选择对话框-----------------------------------------------------------
	// 点击确定
	public void clickConfirm(View view) {
		// Collects the chosen plan, location, suit id, price and product into the extras for the
		// next screen.
		Bundle bundle = new Bundle();
		bundle.putString("mealName", mealName);
		bundle.putString("currenctID", currenctID);
		bundle.putString("currentCity", currentCity);
		bundle.putString("currentProvince", currentProvince);
		bundle.putString("areaId", areaId);
		bundle.putString("suitId", suitId);
		bundle.putString("price", price);
		bundle.putSerializable("ProductDetail", productDetail);
		// The cast works when details is null or holds an ArrayList; nothing is opened until a
		// selected plan row has supplied details.
		bundle.putParcelableArrayList("details", (ArrayList<Details>) details);
		if (details != null) {
			intoActivity(ChooseMealActivity.class, bundle);
		}
	}

}
