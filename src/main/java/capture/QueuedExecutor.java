/*
 * An Executor that runs its tasks on its delegate; the lock guards the delegate's shutdown.
 */
package capture;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class QueuedExecutor implements Executor {

    public final Object lock = new Object();
    public final ExecutorService delegate;

    public QueuedExecutor(ExecutorService delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable command) {
        delegate.execute(command);
    }
}
