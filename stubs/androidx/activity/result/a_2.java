// Stand-in for the Kotlin string-building helpers the receivers call under this minified name:
// f starts a builder with a text, i appends one list entry and then a text.
package androidx.activity.result;

import java.util.List;

public final class a_2 {
    private a_2() {
    }

    public static StringBuilder f(String text) {
        return new StringBuilder(text);
    }

    public static void i(List<?> list, int index, StringBuilder builder, String text) {
        builder.append(list.get(index)).append(text);
    }
}
