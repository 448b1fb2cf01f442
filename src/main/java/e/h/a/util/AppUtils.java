package e.h.a.util;

import android.content.Context;
import android.content.Intent;

public class AppUtils {

    /**
     * Class name of the app's launcher activity, or null when it has none.
     */
    public static String getAppId(Context context) {
        // Null when the package has no launcher activity or its intent names no component.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return launch != null && launch.getComponent() != null ? launch.getComponent().getClassName() : null;
    }

    /**
     * The package name, as the context reports it.
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
