/*
 * A numeric single-line input that hides its typed text and shows a row of dots instead, filling
 * one dot per entered digit. init sets input behaviour and reads the digit count, dot radius and
 * both colours from resources and XML attributes. onTextChanged copies accepted text into password
 * and redraws. onDraw paints empty dots, then filled dots over them. When the text reaches the
 * full length, the OnCompleteListener gets the password.
 */
package com.letv.lepaysdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;

import com.letv.lepaysdk.utils.ResourceUtil;

/**
 * 有两个背景色的密码输入框
 */
public class PasswordView extends EditText {
	/**
	 * Digits accepted, held between 4 and 6 by init; onDraw also divides the width by it to space
	 * the dots.
	 */
	private int passwordLength = DEFAULT_LENGTH;
	private int circleRadius = DEFAULT_RADIUS;
	private int noPwdColor = 0xffdfdfdf;
	private int hasPwdColor = Color.BLACK;

	/**
	 * Mirrors the accepted text, and its length is the number of filled dots drawn.
	 */
	private String password = "";

	private Paint paint;
	private static final int UNIT_DIP = TypedValue.COMPLEX_UNIT_DIP;
	private static final int DEFAULT_RADIUS = 16;
	private static final int DEFAULT_LENGTH = 6;

	int viewWidth = 0;
	int viewHeight = 0;
	private OnCompleteListener listener;

	public PasswordView(Context context) {
		super(context);
		init(context, null, 0);
	}

	public PasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public PasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs, defStyleAttr);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		initView();
		paint = new Paint();
		paint.setAntiAlias(true);
		// The dimen resource sets the radius first so that a circle_radius attribute below can
		// override it.
		circleRadius = context.getResources().getDimensionPixelSize(ResourceUtil.getDimenId(context, "lepay_passwrodview_size"));
		
		// The styleable array and each attribute index are resolved by name through ResourceUtil,
		// so every index is compared by looking it up again.
		final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, ResourceUtil.getStyleableArray(context, "PasswordView"), defStyle, 0);
		final int N = a.getIndexCount();
		for (int i = 0; i < N; i++) {
			int attr = a.getIndex(i);
			if (attr == ResourceUtil.getStyleableIndex(context, "PasswordView_password_length")) {
				passwordLength = a.getInt(attr, DEFAULT_LENGTH);
				// Out-of-range values such as 3 or 8 fall back to 6.
				if ((passwordLength < 4) || (passwordLength > 6))
					passwordLength = DEFAULT_LENGTH;
			} else if (attr == ResourceUtil.getStyleableIndex(context, "PasswordView_circle_radius")) {
				circleRadius = a.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(UNIT_DIP, DEFAULT_RADIUS, getResources().getDisplayMetrics()));
			} else if (attr == ResourceUtil.getStyleableIndex(context, "PasswordView_none_pwd_color")) {
				noPwdColor = a.getColor(attr, Color.GRAY);
			} else if (attr == ResourceUtil.getStyleableIndex(context, "PasswordView_has_pwd_color")) {
				hasPwdColor = a.getColor(attr, Color.BLACK);
			}
		}
		// The TypedArray must be recycled once all attributes are read.
		a.recycle();
	}

	private void initView() {
		this.setGravity(Gravity.CENTER_VERTICAL);
		this.setLines(1);
		this.setMaxLines(1);
		this.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Removing the background leaves only the dots drawn in onDraw visible.
		this.setBackgroundDrawable(null);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The size is cached here because onDraw needs it to place the dots.
		viewWidth = w;
		viewHeight = h;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The entered text itself is not drawn; only the circles are.
		float centerSpan = viewWidth * 1.0f / passwordLength;
		// Each dot sits at the centre of its own cell. For example, a width of 600 and a length of
		// 6 give 100px cells with centres at 50, 150 and so on up to 550.
		paint.setColor(noPwdColor);
		// This background pass always draws six dots, whatever passwordLength is.
		for (int i = 0; i < 6; i++) {
			canvas.drawCircle(i * centerSpan + centerSpan / 2.0f, viewHeight / 2, circleRadius, paint);
		}

		// The second pass paints over the first password.length() dots in the filled colour.
		paint.setColor(hasPwdColor);
		for (int i = 0; i < password.length(); i++) {
			canvas.drawCircle(i * centerSpan + centerSpan / 2.0f, viewHeight / 2, circleRadius, paint);
		}

	}

	/**
	 * Takes the last digit off the stored password, the dots and the EditText content, so the next
	 * digit typed takes its place.
	 */
	public void deleteLastChar() {
		if (this.password.length() > 0) {
			this.password = this.password.substring(0, this.password.length() - 1);
			// Deleting the trailing range re-enters onTextChanged, which reassigns password from
			// the shortened text.
			getText().delete(this.password.length(), length());
			invalidate();
		}
	}

	public void setListener(OnCompleteListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		// Text longer than passwordLength is ignored, so password keeps its old value and nothing
		// is redrawn.
		if (text != null && text.length() <= this.passwordLength) {
			super.onTextChanged(text, start, lengthBefore, lengthAfter);
			this.password = text.toString();
			// The listener fires each time the text reaches exactly passwordLength, and is skipped
			// when null.
			if (password.length() == passwordLength && listener != null) {
				listener.onComplete(password.toString());
			}
			invalidate();
		}
	}

	public interface OnCompleteListener {
		public void onComplete(String password);
	}

	/**
	 * Told by PasswordDialog of a complete password: backPasswordDialog first as "confirm", then
	 * as "inputcomplete", then passwordEntered. A listener answers the calls it needs.
	 */
	public interface PasswordListener {
		default void backPasswordDialog(String type, boolean isCompleted, String data) {
		}

		default void passwordEntered(String password) {
		}
	}
}
