package app.sms;

import android.content.DialogInterface;

import android.app.Activity;

import requester.PermissionRequester;

/**
 * Dialog button handler that asks for the RECEIVE_SMS runtime permission for the screen it holds.
 */
public final class ReceiveSmsPermissionListener implements DialogInterface.OnClickListener {
    public final Activity screen;

      @Override
      public final void onClick(DialogInterface dialog, int which) {
          // The request goes out on any button press; which button was pressed is ignored.
          PermissionRequester.requestPermissions(screen, new String[]{"android.permission.RECEIVE_SMS"});
      }

      public ReceiveSmsPermissionListener(Activity screen) {
          this.screen = screen;
      }
}
