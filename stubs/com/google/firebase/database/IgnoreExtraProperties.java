/*
 * STAND-IN, not the app's code: the Firebase Realtime Database annotation that lets a model class
 * ignore keys it has no property for (firebase-database is not on Maven Central).
 */
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
