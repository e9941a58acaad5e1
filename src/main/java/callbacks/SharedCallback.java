/*
 * A callback marker that carries only its kind; DispatchListener shares one instance, and a final
 * capture result hands one on.
 */
package callbacks;

public final class SharedCallback {

    public final int kind;

    public SharedCallback(int kind) {
        this.kind = kind;
    }
}
