package com.example.tpsrcfe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Size;
import android.util.SizeF;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;

import com.google.android.material.textfield.ClearTextEndIconDelegate;
import com.google.android.material.textfield.PasswordToggleEndIconDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import app.bundle.BundleBinderKt;
import app.bundle.BundleSizeKt;
import app.contract.IntentResultContract;
import app.contract.PermissionResultContract;
import app.sms.SmsSendClickListener;
import app.sms.SmsSendListener;
import app.widget.LineHeightTextView;

/** Bundle helpers, result contracts, LineHeightTextView and the listeners' non-SMS modes. */
@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {
    /**
     * Extra keys the permission contract reads names and grant results from.
     */
    private static final String PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS";
    private static final String GRANTS = "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS";

    @Test
    public void bundleHelpersRejectNullBundleOrKeyAndStoreTheValue() {
        Bundle bundle = new Bundle();
        Binder binder = new Binder();
        BundleBinderKt.putBinder(bundle, "b", binder);
        BundleSizeKt.putSize(bundle, "s", new Size(3, 4));
        BundleSizeKt.putSizeF(bundle, "f", new SizeF(1.5f, 2f));
        assertSame(binder, bundle.getBinder("b"));
        assertEquals(new Size(3, 4), bundle.getSize("s"));
        assertEquals(new SizeF(1.5f, 2f), bundle.getSizeF("f"));
        // A null value is still stored: the key stays present and reads back as null.
        BundleBinderKt.putBinder(bundle, "b", null);
        BundleSizeKt.putSize(bundle, "s", null);
        BundleSizeKt.putSizeF(bundle, "f", null);
        assertTrue(bundle.containsKey("b") && bundle.containsKey("s") && bundle.containsKey("f"));
        assertNull(bundle.getSize("s"));

        // Even entries pass a null bundle, odd ones a null key; the exception message ends with
        // that parameter's name.
        Runnable[] calls = {
                () -> BundleBinderKt.putBinder(null, "k", binder), () -> BundleBinderKt.putBinder(bundle, null, binder),
                () -> BundleSizeKt.putSize(null, "k", null), () -> BundleSizeKt.putSize(bundle, null, null),
                () -> BundleSizeKt.putSizeF(null, "k", null), () -> BundleSizeKt.putSizeF(bundle, null, null),
        };
        for (int i = 0; i < calls.length; i++) {
            try {
                calls[i].run();
                fail("call " + i);
            } catch (NullPointerException e) {
                assertTrue(e.getMessage(), e.getMessage().endsWith(i % 2 == 0 ? "bundle" : "key"));
            }
        }
    }

    @Test
    public void resultContractsParseTheResult() {
        Intent data = new Intent("x");
        // The result code and intent come back unchanged.
        ActivityResult result = (ActivityResult) new IntentResultContract().parseResult(7, data);
        assertSame(data, result.getData());
        assertEquals(7, result.getResultCode());
        assertNull(((ActivityResult) new IntentResultContract().parseResult(0, null)).getData());

        PermissionResultContract contract = new PermissionResultContract();
        // The null name is dropped before pairing, so c, a, b pair with 0, -1, 0 by position: 0 is
        // granted (true), -1 denied (false).
        Intent granted = new Intent()
                .putExtra(PERMISSIONS, new String[] {"c", null, "a", "b"})
                .putExtra(GRANTS, new int[] {0, -1, 0});
        Map<Object, Object> expected = new LinkedHashMap<>();
        expected.put("c", true);
        expected.put("a", false);
        expected.put("b", true);
        Map<?, ?> map = (Map<?, ?>) contract.parseResult(Activity.RESULT_OK, granted);
        assertEquals(expected, map);
        // The map keeps the order the names came in.
        assertEquals(Arrays.asList("c", "a", "b"), Arrays.asList(map.keySet().toArray()));
        // More grants than names: extras are ignored, so "a" pairs with -1 and is false.
        Intent fewerNames = new Intent()
                .putExtra(PERMISSIONS, new String[] {"a"})
                .putExtra(GRANTS, new int[] {-1, 0});
        assertEquals(Collections.singletonMap("a", false), contract.parseResult(Activity.RESULT_OK, fewerNames));

        // A cancelled result, null data, or either extra missing gives an empty map.
        assertEquals(Collections.emptyMap(), contract.parseResult(Activity.RESULT_CANCELED, granted));
        assertEquals(Collections.emptyMap(), contract.parseResult(Activity.RESULT_OK, null));
        assertEquals(Collections.emptyMap(), contract.parseResult(Activity.RESULT_OK, new Intent().putExtra(GRANTS, new int[] {0})));
        assertEquals(Collections.emptyMap(), contract.parseResult(Activity.RESULT_OK, new Intent().putExtra(PERMISSIONS, new String[] {"a"})));
    }

    /** No style with a line height exists in the app or framework resources, so appearances only keep it. */
    @Test
    public void lineHeightTextViewTakesItsLineHeightFromItsAttributesBeforeItsAppearance() {
        // An explicit lineHeight attribute wins over the one from textAppearance: 50px is read
        // back as 50.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet both = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.textAppearance, "@android:style/TextAppearance.Large")
                .addAttribute(android.R.attr.lineHeight, "50px").build();
        LineHeightTextView view = new LineHeightTextView(activity, both);
        assertEquals(50, view.getLineHeight());

        AttributeSet appearance = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.textAppearance, "@android:style/TextAppearance.Large").build();
        TextView plain = new TextView(activity, appearance);
        view = new LineHeightTextView(activity, appearance);
        // Without the attribute it must match a plain TextView, before and after
        // setTextAppearance.
        assertEquals(plain.getLineHeight(), view.getLineHeight());
        plain.setTextAppearance(activity, android.R.style.TextAppearance_Small);
        view.setTextAppearance(activity, android.R.style.TextAppearance_Small);
        assertEquals(plain.getLineHeight(), view.getLineHeight());
    }

    @Test
    public void clickListenersClearTogglePasswordAndHandOverClicks() {
        Context context = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(context);
        field.setText("secret");
        // A click empties the field; a delegate built on null must be a no-op that does not throw.
        new SmsSendClickListener(6, new ClearTextEndIconDelegate(field)).onClick(field);
        assertEquals("", field.getText().toString());
        new SmsSendClickListener(6, new ClearTextEndIconDelegate(null)).onClick(field);

        field.setText("secret");
        // The cursor at 3 must survive both toggles.
        field.setSelection(3);
        SmsSendClickListener toggle = new SmsSendClickListener(7, new PasswordToggleEndIconDelegate(field));
        // The first click masks the text; the second removes the transformation.
        toggle.onClick(field);
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(3, field.getSelectionEnd());
        toggle.onClick(field);
        assertNull(field.getTransformationMethod());
        assertEquals(3, field.getSelectionEnd());
        new SmsSendClickListener(7, new PasswordToggleEndIconDelegate(null)).onClick(field);

        int[] clicks = {0};
        // A plain ClickHandler is called once per click.
        new SmsSendListener(7, (app.ui.ClickHandler) () -> clicks[0]++).onClick(field);
        assertEquals(1, clicks[0]);
    }
}
