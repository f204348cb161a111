/*
 * STAND-IN, not the app's code: the Firebase Realtime Database annotation that names the key of a
 * model property (firebase-database is not on Maven Central, so it can't be had here).
 */
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface PropertyName {
    String value();
}
