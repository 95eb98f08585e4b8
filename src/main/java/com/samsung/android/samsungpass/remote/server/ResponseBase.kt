/*
 * Accepts any JSON body: conversion only logs it and reports success, and toString frames the base
 * output with the tag.
 */
package com.samsung.android.samsungpass.remote.server

import com.samsung.android.samsungpass.common.framework.logging.AppLog
import org.json.JSONObject

class ResponseBase(tag: String) : SPassApiBase.BaseResp() {
    companion object {
        private var TAG = "Response"
    }

    init {
        // TAG lives in the companion object, so each new instance replaces the tag used by every
        // instance's logging and toString.
        TAG = tag
        AppLog.i(tag, "Response Constructor")
    }

    override fun convertJSonRespToSPassResp(response: JSONObject): Boolean {
        AppLog.d(TAG, response.toString())
        return true;
    }

    override fun toString(): String {
        return "----------- " + TAG + " Response ---------\n" + super.toString() + "\n-------------------------------------------------\n"
    }
}
