/*
 * A lazily created process-wide singleton that holds the wideVineId byte array and returns it as a
 * string through UtilsKt.toHex. The Companion creates the instance with double-checked locking on
 * the volatile field. wideVineId starts null and must be assigned before getWideVineId is called.
 */
package app.storage;

import com.lansavel.pandatv.extension.UtilsKt;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class DrmInfo {
    public static volatile DrmInfo instance;

    public byte[] wideVineId;

    public final static Companion Companion = new Companion();

    public final static class Companion{
        @NotNull
        public final DrmInfo getInstance(){
            DrmInfo instance = DrmInfo.instance;
            if(instance == null){
                synchronized (this){
                    instance = DrmInfo.instance;
                    if(instance == null) {
                        instance = new DrmInfo();
                        DrmInfo.instance = instance;
                    }
                }
            }
            return instance;
        }
    }

    @NotNull
    public static DrmInfo getInstance() {
        return Companion.getInstance();
    }

    @NotNull
    public final String getWideVineId(){
        // An unassigned field throws Kotlin's UninitializedPropertyAccessException naming
        // wideVineId, so null is never passed to toHex.
        if(wideVineId == null) Intrinsics.throwUninitializedPropertyAccessException("wideVineId");
        return UtilsKt.toHex(wideVineId);
    }
}
