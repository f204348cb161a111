/*
 * Five named integer values from 2132082688 to 2132082699 with gaps, read statically; the private
 * constructor blocks instances.
 */
package com.zb.sph.zaobaochina;

public final class R$xml {
    public static int backup_rules = 2132082688;
    public static int data_extraction_rules = 2132082690;
    public static int file_paths = 2132082691;
    public static int ga_ad_services_config = 2132082692;
    public static int network_security_config = 2132082699;

    private R$xml() {
    }
}
