/*
 * Lets the user pick one value from the parallel entries and entryValues arrays, either through
 * the inherited single-choice dialog or through a ListPopupDialog, depending on mode. Clicks go
 * through onClick, which debounces them and opens the dialog or the popup. A pick on either path
 * is offered to the change listener and then stored through setValue, which persists it, updates
 * selectedIndex and refreshes the row. value, selectedIndex and the lazily created popup are
 * shared by all paths, so setters only forward to the popup once it exists.
 */
package com.letv.shared.preference;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.letv.shared.R;
import com.letv.shared.widget.ListPopupDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Simple extension of {@link DialogPreference} that displays a list of entries
 * as a dialog or a popup and allows users to select one. The list of entries and their
 * associated values come from XML, similar to {@link ListPreference}.
 * 
 * @see DialogPreference
 */
public class LeListPreference extends DialogPreference {

	CharSequence[] entries;
	CharSequence[] summaries;
	CharSequence[] entryValues;
	
	private ArrayList<Integer> checkedItems;
	private boolean bound = false;
	
	View messageView;
	private View popupAnchorView;
	private View arrowView;
	
	String value;
	/**
	 * Becomes true on the first setValue, so that first call persists and indexes even when the
	 * value is unchanged, e.g. null to null.
	 */
	private boolean hasValue;

	/**
	 * Index into entryValues of the current or just-picked value, or -1 when nothing matches.
	 */
	int selectedIndex;

	/**
	 * onClick acts only on MODE_DIALOG and MODE_POPUP; in other modes a click does nothing.
	 */
	public static final int MODE_DIALOG = 0;
	public static final int MODE_CHOICE = 1;
	public static final int MODE_POPUP = 2;
	public static final int MODE_SPINNER = 3;
	public static final int MODE_LIST = 4;

	public static final int DEFAULT_MAX_ITEMS = 8;
	private static final int DEFAULT_ROW_PADDING = 15;
	public static final int DEFAULT_ITEM_LIMIT = DEFAULT_MAX_ITEMS - 1;
	private final int backgroundRes = R.drawable.le_listpreference_bg;

	private boolean animated = true;
	private String popupTitle;
	private int gravity = 8;
	private Rect tempRect = new Rect();
	private int offset;
	private int dropDownWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
	private int maxDropDownHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
	private int mode = MODE_POPUP;
	private int popGravity = 4;
	private int titleColorNormal = 0;
	private int titleColorSelected = 0;
	private View contentView;
	private float dimAmount = 0;
	Drawable pressedDrawable;
	Drawable normalDrawable;
	private Drawable popupBackground;
	private String cancelText;
    private long lastClickTime = 0;
	private final int msgDim;
	private final int msgRestore;
	private final float alphaStep;
	float windowAlpha;
	Handler handler;
    
