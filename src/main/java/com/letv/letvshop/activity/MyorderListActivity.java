/*
 * Shows the user's orders in four swipeable tabs: all, awaiting payment, awaiting receipt and
 * awaiting comment. Each tab is a pull-to-refresh list loaded in pages of 10, and the comment tab
 * is filled by a separate evaluation query. OrderListAdapter builds all four pages up front and
 * keeps index-aligned lists of views, adapters, empty views and footers, while flag and
 * order_status hold the selected tab. getOrderList sends a request after a logon check, parserJson
 * appends the results to that tab's list, and for the first two tabs a Timer ticks every second
 * into a Handler that advances each order's pay countdown. Results from other screens update the
 * cached orders in onResume and onActivityResult.
 */
package com.letv.letvshop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.component.lepulldownlistview.XListView;
import com.easy.android.framework.component.viewpagerindicator.TabPageIndicator;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.easy.android.framework.util.http.RequestParams;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.adapter.MyOrderlistAdapter;
import com.letv.letvshop.app.ConfigImageLoader;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.command.ParserEvaluation;
import com.letv.letvshop.command.ParserMyOrderList;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.EvaluationItem;
import com.letv.letvshop.entity.MyOrderList;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.model.logon_model.ILogonCallBack;
import com.letv.letvshop.reactnative.order.ReactJsOrderDetailActivity;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.util.DateTimeUtil;
import com.letv.letvshop.util.ErrorCodeUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.widgets.PromptManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.Seconds;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

/**
 * Extends BaseActivity and overrides its setLayout, initView, initData and setListener hooks.
 * onCreate uses the injected viewPager and indicator right after super.onCreate, so they must
 * already be set when it returns.
 */
public class MyorderListActivity extends BaseActivity {

    /**
     * Number of orders asked for per request. parserJson and parserEvaJson also compare each
     * reply's size with it, so a reply of 7 when this is 10 marks the list as having no more data.
     */
    private int page_size = 10;
    /**
     * Status code of the selected tab, "0" to "3" in tab order. It starts at "0" whatever tab the
     * intent asks for and changes only in onPageSelected. The refresh and load-more listeners of
     * every list read it, so they always load the selected tab.
     */
    private String order_status = "0";
    /**
     * Single adapter for the comment tab, created lazily by getAdapter and shared between that
     * tab's list view and parserEvaJson.
     */
    private MyEvaluationAdapter myEvaAdapter;

    @EAInjectView(id = R.id.orderlist_indicator)
    private TabPageIndicator indicator;

    private Context context;
    /**
     * Pager adapter that also holds the per-tab page counters which request failures roll back.
     */
    private OrderListAdapter adater;
    /**
     * Client of the latest order-list request; parserJson decrypts each reply with whatever client
     * this holds when the reply is parsed.
     */
    private LetvShopAcyncHttpClient client;
    /**
     * Index of the selected tab, 0 to 3. It is read from the intent bundle key "flag" at start and
     * kept in step with order_status by onPageSelected.
     */
    private int flag = 0;

    @EAInjectView(id = R.id.orderlist_viewPager)
    private ViewPager viewPager;
    /**
     * These lists are filled together by the OrderListAdapter constructor, one entry per tab in
     * tab order, so index i in each refers to the same tab. A tab's index is found with
     * listAdapters.indexOf and then used on the view lists.
     */
    private List<View> emptylys = new ArrayList<>();
    private List<XListView> xlistViews = new ArrayList<>();
    private List<TextView> footerTvs = new ArrayList<>();
    /**
     * Orders already loaded for tabs 0, 1 and 2. A page-1 request clears the tab's list and each
     * successful page is appended to it.
     */
    private List<MyOrderList> orderallListAll = new ArrayList<>();
    private List<MyOrderList> orderallListStay = new ArrayList<>();
    private List<MyOrderList> orderallListReceipt = new ArrayList<>();
    /**
     * Root view of each tab's page, kept for the activity's lifetime so the pager adds and removes
     * the same views.
     */
    private List<View> orderViewlist = new ArrayList<>();
    private List<MyOrderlistAdapter> listAdapters = new ArrayList<>();
    /**
     * One Timer and TimerTask pair per counting tab: the first pair drives mHandlerAll for tab 0
     * and the Stay pair drives mHandlerStay for tab 1. isExit and isExitStay tell the running task
     * to cancel itself.
     */
    private TimerTask rushEndTask, rushEndTaskStay;
    private Timer rushEndTimer, rushEndTimerStay;
    private boolean isExit = false, isExitStay = false;
    /**
     * Static flags set from outside this class. onResume clears each one before acting on it, so
     * one set causes one refresh of the selected tab's coupon or gift data.
     */
    public static boolean isBindCoupon = false;
    public static boolean isBindGift = false;

