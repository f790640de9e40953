/*
 * Offers full email-address suggestions in a dropdown under an input view. The constructor sizes
 * the popup to an anchor view's width, styles it, and fills the list by appending each configured
 * domain string to the account name's text up to and including "@". Tapping a row hands that
 * address to the callback and closes the popup. showPopupWindow toggles between dropping the list
 * down and dismissing it.
 */
package com.letv.loginsdk.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.letv.loginsdk.R;
import com.letv.loginsdk.network.task.PopWindowCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HintEmailPopwindow extends PopupWindow {
    private Context mContext;
    private String mAccountName;
    private ListView mListView;
    private PopWindowCallback mPopWindowCallback;
    private List<Map<String, Object>> mTotalList = new ArrayList<Map<String, Object>>();
    private View conentView;
    private String[] mArrEmailType = null;

    @SuppressWarnings("deprecation")
    public HintEmailPopwindow(View viewWidth, String userName, Activity context, PopWindowCallback mPopWindowCallback) {
        this.mContext = context;
        this.mAccountName = userName;
        this.mPopWindowCallback = mPopWindowCallback;
            
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //主窗口图
        conentView = inflater.inflate(R.layout.login_emailhint_listview, null);
        
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(viewWidth.getWidth());
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化背景ColorDrawable
        ColorDrawable dw = new ColorDrawable(mContext.getResources().getColor(R.color.letv_color_F1F1F1));
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popwindow_animationPreview);
        
        mListView = (ListView) conentView.findViewById(R.id.listView_email_hint);
        initHintEmailData();
    }
    
    private void initHintEmailData(){
        mArrEmailType = mContext.getResources().getStringArray(R.array.arrEmailNames);
        // Keeps everything through the first "@", so "abc@x" gives "abc@". With no "@", indexOf
        // returns -1, the end index becomes 0 and the prefix is empty, so the rows show bare
        // domain strings.
        String accountName = mAccountName.substring(0, mAccountName.indexOf("@") + 1);
        
        for( int i=0;i<mArrEmailType.length; i++){
            // Overwrites the resource array in place so each index holds the same full address as
            // the list row at that position.
            mArrEmailType[i] = accountName + mArrEmailType[i];
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("emailname", mArrEmailType[i]);
            mTotalList.add(map);
        }
        
        SimpleAdapter adapter = new SimpleAdapter(mContext, mTotalList,
                R.layout.item_loginemailhint_listview, new String[] {"emailname" }, new int[] { R.id.textView_item_emailhint });
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes the rewritten array, which works because the rows were added in
                // the array's order.
                mPopWindowCallback.getCallBackData(mArrEmailType[position]);
                dismiss();      
            }
        });
    }
    /**
     * 显示PopupWindow
     */
    public void showPopupWindow(View attrView) {
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(attrView, 0, 9);
            // Only the show path notifies the callback; the dismiss branch does not report false
            // here.
            mPopWindowCallback.getPopWindowShowOrDismiss(true);
        } else {
            this.dismiss();
        }
    }

}
