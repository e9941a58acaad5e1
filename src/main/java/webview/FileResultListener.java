/*
 * Receives the path of a file that a capture was saved to.
 */
package webview;

public interface FileResultListener {

    void onFileResult(String path);
}
