/*
 * Stand-in for the in-house native ads module (com.selsadex.nativeadsmodule, which no registry
 * serves): a loaded Google native ad with its kind. Only the members the old app calls.
 */
package com.selsadex.nativeadsmodule;

public class AdObjectWithAdTypeInfo {
    public enum SUPPORTED_AD_TYPES { CONTENT, APPINSTALL, CUSTOM }

    public Object adObject;
    public SUPPORTED_AD_TYPES adType;
}
