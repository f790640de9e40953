/*
 * Runs the order checkout screen. It loads the cart, then the delivery address, freight, coupons,
 * gift cards and happy-bean points through OrderModel requests, and passes each goldData or
 * shitData result into OrderView, which is built with this activity as its IOrderOnclick.
 * Selections are stored in viewCartBean's price fields and in static strings such as couponId,
 * addressId and invoiceId. Every change to coupon, gift card, address or beans ends in
 * OrderModel.getAllPrice, and its result redraws the total. The usual chain is productType, then
 * getinvoiceInfo and getOtherProductInfo, then requestAboutAddress once an address is known, then
 * aboutAllPrice. clickSubmit leads to gotoSubmit, which opens payment, opens the success page, or
 * reacts to the server's status code.
 */
package com.letv.letvshop.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.letv.letvshop.R;
import com.letv.letvshop.UIlayout.OrderView;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.adapter.InvoiceInfoAdapter;
import com.letv.letvshop.entity.AddressManagementItem;
import com.letv.letvshop.entity.FreightItem;
import com.letv.letvshop.entity.Freepostageutil;
import com.letv.letvshop.entity.GenerateOrderBean;
import com.letv.letvshop.entity.HappyBeans;
import com.letv.letvshop.entity.IsReachInfo;
import com.letv.letvshop.entity.OrderCouponBean;
import com.letv.letvshop.entity.OrderGiftCardBean;
import com.letv.letvshop.entity.ViewCartBean;
import com.letv.letvshop.fragment.FreepostageFragment;
import com.letv.letvshop.model.OrderModel;
import com.letv.letvshop.model.address_model.OrderAdrsListApter;
import com.letv.letvshop.modelImpl.IBribery;
import com.letv.letvshop.modelImpl.IOrderOnclick;
import com.letv.letvshop.util.AboutJump;
import com.letv.letvshop.util.AgnesUtil;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.PayTools;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.view.CustomAlertDialog;
import com.letv.letvshop.view.VerificationDialog;
import com.letv.letvshop.widgets.PromptManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * State is split between instance fields and public static fields. The statics outlive a single
 * screen, so setLayout, onCreate and the 206002003 branch of gotoSubmit reset them.
 */
