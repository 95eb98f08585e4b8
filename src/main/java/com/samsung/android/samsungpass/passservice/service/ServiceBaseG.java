/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.samsung.android.samsungpass.passservice.service;

public abstract class ServiceBaseG {}
