/*
 * Two constants, MALE and FEMALE; renaming either would change the name under which it is saved.
 */
package com.draratia.app.core;

/**
 * The user's gender in the profile, stored by its constant name.
 */
public enum Gender {
    MALE,
    FEMALE
}
