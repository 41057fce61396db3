package com.mob.secverify.datatype;

/**
 * Stand-in for MobTech SecVerify: how the auth page behaves in landscape. Not MobTech's SDK.
 */
public class LandUiSettings extends UiSettings {

    LandUiSettings(boolean backgroundClickClose) {
        super(backgroundClickClose);
    }

    public static class Builder extends UiSettings.Builder {

        @Override
        public Builder setBackgroundClickClose(boolean backgroundClickClose) {
            super.setBackgroundClickClose(backgroundClickClose);
            return this;
        }

        @Override
        public LandUiSettings build() {
            return new LandUiSettings(super.build().isBackgroundClickClose());
        }
    }
}
