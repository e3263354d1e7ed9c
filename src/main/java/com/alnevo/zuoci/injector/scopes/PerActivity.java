/*
 * Declares a javax.inject scope annotation, kept at runtime, with no members.
 */
package com.alnevo.zuoci.injector.scopes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {
}
