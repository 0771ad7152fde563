/*
 * Dialog click listener that requests SEND_SMS for the apn screen it holds, ignoring which button
 * was pressed.
 */
package app.sms;

import android.content.DialogInterface;

import com.example.tpsrcfe.apn;

import requester.PermissionRequester;

public final class SendSmsPermissionListener2 implements DialogInterface.OnClickListener {
    public SendSmsPermissionListener2(apn apn) {
        this.owner = apn;
    }

    /**
     * Screen used as the requesting context.
     */
    public final apn owner;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PermissionRequester.requestPermissions(owner, new String[]{"android.permission.SEND_SMS"});
    }
}
