/*
 * Shows a buyer's gift cards for an order and lets the user pick or drop cards, and the server
 * must confirm each pick before it counts. setGiftCardList loads the cards, the pick limit and the
 * current count and total, then writes a "picked/all" summary into a TextView that the caller
 * supplies. A tap on a row changes the chosen list at once, and getGiftCardList then posts the
 * coupon, the chosen cards and the cart products. giftCardParserJson reads the reply and either
 * confirms the change (flag, count, per-card deductions, total) or undoes it. The count, the
 * chosen list, each card's flag and choseSelected are shared by these callbacks, and building a
 * request needs the coupon and cart that setGiftCardList stores.
 */
package com.letv.letvshop.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.android.framework.EAApplication;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.command.ParserOrderChoiceGiftCard;
import com.letv.letvshop.entity.ChoseGiftCardBean;
import com.letv.letvshop.entity.OrderCouponBean;
import com.letv.letvshop.entity.OrderGiftCardBean;
import com.letv.letvshop.entity.ViewCartBean;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.util.ErrorCodeUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.widgets.PromptManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼品卡优惠列表
 */
public class OrderGiftCardListAdapter extends BaseAdapter {
	/**
	 * Every card shown, replaced as a whole by setGiftCardList; a card's flag is set only after
	 * the server confirms the pick.
	 */
	private List<OrderGiftCardBean> orderGiftCardBeanList = new ArrayList<OrderGiftCardBean>();
	/**
	 * Cards sent to the server as chosen; a tap changes this list before the reply arrives, so for
	 * a while it can hold a change the server has not confirmed.
	 */
	private List<OrderGiftCardBean> choseGiftCardList = new ArrayList<OrderGiftCardBean>(); // 选中礼品卡列表
	/**
	 * Per-card amounts from the last reply with status 200, matched to chosen cards by card
	 * number.
	 */
	private List<ChoseGiftCardBean> giftcardList = new ArrayList<ChoseGiftCardBean>(); // 礼品卡使用数量列表
	private LayoutInflater giftCardInflater; // 布局加载器
	private TextView choiceInfoTv; // 选择优惠信息

	private Context context;
	/**
	 * Confirmed picks; each confirmed reply moves it by one, and it is shown as the left side of
	 * the summary.
	 */
	private int choiceGiftCard = 0; // 已选礼品卡数量
	/**
	 * Upper bound on picks; a confirmed pick that pushes the count above it is undone in the reply
	 * handler.
	 */
	private int giftCardNum; // 可选礼品卡数量
	/**
	 * Sum of deductions as a decimal string, reset to "0.00" and rebuilt after each confirmed
	 * change.
	 */
	private String giftCardCount = "0.00"; // 礼品卡抵扣总金额
	private int giftCardallNum; // 礼品卡总数量
	/**
	 * Client of the latest request; a new one replaces it on every tap.
	 */
	LetvShopAcyncHttpClient giftCardListClient; // 礼品卡列表获取
	private String cardNo = ""; // 卡号
	/**
	 * Direction of the current tap, true for a pick and false for a drop; the reply handler and
	 * rollBackChoice read it.
	 */
	private boolean choseSelected = false; // 选中态

	/**
	 * couponBean and viewCartBean come from setGiftCardList and feed the request body.
	 */
	private OrderCouponBean couponBean;
	private List<ViewCartBean> productList;
	private ViewCartBean viewCartBean;
	JSONArray couponArray = null;
	/**
	 * Rebuilt by mosaicProductList for each request; couponProductInfo appends to whatever array
	 * this field holds.
	 */
	JSONArray productArray = null;
	/**
	 * Rebuilt by mosaicCardArray for each request; CardInfo appends to it.
	 */
	private JSONArray cardArray = null;

	public OrderGiftCardListAdapter(Context context) {
		this.context = context;
		giftCardInflater = LayoutInflater.from(context);
	}

