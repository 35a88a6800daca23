/*
 * Defines a member-less injection qualifier for fields, methods and parameters.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;
import java.lang.annotation.Target;

/**
 * Runtime retention lets reflection-based injectors read it; having no members, every use matches
 * every other.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@Documented
public @interface Tagged {}
