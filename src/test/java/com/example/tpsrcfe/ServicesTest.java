package com.example.tpsrcfe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The services screen sends "reboot" and "upgrade" into one send log. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    @Test
    public void rebootAndUpgradeSendAndShareOneSendLog() {
        // Send permission is granted first; without it a screen asks for permission and sends
        // nothing.
        Screens.grantSend();
        services screen = Screens.open(services.class);
        Screens.click(screen, R.id.btn_reboot_services);
        assertEquals("reboot", Screens.lastSms().getText());
        assertEquals(Screens.NUMBER, Screens.lastSms().getDestinationAddress());
        assertEquals(" ارسال پیامک آغاز شد", Screens.toast());
        // The saved log already holds the reboot entry after the first send, before upgrade is
        // clicked.
        assertTrue(Screens.prefs().getString("value_send_log_svs", "").contains("type = \t\treboot"));
        Screens.click(screen, R.id.btn_upgrade_services);
        assertEquals("upgrade", Screens.lastSms().getText());
        assertEquals(" ارسال پیامک آغاز شد", Screens.toast());
        String log = Screens.text(screen, R.id.tv_rst_send);
        assertTrue(log, log.contains("type = \t\treboot") && log.contains("type = \t\tupgrade"));
        String saved = Screens.prefs().getString("value_send_log_svs", "");
        assertTrue(saved, saved.startsWith("****") && saved.contains("type = \t\tupgrade"));
        // Splitting on the marker gives one piece more than its count when text follows the last
        // marker, so 2 means one entry per send.
        assertEquals(2, saved.split("SMS SEND").length - 1);
    }
}
