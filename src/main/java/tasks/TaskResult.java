/*
 * The result of a task: its value or the exception that its call threw.
 */
package tasks;

import futures.FutureCompleter;

public final class TaskResult extends FutureCompleter {

    public void setResult(Object result) {
        set(result);
    }
}
