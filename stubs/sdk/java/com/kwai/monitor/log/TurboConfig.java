package com.kwai.monitor.log;

import android.content.Context;

/**
 * Stand-in for Kuaishou's ad-attribution settings (not Kuaishou's SDK): the app it reports for.
 */
public class TurboConfig {

    final String appId;
    final String appName;
    final String appChannel;
    final boolean debug;

    /**
     * Values are copied as given and none is checked, so a missing app id is logged as null.
     */
    private TurboConfig(TurboConfigBuilder builder) {
        appId = builder.appId;
        appName = builder.appName;
        appChannel = builder.appChannel;
        debug = builder.debug;
    }

    public static class TurboConfigBuilder {
        private String appId;
        private String appName;
        private String appChannel;
        private boolean debug;

        private TurboConfigBuilder() {
        }

        /** The context is the app's: this stand-in needs nothing of it. */
        public static TurboConfigBuilder create(Context context) {
            return new TurboConfigBuilder();
        }

        public TurboConfigBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public TurboConfigBuilder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public TurboConfigBuilder setAppChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        public TurboConfigBuilder setEnableDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public TurboConfig build() {
            return new TurboConfig(this);
        }
    }
}
