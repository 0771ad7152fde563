package com.example.tpsrcfe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SendSms shows the SIM state and sends the two unlogged test texts. */
@RunWith(RobolectricTestRunner.class)
public class SendSmsTest {
    private static final String STARTED = " ارسال پیامک آغاز شد";

    @Before
    public void forgetEarlierSms() {
        // Clears the last sent text, so a null from lastSms() means this test sent nothing.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
    }

    @Test
    public void bothButtonsSendTheirTestTextsWithoutLogging() {
        Screens.grantSend();
        SendSms screen = Screens.open(SendSms.class);
        // With the SIM state left unchanged, opening toasts that the SIM is available.
        assertTrue(Screens.toasted("سیم کارت در دسترس است"));

        Screens.click(screen, R.id.btn_send_sms_sendSmsActivity);
        assertEquals(" تست ارسال پیامک", Screens.lastSms().getText());
        assertEquals(Screens.NUMBER, Screens.lastSms().getDestinationAddress());
        // A null service centre lets SmsManager use the default one.
        assertNull(Screens.lastSms().getScAddress());
        assertEquals(STARTED, Screens.toast());

        Screens.click(screen, R.id.btn_send_sms_sendSmsActivity_apn_samantel);
        assertEquals(" تست ارسال پیامک apn", Screens.lastSms().getText());
        assertEquals(Screens.NUMBER, Screens.lastSms().getDestinationAddress());
        assertNull(Screens.lastSms().getScAddress());
        assertEquals(STARTED, Screens.toast());
        // Neither test text writes any log preference.
        assertTrue(Screens.prefs().getAll().toString(), Screens.prefs().getAll().isEmpty());
    }

    @Test
    public void absentSimIsToasted() {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Set before opening, because the screen reports the SIM state when it opens.
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        Screens.open(SendSms.class);
        assertEquals("Sim absent", Screens.toast());
    }

    @Test
    public void withoutPermissionEachButtonAsksAndTheResultIsToasted() {
        String[] sendSms = {Manifest.permission.SEND_SMS};
        for (int button : new int[] {R.id.btn_send_sms_sendSmsActivity, R.id.btn_send_sms_sendSmsActivity_apn_samantel}) {
            // A fresh screen per button, so requested() reflects only that button's request.
            SendSms screen = Screens.open(SendSms.class);
            Screens.click(screen, button);
            assertArrayEquals(sendSms, Screens.requested(screen));
            assertNull(Screens.lastSms());
            // Results are passed in directly, and both the denied and the granted toast are
            // checked on the same screen.
            screen.onRequestPermissionsResult(100, sendSms, new int[] {PackageManager.PERMISSION_DENIED});
            assertEquals(" مجوز رد شد", Screens.toast());
            screen.onRequestPermissionsResult(100, sendSms, new int[] {PackageManager.PERMISSION_GRANTED});
            assertEquals(" دسترسی اعطا شد \n لطفا بار دیگر دستور را ارسال نمایید.", Screens.toast());
        }
    }

    @Test
    public void numberNotSetYetGivesNotSent() {
        Screens.grantSend();
        // With an empty number, both buttons toast that the SMS was not sent.
        SendSms screen = Screens.open(SendSms.class, "");
        Screens.click(screen, R.id.btn_send_sms_sendSmsActivity);
        assertEquals(" پیامک ارسال نشد", Screens.toast());
        Screens.click(screen, R.id.btn_send_sms_sendSmsActivity_apn_samantel);
        assertEquals(" پیامک ارسال نشد", Screens.toast());
    }
}
