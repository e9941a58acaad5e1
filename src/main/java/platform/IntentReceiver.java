/*
 * Receives an intent that was posted to it.
 */
package platform;

import android.content.Intent;

public interface IntentReceiver {

    void onIntent(Intent intent);
}
