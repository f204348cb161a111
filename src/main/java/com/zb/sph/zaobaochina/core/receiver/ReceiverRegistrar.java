/*
 * Empty interface that the network-change receiver casts its generated component to.
 */
package com.zb.sph.zaobaochina.core.receiver;

public interface ReceiverRegistrar {
}
