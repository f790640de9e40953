/*
 * Lists the gift cards available to an order so the user can choose which ones to apply, then
 * hands the choice back to the caller. initData reads the cards, cart, coupon and current
 * selection from the intent extras. Cards whose flag is set are passed to the list adapter as
 * already chosen, and the adapter also receives the info text view. A header shows the selected
 * count over the available count. The confirm button copies the adapter's count, amount text and
 * card list into the result.
 */
package com.letv.letvshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.component.lepulldownlistview.XListView;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.adapter.OrderGiftCardListAdapter;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.entity.OrderCouponBean;
import com.letv.letvshop.entity.OrderGiftCardBean;
import com.letv.letvshop.entity.ViewCartBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 礼品卡列表界面（减优惠）
 **/
public class OrderGiftCardActivity extends BaseActivity {

	@EAInjectView(id = R.id.order_giftcard_listview)
	private XListView orderGiftCardLv;
	/**
	 * Found in initData with findViewById rather than injected; its child views are looked up only
	 * when there are no cards.
	 */
	private LinearLayout emptyLy;
	private Button nulldata_btn;
	private TextView nulldata_text;
	private ImageView nulldata_image;
	/** 使用情况 */
	@EAInjectView(id = R.id.giftcard_info)
	private TextView giftCardInfoTv;
	/** 得到礼品卡列表 */
	private OrderGiftCardBean giftCardBean;
	/** 得到购物车信息(取得支付金额、优惠金额) */
	private ViewCartBean viewCartBean;
	/** 确定按钮 */
	@EAInjectView(id = R.id.giftcard_sure)
	private Button giftCardSureBtn;
	/** 限制张数的布局 */
	@EAInjectView(id = R.id.ordergiftcard_top_rl)
	private RelativeLayout topRL;
	/** 可用礼品卡张数，即「已选张数/可用张数」中的可用张数 */
	private String giftcardLimit = "0";
	/** 得到 已选中的礼品卡张数 「礼品卡张数：X 使用：Y元」 */
	private int cardNum;
	/** 传递购物车使用信息 「礼品卡张数：X 使用：Y元」 */
	private String cardCount;
	/** 适配器 */
	private OrderGiftCardListAdapter adapter;

	/** 优惠券信息 */
	private OrderCouponBean couponBean;

	@Override
	protected void setLayout() {
		setContentView(R.layout.layout_order_giftcard);
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {
		setTitle(R.string.my_giftcard_title);
		emptyLy = (LinearLayout) findViewById(R.id.empty_ly);
		// Pull to refresh and load more are both off, because the whole list comes from the
		// extras.
		orderGiftCardLv.setPullRefreshEnable(false);
		orderGiftCardLv.setPullLoadEnable(false);
		Bundle bundle = getIntent().getExtras();
		// Without extras nothing is set, and the info text stays as laid out.
		if (bundle != null) {
			// 得到 已选中的礼品卡张数 「礼品卡张数：X 使用：Y元」
			cardNum = bundle.getInt("num");
			// 得到购物车使用信息 「礼品卡张数：X 使用：Y元」
			cardCount = bundle.getString("count");
			giftCardBean = (OrderGiftCardBean) bundle.getSerializable("giftCardData");
			viewCartBean = (ViewCartBean) bundle.getSerializable("viewCartBean");
			couponBean = (OrderCouponBean) bundle.getSerializable("couponBean");
			// Both beans are needed. If either is missing, the list and empty view stay as laid
			// out, but the header below is still written with 0 as the available count.
			if (giftCardBean != null && viewCartBean != null) {
				List<OrderGiftCardBean> giftCardList = giftCardBean.getOrderGiftCardBeanList();
				if (giftCardList.size() > 0) {
					topRL.setVisibility(View.VISIBLE);
					giftcardLimit = giftCardList.size() + "";
					// Cards whose flag is set become the adapter's current selection.
					List<OrderGiftCardBean> choseGiftCardList = new ArrayList<OrderGiftCardBean>();
					if (giftCardBean.getOrderGiftCardBeanList() != null && giftCardList.size() > 0) {
						adapter = new OrderGiftCardListAdapter(this);
						adapter.setGiftCardList(couponBean, viewCartBean ,giftCardBean, giftCardInfoTv, cardNum, cardCount);
						for(int i = 0; i < giftCardBean.getOrderGiftCardBeanList().size(); i++){
							OrderGiftCardBean bean = giftCardList.get(i);
							if (bean.isFlag()) {
								choseGiftCardList.add(bean);
							}
						}
						adapter.setChoiceGiftCardList(choseGiftCardList);
						orderGiftCardLv.setAdapter(adapter);
					}
					emptyLy.setVisibility(View.GONE);
					orderGiftCardLv.setVisibility(View.VISIBLE);
				} else {
					nulldata_btn = (Button) emptyLy.findViewById(R.id.nulldata_btn);
					nulldata_text = (TextView) emptyLy.findViewById(R.id.nulldata_text);
					nulldata_image = (ImageView) emptyLy.findViewById(R.id.nulldata_image);
					nulldata_image.setBackgroundResource(R.drawable.giftcard_nodata);
					nulldata_text.setText(getString(R.string.my_giftcard_nouseinfo));
					emptyLy.setVisibility(View.VISIBLE);
					orderGiftCardLv.setVisibility(View.GONE);
					nulldata_btn.setVisibility(View.GONE);
				}
			}
			// Example: cardNum 2 with five cards gives "2/5".
			String giftCardLimit = cardNum + "/" + giftcardLimit;
			setChoiceInfo(giftCardLimit, cardCount);
		}
	}

	private void setChoiceInfo(String giftCardLimit, String giftCardCount) {
		// The format string receives the amount text passed in as giftCardCount.
		String countString = AppApplication.getContext().getString(R.string.order_giftcard_usecount);
		String count = String.format(countString, giftCardCount);
		String chocieinfo = getString(R.string.order_giftcard_limit) + giftCardLimit + count;
		Spannable wordToSpan = new SpannableString(chocieinfo);
		// The red span starts at index 3 and is as long as giftCardLimit, so for "2/5" it covers
		// indices 3 to 5. It lines up with the count only if the label text is three characters
		// long.
		wordToSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_D8)), 3, giftCardLimit.length() + 3,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		giftCardInfoTv.setText(wordToSpan);
	}

	@Override
	protected void setListener() {

		giftCardSureBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without an adapter (no cards or missing extras), the screen closes without
				// setting a result.
				if (adapter != null) {
					cardNum = adapter.getCardNum();
					cardCount = adapter.getCardCount();
					Intent intent = new Intent();
					intent.putExtra("cardNum", cardNum);
					intent.putExtra("cardCount", cardCount);
					// Cast so the list is stored as a Serializable extra; result code 1 goes back
					// with the count and amount.
					intent.putExtra("list", (Serializable)adapter.getOrderGiftCardBeanList());
					setResult(1, intent);
				}
				finish();
			}
		});
	}

}
