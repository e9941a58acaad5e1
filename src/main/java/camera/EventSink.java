/*
 * Accepts an event or a result.
 */
package camera;

public interface EventSink {

    void accept(Object payload);
}
