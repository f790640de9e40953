/*
 * Shows an inline EditText inside a preference row and keeps its text, hint, focus, cursor and
 * soft keyboard in step as rows are created, bound, attached and detached. onCreateView wires the
 * EditText to this object's listeners, and onBindView pushes the stored text, hint, input type and
 * filters into it and restores focus. The focus, click and attach callbacks then update shared
 * static state. The static focusedId records which instance last took focus, so a rebound row
 * whose instanceId matches regains focus and the keyboard. Text set through setText or restored
 * state lives in the text field and only reaches the EditText on bind or attach.
 */
package com.letv.shared.preference;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.letv.shared.R;

public class LeEditTextPreference extends Preference
            implements View.OnAttachStateChangeListener, View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener{

    /**
     * These static fields are shared by every instance. clickedKey holds the key of the last row
     * clicked and softInputShown records whether this code last showed or dismissed the keyboard.
     * focusedId holds the instanceId that last gained focus, with -1 meaning none, and
     * instanceCount numbers the instances.
     */
    public  static String clickedKey = null;
    private  static boolean softInputShown = false;
    private static int focusedId = -1;
    private static int instanceCount = 0;
    protected EditText editText;
    private EditText lastEditText;
    private int defaultTextResId;
    private int instanceId =0;
    private TextView titleView;
    private CharSequence hint;
    CharSequence text;
    private View.OnFocusChangeListener focusChangeListener;
    private View.OnAttachStateChangeListener attachStateListener;
    TextWatcher textWatcher;
    boolean textChanging = false;
    private long previousBindTime = 0;
    private long lastBindTime = 0;
    

    public LeEditTextPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The pre-increment gives the first instance id 1, so no instance ever matches the initial
        // focusedId of -1.
        instanceId = ++instanceCount;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LeEditTextPreference, defStyle, 0);
        if (a.hasValue(R.styleable.LeEditTextPreference_hint)) {
            hint = a.getString(R.styleable.LeEditTextPreference_hint);
        }
        // Zero means no focus tint, and onFocusChange only recolours the title when this is
        // non-zero.
        focusColor = a.getColor(R.styleable.LeEditTextPreference_focusColor, 0);
        a.recycle();
    }

    public void setAttachStateListener(View.OnAttachStateChangeListener l) {
		this.attachStateListener = l;
	} 
    public LeEditTextPreference(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.leEditTextPreferenceStyle);
    }

    public LeEditTextPreference(Context context) {
        this(context, null);
    }

    @Override 
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        if (restoreValue) {
            // Only a restore reads the persisted string; otherwise text keeps its current value. A
            // missing persisted value leaves text null, which getText reports as empty.
            text = getPersistedString(null);
        }
        super.onSetInitialValue(restoreValue, defaultValue);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        View ret = super.onCreateView(parent);
        // The layout may lack android.R.id.edit, so later uses of editText are guarded by null
        // checks.
        editText = (EditText)ret.findViewById(android.R.id.edit);
        if (editText != null) {
            editText.setPadding(0, 0, 0, 0);
            editText.setEnabled(true);
            editText.setFocusable(true);
            editText.setClickable(true);
            editText.addTextChangedListener(textChangeWatcher);
            editText.setOnFocusChangeListener(this);
            editText.setFocusableInTouchMode(true);
            editText.setIncludeFontPadding(false);
            editText.addOnAttachStateChangeListener(this);
            // The cursor stays hidden until the field gains focus or is clicked.
            editText.setCursorVisible(false);
            editText.setOnEditorActionListener(this);
            // Saved so the title can return to these colours when focus is lost; they are taken
            // from the EditText, not from the title view.
            titleColors = editText.getTextColors();
        }
        titleView = (TextView)ret.findViewById(R.id.title);
        return ret;
    }

    private InputFilter[] inputFilters;
    public void setInputFilters(InputFilter[] filters) {
        this.inputFilters = filters;
    }

    private int inputType = -1;
    public void setInputType(int inputType) {
        this.inputType = inputType;
    }
    
    public int getTextLength(){
    	return editText == null? 0:editText.getText().toString().length();
    }

    private ColorStateList titleColors;
    
    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        if (editText != null) {
	        if (inputType != -1) {
	        	editText.setInputType(inputType);
	        }
	        
	        if (inputFilters != null) {
	        	editText.setFilters(inputFilters);
	        }
	
	        // A resource default is applied first, and non-empty text then overrides it. setText
	        // and setDefaultTextResId clear each other, so usually only one applies. When both are
	        // empty, the EditText keeps whatever it already showed.
	        if (defaultTextResId != 0) {
	        	editText.setText(defaultTextResId);
	        }
	
	        if (!TextUtils.isEmpty(text)) {
	        	editText.setText(text);
	        }
	        
	        if (!TextUtils.isEmpty(hint)) {
	        	editText.setHint(hint);
	        }
	
	        TextView dummyTitle = (TextView)view.findViewById(R.id.le_reflect_title);
	        
	        if (dummyTitle != null) {
	        	dummyTitle.setText(getTitle());
	        }
	        
	        ViewGroup contentLayout = (ViewGroup)view.findViewById(R.id.le_content_panel);
	        if (contentLayout != null) {
	        	contentLayout.setOnClickListener(this);
	        }
	        
	        // When the row is bound to a different EditText, the old one drops focus and its
	        // pending keyboard request is cancelled, so it cannot raise the keyboard later.
	        if (lastEditText != null && lastEditText != editText) {
	        	lastEditText.clearFocus();
	        	lastEditText.removeCallbacks(showSoftInputRunnable);
	        }
	        lastEditText = editText;
	       
	        // A focusedId matching this instance means this field had focus before the rebind, so
	        // focus, cursor and keyboard are restored. The keyboard is requested now and again 300
	        // ms later through showSoftInputRunnable.
	        if (focusedId == instanceId && editText != null) {
	        	editText.requestFocus();
	            showSoftInput2(getContext(), editText);
	            editText.setCursorVisible(true);
   
		        editText.postDelayed(showSoftInputRunnable, 300);
	        }
	    	// A new detach listener is added on every bind; on detach it unhooks the click
	    	// listeners and clears focus throughout the row.
	    	view.addOnAttachStateChangeListener(this.createAttachStateListener());
	        view.setOnClickListener(this);
	        editText.setOnClickListener(this);
	        // Keeps the times of the two most recent binds.
	        previousBindTime = lastBindTime;
	        lastBindTime =  System.currentTimeMillis();
    	}
    }

    private View.OnAttachStateChangeListener createAttachStateListener() {
    	return new View.OnAttachStateChangeListener() {

			@Override
			public void onViewAttachedToWindow(View v) {
				// onBindView is called before attached
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				v.setOnClickListener(null);
				editText.setOnClickListener(null);
				clearFocusRecursively(v);
			}
    		
    	};
	}
	/**
	 * Requests the keyboard for editText, choosing between showSoftInput and toggleSoftInput and
	 * their flags by SDK level. onBindView posts it with a delay, and it is removed when the row
	 * moves to another EditText.
	 */
	private Runnable showSoftInputRunnable = new Runnable(){

		@Override
		public void run() {
			if (editText != null) {
	            InputMethodManager inputMethodManager = getInputMethodManager(editText.getContext());
	            int i = InputMethodManager.SHOW_FORCED;
	            int j = InputMethodManager.HIDE_IMPLICIT_ONLY;
	            if (Build.VERSION.SDK_INT > 11) {
	            	 i = 2;
	            	 j = 0;
	            }
	            if (Build.VERSION.SDK_INT > 8) {
	            	inputMethodManager.showSoftInput(editText, i); 
	            } else {
	            	inputMethodManager.toggleSoftInput(i , j);
	            }
			}
		}
	};
	public TextWatcher getTextWatcher() {
		return textWatcher;
	}
	public void setTextWatcher(TextWatcher mtextWatcher) {
		this.textWatcher = mtextWatcher;
	}
	private TextWatcher textChangeWatcher = new TextChangeWatcher(this);
    /**
     * Walks the tree depth first and calls clearFocus on every non-ViewGroup descendant; any
     * ViewGroup, whether passed in or nested, is recursed into rather than cleared.
     */
    private void clearFocusRecursively(View view) {
    	if (view instanceof ViewGroup ) {
    		for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
    			if (((ViewGroup)view).getChildAt(i) instanceof ViewGroup) {
    				clearFocusRecursively(((ViewGroup)view).getChildAt(i));
    			} else {
    				((ViewGroup)view).getChildAt(i).clearFocus();
    			}
    		}
    	} else {
    		view.clearFocus();
    	}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The external listener is told first; then cursor visibility, title colour and the shared
		// focusedId follow the new focus state.
		if (focusChangeListener != null) {
			focusChangeListener.onFocusChange(v, hasFocus);
		}
		editText.setCursorVisible(hasFocus);
		
		 if (hasFocus){
		    	 // Moves the cursor after the existing text, e.g. to index 5 for "hello".
		    	 editText.setSelection(editText.getText().toString().length());
			 if (focusColor != 0) {
				 titleView.setTextColor(focusColor);
			 }
			 // Recorded so onBindView can give focus back to this instance after the row is
			 // rebound.
			 focusedId = instanceId;
		 } else {
			 if (titleColors != null) {
				 titleView.setTextColor(titleColors);
			 }
		 }
		 
		// On focus loss the stored text, not the EditText's current content, is offered to the
		// change listener.
		if (!hasFocus && !callChangeListener(getText().toString())) {
		}
	}
	
	public int getDefaultTextResId() {
		return defaultTextResId;
	}

	private int focusColor;
	public EditText getEditText() {
		return editText;
	}
	
	/**
	 * Clears text so the resource text is what onBindView shows; notifyChanged asks for the row to
	 * be rebound.
	 */
	public void setDefaultTextResId(int defaultTextResId) {
		this.defaultTextResId = defaultTextResId;
		this.text = null;
		notifyChanged();
	}

	public CharSequence getText() {
		return text == null ? "" : text;
	}

	/**
	 * Clears the resource default so this text wins on the next bind.
	 */
	public void setText(CharSequence text) {
		this.text = text;
		defaultTextResId = 0;
		notifyChanged();
	}
	
	public void setFocusChangeListener(View.OnFocusChangeListener l) {
		this.focusChangeListener = l;
	}
	
	public void setHint(CharSequence text) {
		this.hint = text;
		notifyChanged();
	}
	
	@Override
	public void onViewAttachedToWindow(View v) {
		// Re-syncs the EditText to the stored text whenever they differ, so an attached row shows
		// the current value.
		if (!TextUtils.equals(editText.getText(), text)) {
			editText.setText(text);
		}
		if (attachStateListener != null) {
			// The external listener receives the EditText rather than the view passed in.
			attachStateListener.onViewAttachedToWindow(editText);
		}
	}
	@Override
	public void onViewDetachedFromWindow(View v) {
		if (attachStateListener != null) {
			attachStateListener.onViewDetachedFromWindow(editText);
		}
		
		// Only a detaching view that still holds focus closes the keyboard, using its own window
		// token.
		if (v.isFocused()) {
			hideSoftInput(v.getContext(), v.getWindowToken());
		}
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// On the IME done action the cursor is hidden and the shared flag cleared. Returning false
		// leaves the event to the framework's default handling.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			if (editText != null) {
				softInputShown = false;
				editText.setCursorVisible(false);
			}
		}
		return false;
	}  
	
	public static void showSoftInput2(Context context, View view) {
		getInputMethodManager(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);        
		  softInputShown = true;
	}
	
	public static InputMethodManager getInputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
	
	public static void hideSoftInput(Context context, IBinder windowToken) {
		getInputMethodManager(context).hideSoftInputFromWindow(windowToken, 0);
	}

	@Override
	public void onClick(View v) {
		// Serves the row, the content panel and the EditText alike. Any of them focuses the field,
		// shows the keyboard, marks this instance as focused and records its key in the static
		// clickedKey.
		if (editText != null) {
			editText.requestFocus();
			showSoftInput2(getContext(), editText);  
			clickedKey = getKey();
			editText.setCursorVisible(true);
			focusedId = instanceId; 
		}
	}
	@Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        // Only a non-persistent preference saves its text here; a persistent one returns the
        // superclass state unchanged.
        if (!isPersistent()) {
            final SavedState myState = new SavedState(superState);
            myState.text = getText() == null ? "" : getText().toString();
            return myState;
        }
        return superState;
    }
	@Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The exact-class check sends any other state, including other classes' SavedState types,
        // straight to super.
        if (state == null || !state.getClass().equals(SavedState.class)) {
            // Didn't save state for us in onSaveInstanceState
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        // setText also clears the resource default and requests a rebind.
        setText(myState.text);
    }
	/**
	 * The Parcel layout is the superclass state followed by one string, and the Parcel constructor
	 * reads them in that same order.
	 */
	private static class SavedState extends BaseSavedState {
        String text;

        public SavedState(Parcel source) {
            super(source);
            text = source.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(text); // may be null
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @SuppressWarnings("unused")
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
    }

}
