/*
 * Shows the user's order coupons in a three-tab ViewPager (all, ordinary coupons, free-postage
 * coupons) and hands the outcome back to the caller when it closes. A non-empty "key" in the
 * "bundle" extra selects checkout mode. In that mode onCreate starts two independent requests, and
 * their parsers fill the available and unavailable lists, mark the preselected coupons and rebuild
 * the tab titles. Otherwise the lists come in the bundle itself. A title popup toggles
 * currentState between the usable and unusable views, and refreshAdapters then points each tab's
 * CouponAdapter at the matching list.
 */
package com.letv.letvshop.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.easy.android.framework.EAFragmentActivity;
import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.component.viewpagerindicator.TabPageIndicator;
import com.easy.android.framework.util.extend.draw.DensityUtils;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.adapter.CouponAdapter;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.app.StatusBarTranslucentHelper;
import com.letv.letvshop.bean.entity.OrderProductBean;
import com.letv.letvshop.entity.HappyBeans;
import com.letv.letvshop.entity.OrderCouponBean;
import com.letv.letvshop.entity.OrderGiftCardBean;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.listener.WelfareListener;
import com.letv.letvshop.util.AboutJump;
import com.letv.letvshop.util.CleaningHttp;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.widgets.PromptManager;
import com.letv.shared.widget.slide.LeSlideInterface;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponActivity extends EAFragmentActivity {
	/**
	 * Passed to setResult by finish in both modes, so callers compare the returned code against
	 * this value.
	 */
	public static int resultCode = 200;

	@EAInjectView(id = R.id.order_coupon_bind_panel)
	private TextView bindCouponText;
	@EAInjectView(id = R.id.title)
	private TextView headTitle;
	@EAInjectView(id = R.id.coupon_pop_layout)
	private View popView;
	@EAInjectView(id = R.id.lsrb_title_back_btn)
	private View headBack;
	@EAInjectView(id = R.id.order_coupon_pop_text1)
	private TextView useText;
	@EAInjectView(id = R.id.order_coupon_pop_text2)
	private TextView unUseText;
	@EAInjectView(id = R.id.order_coupon_head_panel)
	private View headPanel;
	@EAInjectView(id = R.id.title_arrow)
	private ImageView headTitleArrow;
	@EAInjectView(id = R.id.title_panel)
	private View headTitlePanel;

	@EAInjectView(id = R.id.coupon_selected_text)
	private TextView selectedTextView;

	@EAInjectView(id = R.id.ordercouponlist_viewPager)
	public ViewPager viewPager;// 界面滚动 viewpager
	@EAInjectView(id = R.id.ordercouponlist_indicator)
	private TabPageIndicator indicator;// 指示器

	/**
	 * Created lazily on the first showPopWindow call and reused after that.
	 */
	private PopupWindow popObject;
	private int popWidth;
	// viewpager pages collection
	private ArrayList<View> layouts = new ArrayList<View>();
	/**
	 * Index-parallel with layouts, adapters and noDataTexts: index 0 is the all tab, 1 the
	 * ordinary-coupon tab and 2 the free-postage tab.
	 */
	private ArrayList<View> listNoData = new ArrayList<View>();
	private ArrayList<CouponAdapter> adapters = new ArrayList<CouponAdapter>();
	private CouponPageAdapter adater;
	// tabTile 指示titles
	private String[] pageTitles;
	private ArrayList<OrderProductBean> list = new ArrayList<OrderProductBean>();// 购买商品

	/**
	 * Set by onPageSelected to the index of the page last selected.
	 */
	private int flag = 0;// 记录3个tab当前被选中的哪个

	/**
	 * A non-empty key selects checkout mode; cash goes with the free-postage request; leftAmount
	 * is sent again to CleaningHttp after a coupon is bound.
	 */
	private String key, selectCouponNo,selectFreeCouponNo, cash, leftAmount;
	private LetvShopAcyncHttpClient couponListClient;
	private LetvShopAcyncHttpClient freePostClient;

	private ArrayList<OrderCouponBean> availableCouponList = new ArrayList<OrderCouponBean>();// 可用优惠券列表
	private ArrayList<OrderCouponBean> unavailableCouponList = new ArrayList<OrderCouponBean>();// 不可用优惠券列表

	// 免邮券列表字段定义
	private ArrayList<OrderCouponBean> freePostCouponList = new ArrayList<OrderCouponBean>();// 可用优惠券列表
	private ArrayList<OrderCouponBean> unfreePostCouponList = new ArrayList<OrderCouponBean>();// 不可用优惠券列表

	/**
	 * Filled from the "bestCoupon" object of each response.
	 */
	private OrderCouponBean bestCoupon, bestFreeCoupon;// 最佳优惠券
	
	/**
	 * Set by the parsers when a coupon's card number equals the preselected number, and returned
	 * by finish as "coupon" and "freeCoupon"; each stays null when nothing matches.
	 */
	public OrderCouponBean findBestFree, findBest;// 被选中的优惠券
	// 全部可用不可用
	private ArrayList<OrderCouponBean> allCouponList = new ArrayList<OrderCouponBean>();// 全部可用的优惠券
	private ArrayList<OrderCouponBean> allUnCouponList = new ArrayList<OrderCouponBean>();// 全部不可用的优惠券

	private int useNumber = 0;// 可用优惠券个数
	private int unuseNumber = 0;// 不可用优惠券个数

	private int freeNumber = 0;// 可用免邮个数
	private int unfreeNumber = 0;// 不可用免邮个数

	private int color999, color333;

	/**
	 * True means the usable view. It chooses the list each tab shows and whether the first three
	 * or the last three pageNocouponInfos texts are used.
	 */
	private boolean currentState = true;
	private LeSlideInterface slideInterface;
	public static enum Coupon {
		ORDERCLEAR,// 结算订单过来的
		SMALLORDER// 智能购买订单过来的
	}

	private Coupon pageState = Coupon.ORDERCLEAR;
	/**
	 * Indexes 0-2 hold the empty texts for the usable tabs and 3-5 for the unusable tabs;
	 * initTabTitle picks i or i+3.
	 */
	private String[] pageNocouponInfos = new String[6];
	private ArrayList<TextView> noDataTexts = new ArrayList<TextView>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.order_coupon);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& ModelManager.getInstance().isLetvInlay()) {
			StatusBarTranslucentHelper.setStatusBarIconColor(getWindow(),
					this.getApplicationContext().getResources()
							.getColor(R.color.black));
		}
		pageNocouponInfos = new String[] {
				getString(R.string.no_canUsecoupon_info),
				getString(R.string.no_canusecoupon_info),
				getString(R.string.no_free_postage_info),
				getString(R.string.no_cantUsecoupon_info),
				getString(R.string.no_cantusecoupon_info),
				getString(R.string.no_free_postage_info_no) };
		Bundle bundle = this.getIntent().getBundleExtra("bundle");
		// In small-order mode finish reuses getIntent() as the result intent, so removing the
		// input bundle here keeps it out of the result.
		getIntent().removeExtra("bundle");
		if (bundle != null) {
			key = bundle.getString("key", "");
			selectCouponNo = bundle.getString("selectCouponNo");
			selectFreeCouponNo = bundle.getString("freeCoupon");
			cash = bundle.getString("cash", "");
			// Checkout mode fetches both coupon kinds from the server; small-order mode takes
			// ordinary coupon lists from the serialized couponBean and leaves the free-postage
			// lists empty.
			if (TextTools.isNotNULL(key)) {
				pageState = Coupon.ORDERCLEAR;
				// 请求数据
				getCouponList();
				getFreePost();
			} else {
				pageState = Coupon.SMALLORDER;
				OrderCouponBean orderCouponBean = (OrderCouponBean) bundle
						.getSerializable("couponBean");
				// Kept for CleaningHttp, which re-queries coupons after a new coupon is bound.
				list = (ArrayList<OrderProductBean>) bundle
						.getSerializable("productList");
				leftAmount = bundle.getString("leftAmount");
				if (orderCouponBean != null
						&& orderCouponBean.getOrderCouponList() != null) {

					availableCouponList = orderCouponBean.getOrderCouponList();
				}

				if (orderCouponBean != null
						&& orderCouponBean.getNoUseOrdercouponList() != null) {

					unavailableCouponList = orderCouponBean
							.getNoUseOrdercouponList();
				}

			}
		}
		// The popup content stays hidden in the layout until showPopWindow moves it into the
		// PopupWindow.
		popView.setVisibility(View.INVISIBLE);
		headTitle.setText(R.string.order_coupon_used);
		bindCouponText.setText(getString(R.string.binding_coupon));
		headTitlePanel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPopWindow();
			}
		});
		headBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// 绑定优惠券
		bindCouponText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				new AboutJump(CouponActivity.this).intoActivity(BindCouponActivity.class);
			}
		});

		// The constructor inflates one page per title from the lists as they are now; the parsers
		// and click2Refresh later update them through refreshAdapters and the indicator.
		adater = new CouponPageAdapter();
		viewPager.setAdapter(adater);
		indicator.setViewPager(viewPager);
		// The indicator is the ViewPager's page-change listener, so the adapter receives
		// onPageSelected through it.
		indicator.setOnPageChangeListener(adater);
		color999 = getResources().getColor(R.color.gray_999999);
		color333 = getResources().getColor(R.color.c333333);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (slideInterface != null) {
			slideInterface.onRestoreInstanceState(savedInstanceState);
		}
	}

	@Override
	public void onBackPressed() {
		// Back through this path only proceeds when a slide interface exists and is not sliding.
		if (slideInterface != null && !slideInterface.isSliding()) {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// The back key is handled here by finish(), which sets the result before closing;
		// returning true consumes the event.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			finish();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	public void finish() {
		// Checkout mode returns only the chosen beans, either of which may be null. Small-order
		// mode returns the full lists on the reused incoming intent.
		if (pageState == Coupon.ORDERCLEAR) {
			Intent intent = new Intent();
			intent.putExtra("coupon", findBest);
			intent.putExtra("freeCoupon", findBestFree);
			CouponActivity.this.setResult(resultCode, intent);
		} else if (pageState == Coupon.SMALLORDER) {
			Intent intent = this.getIntent();
			intent.putExtra("availableCouponList", availableCouponList);
			intent.putExtra("freeShipping", freePostCouponList);
			CouponActivity.this.setResult(resultCode, intent);
		}
		super.finish();
		// Applies the slide-out animation for this close.
		overridePendingTransition(R.anim.push_right_in,
				R.anim.push_right_out);
	}

	/**
	 * 默认可用优惠券，可用优惠券列表
	 * */
	class CouponPageAdapter extends PagerAdapter implements OnPageChangeListener {
		/**
		 * initTabTitle must run first because the page count comes from pageTitles, which always
		 * has three entries. noDataTexts is still empty at that point, so the empty texts are set
		 * here instead.
		 */
		public CouponPageAdapter() {
			initTabTitle();
			int size = pageTitles.length;
			for (int i = 0; i < size; i++) {
				LinearLayout convertView = (LinearLayout) View.inflate(
						CouponActivity.this,
						R.layout.layout_xlistview_emptyview, null);
				ListView orderListView = (ListView) convertView
						.findViewById(R.id.order_listview2);
				View emptyLy = convertView.findViewById(R.id.empty_ly);
				View emptyBtn = emptyLy.findViewById(R.id.nulldata_btn);
				emptyBtn.setVisibility(View.GONE);
				TextView nulldata_text = (TextView) emptyLy
						.findViewById(R.id.nulldata_text);
				ImageView nulldata_image = (ImageView) emptyLy
						.findViewById(R.id.nulldata_image);
				nulldata_image.setBackgroundResource(R.drawable.default_groupon);
				orderListView.setFocusable(true);
				CouponAdapter couponAdapter = new CouponAdapter(
						CouponActivity.this, pageState, selectedTextView);
				// 下面根据不同的tab加载不同的数据
				switch (i) {
				case 0:
					couponAdapter.setData(allCouponList, currentState);
					break;
				case 1:
					couponAdapter.setData(availableCouponList, currentState);
					break;
				case 2:
					couponAdapter.setData(freePostCouponList, currentState);
					break;
				default:
					break;
				}

				orderListView.setAdapter(couponAdapter);
				orderListView.setEmptyView(emptyLy);
				// The nested ternary maps tabs 0, 1 and 2 to the first three empty texts, the
				// usable-view messages.
				nulldata_text
						.setText(i == 0 ? pageNocouponInfos[0]
								: i == 1 ? pageNocouponInfos[1]
										: pageNocouponInfos[2]);
				layouts.add(convertView);
				listNoData.add(emptyLy);
				adapters.add(couponAdapter);
				noDataTexts.add(nulldata_text);
			}

			// Fills allCouponList and applies currentState before the pages are shown.
			refreshAdapters();
		}

		@Override
		public int getCount() {
			return layouts.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pages are long-lived views kept in layouts, so a page must be removed here before
			// instantiateItem can add the same view again.
			container.removeView(layouts.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Returns the stored view itself, which is why isViewFromObject compares by identity.
			View view = layouts.get(position);
			view.setVisibility(View.VISIBLE);
			container.addView(view);
			return view;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return pageTitles[position];
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// Redraws the newly shown tab so flag changes made on another tab appear on it.
			flag = position;
			adapters.get(position).notifyDataSetChanged();

		}

	}

	/** 以下是弹出优惠券状态popupWindow */
	private void showPopWindow() {
		// The popup's x offset is half the screen minus half the popup width, which centres it
		// under the header. For example, on a 1080-pixel screen with a 400-pixel popup the offset
		// is 540 - 200 = 340.
		popWidth = popView.getWidth() / 2;
		int showWidth = (int) (AppApplication.ScreenWidth / 2.0f);
		// Built once. popView must first be detached from its layout parent because a view can
		// have only one parent.
		if (null == popObject) {
			popView.setVisibility(View.VISIBLE);
			((ViewGroup) popView.getParent()).removeView(popView);
			popObject = new PopupWindow(this);
			// A non-null background lets the focusable popup be dismissed with the back key.
			popObject.setBackgroundDrawable(new BitmapDrawable());
			popObject.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
			popObject.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
			popObject.setOutsideTouchable(false);
			popObject.setFocusable(true);
			useText.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The chosen option is drawn in the lighter gray and the other in dark gray;
					// click2Refresh then swaps the lists and titles.
					currentState = true;
					useText.setTextColor(color999);
					unUseText.setTextColor(color333);
					headTitle.setText(R.string.order_coupon_used);
					click2Refresh();
					closePopWindow();
				}
			});

			unUseText.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					currentState = false;
					useText.setTextColor(color333);
					unUseText.setTextColor(color999);
					headTitle.setText(R.string.order_coupon_unused);
					click2Refresh();
					closePopWindow();
				}
			});

			popObject.setContentView(popView);
			popObject.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {
					// The title arrow points down whenever the popup closes, however it was
					// dismissed.
					headTitleArrow
							.setBackgroundResource(R.drawable.timedown_xxhdpi);
				}
			});
		}

		headTitleArrow.setBackgroundResource(R.drawable.timeup_xxhdpi);
		// Raises the popup by 7dp so it overlaps the bottom edge of the header panel.
		int upSize = DensityUtils.dipTopx(this, 7);
		popObject.showAsDropDown(headPanel, showWidth - popWidth, -upSize);
	}

	private void closePopWindow() {
		if (popObject != null && popObject.isShowing())
			popObject.dismiss();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The parameter shadows the static resultCode, so this compares the returned code with the
		// one BindCouponActivity sets.
		if (resultCode == BindCouponActivity.resultCode) {
			// 绑定优惠券
			CleaningHttp cleaningHttp = CleaningHttp.getInstance(this, list);
			// Only the coupon callback does anything. A list replaces the current one only when it
			// is non-null and non-empty, so an empty reply keeps the old data.
			cleaningHttp.setWelfareListener(new WelfareListener() {

				@Override
				public void happyBeans(HappyBeans happyBean) {
				}

				@Override
				public void gift(OrderGiftCardBean orderGiftCardBean) {
				}

				@Override
				public void coupon(OrderCouponBean orderCouponBean) {
					if (orderCouponBean != null) {
						if (orderCouponBean.getOrderCouponList() != null
								&& orderCouponBean.getOrderCouponList().size() > 0) {
							availableCouponList = orderCouponBean
									.getOrderCouponList();
							// Points tab 0 straight at the new available list and hides its empty
							// view; refreshAdapters runs only if the unavailable list also
							// changed.
							adapters.get(0).setData(
									orderCouponBean.getOrderCouponList(),
									currentState);
							adapters.get(0).notifyDataSetChanged();
							listNoData.get(0).setVisibility(View.GONE);
						}

						if (orderCouponBean.getNoUseOrdercouponList() != null
								&& orderCouponBean.getNoUseOrdercouponList()
										.size() > 0) {
							unavailableCouponList = orderCouponBean
									.getNoUseOrdercouponList();
							listNoData.get(1).setVisibility(View.GONE);
							refreshAdapters();
						}
					}
				}
			});
			cleaningHttp.getCouponList(leftAmount);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 初始化tabTitle 数量 */
	private void initTabTitle() {
		// Counts drive the titles. For example, 3 usable coupons and 2 usable free-postage coupons
		// give counts of 5, 3 and 2 on the three tabs, formatted through order_coupon_number.
		useNumber = availableCouponList.size();
		unuseNumber = unavailableCouponList.size();

		freeNumber = freePostCouponList.size();
		unfreeNumber = unfreePostCouponList.size();
		if (currentState) {
			pageTitles = new String[] {
					getString(R.string.order_coupon_tab1)
							+ getString(R.string.order_coupon_number,
									String.valueOf(useNumber + freeNumber)),
					getString(R.string.order_coupon_tab2)
							+ getString(R.string.order_coupon_number,
									String.valueOf(useNumber)),
					getString(R.string.order_coupon_tab3)
							+ getString(R.string.order_coupon_number,
									String.valueOf(freeNumber)) };
			// Skipped while the page adapter is being built, because the texts are added only
			// after this call.
			if (noDataTexts.size() > 0) {
				for (int i = 0; i < 3; i++) {
					noDataTexts.get(i).setText(pageNocouponInfos[i]);
				}
			}
		} else {
			pageTitles = new String[] {
					getString(R.string.order_coupon_tab1)
							+ getString(R.string.order_coupon_number,
									String.valueOf(unuseNumber + unfreeNumber)),
					getString(R.string.order_coupon_tab2)
							+ getString(R.string.order_coupon_number,
									String.valueOf(unuseNumber)),
					getString(R.string.order_coupon_tab3)
							+ getString(R.string.order_coupon_number,
									String.valueOf(unfreeNumber)) };
			if (noDataTexts.size() > 0) {
				for (int i = 0; i < 3; i++) {
					noDataTexts.get(i).setText(pageNocouponInfos[i + 3]);
				}
			}
		}
		// The popup options always show both totals, whatever the current view.
		useText.setText(getString(R.string.order_coupon_used)
				+ getString(R.string.order_coupon_number,
						String.valueOf(useNumber + freeNumber)));
		unUseText.setText(getString(R.string.order_coupon_unused)
				+ getString(R.string.order_coupon_number,
						String.valueOf(unuseNumber + unfreeNumber)));
	}

	/**
	 * Refills the shared lists in place, usable coupons first and then free-postage ones, and
	 * unusable lists likewise, before handing each tab its list for currentState.
	 */
	private void refreshAdapters() {
		allCouponList.clear();
		allCouponList.addAll(availableCouponList);

		allUnCouponList.clear();
		allCouponList.addAll(freePostCouponList);

		// 无法使用
		allUnCouponList.addAll(unavailableCouponList);
		allUnCouponList.addAll(unfreePostCouponList);

		for (int i = 0; i < adapters.size(); i++) {
			CouponAdapter adapter = adapters.get(i);
			switch (i) {
			case 0:
				adapter.setData(currentState ? allCouponList : allUnCouponList,
						currentState);
				break;
			case 1:
				adapter.setData(currentState ? availableCouponList
						: unavailableCouponList, currentState);
				break;
			case 2:
				adapter.setData(currentState ? freePostCouponList
						: unfreePostCouponList, currentState);
				break;
			default:
				break;
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 操作完数据刷新
	 * */
	private void click2Refresh() {
		// Lists are refreshed first. Titles must be rebuilt before the indicator is notified,
		// because the indicator reads getPageTitle, which returns the pageTitles entries.
		refreshAdapters();
		// 重新设置tab个数
		initTabTitle();
		if (indicator != null) {
			indicator.notifyDataSetChanged();
		}
	}

	public void getCouponList() {
		// The dialog is closed in both callbacks. On failure the lists keep what they held.
		PromptManager.getInstance(CouponActivity.this).showProgressDialog();
		couponListClient = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(),
				true, 27);
		// Parameters go into the client's body map, which postMethod sends with the request.
		Map<String, String> map = couponListClient.getEncryBodyMap();
		map.put("key", key);
		map.put("selectCouponNo", selectCouponNo);
		map.put("channel", AppApplication.ORDER_WAY);
		couponListClient.postMethod(
				"https://coupon.shop.example/api/query/v2/getAvailableCoupon.json",
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						PromptManager.getInstance(CouponActivity.this)
								.closeProgressDialog();
						couponParserJson(content);
						super.onSuccess(content);
					}

					@Override
					public void onFailure(Throwable error) {
						PromptManager.getInstance(CouponActivity.this)
								.closeProgressDialog();
						super.onFailure(error);
					}
				});
	}

	/**
	 * 获取免邮卷列表数据
	 * */
	public void getFreePost() {
		PromptManager.getInstance(this).showProgressDialog();
		freePostClient = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(),
				true, 27);
		Map<String, String> map = freePostClient.getEncryBodyMap();
		map.put("channel", AppApplication.ORDER_WAY);
		map.put("cash", cash);
		if(TextTools.isNotNULL(selectFreeCouponNo)){
			
		map.put("selectCouponNo", selectFreeCouponNo);
		}
		freePostClient.postMethod(
				"https://coupon.shop.example/api/query/getAvailableShipCoupon.json",
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						PromptManager.getInstance(CouponActivity.this)
								.closeProgressDialog();
						freePostParserJson(content);
						super.onSuccess(content);
					}

					@Override
					public void onFailure(Throwable error) {
						PromptManager.getInstance(CouponActivity.this)
								.closeProgressDialog();
						super.onFailure(error);
					}
				});
	}

	/**
	 * Only status 200 is handled; other statuses and malformed JSON leave the lists and titles
	 * unchanged. Parsed coupons are appended to the existing lists and tagged type 1.
	 */
	private void couponParserJson(String strJson) {
		try {

			JSONObject jo = new JSONObject(strJson);
			int status = jo.optInt("status");
			jo.optString("message");
			if (200 == status) {
				JSONObject result = jo.optJSONObject("result");
				if (result != null) {
					JSONArray couponArray = result
							.optJSONArray("availableCouponList");
					if (couponArray != null && couponArray.length() > 0) {
						for (int i = 0; i < couponArray.length(); i++) {
							JSONObject couponObject = couponArray
									.optJSONObject(i);
							availableCouponList.add(getCouponInfo(
									couponObject, 1));
						}
					}

					JSONArray noCanUseArray = result
							.optJSONArray("unavailableCouponList");
					if (noCanUseArray != null && noCanUseArray.length() > 0) {
						for (int k = 0; k < noCanUseArray.length(); k++) {
							JSONObject noCanUseObject = noCanUseArray
									.optJSONObject(k);
							unavailableCouponList.add(getCouponInfo(
									noCanUseObject, 1));
						}
					}
					JSONObject bestJson = result.optJSONObject("bestCoupon");
					if (bestJson != null) {
						bestCoupon = getCouponInfo(bestJson, 1);
					}
				}
				// Flags the preselected ordinary coupon and shows its cash in the label. It also
				// walks the free-postage list, which holds items only if that response has already
				// been parsed. Whichever parser finishes second can therefore show the combined
				// label, for example the coupon_select_text for cash 10 followed by "," and
				// coupon_select_text_free.
				if (TextTools.isNotNULL(selectCouponNo)) {
					for (OrderCouponBean bean : availableCouponList) {
						if (selectCouponNo.equals(bean.getCardNo())) {
							bean.setFlag(true);
							selectedTextView.setVisibility(View.VISIBLE);
							selectedTextView.setText(getString(
									R.string.coupon_select_text, bean.getCash()));
							findBest=bean;
						}
					}
					for (OrderCouponBean bean : freePostCouponList) {
						// the free-postage coupon number may be absent even when a coupon is selected
						if (selectFreeCouponNo != null
								&& selectFreeCouponNo.equals(bean.getCardNo())) {
							bean.setFlag(true);
							selectedTextView.setVisibility(View.VISIBLE);
							selectedTextView
									.setText(R.string.coupon_select_text_free);
							if(findBest!=null&&TextTools.isNotNULL(findBest.getCardNo())){
								
								selectedTextView
										.setText(getString(
												R.string.coupon_select_text,
												findBest.getCash()) + "," + getString(
										R.string.coupon_select_text_free));
								}
						}
					}
				}
				// Titles are rebuilt before the adapters and the indicator so the tab counts match
				// the newly parsed lists.
				initTabTitle();
				refreshAdapters();
				indicator.notifyDataSetChanged();

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析免邮卷列表
	 * */
	private void freePostParserJson(String strJson) {
		// Mirrors couponParserJson for free-postage coupons, tagging them type 2 and appending
		// them to the free-postage lists.
		try {
			JSONObject jo = new JSONObject(strJson);
			int status = jo.optInt("status");
			jo.optString("message");
			if (200 == status) {
				JSONObject result = jo.optJSONObject("result");
				if (result != null) {
					JSONArray couponArray = result
							.optJSONArray("availableCouponList");
					if (couponArray != null && couponArray.length() > 0) {
						for (int i = 0; i < couponArray.length(); i++) {
							JSONObject couponObject = couponArray
									.optJSONObject(i);
							freePostCouponList.add(getCouponInfo(couponObject,
									2));
						}
					}

					JSONArray noCanUseArray = result
							.optJSONArray("unavailableCouponList");
					if (noCanUseArray != null && noCanUseArray.length() > 0) {
						for (int k = 0; k < noCanUseArray.length(); k++) {
							JSONObject noCanUseObject = noCanUseArray
									.optJSONObject(k);
							unfreePostCouponList.add(getCouponInfo(
									noCanUseObject, 2));
						}
					}
					JSONObject bestCoupon = result.optJSONObject("bestCoupon");
					if (bestCoupon != null) {
						bestFreeCoupon = getCouponInfo(bestCoupon, 2);
						
					}
				}
				
				// The combined label appears here only if a free-postage coupon was matched
				// earlier in this same pass, because findBestFree is set in the loop above.
				if (TextTools.isNotNULL(selectFreeCouponNo)) {
					for (OrderCouponBean bean : freePostCouponList) {
						if (selectFreeCouponNo.equals(bean.getCardNo())) {
							bean.setFlag(true);
							selectedTextView.setVisibility(View.VISIBLE);
							selectedTextView
									.setText(R.string.coupon_select_text_free);
							findBestFree=bean;
						}
					}
					for (OrderCouponBean bean : availableCouponList) {
						// the coupon number may be absent even when a free-postage coupon is selected
						if (selectCouponNo != null
								&& selectCouponNo.equals(bean.getCardNo())) {
							bean.setFlag(true);
							selectedTextView.setVisibility(View.VISIBLE);
							selectedTextView.setText(getString(
									R.string.coupon_select_text, bean.getCash()));
							if(findBestFree!=null){
							selectedTextView
									.setText(getString(
											R.string.coupon_select_text,
											bean.getCash()) + "," + getString(
											R.string.coupon_select_text_free));
							}
						}
					}
				}
				
				initTabTitle();
				refreshAdapters();
				indicator.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 实例化优惠券的实体对象
	 * */
	private OrderCouponBean getCouponInfo(JSONObject couponObject, int TYPE) {
		// optString turns a missing field into an empty string, so every bean gets non-null text
		// fields. TYPE records which request produced the bean, 1 for ordinary and 2 for
		// free-postage.
		OrderCouponBean bean = new OrderCouponBean();
		bean.setCouponBatchId(couponObject.optString("couponBatchId"));
		bean.setUseStartDate(couponObject.optString("useStartDate"));
		bean.setUseEndDate(couponObject.optString("useEndDate"));
		bean.setCardNo(couponObject.optString("cardNo"));
		bean.setUseQuota(couponObject.optString("useQuota"));
		bean.setCardName(couponObject.optString("cardName"));
		bean.setCash(couponObject.optString("cash"));
		bean.setCardHead(couponObject.optString("cardHead"));
		bean.setUseAmount(couponObject.optString("useAmount"));
		bean.setCouponType(couponObject.optString("couponType"));
		bean.setCanUseAmount(couponObject.optString("canUseAmount"));
		bean.setTYPE(TYPE);
		return bean;
	}

}
