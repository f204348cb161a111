/*
 * Email contact kind, used through the shared INSTANCE whose tag is EMAIL.
 */
package com.zb.sph.zaobaochina.core.ui.widget.zb;

public final class EmailType extends ContactType {
    public static final EmailType INSTANCE = new EmailType("EMAIL");
    public static final int $stable = 0;

    public EmailType(String s) {
        super(s);
    }

    /**
     * Any EmailType equals any other whatever its tag, so a new instance compares equal to
     * INSTANCE, and hashCode is a fixed constant to match.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EmailType)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1538504636;
    }

    @Override
    public final String toString() {
        return "Email";
    }
}
