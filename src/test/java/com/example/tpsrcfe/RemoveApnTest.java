package com.example.tpsrcfe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoveApnTest {
    @Test
    public void bothSimButtonsSendAndShareOneSendLog() {
        Screens.grantSend();
        RemoveApn screen = Screens.open(RemoveApn.class);
        Screens.click(screen, R.id.btn_remove_apn_sim1);
        assertEquals("set sim 1 '' '' '' ''", Screens.lastSms().getText());
        assertEquals(Screens.NUMBER, Screens.lastSms().getDestinationAddress());
        Screens.click(screen, R.id.btn_remove_apn_sim2);
        assertEquals("set sim 2 '' '' '' ''", Screens.lastSms().getText());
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
}
