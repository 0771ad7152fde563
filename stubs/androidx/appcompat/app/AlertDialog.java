// Stand-in for AndroidX's AlertDialog and its Builder (also called b_2 and b_2.a_2): builds the
// framework's android.app.AlertDialog. c(..) sets the positive (OK) button, b(..) the negative
// (Cancel) one, with the framework's own button words.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog extends android.app.AlertDialog {
    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        public final AlertController.AlertParams P;

        public Builder(Context context) {
            P = new AlertController.AlertParams(context);
        }

        public Builder setTitle(CharSequence title) {
            P.mTitle = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            P.mMessage = message;
            return this;
        }

        public Builder c(DialogInterface.OnClickListener listener) {
            P.mPositiveButtonListener = listener;
            return this;
        }

        public Builder b(DialogInterface.OnClickListener listener) {
            P.mNegativeButtonListener = listener;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(P.mContext);
            dialog.setTitle(P.mTitle);
            dialog.setMessage(P.mMessage);
            dialog.setButton(BUTTON_POSITIVE, P.mContext.getText(android.R.string.ok), P.mPositiveButtonListener);
            dialog.setButton(BUTTON_NEGATIVE, P.mContext.getText(android.R.string.cancel), P.mNegativeButtonListener);
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
