package com.letv.lepaysdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.letv.lepaysdk.Constants;
import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.PayResultNotifier;
import com.letv.lepaysdk.fragment.CNCashierFragment;
import com.letv.lepaysdk.model.Result;
import com.letv.lepaysdk.model.TradeInfo;
import com.letv.lepaysdk.task.TaskListener;
import com.letv.lepaysdk.task.TaskResult;
import com.letv.lepaysdk.utils.NetworkUtils;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.ToastUtil;

/**
 * The full-screen CN cashier: loads the order named by the "lepayinfo" extra from the cashier
 * server, keeps it under the "lepay_context" key and shows CNCashierFragment for it. Every way out
 * reports to the app through PayResultNotifier under the same key.
 */
public class CashierAcitivity extends BaseActivity {

    private String lepayInfo;
    private Fragment cashierFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "lepay_cashier_acitivity"));
        lepayInfo = getIntent().getStringExtra(Constants.ApiIntentExtraKEY.LEPAY_INFO);
        Constants.NetWorkURl.chooseHost(config.eLePayCountry);
        requestClient.cnPay(lepayInfo, new TradeInfoListener());
    }

    void onTradeInfo(Message msg) {
        if (isFinishing()) {
            return;
        }
        if (msg == null || msg.arg1 == -1) {
            ToastUtil.show(this, "网络异常");
            finishWithResult(Activity.RESULT_CANCELED, ELePayState.NONETWORK, Constants.NetWork_DATAFault);
            return;
        }
        if (msg.arg1 != 0 || msg.obj == null) {
            finishWithResult(Activity.RESULT_CANCELED, ELePayState.FAILT,
                    msg.getData().getString(Result.ResultConstant.errormsg));
            return;
        }
        TradeInfo info = (TradeInfo) msg.obj;
        String merchantNo = NetworkUtils.keysToValues(NetworkUtils.extractUrlMaps(lepayInfo),
                Constants.ApiIntentExtraKEY.MERCHANT_NO);
        if (!TextUtils.isEmpty(merchantNo)) {
            info.setMerchant_no(merchantNo);
        }
        payDataProvider.putTradeInfo(contextId, info);
        payApi.setSign(info.getSign());
        tradeInfo = info;
        if (info.getOrderstatus() == 1) {
            finishWithResult(Activity.RESULT_OK, ELePayState.PAYED, "订单已支付，请勿重复支付");
            return;
        }
        showCashier();
    }

    void showCashier() {
        cashierFragment = new CNCashierFragment();
        Bundle args = new Bundle();
        args.putString("lepay_context", contextId);
        args.putSerializable("lepay_config", config);
        args.putSerializable("TradeinfoTAG", tradeInfo);
        cashierFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .replace(ResourceUtil.getId(this, "lepay_content"), cashierFragment)
                .commitAllowingStateLoss();
    }

    /** The cashier fragment starts the card and bill screens from here; their answer is its. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests a fragment started itself (code in the upper bits) already reached it.
        if (cashierFragment != null && (requestCode & 0xffff0000) == 0) {
            cashierFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult(Activity.RESULT_CANCELED, ELePayState.CANCEL, Constants.USER_CANCEl);
    }

    void finishWithResult(int result, ELePayState state, String content) {
        PayResultNotifier.getInstance(this).notifyResult(contextId, state, content);
        Intent intent = new Intent();
        intent.putExtra(Constants.LePayApiResult.LEPAY_EPAYSTATUS, state);
        intent.putExtra(Constants.LePayApiResult.LEPAY_CONTENT, content);
        setResult(result, intent);
        finish();
    }

    class TradeInfoListener implements TaskListener<Message> {
        @Override
        public void onPreExcuete() {
        }

        @Override
        public void onFinish(TaskResult<Message> result) {
            onTradeInfo(result.getResult());
        }
    }
}
