package com.mob.secverify.datatype;

/**
 * Stand-in for MobTech SecVerify: how the auth page behaves in portrait. Not MobTech's SDK.
 */
public class UiSettings {

    private final boolean backgroundClickClose;

    UiSettings(boolean backgroundClickClose) {
        this.backgroundClickClose = backgroundClickClose;
    }

    /** a tap on the page's background cancels the login */
    public boolean isBackgroundClickClose() {
        return backgroundClickClose;
    }

    public static class Builder {
        private boolean backgroundClickClose;

        public Builder setBackgroundClickClose(boolean backgroundClickClose) {
            this.backgroundClickClose = backgroundClickClose;
            return this;
        }

        public UiSettings build() {
            return new UiSettings(backgroundClickClose);
        }
    }
}