	public LeListPreference(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.leListPreferenceStyle);
	}

	public LeListPreference(Context context) {
		this(context, null);
	}

	public LeListPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		msgDim = 101;
		msgRestore = 102;
		alphaStep = 0.05F;
		windowAlpha = 1.0F;
		handler = new ListPreferenceHandler(this);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.LeListPreference, defStyle, 0);
		if (a != null) {
			entries = a.getTextArray(R.styleable.LeListPreference_entries);
			entryValues = a.getTextArray(R.styleable.LeListPreference_entryValues);
			mode = a.getInteger(R.styleable.LeListPreference_leListPreferenceMode, MODE_POPUP);
			popGravity = a.getInteger(R.styleable.LeListPreference_lePopGravity, 4);
			dropDownWidth = a.getLayoutDimension(R.styleable.LeListPreference_leDropDownWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
			maxDropDownHeight = a.getLayoutDimension(R.styleable.LeListPreference_leMaxDropDownHeight, maxDropDownHeight);
			popupBackground = a.getDrawable(R.styleable.LeListPreference_lePopupBackground);
			// When no drawable is given, the same attribute is read as a colour, and a non-zero
			// colour becomes a ColorDrawable.
			if (popupBackground == null) {
				int color = a.getColor(R.styleable.LeListPreference_lePopupBackground, 0);
				if (color != 0) {
					popupBackground = new ColorDrawable(color);
				}
			}
			titleColorNormal = a.getColor(R.styleable.LeListPreference_leListTitleColorNormal, 0);
			titleColorSelected = a.getColor(R.styleable.LeListPreference_leListTitleColorSelected, 0);
		}
		a.recycle();

		Resources res = getContext().getResources();
		// The default cancel label is the platform's cancel string; setCancelText can replace it.
		cancelText = res.getText(android.R.string.cancel).toString();
	}

	public void setEntries(CharSequence[] entries) {
		this.entries = entries;
	}

	public void setEntries(int entriesResId) {
		setEntries(getContext().getResources().getTextArray(entriesResId));
	}

	public CharSequence[] getEntries() {
		return entries;
	}

	public CharSequence[] getSummaries() {
		return summaries;
	}

	public void setSummaries(CharSequence[] summaries) {
		this.summaries = summaries;
	}

	public void setSummaries(int summariesResId) {
		setSummaries(getContext().getResources().getTextArray(summariesResId));
	}
	
	public void setEntryValues(CharSequence[] entryValues) {
		this.entryValues = entryValues;
	}

	public void setEntryValues(int entryValuesResId) {
		setEntryValues(getContext().getResources().getTextArray(entryValuesResId));
	}

	public CharSequence[] getEntryValues() {
		return entryValues;
	}

	public void setValue(String value) {
		// TextUtils.equals treats two nulls as equal. Example: setting "b" while value is "a"
		// persists "b", looks up its index, forwards that index to the popup and calls
		// notifyChanged; setting "b" again afterwards does nothing.
		final boolean changed = !TextUtils.equals(this.value, value);
		if (changed || !hasValue) {
			this.value = value;
			hasValue = true;
			persistString(value);
			selectedIndex = findIndexOfValue(value);
			setSelectedIndex(selectedIndex);
			if (changed) {
				notifyChanged();
			}
		}
	}
	
	public void setSelectedIndex(int index) {
		// Only records the index and forwards it to an existing popup; value is not changed.
		this.selectedIndex = index;
		if (popup != null) {
			popup.setSelectedItem(index);
		}
	}

	public void setAnimated(boolean animated) {
		this.animated = animated;
		
		if (popup != null) {
			popup.setAnimated(animated);
		}
	}

	public void setCheckedItems(ArrayList<Integer> items) {
		checkedItems = items;
		if (popup != null) {
			popup.setCheckedItems(checkedItems);
		}
	}

	public void setHighlightedItem(int i) {
		if (popup != null) {
			popup.setHighlightedItem(i);
		}
	}

	public void setPopupTitle(String title) {
		this.popupTitle = title;
		if (popup != null) {
			popup.getTitleView().setText(title);
		}
	}
	
	public void setCancelText(String text) {
		this.cancelText = text;
		if (popup != null) {
			popup.getCancelView().setText(cancelText);
		}
	}
	
	
	public void setGravity(int gravity) {
		this.gravity = gravity;
		if (popup != null) {
			popup.setGravity(gravity);
		}
	}


	public void selectValueAt(int at) {
		// Out-of-range indexes, including -1 from a failed lookup, and a null entryValues array
		// are ignored.
		if (entryValues != null && at < entryValues.length && at >= 0) {
			setValue(entryValues[at].toString());
		}
	}
	
	public String getValue() {
		return value;
	}

	/**
	 * Returns the entry corresponding to the current value.
	 * 
	 * @return The entry corresponding to the current value, or null.
	 */
	public CharSequence getEntry() {
		int index = getValueIndex();
		// The index comes from entryValues but is used on entries, so the two arrays are expected
		// to line up.
		return index >= 0 && entries != null ? entries[index] : null;
	}

	/**
	 * Finds the index of a value in the {@link #entryValues} array.
	 * 
	 * @param value
	 *            The value whose index should be returned.
	 * @return The index of the value, or -1 if not found.
	 */
    public int findIndexOfValue(String value) {
        if (value != null && entryValues != null) {
            // Scans from the end, so with duplicates the last match wins: for {"a","b","a"} and
            // value "a" it returns 2.
            for (int i = entryValues.length - 1; i >= 0; i--) {
                if (entryValues[i].equals(value)) {
                    return i;
                }
            }
        }
        return -1;
    }

    final int getValueIndex() {
        return findIndexOfValue(value);
    }

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		super.onPrepareDialogBuilder(builder);

		// The dialog path needs both arrays; if either is missing, building the dialog stops with
		// an exception.
		if (entries == null || entryValues == null) {
			throw new IllegalStateException(
					"ListPreference requires an entries array and an entryValues array.");
		}

		// The current value's index preselects a row in the dialog.
		selectedIndex = getValueIndex();
		builder.setSingleChoiceItems(entries, selectedIndex,
				new Dialog.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						selectedIndex = which;

						// Clicking on an item simulates the positive button
						// click, and dismisses
						// the dialog.
						LeListPreference.this.onClick(dialog,
								DialogInterface.BUTTON_POSITIVE);
						dialog.dismiss();
					}
				});

		// Item clicks close the dialog, so it has no buttons.
		builder.setPositiveButton(null, null);
		builder.setNegativeButton(null, null);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);

		// Only a positive close with a selected index stores the value, and only if the change
		// listener accepts it.
		if (positiveResult && selectedIndex >= 0 && entryValues != null) {
			String value = entryValues[selectedIndex].toString();
			if (callChangeListener(value)) {
				setValue(value);
			}
		}
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		return a.getString(index);
	}

	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		// A restore falls back to the current value when nothing is persisted; otherwise the
		// default from onGetDefaultValue is used.
		setValue(restoreValue ? getPersistedString(value) : (String) defaultValue);
		if (entries != null && getValueIndex() >= 0
				&& getValueIndex() < entries.length) {
			selectedIndex = getValueIndex();
		}
		// Marks that the initial value has been applied, which onBindView checks before reapplying
		// it.
		bound = true;
	}

	@Override
	protected void onBindView(View view) {
		
		// On the first bind, or when the row view carries another preference's tag, the value at
		// selectedIndex is reapplied and the view is tagged. Example: selectedIndex 2 sets value
		// to entryValues[2], while -1 is ignored by selectValueAt.
		if (!bound || view.getTag() != this) {
			selectValueAt(selectedIndex);
			view.setTag(this);
			bound = true;
		} 

		super.onBindView(view);

		messageView = view.findViewById(android.R.id.message);

		if (messageView != null) {
			messageView.setVisibility(View.VISIBLE);
			
			// Summaries take precedence over entries for the text under the title. When the value
			// has no match, nothing is set and the view keeps its previous text.
			if (entries != null && getValueIndex() >= 0
					&& getValueIndex() < entries.length) {
				
				if (summaries != null) {
					((TextView) messageView).setText(
							summaries[findIndexOfValue(value)]);
				} else {
					((TextView) messageView).setText(
							entries[findIndexOfValue(value)]);
				}
			} 
		} 
	}
	

	@Override
	protected Parcelable onSaveInstanceState() {
		final Parcelable superState = super.onSaveInstanceState();
		// A non-persistent preference returns the superclass state as is. A persistent one saves
		// the value and whether the popup is showing, and restore reopens the popup if it was.
		if (!isPersistent()) {
			return superState;
		}

		final SavedState myState = new SavedState(superState);
		myState.value = getValue();
		myState.popupShowing = popup != null && popup.isShowing();
		return myState;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// Only this class's exact SavedState is unpacked; anything else goes to super untouched.
		if (state == null || !state.getClass().equals(SavedState.class)) {
			// Didn't save state for us in onSaveInstanceState
			super.onRestoreInstanceState(state);
			return;
		}

		SavedState myState = (SavedState) state;
		super.onRestoreInstanceState(myState.getSuperState());
		setValue(myState.value);
		if (myState.popupShowing) {
			showPopup();
		}
	}

	@Override
	protected void onClick() {
        // A click within 500 ms of the last accepted one is ignored. Example: accepted at 1000,
        // ignored at 1300, accepted at 1600. The keyboard is hidden before either path opens.
        if (System.currentTimeMillis() - lastClickTime >= 500) {
            lastClickTime = System.currentTimeMillis();
            hideKeyboard();
            if (mode == MODE_DIALOG) {
                super.onClick();
            }
            else if (MODE_POPUP == mode) {
                showPopup();
            }
        }
	}


	private void showPopup() {
		// The popup is built once, but setup runs again on every call with fresh item maps, title
		// and cancel text, so later changes to entries or title show up. When the preference has
		// no title, the last popupTitle is kept.
		if (popup == null) {
			popup = new ListPopupDialog(getContext());
		}
		
		if (getTitle() != null) {  
			popupTitle = getTitle().toString();
		}
		
		
		popup.setGravity(gravity);
		popup.setup(getContext(), buildItemMaps(), getFromKeys(), itemClickListener, false, popupTitle, cancelText, false, contentClickListener);
		popup.setCheckedItems(checkedItems);
		selectedIndex = getValueIndex();
		popup.setSelectedItem(selectedIndex);
		popup.setAnimated(animated);
	
		popup.showDialog();
	}

	private List<Map<String,Object>> buildItemMaps() {
		// Each entry becomes a map with a single "text" key, which getFromKeys names as the only
		// column to bind. A null entries array gives an empty list.
		List<Map<String,Object>> mItems = new ArrayList<Map<String,Object>>();
		if (entries !=null) {
			for (int i = 0; i < entries.length; i ++) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("text", entries[i].toString());
				mItems.add(item);
			}
		}
		return mItems;
	}
	
	private String[] getFromKeys() {
		return new String[] {"text"};
	}

    boolean shown = false;
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The clicked position is recorded on the popup even when the change listener rejects
			// the value.
			popup.setLastSelectedItem(position);
			if (callChangeListener(entryValues[position].toString())) {
				LeListPreference.this.setValue(entryValues[position].toString());
			}
			
		}
	};
	ListPopupDialog popup;

	View.OnClickListener contentClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Clicking the popup content resets its last-selected item to the current value's
			// index, or -1 if there is none.
			popup.setLastSelectedItem(findIndexOfValue(getValue()));
		}
	};

    public void hideKeyboard() {
        try {
            // Only an Activity context with a focused view supplies a window token; any exception
            // here is swallowed.
            if (getContext() instanceof Activity && ((Activity)getContext()).getCurrentFocus() != null) {
                hideSoftInput(getContext(), ((Activity)getContext()).getCurrentFocus().getWindowToken());
            }
        } catch (Exception e) {
        }
    }
	
	public void hideSoftInput(Context context, IBinder windowToken) {
		getInputMethodManager(context).hideSoftInputFromWindow(windowToken, 0);
	}
	
	public InputMethodManager getInputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	@Override
	public void setOnPreferenceChangeListener(OnPreferenceChangeListener onPreferenceChangeListener) {
		super.setOnPreferenceChangeListener(onPreferenceChangeListener);
	}
	
	@Override
	protected View onCreateView(ViewGroup parent) {
		contentView = super.onCreateView(parent);
		
		messageView = contentView.findViewById(android.R.id.message);
		arrowView = contentView.findViewById(R.id.arrow);

		// The popup anchor prefers the arrow view, then the message view, then the whole row.
		popupAnchorView = arrowView != null ? arrowView 
								: messageView != null ? messageView : contentView;
	
		contentView.setActivated(true);
		contentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

			@Override
			public void onViewAttachedToWindow(View v) {
				
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				// Drops the row's click listener once the row leaves the window.
				if (v != null) {
					v.setOnClickListener(null);
				}
			}
		});
		return contentView;
		 
	}
	private void animateView(final View animationTarget, Animator animator) {
		animator.setTarget(animationTarget);
		animator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animator) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationStart(Animator animation) {
			}
			
		});
			
		animator.start();
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setDropDownWidth(int width) {
		dropDownWidth = width;
	}
	public void setMaxDropDownHeight(int height) {
		this.maxDropDownHeight = height;
	}

	public void setWindowAlpha(float alpha) {
		// Only an Activity context has a window to change; otherwise the call does nothing.
		if (getContext() instanceof Activity) {
			Window window = ((Activity)getContext()).getWindow();
			WindowManager.LayoutParams params = window.getAttributes();
			params.alpha = alpha;
			window.setAttributes(params);
		}
	}

	/**
	 * The Parcel layout is the superclass state, the value string, then 1 or 0 for popupShowing.
	 * The Parcel constructor must read them in that same order.
	 */
	static class SavedState extends BaseSavedState {
		String value;
		boolean popupShowing;

		public SavedState(Parcel source) {
			super(source);
			value = source.readString();
			popupShowing = source.readInt() == 1;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeString(value);
			dest.writeInt(popupShowing ? 1 : 0);
		}

		public SavedState(Parcelable superState) {
			super(superState);
		}

		@SuppressWarnings("unused")
        public static final Parcelable.Creator<SavedState> CREATOR = new ListSavedStateCreator();
	}

}
