/*
 * A TextView that builds itself on a theme-wrapped context and then, unless a theme flag turns it
 * off, sets its line height from a text appearance style. The constructor first looks for a line
 * height on the view's own attributes through resolveLineHeight. Only if none is found does it
 * read the view's text appearance and call applyLineHeight with it. setTextAppearance repeats the
 * same lookup for each newly set style. resolveLineHeight returns the first of the given
 * attributes that gives a non-negative pixel size, following theme attribute references, or -1
 * when none does.
 */
package app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.example.tpsrcfe.R;

import themecontext.ThemedContextFactory;
import themeattr.ThemeAttributes;

public final class LineHeightTextView extends TextView {
    public LineHeightTextView(Context context, AttributeSet attrs) {
        // The context from ThemedContextFactory is the one handed to super, so getContext() on the
        // next line returns that wrapped context and not the caller's.
        super(ThemedContextFactory.create(context, attrs, android.R.attr.textViewStyle, 0), attrs, android.R.attr.textViewStyle);
        Context context2 = getContext();
        // The flag defaults to true when the theme does not set it, so line height handling stays
        // on unless a theme turns it off.
        boolean lineHeightEnabled = ThemeAttributes.getBoolean(context2, R.attr.textAppearanceLineHeightEnabled, true);
        if (lineHeightEnabled) {
            Resources.Theme theme = context2.getTheme();
            // The two line-height attributes are tried in order; a result of -1 means neither
            // resolved on the view.
            TypedArray array = theme.obtainStyledAttributes(attrs, R.styleable.MaterialTextView, android.R.attr.textViewStyle, 0);
            boolean dim = resolveLineHeight(context2, array, R.styleable.MaterialTextView_android_lineHeight, R.styleable.MaterialTextView_lineHeight) != -1;
            // Recycled before the second obtainStyledAttributes call, so only one of these arrays
            // is held at a time.
            array.recycle();
            // No line height on the view itself: take it from its text appearance
            if (!dim) {
                // -1 from getResourceId means the view sets no text appearance style.
                TypedArray array2 = theme.obtainStyledAttributes(attrs, R.styleable.MaterialTextView, android.R.attr.textViewStyle, 0);
                int resourceId = array2.getResourceId(R.styleable.MaterialTextView_android_textAppearance, -1);
                array2.recycle();
                if (resourceId != -1) {
                    applyLineHeight(resourceId, theme);
                }
            }
        }
    }

    @Override
    public final void setTextAppearance(Context context, int textAppearanceStyle) {
        // Super runs first so the style's other properties are in place, then the line height is
        // read from the same style; the theme comes from the context argument, not from
        // getContext().
        super.setTextAppearance(context, textAppearanceStyle);
        boolean lineHeightEnabled = ThemeAttributes.getBoolean(context, R.attr.textAppearanceLineHeightEnabled, true);
        if (lineHeightEnabled) {
            Resources.Theme theme = context.getTheme();
            applyLineHeight(textAppearanceStyle, theme);
        }
    }

    /**
     * Tries each attribute index in order and keeps the first non-negative pixel size; with an
     * empty attrs list, or when no index resolves, it returns -1. Example: with the android
     * lineHeight unset, the first pass gets -1 and the loop goes on to the second index.
     */
    public static int resolveLineHeight(Context context, TypedArray array, int... attrs) {
        int lineHeight = -1;
        // The lineHeight < 0 condition ends the loop as soon as one attribute has resolved.
        for (int index = 0; index < attrs.length && lineHeight < 0; index++) {
            int attrIndex = attrs[index];
            TypedValue value = new TypedValue();
            // A theme attribute reference is resolved through the theme
            if (array.getValue(attrIndex, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
                TypedArray array2 = context.getTheme().obtainStyledAttributes(new int[]{value.data});
                lineHeight = array2.getDimensionPixelSize(0, -1);
                array2.recycle();
            } else {
                lineHeight = array.getDimensionPixelSize(attrIndex, -1);
            }
        }
        return lineHeight;
    }

    /**
     * Reads the style's two line height attributes; a negative result leaves the current line
     * height unchanged.
     */
    public final void applyLineHeight(int attrResourceId, Resources.Theme theme) {
        TypedArray array = theme.obtainStyledAttributes(attrResourceId, R.styleable.MaterialTextAppearance);
        Context context = getContext();
        int lineHeight = resolveLineHeight(context, array, R.styleable.MaterialTextAppearance_android_lineHeight, R.styleable.MaterialTextAppearance_lineHeight);
        array.recycle();
        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }
}
