package app.sms;

import android.content.DialogInterface;

import com.example.tpsrcfe.Comport;

import permissions.PermissionRequester;

/**
 * Dialog button handler that asks for the RECEIVE_SMS runtime permission from the held Comport.
 */
public final class ReceiveSmsPermissionListener implements DialogInterface.OnClickListener {
    public final Comport comport;

      @Override
      public final void onClick(DialogInterface dialog, int which) {
          Comport comport = this.comport;
          // The request goes out on any button press; which button was pressed is ignored.
          PermissionRequester.request(comport, new String[]{"android.permission.RECEIVE_SMS"});
      }

      public ReceiveSmsPermissionListener(Comport comport) {
          this.comport = comport;
      }
}
