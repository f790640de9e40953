/*
 * Shows an order's gift cards in two swipeable tabs, usable and not usable, lets the user tick
 * usable cards, and returns the choice to the caller as an activity result. Card data comes from
 * the launching bundle, or, when the bundle carries a "key", from CleaningHttp through the gift
 * callback that dataListener installs. setLayout reads the bundle first and then builds
 * CouponListAdapter, whose constructor makes one ListView page and one CleaningGiftAdapter per
 * tab. Each tap on a usable card sends the picked set to the server, and the reply either
 * recomputes the total and count or rolls the tap back. The submit button returns the usable list,
 * the picked cards and the total.
 */
package com.letv.letvshop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.component.viewpagerindicator.TabPageIndicator;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.adapter.CleaningGiftAdapter;
import com.letv.letvshop.bean.entity.CouponGiftBean;
import com.letv.letvshop.bean.entity.OrderProductBean;
import com.letv.letvshop.entity.HappyBeans;
import com.letv.letvshop.entity.OrderCouponBean;
import com.letv.letvshop.entity.OrderGiftCardBean;
import com.letv.letvshop.listener.CleaningListener;
import com.letv.letvshop.listener.CouponGiftListener;
import com.letv.letvshop.listener.WelfareListener;
import com.letv.letvshop.util.AboutJump;
import com.letv.letvshop.util.CleaningHttp;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.TextTools;

import java.util.ArrayList;

/**
 * 结算-礼品卡列表
 */
public class CleaningGiftActivty extends BaseActivity{
    
    @EAInjectView(id = R.id.coupon_layout_indicator)
    private TabPageIndicator indicator;
    @EAInjectView(id = R.id.coupon_layout_viewPager)
    private ViewPager viewPager;
    @EAInjectView(id=R.id.goto_bindcoupon)
    private TextView goto_bindcoupon;
    @EAInjectView(id=R.id.bindcoupon_ly)
    private LinearLayout bindcoupon_ly;
    /**
     * Pager adapter built in setLayout; it is also the indicator's page listener, and the gift
     * callback calls its isShowCount after a key-mode load.
     */
    private CouponListAdapter adater;
    /**
     * 存储显示listView的数组
     */
    private ArrayList<View> layouts = new ArrayList<View>();
    /**
     * 存储listview的空布局
     */
    private  ArrayList<View> listNoData = new ArrayList<View>();
    /**
     * 可用的数据
     */
    private ArrayList<OrderGiftCardBean> availableCouponList = new ArrayList<OrderGiftCardBean>();
    /**
     * 不可用的数据
     */
    private ArrayList<OrderGiftCardBean> unavailableCouponList = new ArrayList<OrderGiftCardBean>();
    
    /**
     * Coupons already applied to the order, read from the bundle and sent with every selection
     * request when there is no key.
     */
    private ArrayList<OrderCouponBean> tempCouponList = new ArrayList<OrderCouponBean>();   
    
    /**
     * Cards picked so far: rebuilt by init from the flagged cards, changed on each tap, sent with
     * each selection request and returned under "listChoice" on submit.
     */
    private ArrayList<OrderGiftCardBean> tempGiftList = new ArrayList<OrderGiftCardBean>();  
    
    /**
     * Filled by CouponListAdapter's constructor in tab order, so index 0 is the usable tab and
     * index 1 the unusable one; callbacks reach the lists through these indexes.
     */
    private ArrayList<CleaningGiftAdapter> adapters = new ArrayList<CleaningGiftAdapter>();
    /**
     * Holds the gift card limit; set from the bundle, or replaced by each gift callback when the
     * lists come from the server.
     */
    private OrderGiftCardBean orderGiftCardBean;
    /**
     * Code passed to setResult on submit; inside onActivityResult the parameter of the same name
     * hides this field.
     */
    public static int resultCode = 300;
    private Button submit;
    /**剩余支付金额*/
    private String leftAmount;
    private String selectGiftCardNo;
    /**优惠券响应金额*/
    private String discountAmount;
    /** ordrId */
    private String orderid;
    /**
     * Order products handed to CleaningHttp.getInstance for requests made without a key.
     */
    private ArrayList<OrderProductBean> list = new ArrayList<OrderProductBean>();
    private  double payAmount;
    /**
     * When not empty the screen runs in key mode: the lists are fetched with this key instead of
     * being read from the bundle.
     */
    private String key;
    private RelativeLayout choice_layout;
    private TextView choice,count,discoun;
    /**当前选中的礼品卡张数*/
    private int countNum = 0;
    /**
     * Sum of the used amounts of the picked cards, shown in the discount label and returned under
     * "price".
     */
    private double price = 0.00;
    /**
     * Copy of price taken before a reply recomputes it, so a pick over the card limit can put the
     * old total back.
     */
    private double tempPrice = 0.00;
    /**已经选中的数据集合*/
    private ArrayList<String> listChoice = new ArrayList<String>();
    /**存储活动传过来的礼品卡数据*/
    private ArrayList<OrderGiftCardBean> lastListChoice = new ArrayList<OrderGiftCardBean>();
    
