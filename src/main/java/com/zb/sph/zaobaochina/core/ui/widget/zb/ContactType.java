/*
 * Base for contact kinds, each built with a fixed tag string.
 */
package com.zb.sph.zaobaochina.core.ui.widget.zb;

public abstract class ContactType {
    public static final int $stable = 0;
    private final String tag;

    public ContactType(String str) {
        this.tag = str;
    }

}
