/*
 * Carries the parts of one address result as nullable strings, plus ten string key constants in
 * the companion.
 */
package com.samsung.android.samsungpass.websignin.model

/**
 * As a data class, equals, hashCode, toString and copy cover all ten fields, any of which may be
 * null.
 */
data class AddressItem(
    val textZipCode: String?,
    val textOldAddress: String?,
    val textNewAddress: String?,
    val textProvince: String?,
    val textCity: String?,
    val textTown: String?,
    val textRoadName: String?,
    val textBuldMnnm: String?,
    val textBuldSlnm: String?,
    val roadAddrPart2: String?
) {

    companion object {

        @JvmField
        var RESULT_ZIPCODE = "result_zip_code"

        @JvmField
        var RESULT_OLD_ADDR = "result_old_addr"

        @JvmField
        var RESULT_NEW_ADDR = "result_new_addr"

        @JvmField
        var RESULT_PROVINCE = "result_province"

        @JvmField
        var RESULT_CITY = "result_city"

        @JvmField
        var RESULT_TOWN = "result_town"

        @JvmField
        var RESULT_ROAD_NAME = "result_road_name"

        @JvmField
        var RESULT_BUILDING_MAIN = "result_building_main"

        @JvmField
        var RESULT_BUILDING_SUB = "result_building_sub"

        @JvmField
        var RESULT_ROAD_ADDRESS_PART2 = "result_road_address_part2"
    }
}
