/*
 * Declares an empty abstract class with no members, usable only as a type.
 */
package com.samsung.android.samsungpass.passservice.authentication.pass;

public abstract class PassMarkerFour {}
