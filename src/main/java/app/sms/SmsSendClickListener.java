/*
 * Handles button clicks for several screens. The mode picks which action runs on the target
 * object. Modes 0 to 5 send a command or test SMS from an activity; mode 6 and every other value
 * clear or mask a text field for a Material end-icon delegate. Each SMS path first checks SEND_SMS
 * and, if it is missing, asks for it itself or hands off to the screen. Otherwise it registers the
 * screen's sent and delivered receivers on first use, sends through SmsManager and, for all SMS
 * modes but 2, records a timestamped entry in parallel lists on the screen. Those lists are
 * redrawn into a TextView, and the newest entry is appended to a history string saved in the myKey
 * preferences; the listener itself holds no state beyond its two final fields.
 */
package app.sms;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.telephony.SmsManager;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import com.example.tpsrcfe.ConnectionPort;
import com.example.tpsrcfe.R;
import com.example.tpsrcfe.RemoveApn;
import com.example.tpsrcfe.SendSms;
import com.example.tpsrcfe.SetPort;
import com.example.tpsrcfe.apn;
import com.example.tpsrcfe.services;
import com.google.android.material.textfield.ClearTextEndIconDelegate;
import com.google.android.material.textfield.PasswordToggleEndIconDelegate;

import java.text.DateFormat;
import java.util.Date;

import checker.PermissionChecker;
import requester.PermissionRequester;

/**
 * Each mode expects one target type, and the cast in onClick throws ClassCastException if they
 * differ: 0 ConnectionPort, 1 RemoveApn, 2 SendSms, 3 SetPort, 4 apn, 5 services, 6
 * ClearTextEndIconDelegate, and any other value, negatives included,
 * PasswordToggleEndIconDelegate. Both fields are final, so a listener stays bound to one action
 * for its whole life.
 */
public final class SmsSendClickListener implements View.OnClickListener {
    // Selects which screen's action this listener performs on the target object.
    public final int mode;
    /**
     * Holds a reference to the live screen or delegate, so every list, string and view changed in
     * onClick is changed on that object itself.
     */
    public final Object target;

    /**
     * Stores the pair without checking it; a mode that doesn't fit the target fails only later, at
     * the cast on the first click.
     */
    public SmsSendClickListener(int i, Object target) {
        this.mode = i;
        this.target = target;
    }

