/*
 * Lets the user choose a phone's attributes group by group, then either adds the matching product
 * to the cart or opens the presale discount page for it. onCreate requests attribute data for the
 * bundle's product id; the decrypted reply is parsed by a registered command, setPhoneData draws
 * one titled RadioGroup per attribute group, and setSelectedPhoneAtt applies the default ids. Each
 * later choice runs selectcode, which rebuilds selectedCodes from haveSelectedCode and enables in
 * the next group only the ids that pieces lists under that prefix. When selectedCodes equals a
 * product's attrIds, getProductId shows its price and fetches its discounts, and that reply sets
 * the button's label and clickability. Clicking the button asks for login first, then acts on
 * isjump.
 */
package com.letv.letvshop.activity;

import android.app.ActionBar;
import android.os.Bundle;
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
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.bean.response.ProductDetail;
import com.letv.letvshop.command.ParserServerInfo;
import com.letv.letvshop.command.PhoneAttributData;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.DiscountCommoditylist;
import com.letv.letvshop.entity.Discountlist;
import com.letv.letvshop.entity.PhoneList;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.model.DiscountModel;
import com.letv.letvshop.model.logon_model.ILogonCallBack;
import com.letv.letvshop.model.logon_model.ILogonModel;
import com.letv.letvshop.modelImpl.IBribery;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.util.ErrorCodeUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.widgets.PromptManager;
import com.umeng.analytics.AnalyticsConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhoneAttributActivity extends BaseActivity {

    /////////控件声明/////////////////

    @EAInjectView(id = R.id.phoneattribut_ly)
    private LinearLayout phoneLy;


    /**
     * Action button at the bottom; onCreate, getProductId and getdiscountocart set its label,
     * background and clickability.
     */
    @EAInjectView(id = R.id.phone_next)
    private Button nextPhoneBtn;

    @EAInjectView(id = R.id.phone_order_rl)
    private RelativeLayout orderRl;

    /**
     * Sale price of the matched product; this view and phoneProductTvs are shown only while
     * selectedCodes matches a product entry, and hidden otherwise.
     */
    @EAInjectView(id = R.id.phone_product_price)
    private TextView phoneProductTv;
    @EAInjectView(id = R.id.phone_product_prices)
    private TextView phoneProductTvs;

    @EAInjectView(id = R.id.phone_product_price_title)
    private TextView phoneProductTitleTv;

    //////////数值声明//////////////
    private ILogonModel logonModel;
    /**
     * Reassigned for every group in setPhoneData, so once drawing ends it holds only the last
     * group's options.
     */
    private List<PhoneAttributData.PhonAttributeslist> phoneContentList;
    /**
     * Set to the matched pid in getProductId, then possibly replaced by a discount's main product
     * id; it fills the second slot of the cart string.
     */
    String MainProductId;//主产品id
    /**
     * One slot per attribute group, indexed by group id; a slot holds the checked button's id as
     * text, and "" or null means nothing is chosen there.
     */
    String[] haveSelectedCode;//存放当前选中值
    /**
     * Comma-joined ids of the chosen options in group order, for example "11,21"; used as the key
     * into pieces and compared with each product's attrIds.
     */
    public String selectedCodes = "";//已选的id
    private int length;
    public List<ProductDetail.Parts> accessoriesList;
    public String is_contract_phone = "";

    /**
     * Named like its class; in getProductId the call DiscountModel.getDiscountJson resolves to
     * this instance, because a variable name takes precedence over a type name.
     */
    private  DiscountModel DiscountModel ;
    /**
     * Default attribute ids from the reply, comma-joined in group order; setSelectedPhoneAtt
     * splits it to seed selectedCodes.
     */
    public String property_ids;
    /**
     * Maps a comma-joined prefix of chosen ids to the array of option ids allowed in the next
     * group.
     */
    public JSONObject pieces ;
    public JSONArray piecesNames;
    /**
     * Array of product objects, each with attrIds, pid and salePrice.
     */
    public JSONArray producte ;
    /**
     * Same array as producte, not a list of keys; both index the same entries.
     */
    public JSONArray producteNames;
    String pid = "";
    /**
     * True only while selectedCodes matched a product in the last getProductId scan;
     * getdiscountocart enables the button only when it is set.
     */
    boolean clicadle;
    /**
     * Set from the discount reply; when true the button opens the presale discount page instead of
     * adding to the cart.
     */
    boolean isjump;
    /**
     * Index i holds the buttons of group i, and radioGroupList index i holds that group; both are
     * filled in drawing order, so group id and list index agree.
     */
    public List<List> radioButtonsList = new ArrayList<List>();
    public List<RadioGroup> radioGroupList = new ArrayList<RadioGroup>();
    /**
     * Highest group index chosen so far; a choice in a lower group counts as going back and clears
     * the later slots.
     */
    public int position = 0;

    /**
     * Shared by the attribute request and the cart request; PhoneAttributDataJson decrypts with
     * whatever this holds, so it must still be the client created in getPhoneAttributData.
     */
    LetvShopAcyncHttpClient client;

    String httpcodeflag;
    /**
     * Product id read from the launching bundle and sent as pid in the attribute request.
     */
    private String PID  = "";
    public String pids = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The button stays unclickable until a product match and its discount reply enable it
        // through getdiscountocart.
        nextPhoneBtn.setClickable(false);

        logonModel =  ModelManager.getInstance().getLogonModel();
        DiscountModel= new DiscountModel(this);

        // Without a bundle or with an empty PID no request is made and the screen stays empty.
        Bundle bundle = getBundle();
        if (bundle != null) {
            PID =   bundle.getString("PID");
          if(!TextUtils.isEmpty(PID)){
              getPhoneAttributData();
          }

        }
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.ac_phoneattribut);
    }

    /**
     * Only sizes and spaces the fixed views; the attribute groups are built later in setPhoneData
     * when data arrives.
     */
    @Override
    protected void initView() {
        titleUtil.setTitle(getString(R.string.phoneattribut_title));
        AdaptiveEngine.textSize640(20,phoneProductTitleTv);
        AdaptiveEngine.margin640(20,10,0,5,phoneProductTitleTv);
        AdaptiveEngine.textSize640(28,phoneProductTv);
        AdaptiveEngine.textSize640(20,phoneProductTvs);
        AdaptiveEngine.margin640(20,0,0,0,phoneProductTvs);



        AdaptiveEngine.widthAdaptive(1080, 380, nextPhoneBtn);
        AdaptiveEngine.textSize640(25, nextPhoneBtn);

    }

    /**
     * Left empty; loading starts in onCreate from the bundle's PID.
     */
    @Override
    protected void initData() {


    }

    @Override
    protected void setListener() {


        // Works only once the button has been made clickable after a product match.
        nextPhoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // The action runs only after login succeeds, inside successRun.
                logonModel.showLogonPage(PhoneAttributActivity.this,
                        new ILogonCallBack() {
                            @Override
                            public void successRun() {

                                Bundle bundle = new Bundle();
                                // isjump and pid come from the last getProductId match and its
                                // discount reply.
                                if(isjump){
                                    bundle.putInt("stateevents", DiscountActivity.PRESALE);
                                    bundle.putString("pid", pid);
                                    intoActivity(DiscountActivity.class, bundle);

                                }else{
                                    // Four underscore-separated values fill the parameter's four
                                    // slots in order; with MainProductId "100" and pid "200" this
                                    // sends "0_100_200_1", quantity one.
                                    gotoaddshop("0_"+MainProductId+"_"+pid+"_1");


                                }



                            }
                        });

            }
        });

    }


    /**
     * 绘制分隔线
     */
    public View drawLine(boolean flag) {
        // Builds a one-pixel gray separator inside a white row; drawRadioGroup puts one above
        // every option and one at the end.
        LinearLayout l = new LinearLayout(this) ;
        l.setLayoutParams(new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT));
        l.setBackgroundResource(R.color.white);
        // Bottom padding is added only to the separators placed above options; the closing
        // separator has none.
        if(flag){
            AdaptiveEngine.padingAdaptive(0, 0, 0, 26, l);
        }
        View v = new View(this);
        v.setLayoutParams(new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,1));
        v.setBackgroundResource(R.color.gray_new_title_line);
        l.addView(v);

        return l;
    }

    /**
     * 绘制改变样式的RadioButton下面的TextView
     */
    public LinearLayout drawDescTV( PhoneAttributData.PhonAttributeslist phonAttributelist) {
        LinearLayout descLy = new  LinearLayout(this);
        descLy.setLayoutParams(new ActionBar.LayoutParams(
                ActionBar.LayoutParams.FILL_PARENT,
                ActionBar.LayoutParams.FILL_PARENT));
        descLy.setOrientation(LinearLayout.HORIZONTAL);

        // Invisible rather than gone, so it keeps its space and indents the description under the
        // button text.
        ImageView im = new ImageView(this);
        im.setLayoutParams(new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT));
        im.setBackgroundResource(R.drawable.radiu_btncur);
        im.setVisibility(View.INVISIBLE);

        TextView content = new TextView(this);
        content.setLayoutParams(new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT));
        // An empty or null description hides the text view entirely, so it takes no space.
        if("".equals(phonAttributelist.Desc) || phonAttributelist.Desc == null){
            content.setVisibility(View.GONE);

        }else{
            content.setText(phonAttributelist.Desc);
        }
        content.setTextColor(getResources().getColor(R.color.gray_999999));
        AdaptiveEngine.textSize640(22, content);
        content.setPadding(50, 0, 20, 30);

        descLy.addView(im);
        descLy.addView(content);
        return descLy;
    }


    /**
     * 绘制循环的RadioGroup
     */
    public RadioGroup drawRadioGroup(final List<PhoneAttributData.PhonAttributeslist> phoneContentList, int code) {
        // One group is built per attribute; its options, separators and descriptions are all
        // children of the RadioGroup.
        final RadioGroup rg = new RadioGroup(this);
        rg.setLayoutParams(new ActionBar.LayoutParams(
                ActionBar.LayoutParams.FILL_PARENT,
                ActionBar.LayoutParams.FILL_PARENT));
        // The group's id is its index in the attribute list; the listener uses it to index
        // haveSelectedCode and the parallel lists.
        rg.setId(code);
        rg.setBackgroundResource(R.color.white);
        rg.setFocusable(true);
        AdaptiveEngine.padingAdaptive(50, 20, 20, 20, rg);

        List<RadioButton> radioButtonList = new ArrayList<RadioButton>();
        for (int j = 0; j < phoneContentList.size(); j++) {
            PhoneAttributData.PhonAttributeslist  phonAttributelist = phoneContentList.get(j);
            // Each option adds three children in this order: separator, button, description.
            rg.addView(drawLine(true));
            rg.addView(drawRadioButton (phonAttributelist,radioButtonList));
            rg.addView(drawDescTV(phonAttributelist));
        }
        rg.addView(drawLine(false));

        // Must be appended in the same order groups are drawn, so that list index and group id
        // stay equal.
        radioButtonsList.add(radioButtonList);
        radioGroupList.add(rg);
        // Attached only after the buttons are added, so buttons preselected from the data check
        // the group without running this listener; setSelectedPhoneAtt records those defaults
        // instead.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg, int code) {

                // Choosing in the first group starts over: the slots array is recreated empty and
                // selectedCodes is cleared.
                if (rg.getId() == 0) {
                    position = 0;
                    haveSelectedCode = new String[radioGroupList.size()];
                    selectedCodes = "";
                }
                // 重新选择前面的属性时清空其后的选择
                if (rg.getId() < position) {
                    // For example, with position 2, choosing in group 1 clears slots 1 and 2
                    // before slot 1 gets the new id.
                    for (int j = 0; j < haveSelectedCode.length; j++) {
                        if (j >= rg.getId()) {
                            haveSelectedCode[j] = "";
                        }
                    }
                } else {
                    position = rg.getId();
                }

                // code is the checked button's id, which drawRadioButton took from the option's
                // Code.
                haveSelectedCode[rg.getId()] = code + "";

                selectcode(rg.getId());
                // Only a choice in the last group can complete the id list, so only then is a
                // product looked up.
                if (rg.getId() == radioGroupList.size() - 1) {
                    getProductId();
                }
            }
        });
        return rg;
    }



    /**
     * Row heading for one attribute group, placed above its RadioGroup by setPhoneData.
     */
    public TextView drawTitleTV(PhoneAttributData.PhonAttributes phoneAttribute) {
        TextView contentTitle = new TextView(this);
        contentTitle.setText(phoneAttribute.titlename);
        contentTitle.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentTitle.setBackgroundResource(R.color.white);
        contentTitle.setGravity(Gravity.CENTER_VERTICAL);
        AdaptiveEngine.padingAdaptive(50, 0, 0, 0, contentTitle);
        AdaptiveEngine.height640(70, contentTitle);
        AdaptiveEngine.textSize640(24, contentTitle);
        contentTitle
                .setTextColor(getResources().getColor(R.color.gray_666));

        return contentTitle;
    }

    /**
     * Every button starts disabled; setSelectedPhoneAtt, selectcode and getSelectedCodes enable
     * only ids allowed by the data.
     */
    public RadioButton drawRadioButton(PhoneAttributData.PhonAttributeslist phonAttributelist,List<RadioButton> radioButtonList) {
        RadioButton radioBtn = new RadioButton(this);
        radioBtn.setText(phonAttributelist.Name);
        radioBtn.setTextColor(getResources().getColor(R.color.gray_333));
        radioBtn.setEnabled(false);
        radioBtn.setChecked(phonAttributelist.Selected);
        radioBtn.setLayoutParams(new ActionBar.LayoutParams(
                ActionBar.LayoutParams.FILL_PARENT,
                ActionBar.LayoutParams.FILL_PARENT));
        // The button id is the option's Code, so getCheckedRadioButtonId returns the code directly
        // and the enable checks compare ids with codes.
        radioBtn.setId(Maths.string2Int(phonAttributelist.Code));
        radioBtn.setGravity(Gravity.CENTER_VERTICAL);
        radioBtn.setButtonDrawable(R.drawable.radio_two_button_selector);
        radioButtonList.add(radioBtn);



        AdaptiveEngine.textSize640(28, radioBtn);
        radioBtn.setPadding(50, 4, 20, 12);
        return radioBtn;
    }

    /**
     * Stores the lookup tables and defaults, then draws one title and one group per attribute;
     * null or empty arguments keep the earlier values.
     */
    public void setPhoneData(List<PhoneAttributData.PhonAttributes> phoneproduList,JSONObject pieces,JSONArray producte,String property_ids) {
        if(pieces!=null){
            this.pieces = pieces;
            piecesNames = pieces.names();
        }
        if(producte!=null){
            this.producte = producte;
            producteNames = producte;
        }
        if(!TextUtils.isEmpty(property_ids)){
            this.property_ids =     property_ids;
        }


        // Every call appends views and list entries; nothing is cleared first.
        if (phoneproduList != null && phoneproduList.size() > 0) {

            for (int i = 0; i < phoneproduList.size(); i++) {
                 PhoneAttributData.PhonAttributes phoneAttribute = phoneproduList.get(i);
                 phoneContentList = phoneproduList.get(i).PhonAttributelist;
                phoneLy.addView(drawTitleTV(phoneAttribute));
                // Passing i as the group id keeps ids equal to positions in radioGroupList.
                phoneLy.addView(drawRadioGroup(phoneContentList, i));

            }

        }


    }

    /**
     * 按默认属性初始化各组的选中和可选状态
     */
    public void setSelectedPhoneAtt() {
        // Applies the defaults after drawing; sizing the slot array here requires setPhoneData to
        // have built every group first.
        haveSelectedCode = new String[radioGroupList.size()];
        for (int i = 0; i < radioButtonsList.size(); i++) {
            List<RadioButton> radioButtonList = radioButtonsList.get(i);
            for (int j = 0; j < radioButtonList.size(); j++) {
                final RadioButton rb =radioButtonList.get(j);
                // In the first group, an option is enabled only when some product entry's attrIds
                // start with its id. The inner loop stops at the first hit by pushing n to the end.
                if (i == 0) {
                    if(producteNames != null && producteNames.length() > 0){
                        for (int n = 0; n < producteNames.length(); n++) {
                            if((producteNames.optJSONObject(n).optString("attrIds")+",").startsWith(rb.getId()+",")){
                                rb.setEnabled(true);
                                n = producteNames.length();
                            }else{
                                rb.setEnabled(false);
                            }
                        }
                    }

                }
            }
            // property_ids must give one id per group in group order. With "11,21,31"
            // selectedCodes grows to "11", then "11,21", then "11,21,31", and each group past the
            // first is enabled from pieces under the prefix before it.
            if (property_ids != null) {
                String[] suit = property_ids.split(",");
                if (i == 0) {
                    selectedCodes +=  suit[i];
                    // Group 0's slot takes its checked button's id, which may differ from suit[0]
                    // if no option was preselected.
                    haveSelectedCode[i] =radioGroupList.get(i).getCheckedRadioButtonId()+"";
                    // Setting position past the last group means any later choice outside group 0
                    // clears the slots after it.
                    position = radioGroupList.size();
                } else {

                    // Runs before suit[i] is appended, so the lookup uses the ids of the earlier
                    // groups only.
                    getSelectedCodes(i);
                    selectedCodes += "," + suit[i];

                }
            }

        }

        // If property_ids was null, selectedCodes is still empty here and normally matches no
        // product.
        getProductId();

    }


    /**
     * 根据已选属性刷新下一组的可选项，并禁用其后各组
     */
    public void selectcode(int id){

        // Called after a choice in group id; rebuilds selectedCodes from the non-empty slots,
        // enables the allowed options in group id+1, clears its check, and disables every later
        // group.
        selectedCodes = "";
        String codes ="";
        String code;
        int radioGroupId = id+1;
        for (int a = 0; a <haveSelectedCode.length; a++) {
            if (!TextUtils.isEmpty(haveSelectedCode[a])) {
                code = haveSelectedCode[a];
                if(a==0){
                    selectedCodes +=  code;
                }else{
                    selectedCodes +=  ","+ code;
                }
            }

        }
        // Collects every id listed under the key equal to selectedCodes, each followed by a comma,
        // for example "21,22,".
        if(pieces != null&& pieces.length() > 0){
            for(int i = 0;i< pieces.length();i ++){
                for(int j = 0; j < piecesNames.length();j++ ){
                    if(piecesNames.opt(j).equals(selectedCodes)){
                        try {
                            JSONArray codeSelects = pieces.getJSONArray(piecesNames.optString(j));
                            for(int k = 0; k< codeSelects.length();k++){
                                codes +=  codeSelects.getInt(k)+",";
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        for(int l = 0;l< radioGroupList.size();l++){
            if(l ==radioGroupId){
                List<RadioButton> radioButtonList = radioButtonsList.get(radioGroupId);
                for(int m = 0;m<radioButtonList.size();m++){
                    final RadioButton rb =  radioButtonList.get(m);
                    // Wrapping both sides in commas makes the match exact: with codes "21,22," the
                    // text ",21,22," contains ",21," but not ",2,".
                    if((","+codes).contains(","+rb.getId()+",")){
                        rb.setEnabled(true);
                    }else{
                        rb.setEnabled(false);
                    }

                }

                // Any check left in the next group is removed, so it must be chosen again.
                radioGroupList.get(radioGroupId).clearCheck();
            }else if(l > radioGroupId){
                List<RadioButton> radioButtonList = radioButtonsList.get(l);
                for(int n = 0;n<radioButtonList.size();n++) {
                    radioButtonList.get(n).setEnabled(false);
                }

                }
        }

    }

    /**
     * Used only while applying defaults; looks up pieces under the current selectedCodes, enables
     * matching options in the given group and records its checked id.
     */
    public void getSelectedCodes(int radioGroupId){
        String codes ="";
        // piecesNames is read without a null check, so pieces must have been supplied when
        // defaults cover more than one group.
        for(int j = 0; j < piecesNames.length();j++ ){
            if(piecesNames.opt(j).equals(selectedCodes)){
                try {
                    JSONArray codeSelects = pieces.getJSONArray(piecesNames.optString(j));
                    for(int k = 0; k< codeSelects.length();k++){
                        codes +=  codeSelects.getInt(k)+",";
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }

        for(int l = 0;l< radioGroupList.size();l++){
            if(l ==  radioGroupId){
                List<RadioButton> radioButtonList = radioButtonsList.get(l);
                // Records the default check so later selectcode calls include it in selectedCodes.
                haveSelectedCode[l] =  radioGroupList.get(l).getCheckedRadioButtonId()+"";
                for(int m = 0;m<radioButtonList.size();m++){
                    final RadioButton rbs =  radioButtonList.get(m);
                    if((","+codes).contains(","+rbs.getId()+",")){
                        rbs.setEnabled(true);
                    }else{
                        rbs.setEnabled(false);
                    }

                }


            }
        }
    }



    /**
     * Scans products for an entry whose attrIds equal selectedCodes; on a hit it shows the price
     * and fetches discounts, and each entry checked before the hit resets the button to gray and
     * unclickable.
     */
    public String  getProductId(){
        if(producteNames != null){
            for(int j = 0;j<producteNames.length();j++){
                // An exact text match; with products "11,21,31" and "11,22,31" and selection
                // "11,22,31", entry 0 resets the button and entry 1 matches.
                if(selectedCodes.equals(producteNames.optJSONObject(j).optString("attrIds")) ){
                    JSONObject products = producte.optJSONObject(j);

                    clicadle = true;
                    phoneProductTv.setVisibility(View.VISIBLE);
                    phoneProductTvs.setVisibility(View.VISIBLE);

                    pid = products.optString("pid");
                    // The product itself is the main product unless its discount names another.
                    MainProductId = pid;
                    phoneProductTv.setText(products.optString("salePrice"));


                    // Asynchronous; the button is re-enabled only when this reply reaches
                    // getProtectData and then getdiscountocart.
                    DiscountModel.getDiscountJson(pid, new IBribery() {

                        @Override
                        public void goldData(Object successObj) {
                            BaseList baseList = (BaseList) successObj;
                            List<Discountlist> listArray = (List<Discountlist>) baseList
                                    .getEntityList();
                            getProtectData(listArray);
                        }
                    });
                    // Stops at the first match, so a later entry with equal attrIds is never used.
                    break;
                }else{
                    // Runs for every non-matching entry; with no match at all the price views stay
                    // hidden and the button stays disabled.
                    clicadle = false;
                    phoneProductTv.setVisibility(View.GONE);
                    phoneProductTvs.setVisibility(View.GONE);
                    nextPhoneBtn.setText(getString(R.string.next_step));
                    nextPhoneBtn.setBackgroundResource(R.drawable.gray_nextbtn);
                    nextPhoneBtn.setClickable(false);

                }
            }
        }

        // pid is not reset when nothing matches, so it keeps the last matched value.
        return pid;
    }


    /**
     * desc:获取数据
     */
    public void  getPhoneAttributData(){
        // The constructor arguments are passed as they stand; this client also decrypts the reply
        // in PhoneAttributDataJson.
        client = new LetvShopAcyncHttpClient(false,true,27);
        Map<String, String> bodyMap = client.getEncryBodyMap();

        // Only pid carries a value; the other fields are sent empty and type is fixed to 1.
        bodyMap.put("categoryId","");
        bodyMap.put("pid",PID);
        bodyMap.put("activityId","");
        bodyMap.put("type", "1");

        client.postMethod("https://product.shop.example/product/chooseAttr.json",
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        // A failed request only reaches the superclass handler, so the screen
                        // stays empty with no message.
                        PhoneAttributDataJson(content);
                        super.onSuccess(content);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                    }
                });



    }

    /**
     * Parses the decrypted reply through a registered command and, on status 200 with at least one
     * group, draws and seeds the groups.
     */
    private void PhoneAttributDataJson(String strJson) {
        getEAApplication().registerCommand("PhoneAttributData",
                PhoneAttributData.class);
        EARequest request = new EARequest();
        request.setData(client.getDecrypt(strJson));
        doCommand("PhoneAttributData", request, new EAIResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onRuning(final EAResponse response) {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(final EAResponse response) {
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(final EAResponse response) {
                PhoneList phoneList = (PhoneList) response.getData();
                // Any other status shows the server's message and draws nothing.
                if (phoneList.getMsgInfo().getStatus() != 200) {
                    CommonUtil.showToast(PhoneAttributActivity.this, phoneList.getMsgInfo().getMessage());
                } else {
                    List<PhoneAttributData.PhonAttributes> phoneproduList = (List<PhoneAttributData.PhonAttributes>) phoneList
                            .getEntityList();
                    if (phoneproduList != null && phoneproduList.size() > 0) {
                        setPhoneData(phoneproduList,phoneList.getMsgInfo().getPieces(),phoneList.getMsgInfo().getProducte(),phoneList.getMsgInfo().getAttrIds());
                        // Must follow setPhoneData, because it reads the groups, pieces, products
                        // and defaults stored there.
                        setSelectedPhoneAtt();
                    }

                }

            }
        }, false);

    }
    /**
     * Every discount entry is visited, so the last one's jump flag and main product id win. A null
     * list, or entries naming no main product, leave the chosen product as the main product; a null
     * list still refreshes the button, as a plain add-to-cart, and the button then adds to the cart.
     */
    public void getProtectData(List<Discountlist> discountlist) {


        if(discountlist !=null && discountlist.size() > 0){


            for(int i= 0;i<discountlist.size();i++){
                Discountlist discount = discountlist.get(i);

                isjump = discount.isJump();


                getdiscountocart(isjump);

                if (discount.getDiscountCommoditylist() != null				&& discount.getDiscountCommoditylist().size() > 0) {

                    for (int j = 0; j < discount
                            .getDiscountCommoditylist().size(); j++) {
                        DiscountCommoditylist discountCommodity = (DiscountCommoditylist) discount
                                .getDiscountCommoditylist().get(j);
                        MainProductId = discountCommodity
                                .getMainProductId();



                    }
                }
            }
        }else {
            isjump = false;
            getdiscountocart(false);




        }
    }

    /**
     * Adds the product described by pids to the cart, showing a progress dialog that each reply
     * path closes.
     */
    public void  gotoaddshop(String pids){
        PromptManager.getInstance(this).showProgressDialog();
        // Replaces the shared client with one built from the user cookie.
        client =new LetvShopAcyncHttpClient(CookieUtil
                .getuCookie());

        RequestParams  params =  new RequestParams ();
        params.put("cartType","0");
        params.put("purType", "3");

        params.put("realpromotionid_productid_promotionid_quantity",pids);

        params.put("needCartDetail", "1");
        params.put("arrivalId", "1");
        params.put("sellerId","1");
        params.put("cpsid", "yd_app_android_sj_"+AnalyticsConfig.getChannel(this));
        // The value of rs depends on the model manager's flag.
        if(ModelManager.getInstance().isLetvInlay()){
            params.put("rs","6");
        }else{
            params.put("rs","5");

        }

        // Unlike the attribute request, this is a GET with plain parameters, and its reply is
        // parsed without decrypting.
        client.getMethod("https://cart.shop.example/api/insert/addCart.json", params,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                AddShopCarJson(content);
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error) {
                // The dialog is closed on network failure as well, so it never stays open.
                PromptManager.getInstance(PhoneAttributActivity.this).closeProgressDialog();
                super.onFailure(error);
            }
        });
    }


    /**
     * Parses the cart reply; status 1 leaves this screen and opens the cart tab, any other status
     * shows an error toast.
     */
    private void AddShopCarJson(String strJson) {
        getEAApplication().registerCommand("ParserServerInfo",
                ParserServerInfo.class);
        EARequest request = new EARequest();
        request.setData(strJson);
        doCommand("ParserServerInfo", request,
                new EAIResponseListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onRuning(final EAResponse response) {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFailure(final EAResponse response) {

                        PromptManager.getInstance(PhoneAttributActivity.this).closeProgressDialog();
                    }

                    @Override
                    public void onSuccess(final EAResponse response) {
                        BaseList baseList = (BaseList) response
                                .getData();

                        int status = baseList.getMsgInfo()
                                .getStatus();
                        // Here success is status 1, unlike the 200 expected by the attribute
                        // reply.
                        if (status != 1) {

                            PromptManager.getInstance(PhoneAttributActivity.this).closeProgressDialog();
                            CommonUtil.showToast(
                                    PhoneAttributActivity.this,
                                    new ErrorCodeUtil().getMessage(
                                            status, baseList
                                                    .getMsgInfo()
                                                    .getMessage()));
                        } else {

                            PromptManager.getInstance(PhoneAttributActivity.this).closeProgressDialog();
                            // This screen finishes before ShopMainActivity opens with page 3.
                            onlyFinish();
                            overridePendingTransition(
                                    R.anim.push_right_in,
                                    R.anim.push_right_out);
                            Bundle page = new Bundle();
                            page.putInt("page", 3);
                            intoActivity(
                                    ShopMainActivity.class, page, true);
                        }
                    }
                }, false, false);
    }

    /**
     * Sets the button from clicadle: red and clickable when a product matched, labeled next step
     * for jump and add to cart otherwise; gray, unclickable and labeled next step when nothing
     * matched.
     */
    private void getdiscountocart(boolean  jump) {
        if(clicadle){
            nextPhoneBtn.setClickable(true);
            nextPhoneBtn.setBackgroundResource(R.color.red_f45353);
            if(jump){
                nextPhoneBtn.setText(getString(R.string.next_step));
            }else{
                nextPhoneBtn.setText(getString(R.string.add_to_shoppingcart));
            }

        }else {
            nextPhoneBtn.setText(getString(R.string.next_step));
            nextPhoneBtn.setClickable(false);
            nextPhoneBtn.setBackgroundResource(R.drawable.gray_nextbtn);
        }
    }
}
