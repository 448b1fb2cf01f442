/*
 * Declares three update-check outcomes: update available, none available, or failed.
 */
package update.callback;

import update.entity.UpdateInfo;

public interface UpdateCallback {

    void onUpdateAvailable(UpdateInfo info);

    void onNoUpdateAvailable(String message);

    void onCheckFailed(String message);
}
