/*
 * Builds a config that holds the application context. build() then stores that context in
 * CrashSdk.context and only after that calls SdkRegister.init.
 */
package lib.setup.core;

import android.content.Context;

import com.distribution.sdk.CrashSdk;

import sdk.activity.SdkRegister;

/**
 * Start-up settings of the crash and update SDK; building them starts the SDK.
 */
public class SetupConfig {

    private final Context context;

    private SetupConfig(Builder builder) {
        this.context = builder.context;
    }

    public Context getContext() {
        return context;
    }

    public static class Builder {

        private Context context;

        public Builder context(Context context) {
            // Keeps the application context rather than the one passed in, so an Activity given
            // here is not held. A null argument throws.
            this.context = context.getApplicationContext();
            return this;
        }

        public SetupConfig build() {
            SetupConfig config = new SetupConfig(this);
            // Set before SdkRegister.init so code that reads CrashSdk.context, such as AppIcons,
            // finds it. If context() was never called, null is stored here.
            CrashSdk.context = config.getContext();
            SdkRegister.init();
            return config;
        }
    }
}
