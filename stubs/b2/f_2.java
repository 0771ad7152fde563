// Stand-in for Material's clear-text end icon: holds the text field that the icon clears.
package b2;

import android.widget.EditText;

public class f_2 {
    public EditText e;

    public f_2(EditText editText) {
        e = editText;
    }

    /** Refreshes the icon after a click; this stand-in draws no icon. */
    public void q() {
    }
}
