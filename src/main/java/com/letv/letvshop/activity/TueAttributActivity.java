/*
 * Lets the user pick a rush-sale product by its attributes and then place the order. On create, it
 * fetches attribute data and, in parallel, a time/status request. The reply builds one titled
 * radio row per attribute, and the rows are chained: a row's enabled options come from the pieces
 * map, keyed by the comma-joined codes already chosen in earlier rows. A full selection is looked
 * up in the producte map to get pid, price and rush_id, which drive member info, the sale-state
 * query and the buy button. Shared fields (haveSelectedCode, position, selectedCodes, rush_id,
 * chosen) carry this state between the radio listeners, the countdown and the network callbacks.
 */
package com.letv.letvshop.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.easy.android.framework.util.http.RequestParams;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.adapter.MemberInfoAdapter;
import com.letv.letvshop.bean.response.OrderBean;
import com.letv.letvshop.bean.response.OrderTo;
import com.letv.letvshop.bean.response.ProductDetail;
import com.letv.letvshop.command.ParserAddCart;
import com.letv.letvshop.command.ParserAttributData;
import com.letv.letvshop.command.ParserState;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.engine.TimeDateRequest;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.PhonAttributelist;
import com.letv.letvshop.entity.Staterlist;
import com.letv.letvshop.entity.memberInfoBean;
import com.letv.letvshop.entity.phoneContentList;
import com.letv.letvshop.entity.phoneprodulist;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.upgrade_push.AddView;
import com.letv.letvshop.util.Calllog;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.view.MyListView;
import com.letv.letvshop.view.VerificationDialog;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.Seconds;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the TimeCallBack passed to TimeDateRequest in onCreate; only orderToCallBack does any
 * work.
 */
public class TueAttributActivity extends BaseActivity implements TimeDateRequest.TimeCallBack {

    @EAInjectView(id = R.id.phone_nextbtn)
    private Button nextPhoneBtn;
    
    @EAInjectView(id = R.id.memberinfo_listview)
    private MyListView memberInfoListView;
    /**
     * At most one live timer; setStartEndTime cancels the previous one, and cancel()/onDestroy
     * stop and drop it.
     */
    private MyCountDown myCountDown;
    private List<phoneContentList> phoneContentList;
    /**
     * 选中的规格集合
     */
    public String selectedCodes = "";
    @EAInjectView(id = R.id.phoneattribut_ly)
    private LinearLayout phoneLy;
    public String is_contract_phone = "";
    public ProductDetail productDetail = new ProductDetail();
    @EAInjectView(id = R.id.phone_order_rl)
    private RelativeLayout orderRl;
    @EAInjectView(id = R.id.phone_product_price)
    private TextView phoneProductTv;
    @EAInjectView(id = R.id.phone_product_price_title)
    private TextView phoneProductTitleTv;

    /**
     * Product id of the last full selection found in producte; it keeps its old value when a
     * lookup fails and is sent to DiscountActivity after a successful order.
     */
    String pid = "";
    /**
     * Emptied by the row listeners on every change and filled only when getProductId matches a
     * full selection; an empty value keeps the button grey in onFinish and makes stateJson match
     * nothing.
     */
    String rush_id = "";
    LetvShopAcyncHttpClient client;
    /**
     * Holds one list of buttons per row, at the same index as radioGroupList and as the group's
     * id.
     */
    public List<List> radioButtonsList = new ArrayList<List>();
    
    public List<memberInfoBean> memberInfoblist;
    public List<RadioGroup> radioGroupList = new ArrayList<RadioGroup>();
    /**
     * Highest row index picked so far; a pick in a lower row means the user went back, so that row
     * and every later slot are cleared.
     */
    public int position = 0;
    String activityId;
    private List<OrderTo.order> list2;
    /**
     * False while the pre-sale countdown runs and true once the sale has started or the countdown
     * ends; getProductId queries live stock only when it is true.
     */
    boolean chosen;
    private String PID = "";
    public String pids = "";
    private int length;
    /**
     * Set on each button click and reused unchanged when the verification dialog resends the
     * order.
     */
    String timestamp = "";
    String radioGroupListid;
    /**
     * producte maps a full selection key to an object with pid, sale_price and rush_id; its
     * names() array is kept for scanning.
     */
    public JSONArray producteNames;
    public JSONObject producte;
    public JSONArray memberinfoNames;
    public JSONObject memberInfo;
    /**
     * pieces maps a selection prefix key to the array of codes allowed in the following row.
     */
    public JSONArray piecesNames;
    public JSONObject pieces;
    /**
     * One slot per row holding the checked button id as text; a null or empty slot means that row
     * is unselected.
     */
    String[] haveSelectedCode;
    public List<ProductDetail.Parts> accessoriesList;

