/*
 * Stands in for LeanCloud's Android SDK (@AVClassName): a small in-process replacement; names the
 * cloud class that an AVObject subclass is registered for.
 */
package com.avos.avoscloud;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AVClassName {
    String value();
}