public class OrderClearingActivity extends BaseActivity implements
		IOrderOnclick {

	/**
	 * Static, so every instance of this activity shares it; setLayout replaces it each time it
	 * runs.
	 */
	private static OrderView orderView;
	private List<AddressManagementItem> addressList = new ArrayList<AddressManagementItem>();
	private OrderAdrsListApter addressAdapter;
	/**
	 * Assigned this activity in setLayout and kept in a static field.
	 */
	private static IOrderOnclick orderOnclick;
	private OrderCouponBean couponBean;
	private List<OrderCouponBean> discouts = new ArrayList<OrderCouponBean>();
	private OrderGiftCardBean giftCardBean;
	private List<OrderGiftCardBean> choseGiftCardList = new ArrayList<OrderGiftCardBean>();
	private List<ViewCartBean> invoiceList = new ArrayList<ViewCartBean>();
	private ViewCartBean viewCartBean;
	/**
	 * Coupon sent with the order in gotoSubmit and handed to the gift-card page. A fresh empty
	 * OrderCouponBean stands for no coupon chosen.
	 */
	private OrderCouponBean choiceGiftcard_couponBean;
	/**
	 * Kept in a field so a later 206002005 response can update the same verification dialog that a
	 * 206002004 response opened.
	 */
	VerificationDialog.Builder antiYellowCattleBuilder;
	/**
	 * Set in onResume and reused in onPause, so both analytics events carry the same suffix.
	 */
	private String currenttime;
	/**
	 * Written by isUseHappyBeansOnclick; public and static, so other classes can read the last
	 * choice.
	 */
	public static boolean isUseHappyBeans;
	private HappyBeans happyBeans;
	/**
	 * Sent to getFeight as "1" or "0", depending on orderModel.isCanUseSpeedUp at request time.
	 */
	private String isNeedSpeedup = "0";
	/**
	 * Set when the gift-card page returns result code 1. It stops onResume from reloading the
	 * cart, which would replace viewCartBean and lose the gift-card amount just stored.
	 */
	private boolean isChoseGiftCard = false;
	/**
	 * Card count and total returned by the gift-card page. Both fall back to 0 and "0.00" whenever
	 * the selection is cleared.
	 */
	private int cardNum = 0;
	private String cardCount = "0.00";

	/**
	 * 是否选择加速配送
	 */
	public static boolean choseSpeed = false;
	/**
	 * Shared selection state. setLayout clears addressId and editAddressId, onCreate clears
	 * couponId, and the 206002003 submit branch clears all five.
	 */
	public static String couponId = "",addressId = "", editAddressId = "", invoiceId = "", invoiceName = "";
	public static String selfInput; // 个人发票 用户自己输入的抬头
	private OrderModel orderModel;

	@Override
	protected void onStart() {
		super.onStart();
		System.out.println("onStart");
	}

	/**
	 * Builds orderModel and orderView and resets the static address and speed-up state. onCreate
	 * calls orderView right after super.onCreate, so orderView must already exist by then.
	 */
	@Override
	protected void setLayout() {
		choseSpeed = false;
		addressId = "";
		editAddressId = "";
		selfInput = getString(R.string.personal);
		orderModel = new OrderModel(this);
		orderView = new OrderView(this, OrderClearingActivity.this);
		viewCartBean = new ViewCartBean();
		choiceGiftcard_couponBean = new OrderCouponBean();
		orderOnclick = this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// couponId is cleared here rather than in setLayout; getCouponList sets it again if the
		// server preselects a coupon.
		couponId = "";
		isChoseGiftCard = false;
		orderView.setTitleAndInitShare(titleUtil);
		orderView.setFragmentManager(getSupportFragmentManager());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Epoch milliseconds as a string. onPause reuses this value, so each enter/leave pair of
		// events shares one key.
		currenttime = date();
		AgnesUtil.getInstance(this).reportacEvent(true, "accounting-i",
				"accounting-i-" + currenttime);

		orderView.setTitle(titleUtil);
		// On a return to the screen, a loaded address only needs freight and totals refreshed.
		// Otherwise the whole cart is reloaded, unless a gift card was just chosen.
		if (orderView.isGetAddressSuccess) {
			requestAboutAddress();
		} else {
			if (!isChoseGiftCard) {
				productType();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		AgnesUtil.getInstance(this).reportacEvent(false, "accounting-i",
				"accounting-i-" + currenttime);
	}

	private String date() {
		return new Date().getTime() + "";
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {

	}

	public void productType() {

		orderModel.getCartViewData(new IBribery() {

			@Override
			public void goldData(Object successObj) {
				viewCartBean = (ViewCartBean) successObj;
				// With a null cart or no products, nothing downstream runs: invoice, address,
				// coupons and totals stay as they were.
				if (viewCartBean != null
						&& viewCartBean.getProductList().size() > 0) {
					orderView.productTypeView(viewCartBean);
					orderView.setProductList(viewCartBean.getProductList());
					// The invoice list must be stored before getinvoiceInfo, which reads it to
					// find the default entry.
					invoiceList = viewCartBean.getInvoiceList();
					getinvoiceInfo();
					getOtherProductInfo();
				}
			}
		});
	}

	public void getUseHappyBeans(String orderAmount, String couponAmount) {
		orderModel.getUserHappybeans(orderAmount, couponAmount, new IBribery() {

			@Override
			public void goldData(Object successObj) {
				// Kept in a field because isUseHappyBeansOnclick later copies its money and
				// available points into viewCartBean.
				happyBeans = (HappyBeans) successObj;
				orderView.setUseHappyBeans(happyBeans);
			}

			@Override
			public void shitData(Object failObj) {
				// Expects failObj to be a HappyBeans object. Its points and money are zeroed so
				// the view shows nothing usable.
				happyBeans = (HappyBeans) failObj;
				happyBeans.setAvailablePoint("0");
				happyBeans.setTotalPoint("0");
				happyBeans.setMoney("0.00");
				orderView.setUseHappyBeans(happyBeans);
				super.shitData(failObj);
			}
		});
	}

	public void getOtherProductInfo() {
		// Only a cart with general products needs a delivery address. Otherwise no address is
		// requested and the total is computed at once.
		if (viewCartBean.isContainsGenaralProduct) {
			orderModel.getAddress(new IBribery() {
				@Override
				public void goldData(Object successObj) {
					addressList = (List<AddressManagementItem>) successObj;
					// The loop has no break, so if several items are marked "1" the last one wins.
					// If none is marked, addressId keeps its old value but the flag below is still
					// set to true.
					for (int i = 0; i < addressList.size(); i++) {
						AddressManagementItem addressBean = addressList.get(i);
						if ("1".equals(addressBean
								.getIsSelected())) {
							orderView.setAddressInfo(addressBean);
							addressId = addressBean.getAddressId();
							orderModel.setClidkedAddress(addressBean);
						}
					}
					orderView.isGetAddressSuccess = true;

					// Freight depends on the chosen address, so it is fetched only after the
					// address is set in orderModel.
					requestAboutAddress();
				}

				@Override
				public void shitData(Object failObj) {
					super.shitData(failObj);
					String content = (String) failObj;
					// The content "0" opens the add-address prompt. Every failure clears the shown
					// address and turns off speed-up.
					if ("0".equals(content)) {
						newAddressDialog();
					}
					orderView.setSpeedUp(false);
					orderView.setAddressInfoEmpty();
					orderView.isGetAddressSuccess = false;

				}
			});
		} else {
			// The flag is cleared so that onResume reloads the cart instead of requesting freight.
			orderView.isGetAddressSuccess = false;
			aboutAllPrice();
		}
		// These three requests are sent on both branches, independent of the address request
		// above.
		getCouponList();
		getGiftCardList();
		getUseHappyBeans(viewCartBean.getSumPrice(), viewCartBean
				.orderCouponCashPrice);
	}

	/**
	 * When the response names a preselected coupon (a non-empty card number), that coupon becomes
	 * the active one and the gift-card amount is zeroed. Happy beans and the total are then
	 * requested again. Otherwise only the coupon count is shown.
	 */
	public void getCouponList() {
		orderModel.getCouponList(new IBribery() {
			@Override
			public void goldData(Object successObj) {
				couponBean = (OrderCouponBean) successObj;
				discouts = couponBean.getOrderCouponList();
				if (couponBean.getOrderCouponBean() != null
						&& TextTools.isNotNULL(couponBean.getOrderCouponBean().getCardNo())) {
					couponId = couponBean.getOrderCouponBean().getCardNo();
					viewCartBean.orderCouponCashPrice = couponBean.getOrderCouponBean().getCanUseAmount();
					// choiceGiftcard_couponBean becomes the whole response object. The inner
					// coupon's card number and batch ID are copied onto it, because gotoSubmit and
					// the gift-card page read them from this object.
					choiceGiftcard_couponBean = couponBean;
					choiceGiftcard_couponBean.setCardNo(couponBean
							.getOrderCouponBean().getCardNo());
					choiceGiftcard_couponBean.setCouponBatchId(couponBean
							.getOrderCouponBean().getCouponBatchId());
					// 这里是设置第一个红利券
					orderModel.setClidkedCoupon(couponBean.getOrderCouponBean());
					orderView.setCouponUseNumber(discouts,
							couponBean.getOrderCouponBean());
					viewCartBean.orderCouponCashPrice = couponBean.getOrderCouponBean().getCanUseAmount();
					// A new coupon invalidates any gift-card deduction, so that amount restarts at
					// "0.00" before the deduction total is built.
					viewCartBean.orderGiftcardPrice = "0.00";

					String giftcard = Maths.add(viewCartBean.orderCouponCashPrice,
							viewCartBean.orderGiftcardPrice);

					getUseHappyBeans(viewCartBean.getSumPrice(), giftcard);
					orderView.switchOnOff(false);
					//这里是设置支付价格
					orderModel.getAllPrice(new IBribery() {
						@Override
						public void goldData(Object successObj) {
							ViewCartBean all = (ViewCartBean) successObj;
							orderView.setAllPrice(all);
						}
					});
					orderView.setIsCanHappyBeans(happyBeans);
				} else {
					orderView.setCouponUseNumber(discouts,
							couponBean.getOrderCouponBean());
				}
			}
		});
	}

	/**
	 * Stores the whole response in giftCardBean, which clickGiftCardPage, clickCouponChange and
	 * gotoSubmit read later. The view gets only the list.
	 */
	public void getGiftCardList() {
		orderModel.getGiftCardList(new IBribery() {
			@Override
			public void goldData(Object successObj) {
				giftCardBean = (OrderGiftCardBean) successObj;
				List<OrderGiftCardBean> giftCardList = giftCardBean
						.getOrderGiftCardBeanList();
				orderView.setGiftCardUseNumber(giftCardList);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 200 reloads the coupons. Result code 1 is the gift-card page's answer to the
		// request started in clickGiftCardPage.
		if (resultCode == 200) {
			getCouponList();
		} else if (resultCode == 1) {
			isChoseGiftCard = true;
			// Expects extras with "cardNum", "cardCount" and "list"; data must not be null on this
			// path.
			cardNum = data.getExtras().getInt("cardNum");
			cardCount = data.getExtras().getString("cardCount");
			choseGiftCardList = (List<OrderGiftCardBean>) data.getExtras()
					.getSerializable("list");
			orderView.setGiftCardUse(cardNum, cardCount);
			// With cardNum 2 and cardCount "150.00", the gift-card price becomes "150.00". With
			// cardNum 0 it is "0.00", whatever cardCount says.
			if (cardNum > 0) {
				viewCartBean.orderGiftcardPrice = cardCount;
			} else {
				viewCartBean.orderGiftcardPrice = "0.00";
			}

			// The coupon and gift-card amounts are combined with Maths.add and passed as the
			// second argument, so the happy-bean limit is recomputed against both.
			String giftcard = Maths.add(viewCartBean.orderCouponCashPrice,
					viewCartBean.orderGiftcardPrice);
			getUseHappyBeans(viewCartBean.getSumPrice(), giftcard);
			orderView.switchOnOff(false);
			orderModel.getAllPrice(new IBribery() {
				@Override
				public void goldData(Object successObj) {
					ViewCartBean all = (ViewCartBean) successObj;
					orderView.setAllPrice(all);
				}
			});
			orderView.setIsCanHappyBeans(happyBeans);
		}
	}

	public void getinvoiceInfo() {
		// Applies only the first invoice marked "1" as default, because of the break. With no
		// default, invoiceId, invoiceName and the view are left unchanged.
		for (int i = 0; i < invoiceList.size(); i++) {
			ViewCartBean tmpInvoiceInfo = invoiceList.get(i);
			if ("1".equals(tmpInvoiceInfo
					.getInvoiceIsDefault())) {
				invoiceId = tmpInvoiceInfo.getInvoiceType();
				String defaultcontent = tmpInvoiceInfo.getInvoiceContent();
				invoiceName = tmpInvoiceInfo.getInvoiceName();
				selfInput = defaultcontent;
				// orderModel builds the label text from type, name and content; the result is only
				// displayed.
				String invoiceNameInfo = orderModel.getInvoiceName(invoiceId,
						invoiceName, defaultcontent);
				orderView.setInvoice(invoiceNameInfo);
				break;
			}
		}
	}

	public void requestAboutAddress() {
		if (orderModel.isCanUseSpeedUp()) {
			isNeedSpeedup = "1";
		} else {
			isNeedSpeedup = "0";
		}
		orderModel.getFeight(isNeedSpeedup, new IBribery() {
			@Override
			public void goldData(Object successObj) {
				FreightItem freightItem = (FreightItem) successObj;
				List<FreightItem> freightList = freightItem.getFreightList();
				if (freightList != null && freightList.size() > 0) {
					// Example: an entry with isNormal "1" and price "10", plus another entry
					// priced "20", gives normal freight "10" and speed-up freight "20". Any value
					// other than "1" counts as speed-up, and a later entry of the same kind
					// overwrites an earlier one.
					for (int i = 0; i < freightList.size(); i++) {
						if ("1".equals(freightList.get(i).getIsNormal())) {
							freightItem.normalFreightPrice = freightList.get(i).getFreightPrice();
							viewCartBean.orderFreightPrice = freightList.get(i).getFreightPrice();
							viewCartBean.shippingMethodId = freightList.get(i).getFreightMethodId();
						} else {
							freightItem.speedupFreightPrice = freightList.get(i).getFreightPrice();
							viewCartBean.orderSpeedUpFreightPrice = freightList.get(i).getFreightPrice();
							viewCartBean.speedShippingMethodId = freightList.get(i).getFreightMethodId();
						}
					}

					// getSupportSpeed is compared to the string "true", so any other value, null
					// included, turns speed-up off.
					if ("true".equals(freightItem.getSupportSpeed())) {
						orderView.setSpeedUp(true);
					} else {
						orderView.setSpeedUp(false);
					}
				}
				orderView.setFreight(freightItem);
				aboutAllPrice();
			}

			@Override
			public void shitData(Object failObj) {
				super.shitData(failObj);
				// On failure both freight prices become "0" and the total is still computed, so
				// the page shows a total.
				viewCartBean.orderFreightPrice = "0";
				viewCartBean.orderSpeedUpFreightPrice = "0";
				FreightItem item = new FreightItem();
				item.normalFreightPrice = "0";
				orderView.setFreight(item);
				aboutAllPrice();
			}
		});
	}

	/**
	 * Shared tail of most flows. It asks the model for the full price and passes the returned
	 * ViewCartBean to the view.
	 */
	private void aboutAllPrice() {
		orderModel.getAllPrice(new IBribery() {

			@Override
			public void goldData(Object successObj) {
				ViewCartBean all = (ViewCartBean) successObj;
				orderView.setAllPrice(all);
			}

		});
	}

	@Override
	public void clickAddressPage() {
		AgnesUtil.getInstance(this).reportClickEvent("A9-3-1");
		// Opens the address fragment only after an address list has loaded; otherwise it offers to
		// create an address.
		if (orderView.isGetAddressSuccess) {
			orderView.setMatchFragment(orderView.orderAddressId);
		} else {
			newAddressDialog();
		}
	}

	@Override
	public void clickAddNewAddress() {
		// Capped at 40 saved addresses: with 40 in the list the toast shows, with 39 the add page
		// opens.
		if (addressList.size() >= 40) {
			CommonUtil.showToast(this, getString(R.string.more_address_info));
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("order", "addaddress");
			intoActivity(AddAddressActivity.class, bundle);
		}
	}

	@Override
	public void clickAddressChange(AddressManagementItem address) {
		// Clears the speed-up choice, since freight for the new address is fetched again below.
		choseSpeed = false;
		orderView.setAddressInfo(address);
		orderModel.setClidkedAddress(address);
		orderView.onKeyBack("address");
		// Freight is refreshed only when addresses have loaded; the progress dialog is shown
		// before that request.
		if (orderView.isGetAddressSuccess) {
			PromptManager.getInstance(this).showProgressDialog();
			requestAboutAddress();
			editAddressId = "";
		}

	}

	@Override
	public void getAddressList(OrderAdrsListApter addressAdapter) {
		this.addressAdapter = addressAdapter;
		// With an empty list the view shows the empty state and totals are recomputed. Otherwise
		// the adapter is filled and addressId is preselected.
		if (addressList.size() <= 0) {
			orderView.setAddressInfoEmpty();
			orderView.isGetAddressSuccess = false;
			aboutAllPrice();
		} else {
			addressAdapter.setAddressList(addressList);
			addressAdapter.setDefaultSelect(addressId);
		}
	}

	@Override
	public void clickEditAddress(AddressManagementItem address) {
		// The bundle's "activity" key tells AddAddressActivity it was opened from this screen. The
		// other keys carry the address's fields for editing.
		Bundle bundle = new Bundle();
		bundle.putString("activity", "orderClearing");
		bundle.putString("receiver", address.getReceiverName());
		bundle.putString("address_detail", address.getDetailAddress());
		bundle.putString("postcode", address.getPostcode());
		bundle.putString("mobile", address.getMobile());
		bundle.putString("phone", address.getPhone());
		bundle.putString("province_name", address.getProvinceName());
		bundle.putString("city_name", address.getCityName());
		bundle.putString("district_name", address.getDistrictName());
		bundle.putString("address_id", address.getAddressId());
		bundle.putString("province_id", address.getProvinceId());
		bundle.putString("city_id", address.getCityId());
		bundle.putString("district_id", address.getDistrictId());
		bundle.putString("is_default", address.getIsDefault()); // 默认地址
		intoActivity(AddAddressActivity.class, bundle);
	}

	@Override
	public void clickInvoicePage() {
		AgnesUtil.getInstance(this).reportClickEvent("A9-5-1");
		orderView.setMatchFragment(orderView.orderInvoiceId);
	}

	@Override
	public void clickCouponPage() {
		AgnesUtil.getInstance(this).reportClickEvent("A9-6-1");
		orderView.setMatchFragment(orderView.orderCouponId);
	}

	@Override
	public void clickGiftCardPage() {

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// Rebuilds each card's flag and deduction from the current selection. Every card is first
		// reset to false and "0.00", then cards whose number matches a chosen one get true and
		// that card's deduction. This path needs giftCardBean to be loaded already.
		if (choseGiftCardList != null && choseGiftCardList.size() > 0) {
			for (int i = 0; i < giftCardBean.getOrderGiftCardBeanList().size(); i++) {
				OrderGiftCardBean cardBean = giftCardBean
						.getOrderGiftCardBeanList().get(i);
				cardBean.setIsFlag(false);
				cardBean.setDeductionPrice("0.00");
				for (int j = 0; j < choseGiftCardList.size(); j++) {
					OrderGiftCardBean bean = choseGiftCardList.get(j);
					if (bean.getCardNo().equals(cardBean.getCardNo())) {
						cardBean.setIsFlag(true);
						cardBean.setDeductionPrice(bean.getDeductionPrice());
					}
				}
			}
		} else {
			// With nothing chosen, the count and total passed to the gift-card page restart at
			// zero.
			cardNum = 0;
			cardCount = "0.00";
		}
		bundle.putInt("num", cardNum);
		bundle.putString("count", cardCount);
		bundle.putSerializable("giftCardData", giftCardBean);
		bundle.putSerializable("viewCartBean", viewCartBean);
		bundle.putSerializable("couponBean", choiceGiftcard_couponBean);
		intent.setClass(this, OrderGiftCardActivity.class);
		intent.putExtras(bundle);
		// Request code 1; the page's answer is handled in onActivityResult under result code 1.
		startActivityForResult(intent, 1);
	}

	@Override
	public void clickCouponBindPage() {
		AgnesUtil.getInstance(this).reportClickEvent("A9-6-3");
		orderView.setMatchFragment(orderView.orderCouponBindId);
	}

	@Override
	public void clickSubmit() {
		// Orders without general products take their delivery details from the view and are
		// submitted only if OrderView.isSubmit allows it. Other orders are first checked for
		// deliverability.
		if(!viewCartBean.isContainsGenaralProduct){
			orderModel.setClidkedAddress(orderView.setDeliveryAddressInfo(viewCartBean));
			if(OrderView.isSubmit){
				gotoSubmit("");
			}
		}else{
			orderModel.getProductIsReach(new IBribery() {
				@Override
				public void goldData(Object successObj) {
					if(successObj != null){
						IsReachInfo isReachInfo = (IsReachInfo)successObj;
						// Only "1" submits. Any other value shows the undeliverable products and
						// calls setSubmitBtnClick(true), as do a null result and a failure.
						if("1".equals(isReachInfo.getCanBeDeliver())){
							gotoSubmit("");
						}else{
							orderView.setInfoProductList(isReachInfo.getUndeliverList());
							orderView.setSubmitBtnClick(true);
						}
					}else{
						orderView.setSubmitBtnClick(true);
					}
				}
				
				@Override
				public void shitData(Object failObj) {
					orderView.setSubmitBtnClick(true);
					super.shitData(failObj);
				}
			});
		}
	}

	@Override
	public void getFreepostage(final FreepostageFragment.FreepostageAdter adapter) {
		orderModel.getFreepostageList(new IBribery() {
			@Override
			public void goldData(Object successObj) {
				adapter.setFreepostage(successObj);
			}
		});
	}

	@Override
	public void clickFreeposChange(Freepostageutil freepostage) {
		// the order is placed without it: generateOrder takes no free-shipping coupon
	}

	@Override
	public void clickFreepostageEnter() {
		orderView.onKeyBack("freepostage");
	}

	@Override
	public void clickCouponEnter() {
		orderView.onKeyBack("coupon", "invoice");
	}

	@Override
	public void clickAddressEnter() {
		orderView.onKeyBack("address", "invoice");
		returnOrderRefush();
	}

	@Override
	public void clickCouponChange(OrderCouponBean couponBean) {
		this.orderModel.setClidkedCoupon(couponBean);
		orderView.setCouponUseName(couponBean);
		
		// Depends on the static couponId set by getCouponList. When it is empty, the chosen
		// coupon's amount is ignored and an empty coupon is sent instead.
		if (TextTools.isNotNULL(couponId)) {
			viewCartBean.orderCouponCashPrice = couponBean.getCanUseAmount();
			choiceGiftcard_couponBean = couponBean;
		} else {
			viewCartBean.orderCouponCashPrice = "0.00";
			choiceGiftcard_couponBean = new OrderCouponBean();
		}
		
		// Changing the coupon discards the gift-card selection, since the gift-card page receives
		// the coupon in its bundle. The price, count, list and view counter are all reset.
		cardNum = 0;
		cardCount = "0.00";
		viewCartBean.orderGiftcardPrice = "0.00";
		choseGiftCardList = new ArrayList<OrderGiftCardBean>();
		orderView.setGiftCardUseNumber(giftCardBean.getOrderGiftCardBeanList());

		// 刷新 礼包 红利宝
		String giftcard = Maths.add(viewCartBean.orderCouponCashPrice,
				viewCartBean.orderGiftcardPrice);
		getUseHappyBeans(viewCartBean.getSumPrice(), giftcard);
		orderView.switchOnOff(false);
		orderModel.getAllPrice(new IBribery() {

			@Override
			public void goldData(Object successObj) {
				ViewCartBean all = (ViewCartBean) successObj;
				orderView.setAllPrice(all);
			}

		});
		// Receives whatever happyBeans holds when this line runs.
		orderView.setIsCanHappyBeans(happyBeans);

	}

	@Override
	public void clickBindingCoupon(String input, String cash) {
		orderModel.getBindCoupon(new IBribery() {
			@Override
			public void goldData(Object successObj) {
				orderView.onKeyBack("couponBind");
				// After a coupon is bound, the bind fragment is closed and the coupon list
				// reloaded for the view. Unlike getCouponList, this does not select a coupon or
				// recompute prices.
				orderModel.getCouponList(new IBribery() {
					@Override
					public void goldData(Object successObj) {
						couponBean = (OrderCouponBean) successObj;
						discouts = couponBean.getOrderCouponList();
						orderView.setCouponFragRefreshList();
						orderView.setCouponUseNumber(discouts,
								couponBean.getOrderCouponBean()); 
					}
				});
			}

			@Override
			public void shitData(Object failObj) {
				super.shitData(failObj);
			}
		}, input);
	}

	@Override
	public void clickInvoiceEnter(ViewCartBean invoiceInfo) {
		// A null invoice leaves the fragments open and the label unchanged.
		if (invoiceInfo != null) {
			String invoiceNameInfo = orderModel.getInvoiceName(invoiceInfo.getInvoiceType(),
					invoiceInfo.getInvoiceName(), invoiceInfo.getInvoiceContent());
			orderView.onKeyBack("coupon", "invoice");
			orderView.setInvoice(invoiceNameInfo);
		}
	}

	@Override
	public OrderCouponBean getCouponListData() {
		return couponBean;
	}

	/**
	 * Passes the freight data to SpeedUpChoseActivity; the choice is made on that page.
	 */
	@Override
	public void clickSpeedUp(FreightItem freightItem) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("freightItem", freightItem);
		new AboutJump(this).intoActivity(SpeedUpChoseActivity.class, bundle);

	}

	@Override
	protected void setListener() {
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never reaches super.onKeyDown. Instead, invoice temp content is restored and the
		// listed fragments are closed. Other keys fall through to the superclass.
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			getInvoice();
			orderView.onKeyBack("couponBind", "freepostage", "coupon",
					"invoice", "address");
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void newAddressDialog() {
		CustomAlertDialog.Builder addressBuilder = new CustomAlertDialog.Builder(
				OrderClearingActivity.this);
		// The negative button records an event and opens AddAddressActivity. The positive button
		// only records an event and closes the dialog.
		addressBuilder
				.setMessage(R.string.clearing_dialog_addnewaddress)
				.setNegativeButton(R.string.clearing_dialog_addnewaddress_pos,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								AgnesUtil
										.getInstance(OrderClearingActivity.this)
										.reportClickEvent("A9-11-2");
								intoActivity(AddAddressActivity.class);
							}
						})
				.setPositiveButton(R.string.clearing_dialog_addnewaddress_neg,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								AgnesUtil
										.getInstance(OrderClearingActivity.this)
										.reportClickEvent("A9-11-1");
								dialog.dismiss();
							}
						});
		CustomAlertDialog dialog = addressBuilder.create();
		addressBuilder.setHideDialogTitle(true);

		// Showing a dialog on a finishing activity is skipped, since address callbacks can arrive
		// after the screen starts closing.
		if (this != null && !this.isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * validCode is "" on the first submit and the dialog's text on a retry. The coupon and
	 * gift-card list chosen so far go with the order.
	 */
	public void gotoSubmit(String validCode) {
		orderModel.getOrderSubmit(choiceGiftcard_couponBean,
				choseGiftCardList, validCode, new IBribery() {
					@Override
					public void goldData(Object successObj) {
						orderView.setSubmitBtnClick(false);

						GenerateOrderBean result = (GenerateOrderBean) successObj;
						// A non-zero amount due goes to PayTools with the order ID. An amount such
						// as "0.00" skips payment and opens PaySuccessActivity with the order ID
						// and amount.
						if (Maths.isNotZero(result.getOnAmount())) {
							PayTools.getOrderDetail(result.getOrderId(),
									OrderClearingActivity.this,
									1);
						} else {
							// goto payment result page directly
							Bundle bundle = new Bundle();
							bundle.putString("order_id", result.getOrderId());
							bundle.putString("on_amount",
									result.getOnAmount());
							Intent intent = new Intent();
							intent.putExtras(bundle);
							intent.setClass(OrderClearingActivity.this,
									PaySuccessActivity.class);
							startActivity(intent);
							// The screen is closed so Back from the success page does not return
							// to a placed order.
							finish(); // finish here
                        }
					}

					@Override
					public void shitData(Object failObj) {
						AgnesUtil.getInstance(OrderClearingActivity.this)
								.reportClickEvent("A9-12-1");
										
						GenerateOrderBean orderBean = (GenerateOrderBean) failObj;
						if (orderBean != null) {
							// Status 206002003 shows the message and resets every selection to its
							// default: coupon, address, speed-up, invoice, gift cards. It then
							// reloads happy beans and the whole cart through productType.
							if (206002003 == orderBean.getStatus()) {
								if(TextTools.isNotNULL(orderBean.getMessage())){
									orderView.setSumbitErrorInfo(orderBean.getMessage());
								}
								couponId = "";
								choiceGiftcard_couponBean = new OrderCouponBean();
								viewCartBean.orderCouponCashPrice = "0.00";
								addressId = "";
								isNeedSpeedup = "0";
								invoiceId = "";
								invoiceName = "";
								selfInput = getString(R.string.personal);
								cardNum = 0;
								cardCount = "0.00";
								viewCartBean.orderGiftcardPrice = "0.00";
								choseGiftCardList = new ArrayList<OrderGiftCardBean>();
								isChoseGiftCard = false;
								orderView.setGiftCardUseNumber(giftCardBean
										.getOrderGiftCardBeanList());
								String giftcard = Maths.add(viewCartBean
										.orderCouponCashPrice, viewCartBean
										.orderGiftcardPrice);
								getUseHappyBeans(viewCartBean.getSumPrice(),
										giftcard);
								orderView.switchOnOff(false);
								productType();
							} else if (206002004 == orderBean.getStatus()) {
								// Status 206002004 opens a verification dialog. Confirm calls
								// gotoSubmit again with the text entered there; cancel only closes
								// it.
								antiYellowCattleBuilder = new VerificationDialog.Builder(
										OrderClearingActivity.this);
								antiYellowCattleBuilder
								.setMessage(getString(R.string.prevent_scalpers_enter_verification_code))
										.setNegativeButton(
												getString(R.string.cancel),
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														dialog.dismiss();
													}
												})
										.setPositiveButton(
												getString(R.string.confirm),
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														gotoSubmit(antiYellowCattleBuilder
																	.getMessa());
													}
												});
								antiYellowCattleBuilder.create().show();
								
							}else if (206002005 == orderBean.getStatus()) {
								// Status 206002005 reuses the builder created for 206002004 to
								// show an error and refresh the code, so it relies on that earlier
								// response.
								antiYellowCattleBuilder.setMessag(getString(R.string.auth_code_error));
								antiYellowCattleBuilder.rerushCode();
							}else {
								if(TextTools.isNotNULL(orderBean.getMessage())){
									orderView.setSumbitErrorInfo(orderBean.getMessage());
								}
							}
						} 
						// Runs for every failure, including a null orderBean, so the submit button
						// state is restored.
						orderView.setSubmitBtnClick(true);
						super.shitData(failObj);
					}

				});
	}

	@Override
	public void isUseHappyBeansOnclick(boolean isUse) {
		// Using beans copies the money and available points into the cart. Not using them zeroes
		// both, then the total is recomputed.
		if (isUse) {
			AgnesUtil.getInstance(OrderClearingActivity.this).reportClickEvent(
					"A9-8-2");
			viewCartBean.orderHappyBeansPrice = happyBeans.getMoney();
			viewCartBean.orderHappyBeansNum = happyBeans.getAvailablePoint();
		} else {
			AgnesUtil.getInstance(OrderClearingActivity.this).reportClickEvent(
					"A9-8-3");
			viewCartBean.orderHappyBeansPrice = "0.00";
			viewCartBean.orderHappyBeansNum = "0";
		}
		isUseHappyBeans = isUse;
		orderView.setUseHappyBeansMoney(viewCartBean.orderHappyBeansPrice);
		aboutAllPrice();
	}

	@Override
	public void getInvoiceData(InvoiceInfoAdapter invoiceInfoAdapter) {
		invoiceInfoAdapter.setinvoiceList(invoiceList);
	}

	@Override
	public void getInvoice() {
		// Each entry's temp content is reset to its saved content, so edits not confirmed in the
		// invoice fragment are dropped.
		for (int i = 0; i < invoiceList.size(); i++) {
			invoiceList.get(i).setInvoiceTempContent(
					invoiceList.get(i).getInvoiceContent());
		}
	}
	
	@Override
	public boolean getCheckCoupon(String couponNo, String couponBatchId) {
		return true;
	}
	
	public void returnOrderRefush(){
		// 刷新地址列表然后，拿到的值，与给的值进行比较，然后显示在界面上
		choseSpeed = false;
		orderModel.getAddress(new IBribery() {
			@Override
			public void goldData(Object successObj) {
				addressList = (List<AddressManagementItem>) successObj;
				for (int i = 0; i < addressList.size(); i++) {
					AddressManagementItem addressBean = addressList.get(i);
					// Only the address whose ID equals editAddressId is re-selected. With no
					// match, the shown address and addressId keep their previous values.
					if (editAddressId.equals(addressBean.getAddressId())) {
						orderView.setAddressInfo(addressBean);
						addressId = addressBean.getAddressId();
						orderModel.setClidkedAddress(addressBean);
					}
				}
				// editAddressId is cleared so a later refresh does not match the same address
				// again.
				editAddressId = "";
				orderView.isGetAddressSuccess = true;
				requestAboutAddress();
			}

			@Override
			public void shitData(Object failObj) {
				super.shitData(failObj);
				String content = (String) failObj;
				if ("0".equals(content)) {
					newAddressDialog();
				}
				orderView.setSpeedUp(false);
				orderView.setAddressInfoEmpty();
				orderView.isGetAddressSuccess = false;

			}
		});
	}
}
