// Stand-in for Material's theme-overlay context wrapper: no overlay is applied, so the view keeps
// the context it was given.
package themecontext;

import android.content.Context;
import android.util.AttributeSet;

public final class ThemedContextFactory {
    private ThemedContextFactory() {
    }

    public static Context create(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return context;
    }
}
