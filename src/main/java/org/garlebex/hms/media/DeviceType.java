package org.garlebex.hms.media;

/**
 * Device types passed to the ad SDK with each ad request.
 */
public class DeviceType {

    /**
     * Passed to the SDK as it stands, so it has to match the SDK's own value for a phone.
     */
    public static final int PHONE = 4;
}
