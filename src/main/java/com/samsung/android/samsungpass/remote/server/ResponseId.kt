/*
 * Reads the numeric usrId and dvcId fields of a server response into properties and prints them in
 * toString.
 */
package com.samsung.android.samsungpass.remote.server

import com.samsung.android.samsungpass.common.framework.logging.AppLog
import org.json.JSONException
import org.json.JSONObject

class ResponseId(tag: String) : SPassApiBase.BaseResp() {
    private var TAG: String = ""
    var usrId: Long = 0
    var dvcId: Long = 0

    init {
        TAG = tag
        AppLog.d(tag, "ResponseId Constructor")
    }

    override fun convertJSonRespToSPassResp(response: JSONObject): Boolean {
        AppLog.d(TAG, response.toString())
        try {
            usrId = response.getLong("usrId")
            dvcId = response.getLong("dvcId")
        } catch (e: JSONException) {
            AppLog.e(this.TAG, "convertJSonRespToSPassResp", e)
            return false
        }
        return true
    }

    override fun toString(): String {
        return "----------- " + TAG + " ResponseId -----------\n" + super.toString() +
                "\nUsrId  ==>  " + usrId +
                "\nDvcId  ==>  " + dvcId +
                "\n----------------------------------------------\n"
    }
}
