/*
 * Dialog button listener that closes its dialog, whichever button was pressed.
 */
package com.example.tpsrcfe;

import android.content.DialogInterface;

public final class FeedbackDismissListener implements android.content.DialogInterface.OnClickListener {
    public FeedbackDismissListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
