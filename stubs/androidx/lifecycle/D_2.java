/*
 * Stand-in for the observer of androidx.lifecycle's observable values, outside code that no
 * registry here serves: it is told each value that the holder it watches is set to.
 */
package androidx.lifecycle;

public interface D_2 {

    void onChanged(Object value);
}
