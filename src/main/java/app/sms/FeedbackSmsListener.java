/*
 * Turns a tap on one of the feedback screen's query buttons into an outgoing SMS command to the
 * screen's phone number, choosing the command text by the index fixed at construction. Every send
 * path follows the same order: check SEND_SMS, register the screen's sent and delivered receivers,
 * send with broadcast callbacks, then record the timestamp and command in the screen's two
 * parallel lists, redraw the full history in its result view and persist the accumulated log to
 * shared preferences. All state lives on the Feedback instance, so every listener built for that
 * screen shares one history, one log and one receiver pair.
 */
package app.sms;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Toast;

import com.example.tpsrcfe.Feedback;

import java.text.DateFormat;
import java.util.Date;

import checker.PermissionChecker;

/**
 * Holds only an index and the screen; one instance is attached per button, and the index alone
 * decides which command a tap sends.
 */
public final class FeedbackSmsListener implements View.OnClickListener {
    // Each index sends a different query command by SMS to the feedback's phone number.
    @Override
    public final void onClick(View view) {
        // Indices 0 to 6 send inline, 7 and 8 go to named helpers, and any other value, negative
        // or above 8, falls to default and sends "get port 1 max-conn". Each of the ten send paths
        // carries its own copy of the steps, so a change to permission, sending or logging
        // behaviour has to be repeated in every one.
        switch (index) {
            // Index 0 sends "get port 1 dest-addr"; the same literal is used for the SMS body and
            // the history entry, so both must be edited together.
            case 0: {
                Feedback v = feedback;
                // Calling getClass on the screen throws NullPointerException at once if the
                // listener was built with a null Feedback, before any permission check or send.
                v.getClass();
                // Any result other than 0 from the checker counts as not granted; in that case
                // nothing is sent, logged or stored, and the user has to tap again after granting.
                if (PermissionChecker.checkSelfPermission(v, "android.permission.SEND_SMS") != 0) {
                    // The request is only started here; this tap does not resume after the user
                    // answers.
                    v.requestSendSmsPermission();
                } else {
                    // Everything from receiver registration to the preferences write sits inside
                    // this try, so a failure at any step skips all later steps.
                    try {
                        // The first send registers the screen's receiver pair on the two actions;
                        // later sends of any command reuse it, and the screen releases it in
                        // onDestroy, so each result is reported once.
                        if (v.sentReceiver == null) v.registerReceiver(v.sentReceiver = new SmsSendErrorReceiver(), new IntentFilter(v.sentAction));
                        // Registration happens before sendTextMessage so that a quick sent or
                        // delivery report cannot arrive while no receiver is listening.
                        if (v.deliveredReceiver == null) v.registerReceiver(
                                v.deliveredReceiver = new SmsDeliveryReceiver(), new IntentFilter(v.deliveredAction));
                        // Request code 0, flags 0 and an Intent carrying only the action are the
                        // same on every send, so the system returns the same PendingIntent each
                        // time; results of different commands therefore arrive on one action and
                        // carry nothing that identifies which command they belong to.
                        PendingIntent pi1 = PendingIntent.getBroadcast(v, 0, new Intent(v.sentAction), 0);
                        // The delivered callback is handled by SmsDeliveryReceiver, which toasts
                        // according to the broadcast's result code.
                        PendingIntent pi2 = PendingIntent.getBroadcast(v, 0, new Intent(v.deliveredAction), 0);
                        SmsManager sm = SmsManager.getDefault();
                        // A null service-centre address makes the platform use the default SMSC;
                        // an empty phone number or text makes SmsManager throw
                        // IllegalArgumentException, which the catch turns into the not-sent toast.
                        sm.sendTextMessage(v.phoneNumber, null, "get port 1 dest-addr", pi1, pi2);
                        // Shown as soon as the message is handed to SmsManager, so it means
                        // sending began, not that it succeeded; success or failure comes later
                        // through the registered receivers.
                        Toast.makeText(v, " ارسال پیامک آغاز شد", Toast.LENGTH_SHORT).show();
                        // The timestamp uses the default locale's date-time format, so the logged
                        // text differs between devices with different locale settings.
                        DateFormat sdf = DateFormat.getDateTimeInstance();
                        String cD = sdf.format(new Date());
                        // sentItemsB holds command texts and sentItemsA the matching timestamps;
                        // both are appended in the same step so position i of one pairs with
                        // position i of the other, which the loop below relies on.
                        v.sentItemsB.add("get port 1 dest-addr");
                        v.sentItemsA.add(cD);
                        // Clearing first and re-appending every entry redraws the whole history,
                        // oldest first, rather than adding only the new line.
                        v.sendResultView.setText("");
                        // Example: on the third send the lists hold three entries, the loop runs
                        // for i2 = 0, 1, 2, and the view ends with three blocks, each a timestamp
                        // line, a "type =" line with the command and a row of asterisks.
                        for (int i2 = 0; i2 < v.sentItemsA.size(); i2++) {
                            v.sendResultView.append(v.sentItemsA.get(i2).toString() + "\n" + "type = " + "\t\t" +
                                    v.sentItemsB.get(i2).toString() + "\n" + "*****************************" + "\n");
                            // recordedLogA is overwritten on each pass, so after the loop it holds
                            // only the block for the last index, which is the entry just added;
                            // the lists gain an entry before the loop, so it always runs at least
                            // once.
                            v.recordedLogA = "****FB SMS SEND**** " + "\n" + v.sentItemsA.get(i2).toString() + "\n" + "type = " + "\t\t" +
                                    v.sentItemsB.get(i2).toString() + "\n" + "*****************************" + "\n";
                        }
                        // pendingLog therefore grows by exactly one headed block per send that
                        // gets this far, in send order.
                        v.pendingLog = v.pendingLog + v.recordedLogA;
                        v.savedRecLog = v.pendingLog;
                        // Mode 0 is Context.MODE_PRIVATE, keeping the preferences file readable
                        // only by this app.
                        SharedPreferences sp = v.getSharedPreferences("myKey", 0);
                        SharedPreferences.Editor myEditor = sp.edit();
                        // The whole accumulated log is written under one key each time, replacing
                        // the previous value rather than appending to it.
                        myEditor.putString("value_send_log_feedback", v.savedRecLog);
                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background, so the click handler does not block on storage I/O.
                        myEditor.apply();
                    } catch (Exception e) {
                        // The history entries are appended before the view and preferences steps,
                        // so an exception from those steps leaves the entry in the lists while
                        // this toast says the SMS was not sent.
                        Toast.makeText(v, " پیامک ارسال نشد", Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
            // Index 1 sends "get port do1 dest addr 3", spaced without hyphens; the string is sent
            // and logged verbatim.
            case 1: {
                Feedback v = feedback;
                v.getClass();
                if (PermissionChecker.checkSelfPermission(v, "android.permission.SEND_SMS") != 0) {
                    v.requestSendSmsPermission();
                } else {
                    try {
                        // These fields are shared by every listener built with the same Feedback,
                        // so whichever button is tapped first performs the registration.
                        if (v.sentReceiver == null) v.registerReceiver(
                                v.sentReceiver = new SmsSendErrorReceiver(), new IntentFilter(v.sentAction));
                        if (v.deliveredReceiver == null) v.registerReceiver(
                                v.deliveredReceiver = new SmsDeliveryReceiver(), new IntentFilter(v.deliveredAction));
                        // The intents carry only the screen's action strings, which match the
                        // IntentFilters registered above, so the sent and delivered results reach
                        // that receiver pair.
                        PendingIntent pi1 = PendingIntent.getBroadcast(v, 0, new Intent(v.sentAction), 0);
                        PendingIntent pi2 = PendingIntent.getBroadcast(v, 0, new Intent(v.deliveredAction), 0);
                        SmsManager sm = SmsManager.getDefault();
                        // The call returns once the message is queued; the sent PendingIntent
                        // fires later with the radio's result code.
                        sm.sendTextMessage(v.phoneNumber, null, "get port do1 dest addr 3", pi1, pi2);
                        Toast.makeText(v, " ارسال پیامک آغاز شد", Toast.LENGTH_SHORT).show();
                        DateFormat sdf = DateFormat.getDateTimeInstance();
                        String cD = sdf.format(new Date());
                        // The command is recorded only after sendTextMessage returns without
                        // throwing, so a rejected send leaves the history unchanged.
                        v.sentItemsB.add("get port do1 dest addr 3");
                        v.sentItemsA.add(cD);
                        v.sendResultView.setText("");
                        // Loop length follows sentItemsA; sentItemsB must never be shorter or get
                        // would throw IndexOutOfBoundsException, which the paired adds keep true.
                        for (int i2 = 0; i2 < v.sentItemsA.size(); i2++) {
                            v.sendResultView.append(v.sentItemsA.get(i2).toString() + "\n" + "type = " + "\t\t" +
                                    v.sentItemsB.get(i2).toString() + "\n" + "*****************************" + "\n");
                            v.recordedLogA = "****FB SMS SEND**** " + "\n" + v.sentItemsA.get(i2).toString() + "\n" + "type = " + "\t\t" +
                                    v.sentItemsB.get(i2).toString() + "\n" + "*****************************" + "\n";
                        }
                        // Example: after sends of "get io" then "get cell", pendingLog holds two
                        // headed blocks in that order, each starting with "****FB SMS SEND****".
                        v.pendingLog = v.pendingLog + v.recordedLogA;
                        v.savedRecLog = v.pendingLog;
                        SharedPreferences sp = v.getSharedPreferences("myKey", 0);
                        SharedPreferences.Editor myEditor = sp.edit();
                        myEditor.putString("value_send_log_feedback", v.savedRecLog);
                        myEditor.apply();
                    } catch (Exception e) {
                        Toast.makeText(v, " پیامک ارسال نشد", Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
            // Index 2 sends "get port 2 dest-addr", the port-2 counterpart of index 0 with the
            // same hyphenated form.
            case 2: {
                Feedback v = feedback;
                v.getClass();
                if (PermissionChecker.checkSelfPermission(v, "android.permission.SEND_SMS") != 0) {
                    v.requestSendSmsPermission();
                } else {
                    try {
                        if (v.sentReceiver == null) v.registerReceiver(v.sentReceiver = new SmsSendErrorReceiver(), new IntentFilter(v.sentAction));
                        if (v.deliveredReceiver == null) v.registerReceiver(
                                v.deliveredReceiver = new SmsDeliveryReceiver(), new IntentFilter(v.deliveredAction));
                        PendingIntent pi1 = PendingIntent.getBroadcast(v, 0, new Intent(v.sentAction), 0);
                        PendingIntent pi2 = PendingIntent.getBroadcast(v, 0, new Intent(v.deliveredAction), 0);
                        SmsManager sm = SmsManager.getDefault();
                        // The destination is read from the screen's phoneNumber field at the
                        // moment of the tap, so a change to that field affects the next send.
                        sm.sendTextMessage(v.phoneNumber, null, "get port 2 dest-addr", pi1, pi2);
                        Toast.makeText(v, " ارسال پیامک آغاز شد", Toast.LENGTH_SHORT).show();
                        DateFormat sdf = DateFormat.getDateTimeInstance();
                        String cD = sdf.format(new Date());
                        v.sentItemsB.add("get port 2 dest-addr");
                        v.sentItemsA.add(cD);
                        v.sendResultView.setText("");
                        for (int i2 = 0; i2 < v.sentItemsA.size(); i2++) {
                            v.sendResultView.append(v.sentItemsA.get(i2).toString() + "\n" + "type = " + "\t\t" +
                                    v.sentItemsB.get(i2).toString() + "\n" + "*****************************" + "\n");
                            // The "****FB SMS SEND****" header goes only into the log block; the
                            // view block omits it but is otherwise identical.
                            v.recordedLogA = "****FB SMS SEND**** " + "\n" + v.sentItemsA.get(i2).toString() + "\n" + "type = " + "\t\t" +
                                    v.sentItemsB.get(i2).toString() + "\n" + "*****************************" + "\n";
                        }
                        v.pendingLog = v.pendingLog + v.recordedLogA;
                        v.savedRecLog = v.pendingLog;
                        SharedPreferences sp = v.getSharedPreferences("myKey", 0);
                        SharedPreferences.Editor myEditor = sp.edit();
                        // Same key as every other path, so all ten commands share one persisted
                        // log.
                        myEditor.putString("value_send_log_feedback", v.savedRecLog);
                        myEditor.apply();
                    } catch (Exception e) {
                        Toast.makeText(v, " پیامک ارسال نشد", Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
            // Index 3 sends "get port do2 dest addr 3", the do2 counterpart of index 1.
            case 3: {
                Feedback v = feedback;
                v.getClass();
                // Each tap re-checks the permission, so revoking it in settings between taps sends
                // the user back to the request.
                if (PermissionChecker.checkSelfPermission(v, "android.permission.SEND_SMS") != 0) {
                    v.requestSendSmsPermission();
                } else {
                    try {
                        if (v.sentReceiver == null) v.registerReceiver(
                                v.sentReceiver = new SmsSendErrorReceiver(), new IntentFilter(v.sentAction));
                        if (v.deliveredReceiver == null) v.registerReceiver(
                                v.deliveredReceiver = new SmsDeliveryReceiver(), new IntentFilter(v.deliveredAction));
                        PendingIntent pi1 = PendingIntent.getBroadcast(v, 0, new Intent(v.sentAction), 0);
                        PendingIntent pi2 = PendingIntent.getBroadcast(v, 0, new Intent(v.deliveredAction), 0);
                        SmsManager sm = SmsManager.getDefault();
                        sm.sendTextMessage(v.phoneNumber, null, "get port do2 dest addr 3", pi1, pi2);
                        Toast.makeText(v, " ارسال پیامک آغاز شد", Toast.LENGTH_SHORT).show();
                        DateFormat sdf = DateFormat.getDateTimeInstance();
                        String cD = sdf.format(new Date());
                        v.sentItemsB.add("get port do2 dest addr 3");
                        v.sentItemsA.add(cD);
                        v.sendResultView.setText("");
                        for (int i2 = 0; i2 < v.sentItemsA.size(); i2++) {
                            v.sendResultView.append(v.sentItemsA.get(i2).toString() + "\n" + "type = " + "\t\t" +
                                    v.sentItemsB.get(i2).toString() + "\n" + "*****************************" + "\n");
                            v.recordedLogA = "****FB SMS SEND**** " + "\n" + v.sentItemsA.get(i2).toString() + "\n" + "type = " + "\t\t" +
                                    v.sentItemsB.get(i2).toString() + "\n" + "*****************************" + "\n";
                        }
                        v.pendingLog = v.pendingLog + v.recordedLogA;
                        v.savedRecLog = v.pendingLog;
                        SharedPreferences sp = v.getSharedPreferences("myKey", 0);
                        SharedPreferences.Editor myEditor = sp.edit();
                        myEditor.putString("value_send_log_feedback", v.savedRecLog);
                        myEditor.apply();
                    } catch (Exception e) {
                        Toast.makeText(v, " پیامک ارسال نشد", Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
            // Index 4 sends "get io", a command with no port argument.
            case 4: {
                Feedback v = feedback;
                v.getClass();
                if (PermissionChecker.checkSelfPermission(v, "android.permission.SEND_SMS") != 0) {
                    v.requestSendSmsPermission();
                } else {
                    try {
                        if (v.sentReceiver == null) v.registerReceiver(
                                v.sentReceiver = new SmsSendErrorReceiver(), new IntentFilter(v.sentAction));
                        if (v.deliveredReceiver == null) v.registerReceiver(
                                v.deliveredReceiver = new SmsDeliveryReceiver(), new IntentFilter(v.deliveredAction));
                        PendingIntent pi1 = PendingIntent.getBroadcast(v, 0, new Intent(v.sentAction), 0);
                        PendingIntent pi2 = PendingIntent.getBroadcast(v, 0, new Intent(v.deliveredAction), 0);
                        SmsManager sm = SmsManager.getDefault();
                        sm.sendTextMessage(v.phoneNumber, null, "get io", pi1, pi2);
                        Toast.makeText(v, " ارسال پیامک آغاز شد", Toast.LENGTH_SHORT).show();
                        DateFormat sdf = DateFormat.getDateTimeInstance();
                        String cD = sdf.format(new Date());
                        v.sentItemsB.add("get io");
                        v.sentItemsA.add(cD);
                        v.sendResultView.setText("");
                        for (int i2 = 0; i2 < v.sentItemsA.size(); i2++) {
                            v.sendResultView.append(v.sentItemsA.get(i2).toString() + "\n" + "type = " + "\t\t" +
                                    v.sentItemsB.get(i2).toString() + "\n" + "*****************************" + "\n");
                            v.recordedLogA = "****FB SMS SEND**** " + "\n" + v.sentItemsA.get(i2).toString() + "\n" + "type = " + "\t\t" +
                                    v.sentItemsB.get(i2).toString() + "\n" + "*****************************" + "\n";
                        }
                        v.pendingLog = v.pendingLog + v.recordedLogA;
                        v.savedRecLog = v.pendingLog;
                        SharedPreferences sp = v.getSharedPreferences("myKey", 0);
                        SharedPreferences.Editor myEditor = sp.edit();
                        myEditor.putString("value_send_log_feedback", v.savedRecLog);
                        myEditor.apply();
                    } catch (Exception e) {
                        Toast.makeText(v, " پیامک ارسال نشد", Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
            // Index 5 sends "get cell".
            case 5: {
                Feedback v = feedback;
                v.getClass();
                if (PermissionChecker.checkSelfPermission(v, "android.permission.SEND_SMS") != 0) {
                    v.requestSendSmsPermission();
                } else {
                    try {
                        if (v.sentReceiver == null) v.registerReceiver(
                                v.sentReceiver = new SmsSendErrorReceiver(), new IntentFilter(v.sentAction));
                        if (v.deliveredReceiver == null) v.registerReceiver(
                                v.deliveredReceiver = new SmsDeliveryReceiver(), new IntentFilter(v.deliveredAction));
                        PendingIntent pi1 = PendingIntent.getBroadcast(v, 0, new Intent(v.sentAction), 0);
                        PendingIntent pi2 = PendingIntent.getBroadcast(v, 0, new Intent(v.deliveredAction), 0);
                        SmsManager sm = SmsManager.getDefault();
                        sm.sendTextMessage(v.phoneNumber, null, "get cell", pi1, pi2);
                        Toast.makeText(v, " ارسال پیامک آغاز شد", Toast.LENGTH_SHORT).show();
                        DateFormat sdf = DateFormat.getDateTimeInstance();
                        String cD = sdf.format(new Date());
                        v.sentItemsB.add("get cell");
                        v.sentItemsA.add(cD);
                        v.sendResultView.setText("");
                        for (int i2 = 0; i2 < v.sentItemsA.size(); i2++) {
                            v.sendResultView.append(v.sentItemsA.get(i2).toString() + "\n" + "type = " + "\t\t" +
                                    v.sentItemsB.get(i2).toString() + "\n" + "*****************************" + "\n");
                            v.recordedLogA = "****FB SMS SEND**** " + "\n" + v.sentItemsA.get(i2).toString() + "\n" + "type = " + "\t\t" +
                                    v.sentItemsB.get(i2).toString() + "\n" + "*****************************" + "\n";
                        }
                        v.pendingLog = v.pendingLog + v.recordedLogA;
                        v.savedRecLog = v.pendingLog;
                        SharedPreferences sp = v.getSharedPreferences("myKey", 0);
                        SharedPreferences.Editor myEditor = sp.edit();
                        myEditor.putString("value_send_log_feedback", v.savedRecLog);
                        myEditor.apply();
                    } catch (Exception e) {
                        Toast.makeText(v, " پیامک ارسال نشد", Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
            // Index 6 sends "get sim 1", the last inline case before the helper methods.
            case 6: {
                Feedback v = feedback;
                v.getClass();
                if (PermissionChecker.checkSelfPermission(v, "android.permission.SEND_SMS") != 0) {
                    v.requestSendSmsPermission();
                } else {
                    try {
                        if (v.sentReceiver == null) v.registerReceiver(
                                v.sentReceiver = new SmsSendErrorReceiver(), new IntentFilter(v.sentAction));
                        if (v.deliveredReceiver == null) v.registerReceiver(
                                v.deliveredReceiver = new SmsDeliveryReceiver(), new IntentFilter(v.deliveredAction));
                        PendingIntent pi1 = PendingIntent.getBroadcast(v, 0, new Intent(v.sentAction), 0);
                        PendingIntent pi2 = PendingIntent.getBroadcast(v, 0, new Intent(v.deliveredAction), 0);
                        SmsManager sm = SmsManager.getDefault();
                        sm.sendTextMessage(v.phoneNumber, null, "get sim 1", pi1, pi2);
                        Toast.makeText(v, " ارسال پیامک آغاز شد", Toast.LENGTH_SHORT).show();
                        DateFormat sdf = DateFormat.getDateTimeInstance();
                        String cD = sdf.format(new Date());
                        v.sentItemsB.add("get sim 1");
                        v.sentItemsA.add(cD);
                        v.sendResultView.setText("");
                        for (int i2 = 0; i2 < v.sentItemsA.size(); i2++) {
                            v.sendResultView.append(v.sentItemsA.get(i2).toString() + "\n" + "type = " + "\t\t" +
                                    v.sentItemsB.get(i2).toString() + "\n" + "*****************************" + "\n");
                            v.recordedLogA = "****FB SMS SEND**** " + "\n" + v.sentItemsA.get(i2).toString() + "\n" + "type = " + "\t\t" +
                                    v.sentItemsB.get(i2).toString() + "\n" + "*****************************" + "\n";
                        }
                        v.pendingLog = v.pendingLog + v.recordedLogA;
                        v.savedRecLog = v.pendingLog;
                        // getSharedPreferences returns the same shared instance for a given name
                        // within the process, so each send edits the one file.
                        SharedPreferences sp = v.getSharedPreferences("myKey", 0);
                        SharedPreferences.Editor myEditor = sp.edit();
                        myEditor.putString("value_send_log_feedback", v.savedRecLog);
                        myEditor.apply();
                    } catch (Exception e) {
                        Toast.makeText(v, " پیامک ارسال نشد", Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
            // Indices 7 and 8 and the default run the same steps in private methods instead of
            // inline.
            case 7: {
                sendGetPort1();
                return;
            }
            case 8: {
                sendGetPort1TcpPort();
                return;
            }
            // Default catches every index not listed above, so an out-of-range index still sends a
            // command rather than doing nothing.
            default: {
                sendGetPort1MaxConn();
                return;
            }
        }
    }

    /**
     * Sends "get port 1" with the screen's receiver pair. Permission handling, shared PendingIntents
     * and logging behave exactly as in the switch cases.
     */
    private final void sendGetPort1() {
        Feedback v = feedback;
        v.getClass();
        if (PermissionChecker.checkSelfPermission(v, "android.permission.SEND_SMS") != 0) {
            v.requestSendSmsPermission();
        } else {
            try {
                if (v.sentReceiver == null) v.registerReceiver(
                        v.sentReceiver = new SmsSendErrorReceiver(), new IntentFilter(v.sentAction));
                if (v.deliveredReceiver == null) v.registerReceiver(
                        v.deliveredReceiver = new SmsDeliveryReceiver(), new IntentFilter(v.deliveredAction));
                PendingIntent pi1 = PendingIntent.getBroadcast(v, 0, new Intent(v.sentAction), 0);
                PendingIntent pi2 = PendingIntent.getBroadcast(v, 0, new Intent(v.deliveredAction), 0);
                SmsManager sm = SmsManager.getDefault();
                // Sends plain "get port 1" with no field name, unlike index 0, which adds
                // "dest-addr".
                sm.sendTextMessage(v.phoneNumber, null, "get port 1", pi1, pi2);
                Toast.makeText(v, " ارسال پیامک آغاز شد", Toast.LENGTH_SHORT).show();
                DateFormat sdf = DateFormat.getDateTimeInstance();
                String cD = sdf.format(new Date());
                v.sentItemsB.add("get port 1");
                v.sentItemsA.add(cD);
                v.sendResultView.setText("");
                for (int i2 = 0; i2 < v.sentItemsA.size(); i2++) {
                    v.sendResultView.append(v.sentItemsA.get(i2).toString() + "\n" + "type = " + "\t\t" +
                            v.sentItemsB.get(i2).toString() + "\n" + "*****************************" + "\n");
                    v.recordedLogA = "****FB SMS SEND**** " + "\n" + v.sentItemsA.get(i2).toString() + "\n" + "type = " + "\t\t" +
                            v.sentItemsB.get(i2).toString() + "\n" + "*****************************" + "\n";
                }
                v.pendingLog = v.pendingLog + v.recordedLogA;
                v.savedRecLog = v.pendingLog;
                SharedPreferences sp = v.getSharedPreferences("myKey", 0);
                SharedPreferences.Editor myEditor = sp.edit();
                myEditor.putString("value_send_log_feedback", v.savedRecLog);
                myEditor.apply();
            } catch (Exception e) {
                Toast.makeText(v, " پیامک ارسال نشد", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends "get port 1 tcp-port" for index 8; apart from that literal, in both the SMS and the
     * history, the steps match sendGetPort1.
     */
    private final void sendGetPort1TcpPort() {
        Feedback v = feedback;
        v.getClass();
        if (PermissionChecker.checkSelfPermission(v, "android.permission.SEND_SMS") != 0) {
            v.requestSendSmsPermission();
        } else {
            try {
                if (v.sentReceiver == null) v.registerReceiver(
                        v.sentReceiver = new SmsSendErrorReceiver(), new IntentFilter(v.sentAction));
                if (v.deliveredReceiver == null) v.registerReceiver(
                        v.deliveredReceiver = new SmsDeliveryReceiver(), new IntentFilter(v.deliveredAction));
                PendingIntent pi1 = PendingIntent.getBroadcast(v, 0, new Intent(v.sentAction), 0);
                PendingIntent pi2 = PendingIntent.getBroadcast(v, 0, new Intent(v.deliveredAction), 0);
                SmsManager sm = SmsManager.getDefault();
                sm.sendTextMessage(v.phoneNumber, null, "get port 1 tcp-port", pi1, pi2);
                Toast.makeText(v, " ارسال پیامک آغاز شد", Toast.LENGTH_SHORT).show();
                DateFormat sdf = DateFormat.getDateTimeInstance();
                String cD = sdf.format(new Date());
                v.sentItemsB.add("get port 1 tcp-port");
                v.sentItemsA.add(cD);
                v.sendResultView.setText("");
                for (int i2 = 0; i2 < v.sentItemsA.size(); i2++) {
                    v.sendResultView.append(v.sentItemsA.get(i2).toString() + "\n" + "type = " + "\t\t" +
                            v.sentItemsB.get(i2).toString() + "\n" + "*****************************" + "\n");
                    v.recordedLogA = "****FB SMS SEND**** " + "\n" + v.sentItemsA.get(i2).toString() + "\n" + "type = " + "\t\t" +
                            v.sentItemsB.get(i2).toString() + "\n" + "*****************************" + "\n";
                }
                v.pendingLog = v.pendingLog + v.recordedLogA;
                v.savedRecLog = v.pendingLog;
                SharedPreferences sp = v.getSharedPreferences("myKey", 0);
                SharedPreferences.Editor myEditor = sp.edit();
                myEditor.putString("value_send_log_feedback", v.savedRecLog);
                myEditor.apply();
            } catch (Exception e) {
                Toast.makeText(v, " پیامک ارسال نشد", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reached for every index the switch does not list, sending "get port 1 max-conn" with the
     * same steps as sendGetPort1.
     */
    private final void sendGetPort1MaxConn() {
        Feedback v = feedback;
        v.getClass();
        if (PermissionChecker.checkSelfPermission(v, "android.permission.SEND_SMS") != 0) {
            v.requestSendSmsPermission();
        } else {
            try {
                if (v.sentReceiver == null) v.registerReceiver(
                        v.sentReceiver = new SmsSendErrorReceiver(), new IntentFilter(v.sentAction));
                if (v.deliveredReceiver == null) v.registerReceiver(
                        v.deliveredReceiver = new SmsDeliveryReceiver(), new IntentFilter(v.deliveredAction));
                PendingIntent pi1 = PendingIntent.getBroadcast(v, 0, new Intent(v.sentAction), 0);
                PendingIntent pi2 = PendingIntent.getBroadcast(v, 0, new Intent(v.deliveredAction), 0);
                SmsManager sm = SmsManager.getDefault();
                sm.sendTextMessage(v.phoneNumber, null, "get port 1 max-conn", pi1, pi2);
                Toast.makeText(v, " ارسال پیامک آغاز شد", Toast.LENGTH_SHORT).show();
                DateFormat sdf = DateFormat.getDateTimeInstance();
                String cD = sdf.format(new Date());
                v.sentItemsB.add("get port 1 max-conn");
                v.sentItemsA.add(cD);
                v.sendResultView.setText("");
                for (int i2 = 0; i2 < v.sentItemsA.size(); i2++) {
                    v.sendResultView.append(v.sentItemsA.get(i2).toString() + "\n" + "type = " + "\t\t" +
                            v.sentItemsB.get(i2).toString() + "\n" + "*****************************" + "\n");
                    v.recordedLogA = "****FB SMS SEND**** " + "\n" + v.sentItemsA.get(i2).toString() + "\n" + "type = " + "\t\t" +
                            v.sentItemsB.get(i2).toString() + "\n" + "*****************************" + "\n";
                }
                v.pendingLog = v.pendingLog + v.recordedLogA;
                v.savedRecLog = v.pendingLog;
                SharedPreferences sp = v.getSharedPreferences("myKey", 0);
                SharedPreferences.Editor myEditor = sp.edit();
                myEditor.putString("value_send_log_feedback", v.savedRecLog);
                myEditor.apply();
            } catch (Exception e) {
                // A failure here leaves the preferences holding whatever the last send that
                // reached the write stored.
                Toast.makeText(v, " پیامک ارسال نشد", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Chosen at construction and never changed; onClick switches on it on every tap.
     */
    public final int index;
    /**
     * The screen whose permission state, receivers, phone number, lists, result view and log
     * fields every send reads and updates.
     */
    public final Feedback feedback;
    /**
     * No range check on index; values outside 0 to 8 are accepted and send the default command.
     */
    public FeedbackSmsListener(Feedback feedback, int index) {
        this.index = index;
        this.feedback = feedback;
    }
}
