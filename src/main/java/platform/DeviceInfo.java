package platform;

import android.os.Build;

/** The device's maker and model. */
public final class DeviceInfo {
    /**
     * Both values are read once, when the class loads.
     */
    public static final String MANUFACTURER = Build.MANUFACTURER;
    public static final String MODEL = Build.MODEL;

    private DeviceInfo() {
    }
}
