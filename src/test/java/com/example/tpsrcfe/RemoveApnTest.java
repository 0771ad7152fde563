package com.example.tpsrcfe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.SmsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Remove APN sends, shares one send log, reports a send that fails; receiving. */
@RunWith(RobolectricTestRunner.class)
public class RemoveApnTest {
    @Before
    public void forgetEarlierSms() {
        // Clears the last sent text, so a null from lastSms() means this test sent nothing.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
    }

    @Test
    public void bothSimButtonsSendAndShareOneSendLog() {
        Screens.grantSend();
        RemoveApn screen = Screens.open(RemoveApn.class);
        Screens.click(screen, R.id.btn_remove_apn_sim1);
        // Removing the APN of SIM 1 sends four empty quoted fields.
        assertEquals("set sim 1 '' '' '' ''", Screens.lastSms().getText());
        assertEquals(Screens.NUMBER, Screens.lastSms().getDestinationAddress());
        Screens.click(screen, R.id.btn_remove_apn_sim2);
        assertEquals("set sim 2 '' '' '' ''", Screens.lastSms().getText());
        // Both SIM buttons append to the one shown send log.
        String log = Screens.text(screen, R.id.tv_rst_send);
        assertTrue(log, log.contains("remove apn sim 1") && log.contains("remove apn sim 2"));
        String saved = Screens.prefs().getString("value_send_log_remove_apn", "");
        assertTrue(saved, saved.startsWith("****") && saved.contains("remove apn sim 1") && saved.contains("remove apn sim 2"));
    }

    @Test
    public void receivedSmsIsShownAndSaved() {
        RemoveApn screen = Screens.open(RemoveApn.class);
        Screens.receive("+989123456789", "hello ", "world");
        assertEquals("+989123456789", Screens.text(screen, R.id.sender));
        assertEquals("hello world", Screens.text(screen, R.id.content));
        assertTrue(Screens.prefs().getString("value_rec_log_remove_apn", "").contains("hello world"));
    }

    @Test
    public void emptyNumberIsReportedNotSent() {
        Screens.grantSend();
        // Opened with the empty number MainActivity holds before one is set.
        RemoveApn screen = Screens.open(RemoveApn.class, "");
        assertEquals("number is empty", Screens.text(screen, R.id.tv_top_showNumber));
        for (int button : new int[] {R.id.btn_remove_apn_sim1, R.id.btn_remove_apn_sim2}) {
            Screens.click(screen, button);
            assertEquals(" پیامک ارسال نشد", Screens.toast());
        }
        // Nothing is sent, nothing is shown, and the send log key is never written.
        assertNull(Screens.lastSms());
        assertEquals("", Screens.text(screen, R.id.tv_rst_send));
        assertNull(Screens.prefs().getString("value_send_log_remove_apn", null));
    }
}
