/*
 * Distinguishes the two operation kinds, registration and authentication.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary

enum class OperationApplicability {
    Registration,
    Authentication
}
