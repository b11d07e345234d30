/*
 * Static checks that throw NullPointerException naming the parameter or expression; a non-null
 * value passes without effect.
 */
package lib.runtime.checks;

public final class NullChecks {

    /**
     * No instances: the class only has static methods.
     */
    private NullChecks() {
    }

    public static void checkParameterNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkValueNotNull(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
