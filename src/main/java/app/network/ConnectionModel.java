/*
 * Holds an immutable pair of connection type and connected flag, compared field by field and
 * printed in a fixed readable form.
 */
package app.network;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Value type: equal when type and isConnected match, and hashCode agrees with equals.
 */
public final class ConnectionModel {
    public final int type;
    public final boolean isConnected;

    public ConnectionModel(int type, boolean isConnected) {
        this.type = type;
        this.isConnected = isConnected;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // A call with the same reference skips to the final true; otherwise the instanceof test
        // also turns null into false.
        if (this != other) {
            if (other instanceof ConnectionModel) {
                ConnectionModel model = (ConnectionModel) other;
                if (this.type == model.type && this.isConnected == model.isConnected) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: type 1 connected gives 1*31 + 1 = 32; type -1 disconnected gives -31.
        int result = this.type * 31;
        // The flag adds 0 or 1, so the two states of one type hash to neighbouring values.
        int connected = this.isConnected ? 1 : 0;
        return result + connected;
    }

    @Override
    @NotNull
    public String toString() {
        // The output names both fields, for example ConnectionModel(type=-1, isConnected=false).
        return "ConnectionModel(type=" + this.type + ", isConnected=" + this.isConnected + ")";
    }
}
