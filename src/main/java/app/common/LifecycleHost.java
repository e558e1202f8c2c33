/*
 * Supplies a LifecycleOwner whose registry is already in the RESUMED state once constructed, by
 * sending the create, start and resume events in turn.
 */
package app.common;

import androidx.lifecycle.LifecycleRegistry;

import org.jetbrains.annotations.NotNull;

public final class LifecycleHost implements androidx.lifecycle.LifecycleOwner {
    /**
     * Public and mutable; getLifecycle returns whatever registry this field holds.
     */
    public LifecycleRegistry lifecycleRegistry;

    public LifecycleHost() {
        lifecycleRegistry = new LifecycleRegistry(this);
        lifecycleRegistry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_CREATE);
        lifecycleRegistry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_START);
        lifecycleRegistry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_RESUME);
    }

    @Override
    @NotNull
    public androidx.lifecycle.Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }
}