    /**
     * Dispatches on mode, with modes 3 and 4 handled in private helpers and the rest inline. Every
     * case ends in a return, so no case falls through into the next.
     */
    @Override
    public final void onClick(View it) {
        switch (this.mode) {
            case 0: {
                // Mode 0 sends a port-mode command built from the screen's actionMode and
                // portValue and logs it under the connection-mode key.
                ConnectionPort connectionPort = (ConnectionPort) this.target;
                // Zero is the value Android uses for a granted permission, so any other result
                // takes the request path and this click sends nothing; the user has to click again
                // once the permission is granted.
                if (PermissionChecker.checkSelfPermission(connectionPort, "android.permission.SEND_SMS") != 0) {
                    // When a rationale should be shown, the request is left to the dialog's OK
                    // listener and the method returns at once; Cancel gets a DismissClickListener.
                    if (PermissionRequester.RationaleChecker.shouldShowRationale(connectionPort, "android.permission.SEND_SMS")) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(connectionPort);
                        AlertController.AlertParams alertParams = alertDialogBuilder.P;
                        alertParams.mTitle = "درخواست مجوز";
                        alertParams.mMessage = "برای عملکرد صحیح برنامه باید دسترسی به ارسال پیامک تایید شود";
                        alertDialogBuilder.setPositiveButton(android.R.string.ok, new SendSmsPermissionListener(connectionPort));
                        alertDialogBuilder.setNegativeButton(android.R.string.cancel, new DismissClickListener());
                        alertDialogBuilder.create().show();
                        return;
                    }
                    // No rationale needed, so SEND_SMS is requested straight away through the
                    // helper.
                    PermissionRequester.requestPermissions(connectionPort, new String[]{"android.permission.SEND_SMS"});
                } else {
                    // Everything from receiver registration to the preference write sits inside
                    // this try. An exception only shows the not-sent toast; anything already
                    // changed before the throw, such as an added list item, stays changed.
                    try {
                        // Both receivers are registered before the pending intents are built, so
                        // that the sent and delivered broadcasts have a listener once the message
                        // goes out. The pair is registered on the first click only and kept by
                        // the screen until onDestroy.
                        if (connectionPort.sentReceiver == null) connectionPort.registerReceiver(connectionPort.sentReceiver = new SmsSendErrorReceiver(), new IntentFilter(connectionPort.sentAction));
                        if (connectionPort.deliveredReceiver == null) connectionPort.registerReceiver(connectionPort.deliveredReceiver = new SmsDeliveryReceiver(), new IntentFilter(connectionPort.deliveredAction));
                        // Each PendingIntent carries only the screen's action string, which is
                        // what the receivers registered above filter on. The sent one fires when
                        // the message leaves or fails to leave the phone, the delivery one when a
                        // delivery report comes back.
                        PendingIntent sentIntent = PendingIntent.getBroadcast(connectionPort, 0, new Intent(connectionPort.sentAction), 0);
                        PendingIntent deliveryIntent = PendingIntent.getBroadcast(connectionPort, 0, new Intent(connectionPort.deliveredAction), 0);
                        // getDefault() sends from the default SMS subscription, so on a dual-SIM
                        // phone the command goes out from that SIM.
                        SmsManager smsManager = SmsManager.getDefault();
                        // Four pairs are accepted: actionMode tcp-server or tcp-client with
                        // portValue 1 or 2. The SMS text is built from the pair, and port 1 is
                        // logged as rs232 and port 2 as rs485. Example: tcp-client with 2 sends
                        // set port 2 mode tcp-client and logs rs485.
                        if (connectionPort.actionMode == "tcp-server" && connectionPort.portValue == "1") {
                            // A null service-centre argument makes SmsManager use the phone's
                            // default centre.
                            smsManager.sendTextMessage(connectionPort.phoneNumber, null, "set port 1 mode tcp-server", sentIntent, deliveryIntent);
                            Toast.makeText(connectionPort, " ارسال پیامک آغاز شد", 0).show();
                            String currentDateAndTime = DateFormat.getDateTimeInstance().format(new Date());
                            // The three lists are parallel: each send adds one item to each, so
                            // index j in the loop below refers to the same send in all three. B
                            // takes the port label, C the mode and A the timestamp.
                            connectionPort.sentItemsB.add("rs232");
                            connectionPort.sentItemsC.add("tcp-server");
                            connectionPort.sentItemsA.add(currentDateAndTime);
                            // The view is cleared and rebuilt from every stored entry, so after
                            // three sends it shows three blocks, oldest first.
                            connectionPort.sendResultView.setText("");
                            int size = connectionPort.sentItemsA.size();
                            for (int j = 0; j < size; j++) {
                                TextView textView = connectionPort.sendResultView;
                                textView.append(connectionPort.sentItemsA.get(j).toString() + "\nport = \t\t" + connectionPort.sentItemsB.get(j).toString() + "\nmode = \t\t" + connectionPort.sentItemsC.get(j).toString() + "\n*****************************\n");
                                // recordedLogA is overwritten on each pass, so after the loop it
                                // holds only the block for the last index, the send just made.
                                connectionPort.recordedLogA = "****CM SMS SEND**** \n" + connectionPort.sentItemsA.get(j).toString() + "\nport = \t\t" + connectionPort.sentItemsB.get(j).toString() + "\nmode = \t\t" + connectionPort.sentItemsC.get(j).toString() + "\n*****************************\n";
                            }
                            // pendingLog grows by one block per send, savedRecLog mirrors it, and
                            // the full text replaces the earlier value under
                            // value_send_log_connection_mode.
                            connectionPort.pendingLog += connectionPort.recordedLogA;
                            String str = connectionPort.pendingLog;
                            connectionPort.savedRecLog = str;
                            // Mode 0 is MODE_PRIVATE. apply() updates the in-memory preferences at
                            // once and writes the file in the background.
                            SharedPreferences.Editor editor = connectionPort.getSharedPreferences("myKey", 0).edit();
                            editor.putString("value_send_log_connection_mode", str);
                            editor.apply();
                        } else if (connectionPort.actionMode == "tcp-server" && connectionPort.portValue == "2") {
                            // Same steps as the port 1 branch, with rs485 as the port label.
                            smsManager.sendTextMessage(connectionPort.phoneNumber, null, "set port 2 mode tcp-server", sentIntent, deliveryIntent);
                            Toast.makeText(connectionPort, " ارسال پیامک آغاز شد", 0).show();
                            String currentDateAndTime2 = DateFormat.getDateTimeInstance().format(new Date());
                            connectionPort.sentItemsB.add("rs485");
                            connectionPort.sentItemsC.add("tcp-server");
                            connectionPort.sentItemsA.add(currentDateAndTime2);
                            connectionPort.sendResultView.setText("");
                            int size2 = connectionPort.sentItemsA.size();
                            for (int j2 = 0; j2 < size2; j2++) {
                                TextView textView2 = connectionPort.sendResultView;
                                textView2.append(connectionPort.sentItemsA.get(j2).toString() + "\nport = \t\t" + connectionPort.sentItemsB.get(j2).toString() + "\nmode = \t\t" + connectionPort.sentItemsC.get(j2).toString() + "\n*****************************\n");
                                connectionPort.recordedLogA = "****APN SMS SEND**** \n" + connectionPort.sentItemsA.get(j2).toString() + "\nport = \t\t" + connectionPort.sentItemsB.get(j2).toString() + "\nmode = \t\t" + connectionPort.sentItemsC.get(j2).toString() + "\n*****************************\n";
                            }
                            connectionPort.pendingLog += connectionPort.recordedLogA;
                            String str2 = connectionPort.pendingLog;
                            connectionPort.savedRecLog = str2;
                            SharedPreferences.Editor editor2 = connectionPort.getSharedPreferences("myKey", 0).edit();
                            editor2.putString("value_send_log_connection_mode", str2);
                            editor2.apply();
                        } else if (connectionPort.actionMode == "tcp-client" && connectionPort.portValue == "1") {
                            // tcp-client on port 1, logged as rs232.
                            smsManager.sendTextMessage(connectionPort.phoneNumber, null, "set port 1 mode tcp-client", sentIntent, deliveryIntent);
                            Toast.makeText(connectionPort, " ارسال پیامک آغاز شد", 0).show();
                            String currentDateAndTime3 = DateFormat.getDateTimeInstance().format(new Date());
                            connectionPort.sentItemsB.add("rs232");
                            connectionPort.sentItemsC.add("tcp-client");
                            connectionPort.sentItemsA.add(currentDateAndTime3);
                            connectionPort.sendResultView.setText("");
                            int size3 = connectionPort.sentItemsA.size();
                            for (int j3 = 0; j3 < size3; j3++) {
                                TextView textView3 = connectionPort.sendResultView;
                                textView3.append(connectionPort.sentItemsA.get(j3).toString() + "\nport = \t\t" + connectionPort.sentItemsB.get(j3).toString() + "\nmode = \t\t" + connectionPort.sentItemsC.get(j3).toString() + "\n*****************************\n");
                                connectionPort.recordedLogA = "****APN SMS SEND**** \n" + connectionPort.sentItemsA.get(j3).toString() + "\nport = \t\t" + connectionPort.sentItemsB.get(j3).toString() + "\nmode = \t\t" + connectionPort.sentItemsC.get(j3).toString() + "\n*****************************\n";
                            }
                            connectionPort.pendingLog += connectionPort.recordedLogA;
                            String str3 = connectionPort.pendingLog;
                            connectionPort.savedRecLog = str3;
                            SharedPreferences.Editor editor3 = connectionPort.getSharedPreferences("myKey", 0).edit();
                            editor3.putString("value_send_log_connection_mode", str3);
                            editor3.apply();
                        } else if (connectionPort.actionMode == "tcp-client" && connectionPort.portValue == "2") {
                            // tcp-client on port 2, logged as rs485.
                            smsManager.sendTextMessage(connectionPort.phoneNumber, null, "set port 2 mode tcp-client", sentIntent, deliveryIntent);
                            Toast.makeText(connectionPort, " ارسال پیامک آغاز شد", 0).show();
                            String currentDateAndTime4 = DateFormat.getDateTimeInstance().format(new Date());
                            connectionPort.sentItemsB.add("rs485");
                            connectionPort.sentItemsC.add("tcp-client");
                            connectionPort.sentItemsA.add(currentDateAndTime4);
                            connectionPort.sendResultView.setText("");
                            int size4 = connectionPort.sentItemsA.size();
                            for (int j4 = 0; j4 < size4; j4++) {
                                TextView textView4 = connectionPort.sendResultView;
                                textView4.append(connectionPort.sentItemsA.get(j4).toString() + "\nport = \t\t" + connectionPort.sentItemsB.get(j4).toString() + "\nmode = \t\t" + connectionPort.sentItemsC.get(j4).toString() + "\n*****************************\n");
                                connectionPort.recordedLogA = "****APN SMS SEND**** \n" + connectionPort.sentItemsA.get(j4).toString() + "\nport = \t\t" + connectionPort.sentItemsB.get(j4).toString() + "\nmode = \t\t" + connectionPort.sentItemsC.get(j4).toString() + "\n*****************************\n";
                            }
                            connectionPort.pendingLog += connectionPort.recordedLogA;
                            String str4 = connectionPort.pendingLog;
                            connectionPort.savedRecLog = str4;
                            SharedPreferences.Editor editor4 = connectionPort.getSharedPreferences("myKey", 0).edit();
                            editor4.putString("value_send_log_connection_mode", str4);
                            editor4.apply();
                        } else {
                            // Any other pair, including one with an empty field, sends nothing and
                            // leaves the lists, view and stored log unchanged.
                            Toast.makeText(connectionPort, " پیامک ارسال نشد", 0).show();
                        }
                    } catch (Exception e) {
                        // Catches failures such as an empty phone number, which sendTextMessage
                        // rejects with an IllegalArgumentException. The user sees the same toast
                        // as for an unmatched pair.
                        Toast.makeText(connectionPort, " پیامک ارسال نشد", 0).show();
                    }
                    // These checks run after the try whatever happened there, so an empty field
                    // gets two toasts: the not-sent one and one naming the gap. Example:
                    // actionMode empty with portValue 1 matches no branch, shows not-sent, then
                    // Type is empty.
                    if (connectionPort.portValue.isEmpty() && !connectionPort.actionMode.isEmpty()) {
                        Toast.makeText(connectionPort, "Port is empty!!!", 0).show();
                    } else if (connectionPort.actionMode.isEmpty() && !connectionPort.portValue.isEmpty()) {
                        Toast.makeText(connectionPort, "Type is empty!!!", 0).show();
                    } else if (connectionPort.actionMode.isEmpty() && connectionPort.portValue.isEmpty()) {
                        Toast.makeText(connectionPort, "Port and Type is empty!!!", 0).show();
                    }
                }
                return;
            }
            case 1: {
                // Mode 1 sends the fixed command set sim 1 followed by four empty quoted values;
                // nothing in it depends on user input.
                RemoveApn removeApn = (RemoveApn) this.target;
                if (PermissionChecker.checkSelfPermission(removeApn, "android.permission.SEND_SMS") != 0) {
                    // Unlike modes 0, 3 and 4, no rationale dialog is built here. The screen's own
                    // requestSendSmsPermission is called instead, and this click sends nothing.
                    removeApn.requestSendSmsPermission();
                } else {
                    try {
                        // Receivers are registered on first use as in mode 0, keyed on this
                        // screen's own receiver fields.
                        if (removeApn.sentReceiver == null) removeApn.registerReceiver(removeApn.sentReceiver = new SmsSendErrorReceiver(), new IntentFilter(removeApn.sentAction));
                        if (removeApn.deliveredReceiver == null) removeApn.registerReceiver(removeApn.deliveredReceiver = new SmsDeliveryReceiver(), new IntentFilter(removeApn.deliveredAction));
                        PendingIntent sentIntent2 = PendingIntent.getBroadcast(removeApn, 0, new Intent(removeApn.sentAction), 0);
                        PendingIntent deliveryIntent2 = PendingIntent.getBroadcast(removeApn, 0, new Intent(removeApn.deliveredAction), 0);
                        SmsManager.getDefault().sendTextMessage(removeApn.phoneNumber, null, "set sim 1 '' '' '' ''", sentIntent2, deliveryIntent2);
                        Toast.makeText(removeApn, " ارسال پیامک آغاز شد", 0).show();
                        String currentDateAndTime5 = DateFormat.getDateTimeInstance().format(new Date());
                        // sendMessages takes the fixed label and sendNumbers the timestamp. The
                        // redraw loop sizes itself on sendNumbers but reads both lists, so the two
                        // must stay the same length.
                        removeApn.sendMessages.add("remove apn sim 1");
                        removeApn.sendNumbers.add(currentDateAndTime5);
                        removeApn.sendStatusView.setText("");
                        int size5 = removeApn.sendNumbers.size();
                        for (int j5 = 0; j5 < size5; j5++) {
                            TextView textView5 = removeApn.sendStatusView;
                            textView5.append(removeApn.sendNumbers.get(j5).toString() + "\ntype = \t\t" + removeApn.sendMessages.get(j5).toString() + "\n*****************************\n");
                            // Only the last pass's block survives in sendEntry, so sendHistory
                            // below grows by one block per send.
                            removeApn.sendEntry = "****RAPN SMS SEND**** \n" + removeApn.sendNumbers.get(j5).toString() + "\ntype = \t\t" + removeApn.sendMessages.get(j5).toString() + "\n*****************************\n";
                        }
                        removeApn.sendHistory += removeApn.sendEntry;
                        String str3 = removeApn.sendHistory;
                        removeApn.savedLog = str3;
                        SharedPreferences.Editor editor4 = removeApn.getSharedPreferences("myKey", 0).edit();
                        // Stored under its own key in the shared myKey file, so it does not
                        // overwrite the other screens' logs.
                        editor4.putString("value_send_log_remove_apn", str3);
                        editor4.apply();
                    } catch (Exception e2) {
                        Toast.makeText(removeApn, " پیامک ارسال نشد", 0).show();
                    }
                }
                return;
            }
            case 2: {
                // Mode 2 sends a fixed test text and keeps no list, view or stored log; the only
                // feedback is the toast and the receivers.
                SendSms sendSms = (SendSms) this.target;
                if (PermissionChecker.checkSelfPermission(sendSms, "android.permission.SEND_SMS") != 0) {
                    sendSms.requestSendSmsPermission();
                } else {
                    try {
                        if (sendSms.sentReceiver == null) sendSms.registerReceiver(sendSms.sentReceiver = new SmsSendErrorReceiver(), new IntentFilter(sendSms.sentAction));
                        // Delivery reports here go to a SmsDeliveryAckReceiver instead of the
                        // SmsDeliveryReceiver used by modes 0, 1, 3 and 4.
                        if (sendSms.deliveredReceiver == null) sendSms.registerReceiver(sendSms.deliveredReceiver = new SmsDeliveryAckReceiver(), new IntentFilter(sendSms.deliveredAction));
                        PendingIntent intentSent = PendingIntent.getBroadcast(sendSms, 0, new Intent(sendSms.sentAction), 0);
                        PendingIntent intendDelivered = PendingIntent.getBroadcast(sendSms, 0, new Intent(sendSms.deliveredAction), 0);
                        // The text is constant, so every click that passes the permission check
                        // sends the same message again.
                        SmsManager.getDefault().sendTextMessage(sendSms.phoneNumber, null, " تست ارسال پیامک", intentSent, intendDelivered);
                        Toast.makeText(sendSms, " ارسال پیامک آغاز شد", 0).show();
                    } catch (Exception e3) {
                        Toast.makeText(sendSms, " پیامک ارسال نشد", 0).show();
                    }
                }
                return;
            }
            // Modes 3 and 4 run in helpers, and each helper does its own permission check.
            case 3:
                sendSetPortSms();
                return;
            case 4:
                sendApnSms();
                return;
            case 5: {
                // Mode 5 sends the single word reboot to the screen's phone number and logs it
                // like mode 1.
                services servicesActivity = (services) this.target;
                if (PermissionChecker.checkSelfPermission(servicesActivity, "android.permission.SEND_SMS") != 0) {
                    servicesActivity.requestSendSmsPermission();
                } else {
                    try {
                        if (servicesActivity.sentReceiver == null) servicesActivity.registerReceiver(servicesActivity.sentReceiver = new SmsSendErrorReceiver(), new IntentFilter(servicesActivity.sentAction));
                        // This screen's delivery reports go to a SmsDeliveryConfirmReceiver, a
                        // third receiver type.
                        if (servicesActivity.deliveredReceiver == null) servicesActivity.registerReceiver(servicesActivity.deliveredReceiver = new SmsDeliveryConfirmReceiver(), new IntentFilter(servicesActivity.deliveredAction));
                        PendingIntent sentIntent3 = PendingIntent.getBroadcast(servicesActivity, 0, new Intent(servicesActivity.sentAction), 0);
                        PendingIntent deliveryIntent3 = PendingIntent.getBroadcast(servicesActivity, 0, new Intent(servicesActivity.deliveredAction), 0);
                        SmsManager.getDefault().sendTextMessage(servicesActivity.phoneNumber, null, "reboot", sentIntent3, deliveryIntent3);
                        Toast.makeText(servicesActivity, " ارسال پیامک آغاز شد", 0).show();
                        String currentDateAndTime6 = DateFormat.getDateTimeInstance().format(new Date());
                        // The same two-list log as mode 1, with reboot as the label and the
                        // timestamp in sendNumbers.
                        servicesActivity.sendMessages.add("reboot");
                        servicesActivity.sendNumbers.add(currentDateAndTime6);
                        servicesActivity.sendStatusView.setText("");
                        int size6 = servicesActivity.sendNumbers.size();
                        for (int j6 = 0; j6 < size6; j6++) {
                            TextView textView6 = servicesActivity.sendStatusView;
                            textView6.append(servicesActivity.sendNumbers.get(j6).toString() + "\ntype = \t\t" + servicesActivity.sendMessages.get(j6).toString() + "\n*****************************\n");
                            servicesActivity.sendEntry = "****APN SMS SEND**** \n" + servicesActivity.sendNumbers.get(j6).toString() + "\ntype = \t\t" + servicesActivity.sendMessages.get(j6).toString() + "\n*****************************\n";
                        }
                        servicesActivity.sendHistory += servicesActivity.sendEntry;
                        String str4 = servicesActivity.sendHistory;
                        servicesActivity.savedLog = str4;
                        SharedPreferences.Editor editor5 = servicesActivity.getSharedPreferences("myKey", 0).edit();
                        // Saved under value_send_log_svs, separate from the other screens' keys.
                        editor5.putString("value_send_log_svs", str4);
                        editor5.apply();
                    } catch (Exception e4) {
                        Toast.makeText(servicesActivity, " پیامک ارسال نشد", 0).show();
                    }
                }
                return;
            }
            case 6: {
                // This clears the owner's field in place when it is present. refreshIconState()
                // runs only when the field exists.
                ClearTextEndIconDelegate clearTextOwner = (ClearTextEndIconDelegate) this.target;
                EditText editText = clearTextOwner.editText;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        // clear() empties the field's existing Editable instead of setting new
                        // text, so the same buffer and its watchers stay in place.
                        text.clear();
                    }
                    clearTextOwner.refreshIconState();
                }
                return;
            }
            default: {
                // Any mode not matched above lands here, not only 7, and toggles whether the field
                // masks its text.
                PasswordToggleEndIconDelegate passwordToggle = (PasswordToggleEndIconDelegate) this.target;
                TextView passwordView = passwordToggle.editText;
                if (passwordView != null) {
                    // getSelectionEnd() returns -1 when the field has no selection. It is read
                    // before the swap because changing the transformation method can move the
                    // cursor.
                    int selection = passwordView.getSelectionEnd();
                    boolean isPassword = false;
                    // A PasswordTransformationMethod means the text is currently masked; any other
                    // method, or none, counts as visible.
                    if (passwordView.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        isPassword = true;
                    }
                    // Visible text becomes masked, and masked text becomes plain by setting the
                    // method to null.
                    if (!isPassword) {
                        passwordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        passwordView.setTransformationMethod(null);
                    }
                    // The saved position is restored only when it is valid, so a field without a
                    // cursor (-1) is left alone.
                    if (selection >= 0) {
                        passwordToggle.editText.setSelection(selection);
                    }
                    // The icon refresh comes after the swap so it reflects the new masking state.
                    passwordToggle.refreshIconState();
                    return;
                }
                return;
            }
        }
    }

    /**
     * Mode 3 for the SetPort screen. portAction picks disable (1) or enable (2), and portValue
     * picks port 1 (rs232) or port 2 (rs485); the four pairs map to set port N disable or set port
     * N enable, and anything else sends nothing. The flow follows mode 0: permission check,
     * receivers on first use, send, log, then save under value_send_log_set_port.
     */
    private final void sendSetPortSms() {
        SetPort setPort = (SetPort) this.target;
        if (PermissionChecker.checkSelfPermission(setPort, "android.permission.SEND_SMS") != 0) {
            // The rationale dialog works as in mode 0, with OK building a
            // SendSmsPermissionListener for this screen.
            if (PermissionRequester.RationaleChecker.shouldShowRationale(setPort, "android.permission.SEND_SMS")) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(setPort);
                AlertController.AlertParams alertParams = alertDialogBuilder.P;
                alertParams.mTitle = "درخواست مجوز";
                alertParams.mMessage = "برای عملکرد صحیح برنامه باید دسترسی به ارسال پیامک تایید شود";
                alertDialogBuilder.setPositiveButton(android.R.string.ok, new SendSmsPermissionListener(setPort));
                alertDialogBuilder.setNegativeButton(android.R.string.cancel, new DismissClickListener());
                alertDialogBuilder.create().show();
                return;
            }
            PermissionRequester.requestPermissions(setPort, new String[]{"android.permission.SEND_SMS"});
        } else {
            try {
                if (setPort.sentReceiver == null) setPort.registerReceiver(setPort.sentReceiver = new SmsSendErrorReceiver(), new IntentFilter(setPort.sentAction));
                if (setPort.deliveredReceiver == null) setPort.registerReceiver(setPort.deliveredReceiver = new SmsDeliveryReceiver(), new IntentFilter(setPort.deliveredAction));
                PendingIntent sentIntent = PendingIntent.getBroadcast(setPort, 0, new Intent(setPort.sentAction), 0);
                PendingIntent deliveryIntent = PendingIntent.getBroadcast(setPort, 0, new Intent(setPort.deliveredAction), 0);
                SmsManager smsManager = SmsManager.getDefault();
                // Example: portAction 2 and portValue 1 sends set port 1 enable and logs type
                // rs232 with action enable.
                if (setPort.portAction == "1" && setPort.portValue == "1") {
                    smsManager.sendTextMessage(setPort.phoneNumber, null, "set port 1 disable", sentIntent, deliveryIntent);
                    Toast.makeText(setPort, " ارسال پیامک آغاز شد", 0).show();
                    String currentDateAndTime = DateFormat.getDateTimeInstance().format(new Date());
                    setPort.sentItemsB.add("rs232");
                    setPort.sentItemsC.add("disable");
                    setPort.sentItemsA.add(currentDateAndTime);
                    setPort.sendStatusView.setText("");
                    int size = setPort.sentItemsA.size();
                    for (int j = 0; j < size; j++) {
                        TextView textView = setPort.sendStatusView;
                        // In this log, B is shown as type and C as action, in place of mode 0's
                        // port and mode labels.
                        textView.append(setPort.sentItemsA.get(j).toString() + "\ntype = \t\t" + setPort.sentItemsB.get(j).toString() + "\naction = \t\t" + setPort.sentItemsC.get(j).toString() + "\n*****************************\n");
                        setPort.sendEntry = "****SP SMS SEND**** \n" + setPort.sentItemsA.get(j).toString() + "\ntype = \t\t" + setPort.sentItemsB.get(j).toString() + "\naction = \t\t" + setPort.sentItemsC.get(j).toString() + "\n*****************************\n";
                    }
                    // Each save writes the full history under value_send_log_set_port, so the
                    // stored string grows by one block per successful send.
                    setPort.sendHistory += setPort.sendEntry;
                    String str = setPort.sendHistory;
                    setPort.savedLog = str;
                    SharedPreferences.Editor editor = setPort.getSharedPreferences("myKey", 0).edit();
                    editor.putString("value_send_log_set_port", str);
                    editor.apply();
                } else if (setPort.portAction == "1" && setPort.portValue == "2") {
                    // Port 2 disable. Here the started toast comes after the save, so it appears
                    // only if logging finished; a throw earlier gives the not-sent toast instead.
                    smsManager.sendTextMessage(setPort.phoneNumber, null, "set port 2 disable", sentIntent, deliveryIntent);
                    String currentDateAndTime2 = DateFormat.getDateTimeInstance().format(new Date());
                    setPort.sentItemsB.add("rs485");
                    setPort.sentItemsC.add("disable");
                    setPort.sentItemsA.add(currentDateAndTime2);
                    setPort.sendStatusView.setText("");
                    int size2 = setPort.sentItemsA.size();
                    for (int j2 = 0; j2 < size2; j2++) {
                        TextView textView2 = setPort.sendStatusView;
                        textView2.append(setPort.sentItemsA.get(j2).toString() + "\ntype = \t\t" + setPort.sentItemsB.get(j2).toString() + "\naction = \t\t" + setPort.sentItemsC.get(j2).toString() + "\n*****************************\n");
                        setPort.sendEntry = "****SP SMS SEND**** \n" + setPort.sentItemsA.get(j2).toString() + "\ntype = \t\t" + setPort.sentItemsB.get(j2).toString() + "\naction = \t\t" + setPort.sentItemsC.get(j2).toString() + "\n*****************************\n";
                    }
                    setPort.sendHistory += setPort.sendEntry;
                    // savedLog is set straight from sendHistory and is then the value stored,
                    // which has the same effect as the local copy in the other branches.
                    setPort.savedLog = setPort.sendHistory;
                    SharedPreferences.Editor editor2 = setPort.getSharedPreferences("myKey", 0).edit();
                    editor2.putString("value_send_log_set_port", setPort.savedLog);
                    editor2.apply();
                    Toast.makeText(setPort, " ارسال پیامک آغاز شد", 0).show();
                } else if (setPort.portAction == "2" && setPort.portValue == "1") {
                    smsManager.sendTextMessage(setPort.phoneNumber, null, "set port 1 enable", sentIntent, deliveryIntent);
                    String currentDateAndTime3 = DateFormat.getDateTimeInstance().format(new Date());
                    setPort.sentItemsB.add("rs232");
                    setPort.sentItemsC.add("enable");
                    setPort.sentItemsA.add(currentDateAndTime3);
                    setPort.sendStatusView.setText("");
                    int size3 = setPort.sentItemsA.size();
                    for (int j3 = 0; j3 < size3; j3++) {
                        TextView textView3 = setPort.sendStatusView;
                        textView3.append(setPort.sentItemsA.get(j3).toString() + "\ntype = \t\t" + setPort.sentItemsB.get(j3).toString() + "\naction = \t\t" + setPort.sentItemsC.get(j3).toString() + "\n*****************************\n");
                        setPort.sendEntry = "****SP SMS SEND**** \n" + setPort.sentItemsA.get(j3).toString() + "\ntype = \t\t" + setPort.sentItemsB.get(j3).toString() + "\naction = \t\t" + setPort.sentItemsC.get(j3).toString() + "\n*****************************\n";
                    }
                    setPort.sendHistory += setPort.sendEntry;
                    String str2 = setPort.sendHistory;
                    setPort.savedLog = str2;
                    SharedPreferences.Editor editor3 = setPort.getSharedPreferences("myKey", 0).edit();
                    editor3.putString("value_send_log_set_port", str2);
                    editor3.apply();
                    Toast.makeText(setPort, " ارسال پیامک آغاز شد", 0).show();
                } else if (setPort.portAction == "2" && setPort.portValue == "2") {
                    // Port 2 enable, logged as rs485.
                    smsManager.sendTextMessage(setPort.phoneNumber, null, "set port 2 enable", sentIntent, deliveryIntent);
                    Toast.makeText(setPort, " ارسال پیامک آغاز شد", 0).show();
                    String currentDateAndTime4 = DateFormat.getDateTimeInstance().format(new Date());
                    setPort.sentItemsB.add("rs485");
                    setPort.sentItemsC.add("enable");
                    setPort.sentItemsA.add(currentDateAndTime4);
                    setPort.sendStatusView.setText("");
                    int size4 = setPort.sentItemsA.size();
                    for (int j4 = 0; j4 < size4; j4++) {
                        TextView textView4 = setPort.sendStatusView;
                        textView4.append(setPort.sentItemsA.get(j4).toString() + "\ntype = \t\t" + setPort.sentItemsB.get(j4).toString() + "\naction = \t\t" + setPort.sentItemsC.get(j4).toString() + "\n*****************************\n");
                        setPort.sendEntry = "****SP SMS SEND**** \n" + setPort.sentItemsA.get(j4).toString() + "\ntype = \t\t" + setPort.sentItemsB.get(j4).toString() + "\naction = \t\t" + setPort.sentItemsC.get(j4).toString() + "\n*****************************\n";
                    }
                    setPort.sendHistory += setPort.sendEntry;
                    setPort.savedLog = setPort.sendHistory;
                    SharedPreferences.Editor editor4 = setPort.getSharedPreferences("myKey", 0).edit();
                    editor4.putString("value_send_log_set_port", setPort.savedLog);
                    editor4.apply();
                } else {
                    // No matching pair, so nothing is sent or logged.
                    Toast.makeText(setPort, " پیامک ارسال نشد", 0).show();
                }
            } catch (Exception e) {
                Toast.makeText(setPort, " پیامک ارسال نشد", 0).show();
            }
            // As in mode 0, these run after the try, so an empty field shows both the not-sent
            // toast and a message naming what is empty.
            if (setPort.portValue.isEmpty() && !setPort.portAction.isEmpty()) {
                Toast.makeText(setPort, "Port is empty!!!", 0).show();
            } else if (setPort.portAction.isEmpty() && !setPort.portValue.isEmpty()) {
                Toast.makeText(setPort, "Action is empty!!!", 0).show();
            } else if (setPort.portAction.isEmpty() && setPort.portValue.isEmpty()) {
                Toast.makeText(setPort, "Port and Action is empty!!!", 0).show();
            }
        }
    }

    /**
     * Mode 4 for the apn screen. It reads five fields, builds a set sim command whose shape
     * depends on which of IP, user name and password are filled, and logs each send across six
     * parallel lists. A missing slot or APN is reported after the attempt, from the fields read
     * again.
     */
    private final void sendApnSms() {
        apn apnActivity = (apn) this.target;
        if (PermissionChecker.checkSelfPermission(apnActivity, "android.permission.SEND_SMS") != 0) {
            if (PermissionRequester.RationaleChecker.shouldShowRationale(apnActivity, "android.permission.SEND_SMS")) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(apnActivity);
                AlertController.AlertParams alertParams = alertDialogBuilder.P;
                alertParams.mTitle = "درخواست مجوز";
                alertParams.mMessage = "برای عملکرد صحیح برنامه باید دسترسی به ارسال پیامک تایید شود";
                // This dialog's OK button uses SendSmsPermissionListener2 rather than the
                // SendSmsPermissionListener of modes 0 and 3.
                alertDialogBuilder.setPositiveButton(android.R.string.ok, new SendSmsPermissionListener2(apnActivity));
                alertDialogBuilder.setNegativeButton(android.R.string.cancel, new DismissClickListener());
                alertDialogBuilder.create().show();
                return;
            }
            PermissionRequester.requestPermissions(apnActivity, new String[]{"android.permission.SEND_SMS"});
        } else {
            try {
                if (apnActivity.sentReceiver == null) apnActivity.registerReceiver(apnActivity.sentReceiver = new SmsSendErrorReceiver(), new IntentFilter(apnActivity.sentAction));
                if (apnActivity.deliveredReceiver == null) apnActivity.registerReceiver(apnActivity.deliveredReceiver = new SmsDeliveryReceiver(), new IntentFilter(apnActivity.deliveredAction));
                PendingIntent sentIntent = PendingIntent.getBroadcast(apnActivity, 0, new Intent(apnActivity.sentAction), 0);
                PendingIntent deliveryIntent = PendingIntent.getBroadcast(apnActivity, 0, new Intent(apnActivity.deliveredAction), 0);
                SmsManager smsManager = SmsManager.getDefault();
                // The fields are read at click time and are not trimmed, so a field holding only
                // spaces counts as filled.
                String apn = ((EditText) apnActivity.findViewById(R.id.ed_apn_apnActivity)).getText().toString();
                String apnUserName = ((EditText) apnActivity.findViewById(R.id.ed_apnUsername_apnActivity)).getText().toString();
                String apnPassword = ((EditText) apnActivity.findViewById(R.id.ed_apnPassword_apnActivity)).getText().toString();
                String simNumber = ((EditText) apnActivity.findViewById(R.id.et_number_sim_apn_activity)).getText().toString();
                String ipApn = ((EditText) apnActivity.findViewById(R.id.et_ip_apn_activity)).getText().toString();
                // parseInt runs before any branch, so an empty or non-numeric slot field throws
                // NumberFormatException, skips every send and reaches the catch with the not-sent
                // toast. A typed 02 parses to 2, and the command carries the parsed number rather
                // than the typed text.
                int sIMNumber = Integer.parseInt(simNumber);
                // Exactly four field combinations send. The slot and APN are always required, and
                // the user name and password count only as a pair. If only one of the two
                // credentials is filled, nothing is sent and the last branch shows the not-sent
                // toast.
                if (!simNumber.isEmpty() && !apn.isEmpty() && ipApn.isEmpty() && apnUserName.isEmpty() && apnPassword.isEmpty()) {
                    // Example: slot 1 and APN A give set sim 1 '' A, with the empty quotes in the
                    // position where the next branch puts the IP.
                    String apnCommand = "set sim " + sIMNumber + " '' " + apn;
                    smsManager.sendTextMessage(apnActivity.phoneNumber, null, apnCommand, sentIntent, deliveryIntent);
                    Toast.makeText(apnActivity, " ارسال پیامک آغاز شد", 0).show();
                    String currentDateAndTime = DateFormat.getDateTimeInstance().format(new Date());
                    // Each list takes one value per send: sentAddresses the slot number,
                    // sentBodies the IP (empty here), sentTimes the APN, deliveryAddresses the
                    // user name, deliveryBodies the password and deliveryTimes the timestamp.
                    apnActivity.sentAddresses.add(Integer.valueOf(sIMNumber));
                    apnActivity.sentBodies.add("");
                    apnActivity.sentTimes.add(apn);
                    apnActivity.deliveryAddresses.add("");
                    apnActivity.deliveryBodies.add("");
                    apnActivity.deliveryTimes.add(currentDateAndTime);
                    apnActivity.sendLogView.setText("");
                    // The whole history is redrawn from the lists on each send, so the view always
                    // shows every entry since the lists were created. Only the entry from the last
                    // pass ends up in sendEntry.
                    int size = apnActivity.sentTimes.size();
                    for (int j = 0; j < size; j++) {
                        TextView textView = apnActivity.sendLogView;
                        // The labels follow the same mapping, so the IP value is printed after pin
                        // = and the credentials after apn User and apn pass.
                        textView.append(apnActivity.deliveryTimes.get(j).toString() + "\nsim number = \t\t" + apnActivity.sentAddresses.get(j).toString() + "\npin = \t\t" + apnActivity.sentBodies.get(j).toString() + "\napn = \t\t" + apnActivity.sentTimes.get(j).toString() + "\napn User = \t\t" + apnActivity.deliveryAddresses.get(j).toString() + "\napn pass = \t\t" + apnActivity.deliveryBodies.get(j).toString() + "\n*****************************\n");
                        apnActivity.sendEntry = "****APN SMS SEND**** \n" + apnActivity.deliveryTimes.get(j).toString() + "\nsim number = \t\t" + apnActivity.sentAddresses.get(j).toString() + "\npin = \t\t" + apnActivity.sentBodies.get(j).toString() + "\napn = \t\t" + apnActivity.sentTimes.get(j).toString() + "\napn User = \t\t" + apnActivity.deliveryAddresses.get(j).toString() + "\napn pass = \t\t" + apnActivity.deliveryBodies.get(j).toString() + "\n*****************************\n";
                    }
                    // ScrollingMovementMethod lets the log view scroll its text once the history
                    // no longer fits.
                    apnActivity.sendLogView.setMovementMethod(new ScrollingMovementMethod());
                    // Only the newest entry is appended to the stored log, because sendEntry
                    // holds just the last loop iteration. This keeps the saved text from repeating
                    // older entries on each send.
                    apnActivity.sendHistory += apnActivity.sendEntry;
                    String str = apnActivity.sendHistory;
                    apnActivity.savedLog = str;
                    SharedPreferences.Editor editor = apnActivity.getSharedPreferences("myKey", 0).edit();
                    editor.putString("value_apn_send", str);
                    editor.apply();
                } else if (!simNumber.isEmpty() && !apn.isEmpty() && !ipApn.isEmpty() && apnUserName.isEmpty() && apnPassword.isEmpty()) {
                    // With an IP, slot 1, IP value X and APN A give set sim 1 X A, and X is also
                    // logged in sentBodies.
                    String apnCommand2 = "set sim " + sIMNumber + " " + ipApn + " " + apn;
                    smsManager.sendTextMessage(apnActivity.phoneNumber, null, apnCommand2, sentIntent, deliveryIntent);
                    Toast.makeText(apnActivity, " ارسال پیامک آغاز شد", 0).show();
                    String currentDateAndTime2 = DateFormat.getDateTimeInstance().format(new Date());
                    apnActivity.sentAddresses.add(Integer.valueOf(sIMNumber));
                    apnActivity.sentBodies.add(ipApn);
                    apnActivity.sentTimes.add(apn);
                    apnActivity.deliveryAddresses.add("");
                    apnActivity.deliveryBodies.add("");
                    apnActivity.deliveryTimes.add(currentDateAndTime2);
                    apnActivity.sendLogView.setText("");
                    int size2 = apnActivity.sentTimes.size();
                    for (int j2 = 0; j2 < size2; j2++) {
                        TextView textView2 = apnActivity.sendLogView;
                        textView2.append(apnActivity.deliveryTimes.get(j2).toString() + "\nsim number = \t\t" + apnActivity.sentAddresses.get(j2).toString() + "\npin = \t\t" + apnActivity.sentBodies.get(j2).toString() + "\napn = \t\t" + apnActivity.sentTimes.get(j2).toString() + "\napn User = \t\t" + apnActivity.deliveryAddresses.get(j2).toString() + "\napn pass = \t\t" + apnActivity.deliveryBodies.get(j2).toString() + "\n*****************************\n");
                        apnActivity.sendEntry = "****APN SMS SEND**** \n" + apnActivity.deliveryTimes.get(j2).toString() + "\nsim number = \t\t" + apnActivity.sentAddresses.get(j2).toString() + "\npin = \t\t" + apnActivity.sentBodies.get(j2).toString() + "\napn = \t\t" + apnActivity.sentTimes.get(j2).toString() + "\napn User = \t\t" + apnActivity.deliveryAddresses.get(j2).toString() + "\napn pass = \t\t" + apnActivity.deliveryBodies.get(j2).toString() + "\n*****************************\n";
                    }
                    apnActivity.sendLogView.setMovementMethod(new ScrollingMovementMethod());
                    apnActivity.sendHistory += apnActivity.sendEntry;
                    String str2 = apnActivity.sendHistory;
                    apnActivity.savedLog = str2;
                    SharedPreferences.Editor editor2 = apnActivity.getSharedPreferences("myKey", 0).edit();
                    editor2.putString("value_apn_send", str2);
                    editor2.apply();
                    apnActivity.sendLogView.setMovementMethod(new ScrollingMovementMethod());
                } else if (!simNumber.isEmpty() && !apn.isEmpty() && !ipApn.isEmpty() && !apnUserName.isEmpty() && !apnPassword.isEmpty()) {
                    // With all five fields, the user name and password are each wrapped in single
                    // quotes, e.g. set sim 1 X A 'u' 'p'. The values are inserted as typed, with
                    // no escaping.
                    String apnCommand3 = "set sim " + sIMNumber + " " + ipApn + " " + apn + " '" + apnUserName + "' '" + apnPassword + "'";
                    smsManager.sendTextMessage(apnActivity.phoneNumber, null, apnCommand3, sentIntent, deliveryIntent);
                    Toast.makeText(apnActivity, " ارسال پیامک آغاز شد", 0).show();
                    String currentDateAndTime3 = DateFormat.getDateTimeInstance().format(new Date());
                    apnActivity.sentAddresses.add(Integer.valueOf(sIMNumber));
                    apnActivity.sentBodies.add(ipApn);
                    apnActivity.sentTimes.add(apn);
                    apnActivity.deliveryAddresses.add(apnUserName);
                    apnActivity.deliveryBodies.add(apnPassword);
                    apnActivity.deliveryTimes.add(currentDateAndTime3);
                    apnActivity.sendLogView.setText("");
                    int size3 = apnActivity.sentTimes.size();
                    for (int j3 = 0; j3 < size3; j3++) {
                        TextView textView3 = apnActivity.sendLogView;
                        textView3.append(apnActivity.deliveryTimes.get(j3).toString() + "\nsim number = \t\t" + apnActivity.sentAddresses.get(j3).toString() + "\npin = \t\t" + apnActivity.sentBodies.get(j3).toString() + "\napn = \t\t" + apnActivity.sentTimes.get(j3).toString() + "\napn User = \t\t" + apnActivity.deliveryAddresses.get(j3).toString() + "\napn pass = \t\t" + apnActivity.deliveryBodies.get(j3).toString() + "\n*****************************\n");
                        apnActivity.sendEntry = "****APN SMS SEND**** \n" + apnActivity.deliveryTimes.get(j3).toString() + "\nsim number = \t\t" + apnActivity.sentAddresses.get(j3).toString() + "\npin = \t\t" + apnActivity.sentBodies.get(j3).toString() + "\napn = \t\t" + apnActivity.sentTimes.get(j3).toString() + "\napn User = \t\t" + apnActivity.deliveryAddresses.get(j3).toString() + "\napn pass = \t\t" + apnActivity.deliveryBodies.get(j3).toString() + "\n*****************************\n";
                    }
                    apnActivity.sendLogView.setMovementMethod(new ScrollingMovementMethod());
                    apnActivity.sendHistory += apnActivity.sendEntry;
                    String str3 = apnActivity.sendHistory;
                    apnActivity.savedLog = str3;
                    SharedPreferences.Editor editor3 = apnActivity.getSharedPreferences("myKey", 0).edit();
                    editor3.putString("value_apn_send", str3);
                    editor3.apply();
                    apnActivity.sendLogView.setMovementMethod(new ScrollingMovementMethod());
                } else if (!simNumber.isEmpty() && !apn.isEmpty() && ipApn.isEmpty() && !apnUserName.isEmpty() && !apnPassword.isEmpty()) {
                    // Credentials without an IP: empty quotes fill the IP position, followed by
                    // the APN and the quoted user name and password.
                    String apnCommand4 = "set sim " + sIMNumber + " '' " + apn + " '" + apnUserName + "' '" + apnPassword + "'";
                    smsManager.sendTextMessage(apnActivity.phoneNumber, null, apnCommand4, sentIntent, deliveryIntent);
                    Toast.makeText(apnActivity, " ارسال پیامک آغاز شد", 0).show();
                    String currentDateAndTime4 = DateFormat.getDateTimeInstance().format(new Date());
                    apnActivity.sentAddresses.add(Integer.valueOf(sIMNumber));
                    apnActivity.sentBodies.add("");
                    apnActivity.sentTimes.add(apn);
                    apnActivity.deliveryAddresses.add(apnUserName);
                    apnActivity.deliveryBodies.add(apnPassword);
                    apnActivity.deliveryTimes.add(currentDateAndTime4);
                    apnActivity.sendLogView.setText("");
                    int size4 = apnActivity.sentTimes.size();
                    for (int j4 = 0; j4 < size4; j4++) {
                        TextView textView4 = apnActivity.sendLogView;
                        textView4.append(apnActivity.deliveryTimes.get(j4).toString() + "\nsim number = \t\t" + apnActivity.sentAddresses.get(j4).toString() + "\npin = \t\t" + apnActivity.sentBodies.get(j4).toString() + "\napn = \t\t" + apnActivity.sentTimes.get(j4).toString() + "\napn User = \t\t" + apnActivity.deliveryAddresses.get(j4).toString() + "\napn pass = \t\t" + apnActivity.deliveryBodies.get(j4).toString() + "\n*****************************\n");
                        apnActivity.sendEntry = "****APN SMS SEND**** \n" + apnActivity.deliveryTimes.get(j4).toString() + "\nsim number = \t\t" + apnActivity.sentAddresses.get(j4).toString() + "\npin = \t\t" + apnActivity.sentBodies.get(j4).toString() + "\napn = \t\t" + apnActivity.sentTimes.get(j4).toString() + "\napn User = \t\t" + apnActivity.deliveryAddresses.get(j4).toString() + "\napn pass = \t\t" + apnActivity.deliveryBodies.get(j4).toString() + "\n*****************************\n";
                    }
                    apnActivity.sendLogView.setMovementMethod(new ScrollingMovementMethod());
                    apnActivity.sendHistory += apnActivity.sendEntry;
                    String str4 = apnActivity.sendHistory;
                    apnActivity.savedLog = str4;
                    SharedPreferences.Editor editor4 = apnActivity.getSharedPreferences("myKey", 0).edit();
                    editor4.putString("value_apn_send", str4);
                    editor4.apply();
                    apnActivity.sendLogView.setMovementMethod(new ScrollingMovementMethod());
                } else if (!apn.isEmpty()) {
                    // Reached only with a slot and APN but an unlisted combination; with an empty
                    // APN this branch is skipped and only the checks below report.
                    Toast.makeText(apnActivity, " پیامک ارسال نشد", 0).show();
                }
            } catch (Exception e) {
                Toast.makeText(apnActivity, " پیامک ارسال نشد", 0).show();
            }
            // The fields are read again because the try's locals are out of scope here. This code
            // runs even after a parse failure, so an empty slot field gets the not-sent toast and
            // then the message below.
            String addApn = ((EditText) apnActivity.findViewById(R.id.ed_apn_apnActivity)).getText().toString();
            String simNumberText = ((EditText) apnActivity.findViewById(R.id.et_number_sim_apn_activity)).getText().toString();
            // Only the APN and slot fields are checked here; the IP and credentials may be empty.
            if (addApn.isEmpty() && !simNumberText.isEmpty()) {
                Toast.makeText(apnActivity, "APN is empty!!!", 0).show();
            } else if (simNumberText.isEmpty() && !addApn.isEmpty()) {
                Toast.makeText(apnActivity, "Number of slot Sim is empty!!!", 0).show();
            } else if (simNumberText.isEmpty() && addApn.isEmpty()) {
                Toast.makeText(apnActivity, " APN and Number of slot Sim is empty!!!", 0).show();
            }
        }
    }
}
