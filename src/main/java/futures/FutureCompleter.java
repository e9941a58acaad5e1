/*
 * Completes its future once: set gives the value, setException the failure.
 */
package futures;

import java.util.concurrent.CompletableFuture;

public class FutureCompleter {

    public final CompletableFuture<Object> future = new CompletableFuture<>();

    public void set(Object value) {
        future.complete(value);
    }

    public void setException(Throwable failure) {
        future.completeExceptionally(failure);
    }
}
