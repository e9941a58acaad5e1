/*
 * Declares reset and release, plus one SharedCallback instance shared by all implementations.
 */
package app.dispatch;

import callbacks.SharedCallback;

public interface DispatchListener {

    SharedCallback NOOP = new SharedCallback(1);

    void reset();

    void release();
}
