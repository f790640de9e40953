/*
 * Shows a list of expedited delivery choices built from the FreightItem passed in the launch
 * bundle, and returns the chosen one to the order page. onCreate sets up the title bar and the
 * adapter; setListener makes the info text open a description web page.
 */
package com.letv.letvshop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easy.android.framework.annotation.EAInjectView;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.adapter.SpeedUpChoseAdapter;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.entity.FreightItem;
import com.letv.letvshop.model.TitleBarModel;

/**
 * @ClassName: SpeedUpChoseActivity
 * @Description: 加急物流
 */
public class SpeedUpChoseActivity extends BaseActivity {
    @EAInjectView(id = R.id.speedup_info)
    private TextView speedUpInfo;
    @EAInjectView(id = R.id.speedupchose_list)
    private ListView speedUpChoseList;
    private SpeedUpChoseAdapter speedUpadapter;
    /**
     * Stays null when the activity starts without a bundle, and the adapter is then built with
     * null.
     */
    private FreightItem freightItem;

    @Override
    protected void setLayout() {
        setContentView(R.layout.speedupchose);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleUtil.setTitle(getString(R.string.speedupchose_title));
        titleUtil.setLeftText(getString(R.string.cancel));
        titleUtil.setLeftBinListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleUtil.setRightBtnStyle(TitleBarModel.RIGHTSTYLETEXT, getString(R.string.confirm));
        // Confirm hands the list's choice to the order page, which reads it when it resumes;
        // cancel just closes the screen.
        titleUtil.setRightBtnListener(true, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The choice is written to a static field of OrderClearingActivity, not returned
                // as an activity result, so no result code is set.
                OrderClearingActivity.choseSpeed = speedUpadapter.IsChoseSpeed();
                finish();
            }
        });

        Bundle bundle = getBundle();
        if (bundle != null) {
            // The item is read under the key "freightItem", so callers must use that key for the
            // list to be filled.
            freightItem = (FreightItem) bundle.getSerializable("freightItem");
        }
        speedUpadapter = new SpeedUpChoseAdapter(this, freightItem);
        speedUpChoseList.setAdapter(speedUpadapter);

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        speedUpInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the member description page through the web kit model, passing 29 as its
                // second argument.
                ModelManager.getInstance().getWebKitModel().showWebPage(SpeedUpChoseActivity.this, 29, "https://member.shop.example/api/service/getMemberDesc.do?type=6");
            }
        });
    }

}
