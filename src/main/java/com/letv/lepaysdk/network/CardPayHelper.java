package com.letv.lepaysdk.network;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.letv.lepaysdk.Constants;
import com.letv.lepaysdk.LePayManager;
import com.letv.lepaysdk.model.BankCard;
import com.letv.lepaysdk.model.BindResult;
import com.letv.lepaysdk.task.TaskListener;
import com.letv.lepaysdk.task.TaskResult;
import com.letv.lepaysdk.utils.AsyncUtils;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.view.PasswordDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The card pay screens' list of the banks the cashier takes cards of (per card type: "1"
 * credit, "2" debit), through the network manager of the payment last set up in LePayManager.
 */
public class CardPayHelper {

    /** A bank whose cards the cashier takes. */
    public static class BankInfo {
        private final String name;

        BankInfo(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    protected Context context;
    protected NetworkManager mNetworkManager;
    private final String token;

    public CardPayHelper(Context context, String token) {
        this.context = context;
        this.token = token;
        mNetworkManager = LePayManager.getInstance().getmNetworkManager();
    }

    /** The banks of a card type; the listener hears on the main thread. */
    public void getSupportBanklist(final String cardType, final TaskListener<List<BankInfo>> listener) {
        AsyncUtils.execUi(new AsyncTask<String, Void, BindResult>() {

            @Override
            protected void onPreExecute() {
                listener.onPreExcuete();
            }

            @Override
            protected BindResult doInBackground(String... params) {
                Map<String, String> query = new LinkedHashMap<String, String>();
                query.put("token", token);
                query.put("card_type", cardType);
                try {
                    Message message = mNetworkManager.request(Constants.NetWorkURl.GETSUPPORTBANKLIST_URL, query);
                    return new BindResult().read(message);
                } catch (LePaySDKException e) {
                    return new BindResult().fail("\u7f51\u7edc\u5f02\u5e38");
                }
            }

            @Override
            protected void onPostExecute(BindResult bindResult) {
                TaskResult<List<BankInfo>> result = new TaskResult<List<BankInfo>>();
                result.setResultCode(bindResult.getReturnCode() == BindResult.SUCCESS);
                result.setDesc(bindResult.getMessage());
                List<BankInfo> banks = new ArrayList<BankInfo>();
                for (BankCard bank : bindResult.getBanks()) {
                    banks.add(new BankInfo(bank.getBankName()));
                }
                result.setResult(banks);
                listener.onFinish(result);
            }
        });
    }

    /** Shows the banks under the title. */
    public void createSupportBanks(int title, List<BankInfo> banks) {
        List<String> names = new ArrayList<String>();
        for (BankInfo bank : banks) {
            names.add(bank.getName());
        }
        PasswordDialog.show(context, context.getString(title), -1, TextUtils.join("\n", names),
                context.getString(ResourceUtil.getStringId(context, "lepay_activity_dialog_btn_ok")),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PasswordDialog.dialog.dismiss();
                    }
                }, null, null, null);
    }
}