    // Advances the pay countdown of every order by one second per tick
    private Handler mHandlerAll = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each order counts down in two phases: before payment opens it counts to
            // payStartTime, then to payEndTime. The order's own sysCurrTime is advanced one second
            // per tick, so the countdown follows that value rather than the device clock.
            if (msg.what == 1) {
                int shopEndCount = 0;
                for (int i = 0; i < orderallListAll.size(); i++) {
                    MyOrderList myOrderList = orderallListAll.get(i);
                    String remainDateTime;
                    if (myOrderList.isPay()) {
                        remainDateTime = DateTimeUtil.getRemainTime(myOrderList.getSysCurrTime(), myOrderList.getPayEndTime());
                        myOrderList.setSysCurrTime(DateTimeUtil.getDateAddOneSecond(myOrderList.getSysCurrTime()));
                    } else {
                        remainDateTime = DateTimeUtil.getRemainTime(myOrderList.getSysCurrTime(), myOrderList.getPayStartTime());
                        myOrderList.setSysCurrTime(DateTimeUtil.getDateAddOneSecond(myOrderList.getSysCurrTime()));
                    }
                    // A remaining time of "0" ends the current phase. In the pre-pay phase the
                    // order switches to the pay phase at once and gets its time to payEndTime in
                    // the same tick. In the pay phase, an order without remainPaySecond is counted
                    // as ended, while one with it has that value stepped by timeConvert and is
                    // counted only when the check on its time field passes.
                    if (remainDateTime.equals("0")) {
                        if (myOrderList.isPay()) {
                            if (TextTools.isNotNULL(myOrderList.getRemainPaySecond())) {
                                timeConvert(myOrderList);
                                if ("0".equals(myOrderList.time)) {
                                    shopEndCount++;
                                }
                            } else {
                                shopEndCount++;
                            }
                            // Once the pay phase has run out, the shown remaining time stays "0".
                            remainDateTime = "0";
                        } else {
                            myOrderList.setIsPay(true);
                            remainDateTime = DateTimeUtil.getRemainTime(myOrderList.getSysCurrTime(), myOrderList.getPayEndTime());
                            myOrderList.setSysCurrTime(DateTimeUtil.getDateAddOneSecond(myOrderList.getSysCurrTime()));
                        }
                    }
                    myOrderList.setRaminTime(remainDateTime);
                }
                // When the ended count equals the list size, isExit makes the next tick cancel the
                // task. An empty list meets this at once (0 == 0), so the timer stops on its first
                // tick.
                if (shopEndCount == orderallListAll.size()) {
                    isExit = true;
                }
                // Tab 0's adapter is redrawn so rows show the new remaining times; the size check
                // covers the case where the tabs are not built yet.
                if (listAdapters.size() > 0 && listAdapters.get(0) != null) {
                    listAdapters.get(0).notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Same two-phase countdown as mHandlerAll, applied to the awaiting-payment list; it sets
     * isExitStay and redraws the adapter of tab 1.
     */
    private Handler mHandlerStay = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                int shopEndCount = 0;
                for (int i = 0; i < orderallListStay.size(); i++) {
                    MyOrderList myOrderStay = orderallListStay.get(i);
                    String remainDateTime;
                    if (myOrderStay.isPay()) {
                        remainDateTime = DateTimeUtil.getRemainTime(myOrderStay.getSysCurrTime(), myOrderStay.getPayEndTime());
                        myOrderStay.setSysCurrTime(DateTimeUtil.getDateAddOneSecond(myOrderStay.getSysCurrTime()));
                    } else {
                        remainDateTime = DateTimeUtil.getRemainTime(myOrderStay.getSysCurrTime(), myOrderStay.getPayStartTime());
                        myOrderStay.setSysCurrTime(DateTimeUtil.getDateAddOneSecond(myOrderStay.getSysCurrTime()));
                    }
                    if (remainDateTime.equals("0")) {
                        if (myOrderStay.isPay()) {
                            if (TextTools.isNotNULL(myOrderStay.getRemainPaySecond())) {
                                timeConvert(myOrderStay);
                                if ("0".equals(myOrderStay.time)) {
                                    shopEndCount++;
                                }
                            } else {
                                shopEndCount++;
                            }
                            remainDateTime = "0";
                        } else {
                            myOrderStay.setIsPay(true);
                            remainDateTime = DateTimeUtil.getRemainTime(myOrderStay.getSysCurrTime(), myOrderStay.getPayEndTime());
                            myOrderStay.setSysCurrTime(DateTimeUtil.getDateAddOneSecond(myOrderStay.getSysCurrTime()));
                        }
                    }
                    myOrderStay.setRaminTime(remainDateTime);
                }
                if (shopEndCount == orderallListStay.size()) {
                    isExitStay = true;
                }
                if (listAdapters.size() > 1 && listAdapters.get(1) != null) {
                    listAdapters.get(1).notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Steps an order's remainPaySecond down by one and stores the formatted remainder in its time
     * field. The seconds are normalized into days, hours, minutes and seconds, with hours and
     * smaller fields padded to two digits and no separators. A value that is not an integer is
     * only logged, leaving the order unchanged.
     */
    private void timeConvert(MyOrderList OrderObj) {
        try {
            int anInt = Integer.parseInt(OrderObj.getRemainPaySecond());
            PeriodFormatter timeFormatTime = new PeriodFormatterBuilder()
                    .printZeroIfSupported()
                    .maximumParsedDigits(3)
                    .appendDays()
                    .minimumPrintedDigits(2)
                    .appendHours()
                    .appendMinutes()
                    .appendSeconds()
                    .toFormatter();
            Seconds sec = Seconds.seconds(anInt);
            Period mPeriod = new Period(sec);
            // normalizedStandard with dayTime spreads the seconds over the larger fields; for
            // example, 3725 seconds becomes 1 hour, 2 minutes and 5 seconds.
            String period = timeFormatTime.print(mPeriod.normalizedStandard(PeriodType.dayTime()));
            OrderObj.time = period.toCharArray();
            // The product is at most 1000 only when anInt is 1 or less. So "5" becomes "4", while
            // "1", "0" or a negative value becomes "00", which parses back to 0 and stays "00" on
            // later ticks.
            if (anInt * 1000 <= 1000) {
                OrderObj.setRemainPaySecond("00");
            } else {
                OrderObj.setRemainPaySecond(String.valueOf(anInt - 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is this activity, used below by the adapters, dialogs and toasts.
        context = this;
        // An optional bundle named "bundle" may choose the first tab through its "flag" key and is
        // passed on to CommonUtil.saveUserUUID.
        if (getIntent().getBundleExtra("bundle") != null) {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            if (bundle.containsKey("flag")) {
                flag = bundle.getInt("flag");
            }
            CommonUtil.saveUserUUID(this, bundle);
        }
        // The adapter constructor builds all four tab pages and loads page 1 of tab 0 only when
        // flag is 0. For any other flag, setCurrentItem below changes the page, and onPageSelected
        // then sets order_status and loads that tab if its adapter is empty.
        adater = new OrderListAdapter(flag);
        viewPager.setAdapter(adater);
        indicator.setViewPager(viewPager);
        // The pager adapter also listens for page changes through the indicator, so order_status
        // and flag follow the shown tab.
        indicator.setOnPageChangeListener(adater);
        viewPager.setCurrentItem(flag);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page and session tracking under the page name given here.
        MobclickAgent.onPageStart("and.user.center.orderlist");
        MobclickAgent.onResume(this);
        // Coupon and gift refreshes act only on the adapter of the selected tab,
        // listAdapters.get(flag).
        if (isBindCoupon) {
            isBindCoupon = false;
            listAdapters.get(flag).refreshCoupon();
        }
        if (isBindGift) {
            isBindGift = false;
            listAdapters.get(flag).refreshGift();
        }
        // After a payment was submitted from the order detail screen, the order with that id gets
        // isSelectDiscount "1" in the all and awaiting-payment lists. Only the first match in each
        // list is changed, and only that list's adapter is redrawn.
        if (ReactJsOrderDetailActivity.isSubmitPay) {
            ReactJsOrderDetailActivity.isSubmitPay = false;
            for (int i = 0; i < orderallListAll.size(); i++) {
                if (orderallListAll.get(i).getOrder_id().equals(ReactJsOrderDetailActivity.orderId)) {
                    orderallListAll.get(i).setIsSelectDiscount("1");
                    if (listAdapters.size() > 0 && listAdapters.get(0) != null) {
                        listAdapters.get(0).notifyDataSetChanged();
                    }
                    break;
                }
            }
            for (int i = 0; i < orderallListStay.size(); i++) {
                if (orderallListStay.get(i).getOrder_id().equals(ReactJsOrderDetailActivity.orderId)) {
                    orderallListStay.get(i).setIsSelectDiscount("1");
                    if (listAdapters.size() > 1 && listAdapters.get(1) != null) {
                        listAdapters.get(1).notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    }

    @Override
    protected void setLayout() {
        // Supplies the layout to BaseActivity; the injected orderlist_indicator and
        // orderlist_viewPager views come from it.
        setContentView(R.layout.myorderlist);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // Only the title is set here; the tabs and their data are built in onCreate.
        titleUtil.setTitle(getString(R.string.myorderlist_title));
    }

    @Override
    protected void setListener() {
    }

    /**
     * A cancelled Timer cannot schedule again, so a fresh one replaces it on each successful load
     * of tab 0.
     */
    private void initRushEndTimer() {
        if (rushEndTimer != null) {
            rushEndTimer.cancel();
            rushEndTimer = null;
        }
        rushEndTimer = new Timer();
    }

    private void initRushEndTimerStay() {
        if (rushEndTimerStay != null) {
            rushEndTimerStay.cancel();
            rushEndTimerStay = null;
        }
        rushEndTimerStay = new Timer();
    }

    /**
     * A TimerTask can be scheduled only once, so each call cancels the previous task and makes a
     * new one. The task hops to the UI thread before sending to mHandlerAll, so the order list is
     * read and changed on the main thread. Once isExit is set, the next tick cancels the task.
     */
    private TimerTask getRushEndTask() {
        if (rushEndTask != null) {
            rushEndTask.cancel();
        }
        rushEndTask = new TimerTask() {
            @Override
            public void run() {
                MyorderListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isExit) {
                            Message msg = Message.obtain();
                            msg.what = 1;
                            mHandlerAll.sendMessage(msg);
                        } else {
                            rushEndTask.cancel();
                        }
                    }
                });
            }
        };
        return rushEndTask;
    }

    /**
     * Same as getRushEndTask for the awaiting-payment countdown, checking isExitStay and sending
     * to mHandlerStay.
     */
    private TimerTask getRushEndTaskStay() {
        if (rushEndTaskStay != null) {
            rushEndTaskStay.cancel();
        }
        rushEndTaskStay = new TimerTask() {
            @Override
            public void run() {
                MyorderListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isExitStay) {
                            Message msg = Message.obtain();
                            msg.what = 1;
                            mHandlerStay.sendMessage(msg);
                        } else {
                            rushEndTaskStay.cancel();
                        }
                    }
                });
            }
        };
        return rushEndTaskStay;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are told apart by resultCode alone, and the first matching branch wins. Each
        // data-carrying branch needs a non-null Intent. Coupon and gift results go to the selected
        // tab's adapter.
        if (resultCode == CouponActivity.resultCode && data != null) {
            listAdapters.get(flag).updateCoupon(data);
        } else if (resultCode == CleaningGiftActivty.resultCode && data != null) {
            listAdapters.get(flag).updateGift(data);
        } else if (resultCode == ReactJsOrderDetailActivity.resultCode && data != null) {
            // A cancelled order, found by the "orderid" extra, gets the cancelled status text in
            // the all and awaiting-payment lists, and each list's adapter is redrawn.
            String orderId = data.getStringExtra("orderid");
            if (orderallListAll != null) {
                for (int i = 0; i < orderallListAll.size(); i++) {
                    if (orderallListAll.get(i).getOrder_id().equals(orderId)) {
                        orderallListAll.get(i).setOrder_status_text(getString(R.string.my_order_actual_cancel));
                    }
                }
                if (listAdapters != null && listAdapters.size() > 0) {
                    listAdapters.get(0).notifyDataSetChanged();
                }
            }

            if (orderallListStay != null) {
                for (int i = 0; i < orderallListStay.size(); i++) {
                    if (orderallListStay.get(i).getOrder_id().equals(orderId)) {
                        orderallListStay.get(i).setOrder_status_text(getString(R.string.my_order_actual_cancel));
                    }
                }
                if (listAdapters != null && listAdapters.size() >= 1) {
                    listAdapters.get(1).notifyDataSetChanged();
                }
            }
        } else if (resultCode == ReactJsOrderDetailActivity.resultConfirmCode && data != null) {
            // A confirmed receipt sets btnType "3" and the confirmed status text on the order in
            // the all list and takes it out of the awaiting-receipt list.
            String orderId = data.getStringExtra("orderid");
            if (orderallListAll != null) {
                for (int i = 0; i < orderallListAll.size(); i++) {
                    if (orderallListAll.get(i).getOrder_id().equals(orderId)) {
                        orderallListAll.get(i).setBtnType("3");
                        orderallListAll.get(i).setOrder_status_text(getString(R.string.refund_query_status_ok));
                    }
                }
                if (listAdapters != null && listAdapters.size() > 0) {
                    listAdapters.get(0).notifyDataSetChanged();
                }
            }

            if (orderallListReceipt != null) {
                for (int i = 0; i < orderallListReceipt.size(); i++) {
                    if (orderallListReceipt.get(i).getOrder_id().equals(orderId)) {
                        orderallListReceipt.remove(i);
                    }
                }
                if (listAdapters != null && listAdapters.size() >= 2) {
                    listAdapters.get(2).notifyDataSetChanged();
                }
            }
        } else if (resultCode == CommentActivity.COMMENTSUCCESS) {
            // After a successful comment the selected tab reloads from page 1. On the comment tab
            // order_status is "3", so getOrderList turns this into an evaluation query. The size
            // check holds once all four tabs are built.
            if (listAdapters != null && listAdapters.size() > 3) {
                getOrderList(listAdapters.get(flag), order_status, 1, page_size);
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling both timers and tasks stops ticks from reaching the handlers after the screen
        // is gone. The static submit flag is cleared so a later instance does not act on it.
        super.onDestroy();
        if (rushEndTimer != null) {
            rushEndTimer.cancel();
        }
        if (rushEndTask != null) {
            rushEndTask.cancel();
        }
        if (rushEndTimerStay != null) {
            rushEndTimerStay.cancel();
        }
        if (rushEndTaskStay != null) {
            rushEndTaskStay.cancel();
        }
        ReactJsOrderDetailActivity.isSubmitPay = false;
    }

    /**
     * Loads one page for a tab. Status "3" goes to myEva. Other statuses clear the tab's cached
     * orders and show the progress dialog when page_no is 1, then post the query once the logon
     * check calls back. The reply is parsed for the tab that owns adapter.
     */
    private void getOrderList(final MyOrderlistAdapter adapter, final String order_status, final int page_no, final int page_size) {
        if ("3".equals(order_status)) {
            myEva(page_no, page_size);
            if (page_no == 1 && "3".equals(order_status)) {
                // The comment list is cleared right after the request is sent; the reply arrives
                // later and is appended to the emptied list.
                orderallListComment.clear();
            }
        } else {
            if (page_no == 1) {
                PromptManager.getInstance(this).showProgressDialog();
                switch (order_status) {
                    case "0":
                        orderallListAll.clear();
                        break;
                    case "1":
                        orderallListStay.clear();
                        break;
                    case "2":
                        orderallListReceipt.clear();
                        break;
                    case "3":
                        break;
                }
            }
            // The request is sent only from successRun, so nothing is fetched until logon
            // succeeds. The progress dialog shown for page 1 is closed by parserJson or by
            // onFailure.
            ModelManager.getInstance().getLogonModel().showLogonPage(this, new ILogonCallBack() {
                @Override
                public void successRun() {
                    // A new client per request is stored in the field so parserJson can decrypt
                    // the reply with it. Its body map carries the status code, the 1-based page
                    // number and the page size.
                    client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
                    Map<String, String> map = client.getEncryBodyMap();
                    map.put("orderStatus", order_status);
                    map.put("pageNum", page_no + "");
                    map.put("pageSize", page_size + "");
                    EALogger.w("订单列表", "page_no:" + page_no + "page_size:" + page_size);
                    client.postMethod("https://morder.shop.example/api/query/v2/getOrderList.json", new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(String content) {
                            parserJson(content, adapter, page_no);
                            super.onSuccess(content);
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            PromptManager.getInstance(context).closeProgressDialog();
                            // On failure, the list of the tab that asked stops its refresh and
                            // load-more indicators.
                            XListView failedView = xlistViews.get(listAdapters.indexOf(adapter));
                            failedView.stopRefresh();
                            failedView.stopLoadMore();
                            // The load-more listener increments the page counter before asking, so
                            // a failed page is given back. With currentPageAll at 2, a load-more
                            // asks for 3 and fails, and the counter returns to 2, so the next
                            // load-more asks for 3 again. Page-1 requests need no rollback.
                            if (page_no > 1) {
                                switch (order_status) {
                                    case "0":
                                        adater.currentPageAll = page_no - 1;
                                        break;
                                    case "1":
                                        adater.currentPageStay = page_no - 1;
                                        break;
                                    case "2":
                                        adater.currentPageReceipt = page_no - 1;
                                        break;
                                }
                            }
                            super.onFailure(error);
                        }
                    });
                }
            });
        }
    }

    /**
     * Decrypts the response with the same client that sent the request, then parses it through the
     * command framework. The view to update comes from the tab whose adapter asked, not the tab
     * shown when the reply arrives.
     */
    private void parserJson(String strJson, MyOrderlistAdapter adapter, int page_no) {
        // The parser command is registered on every call, before doCommand runs it.
        getEAApplication().registerCommand("ParserMyOrderList", ParserMyOrderList.class);
        EARequest request = new EARequest();
        request.setData(client.getDecrypt(strJson));
        doCommand("ParserMyOrderList", request, new EAIResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(EAResponse response) {
                PromptManager.getInstance(context).closeProgressDialog();
                MyOrderList orderListBean = (MyOrderList) response.getData();
                int status = orderListBean.getStatus();
                // A status other than 200 only shows the mapped error message; the lists and views
                // stay as they were.
                if (status != 200) {
                    CommonUtil.showToast(context, new ErrorCodeUtil().getMessage(status, orderListBean.getMessage()));
                } else {
                    List<MyOrderList> orderList = orderListBean.getOrderList();
                    // tab indexes the parallel view lists built in OrderListAdapter, the same
                    // index the adapter was added at.
                    int tab = listAdapters.indexOf(adapter);
                    XListView xListView = xlistViews.get(tab);
                    if (orderList != null && orderList.size() > 0) {
                        xListView.setVisibility(View.VISIBLE);
                        emptylys.get(tab).setVisibility(View.GONE);
                        xListView.setPullLoadEnable(true);

                        xListView.stopLoadMore();
                        xListView.stopRefresh();
                        // Tabs 0 and 1 restart their per-second countdown on each page that has
                        // orders, with the exit flag cleared so the new task keeps running; tab 2
                        // only appends. setOrderLists is given the whole accumulated list, not
                        // just the new page.
                        switch (String.valueOf(tab)) {
                            case "0":
                                orderallListAll.addAll(orderList);
                                if (rushEndTimer != null) {
                                    rushEndTimer.cancel();
                                }
                                initRushEndTimer();
                                isExit = false;
                                rushEndTimer.schedule(getRushEndTask(), 0, 1000);
                                adapter.setOrderLists(orderallListAll);
                                break;
                            case "1":
                                orderallListStay.addAll(orderList);
                                if (rushEndTimerStay != null) {
                                    rushEndTimerStay.cancel();
                                }
                                initRushEndTimerStay();
                                isExitStay = false;
                                rushEndTimerStay.schedule(getRushEndTaskStay(), 0, 1000);
                                adapter.setOrderLists(orderallListStay);
                                break;
                            case "2":
                                orderallListReceipt.addAll(orderList);
                                adapter.setOrderLists(orderallListReceipt);
                                break;
                            case "3":
                                break;
                        }

                    }

                    // An empty first page swaps the list for the tab's empty view; an empty later
                    // page leaves the loaded orders shown.
                    if (page_no == 1 && (orderList == null || orderList.size() == 0)) {
                        emptylys.get(tab).setVisibility(View.VISIBLE);
                        xListView.setVisibility(View.GONE);
                        xListView.stopRefresh();
                    }
                    // A page shorter than page_size is taken as the last one: with page_size 10, a
                    // reply of 4 orders or none turns off further loading.
                    if (orderList == null || orderList.size() < page_size) {
                        xListView.stopLoadMore();
                        xListView.loadNoMoreData();
                    }

                    // A queryStatus of 0 with a message shows that message as the list footer. The
                    // footer is removed before it is added so it never appears twice. Any other
                    // queryStatus removes it.
                    if (orderListBean.getQueryStatus() == 0) {
                        if (TextTools.isNotNULL(orderListBean.getQueryMessage())) {
                            xListView.removeFooterView(footerTvs.get(tab));
                            footerTvs.get(tab).setText(orderListBean.getQueryMessage());
                            xListView.addFooterView(footerTvs.get(tab));
                        }
                    } else {
                        if (footerTvs.get(tab) != null) {
                            xListView.removeFooterView(footerTvs.get(tab));
                        }
                    }
                }
            }

            @Override
            public void onRuning(EAResponse response) {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(EAResponse response) {
                // A parse failure only closes the progress dialog; the list's refresh indicators
                // are left as they were.
                PromptManager.getInstance(context).closeProgressDialog();
            }
        }, false);
    }

    /**
     * Creates the comment-tab adapter once and attaches it to the list passed the first time;
     * later calls do nothing.
     */
    private void getAdapter(XListView xListView) {
        if (myEvaAdapter == null) {
            myEvaAdapter = new MyEvaluationAdapter();
            xListView.setAdapter(myEvaAdapter);
        }
    }

    /**
     * Requests one page of products awaiting evaluation with a GET, using its own local client
     * rather than the field, and parserEvaJson handles the reply. On failure the comment tab's
     * list stops its indicators and currentPageComment is rolled back by one, as in getOrderList.
     */
    public void myEva(final int page_no, final int page_size) {
        LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
        RequestParams params = new RequestParams();
        params.put("page", page_no + "");
        params.put("commentType", "1");
        params.put("maxNum", page_size + "");
        client.getMethod("https://morder.shop.example/api/query/getNoCommentProduct.json", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                EALogger.i("http", "评价晒单请求:" + content);
                parserEvaJson(content, page_no);
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error) {
                xlistViews.get(3).stopRefresh();
                xlistViews.get(3).stopLoadMore();
                if (page_no > 1) {
                    adater.currentPageComment = page_no - 1;
                }
                super.onFailure(error);
            }
        });
    }

    /**
     * couponList holds the last page of evaluation items received, while orderallListComment
     * accumulates every page since the last page-1 request.
     */
    private List<EvaluationItem> couponList = new ArrayList<>(), orderallListComment = new ArrayList<>();

    /**
     * Parses the evaluation reply. On status 200 it appends to orderallListComment and shows it in
     * the comment tab, whatever tab is shown when the reply arrives. Any other status shows the
     * server message.
     */
    protected void parserEvaJson(String content, final int page_no) {
        getEAApplication().registerCommand("ParserEvaluation", ParserEvaluation.class);
        EARequest request = new EARequest();
        request.setData(content);
        doCommand("ParserEvaluation", request, new EAIResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(EAResponse response) {
                BaseList baseList = (BaseList) response.getData();
                if (baseList.getMsgInfo().getStatus() != 200) {
                    CommonUtil.showToast(context, baseList.getMsgInfo().getMessage());
                } else {
                    // The progress dialog is closed only on status 200.
                    PromptManager.getInstance(context).closeProgressDialog();
                    couponList = (List<EvaluationItem>) baseList.getEntityList();
                    // The comment tab is always index 3 in the parallel view lists.
                    XListView xListView = xlistViews.get(3);
                    if (couponList != null && couponList.size() > 0) {
                        xListView.setVisibility(View.VISIBLE);
                        emptylys.get(3).setVisibility(View.GONE);
                        xListView.setPullLoadEnable(true);
                        xListView.stopLoadMore();
                        xListView.stopRefresh();
                        // New items are appended to the shared list, which is handed to the
                        // adapter as its backing list.
                        orderallListComment.addAll(couponList);
                        getAdapter(xListView);
                        myEvaAdapter.addOrderLists(orderallListComment);
                        myEvaAdapter.notifyDataSetChanged();
                    }

                    // The empty-first-page and short-page cases mirror parserJson, using the field
                    // page_size of 10.
                    if (page_no == 1 && couponList.size() == 0) {
                        emptylys.get(3).setVisibility(View.VISIBLE);
                        xListView.setVisibility(View.GONE);
                        xListView.stopRefresh();
                    }
                    if (couponList.size() < page_size) {
                        xListView.stopLoadMore();
                        xListView.loadNoMoreData();
                    }
                }
            }

            @Override
            public void onRuning(EAResponse response) {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(EAResponse response) {
            }
        }, false);
    }

    /**
     * Pager adapter for the four tabs and the page listener that tracks the selected one; it also
     * holds a 1-based page counter per tab.
     */
    class OrderListAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
        private String[] titles = {getString(R.string.total), getString(R.string.wait_pay), getString(R.string.wait_take_delivery_of_goods), getString(R.string.wait_comment)};

        /**
         * Last page requested per tab. onRefresh resets the selected tab's counter to 1,
         * onLoadMore pre-increments it, and failed requests decrement it again.
         */
        private int currentPageAll = 1, currentPageStay = 1, currentPageReceipt = 1, currentPageComment = 1;

        /**
         * Builds the four tab pages in order, inflating a list with its empty view each time, and
         * appends to every parallel list in the same order so index j is tab j everywhere. Tab 3's
         * list shows the evaluation adapter, yet its order adapter is still added to listAdapters
         * to keep the indices aligned.
         */
        public OrderListAdapter(int index) {
            for (int j = 0; j < 4; j++) {
                LinearLayout emptyView = (LinearLayout) View.inflate(context, R.layout.layout_xlistview_emptyview, null);
                final XListView orderListView = (XListView) emptyView.findViewById(R.id.order_listview);
                View emptyLy = emptyView.findViewById(R.id.empty_ly);
                Button nulldata_btn = (Button) emptyLy.findViewById(R.id.nulldata_btn);
                TextView nulldata_text = (TextView) emptyLy.findViewById(R.id.nulldata_text);
                ImageView nulldata_image = (ImageView) emptyLy.findViewById(R.id.nulldata_image);
                nulldata_image.setBackgroundResource(R.drawable.default_order);
                nulldata_btn.setText(R.string.goshoping);
                orderListView.setPullRefreshEnable(true);
                orderListView.setPullLoadEnable(true);
                orderListView.setFocusable(true);
                final MyOrderlistAdapter adapter = new MyOrderlistAdapter(MyorderListActivity.this);
                // Both listeners act on the selected tab through order_status and flag, not on tab
                // j, so they assume the pulled list is the one on screen.
                orderListView.setXListViewListener(new XListView.IXListViewListener() {
                    @Override
                    public void onRefresh() {
                        // Each tab's page counter is reset, and the request asks for page 1.
                        switch (order_status) {
                            case "0":
                                currentPageAll = 1;
                                break;
                            case "1":
                                currentPageStay = 1;
                                break;
                            case "2":
                                currentPageReceipt = 1;
                                break;
                            case "3":
                                currentPageComment = 1;
                                break;

                        }
                        // Loading more is turned off during a refresh; parserJson turns it back on
                        // when the page has orders.
                        orderListView.setPullLoadEnable(false);
                        emptylys.get(flag).setVisibility(View.GONE);
                        getOrderList(listAdapters.get(flag), order_status, 1, page_size);
                    }

                    @Override
                    public void onLoadMore() {
                        // The counter is incremented before the call, so from page 1 the first
                        // load-more asks for page 2. On the comment tab, status "3" sends the
                        // request to myEva.
                        switch (order_status) {
                            case "0":
                                getOrderList(listAdapters.get(flag), order_status, ++currentPageAll, page_size);
                                break;
                            case "1":
                                getOrderList(listAdapters.get(flag), order_status, ++currentPageStay, page_size);
                                break;
                            case "2":
                                getOrderList(listAdapters.get(flag), order_status, ++currentPageReceipt, page_size);
                                break;
                            case "3":
                                getOrderList(listAdapters.get(flag), order_status, ++currentPageComment, page_size);
                                break;
                        }
                    }
                });
                // Tab 3 gets the shared evaluation adapter and its own empty-state image; the
                // other tabs use their order adapter.
                if (j == 3) {
                    getAdapter(orderListView);
                    nulldata_image.setBackgroundResource(R.drawable.default_rating);
                } else {
                    orderListView.setAdapter(adapter);
                }
                // The empty view starts hidden; the parsers show it only when page 1 comes back
                // empty.
                orderListView.setEmptyView(emptyLy);
                emptyLy.setVisibility(View.GONE);
                emptylys.add(emptyLy);
                // Footer that parserJson fills with the server's query message; it is created here
                // but attached only when needed.
                TextView footerTv = new TextView(context);
                footerTv.setTextSize(13);
                footerTv.setPadding(42, 0, 42, 30);
                footerTv.setTextColor(getResources().getColor(R.color.gray_a1));
                footerTvs.add(footerTv);
                nulldata_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The empty-state button closes this screen through onlyFinish and opens
                        // ShopMainActivity with "page" set to 2.
                        onlyFinish();
                        MyorderListActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                        Bundle bundle = new Bundle();
                        bundle.putInt("page", 2);
                        intoActivity(ShopMainActivity.class, bundle, true);
                    }
                });
                nulldata_text.setText(j == 0 ? getString(R.string.not_have_order) : j == 1 ? getString(R.string.not_have_wait_pay_order) : j == 2 ? getString(R.string.not_have_wait_take_order) : getString(R.string.no_rateable_goods_tv));
                orderViewlist.add(emptyView);
                listAdapters.add(adapter);
                xlistViews.add(orderListView);
            }
            // Only tab 0 loads here; any other starting tab loads through onPageSelected.
            if (index == 0) {
                getOrderList(listAdapters.get(0), order_status, 1, page_size);
            }
        }

        @Override
        public int getCount() {
            return orderViewlist.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the page view itself, since instantiateItem returns it.
            return view == (object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are only removed from the container, never recreated; instantiateItem adds the
            // same kept view back, so a tab keeps its list and data when the pager drops it.
            container.removeView(orderViewlist.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = orderViewlist.get(position);
            view.setVisibility(View.VISIBLE);
            container.addView(view);
            return view;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Sets order_status and flag to the chosen tab, then loads page 1 only when that tab's
            // order adapter has no rows, so returning to a loaded tab keeps its data.
            switch (position) {
                case 0:
                    order_status = "0";
                    flag = 0;
                    break;
                case 1:
                    order_status = "1";
                    flag = 1;
                    break;
                case 2:
                    order_status = "2";
                    flag = 2;
                    break;
                case 3:
                    order_status = "3";
                    flag = 3;
                    break;
            }
            MyOrderlistAdapter adapter = listAdapters.get(position);
            if (adapter.getCount() == 0) {
                getOrderList(adapter, order_status, 1, page_size);
            }
        }

    }

    /**
     * List adapter for the comment tab. Each row shows one product with its image, name and order
     * time, plus two action buttons.
     */
    private class MyEvaluationAdapter extends BaseAdapter {
        private LayoutInflater myEvaFlater;
        private List<EvaluationItem> evalist;

        public MyEvaluationAdapter() {
            evalist = new ArrayList<>();
            myEvaFlater = LayoutInflater.from(context);
        }

        /**
         * Replaces the backing list with the one given rather than copying it, so later appends to
         * orderallListComment show after the next notify.
         */
        public void addOrderLists(List<EvaluationItem> evaList) {
            this.evalist = evaList;
            MyEvaluationAdapter.this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return evalist.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled through a ViewHolder tag, so everything below is set on every
            // bind, including styles a recycled row may carry from an earlier item.
            ViewHolder holder;
            if (convertView == null) {
                convertView = myEvaFlater.inflate(R.layout.item_myevaluation, null);
                holder = new ViewHolder();
                holder.evluationProImg = (ImageView) convertView.findViewById(R.id.evaluation_product_icon);
                holder.evluationProTv = (TextView) convertView.findViewById(R.id.evluation_product_title);
                holder.create_time_tv = (TextView) convertView.findViewById(R.id.create_time_tv);
                holder.evluationConLy = (LinearLayout) convertView.findViewById(R.id.evluation_content_ly);
                holder.product_title_and_time_rl = (RelativeLayout) convertView.findViewById(R.id.product_title_and_time_rl);
                holder.product_line_view = convertView.findViewById(R.id.product_line_view);
                holder.evluationBtnLy = (RelativeLayout) convertView.findViewById(R.id.evluation_btn_ly);
                holder.comTV = (TextView) convertView.findViewById(R.id.com_tv);
                holder.sunTV = (TextView) convertView.findViewById(R.id.sun_single_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Sizes, text sizes and margins are scaled through AdaptiveEngine on every bind.
            AdaptiveEngine.heightAdaptive(1080, 175.0, holder.evluationBtnLy);
            AdaptiveEngine.textSizeAdaptive(1080, 38, holder.comTV, holder.sunTV);
            AdaptiveEngine.textSizeAdaptive(1080, 46, holder.evluationProTv);
            AdaptiveEngine.textSizeAdaptive(1080, 32, holder.create_time_tv);
            AdaptiveEngine.heightAdaptive(1080, 228.0, holder.evluationProImg);
            AdaptiveEngine.widthAdaptive(1080, 228.0, holder.evluationProImg);
            AdaptiveEngine.margin640(30, 40, 20, 40, holder.evluationProImg);
            AdaptiveEngine.margin640(0, 0, 30, 0, holder.product_title_and_time_rl);
            AdaptiveEngine.margin640(30, 0, 30, 0, holder.product_line_view);
            AdaptiveEngine.margin640(15, 0, 30, 0, holder.sunTV);
            holder.evluationProTv.setText(evalist.get(position).getPRODUCT_NAME());
            holder.create_time_tv.setText(getString(R.string.orders_time) + evalist.get(position).getCREATE_AT());
            // The image URL is passed through Maths.MatchImgUrl before loading with the shared
            // image loader and its display options.
            ConfigImageLoader.getImageLoader().displayImage(Maths.MatchImgUrl(evalist.get(position).getIMAGESRC()), holder.evluationProImg, ConfigImageLoader.getDisplayImageOptions());

            // COMMENT_FLAG and SHOW_FLAG default to 0 when empty, and a non-numeric value makes
            // Integer.valueOf throw. A flag of 0 shows an enabled action button and 1 a disabled
            // done button; any other value leaves the button as the recycled row had it.
            int comment_flag = 0, show_flag = 0;
            if (TextTools.isNotNULL(evalist.get(position).getCOMMENT_FLAG())) {
                comment_flag = Integer.valueOf(evalist.get(position).getCOMMENT_FLAG());
            }
            if (TextTools.isNotNULL(evalist.get(position).getSHOW_FLAG())) {
                show_flag = Integer.valueOf(evalist.get(position).getSHOW_FLAG());
            }
            if (comment_flag == 0) {
                holder.comTV.setEnabled(true);
                holder.comTV.setBackgroundResource(R.drawable.btn_rating_rating);
                holder.comTV.setTextColor(context.getResources().getColor(R.color.gray_6b6b6b));
                holder.comTV.setText(getString(R.string.evaluate));
            } else if (comment_flag == 1) {
                holder.comTV.setEnabled(false);
                holder.comTV.setBackgroundResource(R.drawable.btn_rating_disable);
                holder.comTV.setTextColor(context.getResources().getColor(R.color.gray_c));
                holder.comTV.setText(getString(R.string.have_evaluation));
            }
            if (show_flag == 0) {
                holder.sunTV.setEnabled(true);
                holder.sunTV.setBackgroundResource(R.drawable.btn_rating_rating);
                holder.sunTV.setTextColor(context.getResources().getColor(R.color.gray_6b6b6b));
                holder.sunTV.setText(getString(R.string.share_order));
            } else if (show_flag == 1) {
                holder.sunTV.setEnabled(false);
                holder.sunTV.setBackgroundResource(R.drawable.btn_rating_disable);
                holder.sunTV.setTextColor(context.getResources().getColor(R.color.gray_c));
                holder.sunTV.setText(getString(R.string.have_share_order));
            }
            // Listeners are reset on each bind and read the item at this row's position when
            // clicked. The comment screen also gets the product type; the share screen does not.
            holder.comTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    EvaluationItem bean = evalist.get(position);
                    bundle.putString("orderId", bean.getORDER_ID());
                    bundle.putString("productId", bean.getPRODUCT_ID());
                    bundle.putString("productName", bean.getPRODUCT_NAME());
                    bundle.putString("productTime", bean.getCREATE_AT());
                    bundle.putString("imageSrc", bean.getIMAGESRC());
                    bundle.putString("promtion", bean.getPROMOTION_ID());
                    bundle.putString("productType", bean.getPRODUCT_TYPE());
                    intoActivity(CommentActivity.class, bundle);
                }
            });
            holder.sunTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    EvaluationItem bean = evalist.get(position);
                    bundle.putString("orderId", bean.getORDER_ID());
                    bundle.putString("productId", bean.getPRODUCT_ID());
                    bundle.putString("productName", bean.getPRODUCT_NAME());
                    bundle.putString("productTime", bean.getCREATE_AT());
                    bundle.putString("imageSrc", bean.getIMAGESRC());
                    bundle.putString("promtion", bean.getPROMOTION_ID());
                    intoActivity(SunSigleActivity.class, bundle);
                }
            });
            return convertView;
        }

        /**
         * Holds the views looked up once per inflated row.
         */
        public final class ViewHolder {
            public ImageView evluationProImg;
            public TextView evluationProTv;
            public TextView create_time_tv;
            public LinearLayout evluationConLy;
            public RelativeLayout product_title_and_time_rl, evluationBtnLy, comBtnRe, sunBtnRe;
            public View product_line_view;
            public TextView comTV, sunTV;
        }
    }
}
