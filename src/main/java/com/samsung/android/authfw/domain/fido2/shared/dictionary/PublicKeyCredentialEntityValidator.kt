/*
 * Offers one static check of an entity's icon and name; the private constructor leaves the
 * companion as the only entry point.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary

import com.samsung.android.authfw.domain.common.shared.message.Precondition

class PublicKeyCredentialEntityValidator private constructor() {

    companion object {

        /**
         * Validate PublicKeyCredentialEntity
         */
        fun validate(icon: String?, name: String?) {
            // A null icon is skipped, while a given icon must have at least one character.
            icon?.let {
                Precondition.checkArgStringMinSize(it, 1, "icon")
            }
            Precondition.checkArgStringMinSize(name, 1, "name")
        }
    }
}
