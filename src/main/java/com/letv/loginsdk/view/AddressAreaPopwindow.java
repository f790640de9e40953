package com.letv.loginsdk.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.letv.loginsdk.bean.AreaBean;
import com.letv.loginsdk.network.task.PopWindowCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the area: a province, then one of its cities (if it has any); hands both to the callback.
 */
public class AddressAreaPopwindow extends PopupWindow {

    private final PopWindowCallback mCallback;
    private final ListView mList;
    private final Activity mContext;
    private final AreaBean mAreaBean;
    private AreaBean.Province mProvince;

    public AddressAreaPopwindow(AreaBean areaBean, Activity context, PopWindowCallback callback) {
        super(context);
        mContext = context;
        mAreaBean = areaBean;
        mCallback = callback;
        LinearLayout root = new LinearLayout(context);
        root.setBackgroundColor(Color.WHITE);
        mList = new ListView(context);
        root.addView(mList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        showProvinces();
    }

    private void showProvinces() {
        final List<AreaBean.Province> provinces = mAreaBean == null ? new ArrayList<AreaBean.Province>() : mAreaBean.getProvinces();
        List<String> names = new ArrayList<String>();
        for (AreaBean.Province p : provinces) {
            names.add(p.name);
        }
        mList.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, names));
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mProvince = provinces.get(position);
                if (mProvince.cities.isEmpty()) {
                    pick("");
                } else {
                    showCities();
                }
            }
        });
    }

    private void showCities() {
        mList.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, mProvince.cities));
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(mProvince.cities.get(position));
            }
        });
    }

    private void pick(String city) {
        mCallback.getAreaCallBackData(mProvince.name, city);
        dismiss();
    }

    public void showPopupWindow(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
