package com.samsung.android.authfw.domain.fido2.shared.dictionary

/**
 * What an authenticator answers to a WebAuthn call: an attestation, an assertion or an error.
 */
abstract class AuthenticatorResponse
