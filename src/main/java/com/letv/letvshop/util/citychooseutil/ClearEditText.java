package com.letv.letvshop.util.citychooseutil;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The city search field: an EditText declared in the city-choice layout.
 */
public class ClearEditText extends EditText {
	public ClearEditText(Context context) {
		super(context);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
