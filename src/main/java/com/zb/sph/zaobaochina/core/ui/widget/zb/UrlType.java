/*
 * Url contact kind, used through the shared INSTANCE whose tag is URL.
 */
package com.zb.sph.zaobaochina.core.ui.widget.zb;

public final class UrlType extends ContactType {
    public static final int $stable = 0;
    public static final UrlType INSTANCE = new UrlType("URL");

    public UrlType(String s) {
        super(s);
    }

    /**
     * Any UrlType equals any other whatever its tag, so a new instance equals INSTANCE, and
     * hashCode is a fixed constant to match.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UrlType)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -2035102697;
    }

    @Override
    public final String toString() {
        return "Url";
    }

}
