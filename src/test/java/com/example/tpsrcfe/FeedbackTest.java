package com.example.tpsrcfe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.telephony.SmsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Feedback screen's 21 query buttons (FeedbackSmsListener and SmsSendClickListener2). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * The leading space is part of the expected toast.
     */
    private static final String STARTED = " ارسال پیامک آغاز شد";

    @Test
    public void eachQueryButtonSendsItsCommandAndLogsIt() {
        // Button id and exact SMS body. Bodies are not uniform: dest-addr 1 uses "get port N
        // dest-addr" while 2-4 use "get port doN dest addr M", and both DO buttons send "get io".
        Object[][] buttons = {
                {R.id.btn_get_info, "get info"},
                {R.id.btn_get_cell, "get cell"},
                {R.id.btn_Apn_sim_1, "get sim 1"},
                {R.id.btn_Apn_sim_2, "get sim 2"},
                {R.id.btn_get_port_1, "get port 1"},
                {R.id.btn_get_port_2, "get port 2"},
                {R.id.btn_get_port_1_tcp_port, "get port 1 tcp-port"},
                {R.id.btn_get_port_2_tcp_port, "get port 2 tcp-port"},
                {R.id.btn_get_port_1_max_conn, "get port 1 max-conn"},
                {R.id.btn_get_port_2_max_conn, "get port 2 max-conn"},
                {R.id.btn_get_port_do1_dest_addr_1, "get port 1 dest-addr"},
                {R.id.btn_get_port_do1_dest_addr_2, "get port do1 dest addr 2"},
                {R.id.btn_get_port_do1_dest_addr_3, "get port do1 dest addr 3"},
                {R.id.btn_get_port_do1_dest_addr_4, "get port do1 dest addr 4"},
                {R.id.btn_get_port_do2_dest_addr_1, "get port 2 dest-addr"},
                {R.id.btn_get_port_do2_dest_addr_2, "get port do2 dest addr 2"},
                {R.id.btn_get_port_do2_dest_addr_3, "get port do2 dest addr 3"},
                {R.id.btn_get_port_do2_dest_addr_4, "get port do2 dest addr 4"},
                {R.id.btn_get_do_1, "get io"},
                {R.id.btn_get_do_2, "get io"},
                {R.id.btn_test_feedback, "test"},
        };
        Screens.grantSend();
        Feedback screen = Screens.open(Feedback.class);
        for (Object[] button : buttons) {
            // Cleared so each iteration checks only the toast from its own click.
            ShadowToast.reset();
            Screens.click(screen, (Integer) button[0]);
            String command = (String) button[1];
            assertEquals(command, Screens.lastSms().getText());
            assertEquals(Screens.NUMBER, Screens.lastSms().getDestinationAddress());
            assertEquals(command, STARTED, Screens.toast());
            String view = Screens.text(screen, R.id.tv_rst_send);
            // Each entry is appended at the end and closes with the type line and the asterisk
            // separator.
            assertTrue(command, view.endsWith("type = \t\t" + command + "\n*****************************\n"));
        }
        // No reset between clicks, so the view holds all 21 entries.
        assertEquals(21, count(Screens.text(screen, R.id.tv_rst_send), "type = "));
        String saved = Screens.prefs().getString("value_send_log_feedback", "");
        assertTrue(saved, saved.startsWith("****FB SMS SEND**** \n"));
        // One header per send: 21 headers for 21 clicks.
        assertEquals(21, count(saved, "****FB SMS SEND****"));
        // Entries are saved in click order, so the last button, "test", ends the saved log.
        assertTrue(saved, saved.endsWith("type = \t\ttest\n*****************************\n"));
    }

    @Test
    public void sendLogResetClearsTheViewButTheSavedLogKeepsGrowing() {
        Screens.grantSend();
        Feedback screen = Screens.open(Feedback.class);
        Screens.click(screen, R.id.btn_get_cell);
        // Reset empties only the view; the saved log keeps the earlier "get cell".
        Screens.click(screen, R.id.bt_rst_Log_send);
        assertEquals("", Screens.text(screen, R.id.tv_rst_send));
        Screens.click(screen, R.id.btn_get_info);
        String view = Screens.text(screen, R.id.tv_rst_send);
        assertTrue(view, view.contains("get info") && !view.contains("get cell"));
        String saved = Screens.prefs().getString("value_send_log_feedback", "");
        assertTrue(saved, saved.indexOf("get cell") < saved.indexOf("get info") && saved.startsWith("****"));
    }

    @Test
    public void withoutSendPermissionBothListenerKindsAskForItAndTheGrantIsToasted() {
        Feedback screen = Screens.open(Feedback.class);
        // Cleared so that lastSms is null here and the assertNull below means nothing was sent.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        // One button from each listener kind, so both are checked for asking permission.
        for (int id : new int[] {R.id.btn_get_cell, R.id.btn_get_info}) {
            Screens.click(screen, id);
            assertArrayEquals(new String[] {Manifest.permission.SEND_SMS}, Screens.requested(screen));
            assertNull(Screens.lastSms());
        }
        // Nothing is saved while the permission is missing.
        assertNull(Screens.prefs().getString("value_send_log_feedback", null));
        screen.onRequestPermissionsResult(100, new String[] {Manifest.permission.SEND_SMS},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals("مجوز خواسته شده اعطا شد \n لطفا بار دیگر دستور را ارسال نمایید.", Screens.toast());
        // An empty grant array gives a different toast than a grant.
        screen.onRequestPermissionsResult(100, new String[] {Manifest.permission.SEND_SMS}, new int[0]);
        assertEquals("در حال بررسی مجوز", Screens.toast());
    }

    @Test
    public void aFailedSendToastsAndIsNotLogged() {
        Screens.grantSend();
        // Opened with "" as the second argument, which makes the send fail, as the toast check
        // shows.
        Feedback screen = Screens.open(Feedback.class, "");
        for (int id : new int[] {R.id.btn_get_cell, R.id.btn_get_info}) {
            ShadowToast.reset();
            Screens.click(screen, id);
            assertEquals(" پیامک ارسال نشد", Screens.toast());
        }
        assertEquals("", Screens.text(screen, R.id.tv_rst_send));
        // A failed send adds no view entry and does not create the saved key.
        assertFalse(Screens.prefs().contains("value_send_log_feedback"));
    }

    private static int count(String text, String part) {
        // Quoted because the parts contain '*'; limit -1 keeps trailing empty strings so a part at
        // the very end counts. Splitting "a*b*" on "*" gives 3 pieces, so 2 matches.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }
}
