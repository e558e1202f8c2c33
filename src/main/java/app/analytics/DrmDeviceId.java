/*
 * Reads the Widevine DRM unique device id through Android's MediaDrm and returns it as text, from
 * one lazily created shared instance. Callers get the object with COMPANION.getInstance(), call
 * loadDeviceId() once, and only then call getDeviceId(). The byte array in wideVineId is the only
 * state those two calls share, and getInstance() never loads it.
 */
package app.analytics;

import android.media.MediaDrm;

import com.google.android.exoplayer2.C;
import com.lansavel.pandatv.playingduration.DeviceUtilsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Device id taken from the Widevine DRM unique device id.
 */
public final class DrmDeviceId {
    @NotNull
    public static final DrmDeviceId.Companion COMPANION = new DrmDeviceId.Companion((DefaultConstructorMarker)null);
    /**
     * Volatile so that the unlocked first read in Companion.getInstance() sees a fully built
     * object published by another thread.
     */
    public static volatile DrmDeviceId instance;
    public byte[] wideVineId;

    public static final DrmDeviceId getInstance() {
        return instance;
    }

    public static final void setInstance(DrmDeviceId instance) {
        DrmDeviceId.instance = instance;
    }

    @NotNull
    public final String getDeviceId() {
        byte[] id = this.wideVineId;
        if (id == null) {
            // Reached when loadDeviceId() has not run or threw; Kotlin's helper throws
            // UninitializedPropertyAccessException, so toHex never receives null.
            Intrinsics.throwUninitializedPropertyAccessException("wideVineId");
        }
        return DeviceUtilsKt.toHex(id);
    }

    public final void loadDeviceId() {
        try {
            MediaDrm mediaDrm = new MediaDrm(C.WIDEVINE_UUID);
            this.wideVineId = mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
        } catch (Throwable thrown) {
            // Any failure, including the checked exception from the MediaDrm constructor, reaches
            // the caller unwrapped and leaves wideVineId unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as UnsupportedSchemeException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion() {
        }

        @NotNull
        public final DrmDeviceId getInstance() {
            DrmDeviceId current = DrmDeviceId.getInstance();
            if (current == null) {
                // Checked again under the lock so that two threads which both saw null create only
                // one instance.
                synchronized (this) {
                    current = DrmDeviceId.getInstance();
                    if (current == null) {
                        current = new DrmDeviceId();
                        DrmDeviceId.setInstance(current);
                    }
                }
            }

            return current;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
