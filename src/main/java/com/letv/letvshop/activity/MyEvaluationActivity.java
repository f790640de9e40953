/*
 * Shows the user's purchased products that still await a comment or a shared-order post, loaded
 * ten at a time into a pull-to-load XListView. initData requests page 0 with a progress dialog,
 * and each scroll to the bottom raises page and requests the next page without one. Every HTTP
 * response goes through parserJson and the ParserEvaluation command. Its success handler appends
 * the page to orderallListComment, which the adapter holds by reference, then switches between the
 * list and the empty-state layout. Each row has two buttons that open CommentActivity or
 * SunSigleActivity with the same order and product extras.
 */
package com.letv.letvshop.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.component.lepulldownlistview.XListView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.easy.android.framework.util.http.RequestParams;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.command.ParserEvaluation;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.EvaluationItem;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.widgets.PromptManager;
import com.letv.letvshop.model.TitleBarModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class MyEvaluationActivity extends BaseActivity {
    /**
     * Index of the next page to request. onLoadMore raises it before sending, and a failed HTTP
     * call lowers it again, so a retry asks for the same page.
     */
    private int page = 0;//初始时从第一页开始加载
    @EAInjectView(id = R.id.evaluation_list)
    private XListView evaluationList;
    @EAInjectView(id = R.id.myeva_unevaluation_ly)//无评价晒单的提示布局
    private LinearLayout unEvaLy;
    private MyEvaluationAdapter myEvaAdapter;
    private DisplayImageOptions options;
    /**
     * Holds only the most recent page from the parser. It is replaced on every successful response
     * and compared with 10 to detect the last page.
     */
    private List<EvaluationItem> couponList = new ArrayList<EvaluationItem>();//自定义集合，传递数据
    /**
     * Gathers every page loaded so far. The adapter is handed this same list, so an addAll here
     * followed by notifyDataSetChanged is enough to show new rows.
     */
    private List<EvaluationItem> orderallListComment = new ArrayList<EvaluationItem>();//自定义集合，传递数据
    @EAInjectView(id = R.id.no_rateable_goods_tv)//无评价晒单的文本提示
    private TextView no_rateable_goods_tv;
    @EAInjectView(id = R.id.no_goods_img)//无评价晒单的图片提示
    private ImageView no_goods_img;

    /**
     * Sizes the empty-state text and image through AdaptiveEngine with 1080 as the base value,
     * after the base class has done its own adapting.
     */
    @Override
    public void PhoneAdaptive() {
        super.PhoneAdaptive();
        AdaptiveEngine.textSizeAdaptive(1080, 44, no_rateable_goods_tv);
        AdaptiveEngine.widthAdaptive(1080, 274.0, no_goods_img);
        AdaptiveEngine.heightAdaptive(1080, 274.0, no_goods_img);
        AdaptiveEngine.marginNew(1080, 0, 483, 0, 159, no_goods_img);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.myevaluation);
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.evaluation_title));
    }

    @Override
    protected void initData() {
        // The first load always asks for page 0 and passes true, so a progress dialog covers the
        // screen until the response or failure closes it.
        myEva(true, page);
        this.titleUtil.setRightBtnStyle(TitleBarModel.RIGHTSTYLETEXT, getString(R.string.look_rule));
        this.titleUtil.setRightBtnListener(true, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the rules page in the app's web view; 19 is passed through as given.
                ModelManager.getInstance().getWebKitModel()
                        .showWebPage(MyEvaluationActivity.this, 19,
                                "https://mhome.shop.example/api/service/getMemberDesc.do?type=3");
            }
        });
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // evaluationList is dereferenced here, so it must already be injected when super.onCreate
        // returns. onRefresh does nothing because pull-to-refresh is turned off a few lines below.
        evaluationList.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            }
            @Override
            public void onLoadMore() {
                // The counter is raised before the request. For example, if page 2 fails, the
                // failure handler sets it back to 1, and the next scroll asks for 2 again.
                page++;
                myEva(false, page);
            }
        });
        evaluationList.setPullRefreshEnable(false);
        evaluationList.setPullLoadEnable(true);
        // The adapter starts with an empty list, so getCount is 0 and no rows are drawn until the
        // first successful response.
        myEvaAdapter = new MyEvaluationAdapter();
        evaluationList.setAdapter(myEvaAdapter);
    }

    /**
     * 设置可以缓存图片
     */
    private void LoaderBitmap() {
        // Built once, from the adapter constructor, and shared by every displayImage call. The
        // same placeholder covers loading, an empty URI and failure, and RGB_565 uses two bytes
        // per pixel instead of four.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.letv_loadding)
                .showImageForEmptyUri(R.drawable.letv_loadding)
                .showImageOnFail(R.drawable.letv_loadding).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    }

    /**
     * Binds each EvaluationItem to a row with product image, name, order time and two
     * state-dependent buttons. The rows read straight from evalist by position, which is why
     * getItem and getItemId are never consulted here.
     */
    private class MyEvaluationAdapter extends BaseAdapter {
        private LayoutInflater myEvaFlater;
        private List<EvaluationItem> evalist = new ArrayList<EvaluationItem>();

        public MyEvaluationAdapter() {
            myEvaFlater = LayoutInflater.from(MyEvaluationActivity.this);
            LoaderBitmap();
        }

        /**
         * Keeps the caller's list reference rather than a copy, so later changes to that list
         * appear after the next notifyDataSetChanged.
         */
        public void addOrderLists(List<EvaluationItem> evaList) {
            evalist = evaList;
        }

        @Override
        public int getCount() {
            return evalist.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            ViewHolder holder;
            // Inflates and looks up child views only when no recycled view is offered. The holder
            // stored as the tag saves repeated findViewById calls on reuse.
            if (convertView == null) {
                convertView = myEvaFlater.inflate(
                        R.layout.item_myevaluation, null);
                holder = new ViewHolder();
                holder.evluationProImg = (ImageView) convertView
                        .findViewById(R.id.evaluation_product_icon);
                holder.evluationProTv = (TextView) convertView
                        .findViewById(R.id.evluation_product_title);
                holder.create_time_tv = (TextView) convertView.findViewById(R.id.create_time_tv);
                holder.evluationConLy = (LinearLayout) convertView
                        .findViewById(R.id.evluation_content_ly);
                holder.product_title_and_time_rl = (RelativeLayout) convertView.findViewById(R.id.product_title_and_time_rl);
                holder.product_line_view = convertView.findViewById(R.id.product_line_view);
                holder.evluationBtnLy = (RelativeLayout) convertView
                        .findViewById(R.id.evluation_btn_ly);
                holder.comTV = (TextView) convertView
                        .findViewById(R.id.com_tv);
                holder.sunTV = (TextView) convertView
                        .findViewById(R.id.sun_single_tv);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Sizes and margins are reapplied on every bind, recycled rows included, so every row
            // gets the same adaptive dimensions whether it was just inflated or reused.
            AdaptiveEngine.heightAdaptive(1080, 175.0, holder.evluationBtnLy);
            AdaptiveEngine.textSizeAdaptive(1080, 38, holder.comTV, holder.sunTV);
            AdaptiveEngine.textSizeAdaptive(1080, 46, holder.evluationProTv);
            AdaptiveEngine.textSizeAdaptive(1080, 32, holder.create_time_tv);
            AdaptiveEngine.heightAdaptive(1080, 228.0, holder.evluationProImg);
            AdaptiveEngine.widthAdaptive(1080, 228.0, holder.evluationProImg);
            AdaptiveEngine.margin640(30,40,20,40,holder.evluationProImg);
            AdaptiveEngine.margin640(0, 0, 30, 0, holder.product_title_and_time_rl);
            AdaptiveEngine.margin640(30, 0, 30, 0, holder.product_line_view);
            AdaptiveEngine.margin640(15, 0, 30, 0, holder.sunTV);
            holder.evluationProTv.setText(evalist.get(position).getPRODUCT_NAME());
            holder.create_time_tv.setText(getString(R.string.orders_time) + evalist.get(position).getCREATE_AT());
            ImageLoader.getInstance().displayImage(Maths.MatchImgUrl(evalist.get(position).getIMAGESRC()), holder.evluationProImg, options);
            // Both flags default to 0 when isNotNULL rejects the raw string. Non-numeric text
            // would make Integer.valueOf throw NumberFormatException.
            int comment_flag = 0;
            int show_flag = 0;
            if (TextTools.isNotNULL(evalist.get(position).getCOMMENT_FLAG()))
                comment_flag = Integer.valueOf(evalist.get(position).getCOMMENT_FLAG());
            if (TextTools.isNotNULL(evalist.get(position).getSHOW_FLAG()))
                show_flag = Integer.valueOf(evalist.get(position).getSHOW_FLAG());
            // A flag of 0 shows the active "evaluate" style and 1 the disabled "already evaluated"
            // style. Any other value leaves the button styled as it was the last time this view
            // was bound.
            if (comment_flag == 0) {
                holder.comTV.setEnabled(true);
                holder.comTV.setBackgroundResource(R.drawable.btn_rating_rating);
                holder.comTV.setTextColor(getResources().getColor(R.color.gray_6b6b6b));
                holder.comTV.setText(getString(R.string.evaluate));
            } else if (comment_flag == 1) {
                holder.comTV.setEnabled(false);
                holder.comTV.setBackgroundResource(R.drawable.btn_rating_disable);
                holder.comTV.setTextColor(getResources().getColor(R.color.gray_c));
                holder.comTV.setText(getString(R.string.have_evaluation));
            }
            // Same rule as the comment button: 0 means the order can still be shared and 1 means
            // it has been shared.
            if (show_flag == 0) {
                holder.sunTV.setEnabled(true);
                holder.sunTV.setBackgroundResource(R.drawable.btn_rating_rating);
                holder.sunTV.setTextColor(getResources().getColor(R.color.gray_6b6b6b));
                holder.sunTV.setText(getString(R.string.share_order));
            } else if (show_flag == 1) {
                holder.sunTV.setEnabled(false);
                holder.sunTV.setBackgroundResource(R.drawable.btn_rating_disable);
                holder.sunTV.setTextColor(getResources().getColor(R.color.gray_c));
                holder.sunTV.setText(getString(R.string.have_share_order));
            }
            // Listeners are recreated on each bind and capture this position, so a recycled view
            // opens the item it currently shows. Buttons disabled above do not deliver clicks.
            holder.comTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Bundle bundle = new Bundle();
                    EvaluationItem bean = evalist.get(position);
                    // These extra keys, including the spelling "promtion", must match what the
                    // target activity reads.
                    bundle.putString("orderId", bean.getORDER_ID());
                    bundle.putString("productId", bean.getPRODUCT_ID());
                    bundle.putString("productName", bean.getPRODUCT_NAME());
                    bundle.putString("productTime", bean.getCREATE_AT());
                    bundle.putString("imageSrc", bean.getIMAGESRC());
                    bundle.putString("promtion", bean.getPROMOTION_ID());
                    intoActivity(CommentActivity.class, bundle);
                }
            });
            holder.sunTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Bundle bundle = new Bundle();
                    EvaluationItem bean = evalist.get(position);
                    bundle.putString("orderId", bean.getORDER_ID());
                    bundle.putString("productId", bean.getPRODUCT_ID());
                    bundle.putString("productName", bean.getPRODUCT_NAME());
                    bundle.putString("productTime", bean.getCREATE_AT());
                    bundle.putString("imageSrc", bean.getIMAGESRC());
                    bundle.putString("promtion", bean.getPROMOTION_ID());
                    // Sends the same extras as the comment button; only the target activity
                    // differs.
                    intoActivity(SunSigleActivity.class, bundle);
                }
            });
            return convertView;
        }

        /**
         * Cache of one row's child views, created once per inflated convertView and kept as its
         * tag.
         */
        public final class ViewHolder {
            public ImageView evluationProImg;// 产品图片
            public TextView evluationProTv;// 产品名称
            public TextView create_time_tv;
            public LinearLayout evluationConLy;// 产品属性
            public RelativeLayout product_title_and_time_rl;
            public View product_line_view;
            public RelativeLayout evluationBtnLy;// 上部按钮
            public TextView comTV;
            public TextView sunTV;
            public RelativeLayout comBtnRe;
            public RelativeLayout sunBtnRe;
        }
    }

    /**
     * Sends one page request. isShow only controls the progress dialog; onLoadMore passes false so
     * the list footer shows progress instead.
     */
    public void myEva(boolean isShow, int page) {
        if (isShow) {
            PromptManager.getInstance(this).showProgressDialog();
        }

        // A new client is built for each request and carries the user cookie; 27 is passed through
        // as given.
        LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
        String url = "https://morder.shop.example/api/query/getNoCommentProduct.json";//查询未评价和未晒单订单
        RequestParams params = new RequestParams();
        // maxNum 10 must stay in step with the size check in parserJson, which treats any page
        // shorter than 10 as the last one.
        params.put("page", String.valueOf(page));
        params.put("commentType", "1");
        params.put("maxNum", "10");
        client.getMethod(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                EALogger.i("http", "评价晒单请求:" + content);
                // Parsing runs before the handler's own onSuccess, and the parsed result then
                // reaches the UI through the command callback.
                parserJson(content);
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error) {
                // On network failure the dialog and the footer spinner are stopped. The page
                // rollback is guarded so a failed first load keeps page at 0 instead of going
                // negative.
                super.onFailure(error);
                PromptManager.getInstance(MyEvaluationActivity.this).closeProgressDialog();
                evaluationList.stopLoadMore();
                if (MyEvaluationActivity.this.page > 0) {
                    MyEvaluationActivity.this.page--;
                }
            }
        });
    }

    /**
     * 解析json
     *
     * @param content
     */
    @SuppressWarnings("unchecked")
    protected void parserJson(String content) {
        // The parser command is registered again on each call, just before doCommand looks it up
        // by the same name.
        getEAApplication().registerCommand("ParserEvaluation",
                ParserEvaluation.class);
        EARequest request = new EARequest();
        request.setData(content);
        doCommand("ParserEvaluation", request, new EAIResponseListener() {
            @Override
            public void onSuccess(EAResponse response) {
                BaseList baseList = (BaseList) response.getData();
                // A status other than 200 shows the server message and stops the loading
                // indicators. The page counter is not rolled back in this case.
                if (baseList.getMsgInfo().getStatus() != 200) {
                    CommonUtil.showToast(MyEvaluationActivity.this, baseList.getMsgInfo().getMessage());
                    PromptManager.getInstance(MyEvaluationActivity.this).closeProgressDialog();
                    evaluationList.stopLoadMore();
                } else {
                    PromptManager.getInstance(MyEvaluationActivity.this).closeProgressDialog();
                    // Worked case: a first page of 10 items shows the list with 10 rows and keeps
                    // loading enabled. A second page of 4 makes 14 rows and, being under 10, ends
                    // paging. An empty page after earlier data leaves the list visible.
                    couponList = (List<EvaluationItem>) baseList.getEntityList();
                    if (couponList.size() > 0) {
                        unEvaLy.setVisibility(View.GONE);
                        evaluationList.setVisibility(View.VISIBLE);
                        evaluationList.stopLoadMore();
                        orderallListComment.addAll(couponList);
                        myEvaAdapter.addOrderLists(orderallListComment);
                        myEvaAdapter.notifyDataSetChanged();
                    } else if (orderallListComment.isEmpty()) {
                        // 只有在完全没有数据时才显示空提示
                        unEvaLy.setVisibility(View.VISIBLE);
                        // The empty-state layout is only reached when no page has ever returned
                        // items, so a final empty page never hides rows already shown.
                        evaluationList.setVisibility(View.GONE);
                    }
                    // Any page under 10, empty ones included, is treated as the last. stopLoadMore
                    // and then loadNoMoreData end paging, so when the server has exactly a
                    // multiple of 10 items, one extra request returns empty first.
                    if (couponList.size() < 10) {
                        evaluationList.stopLoadMore();
                        evaluationList.loadNoMoreData();
                    }
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onRuning(EAResponse response) {

            }

            @Override
            public void onFailure(EAResponse response) {
                // A parser failure only closes the progress dialog. The page counter, the list and
                // the footer state are left as they were.
                PromptManager.getInstance(MyEvaluationActivity.this).closeProgressDialog();
            }

            @Override
            public void onFinish() {

            }
        }, false);
    }
}
