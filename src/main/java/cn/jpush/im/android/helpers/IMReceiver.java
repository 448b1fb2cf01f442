/*
 * When a broadcast arrives, starts the app's launch activity and passes the broadcast's extras
 * along. If the package has no launch intent, nothing happens.
 */
package cn.jpush.im.android.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Opens the app when one of the SDK's message notifications is tapped. */
public class IMReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            // NEW_TASK is required to start an activity from a receiver's Context, which is not an
            // Activity.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.getExtras() != null) {
                launch.putExtras(intent.getExtras());
            }
            context.startActivity(launch);
        }
    }
}
