// Stand-in for the styleable arrays LineHeightTextView reads, sorted as obtainStyledAttributes
// needs them. U (view attributes): text appearance at 0, the framework's and the app's line
// height at 1 and 2. T (text appearance attributes): line heights at 1 and 2.
package androidx.activity;

import com.example.tpsrcfe.R;

public final class i_2 {
    public static final int[] U = {android.R.attr.textAppearance, android.R.attr.lineHeight, R.attr.lineHeight};
    public static final int[] T = {android.R.attr.textSize, android.R.attr.lineHeight, R.attr.lineHeight};

    private i_2() {
    }
}
