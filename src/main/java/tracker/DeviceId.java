/*
 * Wraps a single device id string, which may be null.
 */
package tracker;

import androidx.annotation.Nullable;

public final class DeviceId {

    @Nullable
    public final String id;

    public DeviceId(String id) {
        super();
        this.id = id;
    }

}
