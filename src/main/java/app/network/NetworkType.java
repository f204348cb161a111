/*
 * Gives each network kind a short string value through getValue.
 */
package app.network;

public interface NetworkType {

    String getValue();

}
