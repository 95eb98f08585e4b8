/*
 * Carries one row of the permission list. Headers and the closing note set only a name, while
 * permission rows also carry a group label, an icon, a description and visibility.
 */
package com.samsung.android.samsungpass.settings.permission

class PermissionItem {
    var permissionGroup: String? = null
    var name: String? = null
        get() = permissionGroup ?: field
    var icon: Int? = null
    var description: String? = null
    var visible: Boolean = false

    constructor()

    constructor(_name: String) {
        this.name = _name
    }

    constructor(_permissionGroup: String?, _icon: Int?, _name: String, _description: String, _visible: Boolean = true) {
        this.permissionGroup = _permissionGroup
        this.name = _name
        this.description = _description
        this.icon = _icon
        this.visible = _visible
    }

    override fun toString(): String {
        return "[$name, $permissionGroup, $description, $icon, $visible]\n"
    }
}
