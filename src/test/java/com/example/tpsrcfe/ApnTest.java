package com.example.tpsrcfe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.SmsManager;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The APN screen sends the four "set sim" forms and hints at empty slot/APN. */
@RunWith(RobolectricTestRunner.class)
public class ApnTest {
    @Before
    public void forgetEarlierSms() {
        // Clears the shadow's last sent message so a null lastSms() means this test sent nothing.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
    }

    private static final String STARTED = " ارسال پیامک آغاز شد";
    private static final String NOT_SENT = " پیامک ارسال نشد";

    /**
     * Sets all five fields, empty strings included, then presses the send button.
     */
    private static void fill(apn screen, String slot, String apnName, String ip, String user, String pass) {
        ((EditText) screen.findViewById(R.id.et_number_sim_apn_activity)).setText(slot);
        ((EditText) screen.findViewById(R.id.ed_apn_apnActivity)).setText(apnName);
        ((EditText) screen.findViewById(R.id.et_ip_apn_activity)).setText(ip);
        ((EditText) screen.findViewById(R.id.ed_apnUsername_apnActivity)).setText(user);
        ((EditText) screen.findViewById(R.id.ed_apnPassword_apnActivity)).setText(pass);
        Screens.click(screen, R.id.btn_setApn_apnActivity);
    }

    @Test
    public void fourFieldCombinationsSendTheirSetSimForms() {
        Screens.grantSend();
        apn screen = Screens.open(apn.class);
        // Columns are slot, APN, IP, user, password and expected text. An empty IP is sent as '',
        // and the user and password are appended quoted only when both are given.
        String[][] cases = {
                {"1", "mcinet", "", "", "", "set sim 1 '' mcinet"},
                {"2", "mcinet", "10.0.0.1", "", "", "set sim 2 10.0.0.1 mcinet"},
                {"1", "mcinet", "10.0.0.1", "u", "p", "set sim 1 10.0.0.1 mcinet 'u' 'p'"},
                {"2", "mcinet", "", "u", "p", "set sim 2 '' mcinet 'u' 'p'"},
        };
        for (String[] c : cases) {
            fill(screen, c[0], c[1], c[2], c[3], c[4]);
            assertEquals(c[5], Screens.lastSms().getText());
            assertEquals(Screens.NUMBER, Screens.lastSms().getDestinationAddress());
            assertEquals(STARTED, Screens.toast());
        }
        String log = Screens.text(screen, R.id.tv_rst_send);
        assertTrue(log, log.contains("apn User = \t\tu") && log.contains("pin = \t\t10.0.0.1"));
        // Splitting on a marker that never ends the string gives one more piece than occurrences:
        // four entries give five pieces.
        assertEquals(4, log.split("sim number = ").length - 1);
        String saved = Screens.prefs().getString("value_apn_send", "");
        // The preferences start empty, so the saved log begins with this screen's first entry
        // marker.
        assertTrue(saved, saved.startsWith("****APN SMS SEND****"));
        assertEquals(4, saved.split("APN SMS SEND").length - 1);
    }

    @Test
    public void emptySlotOrApnGivesHintsAndSendsNothing() {
        Screens.grantSend();
        apn screen = Screens.open(apn.class);
        fill(screen, "", "mcinet", "", "", "");
        // The failure toast is shown, but the slot hint comes after it and is the latest toast.
        assertTrue(Screens.toasted(NOT_SENT));
        assertEquals("Number of slot Sim is empty!!!", Screens.toast());
        fill(screen, "1", "", "", "", "");
        assertEquals("APN is empty!!!", Screens.toast());
        fill(screen, "", "", "", "", "");
        assertEquals(" APN and Number of slot Sim is empty!!!", Screens.toast());
        assertNull(Screens.lastSms());
        // Rejected input writes nothing to the saved send log.
        assertNull(Screens.prefs().getString("value_apn_send", null));
    }

    @Test
    public void userWithoutPasswordSendsNothing() {
        Screens.grantSend();
        apn screen = Screens.open(apn.class);
        // A user without a password is refused with nothing sent or logged.
        fill(screen, "1", "mcinet", "", "u", "");
        assertNull(Screens.lastSms());
        assertEquals("", Screens.text(screen, R.id.tv_rst_send));
    }
}
