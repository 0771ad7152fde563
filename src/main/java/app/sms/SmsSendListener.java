/*
 * Sends device-configuration text messages over SMS from several setting screens, and records each
 * send in an on-screen log and in shared preferences. Each listener is built with a numeric id and
 * the screen object it serves; onClick switches on the id, casts the target to the matching screen
 * type and reads that screen's public fields and input views. Each sending branch first checks the
 * SEND_SMS permission, then registers the sent and delivered receivers once per screen. It then
 * builds the command text, sends it to the screen's phoneNumber and rebuilds the screen's log from
 * parallel lists. Ids without a sending branch pass the click to the target's own handler.
 */
package app.sms;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import checker.PermissionChecker;
import requester.PermissionRequester;
import app.ui.ClickHandler;

import com.example.tpsrcfe.Comport;
import com.example.tpsrcfe.Destination_Ip_Port;
import com.example.tpsrcfe.MaxConnection;
import com.example.tpsrcfe.R;
import com.example.tpsrcfe.RemoveApn;
import com.example.tpsrcfe.SendSms;
import com.example.tpsrcfe.TCP_Port;
import com.example.tpsrcfe.services;

import java.text.DateFormat;
import java.util.Date;

/**
 * Holds nothing beyond its two final fields, so one instance can serve repeated clicks. All
 * per-screen state, such as logs, receivers, lists and input values, lives on the target and is
 * changed there.
 */
public final class SmsSendListener implements View.OnClickListener
{
    /**
     * Chooses the branch in onClick: 0 comport settings, 1 destination address, 2 max connections,
     * 3 remove APN, 4 test message, 5 TCP port, 6 upgrade. Any other value goes to the default
     * branch.
     */
    public final int id;
    /**
     * The screen this listener acts for. Its runtime type must match the id, because each case
     * casts it before entering its try block, so a mismatched pair throws ClassCastException
     * straight out of onClick.
     */
    public final Object target;

