package app.sms;

import android.content.DialogInterface;

import com.example.tpsrcfe.SetPort;

import permissions.PermissionRequester;

/**
 * Dialog button handler that asks for the SEND_SMS runtime permission from the held SetPort.
 */
public final class SendSmsPermissionListener implements DialogInterface.OnClickListener {
    public final SetPort setPort;

      @Override
      public final void onClick(DialogInterface dialog, int which) {
          SetPort setPort = this.setPort;
          // The request goes out on any button press; which button was pressed is ignored.
          PermissionRequester.request(setPort, new String[]{"android.permission.SEND_SMS"});
      }

      public SendSmsPermissionListener(SetPort setPort) {
          this.setPort = setPort;
      }
}
