/*
 * Passes the result of a channel call on to its delegate; the caller's own end of the chain
 * overrides success.
 */
package channels;

public class ResultRelay {

    public final ResultRelay delegate;

    public ResultRelay(ResultRelay delegate) {
        this.delegate = delegate;
    }

    public void success(Object result) {
        delegate.success(result);
    }
}
