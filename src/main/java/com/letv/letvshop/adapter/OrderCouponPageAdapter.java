/*
 * Shows an order's coupons on two ViewPager pages: page 0 holds the list from getOrderCouponList
 * and page 1 the list from getNoUseOrdercouponList, both read from the IOrderOnclick data source.
 * The constructor builds both page views once, each an XListView with its own CouponListAdter and
 * an empty-state layout, but fills only page 0. onPageSelected later refills the adapter of
 * whichever page is selected. Tapping a row toggles the static OrderClearingActivity.couponId and
 * reports the coupon through IOrderOnclick. Rows are highlighted by comparing that shared id with
 * each coupon's card number.
 */
package com.letv.letvshop.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.android.framework.component.lepulldownlistview.XListView;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.BindCouponActivity;
import com.letv.letvshop.activity.OrderClearingActivity;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.entity.OrderCouponBean;
import com.letv.letvshop.listener.CouponListener;
import com.letv.letvshop.modelImpl.IOrderOnclick;
import com.letv.letvshop.util.AboutJump;
import com.letv.letvshop.util.AgnesUtil;
import com.letv.letvshop.util.TextTools;

import java.util.ArrayList;
import java.util.List;

public class OrderCouponPageAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener{

    /**
     * The bind-button click casts this to Activity, so a non-Activity context fails only when that
     * button is clicked.
     */
    private Context context;
    /** 优惠券监听*/
    private CouponListener couponListener;
    /** 获取选中的优惠券监听*/
    private IOrderOnclick oIuserOnClick;
    /** 页卡标题 */
    private String[] pageTitles;
    /**两个界面无数据时的显示内容*/
    private String[] pageNocouponInfos ;
    /** 视图列表*/
    private List<View> couponViewlist = new ArrayList<View>();
    /**
     * One adapter per page, indexed by page position, so onPageSelected and the constructor can
     * reach the matching list.
     */
    List<CouponListAdter> listAdapters = new ArrayList<CouponListAdter>();
    /**
     * Empty-state layouts indexed by page position; visibility() picks one using flag.
     */
    List<LinearLayout> emptylys = new ArrayList<LinearLayout>();
    /**哪一张适配器*/
    private int flag = 0;
    /** 对应的优惠券view*/
    private XListView couponListView;
    /** 对应的无优惠券view*/
    private LinearLayout emptyLy;
    /**
     * Like couponListView and emptyLy, these fields are reassigned on every pass of the
     * constructor loop, so afterwards they point at the second page's widgets; per-page access
     * goes through the lists instead.
     */
    private TextView nulldata_text;
    private ImageView nulldata_image;
    /** 优惠券类表集*/
    private List<OrderCouponBean> couponList ;
    private Button nulldata_btn;


