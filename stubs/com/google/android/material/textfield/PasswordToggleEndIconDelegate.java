// Stand-in for Material's password-toggle end icon: holds the text field that the icon masks.
package com.google.android.material.textfield;

import android.widget.EditText;

public class PasswordToggleEndIconDelegate {
    public EditText editText;

    public PasswordToggleEndIconDelegate(EditText editText) {
        this.editText = editText;
    }

    /** Refreshes the icon after a click; this stand-in draws no icon. */
    public void refreshIconState() {
    }
}