    class IntHolder implements Serializable {
        public int count = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a bundle, nothing is loaded and no countdown starts.
        Bundle bundle = getBundle();
        if (null != bundle) {
            activityId = bundle.getString("activityId");
            // The attribute request and the time request run independently, so either reply may
            // arrive first.
            getAttributData(bundle);
            TimeDateRequest timeDateRequest = new TimeDateRequest(this, false, this);
            timeDateRequest.executeRun(new String[] { "2", bundle.getString("rushid") });
        }
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.tueattribut);
    }

    @Override
    protected void initView() {
        titleUtil.setTitle(getString(R.string.tueattribut_title));
        AdaptiveEngine.height640(150.0, orderRl);
        AdaptiveEngine.margin640(20, 10, 10, 20, orderRl);
        AdaptiveEngine.textSize640(28, phoneProductTitleTv, phoneProductTv);
        AdaptiveEngine.width640(400.0, nextPhoneBtn);
        AdaptiveEngine.height640(80.0, nextPhoneBtn);
        AdaptiveEngine.textSize640(30, nextPhoneBtn);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        nextPhoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click takes a fresh timestamp; passing true makes addCart hand the response
                // to addCartJson.
                timestamp = Long.toString(System.currentTimeMillis());
                addCart(rush_id, timestamp, "", true);
            }
        });
    }

    
    /***
     * 画线方法
     * @return
     */
    public View drawLine() {
        // The white wrapper's bottom padding spaces the one-pixel gray view from whatever follows
        // it.
        LinearLayout l = new LinearLayout(this);
        l.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        l.setBackgroundResource(R.color.white);
        AdaptiveEngine.padingAdaptive(0, 0, 0, 26, l);
        View v = new View(this);
        v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        v.setBackgroundResource(R.color.gray_new_title_line);
        l.addView(v);
        return l;
    }
    /**
     * 动态绘制规格TV
     * 
     * @param phonAttributelist
     * @return
     */
    public LinearLayout drawDescTV(phoneContentList phonAttributelist) {
        LinearLayout descLy = new LinearLayout(this);
        descLy.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        descLy.setOrientation(LinearLayout.HORIZONTAL);
        // An invisible view still takes layout space, so the description is indented by the
        // drawable's width, the same as the button's own icon.
        ImageView im = new ImageView(this);
        im.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        im.setBackgroundResource(R.drawable.radio_two_btncur);
        im.setVisibility(View.INVISIBLE);
        TextView content = new TextView(this);
        content.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // A null description fails the second test and takes the else branch, so both null and
        // empty text get a fixed-height blank instead.
        if (!"".equals(phonAttributelist.getDesc()) && phonAttributelist.getDesc() !=null) {
            content.setText(phonAttributelist.getDesc());
        }else{
            AdaptiveEngine.height640(52, content);
        }
        content.setTextColor(getResources().getColor(R.color.gray_999999));
        AdaptiveEngine.textSize640(22, content);
        content.setPadding(40, 0, 20, 30);
        descLy.addView(im);
        descLy.addView(content);
        return descLy;
    }
    
    /***
     * 绘制单选按钮ly
     * @param phoneContentList2
     * @param code
     * @return
     */
    public RadioGroup drawRadioGroup(List<phoneContentList> phoneContentList2, int code) {
        RadioGroup radioGroup = new RadioGroup(this);
        radioGroup.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The group id is the row index; the listeners use it to index haveSelectedCode and
        // radioButtonsList.
        radioGroup.setId(code);
        radioGroup.setBackgroundResource(R.color.white);
        AdaptiveEngine.padingAdaptive(20, 20, 20, 20, radioGroup);
        List<RadioButton> radioButtonList = new ArrayList<RadioButton>();
        for (int j = 0; j < phoneContentList2.size(); j++) {
            phoneContentList phonAttributelist = phoneContentList2.get(j);
            // Each option adds a separator, its button and its description; one more separator
            // closes the row.
            radioGroup.addView(drawLine());
            radioGroup.addView(drawRadioButton(phonAttributelist, radioButtonList));            
            radioGroup.addView(drawDescTV(phonAttributelist));
        }
        radioGroup.addView(drawLine());
        // Adding in row order keeps index i of both lists aligned with group id i.
        radioButtonsList.add(radioButtonList);
        radioGroupList.add(radioGroup);
        // setSelectedPhoneAtt later replaces this listener on every row with one that also greys
        // the button and clears price and rush_id.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onCheckedChanged(RadioGroup rg, int code) {
                // Picking in row 0 restarts the chain: every slot is reset and position goes back
                // to 0.
                if (rg.getId() == 0) {
                    position = 0;
                    haveSelectedCode = new String[radioGroupList.size()];
                    selectedCodes = "";
                }
                // Example: rows 0–2 are chosen and position is 2; picking in row 1 empties slots 1
                // and 2, then slot 1 gets the new code, while position stays 2.
                if (rg.getId() < position) {
                    for (int j = 0; j < haveSelectedCode.length; j++) {
                        if (j >= rg.getId()) {
                            haveSelectedCode[j] = "";
                        }
                    }
                } else {
                    position = rg.getId();
                }
                haveSelectedCode[rg.getId()] = code + "";
                selectcode(rg.getId());
                getProductId();
            }
        });
        return radioGroup;
    }
    /***
     * 绘制顶部分类title ，如网络类型，机身颜色
     * @param phoneAttribute
     * @return
     */
    public TextView drawTitleTV(PhonAttributelist phoneAttribute) {
        // The row title is a white, vertically centred bar above its radio group.
        TextView contentTitle = new TextView(this);
        contentTitle.setText(phoneAttribute.getTitlename());
        contentTitle.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentTitle.setBackgroundResource(R.color.white);
        contentTitle.setGravity(Gravity.CENTER_VERTICAL);
        AdaptiveEngine.padingAdaptive(20, 40, 0, 0, contentTitle);
        AdaptiveEngine.height640(84, contentTitle);
        AdaptiveEngine.textSize640(24, contentTitle);
        contentTitle.setTextColor(getResources().getColor(R.color.gray_666));
        return contentTitle;
    }

    /**
     * 动态绘制单选按钮
     * 
     * @param phonAttributelist
     * @param radioButtonList
     * @return
     */
    public RadioButton drawRadioButton(phoneContentList phonAttributelist, List<RadioButton> radioButtonList) {
        RadioButton radioBtn = new RadioButton(this);
        radioBtn.setText(phonAttributelist.getName());
        radioBtn.setTextColor(getResources().getColor(R.color.gray_333));
        // Buttons start disabled; setSelectedPhoneAtt enables row 0 and selectcode enables each
        // following row.
        radioBtn.setEnabled(false);
        radioBtn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The button id is the option's code converted to int, and it is compared as text against
        // the codes in pieces keys and arrays.
        radioBtn.setId(Maths.string2Int(phonAttributelist.getCode()));
        radioBtn.setButtonDrawable(R.drawable.radio_two_button_selector);
        radioButtonList.add(radioBtn);
        AdaptiveEngine.textSize640(28, radioBtn);
        radioBtn.setPadding(40, 4, 20, 12);
        return radioBtn;
    }
    /**
     * 绘制手机属性数据
     * 
     * @param result
     * @param pieces
     * @param producte
     */
    public void setPhoneData(List<PhonAttributelist> result, JSONObject pieces, JSONObject producte) {
        // A null producte or pieces leaves the matching field unchanged, so later lookups see null
        // names arrays.
        if (producte != null) {
            this.producte = producte;
            producteNames = producte.names();
        }
        if (pieces != null) {
            this.pieces = pieces;
            piecesNames = pieces.names();
        }
        if (result != null) {
            for (int i = 0; i < result.size(); i++) {
                PhonAttributelist phoneAttribute = result.get(i);
                // The field is overwritten on every row and ends up holding the last row's
                // options.
                phoneContentList = result.get(i).getPhonAttributelist();
                
                phoneLy.addView(drawTitleTV(phoneAttribute));
                
                // Passing i makes the row index the group id used by the listeners.
                phoneLy.addView(drawRadioGroup(phoneContentList, i));
                
            }
        }
    }
  

    public void setSelectedPhoneAtt() {
        // One slot per built row; this replaces any array left by an earlier listener call.
        haveSelectedCode = new String[radioGroupList.size()];
        for (int i = 0; i < radioButtonsList.size(); i++) {
            List<RadioButton> radioButtonList = radioButtonsList.get(i);
            for (int j = 0; j < radioButtonList.size(); j++) {
                RadioButton rb = radioButtonList.get(j);
                            // Only the first row is enabled up front. An option counts as
                            // available when its code is the first code of any pieces key. Every
                            // later row stays disabled until selectcode enables it.
                            if (i == 0) {
                                if (piecesNames != null && piecesNames.length() > 0) {
                                    for (int k = 0; k < piecesNames.length(); k++) {
                                        // Only the first code of each key counts, e.g. key "11,21"
                                        // makes button 11 in row 0 selectable.
                                        if (piecesNames.optString(k).split(",")[0].equals(rb.getId() + "")) {
                                            rb.setEnabled(true);
                                            // Setting k to the length leaves the loop on the first
                                            // match; without it, a later key that does not match
                                            // would disable the button again.
                                            k = piecesNames.length();
                                        } else {
                                            rb.setEnabled(false);
                                        }
                                    }
                                }
                            }                            
                }
            // Any change hides the previous product's price, rush_id and buy state until
            // getProductId finds a new full match.
            radioGroupList.get(i).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup rg, int code) {
                    nextPhoneBtn.setBackgroundResource(R.drawable.gray_nextbtn);
                    nextPhoneBtn.setClickable(false);
                    phoneProductTv.setText("");
                    rush_id = "";
                    if (rg.getId() == 0) {
                        position = 0;
                        haveSelectedCode = new String[radioGroupList.size()];
                        selectedCodes = "";
                    }
                    if (rg.getId() < position) {
                        for (int j = 0; j < haveSelectedCode.length; j++) {
                            if (j >= rg.getId()) {
                                haveSelectedCode[j] = "";
                            }
                        }
                    } else {
                        position = rg.getId();
                    }
                    haveSelectedCode[rg.getId()] = code + "";
                    selectcode(rg.getId());                    
                    getProductId();                    
                }
            });
            if (i == 0) {
                // This seeds slot 0 with row 0's checked id, which RadioGroup reports as -1 when
                // nothing is checked. Setting position to the row count makes the first pick in
                // any row count as going back.
                haveSelectedCode[i] = radioGroupList.get(i).getCheckedRadioButtonId() + "";
                this.position = radioGroupList.size();
            }
        }
        // Runs one lookup right away, so a selection key that already matches a product is priced
        // at once.
        getProductId();
    }

    /**
     * 判断选中了那些规格
     * 
     * @param id
     */
    public void selectcode(int id) {
        // Rebuilt from scratch on every call, with a separator before every non-empty slot except
        // index 0, e.g. slots "11","21","" give "11,21".
        selectedCodes = "";
        String codes="";
        // Only the row right after the one just picked gets options enabled; later rows are all
        // disabled.
        int radioGroupId=id+1;
        for(int index=0;index<haveSelectedCode.length;index++){            
            if(!TextUtils.isEmpty(haveSelectedCode[index])){
                String code=haveSelectedCode[index];
                if(index==0){
                    selectedCodes=selectedCodes+code;
                }else{
                selectedCodes=selectedCodes+","+code;
                }
            }
        }        
        // The outer loop repeats the same key scan once per pieces entry; repeated appends leave
        // the whole-entry test below unchanged.
        for (int i = 0; i < pieces.length(); i++) {
            for (int j = 0; j < piecesNames.length(); j++) {
                if ((piecesNames.opt(j)).equals(selectedCodes)) {
                    try {
                        // The array under the matched key lists the codes allowed in the next row.
                        // They are collected as "a,b,c,", and a button is enabled when its id
                        // appears as a whole entry in that text.
                        JSONArray codeSelects = pieces.getJSONArray(piecesNames.optString(j));
                        for (int k = 0; k < codeSelects.length(); k++) {
                            codes=codes+codeSelects.getInt(k)+",";
                        }                     
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Rows up to the picked one keep their state. When the last row is picked, radioGroupId
        // equals the row count and this loop changes nothing.
        for (int l = 0; l < radioGroupList.size(); l++) {
            if (l == radioGroupId) {
                List<RadioButton> radioButtonList = radioButtonsList.get(radioGroupId);
                for (int m = 0; m < radioButtonList.size(); m++) {
                    RadioButton rb = radioButtonList.get(m);
                    // The commas prevent partial matches, e.g. codes "12,3," tested with id 2
                    // gives ",12,3," which does not contain ",2,".
                    if (("," + codes).contains("," + rb.getId() + ",")){
                        rb.setEnabled(true);
                    } else {
                        rb.setEnabled(false);
                    }
                }
                // RadioGroup.clearCheck notifies the listener with id -1, so this row's listener
                // also runs for the row being cleared.
                radioGroupList.get(radioGroupId).clearCheck();
            } else if (l > radioGroupId) {
                List<RadioButton> radioButtonList = radioButtonsList.get(l);
                for (int n = 0; n < radioButtonList.size(); n++) {
                    radioButtonList.get(n).setEnabled(false);
                }
            }
        }
    }
    
    /************************手机活动相关************************/
    
    /**
     * 获取商品id
     */
    public String getProductId() {
        // Only an exact match of the whole selection key against a producte name counts; prefixes
        // are ignored.
        if (producteNames != null) {
            for (int j = 0; j < producteNames.length(); j++) {
                try {
                    if (selectedCodes.equals(producteNames.get(j))) {
                        JSONObject products = producte.optJSONObject(producteNames.optString(j));
                        pid = products.optString("pid");
                        String price = products.optString("sale_price");
                        rush_id = products.optString("rush_id");
                        phoneProductTv.setText(getString(R.string.cartrmb) + price);
                        // Before the sale starts (chosen false), the countdown controls the button
                        // and no stock query is sent.
                        if (chosen) {
                            if (chosen) {
                                getstateList(rush_id);
                            } else {
                                nextPhoneBtn.setBackgroundResource(R.drawable.gray_nextbtn);
                                nextPhoneBtn.setClickable(false);
                                nextPhoneBtn.setText(getString(R.string.buy_it_now));
                            }
                        }
                         // Member info is refreshed for the rush_id just found.
                         getmeberInfo();
                    }
                } catch (Exception e) {
                    // A key whose value is not an object yields null products, and the exception
                    // raised by the next call is caught here along with errors from get.
                    e.printStackTrace();
                }
            }
        }
        return pid;
    }


    /**
     * 获取member_info信息
     */
    public void getmeberInfo() {
        // Without memberInfo from the attribute reply, the list view keeps its layout visibility.
        if (memberInfo != null) {
            memberinfoNames = memberInfo.names();
            if (memberinfoNames != null && memberinfoNames.length() > 0) {
                // A new list is built each time, so entries from a previous product are not kept.
                memberInfoblist = new ArrayList<memberInfoBean>();
                for (int k = 0; k < memberinfoNames.length(); k++) {
                    String memberInfos = memberinfoNames.optString(k);
                    // This is a substring test, so an empty rush_id matches every key.
                    if (memberInfos.contains(rush_id)) {
                        JSONArray rushinfo = memberInfo.optJSONArray(memberInfos);
                        for (int i = 0; i < rushinfo.length(); i++) {
                            JSONObject rush_index = rushinfo.optJSONObject(i);
                                memberInfoBean bean = new memberInfoBean();
                                bean.key = rush_index.optString("key");
                                bean.val = rush_index.optString("val");
                                memberInfoblist.add(bean);                            
                        }
                    }
                }
                // The list is shown whenever memberInfo has any key, even when no key matched and
                // the list is empty.
                memberInfoListView.setVisibility(View.VISIBLE);
                memberInfoListView.setAdapter(new MemberInfoAdapter(this,memberInfoblist));
            }
        }

    }
    
    @Override
    public void orderToCallBack(OrderTo result) {
        list2 = result.list;
        // Only the first order entry is read. An empty list reads nothing.
        for (int i = 0; i < 1 && i < list2.size(); i++) {
            OrderTo.order orde = list2.get(i);
            // Status 1 starts the countdown from the server time to the rush start. Any other
            // status treats the sale as started but leaves the button grey until a full selection
            // triggers the stock query.
            if (orde.RUSHSTATUSNAME == 1) {// 判断是否已开始
                setStartEndTime(orde.SERVER_TIME, orde.RUSH_STARTTIME);
                nextPhoneBtn.setVisibility(View.VISIBLE);
                chosen = false;
            } else {
                chosen = true;
                nextPhoneBtn.setBackgroundResource(R.drawable.gray_nextbtn);
                nextPhoneBtn.setVisibility(View.VISIBLE);
                nextPhoneBtn.setClickable(false);
                nextPhoneBtn.setText(getString(R.string.buy_it_now));
            }
        }

    }

    /**
     * 根据服务器时间和开售时间启动倒计时
     * 
     * @param startMills
     *            当前的服务器时间
     * @param endMills
     *            开售时间
     */
    public void setStartEndTime(String startMills, long endMills) {
        long date = 0L;
        // An empty or unparsable server time leaves date at 0, so the countdown length becomes the
        // raw start value.
        if (!"".equals(startMills)) {
            SimpleDateFormat simp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date star = simp.parse(startMills);
                date = star.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Both values are epoch milliseconds, e.g. server 10:00:00 and start 10:05:00 give 300000,
        // a five-minute countdown ticking each second.
        long sum = endMills - date;
        // The old timer is cancelled first so two timers never write to the button.
        if (myCountDown != null) {
            myCountDown.cancel();
            myCountDown = new MyCountDown(sum, 1000);
            myCountDown.start();
        } else {
            myCountDown = new MyCountDown(sum, 1000);
            myCountDown.start();
        }
    }
    
    /**
     * Prints days with at least one digit, then hours, minutes, seconds and millis with at least
     * two digits each, separated by colons, including zero fields; onTick splits the text on the
     * colons.
     */
    private PeriodFormatter periodBuilder = new PeriodFormatterBuilder().printZeroIfSupported().minimumPrintedDigits(1).appendDays()
            .appendSeparator(":").minimumPrintedDigits(2).appendHours().appendSeparator(":").appendMinutes().appendSeparator(":")
            .appendSeconds().appendSeparator(":").appendMillis().toFormatter();
    private class MyCountDown extends CountDownTimer {
        public MyCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * The restart runs for the length given to the constructor; the argument only sets the
         * text shown right away.
         */
        public void refresh(long millisInFuture, long countDownInterval) {
            cancel();
            onTick(millisInFuture);
            start();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Sub-second remainders are dropped, e.g. 3725999 ms becomes 3725 s, normalized to 0
            // days 1 h 2 min 5 s.
            Seconds sec = Seconds.seconds((int) (millisUntilFinished / 1000));
            Period period = new Period(sec);
            String[] times = periodBuilder.print(period.normalizedStandard(PeriodType.dayTime())).split(":");
            // When the day part is zero, only hours, minutes and seconds are shown.
            if ("0".equals(times[0]) || "00".equals(times[0])) {
                nextPhoneBtn.setText(times[1] + getString(R.string.hours) + times[2] + getString(R.string.minutes) + times[3] + getString(R.string.seconds));
            } else {
                nextPhoneBtn.setText(times[0] + getString(R.string.days)+times[1] + getString(R.string.hours) + times[2] + getString(R.string.minutes) + times[3] + getString(R.string.seconds));
            }
        }

        @Override
        public void onFinish() {
            // 没有选中商品(rush_id为空)时按钮保持不可点击
            chosen = true;
            if (!TextUtils.isEmpty(rush_id)) {
                nextPhoneBtn.setBackgroundResource(R.drawable.button_countdownview);
                nextPhoneBtn.setClickable(true);
                nextPhoneBtn.setText(getString(R.string.buy_it_now));
            } else {
                nextPhoneBtn.setBackgroundResource(R.drawable.gray_nextbtn);
                nextPhoneBtn.setClickable(false);
                nextPhoneBtn.setText(getString(R.string.buy_it_now));
            }
        }
    }
    public void cancel() {
        // Clearing the field makes setStartEndTime take its fresh-timer branch next time.
        if (myCountDown != null) {
            myCountDown.cancel();
            myCountDown = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer here keeps ticks from updating the button after the activity is
        // destroyed.
        cancel();
        super.onDestroy();
    }

    /**
     * 获取属性信息
     * @param bundle
     */
    public void getAttributData(Bundle bundle) {
        client = new LetvShopAcyncHttpClient(false, true, 51);
        // The body goes through the client's encrypted map; the bundle's "id" is sent as
        // category_id and "activityId" as id.
        Map<String, String> bodyMap = client.getEncryBodyMap();
        bodyMap.put("category_id", bundle.getString("id"));
        bodyMap.put("id", bundle.getString("activityId"));
        client.postMethod("http://app.shop.example/api.php?c=rushs&a=attrchoose", new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String content) {
                // The raw reply is handed on for decryption and parsing; failures do nothing
                // visible.
                AttributDataJson(content);
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }

        });
    }

    private void AttributDataJson(String strJson) {
        // The parser is registered before each use, so doCommand can always resolve the name.
        getEAApplication().registerCommand("ParserAttributData", ParserAttributData.class);
        EARequest request = new EARequest();
        // The reply is decrypted with the same client field that sent the request.
        request.setData(client.getDecrypt(strJson));
        doCommand("ParserAttributData", request, new EAIResponseListener() {

            @Override
            public void onSuccess(EAResponse response) {
                BaseList baseList = (BaseList) response.getData();
                if (baseList.getMsgInfo().getStatus() != 1) {
                    CommonUtil.showToast(TueAttributActivity.this, baseList.getMsgInfo().getMessage());
                } else {
                    List<phoneprodulist> phoneproduList = (List<phoneprodulist>) baseList.getEntityList();                    
                    if (phoneproduList != null && phoneproduList.size() > 0) {
                        // Only the first entry is used. memberInfo must be set before
                        // setSelectedPhoneAtt, whose final getProductId call reads it.
                        memberInfo = phoneproduList.get(0).getMemberInfo();                        
                        setPhoneData(phoneproduList.get(0).getPhonAttriButeList(), phoneproduList.get(0).getPieces(), phoneproduList.get(0).getProducte());                        
                        // This must come after setPhoneData, which builds the rows, radioGroupList
                        // and piecesNames it walks.
                        setSelectedPhoneAtt();                    
                    }
                }                
            }

            @Override
            public void onStart() {}

            @Override
            public void onFinish() {
            }

            @Override
            public void onRuning(EAResponse response) {}

            @Override
            public void onFailure(EAResponse response) {}
        }, false);

    }
    
    @Override
    public void orderBeanCallBack(OrderBean orderTo) {
    }
    
    public void getstateList(String RUSH_ID){
        // A plain client with query parameters; unlike the attribute reply, this one is parsed
        // without decryption.
        LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("RUSH_ID", RUSH_ID);
        client.getMethod("http://order.go.example/api/web/query/queryLocalRushList.json", params,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                    stateJson(content);
                super.onSuccess(content);
            }
            
            @Override
            public void onFailure(Throwable error) {
            
                super.onFailure(error);
            }
        });
    }
    private void stateJson(String strJson) {
        getEAApplication().registerCommand("ParserState", ParserState.class);
        EARequest request = new EARequest();
        request.setData(strJson);
        doCommand("ParserState", request, new EAIResponseListener() {

            @Override
            public void onSuccess(EAResponse response) {
                BaseList baseList = (BaseList) response.getData();
                int status = baseList.getMsgInfo().getStatus();
                if (status != 1) {
                    CommonUtil.showToast(TueAttributActivity.this, baseList.getMsgInfo().getMessage());
                } else {
                    List<Staterlist> entityList = (List<Staterlist>) baseList.getEntityList();
                    if (entityList != null && entityList.size() > 0) {
                        for (int i = 0; i < entityList.size(); i++) {
                            Staterlist stater = entityList.get(i);
                            // Only entries for the current rush_id change the button: 2 makes it
                            // clickable, 1 shows not-yet-open, and 3 or 0 show sold out. A later
                            // matching entry overrides an earlier one, and rush_id is read when
                            // the reply arrives.
                            if (rush_id.equals(stater.RUSH_ID)&&3 == stater.RUSHSTATUSNAME) {
                                    nextPhoneBtn.setBackgroundResource(R.drawable.gray_nextbtn);
                                    nextPhoneBtn.setClickable(false);
                                    nextPhoneBtn.setText(getString(R.string.sold_out));
                            }else if(rush_id.equals(stater.RUSH_ID)&&2 == stater.RUSHSTATUSNAME){
                                    nextPhoneBtn.setBackgroundResource(R.drawable.button_countdownview);
                                    nextPhoneBtn.setClickable(true);
                                    nextPhoneBtn.setText(getString(R.string.buy_it_now));
                            }else if(rush_id.equals(stater.RUSH_ID)&&1 == stater.RUSHSTATUSNAME){
                                    nextPhoneBtn.setBackgroundResource(R.drawable.gray_nextbtn);
                                    nextPhoneBtn.setClickable(false);
                                    nextPhoneBtn.setText(getString(R.string.not_yet_open));
                            }else if(rush_id.equals(stater.RUSH_ID)&&0 == stater.RUSHSTATUSNAME){
                                nextPhoneBtn.setBackgroundResource(R.drawable.gray_nextbtn);
                                nextPhoneBtn.setClickable(false);
                                nextPhoneBtn.setText(getString(R.string.sold_out));
                            }
                        }
                    }
                }
            }

            @Override
            public void onStart() {}

            @Override
            public void onFinish() {}

            @Override
            public void onRuning(EAResponse response) {}

            @Override
            public void onFailure(EAResponse response) {}
        }, false);
    }
    /**
     * 防刷机Dialog
     */
    VerificationDialog.Builder failbuilder;
    String httpcodeflag;
    /**
     * 抢购下单
     * 
     * @param rushid
     * @param timestamp
     * @param random
     *            验证码
     * @param delog
     */
    public void addCart(String rushid, String timestamp, String random, Boolean delog) {
        // The request carries the user's cookie; random is empty on the first try and holds the
        // dialog input on retry.
        LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie());
        RequestParams params = new RequestParams();
        params.put("rushId", rushid);
        params.put("timestamp", timestamp);
        params.put("RANDOMCODE", random);
        client.getMethod("https://g-go.example/v4/api/web/rush.json", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                // When delog is false, the reply is ignored completely.
                if (true == delog) {
                    addCartJson(content);
                    super.onSuccess(content);
                }

            }
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }
    private void addCartJson(String strJson) {
        getEAApplication().registerCommand("ParserAddCart", ParserAddCart.class);
        EARequest request = new EARequest();
        request.setData(strJson);
        doCommand("ParserAddCart", request, new EAIResponseListener() {
            @Override
            public void onSuccess(EAResponse response) {
                BaseList baseList = (BaseList) response.getData();
                int status = baseList.getMsgInfo().getStatus();
                // Status 107 reuses the dialog built for an earlier 108 to show the error text.
                if (107 == status) {
                    failbuilder.setMessag(getString(R.string.verification_code_error));
                } else if (108 == status) {
                    // Status 108 opens a dialog whose confirm resends the order with the same
                    // rush_id and timestamp plus the entered text.
                    failbuilder = new VerificationDialog.Builder(TueAttributActivity.this);
                    failbuilder.setMessage(getString(R.string.prevent_scalpers_enter_verification_code));
                    failbuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            addCart(rush_id, timestamp, failbuilder.getMessa(), true);
                        }
                    });
                    failbuilder.create().show();
                } else if (status == 1) {
                    // On success, the order page opens with the product id, and this activity is
                    // registered with AddView's app manager.
                    Bundle bundle=new Bundle();
                    bundle.putInt("state", DiscountActivity.TVNNR);
                    bundle.putInt("stateevents", DiscountActivity.SNAPPING);
                    bundle.putString("pid", pid);
                    intoActivity(DiscountActivity.class, bundle);
                    AddView.getAppManager().addActivity(TueAttributActivity.this);
                } else {
                    if (status == 0) {
                        CommonUtil.showToast(TueAttributActivity.this, getString(R.string.system_busy_try_again_later));
                    } else if (101 == status) {
                        CommonUtil
                                .showToast(
                                        TueAttributActivity.this,
                                        getString(R.string.you_come_too_early_purchases_has_not_yet_open));
                    } else if (102 == status) {
                        CommonUtil.showToast(TueAttributActivity.this, getString(R.string.you_too_late_purchase_activity_is_over));
                    } else if (103 == status) {
                        CommonUtil.showToast(TueAttributActivity.this, getString(R.string.have_bought_please_do_not_repeat_buy));
                    } else if (104 == status) {
                        CommonUtil.showToast(TueAttributActivity.this, getString(R.string.regret_goods_have_been_sold_out));
                    } else if (105 == status) {
                        CommonUtil
                                .showToast(
                                        TueAttributActivity.this,
                                        getString(R.string.regret_not_participate_activities_cannot_attend_the_purchase));
                    } else if (106 == status) {
                        CommonUtil.showToast(TueAttributActivity.this,
                                getString(R.string.regret_the_goods_can_buy_once));
                    } else if (10 == status) {
                        // Status 10 opens a progress dialog instead of a toast; any code not
                        // listed falls through to the busy message.
                        Calllog.getInstance(TueAttributActivity.this).showProgressDialog();
                    } else {
                        CommonUtil.showToast(TueAttributActivity.this, getString(R.string.system_busy_try_again_later));
                    }

                }
            }


            @Override
            public void onStart() {}

            @Override
            public void onFinish() {}

            @Override
            public void onRuning(EAResponse response) {}

            @Override
            public void onFailure(EAResponse response) {}
        }, false);
    }

}
