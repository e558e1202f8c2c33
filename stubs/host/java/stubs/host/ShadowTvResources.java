/*
 * Stand-in for a TV device's overlay of the framework's configuration: a TV starts out of touch
 * mode (config_defaultInTouchMode is false), while Robolectric's framework keeps the phone's
 * default. Views not yet attached to a window read that value, so on this host a focus that the
 * app asks for in onCreate holds, as on a TV. Every other resource reads through.
 */
package stubs.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(Resources.class)
public class ShadowTvResources extends ShadowResources {
    @RealObject
    private Resources realResources;

    @Implementation
    protected boolean getBoolean(int id) {
        return id != com.android.internal.R.bool.config_defaultInTouchMode
                && reflector(ResourcesReflector.class, realResources).getBoolean(id);
    }

    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        boolean getBoolean(int id);
    }
}
