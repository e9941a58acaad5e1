/*
 * Stand-in for androidx.lifecycle's pairing of a source with the observer that a combined holder
 * gave for it, outside code that no registry here serves: a is the source, b the observer, and
 * each value of the source is passed to b.
 */
package androidx.lifecycle;

public class B_2 implements D_2 {

    public final C_2 a;
    public final D_2 b;

    public B_2(C_2 a, D_2 b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public void onChanged(Object value) {
        b.onChanged(value);
    }
}
