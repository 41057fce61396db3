package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK (MobTech): the platform a share went to, here the app the user picked on
 * OnekeyShare's panel. Not MobTech's SDK.
 */
public class Platform {

    /** the action of a share, as handed to PlatformActionListener */
    public static final int ACTION_SHARE = 9;

    /**
     * The package name of the app picked in OnekeyShare's panel.
     */
    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
