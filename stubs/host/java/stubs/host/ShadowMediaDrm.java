/*
 * Stand-in for the device's Widevine DRM (android.media.MediaDrm), which Robolectric does not
 * provide: a Robolectric shadow whose device unique id is a fixed byte string, so that
 * LansavelSdk.init, DrmDeviceId.loadDeviceId and the SDK's device parameter have a device id.
 */
package stubs.host;

import android.media.MediaDrm;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaDrm.class)
public class ShadowMediaDrm {
    public static final byte[] DEVICE_UNIQUE_ID = "robolectric-host-tv".getBytes(StandardCharsets.UTF_8);

    @Implementation
    protected void __constructor__(UUID uuid) {
    }

    @Implementation
    protected byte[] getPropertyByteArray(String propertyName) {
        return MediaDrm.PROPERTY_DEVICE_UNIQUE_ID.equals(propertyName) ? DEVICE_UNIQUE_ID.clone() : new byte[0];
    }
}
