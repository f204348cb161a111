/*
 * Contract for a file rule: accepts tests a file, apply returns a file.
 */
package app.file.constraint;

import java.io.File;

public interface FileConstraint {
    boolean accepts(File file);

    File apply(File file);
}
