/*
 * The work whose value completes a TaskResult.
 */
package platform;

public interface ResultCall {

    Object call() throws Exception;
}
