/*
 * Something that is released when it is no longer used.
 */
package capture;

public interface Releasable {

    void release();
}
