// Stand-in for Material's clear-text end icon: holds the text field that the icon clears.
package com.google.android.material.textfield;

import android.widget.EditText;

public class ClearTextEndIconDelegate {
    public EditText editText;

    public ClearTextEndIconDelegate(EditText editText) {
        this.editText = editText;
    }

    /** Refreshes the icon after a click; this stand-in draws no icon. */
    public void refreshIconState() {
    }
}
