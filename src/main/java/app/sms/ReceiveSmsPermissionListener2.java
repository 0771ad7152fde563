/*
 * Dialog click listener that requests RECEIVE_SMS for the RemoveApn screen it holds, whichever
 * button was pressed.
 */
package app.sms;

import android.content.DialogInterface;

import com.example.tpsrcfe.RemoveApn;

import requester.PermissionRequester;

public final class ReceiveSmsPermissionListener2 implements DialogInterface.OnClickListener {
    public ReceiveSmsPermissionListener2(RemoveApn removeApn) {
        this.owner = removeApn;
    }

    /**
     * Screen passed as the requesting context.
     */
    public final RemoveApn owner;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PermissionRequester.requestPermissions(owner, new String[]{"android.permission.RECEIVE_SMS"});
    }
}
