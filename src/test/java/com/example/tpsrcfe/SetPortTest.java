package com.example.tpsrcfe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.SmsManager;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** SetPort sends "set port N disable|enable", hints at empty choices, resets its send log. */
@RunWith(RobolectricTestRunner.class)
public class SetPortTest {
    @Before
    public void forgetEarlierSms() {
        // The no-send test expects lastSms() to be null, so any message recorded earlier is
        // cleared before each test.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
    }

    /**
     * Each row is a port radio, an action radio and the expected text; rs232 maps to port 1 and
     * rs485 to port 2.
     */
    private static final Object[][] PAIRS = {
            {R.id.rb_rs232_setPort, R.id.rb_Disable_setPort, "set port 1 disable"},
            {R.id.rb_rs485_setPort, R.id.rb_Disable_setPort, "set port 2 disable"},
            {R.id.rb_rs232_setPort, R.id.rb_Enable_setPort, "set port 1 enable"},
            {R.id.rb_rs485_setPort, R.id.rb_Enable_setPort, "set port 2 enable"},
    };

    /**
     * Checks the given radios and clicks send; with no ids it only clicks, so earlier choices on
     * the same screen stay checked.
     */
    private static void send(SetPort screen, Integer... radios) {
        for (int id : radios) {
            ((RadioButton) screen.findViewById(id)).setChecked(true);
        }
        Screens.click(screen, R.id.btn_setportActivity);
    }

    @Test
    public void eachPortAndActionSendsItsCommand() {
        Screens.grantSend();
        SetPort screen = Screens.open(SetPort.class);
        for (Object[] pair : PAIRS) {
            // Toasts are reset per row so the toast checked comes from this send.
            ShadowToast.reset();
            send(screen, (Integer) pair[0], (Integer) pair[1]);
            assertEquals(pair[2], Screens.lastSms().getText());
            assertEquals(" ارسال پیامک آغاز شد", Screens.toast());
            assertEquals(Screens.NUMBER, Screens.lastSms().getDestinationAddress());
        }
        String log = Screens.text(screen, R.id.tv_rst_send);
        assertTrue(log, log.contains("type = \t\trs485\naction = \t\tenable"));
        // The view log keeps every send, so four rows give four action entries.
        assertEquals(4, log.split("action = ").length - 1);
        String saved = Screens.prefs().getString("value_send_log_set_port", "");
        assertTrue(saved, saved.startsWith("****SP SMS SEND****"));
        assertEquals(4, saved.split("SP SMS SEND").length - 1);
    }

    @Test
    public void emptyChoicesSayWhichIsMissing() {
        Screens.grantSend();
        SetPort screen = Screens.open(SetPort.class);
        send(screen);
        // A failed send shows the generic failure toast first; the reason toast comes after and is
        // the one toast() reads.
        assertTrue(Screens.toasted(" پیامک ارسال نشد"));
        assertEquals("Port and Action is empty!!!", Screens.toast());
        send(screen, R.id.rb_Enable_setPort);
        assertEquals("Port is empty!!!", Screens.toast());
        // A fresh screen, because the Enable choice from the previous call would otherwise
        // complete the pair and send.
        send(Screens.open(SetPort.class), R.id.rb_rs485_setPort);
        assertEquals("Action is empty!!!", Screens.toast());
        assertNull(Screens.lastSms());
    }

    @Test
    public void sendLogResetClearsViewAndLists() {
        Screens.grantSend();
        SetPort screen = Screens.open(SetPort.class);
        send(screen, R.id.rb_rs232_setPort, R.id.rb_Disable_setPort);
        Screens.click(screen, R.id.bt_rst_Log_send);
        assertEquals("", Screens.text(screen, R.id.tv_rst_send));
        // Reset empties all three sent lists as well as the view.
        assertTrue(screen.sentItemsA.isEmpty() && screen.sentItemsB.isEmpty() && screen.sentItemsC.isEmpty());
        // rs232 is still checked from the first send, so choosing Enable sends, and only this one
        // entry is logged.
        send(screen, R.id.rb_Enable_setPort);
        String log = Screens.text(screen, R.id.tv_rst_send);
        assertEquals(log, 1, log.split("action = ").length - 1);
    }
}
