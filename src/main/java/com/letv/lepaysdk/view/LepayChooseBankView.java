package com.letv.lepaysdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.lepaysdk.model.LepayIndiaBankInfo;

import java.util.List;

/**
 * The India cashier's list of all net banking banks: shown on demand, a tap on a bank hands it to
 * the callback and hides the list.
 */
public class LepayChooseBankView extends LinearLayout {

    public interface Callback {
        void onBankSelected(LepayIndiaBankInfo bankInfo);
    }

    public LepayChooseBankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setBanks(List<LepayIndiaBankInfo> banks, final Callback callback) {
        removeAllViews();
        for (final LepayIndiaBankInfo bank : banks) {
            TextView row = new TextView(getContext());
            row.setText(bank.getBankName());
            row.setPadding(24, 24, 24, 24);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setVisibility(GONE);
                    callback.onBankSelected(bank);
                }
            });
            addView(row);
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