    /**
     * getCouponListData is called here, so the listener must already hold coupon data when the
     * adapter is built.
     */
    public OrderCouponPageAdapter(Context context,IOrderOnclick listener,CouponListener couponListener) {
        this.context = context;
        this.oIuserOnClick = listener;
        this.couponListener = couponListener;

        pageTitles = new String[] {context.getString(R.string.coupon_shiyong),context.getString(R.string.order_coupon_nocanuse) };
        pageNocouponInfos = new String[] {context.getString(R.string.no_canUsecoupon_info),context.getString(R.string.no_canusecoupon_info)};

        // One page is built per title, so the pager always has as many pages as pageTitles,
        // currently two.
        for (int i = 0; i < pageTitles.length; i++) {

            LinearLayout couponPageView = (LinearLayout) View.inflate(context,R.layout.layout_mycoupon_xlistview_emptyview, null);
            couponListView = (XListView) couponPageView.findViewById(R.id.coupon_listview);
            // Pull-to-refresh and load-more are both turned off, so the lists change only through
            // setCouponList.
            couponListView.setPullRefreshEnable(false);
            couponListView.setPullLoadEnable(false);
            couponListView.setFocusable(false);
            CouponListAdter  couponAdapter = new CouponListAdter(context);
            couponListView.setAdapter(couponAdapter);
            listAdapters.add(couponAdapter);

            emptyLy = (LinearLayout) couponPageView.findViewById(R.id.empty_ly);
            nulldata_btn = (Button) emptyLy.findViewById(R.id.nulldata_btn);
            nulldata_text = (TextView) emptyLy.findViewById(R.id.nulldata_text);
            nulldata_image = (ImageView) emptyLy.findViewById(R.id.nulldata_image);
            nulldata_image.setBackgroundResource(R.drawable.default_groupon);
            nulldata_text.setText(pageNocouponInfos[i]);
            nulldata_btn.setText(R.string.bindcoupon_youhui);
            // emptyLy is registered as the list's empty view and then hidden until something shows
            // it.
            couponListView.setEmptyView(emptyLy);
            emptyLy.setVisibility(View.GONE);
            couponViewlist.add(couponPageView);
            emptylys.add(emptyLy);
            // The bind button starts hidden on both pages, so its click handler runs only if the
            // button is made visible elsewhere.
            nulldata_btn.setVisibility(View.GONE);
            nulldata_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //统计代码加入
                    AgnesUtil.getInstance(context).reportClickEvent("A9-6-3");
                    // Reports the click event, then opens BindCouponActivity through AboutJump.
                    new AboutJump((Activity) context).intoActivity(BindCouponActivity.class);
                }
            });
        }

        //只设置可使用
        if (flag == 0){
            // flag is still 0 at this point, so construction always fills page 0 and marks its
            // rows enabled, while page 1 keeps the adapter's empty list until it is selected.
            couponList = oIuserOnClick.getCouponListData().getOrderCouponList();
            CouponListAdter adapter = listAdapters.get(flag);
            adapter.setCouponList(couponList,true);
        }

    }

    @Override
    public void onPageSelected(int i) {
        // viewFlag reaches the adapter and sets each row's enabled state: page 0 gets true, page 1
        // gets false, so only page-0 rows respond to taps.
        boolean viewFlag = true;
        if (i == 0) {
            couponList = oIuserOnClick.getCouponListData().getOrderCouponList();
            viewFlag = true;
        } else if (i == 1) {
            couponList = oIuserOnClick.getCouponListData().getNoUseOrdercouponList();
            viewFlag = false;
        }

        // flag records the current page for visibility(), which reads emptylys by this index.
        flag = i;
        CouponListAdter adapter = listAdapters.get(i);
        adapter.setCouponList(couponList,viewFlag);
    }

    @Override
    public int getCount() {
        return pageTitles.length;
    }

    /**
     * instantiateItem returns the page view itself as the key object, so a plain identity check is
     * enough.
     */
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Pages are prebuilt and cached, so the same view instance is re-added each time its
        // position is instantiated.
        View contentView = couponViewlist.get(position);
        contentView.setVisibility(View.VISIBLE);
        container.addView(contentView);
        return contentView;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitles[position];
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        EALogger.e("ViewPager", "滚动中");
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays in couponViewlist for reuse by instantiateItem.
        container.removeView(couponViewlist.get(position));
    }

    /**
     * 设置监听
     *
     * @param couponListener
     */
    public void setCouponListener(CouponListener couponListener) {
        this.couponListener = couponListener;
    }

    /**
     * 判断是否显示无优惠券页面
     */
    private void visibility() {
        // A list with at least one coupon hides the current page's empty layout and passes true to
        // couponListener; null or empty shows it and passes false.
        if (couponList != null && couponList.size() > 0) {
            emptylys.get(flag).setVisibility(View.GONE);
            if (couponListener != null)
                couponListener.visibility(true);
        } else {
            emptylys.get(flag).setVisibility(View.VISIBLE);
            if (couponListener != null)
                couponListener.visibility(false);
        }
    }

    /**
     * 优惠券适配器
     */
    public class CouponListAdter extends BaseAdapter {
        /**
         * view and holder are scratch fields overwritten on every getView call; they hold no state
         * between rows.
         */
        private View view;
        private ViewHolder holder;
        private List<OrderCouponBean> couponList;
        private Context context;
        /**
         * Set through setCouponList; applied to every row in getView to enable or disable it.
         */
        private boolean viewFlag = true;

        /**
         * 优惠券适配器
         *
         * @param context
         */
        public CouponListAdter(Context context) {
            couponList = new ArrayList<OrderCouponBean>();
            this.context = context;
        }

        @Override
        public int getCount() {
            return couponList.size();
        }

        @Override
        public Object getItem(int position) {
            return couponList.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position,View convertView, ViewGroup parent) {
            // Sizing through AdaptiveEngine runs only when a row is first inflated; recycled rows
            // keep what was applied then.
            if (convertView == null) {

                view = View.inflate(context,R.layout.order_coupon_list_item, null);
                holder = new ViewHolder(view);
                AdaptiveEngine.heightAdaptive(1080, 300, holder.mycoupon_rl);
                AdaptiveEngine.padingAdaptive(0, 10, 0, 10, holder.mycoupon_rl);
                AdaptiveEngine.marginNew(1080, 0, 0, 14, 0, holder.coupon_rmb);
                AdaptiveEngine.marginNew(1080, 0, 10, 0, 0, holder.coupon_priceTv);
                AdaptiveEngine.widthAdaptive(1080, 280, holder.priceBindCoupon_ly);
                AdaptiveEngine.marginNew(1080, 40, 20, 0, 0, holder.haveBindCoupon_ly);
                AdaptiveEngine.marginNew(1080, 0, 30, 0, 30, holder.coupon_timeTv);
                AdaptiveEngine.textSizeAdaptive(1080, 44, holder.coupon_titleTv);
                AdaptiveEngine.textSizeAdaptive(1080, 34, holder.coupon_timeTv, holder.order_coupon_content);
                AdaptiveEngine.textSizeAdaptive(1080, 30, holder.coupon_noTv);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            final OrderCouponBean couponBean = (OrderCouponBean) getItem(position);

            // Disabled rows, as on page 1, ignore the click listener set below.
            view.setEnabled(viewFlag);
            //自定义点击事件
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //统计代码加入
                    AgnesUtil.getInstance(context).reportClickEvent("A9-6-5");

                    // Finds the tapped bean by reference, not by equals; if the same instance
                    // appears twice in the list, the callbacks fire twice.
                    for (final OrderCouponBean couponBean2 : couponList) {
                        if (couponBean == couponBean2) {
                            //判断当前优惠券是否被选中
                            if(TextTools.isNotNULL(OrderClearingActivity.couponId)&&OrderClearingActivity.couponId.equals(couponBean.getCardNo())){
                                OrderClearingActivity.couponId = "";
                                oIuserOnClick.clickCouponChange(couponBean);
                                oIuserOnClick.clickCouponEnter();
                            }else{
                                OrderClearingActivity.couponId = couponBean.getCardNo();
                                //之选设置数据
                                oIuserOnClick.clickCouponChange(couponBean);
                                //跳转页面（同一设置）
                                oIuserOnClick.clickCouponEnter();
                            }
                        }
                    }
                }
            });

            //选中时变色、判断当前优惠券是否被选中
            if(OrderClearingActivity.couponId.equals(couponBean.getCardNo())){
                holder.mycoupon_rl.setBackgroundResource(R.drawable.pic_my_coupon_chosen);
            }else{
                holder.mycoupon_rl.setBackgroundResource(R.drawable.pic_my_coupon_normal);
            }
            //绑定数据
            holder.coupon_noTv.setText(context.getString(R.string.serial_number) + couponBean.getCardNo());
            holder.coupon_titleTv.setText(couponBean.getCardName());
            holder.coupon_timeTv.setText(couponBean.getUseEndDate());

            // Cash strings longer than 7 characters are cut to their first 5 plus "...":
            // "123456789" becomes "12345...", while "1234567" is shown whole.
            String cash = "";
            if( couponBean.getCash().length() > 7 ){
                cash = couponBean.getCash().substring(0,5) + "...";
            }else{
                cash = couponBean.getCash();
            }
            holder.coupon_priceTv.setText(cash);

            return view;
        }

        /**
         *设置数据
         *
         * @param couponList
         */
        public void setCouponList(List<OrderCouponBean> couponList,boolean viewFlag) {
            // Stores the caller's list reference rather than a copy, then notifyDataSetChanged
            // makes the list redraw its rows with the new data and enabled state.
            this.couponList = couponList;
            this.viewFlag = viewFlag;
            this.notifyDataSetChanged();
        }
    }

    /**
     * 优惠券控制类
     */
    public class ViewHolder {
        /** rmb符号*/
        private TextView coupon_rmb;
        /** 金额*/
        private TextView coupon_priceTv;
        /** 标题*/
        private TextView coupon_titleTv;
        /** 优惠券描述*/
        private TextView order_coupon_content;
        /** 优惠券编号*/
        private TextView coupon_noTv;
        /** 时间*/
        private TextView coupon_timeTv;
        /** 外部样式*/
        private RelativeLayout mycoupon_rl;
        /** 右下角：已绑定样式*/
        private LinearLayout haveBindCoupon_ly;
        /** 右部：价格样式*/
        private LinearLayout priceBindCoupon_ly;



        /**
         * Looks up each row widget once per inflated row; getView reuses the holder through the
         * view tag.
         */
        public ViewHolder(View view) {
            coupon_rmb = (TextView) view.findViewById(R.id.order_mycoupon_rmb);
            coupon_priceTv = (TextView) view.findViewById(R.id.order_mycoupon_price);
            coupon_titleTv = (TextView) view.findViewById(R.id.order_coupon_title);
            order_coupon_content = (TextView) view.findViewById(R.id.order_coupon_content);
            coupon_noTv = (TextView) view.findViewById(R.id.order_coupon_no);
            coupon_timeTv = (TextView) view.findViewById(R.id.order_coupon_time);
            mycoupon_rl = (RelativeLayout)view.findViewById(R.id.order_mycoupon_rl);
            haveBindCoupon_ly = (LinearLayout)view.findViewById(R.id.order_haveBindCoupon_ly);
            priceBindCoupon_ly = (LinearLayout)view.findViewById(R.id.order_priceBindCoupon_ly);
        }
    }
}
