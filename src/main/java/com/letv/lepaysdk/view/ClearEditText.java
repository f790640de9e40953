package com.letv.lepaysdk.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The cashier's input field. enableSlideRemove / enableLimitContent / showClearButton / phoneFormat
 * are the caller's wishes for clearing, limiting and formatting the content; a text listener is set through setOnTextChangedListener.
 */
public class ClearEditText extends EditText {

    public boolean enableSlideRemove;
    public boolean enableLimitContent;
    public boolean showClearButton;
    public boolean phoneFormat;
    private TextWatcher watcher;

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTextChangedListener(TextWatcher watcher) {
        if (this.watcher != null) {
            removeTextChangedListener(this.watcher);
        }
        this.watcher = watcher;
        addTextChangedListener(watcher);
    }
}
