package com.example.tpsrcfe;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.sms.SmsDeliveryAckReceiver;
import app.sms.SmsDeliveryConfirmReceiver;
import app.sms.SmsDeliveryEventReceiver;
import app.sms.SmsDeliveryFeedbackReceiver;
import app.sms.SmsDeliveryMessageReceiver;
import app.sms.SmsDeliveryNoticeReceiver;
import app.sms.SmsDeliveryOutcomeReceiver;
import app.sms.SmsDeliveryReceiver;
import app.sms.SmsDeliveryReportReceiver;
import app.sms.SmsDeliveryResultReceiver;
import app.sms.SmsDeliveryStatusReceiver;
import app.sms.SmsSendErrorReceiver;

/** The sent and delivered result receivers toast the text for each result code. */
@RunWith(RobolectricTestRunner.class)
public class ResultReceiversTest {
    @Test
    public void sentReceiverToastsEachResultCode() {
        // -1 is Activity.RESULT_OK. Codes 1 to 4 each have their own text, and code 5 toasts an
        // empty string.
        Object[][] codes = {
                {-1, "\u067e\u06cc\u0627\u0645\u06a9 \u0627\u0631\u0633\u0627\u0644 \u0634\u062f"},
                {1, "\u06cc\u06a9 \u062e\u0637\u0627\u06cc \u0639\u0645\u0648\u0645\u06cc \u0631\u062e \u062f\u0627\u062f"},
                {2, "\u0633\u06cc\u0645 \u06a9\u0627\u0631\u062a \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0646\u06cc\u0633\u062a"},
                {3, " \u067e\u0631\u0648\u062a\u06a9\u0644 PDU \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0646\u06cc\u0633\u062a"},
                {4, "\u0627\u067e\u0631\u0627\u062a\u0648\u0631 \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0646\u06cc\u0633\u062a"},
                {5, ""},
        };
        for (Object[] code : codes) {
            assertEquals("code " + code[0], code[1], toastFor(new SmsSendErrorReceiver(), "SMS_SENT", (Integer) code[0]));
        }
    }

    @Test
    public void everyDeliveryReceiverToastsEachResultCode() {
        BroadcastReceiver[] receivers = {
                new SmsDeliveryReceiver(), new SmsDeliveryAckReceiver(), new SmsDeliveryConfirmReceiver(),
                new SmsDeliveryEventReceiver(), new SmsDeliveryFeedbackReceiver(), new SmsDeliveryMessageReceiver(),
                new SmsDeliveryNoticeReceiver(), new SmsDeliveryOutcomeReceiver(), new SmsDeliveryReportReceiver(),
                new SmsDeliveryResultReceiver(), new SmsDeliveryStatusReceiver(),
        };
        for (BroadcastReceiver receiver : receivers) {
            String name = receiver.getClass().getSimpleName();
            // -1 means delivered and 0 not delivered. Any other code toasts an empty string.
            assertEquals(name, "پیامک تحویل داده شد", toastFor(receiver, "SMS_DELIVERED", -1));
            assertEquals(name, "پیامک تحویل داده نشد", toastFor(receiver, "SMS_DELIVERED", 0));
            assertEquals(name, "", toastFor(receiver, "SMS_DELIVERED", 2));
        }
    }

    /** Fails on the code as it was: every send registered a new receiver pair that nothing released. */
    @Test
    public void eachScreenKeepsOneReceiverPairForAllItsSendsUntilItIsDestroyed() throws Exception {
        Screens.grantSend();
        Class<?>[] screens = {apn.class, RemoveApn.class, SetPort.class, Comport.class, ConnectionPort.class,
                TCP_Port.class, MaxConnection.class, Destination_Ip_Port.class, services.class, Feedback.class,
                SendSms.class};
        for (Class<?> type : screens) {
            String name = type.getSimpleName();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
            // Built by hand rather than with Screens.open, so the controller is kept and destroy()
            // can be called.
            intent.putExtra("number_seted_main", Screens.NUMBER);
            ActivityController<? extends Activity> screen =
                    Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup();
            for (View button : Screens.sendButtons(screen.get())) {
                // Each button is clicked twice, so repeated sends would show up as extra
                // registrations.
                button.performClick();
                button.performClick();
            }
            ShadowLooper.idleMainLooper();
            // All the sends together keep exactly one receiver per action.
            assertEquals(name, 1, receivers("SMS_SENT"));
            assertEquals(name, 1, receivers("SMS_DELIVERED"));
            int toasts = ShadowToast.shownToastCount();
            // Firing the last sent PendingIntent must add exactly one toast, so exactly one
            // receiver handles it.
            Screens.lastSms().getSentIntent().send();
            ShadowLooper.idleMainLooper();
            assertEquals(name, toasts + 1, ShadowToast.shownToastCount());
            screen.destroy();
            // Destroying the screen releases both receivers.
            assertEquals(name, 0, receivers("SMS_SENT") + receivers("SMS_DELIVERED"));
        }
    }

    private static int receivers(String action) {
        // Counts the receivers registered with the application for this action.
        return Screens.app().getReceiversForIntent(new Intent(action)).size();
    }

    /** Delivers the action to the receiver alone as an ordered broadcast carrying the result code. */
    private static String toastFor(BroadcastReceiver receiver, String action, int code) {
        Context context = RuntimeEnvironment.getApplication();
        // The receiver is registered only around this one broadcast, so later receivers in the
        // loop don't also get it.
        context.registerReceiver(receiver, new IntentFilter(action));
        // The reset makes the latest toast this receiver's own.
        ShadowToast.reset();
        // The initial code passed here is what getResultCode() returns inside the receiver.
        context.sendOrderedBroadcast(new Intent(action), null, null, null, code, null, null);
        ShadowLooper.idleMainLooper();
        context.unregisterReceiver(receiver);
        return ShadowToast.getTextOfLatestToast();
    }
}
