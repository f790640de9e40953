/*
 * Edits one existing checkout address in a form. onCreateView inflates the layout and finds every
 * view, and onActivityCreated fills the inputs and region ids from the AddressManagementItem given
 * to the constructor. Tapping the area row opens AddressDialogActivity, and onActivityResult
 * copies the chosen area text and ids back. isnoString copies the trimmed inputs into fields and
 * checks them in a fixed order, showing a toast for the first problem only. onResume sizes the
 * views through AdaptiveEngine, and onStart sets the title bar. The views must exist before the
 * later callbacks touch them, and onCreateView runs first to ensure that.
 */
package com.letv.letvshop.model.address_model;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.activity.AddressDialogActivity;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.entity.AddressManagementItem;
import com.letv.letvshop.model.TitleBarModel;
import com.letv.letvshop.modelImpl.IOrderOnclick;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.Maths;

// ############################### 修改地址 ###############################
@SuppressLint("ValidFragment")
public class OrderAdrsModifyFragment extends Fragment {
    private TitleBarModel titleBar;
    private IOrderOnclick oIuserOnClick;
    private LinearLayout modify_root;
    private ScrollView modify_root_scroll;
    private TextView modify_1_title;
    private TextView modify_2_title;
    private View modify_name_panel;
    private TextView modify_name;
    private EditText modify_name_input;
    private View modify_phone_panel;
    private TextView modify_phone;
    private EditText modify_phone_input;
    private View modify_telphone_panel;
    private TextView modify_telphone;
    private EditText modify_telphone_input;
    private View modify_area_panel;
    private TextView modify_area;
    private TextView modify_area_input;
    private View modify_detail_panel;
    private TextView modify_detail;
    private EditText modify_detail_input;
    private View modify_post_panel;
    private TextView modify_post;
    private EditText modify_post_input;
    private View modify_email_panel;
    private TextView modify_email;
    private EditText modify_email_input;
    private View modify_isdefault_panel;
    private CheckBox modify_isdefault_cb;
    private TextView modify_isdefault;
    private View choose_address_bottom_panel;
    private Button lsbt_choose_add_address;

    /**
     * Region ids come from the passed address and are replaced by the region picker result.
     */
    private String province_id;
    private String city_id;
    private String district_id;
    /**
     * Set only from the picker result.
     */
    private String areainfo;

    /**
     * Together with invoice and invoice_type_id, this feeds the invoice check in isnoString. With
     * the defaults here ("0" and "") that check does not fire.
     */
    private String type = "0";
    /**
     * Filled by isnoString from the trimmed inputs.
     */
    String mobile;
    String telphone;
    String email;
    String detailaddress;
    String postalcode;
    String receiver;
    String invoice = "";
    String invoice_type_id = "";
    String address_name = "";
    private AddressManagementItem address;

