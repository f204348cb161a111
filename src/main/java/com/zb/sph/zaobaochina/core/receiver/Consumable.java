package com.zb.sph.zaobaochina.core.receiver;

/**
 * Implementers expose an id and take a consumed flag from callers.
 */
public interface Consumable {
    String getId();

    void setConsumed(boolean consumed);
}
