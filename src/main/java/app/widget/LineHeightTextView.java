package app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.activity.i_2;
import androidx.appcompat.widget.g0_2;

import com.example.tpsrcfe.R;

import themecontext.ThemedContextFactory;
import themeattr.ThemeAttributes;

public final class LineHeightTextView extends g0_2 {
    public LineHeightTextView(Context context, AttributeSet attrs) {
        super(ThemedContextFactory.create(context, attrs, android.R.attr.textViewStyle, 0), attrs, android.R.attr.textViewStyle);
        Context context2 = getContext();
        boolean lineHeightEnabled = ThemeAttributes.getBoolean(context2, R.attr.textAppearanceLineHeightEnabled, true);
        if (lineHeightEnabled) {
            Resources.Theme theme = context2.getTheme();
            // Indices 1 and 2 are the two line-height attributes tried in order; a result of -1
            // means neither resolved on the view.
            TypedArray array = theme.obtainStyledAttributes(attrs, i_2.U, android.R.attr.textViewStyle, 0);
            int lookUpAppearance = 1;
            boolean dim = resolveLineHeight(context2, array, 1, 2) != -1;
            array.recycle();
            if (dim) {
                lookUpAppearance = 0;
            }
            // No line height on the view itself: take it from its text appearance
            if (lookUpAppearance != 0) {
                // Index 0 of this array is the text appearance style; -1 from getResourceId means
                // the view sets none.
                TypedArray array2 = theme.obtainStyledAttributes(attrs, i_2.U, android.R.attr.textViewStyle, 0);
                int resourceId = array2.getResourceId(0, -1);
                array2.recycle();
                if (resourceId != -1) {
                    applyLineHeight(resourceId, theme);
                }
            }
        }
    }

    @Override
    public final void setTextAppearance(Context context, int textAppearanceStyle) {
        super.setTextAppearance(context, textAppearanceStyle);
        // Checked against the caller's context, so a theme that turns the flag off skips line
        // height even for explicit appearances.
        boolean lineHeightEnabled = ThemeAttributes.getBoolean(context, R.attr.textAppearanceLineHeightEnabled, true);
        if (lineHeightEnabled) {
            Resources.Theme theme = context.getTheme();
            applyLineHeight(textAppearanceStyle, theme);
        }
    }

    /**
     * Returns the first non-negative pixel size among the given indices, or -1 when none resolves;
     * an empty index list yields -1.
     */
    public static int resolveLineHeight(Context context, TypedArray array, int... attrs) {
        int lineHeight = -1;
        for (int index = 0; index < attrs.length && lineHeight < 0; index++) {
            int attrIndex = attrs[index];
            TypedValue value = new TypedValue();
            boolean getValue = array.getValue(attrIndex, value);
            // Type 2 is a theme attribute reference, resolved through the theme
            if (getValue && value.type == 2) {
                // value.data holds the referenced attribute id, so a one-entry array is looked up
                // in the theme.
                TypedArray array2 = context.getTheme().obtainStyledAttributes(new int[]{value.data});
                lineHeight = array2.getDimensionPixelSize(0, -1);
                array2.recycle();
            } else {
                lineHeight = array.getDimensionPixelSize(attrIndex, -1);
            }
        }
        return lineHeight;
    }

    public final void applyLineHeight(int attrResourceId, Resources.Theme theme) {
        // Reads line height from the style itself rather than from view attributes, for use with
        // text appearances.
        TypedArray array = theme.obtainStyledAttributes(attrResourceId, i_2.T);
        Context context = getContext();
        int lineHeight = resolveLineHeight(context, array, 1, 2);
        array.recycle();
        // A negative result leaves the current line height in place instead of setting an invalid
        // one.
        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }
}
