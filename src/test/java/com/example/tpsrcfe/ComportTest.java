package com.example.tpsrcfe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Comport sends "set port N settings B D P S F" once all six serial choices are made. */
@RunWith(RobolectricTestRunner.class)
public class ComportTest {
    private static void check(Comport screen, int... ids) {
        for (int id : ids) {
            ((RadioButton) screen.findViewById(id)).setChecked(true);
        }
    }

    private static int entries(String log) {
        // Each entry ends with a 29-star line and a newline. The -1 limit keeps the trailing empty
        // piece, so one entry gives two pieces and a count of 1.
        return log.split("\\*{29}\n", -1).length - 1;
    }

    @Test
    public void allSixChoicesSendAndResetClearsTheSendLists() {
        Comport screen = Screens.open(Comport.class);
        check(screen, R.id.rb_RS_232_1, R.id.rb_br_9600, R.id.rb_db_8, R.id.rb_pb_N, R.id.rb_sb_1, R.id.rb_fc_none);
        // assertSame against this reference shows that no new message was sent.
        Object before = Screens.lastSms();
        Screens.click(screen, R.id.btn_set_setting);
        // Without SEND_SMS the click only requests the permission.
        assertEquals(Manifest.permission.SEND_SMS, Screens.requested(screen)[0]);
        assertSame(before, Screens.lastSms());
        // Feeding the grant directly only shows the toast; it sends nothing.
        screen.onRequestPermissionsResult(100, new String[]{Manifest.permission.SEND_SMS}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(Screens.toast().startsWith("مجوز خواسته شده اعطا شد"));

        Screens.grantSend();
        Screens.click(screen, R.id.btn_set_setting);
        assertEquals("set port 1 settings 9600 8 N 1 none", Screens.lastSms().getText());
        assertEquals(Screens.NUMBER, Screens.lastSms().getDestinationAddress());
        assertEquals(" ارسال پیامک آغاز شد", Screens.toast());
        assertTrue(Screens.text(screen, R.id.tv_rst_send).contains("Bound_Rate = \t\t9600"));

        // The reset clears the view and the send lists, yet the saved log below still holds both
        // sends, 9600 and 115200.
        Screens.click(screen, R.id.bt_rst_Log_send);
        assertEquals("", Screens.text(screen, R.id.tv_rst_send));
        check(screen, R.id.rb_RS_485_2, R.id.rb_br_115200, R.id.rb_db_7, R.id.rb_pb_O, R.id.rb_sb_2, R.id.rb_fc_xon_xoff);
        Screens.click(screen, R.id.btn_set_setting);
        assertEquals("set port 2 settings 115200 7 O 2 xon-xoff", Screens.lastSms().getText());
        assertEquals(" ارسال پیامک آغاز شد", Screens.toast());
        String log = Screens.text(screen, R.id.tv_rst_send);
        assertEquals(log, 1, entries(log));
        assertTrue(log, log.contains("port = \t\t2") && log.contains("Flow_Control = \t\txon-xoff"));
        String saved = Screens.prefs().getString("value_send_log_comport", "");
        assertTrue(saved, saved.startsWith("****CMP SMS SEND****") && saved.contains("9600") && saved.contains("115200"));
    }

    @Test
    public void aMissingChoiceIsNotSentAndSaysAllMustBeSelected() {
        Screens.grantSend();
        Comport screen = Screens.open(Comport.class);
        // Flow control is left unchosen, so one of the six choices is missing.
        check(screen, R.id.rb_RS_232_1, R.id.rb_br_300, R.id.rb_db_5, R.id.rb_pb_E, R.id.rb_sb_1);
        Object before = Screens.lastSms();
        Screens.click(screen, R.id.btn_set_setting);
        assertSame(before, Screens.lastSms());
        assertTrue(Screens.toasted(" پیامک ارسال نشد"));
        assertEquals("All Values Mmust be Selected.!!!", Screens.toast());
        assertEquals("", Screens.text(screen, R.id.tv_rst_send));
        // No entry is written to the preferences when the send is refused.
        assertFalse(Screens.prefs().contains("value_send_log_comport"));
    }
}