    public OrderAdrsModifyFragment(TitleBarModel titleBar, IOrderOnclick oIuserOnClick, AddressManagementItem address) {
        this.titleBar = titleBar;
        this.oIuserOnClick = oIuserOnClick;
        this.address = address;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 自适应步骤
        AdaptiveEngine.height640(100, choose_address_bottom_panel);
        AdaptiveEngine.height640(80, lsbt_choose_add_address);
        AdaptiveEngine.width640(600, lsbt_choose_add_address);

        AdaptiveEngine.height640(80, modify_name_panel, modify_phone_panel, modify_telphone_panel, modify_area_panel, modify_detail_panel, modify_post_panel, modify_email_panel,
                modify_isdefault_panel);
        AdaptiveEngine.textSize640(28, modify_name, modify_phone, modify_telphone, modify_area, modify_detail, modify_post, modify_email, modify_isdefault, modify_name_input,
                modify_phone_input, modify_telphone_input, modify_area_input, modify_detail_input, modify_post_input, modify_email_input, modify_isdefault);

        // Gives each label a right margin of 40 and leaves the other sides at 0.
        AdaptiveEngine.margin640(0, 0, 40, 0, modify_name, modify_phone, modify_telphone, modify_area, modify_detail, modify_post, modify_email, modify_isdefault_cb);
        AdaptiveEngine.textSize640(24, modify_1_title, modify_2_title);
        AdaptiveEngine.padingAdaptive(0, 40, 0, 20, modify_1_title, modify_2_title);

        AdaptiveEngine.padingAdaptive(20, 0, 20, 0, modify_root);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no address the inputs keep their layout contents and the ids stay null, so
        // isnoString reports a missing area until the picker is used.
        if (address != null) {
            modify_name_input.setText(address.getReceiverName());
            modify_phone_input.setText(address.getMobile());
            modify_telphone_input.setText(address.getPhone());
            // Joined without separators, matching how the picker's areainfo replaces it.
            modify_area_input.setText(address.getProvinceName() + address.getCityName() + address.getDistrictName());
            province_id = address.getProvinceId();
            city_id = address.getCityId();
            district_id = address.getDistrictId();

            modify_detail_input.setText(address.getDetailAddress());
            modify_post_input.setText(address.getPostcode());
            if ("1".equals(address.getIsDefault()))
                modify_isdefault_cb.setChecked(true);
        }

        lsbt_choose_add_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }
        });

        modify_area_panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 0; onActivityResult does not check the request or result code and
                // relies only on the extras.
                startActivityForResult(new Intent(getActivity(), AddressDialogActivity.class), 0);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 未选择地区直接返回时没有数据
        if (data == null || data.getExtras() == null) {
            return;
        }
        String areaTemp = data.getExtras().getString("areainfo");
        String provinceTemp = data.getExtras().getString("province_id");
        String cityTemp = data.getExtras().getString("city_id");
        String districtTemp = data.getExtras().getString("district_id");
        // If any one of the four values is non-empty, all four are overwritten. A key that is
        // absent becomes null; for example, a result carrying only areainfo clears the ids, and
        // isnoString then reports the area as empty.
        if (!TextUtils.isEmpty(areaTemp) || !TextUtils.isEmpty(provinceTemp) || !TextUtils.isEmpty(cityTemp) || !TextUtils.isEmpty(districtTemp)) {
            areainfo = data.getExtras().getString("areainfo");
            province_id = data.getExtras().getString("province_id");
            city_id = data.getExtras().getString("city_id");
            district_id = data.getExtras().getString("district_id");
            modify_area_input.setText(areainfo);
        }
    }

    // 是否为空
    public boolean isnoString() {
        // Becomes true only when every check below passes.
        boolean ifFlag = false;
        // 真实姓名
        receiver = modify_name_input.getText().toString().trim();
        mobile = modify_phone_input.getText().toString().trim();
        // The telephone is read but not checked here.
        telphone = modify_telphone_input.getText().toString().trim();
        email = modify_email_input.getText().toString().trim();
        postalcode = modify_post_input.getText().toString().trim();
        detailaddress = modify_detail_input.getText().toString().trim();

        // Empty checks run in this order: receiver, detail, postcode, mobile, email, invoice. An
        // empty name with a bad email shows only the name toast.
        if ("".equals(receiver)) {
            CommonUtil.showToast(getActivity(), getString(R.string.addaddress_receiver_notnull));
        } else if ("".equals(detailaddress)) {
            CommonUtil.showToast(getActivity(), getString(R.string.addaddress_detailaddress_notnull));
        } else if ("".equals(postalcode)) {
            CommonUtil.showToast(getActivity(), getString(R.string.addaddress_code_empty));
        } else if ("".equals(mobile)) {
            CommonUtil.showToast(getActivity(), getString(R.string.addaddress_mobile_notnull));
        } else if ("".equals(email)) {
            CommonUtil.showToast(getActivity(), getString(R.string.addaddress_email_empty));
        } else if ("".equals(invoice) && "1".equals(type) && "2".equals(invoice_type_id)) {
            CommonUtil.showToast(getActivity(), getString(R.string.addaddress_invoice_notnull));
        } else {
            // The region check runs only after all the empty checks pass, and it comes before the
            // format checks.
            if (province_id != null && city_id != null && district_id != null && !"".equals(province_id) && !"".equals(city_id) && !"".equals(district_id)) {
                // The mobile is never null here, since it comes from toString; only its format
                // decides.
                if (mobile != null && !Maths.isMobileNO(mobile)) {
                    CommonUtil.showToast(getActivity(), getString(R.string.addaddress_mobile_notsure));
                } else if (!Maths.isEmail(email)) {
                    CommonUtil.showToast(getActivity(), getString(R.string.addaddress_meail_notsure));
                } else if (!Maths.checkPostcode(postalcode)) {
                    CommonUtil.showToast(getActivity(), getString(R.string.addaddress_code_not));
                } else if (detailaddress.length() > 100) {
                    CommonUtil.showToast(getActivity(), getString(R.string.addaddress_notdetail));
                } else {
                    ifFlag = true;
                }

            } else {
                CommonUtil.showToast(getActivity(), getString(R.string.addaddress_area_notnull));
            }
        }
        return ifFlag;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start. Unlike the list fragment, titleBar is not null-checked, so the
        // constructor must be given one.
        titleBar.setTitle(getString(R.string.addaddress_updata));
        titleBar.setRightBtnStyle(TitleBarModel.RIGHTSTYLETEXT, getString(R.string.cartf_finish));
        titleBar.setRightBtnListener(true, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }

        }); // end call back
    } // end title bar

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params do not come from the container.
        View mRoot = inflater.inflate(R.layout.order_modify_address, null);
        modify_root = (LinearLayout) mRoot.findViewById(R.id.modify_root);
        modify_root_scroll = (ScrollView) mRoot.findViewById(R.id.modify_root_scroll);

        modify_1_title = (TextView) mRoot.findViewById(R.id.modify_1_title);
        modify_2_title = (TextView) mRoot.findViewById(R.id.modify_2_title);

        modify_name_panel = mRoot.findViewById(R.id.modify_name_panel);
        modify_name = (TextView) mRoot.findViewById(R.id.modify_name);
        modify_name_input = (EditText) mRoot.findViewById(R.id.modify_name_input);

        modify_phone_panel = mRoot.findViewById(R.id.modify_phone_panel);
        modify_phone = (TextView) mRoot.findViewById(R.id.modify_phone);
        modify_phone_input = (EditText) mRoot.findViewById(R.id.modify_phone_input);

        modify_telphone_panel = mRoot.findViewById(R.id.modify_telphone_panel);
        modify_telphone = (TextView) mRoot.findViewById(R.id.modify_telphone);
        modify_telphone_input = (EditText) mRoot.findViewById(R.id.modify_telphone_input);

        modify_area_panel = mRoot.findViewById(R.id.modify_area_panel);
        modify_area = (TextView) mRoot.findViewById(R.id.modify_area);
        modify_area_input = (TextView) mRoot.findViewById(R.id.modify_area_input);

        modify_detail_panel = mRoot.findViewById(R.id.modify_detail_panel);
        modify_detail = (TextView) mRoot.findViewById(R.id.modify_detail);
        modify_detail_input = (EditText) mRoot.findViewById(R.id.modify_detail_input);

        modify_post_panel = mRoot.findViewById(R.id.modify_post_panel);
        modify_post = (TextView) mRoot.findViewById(R.id.modify_post);
        modify_post_input = (EditText) mRoot.findViewById(R.id.modify_post_input);

        modify_email_panel = mRoot.findViewById(R.id.modify_email_panel);
        modify_email = (TextView) mRoot.findViewById(R.id.modify_email);
        modify_email_input = (EditText) mRoot.findViewById(R.id.modify_email_input);

        modify_isdefault_panel = mRoot.findViewById(R.id.modify_isdefault_panel);
        modify_isdefault_cb = (CheckBox) mRoot.findViewById(R.id.modify_isdefault_cb);
        modify_isdefault = (TextView) mRoot.findViewById(R.id.modify_isdefault);

        choose_address_bottom_panel = mRoot.findViewById(R.id.choose_address_bottom_panel);
        // Found here so that onResume can size the bottom panel and button.
        lsbt_choose_add_address = (Button) mRoot.findViewById(R.id.lsbt_choose_add_address);

        return mRoot;
    }

}
