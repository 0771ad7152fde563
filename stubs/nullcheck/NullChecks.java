// Stand-in for Kotlin's Intrinsics.checkNotNullParameter: a null argument throws, naming it.
package nullcheck;

public final class NullChecks {
    private NullChecks() {
    }

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
