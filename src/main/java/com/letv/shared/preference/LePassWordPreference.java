/*
 * Extends LeEditTextPreference into a password field whose check box switches between masked and
 * plain text. Each bind forces a password input type on the inherited EditText and applies the
 * box's state. From then on, the box's listener keeps the masking in step. When the preference is
 * not persistent, the typed password and the box state are saved around the parent's state and
 * pushed back into the views on restore.
 */
package com.letv.shared.preference;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.letv.shared.R;

/**
 * Preference based on {@link LeEditTextPreference} for editing a password, with a check box that shows or hides it.
 */
public class LePassWordPreference extends LeEditTextPreference {
    CheckBox checkBox;
    boolean checked;

    public LePassWordPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LePassWordPreference(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.lePasswordPreferenceStyle);
    }

    public LePassWordPreference(Context context) {
        this(context, null);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        if (checkBox != null) {
            checkBox.setOnCheckedChangeListener(createCheckedListener());
            // The listener is attached first, so a state change caused by setChecked already
            // updates the masking; the explicit call below covers the case where the state stays
            // the same.
            checkBox.setChecked(checked);
        }
        if (editText != null) {
            // This runs after super.onBindView, so it replaces any input type given through
            // setInputType.
            editText.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
            if (checkBox != null) {
                setPasswordHidden(!checkBox.isChecked());
            }
        }
    }

    void setPasswordHidden(boolean hidden) {
        if (editText != null)  {
            // HideReturnsTransformationMethod shows the text as typed, while
            // PasswordTransformationMethod masks it.
            if (!hidden) {
                editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            else {
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Puts the cursor back after the last character, e.g. at 6 for a six-character
            // password.
            editText.setSelection(editText.getText().toString().length());
        }
    }

    private CompoundButton.OnCheckedChangeListener createCheckedListener() {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setPasswordHidden(!isChecked);
            }
        };
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Saved values reach the views only if they already exist; before a bind, the saved
        // password and box state are not applied anywhere.
        if (state == null || !state.getClass().equals(SavedState.class)) {
            // Didn't save state for us in onSaveInstanceState
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        if (editText != null) {
            editText.setText(myState.password);
        }
        if (checkBox != null) {
            checkBox.setChecked(myState.passwordShown);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The parent's state, which may be its own SavedState, is wrapped; on restore this layer
        // is unwrapped and the rest is handed back to the parent.
        final Parcelable superState = super.onSaveInstanceState();
        if (!isPersistent()) {
            final SavedState myState = new SavedState(superState);
            myState.passwordShown = isPasswordShown();
            myState.password = getPassword();
            return myState;
        }
        return superState;
    }

    public String getPassword() {
        return editText == null ? "" : editText.getText().toString();
    }

    public boolean isPasswordShown() {
        return checkBox == null ? false : checkBox.isChecked();
    }

    /**
     * The Parcel layout is the superclass state, 1 or 0 for passwordShown, then the password, and
     * the Parcel constructor reads them in that order. The static CREATOR rebuilds it from a
     * Parcel.
     */
    static class SavedState extends BaseSavedState {
        boolean passwordShown;
        String password;

        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        public SavedState(Parcel source) {
            super(source);
            passwordShown = source.readInt() == 1;
            password = source.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(passwordShown ? 1 : 0);
            dest.writeString(password);
        }

        @SuppressWarnings("unused")
        public final Parcelable.Creator<SavedState> creator = new PasswordSavedStateCreator(this);

        public SavedState(Parcelable superState) {
            super(superState);
        }

    }

}
