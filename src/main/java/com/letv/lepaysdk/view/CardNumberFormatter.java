package com.letv.lepaysdk.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Shows a card number in groups as it is typed ("6222 0212 3456"): digits only, the separator
 * after every group.
 */
public class CardNumberFormatter {

    public static void attach(final EditText edit, final char separator, final int group) {
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                StringBuilder sb = new StringBuilder();
                int digits = 0;
                for (int i = 0; i < s.length(); i++) {
                    char c = s.charAt(i);
                    if (Character.isDigit(c)) {
                        if (digits > 0 && digits % group == 0) {
                            sb.append(separator);
                        }
                        sb.append(c);
                        digits++;
                    }
                }
                if (!sb.toString().equals(s.toString())) {
                    s.replace(0, s.length(), sb);
                }
            }
        });
    }
}
