/*
 * Declares two update-check outcomes: a result with info, or a failure message.
 */
package update.callback;

import update.entity.UpdateInfo;

public interface UpdateListener {

    void onCheckResult(UpdateInfo info);

    void onCheckFailed(String message);
}
