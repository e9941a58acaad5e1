/*
 * Hands the path of a saved file to its result listener.
 */
package files;

import webview.FileResultListener;

public final class FileResults {

    private FileResults() {
    }

    public static void deliver(String path, FileResultListener listener) {
        listener.onFileResult(path);
    }
}
