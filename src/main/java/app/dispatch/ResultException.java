/*
 * A checked exception that wraps a cause and carries a TrackFormat for whoever catches it.
 */
package app.dispatch;

import media.TrackFormat;

public final class ResultException extends Exception {

    public final TrackFormat result;

    public ResultException(Exception exception, TrackFormat result) {
        super(exception);
        this.result = result;
    }
}