	@Override
	protected void setLayout() {
        // The labels and the submit button are looked up before the pager adapter is built,
        // because its constructor calls isShowCount and binds submit.
        setContentView(R.layout.coupon_layout);
        choice_layout = (RelativeLayout)findViewById(R.id.giftcard_info_choice_layout);
        choice = (TextView)findViewById(R.id.giftcard_info_choice);
        count = (TextView)findViewById(R.id.giftcard_info_count);
        discoun = (TextView)findViewById(R.id.giftcard_info_discount);
        submit = (Button)findViewById(R.id.giftcard_sure);
	    Bundle bundle = getBundle();
		if (bundle!=null) {
            // Key mode keeps only the key, the preselected card number and the cards chosen
            // earlier; everything else arrives with the server reply.
            if (TextTools.isNotNULL(bundle.getString("key"))) {
                key = bundle.getString("key");
                selectGiftCardNo = bundle.getString("selectGiftCardNo");
                //获取活动过来的礼品卡参数
                lastListChoice = (ArrayList<OrderGiftCardBean>)bundle.getSerializable("listChoice");
            }else {
                 orderGiftCardBean =(OrderGiftCardBean)bundle.getSerializable("orderGiftCardBean");
                 // Each list is replaced only when the bean and that list exist; otherwise the
                 // empty list from the field initializer stays.
                 if (orderGiftCardBean!=null&&orderGiftCardBean.getOrderGiftCardBeanList()!=null) {
                     availableCouponList = orderGiftCardBean.getOrderGiftCardBeanList();
                 }
                 if (orderGiftCardBean!=null&&orderGiftCardBean.getOrderNouseGiftCardBeanList()!=null) {
                     unavailableCouponList = orderGiftCardBean.getOrderNouseGiftCardBeanList();
                 }
                 list = (ArrayList<OrderProductBean>)bundle.getSerializable("productList");
                 leftAmount = bundle.getString("leftAmount");
                 tempCouponList = (ArrayList<OrderCouponBean>)bundle.getSerializable("tempCouponList");
                 discountAmount = bundle.getString("discountAmount");
                 orderid = bundle.getString("orderid");
                 // The pay amount is rounded by Maths.doubleFormat, with 0.00 when the bundle has
                 // none.
                 payAmount = Maths.doubleFormat(bundle.getDouble("payAmount", 0.00));
                 // Runs after both lists are set, so the count and total labels reflect the cards
                 // already flagged in the bundle.
                 init(availableCouponList);
            }
        }
		// Built after the bundle is read so each page adapter receives the lists; in key mode they
		// are still empty, so both empty views show until the gift callback fills them.
		adater = new CouponListAdapter(this);
		viewPager.setAdapter(adater);
		indicator.setViewPager(viewPager);
		indicator.setOnPageChangeListener(adater);
	}

	@Override
	protected void initView() {
		goto_bindcoupon.setText(getString(R.string.bind_giftcard_title));
		bindcoupon_ly.setVisibility(View.GONE);
	}

	@Override
	protected void initData() {
		titleUtil.setTitle(getString(R.string.orders_gift));
		// Only key mode fetches here; the reply reaches the gift callback set by dataListener,
		// which fills both tabs.
		if (TextTools.isNotNULL(key)) {
            CleaningHttp cleaningHttp = CleaningHttp.getInstance(this);//活动过来的url请求
            dataListener(cleaningHttp);//以礼品卡为切入点的url
            cleaningHttp.getGiftCardList(key,selectGiftCardNo);
        }
		
	}

	/**
	 * Rebuilds tempGiftList, countNum and price from the cards whose flag is set, then writes
	 * count and total to the labels. Example: three cards with two flagged, used amounts "30.00"
	 * and "20.50", give countNum 2 and price 50.5; a flagged card with no used amount is counted
	 * and kept but adds nothing.
	 */
	private void init(ArrayList<OrderGiftCardBean> availableCouponList) {
	    tempGiftList.clear();
	    countNum=0;
	    price = 0;
        for (int i = 0; i < availableCouponList.size(); i++) {
            if (availableCouponList.get(i).isFlag()) {
                tempGiftList.add(availableCouponList.get(i));
                countNum++;
                if (TextTools.isNotNULL(availableCouponList.get(i).getUsedAmount())) {
                    price += Maths.doubleFormat(Double.valueOf(availableCouponList.get(i).getUsedAmount()));//默认传过来的数据就是有效选中集合
                }
                
            }
        }
        choice.setText(""+countNum);
        discoun.setText(getString(R.string.order_detail_giftcard_usecount, Maths.doubleStrFormat(""+price)));
    }

