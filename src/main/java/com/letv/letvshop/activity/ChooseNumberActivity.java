/*
 * Lets the user page through phone numbers offered for a product, pick one, lock it with the
 * server, and then open FillContractInformationActivity with the chosen number. initView stores
 * the incoming bundle's extras and requests page 1. Each successful page reply replaces phonelist,
 * the page labels, pageCount and the grid adapter. Tapping a number sets number and redraws the
 * grid, and the redraw sets phonenumber to the matching entry. The confirm button sends
 * phonenumber to the lock request, and only a reply whose status and lock status are both "1"
 * forwards the stored extras plus the number to the next screen.
 */
package com.letv.letvshop.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easy.android.framework.annotation.EAInjectView;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.bean.entity.ResultBean;
import com.letv.letvshop.bean.response.PhonenumberBean;
import com.letv.letvshop.bean.response.PhonenumberBean.Phonenumber;
import com.letv.letvshop.bean.response.ProductDetail;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.engine.ServerEngine;
import com.letv.letvshop.net.LeHttpTask;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.widgets.PromptManager;
import com.letv.letvshop.widgets.ToastAlone;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选号
 */
public class ChooseNumberActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * 当前页数
     */
    @EAInjectView(id = R.id.tv_current_page)
    private TextView currentPage;
    /**
     * 总页数
     */
    @EAInjectView(id = R.id.tv_total_page)
    private TextView totalPage;
    /**
     * 上翻页
     */
    @EAInjectView(id = R.id.page_up_btn)
    private Button btnUp;
    /**
     * 下翻页
     */
    @EAInjectView(id = R.id.page_down_btn)
    private Button btnDown;
    /**
     * 确认选号码
     */
    @EAInjectView(id = R.id.confirm_phone_number_btn)
    private Button confirmPhoneNumber;
    @EAInjectView(id = R.id.choose_number_gv)
    private GridView gv_choose;

    @EAInjectView(id = R.id.top_image3)
    private ImageView topImage;
    @EAInjectView(id = R.id.keep_time_LL)
    private LinearLayout keep_time_LL;
    @EAInjectView(id = R.id.keep_time_Tv)
    private TextView keep_time_Tv;
    @EAInjectView(id = R.id.tv_slash)
    private TextView tv_slash;

    /**
     * Assigned in setLayout. initView and every adapter built later use it, so it must be set
     * before they run.
     */
    private Context context;
    private HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
    /**
     * Replaced wholesale by each successful page reply rather than appended to, so it only ever
     * holds the numbers of the page last loaded.
     */
    public List<Phonenumber> phonelist = new ArrayList<Phonenumber>();
    // 商品id
    private String productID = null;
    // 电话号码
    public String number = "";
    /**
     * The entry that confirm will lock. onItemClick sets it, and so does getView when it draws the
     * entry whose PHONE_NUMBER equals number, the string last tapped in the grid.
     */
    public Phonenumber phonenumber;
    private String currenctID;
    private String currentCity;
    private String currentProvince;
    private String areaId;
    private String suitId;
    private String price;
    private ProductDetail productDetail;
    private String mealName;
    private String mealFee;


    /**
     * Sizes the top image from the screen width before the base class resumes.
     */
    @Override
    protected void onResume() {
        ViewGroup.LayoutParams lParams = topImage.getLayoutParams();
        // For example, a screen width of 1080 gives 1080 / 4.44 = 243.24, which the cast truncates
        // to 243.
        lParams.height = (int) (AppApplication.ScreenWidth / 4.44);
        super.onResume();
    }

    /**
     * 页面子类实现该方法，设置需要layout页面
     */
    @Override
    protected void setLayout() {
        context = this;
        setContentView(R.layout.ac_choosenumber);

    }

    /**
     * 页面子类实现该方法，设置具体的页面View操作
     */
    @Override
    protected void initView() {
        // 标题
        titleUtil.setTitle(R.string.choosenumber_title);
        // The paging buttons step page from this starting value and send the new value to
        // getPhonselectproperties.
        page = 1;

        Bundle bundle = getBundle();
        if (bundle != null) {
            productID = bundle.getString("productID");
            mealName = bundle.getString("mealName");
            mealFee = bundle.getString("mealFee");
            currenctID = bundle.getString("currenctID");
            currentCity = bundle.getString("currentCity");
            currentProvince = bundle.getString("currentProvince");
            areaId = bundle.getString("areaId");
            suitId = bundle.getString("suitId");
            price = bundle.getString("price");
            productDetail = (ProductDetail) bundle.getSerializable("ProductDetail");
        }
        // The request runs asynchronously, so the adapter below is first built on the still-empty
        // list and is swapped out when the reply arrives.
        getPhonselectproperties(page);
        MyGridAdapter gridAdapter = new MyGridAdapter(context, phonelist);
        gv_choose.setAdapter(gridAdapter);
        // These fixed values (144, 80, 26, 20) are passed to AdaptiveEngine's 640-based scaling
        // helpers.
        AdaptiveEngine.height640(144.0, topImage);// 图片适配
        AdaptiveEngine.height640(80.0, keep_time_LL);// 布局适配
        AdaptiveEngine.textSize640(26, keep_time_Tv, currentPage, tv_slash, totalPage);
        AdaptiveEngine.margin640(20, 0, 0, 0, keep_time_Tv);
    }

    /**
     * 页面子类实现该方法，设置页面要操作的数据
     */
    @Override
    protected void initData() {

    }

    /**
     * 页面子类实现该方法，设置页面对象的监听
     */
    @Override
    protected void setListener() {
        confirmPhoneNumber.setOnClickListener(this);
        btnUp.setOnClickListener(this);
        btnDown.setOnClickListener(this);
        gv_choose.setOnItemClickListener(this);

    }

    // 当前请求页数，初始值为1
    int page;

    /**
     * 请求商城获取选号属性
     */
    private void getPhonselectproperties(final int page) {
        // The page argument is final so that the anonymous task's background method can read it.
        new LeHttpTask<Void, Void, PhonenumberBean>(this, true) {

            @Override
            protected PhonenumberBean doInBackground(
                    Void... params) {

                ServerEngine server = ServerEngine.getInstance();

                // The user id, the constant "1", currenctID from the incoming bundle and the
                // requested page number select which list of numbers the server returns.
                return server.getPhonenum(AppApplication.user.getCOOKIE_USER_ID(), "1", currenctID, page);
            }

            @Override
            protected void onPostExecute(PhonenumberBean result) {
                super.onPostExecute(result);
                // The progress dialog is closed before the null check, so it is also dismissed
                // when no result came back.
                PromptManager.getInstance(ChooseNumberActivity.this)
                        .closeProgressDialog();
                if (result != null) {
                    // Only status "1" counts as success. Any other status shows the server's
                    // message, and a null result leaves the current page unchanged.
                    if ("1".equals(result.status)) {
                        phonelist = result.phonelist;
                        currentPage.setText(result.page);
                        totalPage.setText(result.pageCount + "");
                        MyGridAdapter adapter = new MyGridAdapter(context, phonelist);
                        gv_choose.setAdapter(adapter);
                        // pageCount is the upper bound that the page-down button checks.
                        pageCount = result.pageCount;
                    } else {
                        CommonUtil.showToast(ChooseNumberActivity.this,
                                result.message);
                    }
                }
            }

        }.executeRun();
    }

    /**
     * Stays 0 until the first successful reply, so before then page-down always falls into the
     * end-of-page toast.
     */
    private int pageCount;

    /**
     * 请求商城锁定所选号码
     */
    private void getPhonselename(final String phone) {
        // Asks the server to lock the given number for the current user. The next screen opens
        // only after the lock succeeds.
        new LeHttpTask<Void, Void, ResultBean>(this, true) {

            @Override
            protected ResultBean doInBackground(
                    Void... params) {

                ServerEngine server = ServerEngine.getInstance();

                return server.getPhonename(AppApplication.user.getCOOKIE_USER_ID(), phone);
            }

            @Override
            protected void onPostExecute(ResultBean result) {
                super.onPostExecute(result);
                PromptManager.getInstance(ChooseNumberActivity.this)
                        .closeProgressDialog();
                if (result != null) {
                    // Appending "" turns status into a string, so the comparison with "1" works
                    // whatever type status has.
                    if ("1".equals(result.status + "")) {
                        // A status of "1" with any other lock status means the number could not be
                        // locked, and the choosenumber_not toast is shown.
                        if ("1".equals(result.getLockStatus())) {// 1表示手机锁定成功
                            if (!TextUtils.isEmpty(productID) && !TextUtils.isEmpty(phonenumber.PHONE_NUMBER)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("productID", productID);
                                bundle.putString("phoneNumber", phonenumber.PHONE_NUMBER);
                                bundle.putString("mealName", mealName);
                                bundle.putString("mealFee", mealFee);
                                bundle.putString("currenctID", currenctID);
                                bundle.putString("currentCity", currentCity);
                                bundle.putString("currentProvince", currentProvince);
                                bundle.putString("areaId", areaId);
                                bundle.putString("suitId", suitId);
                                bundle.putString("price", price);
                                bundle.putSerializable("ProductDetail", productDetail);
                                // The next screen gets the same extras this screen received, plus
                                // phoneNumber taken from the phonenumber field when the reply
                                // arrives.
                                intoActivity(FillContractInformationActivity.class, bundle);
                            }
                        } else {// 手机锁定失败
                            CommonUtil.showToast(ChooseNumberActivity.this,
                                    R.string.choosenumber_not);
                        }

                    } else {
                        CommonUtil.showToast(ChooseNumberActivity.this,
                                result.message);
                    }
                }
            }

        }.executeRun();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            /** 上翻页 */
            case R.id.page_up_btn:
                // On page 1 nothing is requested and the first-page toast is shown. Otherwise page
                // is decremented before the request.
                if (page > 1) {
                    page--;
                    getPhonselectproperties(page);
                } else {
                    ToastAlone.showToast(context, R.string.choosenumber_first_page, Toast.LENGTH_SHORT);
                }
                break;
            /** 下翻页 */
            case R.id.page_down_btn:
                // With pageCount 3 and page 3, the end-page toast is shown. With page 2, page
                // becomes 3 and page 3 is requested.
                if (page < pageCount) {
                    page++;
                    getPhonselectproperties(page);
                } else {
                    ToastAlone.showToast(context, R.string.choosenumber_end_page, Toast.LENGTH_SHORT);
                }
                break;
            /** 确认选号码 */
            case R.id.confirm_phone_number_btn:
                // The lock request goes out only when a number has been chosen, the product id is
                // non-empty and the chosen number is non-empty.
                if (phonenumber != null && !TextUtils.isEmpty(productID) && !TextUtils.isEmpty(phonenumber.PHONE_NUMBER)) {
                    getPhonselename(phonenumber.PHONE_NUMBER);

                } else {
                    ToastAlone.showToast(this, R.string.choosenumber_mobile, Toast.LENGTH_SHORT);
                }
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the entry straight from the adapter, which is the list of the page currently
        // shown.
        phonenumber = (Phonenumber) parent.getItemAtPosition(position);
    }

    /**
     * Each adapter keeps the list it was built with. A new adapter is built for every loaded page
     * instead of this one being updated.
     */
    class MyGridAdapter extends BaseAdapter {

        Context context;
        LayoutInflater lf;
        List<Phonenumber> phonelist;
        View v;

        public MyGridAdapter(Context context, List<Phonenumber> phonelist) {
            this.phonelist = phonelist;
            lf = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getCount() {
            return phonelist.size();
        }

        @Override
        public Object getItem(int position) {
            return phonelist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A view that arrives through convertView is reused, so each step below must reset
                // its background and text.
                v = lf.inflate(R.layout.item_choose_phonenumber, null);
            } else {
                v = convertView;
            }
            final Phonenumber phNumber = (Phonenumber) getItem(position);
            final TextView tv_phone = (TextView) v.findViewById(R.id.tv_item_phonenumber);
            // Highlighting depends only on the outer number string, not on isChecked. Redrawing
            // the matching entry also makes it the current phonenumber.
            if (phNumber.PHONE_NUMBER.equals(number)) {
                tv_phone.setBackgroundResource(R.drawable.phone_choose_number_bg);
                phonenumber = phNumber;
            } else {
                tv_phone.setBackgroundResource(R.drawable.phone_number_bg);
            }
            tv_phone.setText(phNumber.PHONE_NUMBER);
            tv_phone.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The loop variable shadows the outer phonenumber field, so this loop clears
                    // isChecked flags only and never changes the field.
                    for (Phonenumber phonenumber : phonelist) {
                        phonenumber.isChecked = false;
                    }
                    number = phNumber.PHONE_NUMBER;
                    // Every flag was just set to false, so this toggle always sets the tapped
                    // entry to true.
                    phNumber.isChecked = !phNumber.isChecked;
                    // Redrawing runs getView again, which moves the highlight and updates
                    // phonenumber to the tapped entry.
                    notifyDataSetChanged();
                }
            });

            return v;
        }
    }

    /**
     * Holds the number text view found in one inflated item view.
     */
    class TextHolder {
        private TextView tv_phone_number;

        public TextHolder(View v) {
            tv_phone_number = (TextView) v.findViewById(R.id.tv_item_phonenumber);
        }

    }
}
