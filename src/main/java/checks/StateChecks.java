/*
 * State checks that throw IllegalStateException with the given message.
 */
package checks;

public final class StateChecks {

    private StateChecks() {
    }

    public static void require(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
