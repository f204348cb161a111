/*
 * Empty interface that the music-volume receiver casts its generated component to.
 */
package com.zb.sph.zaobaochina.core.receiver;

public interface ReceiverAccessor {
}
