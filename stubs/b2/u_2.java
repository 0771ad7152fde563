// Stand-in for Material's password-toggle end icon: holds the text field that the icon masks.
package b2;

import android.widget.EditText;

public class u_2 {
    public EditText f;

    public u_2(EditText editText) {
        f = editText;
    }

    /** Refreshes the icon after a click; this stand-in draws no icon. */
    public void q() {
    }
}