	/**
	 * 得到礼品卡优惠列表数据
	 * 
	 * @param orderGiftCardBean
	 *            礼品卡列表数据
	 */
	public void setGiftCardList(OrderCouponBean couponBean,
			ViewCartBean viewCartBean, OrderGiftCardBean orderGiftCardBean,
			TextView choiceInfoTv, int cardNum, String giftCardCount) {
		this.orderGiftCardBeanList = orderGiftCardBean
				.getOrderGiftCardBeanList();
		this.choiceInfoTv = choiceInfoTv;
		this.viewCartBean = viewCartBean;
		this.couponBean = couponBean;
		choiceGiftCard = cardNum;
		this.giftCardCount = giftCardCount;
		// Integer.parseInt throws NumberFormatException unless the limit string is a plain
		// integer.
		giftCardNum = Integer.parseInt(orderGiftCardBean.getGiftCardLimit());
		giftCardallNum = orderGiftCardBeanList.size();

		// For example, 1 confirmed pick among 4 cards gives "1/4".
		String giftCardLimit = choiceGiftCard + "/" + giftCardallNum;
		setChoiceInfo(giftCardLimit, giftCardCount);
		this.notifyDataSetChanged();
	}

	/**
	 * 设置选择优惠信息
	 * 
	 * @param size
	 *            选择张数
	 * @param totalAmount
	 *            优惠总金额
	 */
	private void setChoiceInfo(String size, String totalAmount) {
		String countString = AppApplication.getContext().getString(
				R.string.order_giftcard_usecount);
		String count = String.format(countString, totalAmount);
		String chocieinfo = context.getString(R.string.order_giftcard_limit)
				+ size + count;
		Spannable wordToSpan = new SpannableString(chocieinfo);
		// The red span runs from offset 3 to 3 + size.length(), so "1/4" colours offsets 3 to 6;
		// it falls on the size text only when the order_giftcard_limit string is three characters
		// long.
		wordToSpan.setSpan(
				new ForegroundColorSpan(context.getResources().getColor(
						R.color.red_D8)), 3, 3 + size.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		choiceInfoTv.setText(wordToSpan);
	}

	/**
	 * 选中的礼品卡列表
	 * 
	 * @param choseGiftCardBeanList
	 */
	public void setChoiceGiftCardList(
			List<OrderGiftCardBean> choseGiftCardBeanList) {
		this.choseGiftCardList = choseGiftCardBeanList;
	}

	@Override
	public int getCount() {
		return orderGiftCardBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return orderGiftCardBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final GiftCardViewHolder giftCardViewHolder;
		// A new row is inflated once and its holder is stored in the tag, so recycled rows skip
		// the findViewById lookups.
		if (convertView == null) {
			convertView = giftCardInflater.inflate(R.layout.my_giftcard_item,
					null);
			giftCardViewHolder = new GiftCardViewHolder(convertView);
			convertView.setTag(giftCardViewHolder);
		} else {
			giftCardViewHolder = (GiftCardViewHolder) convertView.getTag();
		}
		final OrderGiftCardBean orderGiftCardBean = orderGiftCardBeanList
				.get(position);

		giftCardViewHolder.cardPrice.setText(orderGiftCardBean.getLaveAmount()); // 卡余额
		giftCardViewHolder.cardName.setVisibility(View.INVISIBLE); // 卡名称
		giftCardViewHolder.cardDetucaiton.setText(orderGiftCardBean
				.getUsedAmount()); // 已消费
		giftCardViewHolder.cardDenomination.setText(context
				.getString(R.string.my_giftcard_icon)
				+ orderGiftCardBean.getCardcash()); // 卡面值
		giftCardViewHolder.cardDate.setText(orderGiftCardBean
				.getUseStartDate()
				+ context.getString(R.string.my_giftcard_dateicon)
				+ orderGiftCardBean.getUseEndDate()); // 使用期限

		giftCardViewHolder.choice_giftCardBtn.setVisibility(View.VISIBLE); // 选择按钮
		// A count of zero or less means no pick is confirmed, so drawing any row then empties the
		// chosen list and clears every card's flag.
		if (choiceGiftCard <= 0) {
			choseGiftCardList.clear();
			for (int j = 0; j < orderGiftCardBeanList.size(); j++) {
				orderGiftCardBeanList.get(j).setIsFlag(false);
			}
		}

		// Each pass reads the flag of this row's card, so the button's selected state and the
		// deduction row show only confirmed picks.
		for (int i = 0; i < orderGiftCardBeanList.size(); i++) {
			if (orderGiftCardBeanList.get(position).isFlag()) {
				giftCardViewHolder.choice_giftCardBtn.setSelected(true);
				giftCardViewHolder.cardDeductionLy.setVisibility(View.VISIBLE); // 抵扣金额
			} else {
				giftCardViewHolder.choice_giftCardBtn.setSelected(false);
				giftCardViewHolder.cardDeductionLy.setVisibility(View.GONE); // 抵扣金额
			}
		}

		// When a chosen card has the same number as this row, a non-zero deduction is shown; a
		// zero deduction takes the card out of the chosen list and clears its flag.
		for (int i = 0; i < choseGiftCardList.size(); i++) {
			OrderGiftCardBean bean = choseGiftCardList.get(i);
			if (orderGiftCardBean.getCardNo().equals(bean.getCardNo())) {
				if (Maths.isNotZero(bean.getDeductionPrice())) {
					giftCardViewHolder.cardDeductionTv.setText(bean
							.getDeductionPrice());
				} else {
					choseGiftCardList.remove(orderGiftCardBeanList
							.get(position));
					orderGiftCardBean.setIsFlag(false);
				}
			}
		}

		giftCardViewHolder.itemRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the selection list and choseSelected change here; the count and the item
				// flag change only after the server replies with status 200, and a reply with
				// another status puts the list back as it was.
				if (orderGiftCardBeanList.get(position).isFlag()) {
					choseSelected = false;
					choseGiftCardList.remove(orderGiftCardBeanList
							.get(position));
				} else {
					choseSelected = true;
					choseGiftCardList.add(orderGiftCardBeanList.get(position));
					cardNo = orderGiftCardBeanList.get(position).getCardNo();
				}
				getGiftCardList(position, giftCardViewHolder);
			}
		});
		return convertView;
	}

	/**
	 * Views of one row, looked up once when the row is inflated and reused through the row's tag.
	 */
	public class GiftCardViewHolder {
		private RelativeLayout itemRl;
		private TextView cardPrice; // 卡余额
		private TextView cardName; // 卡名称
		private TextView cardDetucaiton; // 已消费
		private TextView cardDenomination; // 卡面值
		private TextView cardDate; // 使用期限
		private Button choice_giftCardBtn; // 选择按钮
		private LinearLayout cardDeductionLy; // 抵扣信息
		private TextView cardDeductionTv; // 抵扣金额

		public GiftCardViewHolder(View view) {
			itemRl = (RelativeLayout) view.findViewById(R.id.order_giftcard_item);
			cardPrice = (TextView) view.findViewById(R.id.card_price);
			cardName = (TextView) view.findViewById(R.id.card_productname);
			cardDetucaiton = (TextView) view.findViewById(R.id.card_deduction);
			cardDenomination = (TextView) view
					.findViewById(R.id.card_denomination);
			cardDate = (TextView) view.findViewById(R.id.card_date);
			choice_giftCardBtn = (Button) view
					.findViewById(R.id.choose_giftcard);
			cardDeductionLy = (LinearLayout) view.findViewById(R.id.card_deduction_layout);
			cardDeductionTv = (TextView) view.findViewById(R.id.card_deduction_price);
		}
	}

	/**
	 * 获取已选礼品卡数量
	 * 
	 * @return
	 */
	public int getCardNum() {
		return choiceGiftCard;
	}

	public String getCardCount() {
		return giftCardCount;
	}

	/**
	 * Returns only the chosen cards, and that can include a pick still waiting for its reply.
	 */
	public List<OrderGiftCardBean> getOrderGiftCardBeanList() {
		return choseGiftCardList;
	}

	/**
	 * 获取选择优惠券JSON
	 * 
	 * @return
	 */
	private JSONArray couponJson() {
		// Holds at most one entry, the order coupon, added only when its card number passes
		// TextTools.isNotNULL; otherwise the array is sent empty.
		couponArray = new JSONArray();
		if (TextTools.isNotNULL(couponBean.getCardNo())) {
			JSONObject couponObject = new JSONObject();
			try {
				couponObject.put("cardNo", couponBean.getCardNo());
				couponObject.put("couponBatchId",
						couponBean.getCouponBatchId());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			couponArray.put(couponObject);
		}
		return couponArray;
	}

	/**
	 * 拼接产品参数
	 * 
	 * @return
	 */
	private JSONArray mosaicProductList() {
		// Builds one entry per sellable line, and the product type decides which fields fill it.
		productArray = new JSONArray();
		productList = viewCartBean.getProductList();
		for (int i = 0; i < productList.size(); i++) {
			ViewCartBean product = productList.get(i);
			// For type "3", each follow item becomes its own entry. productNum is Maths.multiply
			// of the item's follow-buy count and the suite's purchase count, suiteNo is the suite
			// number and selectNo is the suite's pid. A type "3" product with no follow items adds
			// no entry.
			if ("3".equals(product.getProductType())) {
				List<ViewCartBean> followSkuList = product
						.getFollowProductList();
				if (followSkuList != null && followSkuList.size() > 0) {
					for (int j = 0; j < followSkuList.size(); j++) {
						JSONObject followObject = new JSONObject();
						ViewCartBean followSkuBean = followSkuList.get(j);
						String productNum = Maths.multiply(
								followSkuBean.getFollowbuyNum(),
								product.getPurchaseCount());
						couponProductInfo(followObject,
								followSkuBean.getFollowskuNo(),
								followSkuBean.getFollowspuNo(),
								followSkuBean.getFollowCategoryOne(),
								followSkuBean.getFollowCategoryTwo(),
								followSkuBean.getFollowCategoryThree(),
								productNum, product.getSuiteNo(),
								product.getPid(), followSkuBean.getFollowprice(),
								"", "");
					}
				}
			} else if ("8".equals(product.getProductType())) {
				// Type "8" sends its pid as skuNo and is the only case that carries a movie id and
				// name.
				JSONObject ticketObject = new JSONObject();
				couponProductInfo(ticketObject, product.getPid(),
						product.getSpuNo(), product.getCategoryOne(),
						product.getCategoryTwo(), product.getCategoryThree(),
						product.getPurchaseCount(), "", "",
						product.getFinalPrice(), product.getMovieId(),
						product.getMovieName());
			} else {
				// Any other type sends its own skuNo with empty suite and select numbers.
				JSONObject singleObject = new JSONObject();
				couponProductInfo(singleObject, product.getSkuNo(),
						product.getSpuNo(), product.getCategoryOne(),
						product.getCategoryTwo(), product.getCategoryThree(),
						product.getPurchaseCount(), "", "",
						product.getFinalPrice(), "", "");
			}
		}
		return productArray;
	}

	/**
	 * 获取产品优惠券需要信息
	 * 
	 * @param couponProduct
	 * @param skuNo
	 * @param spuNo
	 * @param category1
	 * @param category2
	 * @param category3
	 * @param productNum
	 * @param selectNo
	 */
	private void couponProductInfo(JSONObject couponProduct, String skuNo,
			String spuNo, String category1, String category2, String category3,
			String productNum, String suiteNo, String selectNo, String price,
			String movieId, String movieName) {
		// Appends to productArray instead of returning a value, so mosaicProductList must create
		// that array first; if a put fails, the error is printed and this product is left out.
		try {
			couponProduct.put("skuNo", skuNo);
			couponProduct.put("spuNo", spuNo);
			couponProduct.put("category1", category1);
			couponProduct.put("category2", category2);
			couponProduct.put("category3", category3);
			couponProduct.put("productNum", productNum);
			couponProduct.put("selectNo", selectNo);
			couponProduct.put("suiteNo", suiteNo);
			couponProduct.put("price", price);
			couponProduct.put("movieId", movieId);
			couponProduct.put("movieName", movieName);
			productArray.put(couponProduct);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * 封装礼品卡JSON
	 * 
	 * @return
	 */
	private JSONArray mosaicCardArray() {
		// One object per chosen card, in list order, so the request reflects the tap made just
		// before it.
		cardArray = new JSONArray();
		for (int i = 0; i < choseGiftCardList.size(); i++) {
			JSONObject cardJson = new JSONObject();
			CardInfo(cardJson, choseGiftCardList.get(i));
		}
		return cardArray;
	}

	
	private void CardInfo(JSONObject giftCardJson,
			OrderGiftCardBean orderGiftCardBean) {
		try {
			giftCardJson.put("cardNo", orderGiftCardBean.getCardNo());
			// The card's batch id goes under the same "couponBatchId" key that couponJson uses for
			// the coupon.
			giftCardJson.put("couponBatchId", orderGiftCardBean.getCardBatchId());
			cardArray.put(giftCardJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 调用礼品卡列表接口
	 * 
	 * @param index
	 */
	public void getGiftCardList(final int index,
			final GiftCardViewHolder giftCardViewHolder) {
		// A snapshot of the tap direction is handed to the reply handler, so the reply is handled
		// for the tap that sent it even if choseSelected changes meanwhile.
		final boolean selected = choseSelected;
		PromptManager.getInstance(context).showProgressDialog();
		// giftCardParserJson decrypts the reply through whatever client this field holds when the
		// reply arrives.
		giftCardListClient = new LetvShopAcyncHttpClient(
				CookieUtil.getuCookie(), true, 27);
		Map<String, String> bodyParams = giftCardListClient.getEncryBodyMap();
		Map<String, JSONArray> bodyParamJsonArray = giftCardListClient.getEncryBodyArrays();
		bodyParams.put("channel", AppApplication.ORDER_WAY);
		bodyParams.put("paidAmount", "0");
		bodyParamJsonArray.put("couponList", couponJson());
		// The chosen list already carries the tapped change, so the server prices the choice as it
		// will be after the tap.
		bodyParamJsonArray.put("giftCardList", mosaicCardArray());
		bodyParamJsonArray.put("productList", mosaicProductList());
		giftCardListClient.postMethod(
				"https://coupon-api.shop.example/api/query/refreshCard.json",
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						giftCardParserJson(content, index, giftCardViewHolder, selected);
						super.onSuccess(content);
					}

					@Override
					public void onFailure(Throwable error) {
						// Here the reply never reaches giftCardParserJson, so only the dialog
						// opened above is closed.
						PromptManager.getInstance(context)
								.closeProgressDialog();
						super.onFailure(error);
					}
				});
	}

	/**
	 * Undoes the change onClick made: a pick is removed again, and a drop puts the card back
	 * unless it is already there. It reads choseSelected, which the reply handler first resets
	 * from the tap's snapshot.
	 */
	private void rollBackChoice(int index) {
		OrderGiftCardBean bean = orderGiftCardBeanList.get(index);
		if (choseSelected) {
			choseGiftCardList.remove(bean);
		} else if (!choseGiftCardList.contains(bean)) {
			choseGiftCardList.add(bean);
		}
	}

	/**
	 * Decrypts the reply and runs it through the parser command, which yields a ChoseGiftCardBean;
	 * the command is registered again on every call before it runs.
	 */
	private void giftCardParserJson(final String strJson, final int index,
			final GiftCardViewHolder giftCardViewHolder, final boolean selected) {
		((EAApplication) context.getApplicationContext()).registerCommand(
				"ParserOrderChoiceGiftCard",
				ParserOrderChoiceGiftCard.class);
		EARequest request = new EARequest();
		request.setData(giftCardListClient.getDecrypt(strJson));
		((EAApplication) context.getApplicationContext()).doCommand(
				"ParserOrderChoiceGiftCard", request,
				new EAIResponseListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(EAResponse response) {
						// handled as the tap that sent it chose or dropped its card
						choseSelected = selected;
						PromptManager.getInstance(context)
								.closeProgressDialog();
						ChoseGiftCardBean choseGiftCardBean = (ChoseGiftCardBean) response
								.getData();
						int status = choseGiftCardBean.getStatus();
						// Only a 200 status can change the count and the flags; any other status
						// leads to rollBackChoice.
						if (status == 200) {
							giftcardList = choseGiftCardBean.getGiftCardList();
							for (int i = 0; i < giftcardList.size(); i++) {
								ChoseGiftCardBean bean = giftcardList.get(i);
								// If a pick makes any card in the reply deduct zero, the clicked
								// card is dropped and the count and flags stay untouched; a
								// deselect goes on to the normal handling below.
								if (choseSelected && !Maths.isNotZero(bean.getUseAmount())) {
									choseGiftCardList
											.remove(orderGiftCardBeanList
													.get(index));
									CommonUtil
											.showToast(
													context,
													context.getString(R.string.order_giftcard_limit_price));
									notifyDataSetChanged();
									return;
								}
							}

							// The confirmed count and the card's flag change only at this point,
							// one step in the tap's direction.
							if (choseSelected) {
								choiceGiftCard++;
								orderGiftCardBeanList.get(index)
										.setIsFlag(true);
							} else {
								choiceGiftCard--;
								orderGiftCardBeanList.get(index)
										.setIsFlag(false);
								giftCardViewHolder.cardDeductionLy.setVisibility(View.GONE);
							}

							// Example: with a limit of 2 and a count of 2, a pick raises the count
							// to 3, so it drops back to 2, the card leaves the chosen list and
							// loses its flag, and a toast names the limit; giftCardCount and the
							// summary keep their earlier values.
							if (choiceGiftCard > giftCardNum) {
								choiceGiftCard--;
								choseGiftCardList.remove(orderGiftCardBeanList
										.get(index));
								orderGiftCardBeanList.get(index)
										.setIsFlag(false);
								giftCardViewHolder.cardDeductionLy.setVisibility(View.GONE);
								CommonUtil
										.showToast(
												context,
												context.getString(R.string.order_giftcard_canUse)
														+ giftCardNum
														+ context
																.getString(R.string.order_giftcard_canUseend));
								notifyDataSetChanged();
							} else {
								// The total is rebuilt from scratch. Each chosen card takes its
								// deduction from the reply entry with the same card number, and
								// that amount is added with Maths.add, so cards with amounts 30.00
								// and 20.00 are both summed into giftCardCount; a chosen card
								// missing from the reply adds nothing.
								giftCardCount = "0.00";
								for (int i = 0; i < choseGiftCardList.size(); i++) {
									OrderGiftCardBean orderBean = choseGiftCardList
											.get(i);
									for (int j = 0; j < giftcardList.size(); j++) {
										ChoseGiftCardBean bean = giftcardList
												.get(j);
										if (orderBean.getCardNo().equals(
												bean.getCardNo())) {
											orderBean.setDeductionPrice(bean
													.getUseAmount());

											giftCardCount = Maths.add(
													giftCardCount,
													bean.getUseAmount());
										}
									}
								}

								String giftCardLimit = choiceGiftCard + "/"
										+ giftCardallNum;
								setChoiceInfo(giftCardLimit, giftCardCount);
								notifyDataSetChanged();
							}
						} else {
							// The tap is undone and a toast shows the message ErrorCodeUtil gives
							// for this status, using the reply's own message as input.
							rollBackChoice(index);
							CommonUtil.showToast(
									context,
									new ErrorCodeUtil().getMessage(status,
											choseGiftCardBean.getMessage()));
						}
					}

					@Override
					public void onRuning(EAResponse response) {
					}

					@Override
					public void onFinish() {
					}

					// When parsing fails, the dialog is closed and the count, the flags and the
					// summary stay as they were.
					@Override
					public void onFailure(EAResponse response) {
						PromptManager.getInstance(context)
								.closeProgressDialog();
					}
				}, false, false);
	}

}