    /**
     * Stores the pair without checking it, so a wrong id and target pairing only shows up when the
     * button is clicked.
     */
    public SmsSendListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    /**
     * Every sending branch follows the same order: permission check, receiver registration,
     * pending intents, send, log rebuild, then preference write. An exception anywhere in the try
     * shows the failure toast and skips the later steps, so a send that throws never adds a log
     * entry.
     */
    @Override
    public void onClick(View v) {

       switch (id) {


        case 0:

            // The comport values come from fields already set on the screen, not from views, so
            // the command reflects whatever the screen last stored in them.
            final Comport comportInstance = (Comport) target;

            // Without the permission nothing is sent on this click; once the permission is
            // granted, the user has to click again to send.
            if (PermissionChecker.checkSelfPermission(comportInstance, Manifest.permission.SEND_SMS) !=
                    PackageManager.PERMISSION_GRANTED) {
                // When the system reports that a rationale should be shown, a dialog explains
                // first; otherwise the permission request goes straight to the system.
                if (PermissionRequester.RationaleChecker.shouldShowRationale(comportInstance,
                        Manifest.permission.SEND_SMS)) {
                    // Explain to the user why sending SMS needs the permission

                    AlertDialog.Builder adb = new AlertDialog.Builder(comportInstance);
                    adb.setTitle("درخواست مجوز");
                    adb.setMessage("برای عملکرد صحیح برنامه باید دسترسی به ارسال پیامک تایید شود");
                    // OK hands the screen to SendSmsPermissionListener, which receives the screen
                    // so the request can be made from there. Cancel uses DismissClickListener and
                    // leaves the permission ungranted.
                    adb.setPositiveButton(android.R.string.ok, new SendSmsPermissionListener(comportInstance));
                    adb.setNegativeButton(android.R.string.cancel, new DismissClickListener());
                    adb.show();
                } else {
                    PermissionRequester.requestPermissions(comportInstance, new String[]{Manifest.permission.SEND_SMS});
                }
            } else {
                //   if you have permission code....
                try {

                    // ---when the SMS has been sent---
                    if (comportInstance.sentReceiver == null) comportInstance.registerReceiver(comportInstance.sentReceiver = new SmsSendErrorReceiver(), new IntentFilter(comportInstance.sentAction));

                    // --- when the SMS has been delivered---
                    if (comportInstance.deliveredReceiver == null) comportInstance.registerReceiver(comportInstance.deliveredReceiver = new SmsDeliveryReceiver(), new IntentFilter(comportInstance.deliveredAction));

                    // The receivers registered just above are kept in the screen's fields, so
                    // later clicks skip registration and each action keeps a single receiver. Both
                    // PendingIntents use request code 0 but carry different actions, so they
                    // remain two distinct broadcasts: one fired when the message leaves the
                    // device, one when delivery is reported.
                    PendingIntent sentPI = PendingIntent.getBroadcast(comportInstance, 0, new Intent(comportInstance.sentAction), 0);
                    PendingIntent deliveredPI = PendingIntent.getBroadcast(comportInstance, 0, new Intent(comportInstance.deliveredAction), 0);

                    // getDefault uses the device's default SMS subscription.
                    SmsManager sms = SmsManager.getDefault();

                    //set port 1 settings baudrate databit parity stopbits flowcontrol
                    //set port 2 settings baudrate databit parity stopbits flowcontrol

                    if (!comportInstance.port.isEmpty() && !comportInstance.baudRate.isEmpty() && !comportInstance.dataBit.isEmpty() && !comportInstance.parityBit.isEmpty() && !comportInstance.stopBit.isEmpty() && !comportInstance.flowControl.isEmpty()) {

                        // Values are joined with single spaces after the fixed words. Example:
                        // port "1", baud "9600", data "8", parity "none", stop "1", flow "none"
                        // give "set port 1 settings 9600 8 none 1 none". A value containing a
                        // space would become extra words in the command.
                        sms.sendTextMessage(comportInstance.phoneNumber, null, "set port " + comportInstance.port + " settings " + comportInstance.baudRate + " " + comportInstance.dataBit + " " + comportInstance.parityBit + " " + comportInstance.stopBit + " " + comportInstance.flowControl, sentPI, deliveredPI);

                        // Shown as soon as the send call returns, before any sent broadcast
                        // arrives, so it marks the start of sending, not its outcome.
                        Toast.makeText(comportInstance, " ارسال پیامک آغاز شد", Toast.LENGTH_SHORT).show();
                        // getDateTimeInstance formats with the device's default locale and time
                        // zone, so the stored time text depends on device settings.
                        DateFormat dateFormat = DateFormat.getDateTimeInstance();
                        Date date = new Date();
                        String time_send = dateFormat.format(date);
                        // The seven lists grow together, one element each per successful send. The
                        // loop below indexes all of them up to sendTimes' size, so adding to one
                        // list without the others would make it throw IndexOutOfBoundsException.
                        comportInstance.ports.add(comportInstance.port);
                        comportInstance.baudRates.add(comportInstance.baudRate);
                        comportInstance.dataBits.add(comportInstance.dataBit);
                        comportInstance.parityBits.add(comportInstance.parityBit);
                        comportInstance.stopBits.add(comportInstance.stopBit);
                        comportInstance.flowControls.add(comportInstance.flowControl);
                        comportInstance.sendTimes.add(time_send);

                        // The view is cleared and rebuilt from every stored entry on each send
                        // rather than appended to, so it always shows the whole session history in
                        // send order.
                        comportInstance.logView.setText("");
                        for (int i = 0; i < comportInstance.sendTimes.size(); i++) {

                            comportInstance.logView.append(comportInstance.sendTimes.get(i).toString() + "\n" + "port = \t\t" + comportInstance.ports.get(i).toString() + "\n" + "Bound_Rate = \t\t"
                                    + comportInstance.baudRates.get(i).toString() + "\n" + "Data_Bit = \t\t" + comportInstance.dataBits.get(i).toString() + "\n" + "Parity_Bit = \t\t" + comportInstance.parityBits.get(i).toString() + "\n" + "Stop_Bit = \t\t" + comportInstance.stopBits.get(i).toString() + "\n" + "Flow_Control = \t\t" + comportInstance.flowControls.get(i).toString() + "\n" + "*****************************" + "\n");

                            // Overwritten on each pass, so after the loop lastLog holds only the
                            // newest entry, under the CMP header. With three sends, it is the
                            // entry built from index 2.
                            comportInstance.lastLog = "****CMP SMS SEND**** " + "\n" + comportInstance.sendTimes.get(i).toString() + "\n" + "port = \t\t" + comportInstance.ports.get(i).toString() + "\n" + "Bound_Rate = \t\t"
                                    + comportInstance.baudRates.get(i).toString() + "\n" + "Data_Bit = \t\t" + comportInstance.dataBits.get(i).toString() + "\n" + "Parity_Bit = \t\t" + comportInstance.parityBits.get(i).toString() + "\n" + "Stop_Bit = \t\t" + comportInstance.stopBits.get(i).toString() + "\n" + "Flow_Control = \t\t" + comportInstance.flowControls.get(i).toString() + "\n" + "*****************************" + "\n";

                        }

                        // logHistory grows by exactly one entry per send, and sendLog is set to
                        // the same text. The value written below therefore holds every entry
                        // accumulated in logHistory.
                        comportInstance.sendLog = comportInstance.logHistory += comportInstance.lastLog;
                        // All screens share the "myKey" preferences file and differ only in the
                        // key; value_send_log_comport holds this screen's history.
                        SharedPreferences pref = comportInstance.getSharedPreferences("myKey", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();

                        editor.putString("value_send_log_comport", comportInstance.sendLog); // Storing string

                        // apply writes in the background and reports no error; commit would block
                        // and return a success flag.
                        editor.apply(); // commit changes

                    } else
                        Toast.makeText(comportInstance, " پیامک ارسال نشد", Toast.LENGTH_SHORT).show();


                } catch (Exception ex) {
                    // Any exception in the try lands here. Because the lists and log are updated
                    // only after the send call, a throw from the send leaves them unchanged.
                    Toast.makeText(comportInstance, " پیامک ارسال نشد", Toast.LENGTH_SHORT).show();
                }
                // Runs after the try whether or not a message went out. With an empty field, the
                // user sees this after the failure toast from the else branch above.
                if (comportInstance.port.isEmpty() || comportInstance.baudRate.isEmpty() || comportInstance.dataBit.isEmpty() || comportInstance.parityBit.isEmpty() || comportInstance.stopBit.isEmpty() || comportInstance.flowControl.isEmpty()) {

                    Toast.makeText(comportInstance, "All Values Mmust be Selected.!!!", Toast.LENGTH_SHORT).show();
                }

            }


            break;

        case 1:

            // Unlike comport, the destination screen reads its three inputs from EditText views at
            // click time.
            final Destination_Ip_Port  destinationInstance = (Destination_Ip_Port) target;

            if (PermissionChecker.checkSelfPermission(destinationInstance, Manifest.permission.SEND_SMS) !=
                    PackageManager.PERMISSION_GRANTED) {
                if (PermissionRequester.RationaleChecker.shouldShowRationale(destinationInstance,
                        Manifest.permission.SEND_SMS)) {
                    // Explain to the user why sending SMS needs the permission

                    AlertDialog.Builder adb = new AlertDialog.Builder(destinationInstance);
                    adb.setTitle("درخواست مجوز");
                    adb.setMessage("برای عملکرد صحیح برنامه باید دسترسی به ارسال پیامک تایید شود");
                    adb.setPositiveButton(android.R.string.ok, new SendSmsPermissionListener(destinationInstance));
                    adb.setNegativeButton(android.R.string.cancel, new DismissClickListener());
                    adb.show();
                } else {
                    PermissionRequester.requestPermissions(destinationInstance, new String[]{Manifest.permission.SEND_SMS});
                }
            } else {
                //   if you have permission code....
                try {

                    // ---when the SMS has been sent---
                    if (destinationInstance.sentReceiver == null) destinationInstance.registerReceiver(destinationInstance.sentReceiver = new SmsSendErrorReceiver(), new IntentFilter(destinationInstance.sentAction));

                    // --- when the SMS has been delivered---
                    if (destinationInstance.deliveredReceiver == null) destinationInstance.registerReceiver(destinationInstance.deliveredReceiver = new SmsDeliveryReceiver(), new IntentFilter(destinationInstance.deliveredAction));

                    PendingIntent sentPI = PendingIntent.getBroadcast(destinationInstance, 0, new Intent(destinationInstance.sentAction), 0);
                    PendingIntent deliveredPI = PendingIntent.getBroadcast(destinationInstance, 0, new Intent(destinationInstance.deliveredAction), 0);

                    SmsManager sms = SmsManager.getDefault();

                    // These view ids must exist in the screen's layout. Otherwise findViewById
                    // returns null, the read throws, and the catch shows the failure toast.
                    final  String dest_port_id=((EditText)destinationInstance.findViewById(R.id.et_no_dest_activity)).getText().toString();
                    final  String dest_ip=((EditText)destinationInstance.findViewById(R.id.et_ip_dest_activity)).getText().toString();
                    final  String dest_port=((EditText)destinationInstance.findViewById(R.id.et_port_dest_activity)).getText().toString();

                    // Parsing happens before the emptiness checks, so an empty or non-numeric No.
                    // or port makes parseInt throw NumberFormatException. The catch then shows the
                    // failure toast, and the checks after the try name the faulty field.
                    destinationInstance.destNumber = Integer.parseInt(dest_port_id);
                    destinationInstance.destPort = Integer.parseInt(dest_port);

                    // Example: portId "1", No. "2", port "5000" and a typed IP give "set port 1
                    // dest-addr 2 <ip> 5000". The IP text is sent exactly as typed, with no format
                    // check.
                    String sendSMS = "set port " + destinationInstance.portId + " dest-addr " + dest_port_id + " " + dest_ip + " " + dest_port;

                    // Sends only when No. is 1 to 4 and the port is 0 to 65535 inclusive; portId
                    // decides which of the two branches runs. A portId matching neither condition
                    // sends nothing and shows no toast from this block.
                    if (!dest_port_id.isEmpty() && !dest_ip.isEmpty() && !dest_port.isEmpty() && destinationInstance.portId == "1" && (destinationInstance.destNumber > 0 && destinationInstance.destNumber < 5) && (destinationInstance.destPort <= 65535 && destinationInstance.destPort >= 0)) {

                        sms.sendTextMessage(destinationInstance.phoneNumber, null, sendSMS, sentPI, deliveredPI);

                        Toast.makeText(destinationInstance, " ارسال پیامک آغاز شد", Toast.LENGTH_SHORT).show();
                        DateFormat dateFormat = DateFormat.getDateTimeInstance();
                        Date date = new Date();
                        String time_send = dateFormat.format(date);
                        // Five parallel lists, one element each per send, read back together by
                        // index in the loop below.
                        destinationInstance.portIds.add(destinationInstance.portId);
                        destinationInstance.destNumbers.add(dest_port_id);
                        destinationInstance.destIps.add(dest_ip);
                        destinationInstance.destPorts.add(dest_port);
                        destinationInstance.sendTimes.add(time_send);


                        destinationInstance.logView.setText("");
                        for (int i = 0; i < destinationInstance.sendTimes.size(); i++) {

                            destinationInstance.logView.append(destinationInstance.sendTimes.get(i).toString() + "\n" + "type = \t\t" + destinationInstance.portIds.get(i).toString() + "\n" + "no. = \t\t"
                                    + destinationInstance.destNumbers.get(i).toString() + "\n" + "ip = \t\t" + destinationInstance.destIps.get(i).toString() + "\n" + "port = \t\t" + destinationInstance.destPorts.get(i).toString() + "\n" + "*****************************" + "\n");


                            // Entries from this branch carry the DIP header; after the loop,
                            // lastLog holds only the newest entry.
                            destinationInstance.lastLog = "****DIP SMS SEND**** " + "\n" + destinationInstance.sendTimes.get(i).toString() + "\n" + "type = \t\t" + destinationInstance.portIds.get(i).toString() + "\n" + "no. = \t\t"
                                    + destinationInstance.destNumbers.get(i).toString() + "\n" + "ip = \t\t" + destinationInstance.destIps.get(i).toString() + "\n" + "port = \t\t" + destinationInstance.destPorts.get(i).toString() + "\n" + "*****************************" + "\n";
                        }

                        // Both portId branches persist under the same key, so their entries share
                        // one history string.
                        destinationInstance.sendLog = destinationInstance.logHistory += destinationInstance.lastLog;

                        SharedPreferences pref = destinationInstance.getSharedPreferences("myKey", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();

                        editor.putString("value_send_log_destination_ip_port", destinationInstance.sendLog); // Storing string
                        editor.apply(); // commit changes

                    }
                    else if (!dest_port_id.isEmpty() && !dest_ip.isEmpty() && !dest_port.isEmpty() && destinationInstance.portId == "2" && (destinationInstance.destNumber > 0 && destinationInstance.destNumber < 5) && (destinationInstance.destPort <= 65535 && destinationInstance.destPort >= 0)) {

                        // Same steps as the branch above. The only differences are the required
                        // portId and the APN header on the stored entry; the on-screen text is
                        // identical.
                        sms.sendTextMessage(destinationInstance.phoneNumber, null, sendSMS, sentPI, deliveredPI);

                        Toast.makeText(destinationInstance, " ارسال پیامک آغاز شد", Toast.LENGTH_SHORT).show();
                        DateFormat dateFormat = DateFormat.getDateTimeInstance();
                        Date date = new Date();
                        String time_send = dateFormat.format(date);
                        destinationInstance.portIds.add(destinationInstance.portId);
                        destinationInstance.destNumbers.add(dest_port_id);
                        destinationInstance.destIps.add(dest_ip);
                        destinationInstance.destPorts.add(dest_port);
                        destinationInstance.sendTimes.add(time_send);

                        destinationInstance.logView.setText("");
                        for (int i = 0; i < destinationInstance.sendTimes.size(); i++) {

                            destinationInstance.logView.append(destinationInstance.sendTimes.get(i).toString() + "\n" + "type = \t\t" + destinationInstance.portIds.get(i).toString() + "\n" + "no. = \t\t"
                                    + destinationInstance.destNumbers.get(i).toString() + "\n" + "ip = \t\t" + destinationInstance.destIps.get(i).toString() + "\n" + "port = \t\t" + destinationInstance.destPorts.get(i).toString() + "\n" + "*****************************" + "\n");


                            // Because this header differs from the one used for portId 1, the
                            // stored history can tell apart entries sent from the two branches.
                            destinationInstance.lastLog = "****APN SMS SEND**** " + "\n" + destinationInstance.sendTimes.get(i).toString() + "\n" + "type = \t\t" + destinationInstance.portIds.get(i).toString() + "\n" + "no. = \t\t"
                                    + destinationInstance.destNumbers.get(i).toString() + "\n" + "ip = \t\t" + destinationInstance.destIps.get(i).toString() + "\n" + "port = \t\t" + destinationInstance.destPorts.get(i).toString() + "\n" + "*****************************" + "\n";
                        }

                        // logHistory again gains one entry per send and is copied into sendLog
                        // before being stored.
                        destinationInstance.sendLog = destinationInstance.logHistory += destinationInstance.lastLog;

                        SharedPreferences pref = destinationInstance.getSharedPreferences("myKey", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();

                        editor.putString("value_send_log_destination_ip_port", destinationInstance.sendLog); // Storing string
                        editor.apply(); // commit changes

                    }

                } catch (Exception ex) {
                    // Reached on any exception in the try, including the NumberFormatException
                    // from parsing an empty or non-numeric field.
                    Toast.makeText(destinationInstance, " پیامک ارسال نشد", Toast.LENGTH_SHORT).show();
                }
                // The inputs are read again here because the earlier locals are scoped inside the
                // try. This part only reports problems and never sends.
                String dest_port_id=((EditText)destinationInstance.findViewById(R.id.et_no_dest_activity)).getText().toString();
                String dest_ip=((EditText)destinationInstance.findViewById(R.id.et_ip_dest_activity)).getText().toString();
                String dest_port=((EditText)destinationInstance.findViewById(R.id.et_port_dest_activity)).getText().toString();
                // The seven branches cover every pattern with at least one empty field, each
                // naming exactly the empty ones. Control reaches the range checks only when all
                // three fields are filled.
                if ((!dest_port_id.isEmpty() && !dest_ip.isEmpty()) && dest_port.isEmpty()) {
                    Toast.makeText(destinationInstance, " Port is empty!!!", Toast.LENGTH_SHORT).show();
                } else if ((!dest_port_id.isEmpty() && dest_ip.isEmpty()) && !dest_port.isEmpty()) {
                    Toast.makeText(destinationInstance, " Ip is empty!!!", Toast.LENGTH_SHORT).show();
                } else if ((!dest_port_id.isEmpty() && dest_ip.isEmpty()) && (dest_port.isEmpty())) {
                    Toast.makeText(destinationInstance, "Ip and Port is empty!!!", Toast.LENGTH_SHORT).show();
                } else if ((dest_port_id.isEmpty() && !dest_ip.isEmpty()) && !dest_port.isEmpty()) {
                    Toast.makeText(destinationInstance, " No. is empty!!!", Toast.LENGTH_SHORT).show();
                } else if ((dest_port_id.isEmpty() && !dest_ip.isEmpty()) && (dest_port.isEmpty())) {
                    Toast.makeText(destinationInstance, "No. and Port is empty!!!", Toast.LENGTH_SHORT).show();
                } else if ((dest_port_id.isEmpty() && dest_ip.isEmpty()) && !dest_port.isEmpty()) {
                    Toast.makeText(destinationInstance, "No. and Ip is empty!!!", Toast.LENGTH_SHORT).show();
                } else if ((dest_port_id.isEmpty() && dest_ip.isEmpty()) && (dest_port.isEmpty())) {
                    Toast.makeText(destinationInstance, " Ip and No. and Port is empty!!!", Toast.LENGTH_SHORT).show();
                } else if (!dest_port_id.isEmpty()) {
                    // All three fields are filled here. Text that is not a number, or too long for
                    // an int, counts as out of range; the port is checked once No. is in range.
                    try {
                        destinationInstance.destNumber = Integer.parseInt(dest_port_id);
                    } catch (NumberFormatException ex) {
                        destinationInstance.destNumber = -1;
                    }
                    // Equivalent to 1 <= No. <= 4, the same range the send condition uses.
                    // Example: "5" shows this toast, while "3" moves on to the port check.
                    if (!(destinationInstance.destNumber == 1 || destinationInstance.destNumber == 2 || destinationInstance.destNumber == 3 || destinationInstance.destNumber == 4)) {
                        Toast.makeText(destinationInstance, "Enter Your No.  between 1- 4", Toast.LENGTH_SHORT).show();
                    } else if (!dest_port.isEmpty()) {
                        try {
                            destinationInstance.destPort = Integer.parseInt(dest_port);
                        } catch (NumberFormatException ex) {
                            destinationInstance.destPort = -1;
                        }
                        // Example: "70000" parses but fails the upper bound and shows this toast;
                        // "0" and "65535" both pass.
                        if (!((destinationInstance.destPort <= 65535) && (destinationInstance.destPort >= 0))) {
                            Toast.makeText(destinationInstance, "Enter Your Port between 0 - 65535", Toast.LENGTH_SHORT).show();
                        }
                    } else if (!dest_ip.isEmpty()) {
                        Toast.makeText(destinationInstance, "Enter your IP correctly!!!", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            break;
        case 2:
                // Max-connection handling lives in its own method, which reads target the same way
                // the inline cases do.
                sendMaxConnectionSms();
            break;
        case 3:

                // Cast before the try, so a target of another type throws from onClick instead of
                // showing the failure toast.
                final RemoveApn removeApnInstance = (RemoveApn) target;

            if (PermissionChecker.checkSelfPermission(removeApnInstance, Manifest.permission.SEND_SMS) !=
                    PackageManager.PERMISSION_GRANTED) {
                    // Unlike cases 0, 1, 2 and 5, this branch builds no rationale dialog here and
                    // leaves that choice to the screen's requestSendSmsPermission.
                    removeApnInstance.requestSendSmsPermission();
            } else {
                //   if you have permission code....
                try {

                    // ---when the SMS has been sent---
                    if (removeApnInstance.sentReceiver == null) removeApnInstance.registerReceiver(removeApnInstance.sentReceiver = new SmsSendErrorReceiver(), new IntentFilter(removeApnInstance.sentAction));

                    // --- when the SMS has been delivered---
                    if (removeApnInstance.deliveredReceiver == null) removeApnInstance.registerReceiver(removeApnInstance.deliveredReceiver = new SmsDeliveryReceiver(), new IntentFilter(removeApnInstance.deliveredAction));

                    PendingIntent sentPI = PendingIntent.getBroadcast(removeApnInstance, 0, new Intent(removeApnInstance.sentAction), 0);
                    PendingIntent deliveredPI = PendingIntent.getBroadcast(removeApnInstance, 0, new Intent(removeApnInstance.deliveredAction), 0);

                    SmsManager sms = SmsManager.getDefault();

                    // Fixed command that takes no user input, so this branch does no validation
                    // and is sent exactly as written.
                    String sendSMS = "set sim 2 '' '' '' ''";


                    sms.sendTextMessage(removeApnInstance.phoneNumber, null, sendSMS, sentPI, deliveredPI);

                    Toast.makeText(removeApnInstance, " ارسال پیامک آغاز شد", Toast.LENGTH_SHORT).show();
                    DateFormat dateFormat = DateFormat.getDateTimeInstance();
                    Date date = new Date();
                    String time_send = dateFormat.format(date);
                    // sendMessages holds the label and sendNumbers holds the formatted time, in
                    // step. The loop pairs them by index up to sendNumbers' size.
                    removeApnInstance.sendMessages.add("remove apn sim 2");
                    removeApnInstance.sendNumbers.add(time_send);

                    removeApnInstance.sendStatusView.setText("");
                    for (int i = 0; i < removeApnInstance.sendNumbers.size(); i++) {

                        removeApnInstance.sendStatusView.append(removeApnInstance.sendNumbers.get(i).toString() + "\n" + "type = \t\t" + removeApnInstance.sendMessages.get(i).toString() + "\n" + "*****************************" + "\n");

                        // Overwritten on each pass, so after the loop sendEntry holds only the
                        // newest entry, under the APN header.
                        removeApnInstance.sendEntry = "****APN SMS SEND**** " + "\n" + removeApnInstance.sendNumbers.get(i).toString() + "\n" + "type = \t\t" + removeApnInstance.sendMessages.get(i).toString() + "\n"
                                + "*****************************" + "\n";
                    }
                    // sendHistory gains one entry per send and is copied into savedLog, which is
                    // then stored under value_send_log_remove_apn.
                    removeApnInstance.savedLog = removeApnInstance.sendHistory += removeApnInstance.sendEntry;

                    SharedPreferences pref = removeApnInstance.getSharedPreferences("myKey", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();

                    editor.putString("value_send_log_remove_apn", removeApnInstance.savedLog); // Storing string
                    editor.apply(); // commit changes

                } catch (Exception ex) {
                    Toast.makeText(removeApnInstance, " پیامک ارسال نشد", Toast.LENGTH_SHORT).show();
                }
            }

            break;

        case 4:

                // Sends a fixed test text and touches no list, view log or preference.
                final SendSms sendSmsInstance = (SendSms) target;

                if (PermissionChecker.checkSelfPermission(sendSmsInstance, Manifest.permission.SEND_SMS) !=
                        PackageManager.PERMISSION_GRANTED) {
                        // As in the remove-APN branch, the permission request is left to the
                        // screen's requestSendSmsPermission.
                        sendSmsInstance.requestSendSmsPermission();
                } else {
                    //   if you have permission code....
                    try {
                        // ---when the SMS has been sent---
                        if (sendSmsInstance.sentReceiver == null) sendSmsInstance.registerReceiver(sendSmsInstance.sentReceiver = new SmsSendErrorReceiver(), new IntentFilter(sendSmsInstance.sentAction));

                        // --- when the SMS has been delivered---
                        if (sendSmsInstance.deliveredReceiver == null) sendSmsInstance.registerReceiver(sendSmsInstance.deliveredReceiver = new SmsDeliveryReceiver(), new IntentFilter(sendSmsInstance.deliveredAction));

                        PendingIntent sentPI = PendingIntent.getBroadcast(sendSmsInstance, 0, new Intent(sendSmsInstance.sentAction), 0);
                        PendingIntent deliveredPI = PendingIntent.getBroadcast(sendSmsInstance, 0, new Intent(sendSmsInstance.deliveredAction), 0);

                        SmsManager sms = SmsManager.getDefault();

                        // Fixed message body with no user input, sent to the screen's phoneNumber.
                        String send = " تست ارسال پیامک apn";

                        // The second argument of sendTextMessage is the service-centre address, a
                        // phone number; null uses the SIM's default centre, as every other branch
                        // does. This branch adds no log entry.
                        sms.sendTextMessage(sendSmsInstance.phoneNumber, null, send, sentPI, deliveredPI);

                        // The only feedback this branch gives on success; the delivery outcome
                        // arrives later through the registered receivers.
                        Toast.makeText(sendSmsInstance, " ارسال پیامک آغاز شد", Toast.LENGTH_SHORT).show();

                    } catch (Exception ex) {
                        Toast.makeText(sendSmsInstance, " پیامک ارسال نشد", Toast.LENGTH_SHORT).show();
                    }
                }
            break;

        case 5:

                // Cast before the try, so a target of another type throws from onClick.
                final TCP_Port  tcpPortInstance = (TCP_Port ) target;

            if (PermissionChecker.checkSelfPermission(tcpPortInstance, Manifest.permission.SEND_SMS) !=
                    PackageManager.PERMISSION_GRANTED) {
                if (PermissionRequester.RationaleChecker.shouldShowRationale(tcpPortInstance,
                        Manifest.permission.SEND_SMS)) {
                    // Explain to the user why sending SMS needs the permission

                    AlertDialog.Builder adb = new AlertDialog.Builder(tcpPortInstance);
                    adb.setTitle("درخواست مجوز");
                    adb.setMessage("برای عملکرد صحیح برنامه باید دسترسی به ارسال پیامک تایید شود");
                    adb.setPositiveButton(android.R.string.ok, new SendSmsPermissionListener(tcpPortInstance));
                    adb.setNegativeButton(android.R.string.cancel, new DismissClickListener());
                    adb.show();
                } else {
                    PermissionRequester.requestPermissions(tcpPortInstance, new String[]{Manifest.permission.SEND_SMS});
                }
            } else {
                //   if you have permission code....
                try {

                    // ---when the SMS has been sent---
                    if (tcpPortInstance.sentReceiver == null) tcpPortInstance.registerReceiver(tcpPortInstance.sentReceiver = new SmsSendErrorReceiver(), new IntentFilter(tcpPortInstance.sentAction));

                    // --- when the SMS has been delivered---
                    if (tcpPortInstance.deliveredReceiver == null) tcpPortInstance.registerReceiver(tcpPortInstance.deliveredReceiver = new SmsDeliveryReceiver(), new IntentFilter(tcpPortInstance.deliveredAction));

                    PendingIntent sentPI = PendingIntent.getBroadcast(tcpPortInstance, 0, new Intent(tcpPortInstance.sentAction), 0);
                    PendingIntent deliveredPI = PendingIntent.getBroadcast(tcpPortInstance, 0, new Intent(tcpPortInstance.deliveredAction), 0);

                    SmsManager sms = SmsManager.getDefault();

                    // Parsing comes before the emptiness check, as in the destination branch. An
                    // empty or non-numeric field throws, the catch shows the failure toast, and
                    // the check after the try names the problem.
                    final  String tcpport=((EditText)tcpPortInstance.findViewById(R.id.tv_port_tcp_port)).getText().toString();

                    tcpPortInstance.tcpPort = Integer.parseInt(tcpport);

                    // Example: portId "2" and field "8080" give "set port 2 tcp-port 8080".
                    String sendSMS = "set port " + tcpPortInstance.portId + " tcp-port " + tcpport;

                    // Accepts ports 0 to 65535 inclusive. Each send adds one element to each of
                    // three parallel lists: portIds, tcpPorts and sendTimes.
                    if (!tcpport.isEmpty() && tcpPortInstance.portId == "1" && (tcpPortInstance.tcpPort <= 65535 && tcpPortInstance.tcpPort >= 0)) {

                        sms.sendTextMessage(tcpPortInstance.phoneNumber, null, sendSMS, sentPI, deliveredPI);

                        Toast.makeText(tcpPortInstance, " ارسال پیامک آغاز شد", Toast.LENGTH_SHORT).show();
                        DateFormat dateFormat = DateFormat.getDateTimeInstance();
                        Date date = new Date();
                        String time_send = dateFormat.format(date);

                        tcpPortInstance.portIds.add(tcpPortInstance.portId);
                        tcpPortInstance.tcpPorts.add(tcpport);
                        tcpPortInstance.sendTimes.add(time_send);

                        tcpPortInstance.logView.setText("");
                        for (int i = 0; i < tcpPortInstance.sendTimes.size(); i++) {

                            tcpPortInstance.logView.append(tcpPortInstance.sendTimes.get(i).toString() + "\n" + "type = \t\t" + tcpPortInstance.portIds.get(i).toString() + "\n" + "port number = \t\t"
                                    + tcpPortInstance.tcpPorts.get(i).toString() + "\n" + "*****************************" + "\n");


                            // Both portId branches use the TCPP header; after the loop, lastLog
                            // holds only the newest entry.
                            tcpPortInstance.lastLog = "****TCPP SMS SEND**** " + "\n" + tcpPortInstance.sendTimes.get(i).toString() + "\n" + "type = \t\t" + tcpPortInstance.portIds.get(i).toString() + "\n"
                                    + "port number = \t\t" + tcpPortInstance.tcpPorts.get(i).toString() + "\n" + "*****************************" + "\n";
                        }

                        // Unlike the other screens, the entry is appended to sendLog directly with
                        // no separate history field. The stored value is whatever sendLog held
                        // before, plus this entry.
                        tcpPortInstance.sendLog += tcpPortInstance.lastLog;

                        SharedPreferences pref = tcpPortInstance.getSharedPreferences("myKey", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();

                        // Both branches store under value_send_log_tcp_port in the shared "myKey"
                        // file.
                        editor.putString("value_send_log_tcp_port", tcpPortInstance.sendLog); // Storing string
                        editor.apply(); // commit changes

                    }else if (!tcpport.isEmpty() && tcpPortInstance.portId == "2" && (tcpPortInstance.tcpPort <= 65535 && tcpPortInstance.tcpPort>= 0)) {

                        // Same as the portId 1 branch, including the header and key; only the
                        // required portId differs.
                        sms.sendTextMessage(tcpPortInstance.phoneNumber, null, sendSMS, sentPI, deliveredPI);

                        Toast.makeText(tcpPortInstance, " ارسال پیامک آغاز شد", Toast.LENGTH_SHORT).show();
                        DateFormat dateFormat = DateFormat.getDateTimeInstance();
                        Date date = new Date();
                        String time_send = dateFormat.format(date);

                        tcpPortInstance.portIds.add(tcpPortInstance.portId);
                        tcpPortInstance.tcpPorts.add(tcpport);
                        tcpPortInstance.sendTimes.add(time_send);

                        tcpPortInstance.logView.setText("");
                        for (int i = 0; i < tcpPortInstance.sendTimes.size(); i++) {

                            tcpPortInstance.logView.append(tcpPortInstance.sendTimes.get(i).toString() + "\n" + "type = \t\t" + tcpPortInstance.portIds.get(i).toString() + "\n" + "port number = \t\t"
                                    + tcpPortInstance.tcpPorts.get(i).toString() + "\n" + "*****************************" + "\n");


                            tcpPortInstance.lastLog = "****TCPP SMS SEND**** " + "\n" + tcpPortInstance.sendTimes.get(i).toString() + "\n" + "type = \t\t" + tcpPortInstance.portIds.get(i).toString() + "\n"
                                    + "port number = \t\t" + tcpPortInstance.tcpPorts.get(i).toString() + "\n" + "*****************************" + "\n";
                        }

                        tcpPortInstance.sendLog += tcpPortInstance.lastLog;

                        SharedPreferences pref = tcpPortInstance.getSharedPreferences("myKey", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();

                        editor.putString("value_send_log_tcp_port", tcpPortInstance.sendLog); // Storing string
                        editor.apply(); // commit changes

                    }



                } catch (Exception ex) {
                    Toast.makeText(tcpPortInstance, " پیامک ارسال نشد", Toast.LENGTH_SHORT).show();
                }
                // The field is read again after the attempt to show why nothing was sent.
                // Text that is not a number, or too long for an int, counts as out of range.
                String tcpport = ((EditText) tcpPortInstance.findViewById(R.id.tv_port_tcp_port)).getText().toString();
                // Reports an empty field or a number outside 0 to 65535. A valid value shows
                // nothing here, so after a successful send only the start toast appears.
                if (tcpport.isEmpty()) {
                    Toast.makeText(tcpPortInstance, "Port is empty!!!", Toast.LENGTH_SHORT).show();
                }
                 else if (!tcpport.isEmpty()) {
                    try {
                        tcpPortInstance.tcpPort = Integer.parseInt(tcpport);
                    } catch (NumberFormatException ex) {
                        tcpPortInstance.tcpPort = -1;
                    }
                    // Example: "65536" shows this toast; "0" and "443" pass silently.
                    if (!((tcpPortInstance.tcpPort <= 65535) && (tcpPortInstance.tcpPort >= 0))) {
                        Toast.makeText(tcpPortInstance, "Enter Your Num  between 0 - 65535", Toast.LENGTH_SHORT).show();
                    }
                }

            }


            break;

        case 6:

                // Cast before the try, so a target of another type throws from onClick.
                final services upgradeServiceInstance = (services) target;

            if (PermissionChecker.checkSelfPermission(upgradeServiceInstance, Manifest.permission.SEND_SMS) !=
                    PackageManager.PERMISSION_GRANTED) {
                    // The permission request is left to the screen, as in cases 3 and 4.
                    upgradeServiceInstance.requestSendSmsPermission();
            } else {
                //   if you have permission code....
                try {
                    // ---when the SMS has been sent---
                    if (upgradeServiceInstance.sentReceiver == null) upgradeServiceInstance.registerReceiver(upgradeServiceInstance.sentReceiver = new SmsSendErrorReceiver(), new IntentFilter(upgradeServiceInstance.sentAction));

                    // --- when the SMS has been delivered---
                    if (upgradeServiceInstance.deliveredReceiver == null) upgradeServiceInstance.registerReceiver(upgradeServiceInstance.deliveredReceiver = new SmsDeliveryReceiver(), new IntentFilter(upgradeServiceInstance.deliveredAction));

                    PendingIntent sentPI = PendingIntent.getBroadcast(upgradeServiceInstance, 0, new Intent(upgradeServiceInstance.sentAction), 0);
                    PendingIntent deliveredPI = PendingIntent.getBroadcast(upgradeServiceInstance, 0, new Intent(upgradeServiceInstance.deliveredAction), 0);

                    SmsManager sms = SmsManager.getDefault();

                    // Fixed command with no user input, so this branch has no validation step.
                    String send = "upgrade";

                    sms.sendTextMessage(upgradeServiceInstance.phoneNumber, null, send, sentPI, deliveredPI);
                    Toast.makeText(upgradeServiceInstance, " ارسال پیامک آغاز شد", Toast.LENGTH_SHORT).show();

                    DateFormat dateFormat = DateFormat.getDateTimeInstance();
                    Date date = new Date();
                    String time_send = dateFormat.format(date);
                    // The label and time lists grow in step; the loop below pairs them by index.
                    upgradeServiceInstance.sendMessages.add("upgrade");
                    upgradeServiceInstance.sendNumbers.add(time_send);

                    upgradeServiceInstance.sendStatusView.setText("");
                    for (int i = 0; i < upgradeServiceInstance.sendNumbers.size(); i++) {

                        upgradeServiceInstance.sendStatusView.append(upgradeServiceInstance.sendNumbers.get(i).toString() + "\n" + "type = \t\t" + upgradeServiceInstance.sendMessages.get(i).toString() + "\n" + "*****************************" + "\n");

                        // Overwritten on each pass, so after the loop sendEntry holds only the
                        // newest entry, under the SVS header.
                        upgradeServiceInstance.sendEntry = "****SVS SMS SEND**** " + "\n" + upgradeServiceInstance.sendNumbers.get(i).toString() + "\n" + "type = \t\t" + upgradeServiceInstance.sendMessages.get(i).toString() + "\n" + "*****************************" + "\n";
                    }
                    // sendHistory gains one entry per send and is copied into savedLog, which is
                    // stored under value_send_log_svs.
                    upgradeServiceInstance.savedLog = upgradeServiceInstance.sendHistory += upgradeServiceInstance.sendEntry;

                    SharedPreferences pref = upgradeServiceInstance.getSharedPreferences("myKey", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();

                    editor.putString("value_send_log_svs", upgradeServiceInstance.savedLog); // Storing string
                    editor.apply(); // commit changes

                } catch (Exception ex) {
                    Toast.makeText(upgradeServiceInstance, " پیامک ارسال نشد", Toast.LENGTH_SHORT).show();
                }
            }

            break;

        // Ids outside 0 to 6 hand the click to the target, which must implement ClickHandler;
        // otherwise the cast throws ClassCastException.
        default:
            ((ClickHandler) target).handleClick();
            break;
    }



    }

    /**
     * Sends "set port <portId> max-conn <n>" from the MaxConnection screen. It follows the same
     * flow as the TCP port case, with an accepted range of 1 to 4, and reports input problems
     * after the attempt.
     */
    private void sendMaxConnectionSms() {
        final MaxConnection maxConnectionInstance = (MaxConnection) target;

        // Without the permission, a rationale dialog or a direct request is shown and nothing is
        // sent on this click.
        if (PermissionChecker.checkSelfPermission(maxConnectionInstance, Manifest.permission.SEND_SMS) !=
                PackageManager.PERMISSION_GRANTED) {
            if (PermissionRequester.RationaleChecker.shouldShowRationale(maxConnectionInstance,
                    Manifest.permission.SEND_SMS)) {
                // Explain to the user why sending SMS needs the permission

                AlertDialog.Builder adb = new AlertDialog.Builder(maxConnectionInstance);
                adb.setTitle("درخواست مجوز");
                adb.setMessage("برای عملکرد صحیح برنامه باید دسترسی به ارسال پیامک تایید شود");
                adb.setPositiveButton(android.R.string.ok, new SendSmsPermissionListener(maxConnectionInstance));
                adb.setNegativeButton(android.R.string.cancel, new DismissClickListener());
                adb.show();
            } else {
                PermissionRequester.requestPermissions(maxConnectionInstance, new String[]{Manifest.permission.SEND_SMS});
            }

        } else {
            //   if you have permission code....
            try {

                // ---when the SMS has been sent---
                if (maxConnectionInstance.sentReceiver == null) maxConnectionInstance.registerReceiver(maxConnectionInstance.sentReceiver = new SmsSendErrorReceiver(), new IntentFilter(maxConnectionInstance.sentAction));

                // --- when the SMS has been delivered---
                if (maxConnectionInstance.deliveredReceiver == null) maxConnectionInstance.registerReceiver(maxConnectionInstance.deliveredReceiver = new SmsDeliveryReceiver(), new IntentFilter(maxConnectionInstance.deliveredAction));

                PendingIntent sentPI = PendingIntent.getBroadcast(maxConnectionInstance, 0, new Intent(maxConnectionInstance.sentAction), 0);
                PendingIntent deliveredPI = PendingIntent.getBroadcast(maxConnectionInstance, 0, new Intent(maxConnectionInstance.deliveredAction), 0);

                SmsManager sms = SmsManager.getDefault();

                // The view id must exist in the screen's layout; otherwise the read throws and the
                // catch shows the failure toast.
                final String maxconn = ((EditText) maxConnectionInstance.findViewById(R.id.ed_nu_max_connction)).getText().toString();

                // An empty or non-numeric field makes parseInt throw here, before the emptiness
                // check, so the catch handles it and the code after the try names the problem.
                maxConnectionInstance.maxConnections = Integer.parseInt(maxconn);

                // Example: portId "1" and field "3" give "set port 1 max-conn 3".
                String sendSMS = "set port " + maxConnectionInstance.portId + " max-conn " + maxconn;

                // The bounds are exclusive, so "1" to "4" are sent while "0" and "5" send nothing
                // and show no toast from this block.
                if (!maxconn.isEmpty() && (maxConnectionInstance.portId == "1" && (maxConnectionInstance.maxConnections > 0 && maxConnectionInstance.maxConnections < 5))) {

                    sms.sendTextMessage(maxConnectionInstance.phoneNumber, null, sendSMS, sentPI, deliveredPI);

                    Toast.makeText(maxConnectionInstance, " ارسال پیامک آغاز شد", Toast.LENGTH_SHORT).show();
                    DateFormat dateFormat = DateFormat.getDateTimeInstance();
                    Date date = new Date();
                    String time_send = dateFormat.format(date);

                    // Three parallel lists, one element each per send, read back together by index
                    // in the loop below.
                    maxConnectionInstance.portIds.add(maxConnectionInstance.portId);
                    maxConnectionInstance.maxConnectionValues.add(maxconn);
                    maxConnectionInstance.sendTimes.add(time_send);

                    maxConnectionInstance.logView.setText("");
                    for (int i = 0; i < maxConnectionInstance.sendTimes.size(); i++) {

                        maxConnectionInstance.logView.append(maxConnectionInstance.sendTimes.get(i).toString() + "\n" + "type = \t\t" + maxConnectionInstance.portIds.get(i).toString() + "\n" + "no. = \t\t"
                                + maxConnectionInstance.maxConnectionValues.get(i).toString() + "\n" + "*****************************" + "\n");


                        // Entries from this branch carry the MC header; after the loop, lastLog
                        // holds only the newest entry.
                        maxConnectionInstance.lastLog = "****MC SMS SEND**** " + "\n" + maxConnectionInstance.sendTimes.get(i).toString() + "\n" + "type = \t\t" + maxConnectionInstance.portIds.get(i).toString() + "\n" + "no. = \t\t"
                                + maxConnectionInstance.maxConnectionValues.get(i).toString() + "\n" + "*****************************" + "\n";
                    }

                    // logHistory gains one entry per send and is copied into sendLog, which is
                    // stored under value_send_log_max_connection.
                    maxConnectionInstance.sendLog = maxConnectionInstance.logHistory += maxConnectionInstance.lastLog;

                    SharedPreferences pref = maxConnectionInstance.getSharedPreferences("myKey", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();

                    editor.putString("value_send_log_max_connection", maxConnectionInstance.sendLog); // Storing string
                    editor.apply(); // commit changes

                }else if (!maxconn.isEmpty() && (maxConnectionInstance.portId == "2" && (maxConnectionInstance.maxConnections > 0 && maxConnectionInstance.maxConnections < 5))) {

                    // Same steps as the branch above. The only differences are the required portId
                    // and the APN header on the stored entry; both store under the same key.
                    sms.sendTextMessage(maxConnectionInstance.phoneNumber, null, sendSMS, sentPI, deliveredPI);

                    Toast.makeText(maxConnectionInstance, " ارسال پیامک آغاز شد", Toast.LENGTH_SHORT).show();
                    DateFormat dateFormat = DateFormat.getDateTimeInstance();
                    Date date = new Date();
                    String time_send = dateFormat.format(date);

                    maxConnectionInstance.portIds.add(maxConnectionInstance.portId);
                    maxConnectionInstance.maxConnectionValues.add(maxconn);
                    maxConnectionInstance.sendTimes.add(time_send);

                    maxConnectionInstance.logView.setText("");
                    for (int i = 0; i < maxConnectionInstance.sendTimes.size(); i++) {

                        maxConnectionInstance.logView.append(maxConnectionInstance.sendTimes.get(i).toString() + "\n" + "type = \t\t" + maxConnectionInstance.portIds.get(i).toString() + "\n" + "no. = \t\t"
                                + maxConnectionInstance.maxConnectionValues.get(i).toString() + "\n" + "*****************************" + "\n");


                        maxConnectionInstance.lastLog = "****APN SMS SEND**** " + "\n" + maxConnectionInstance.sendTimes.get(i).toString() + "\n" + "type = \t\t" + maxConnectionInstance.portIds.get(i).toString() + "\n" + "no. = \t\t"
                                + maxConnectionInstance.maxConnectionValues.get(i).toString() + "\n" + "*****************************" + "\n";
                    }

                    maxConnectionInstance.sendLog = maxConnectionInstance.logHistory += maxConnectionInstance.lastLog;

                    SharedPreferences pref = maxConnectionInstance.getSharedPreferences("myKey", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();

                    editor.putString("value_send_log_max_connection", maxConnectionInstance.sendLog); // Storing string
                    editor.apply(); // commit changes
                }

            } catch (Exception ex) {
                // Reached on any exception in the try, including a parse failure of the
                // max-connection field.
                Toast.makeText(maxConnectionInstance, " پیامک ارسال نشد", Toast.LENGTH_SHORT).show();
            }

            // Read again because the earlier local is scoped inside the try. This part only
            // reports problems and never sends.
            String maxconn = ((EditText) maxConnectionInstance.findViewById(R.id.ed_nu_max_connction)).getText().toString();
            if (maxconn.isEmpty()) {
                Toast.makeText(maxConnectionInstance, "Num is empty!!!", Toast.LENGTH_SHORT).show();
            } else if (!maxconn.isEmpty()) {

                try {
                    // Example: "7" parses but fails the check below and shows the toast; "2"
                    // passes silently.
                    maxConnectionInstance.maxConnections = Integer.parseInt(maxconn);
                } catch (NumberFormatException ex) {
                    maxConnectionInstance.maxConnections = -1;
                }
                // The listed values match the 1 to 4 send range. Text that is not a number, or too
                // long for an int, counts as out of range.
                if (!((maxConnectionInstance.maxConnections == 1) || (maxConnectionInstance.maxConnections == 2) || (maxConnectionInstance.maxConnections == 3) || (maxConnectionInstance.maxConnections == 4))) {
                    Toast.makeText(maxConnectionInstance, "Enter Your Num  between 1- 4", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
