/*
 * Shows the banks supported for a card type. The list is fetched through CardPayHelper and cached
 * per card type in a static map shared by all instances. A first call starts a fetch; on success
 * the result is stored and showSupportBank is called again, which then takes the cached branch and
 * displays it.
 */
package com.letv.lepaysdk.utils;

import android.content.Context;

import com.letv.lepaysdk.network.CardPayHelper;
import com.letv.lepaysdk.task.TaskListener;
import com.letv.lepaysdk.task.TaskResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuportBankHelper {
    private Context context;
    private CardPayHelper cardPayHelper;

    public SuportBankHelper(Context context, String token) {
        this.context = context;
        cardPayHelper = new CardPayHelper(context, token);
    }

    /**
     * Static, so lists outlive any helper instance. A failed fetch stores nothing, so the next
     * call fetches again.
     */
    private static Map<String, List<CardPayHelper.BankInfo>> bankInfosMaps = new HashMap<String, List<CardPayHelper.BankInfo>>();

    public void showSupportBank(final String cardType) {
        if (bankInfosMaps.containsKey(cardType)) {
            int title = ResourceUtil.getStringId(context, "label_supportbanks_type");
            // "1" picks the credit-card title and "2" the debit-card title; any other type keeps
            // the generic title.
            if ("1".equals(cardType)) {
                title = ResourceUtil.getStringId(context, "lepay_creditCards_layer_bank");
            } else if ("2".equals(cardType)) {
                title = ResourceUtil.getStringId(context, "lepay_debitCard_layer_bank");
            }

            cardPayHelper.createSupportBanks(title, bankInfosMaps.get(cardType));
        } else {
            cardPayHelper.getSupportBanklist(cardType, new TaskListener<List<CardPayHelper.BankInfo>>() {

                @Override
                public void onPreExcuete() {

                }

                @Override
                public void onFinish(TaskResult<List<CardPayHelper.BankInfo>> result) {
                    if (result.isOk()) {
                        List<CardPayHelper.BankInfo> list = result.getResult();
                        if (list.size() >= 0) {
                            bankInfosMaps.put(cardType, list);
                            showSupportBank(cardType);
                        }
                    }

                }

            });
        }

    }

}
