package com.example.tpsrcfe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** NumberSet returns a 10-character number, MainActivity keeps "0098"+number and passes it on. */
@RunWith(RobolectricTestRunner.class)
public class NumberSetTest {
    private static final String RULE = "Digits Must Be 10 Digits\nwithout 0 first \nexample : 9130001234";

    private MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

    private Intent startNumberSet() {
        Screens.click(home, R.id.btn_main_telNumber);
        // This takes the recorded start off the queue, so each call needs its own click.
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(1001, started.requestCode);
        assertEquals(NumberSet.class.getName(), started.intent.getComponent().getClassName());
        return started.intent;
    }

    private NumberSet type(Intent started, String number) {
        // NumberSet is built from the intent MainActivity started, so it sees the same extras and
        // request code.
        NumberSet screen = Robolectric.buildActivity(NumberSet.class, started).setup().get();
        ((EditText) screen.findViewById(R.id.editText_editTextPhone_numberSet)).setText(number);
        Screens.click(screen, R.id.btn_apply_numberSet);
        return screen;
    }

    private TextView shown() {
        return home.findViewById(R.id.tv_main_showNumber);
    }

    @Test
    public void tenDigitsComeBackAndArePassedToCommandScreens() {
        Intent started = startNumberSet();
        NumberSet screen = type(started, "9123456789");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result is handed back by hand with the intent NumberSet set, so MainActivity's
        // onActivityResult runs.
        shadowOf(home).receiveResult(started, Activity.RESULT_OK, shadowOf(screen).getResultIntent());

        assertEquals("9123456789", shown().getText().toString());
        assertEquals(Color.BLACK, shown().getCurrentTextColor());
        // Worked value: "0098" + "9123456789" = "00989123456789".
        assertEquals(Screens.NUMBER, home.phoneNumber);
        Screens.click(home, R.id.btn_sendSms_mainActivity);
        assertEquals(Screens.NUMBER, shadowOf(home).getNextStartedActivity().getStringExtra("number_seted_main"));
    }

    @Test
    public void otherLengthsToastTheRuleAndStayOpen() {
        Intent started = startNumberSet();
        // Empty, nine digits and eleven digits with a leading 0 each break the 10-digit rule. A
        // new NumberSet is built from the same start intent for each one.
        for (String number : new String[] {"", "912345678", "09123456789"}) {
            NumberSet screen = type(started, number);
            assertEquals(RULE, Screens.toast());
            assertFalse(number, screen.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        }
        // No rejected attempt reached MainActivity, so its number is still unset.
        assertEquals("", home.phoneNumber);
    }

    @Test
    public void homeIgnoresCancelledOrEmptyResultsAndMarksWrongLengthsRed() {
        Intent started = startNumberSet();
        shadowOf(home).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("number_seted", "9123456789"));
        shadowOf(home).receiveResult(started, Activity.RESULT_CANCELED, new Intent().putExtra("number_seted", "9000000000"));
        // A cancelled result and an OK result without data both leave the shown number as it was.
        shadowOf(home).receiveResult(started, Activity.RESULT_OK, null);
        assertEquals("9123456789", shown().getText().toString());

        shadowOf(home).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("number_seted", "912"));
        assertEquals("912", shown().getText().toString());
        assertEquals(Color.RED, shown().getCurrentTextColor());
        // A wrong length is shown in red, but phoneNumber keeps the last accepted value.
        assertEquals(Screens.NUMBER, home.phoneNumber);
    }
}
