/*
 * Keeps FileConstraint objects in insertion order, and getConstraints returns that same backing
 * list, so changes made through it alter the registry.
 */
package app.file.constraint;

import java.util.ArrayList;
import java.util.List;

public final class ConstraintRegistry {
    private final List<FileConstraint> constraints = new ArrayList();

    public final boolean addConstraint(FileConstraint constraint) {
        return this.constraints.add(constraint);
    }

    public final List getConstraints() {
        return this.constraints;
    }
}