    @Override
	protected void setListener() {
		// The bind link opens BindCardActivity; a matching result code brings the user back
		// through onActivityResult with a fresh list.
		goto_bindcoupon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new AboutJump(CleaningGiftActivty.this).intoActivity(BindCardActivity.class);
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // On the bind result code the card list is fetched again for the remaining amount, and the
	    // reply goes to the gift callback, which replaces both lists.
	    if (resultCode==BindCouponActivity.resultCode) {
	        CleaningHttp cleaningHttp = CleaningHttp.getInstance(this,list);
            dataListener(cleaningHttp);
            cleaningHttp.getGiftCardList(leftAmount);
        }
	    super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Serves the two prebuilt pages to the ViewPager and, as page listener, shows the choice bar
	 * only on the usable tab.
	 */
	class CouponListAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener{
		Context context;
		/**
		 * Title order matches page order: index 0 usable, index 1 not usable.
		 */
		String[] titles = {getString(R.string.coupon_shiyong),getString(R.string.order_coupon_nocanuse)};
	    public CouponListAdapter(Context context) {
	        // One pass per title inflates a page, wires its list, adapter and empty view, and
	        // appends them to layouts, listNoData and adapters at the same index.
	        for (int i = 0; i < titles.length; i++) {
                LinearLayout emptyLayout = (LinearLayout) View.inflate(CleaningGiftActivty.this,	R.layout.layout_xlistview_emptyview,null);
                ListView orderListView = (ListView)emptyLayout.findViewById(R.id.order_listview2);
                View emptyView = emptyLayout.findViewById(R.id.empty_ly);
                Button nulldata_btn = (Button)emptyView.findViewById(R.id.nulldata_btn);
                TextView nulldata_text = (TextView)emptyView.findViewById(R.id.nulldata_text);
                ImageView iv = (ImageView)emptyView.findViewById(R.id.nulldata_image);
                iv.setBackgroundResource(R.drawable.giftcard_nodata);
                nulldata_btn.setVisibility(View.GONE);
                orderListView.setFocusable(true);
                CleaningGiftAdapter adapter= new CleaningGiftAdapter(CleaningGiftActivty.this); 
                switch (i) {
                case 0:
                    adapter.setData(availableCouponList);
                    // The flag tells the page adapter whether its rows can be picked; the unusable
                    // tab passes false.
                    adapter.setFlag(true);
                    if (availableCouponList!=null&&availableCouponList.size()>0) {
                        emptyView.setVisibility(View.GONE);
                    }else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    // Shows the choice bar and the card count while the usable tab is built, since
                    // that tab is shown first.
                    isShowCount();
                    break;
                default:
                    adapter.setData(unavailableCouponList);
                    adapter.setFlag(false);
                    if (unavailableCouponList!=null&&unavailableCouponList.size()>0) {
                        emptyView.setVisibility(View.GONE);
                    }else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                
                // Bound on each pass; both handlers are alike, so the one left in place behaves
                // the same.
                submit.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        //记录当前选中的数据 flague==ture
                        if (availableCouponList != null) {
                            for (int j = 0; j < availableCouponList.size(); j++) {
                                if (availableCouponList.get(j).isFlag()) {
                                    listChoice.add(availableCouponList.get(j).getCardNo());
                                }
                            }
                        }
                        // Reuses the launching Intent as result data; "listChoice" carries
                        // tempGiftList, and "price" the total from the last accepted reply.
                        Intent intent = CleaningGiftActivty.this.getIntent();
                        intent.putExtra("availableCouponList", availableCouponList);
                        intent.putExtra("listChoice", tempGiftList);
                        intent.putExtra("price", price);
                        // Here resultCode is the static field, 300.
                        CleaningGiftActivty.this.setResult(resultCode,intent);
                        CleaningGiftActivty.this.finish();
                    }
                });
                adapter.setCleaningListener(new CleaningListener() {

                    @Override
                    public void position(final int position, final boolean isSelect) {
                        // isSelect is the card's state before the tap: false means a pick, so the
                        // card is added; true means an unpick, so it is removed before the
                        // request.
                        if (!isSelect) {
                            tempGiftList.add(availableCouponList.get(position));
                        }else {
                            tempGiftList.remove(availableCouponList.get(position));
                        }
                        // The listener is set before the request is sent, and its reply is handled
                        // by this tap's listener even if another tap sets a new one meanwhile.
                        CleaningHttp.getInstance(CleaningGiftActivty.this,list).setCouponGiftListener(new CouponGiftListener(){

                            @Override
                            public void couponGift(CouponGiftBean data) {
                                // Server view of the cards after the pick, each with the amount it
                                // would now cover.
                                ArrayList<OrderGiftCardBean> listTemp = data.getGiftCardList();
                                for (int i = 0; i < listTemp.size(); i++) {
                                    // If a pick makes any card in the response have a used amount
                                    // that is zero, negative or missing, the pick is rolled back:
                                    // the tapped card is unflagged, dropped from tempGiftList, and
                                    // count and price keep their old values. A deselect goes on.
                                    if (!isSelect && !Maths.isNotZeroAndNotNegative(listTemp.get(i).getUsedAmount())) {
                                        CommonUtil.showToast(CleaningGiftActivty.this, getString(R.string.my_order_price_toast));
                                        availableCouponList.get(position).setIsFlag(false);
                                        tempGiftList.remove(availableCouponList.get(position));
                                        adapters.get(0).notifyDataSetChanged();
                                        return;
                                    }
                                }
                                // The total is kept and then rebuilt from the reply below.
                                tempPrice = price;
                                price = 0;//记录价格
                                // countNum moves only when the order has a card limit; without one
                                // it keeps the value from init.
                                if (TextTools.isNotNULL(orderGiftCardBean.getGiftCardLimit())) {
                                    if (!isSelect) {
                                        countNum++;
                                    }else {
                                        countNum--;
                                    }
                                }
                                
                                // Example: limit "2" with two cards picked; a third pick takes
                                // countNum to 3, so overLimit is true and the price loop below is
                                // skipped.
                                boolean overLimit = TextTools.isNotNULL(orderGiftCardBean.getGiftCardLimit()) && countNum>Integer.valueOf(orderGiftCardBean.getGiftCardLimit());
                                //请求响应后赋值新的数据
                                for (int i = 0; !overLimit && i < listTemp.size(); i++) {
                                    for (int j = 0; j < availableCouponList.size(); j++) {
                                        if (listTemp.get(i).getCardNo().equals(availableCouponList.get(j).getCardNo())) {
                                            // A missing amount is stored as "0.00", so the card
                                            // keeps a value and the sum parses. Example: replies
                                            // of "50.00" and none give a price of 50.0.
                                            if (!TextTools.isNotNULL(listTemp.get(i).getUsedAmount())) {//usedAmount==null情况
                                                listTemp.get(i).setUsedAmount("0.00");
                                            }
                                            availableCouponList.get(j).setUsedAmount(listTemp.get(i).getUsedAmount());
                                            price += Double.valueOf(listTemp.get(i).getUsedAmount());
                                        }
                                    }
                                }
                                
                                //超过可选张数上限时撤销本次选择
                                if (overLimit) {
                                    // The total goes back to its value before the tap, and the
                                    // tapped card ends unflagged.
                                    price = tempPrice;
                                    CommonUtil.showToast(CleaningGiftActivty.this, getString(R.string.my_order_most_toast,orderGiftCardBean.getGiftCardLimit()));
                                    availableCouponList.get(position).setIsFlag(false);
                                    tempGiftList.remove(availableCouponList.get(position));
                                    // A pick also takes countNum back down after its increment
                                    // above.
                                    if (!isSelect) {
                                        countNum--;
                                        tempGiftList.remove(availableCouponList.get(position));
                                    }else {
                                        countNum++;
                                        tempGiftList.add(availableCouponList.get(position));
                                    }
                                }else {
                                    // Only an accepted reply sets the new flag and rewrites both
                                    // labels, so the shown count and total always follow the
                                    // server.
                                    if (!isSelect) {
                                        availableCouponList.get(position).setIsFlag(true);
                                    }else {
                                        availableCouponList.get(position).setIsFlag(false);
                                    }
                                    discoun.setText(getString(R.string.order_detail_giftcard_usecount, Maths.doubleStrFormat(""+price)));
                                    choice.setText(""+countNum);
                                    adapters.get(0).notifyDataSetChanged();
                                }
                            }

                          
                        });
                        // The request matches the screen mode: key mode sends the key and picked
                        // cards, bundle mode sends order id, discount, chosen coupons and picked
                        // cards; the reply reaches the listener set just above.
                        if (TextTools.isNotNULL(key)) {
                            CleaningHttp.getInstance(CleaningGiftActivty.this).getGiftCardList(key,tempGiftList);
                        }else {
                            CleaningHttp.getInstance(CleaningGiftActivty.this,list).getGiftCardList(orderid, discountAmount, tempCouponList, tempGiftList);
                        }
                    } 
                    
                });
                orderListView.setAdapter(adapter);
                // The ListView shows emptyView by itself while its adapter has no rows; the
                // callbacks also hide it when data arrives.
                orderListView.setEmptyView(emptyView);
                nulldata_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AboutJump(CleaningGiftActivty.this).intoActivity(BindCardActivity.class);
                    }
                });
                // Empty text differs per tab: no gift cards at all, or none that are not usable.
                nulldata_text.setText(i==0?getString(R.string.no_gift_info):getString(R.string.no_canusegift_info));
                // Stored views are reused by instantiateItem, so each page keeps its list and
                // adapter for the activity's lifetime.
                layouts.add(emptyLayout);
                listNoData.add(emptyView);
                adapters.add(adapter);
            }
	        this.context = context;
	    }
	    /**
	     * Shows the choice bar with the number of usable cards, or hides it when there are none.
	     */
	    private void isShowCount(){
	        if (availableCouponList!=null&&availableCouponList.size()>0) {
                choice_layout.setVisibility(View.VISIBLE);
                count.setText(getString(R.string.order_detail_giftcard_count,""+availableCouponList.size()+""));
            }else {
                choice_layout.setVisibility(View.GONE);
            }
	    }
		@Override
		public int getCount() {
			// Two after the constructor, one per title.
			return layouts.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so identity decides the match.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the page; layouts keeps it for the next instantiateItem.
			container.removeView(layouts.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			 // The page is made visible again each time it is attached.
			 final View childView = layouts.get(position);
             childView.setVisibility(View.VISIBLE);
             container.addView(childView);
             return childView;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}
		@Override
		public void onPageScrollStateChanged(int index) {
			
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}
		@Override
		public void onPageSelected(int index) {
			// The choice bar belongs to the usable tab, so it shows only there and only with cards
			// to pick.
			if(index==0&&null!=availableCouponList&&availableCouponList.size()>0){
				choice_layout.setVisibility(View.VISIBLE);
			}else{
				choice_layout.setVisibility(View.GONE);
			}
		}
	}
	 /**
     * 数据回调
     * @param cleaningHttp
     */
    private void dataListener(CleaningHttp cleaningHttp){
        // Only the gift callback is used; the coupon and bean callbacks ignore their data.
        cleaningHttp.setWelfareListener(new WelfareListener() {

            @Override
            public void coupon(OrderCouponBean order) {

            }

            @Override
            public void happyBeans(HappyBeans heartbeans) {

            }

            @Override
            public void gift(OrderGiftCardBean orderGiftCard) {
                if (orderGiftCard != null) {
                   orderGiftCardBean = orderGiftCard;
                    // A missing or empty list from the server leaves the tab's current data and
                    // empty view as they were.
                    if (orderGiftCard.getOrderGiftCardBeanList() != null && orderGiftCard.getOrderGiftCardBeanList().size() > 0) {
                        availableCouponList = orderGiftCard.getOrderGiftCardBeanList();
                        adapters.get(0).setData(orderGiftCard.getOrderGiftCardBeanList());
                        adapters.get(0).notifyDataSetChanged();
                        listNoData.get(0).setVisibility(View.GONE);
                    }

                    if (orderGiftCard.getOrderNouseGiftCardBeanList() != null && orderGiftCard.getOrderNouseGiftCardBeanList().size() > 0) {
                        unavailableCouponList = orderGiftCard.getOrderNouseGiftCardBeanList();
                        adapters.get(1).setData(orderGiftCard.getOrderNouseGiftCardBeanList());
                        adapters.get(1).notifyDataSetChanged();
                        listNoData.get(1).setVisibility(View.GONE);
                    }
                  //设置活动过来的默认数据
                    if (TextTools.isNotNULL(key)) {
                        for (int i = 0; i < lastListChoice.size(); i++) {
                            for (int j = 0; j < availableCouponList.size(); j++) {
                                if (lastListChoice.get(i).getCardNo().equals(availableCouponList.get(j).getCardNo())) {
                                    availableCouponList.get(j).setUsedAmount(lastListChoice.get(i).getUsedAmount());
                                }
                            }
                        }
                        // init rebuilds picks, count and total from the flags, and isShowCount
                        // updates the bar now that the usable list is filled.
                        init(availableCouponList);
                        adater.isShowCount();
                    }
                }
            }

        });
    }
}
