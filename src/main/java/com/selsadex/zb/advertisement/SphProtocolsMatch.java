/*
 * Classifies a URL string into one of the SPH_PROTOCOLS kinds by substring search anywhere in the
 * string, not by parsing its scheme.
 */
package com.selsadex.zb.advertisement;

public class SphProtocolsMatch {
    
    public enum SPH_PROTOCOLS
    {
        HTTP,
        HTTPS,
        TEL,
        SAFARI,
        MAP,
        VIDEO,
        SMS,
        NO_MATCH  
    }
    
    public SphProtocolsMatch(){
        
    }
    
    public SPH_PROTOCOLS checkUrl(String url){
        if (url.contains("mp4")) {
            return SPH_PROTOCOLS.VIDEO;
        } else if (url.contains("http:")) {
            return SPH_PROTOCOLS.HTTP;
        } else if (url.contains("https:")) {
            return SPH_PROTOCOLS.HTTPS;
        } else if (url.contains("tel:")) {
            return SPH_PROTOCOLS.TEL;
        } else if (url.contains("https:")) {
            return SPH_PROTOCOLS.HTTPS;
        } else if (url.contains("safari:")) {
            return SPH_PROTOCOLS.SAFARI;
        } else if (url.contains("map:")) {
            return SPH_PROTOCOLS.MAP;
        } else if (url.contains("sms:")) {
            return SPH_PROTOCOLS.SMS;
        } else {
            return SPH_PROTOCOLS.NO_MATCH;
        }
    }
    
}
