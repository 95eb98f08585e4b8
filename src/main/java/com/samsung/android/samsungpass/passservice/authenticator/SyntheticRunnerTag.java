/*
 * Empty abstract type used for a FidoDiscoveryRunner constructor parameter, passed as null.
 */
package com.samsung.android.samsungpass.passservice.authenticator;

public abstract class SyntheticRunnerTag {
}
