/*
 * Queries a remote update server for app version data and can download an APK that the server
 * points to, with each step wrapped in an RxJava Single. For an update check, requestUpdateCheck
 * sends the device and package details as query parameters, and for a download check
 * requestDownloadCheck does the same for one package. Each builds a jsoup Connection, emits it,
 * and hands it through flatMap to a parser that runs the HTTP GET and turns the XML reply into
 * StubData. downloadApk then takes a StubData and streams its downloadURI to a file. The
 * unitTestUrl field is the only mutable state, and both URL helpers read it.
 */
package com.samsung.android.samsungpass.common.appupdate

import android.text.TextUtils
import com.samsung.android.samsungpass.BuildConfig
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.device.DeviceFeature
import com.samsung.android.samsungpass.common.deviceinfo.DeviceInfoUtils
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.DeviceUtils
import org.jsoup.Connection
import org.jsoup.Jsoup
import org.jsoup.parser.Parser
import org.jsoup.select.Elements
import io.reactivex.rxjava3.core.Single
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class StubServerManager {
    /**
     * When non-null, this replaces both BuildConfig endpoints, so every update check and download
     * check goes to this single address.
     */
    var unitTestUrl: String? = null

    /**
     * Emits one StubData for each appInfo element in the server's reply. The network call is made
     * only when the flatMapped parser is subscribed, not while the connection is being built.
     */
    fun requestUpdateCheck(packageInfo: List<PackageInfo>): Single<List<StubData>> {
        return Single.create<Connection> { singleEmitter ->
            var cscSalesCode: String? = DeviceUtils.getCscSalesCode()
            // On China devices, a non-empty OAID replaces this value. Otherwise the secondary
            // unique id is sent, or an empty string if it is null.
            var extuk = StubUtil.getSecondaryUniqueId()
            // On China devices a non-empty OAID replaces the secondary unique id
            if (DeviceFeature.isChinaDevice()) {
                if (DeviceInfoUtils.getOAID().length > 0) {
                    extuk = DeviceInfoUtils.getOAID()
                    AppLog.v(TAG, "get OAID, extuk=$extuk")
                }
            }
            val connection: Connection = Jsoup.connect(updateCheckUrl())
            connection.followRedirects(true)
            connection.timeout(TIME_OUT)
            connection.parser(Parser.xmlParser())
            // Joins the string form of each entry with colons, so two entries a and b are sent as
            // appId=a:b.
            connection.data(APP_ID, TextUtils.join(":", packageInfo))
            val spp: String? = DeviceUtils.getSPassPackageName()
            connection.data("callerId", spp ?: "")
            connection.data("deviceId", StubUtil.getDeviceId() ?: "")
            connection.data("versionCode", DeviceUtils.getSPassPackageVersionCode())
            connection.data("mcc", StubUtil.getMccForStubOperation() ?: "")
            connection.data("mnc", StubUtil.getMncForStubOperation() ?: "")
            // A null or empty sales code is sent as the literal NONE, so the csc parameter always
            // has a value.
            connection.data(
                "csc", if (!cscSalesCode.isNullOrEmpty()) cscSalesCode else "NONE"
            )
            connection.data("sdkVer", StubUtil.getSdkVer() ?: "")
            connection.data("systemId", StubUtil.getSystemId() ?: "")
            connection.data("extuk", extuk ?: "")
            connection.data("pd", StubUtil.getPd() ?: "")
            connection.data("abiType", StubUtil.getAbiType() ?: "")
            connection.data("cc", StubUtil.getIso3Country() ?: "")
            // Only this request carries updateType. The download check sends isAutoUpdate instead.
            connection.data("updateType", "ocd")
            // Logs the full request as URL?key=value&key=value, built from jsoup's key/value
            // pairs. This includes device identifiers such as deviceId and extuk.
            AppLog.i(
                TAG, "requestUpdateCheck "
                        + connection.request().url() + "?"
                        + connection.request().data()
                    .joinToString("&")
            )
            // Emits the configured but unsent connection, and the flatMap below performs the GET.
            singleEmitter.onSuccess(connection)
        }
            .flatMap { connection -> parseMultipleStubData(connection) }
    }

    /**
     * Collects one StubData per appInfo element, in document order. A reply with no appInfo
     * elements yields an empty list. This method does not catch exceptions, so an IOException from
     * the GET is passed to subscribers as an error by Single.create.
     */
    private fun parseMultipleStubData(connection: Connection): Single<List<StubData>> {
        return Single.create<List<StubData>> { maybeEmitter ->
            val start = System.currentTimeMillis()
            AppLog.i(TAG, "parseStubData start")
            // This is where the HTTP GET happens, and the reply is parsed with the XML parser set
            // on the connection.
            val document = connection.get()
            val appInfo: Elements = document.getElementsByTag("appInfo")
            val dataResult: MutableList<StubData> = ArrayList()
            for (info in appInfo) {
                val stubData = StubData()

                // getElementsByTag never returns null, so the elvis is never reached. A missing
                // tag gives an empty string from text(), and several matching tags give their
                // texts joined by spaces.
                stubData.appId = info.getElementsByTag("appId")?.text() ?: ""
                stubData.resultCode = info.getElementsByTag("resultCode")?.text() ?: ""
                stubData.resultMsg = info.getElementsByTag("resultMsg")?.text() ?: ""
                stubData.versionCode = info.getElementsByTag("versionCode")?.text() ?: ""
                stubData.versionName = info.getElementsByTag("versionName")?.text() ?: ""
                stubData.contentSize = info.getElementsByTag("contentSize")?.text() ?: ""
                stubData.productId = info.getElementsByTag("productId")?.text() ?: ""
                stubData.productName = info.getElementsByTag("productName")?.text() ?: ""
                stubData.downloadURI = info.getElementsByTag("downloadURI")?.text() ?: ""
                stubData.signature = info.getElementsByTag(SIGNATURE)?.text() ?: ""
                AppLog.i(TAG, "Stub data : $stubData")
                dataResult.add(stubData)
            }
            val end = System.currentTimeMillis()
            AppLog.i(TAG, "requestUpdateCheck (time spends : " + (end - start) + ") " + dataResult.size)
            maybeEmitter.onSuccess(dataResult)
        }
    }

    /**
     * Fills a single StubData from every matching tag anywhere in the reply, whatever its nesting.
     * It catches IOException explicitly and passes it on as an error.
     */
    private fun parseSingleStubData(connection: Connection): Single<StubData> {
        return Single.create<StubData> { maybeEmitter ->
            try {
                val start = System.currentTimeMillis()
                AppLog.i(TAG, "parseStubData start")
                val document = connection.get()
                val elements = document.allElements
                val dataResult = StubData()

                // Elements are visited in document order, so if a tag appears more than once, the
                // last occurrence's text is the one kept. Tags not listed here are ignored.
                for (element in elements) {
                    when (element.tagName()) {
                        "appId" -> dataResult.appId = element.text()
                        "resultCode" -> dataResult.resultCode = element.text()
                        "resultMsg" -> dataResult.resultMsg = element.text()
                        "versionCode" -> dataResult.versionCode = element.text()
                        "versionName" -> dataResult.versionName = element.text()
                        "contentSize" -> dataResult.contentSize = element.text()
                        "productId" -> dataResult.productId = element.text()
                        "productName" -> dataResult.productName = element.text()
                        "downloadURI" -> dataResult.downloadURI = element.text()
                        SIGNATURE -> dataResult.signature = element.text()
                    }
                }
                val end = System.currentTimeMillis()
                AppLog.i(TAG, "parseStubData (time spends : " + (end - start) + ") " + dataResult)
                maybeEmitter.onSuccess(dataResult)
            } catch (e: IOException) {
                maybeEmitter.onError(e)
            }
        }
    }

    /**
     * Asks the download-check endpoint about one package and version, and yields the parsed
     * StubData, which downloadApk can then use.
     */
    fun requestDownloadCheck(packageName: String, versionCode: String): Single<StubData> {
        return Single.create<Connection> { emitter ->
            val cscSalesCode: String? = DeviceUtils.getCscSalesCode()
            var extuk = StubUtil.getSecondaryUniqueId()
            // On China devices a non-empty OAID replaces the secondary unique id
            if (DeviceFeature.isChinaDevice()) {
                if (DeviceInfoUtils.getOAID().length > 0) {
                    extuk = DeviceInfoUtils.getOAID()
                    AppLog.v(TAG, "get OAID, extuk=$extuk")
                }
            }
            val connection: Connection = Jsoup.connect(downloadCheckUrl())
            connection.followRedirects(true)
            connection.timeout(TIME_OUT)
            connection.parser(Parser.xmlParser())
            connection.data(APP_ID, packageName)
            // Unlike the update check, callerId here is this application's own package name, read
            // from the application context.
            val context: String? = SamsungPassApplicationContext.getApplicationContext().getPackageName()
            connection.data("callerId", context ?: "")
            // Any value returned by StubDownloadService.getStduk is sent as stduk, and null is
            // sent as an empty string.
            val downloadDir = StubDownloadService.getStduk(SamsungPassApplicationContext.getApplicationContext())
            connection.data("stduk", downloadDir ?: "")
            connection.data("versionCode", versionCode)
            connection.data("deviceId", StubUtil.getDeviceId() ?: "")
            connection.data("mcc", StubUtil.getMccForStubOperation() ?: "")
            connection.data("mnc", StubUtil.getMncForStubOperation() ?: "")
            connection.data(
                "csc", if (!cscSalesCode.isNullOrEmpty()) cscSalesCode else "NONE"
            )
            connection.data("sdkVer", StubUtil.getSdkVer() ?: "")
            connection.data("systemId", StubUtil.getSystemId() ?: "")
            connection.data("extuk", extuk ?: "")
            connection.data("pd", StubUtil.getPd() ?: "")
            connection.data("abiType", StubUtil.getAbiType() ?: "")
            connection.data("cc", StubUtil.getIso3Country() ?: "")
            // This request always declares itself as a manual update, with isAutoUpdate set to 0.
            connection.data("isAutoUpdate", "0")
            emitter.onSuccess(connection)
        }
            .flatMap { connection -> parseSingleStubData(connection) }
    }

    /**
     * Streams stubData.downloadURI into downloadDir/fileName and emits the file's absolute path.
     * An IOException while opening or reading is logged and emitted as an error.
     */
    fun downloadApk(
        stubData: StubData, downloadDir: String,
        fileName: String
    ): Single<String> {
        return Single.create<String> { emitter ->
            if ("0" == stubData.resultCode) {
                emitter.onSuccess("")
                return@create
            }
            val oldDir = File(downloadDir)
            val apkUrl = stubData.downloadURI
            val filePath = File(downloadDir, fileName)
            // Creates the target directory only when it is not already a directory. isClear and
            // isDeleted are only logged and do not affect what happens next.
            val isClear = if (!oldDir.isDirectory) oldDir.mkdirs() else false
            val isDeleted = if (!filePath.isFile()) filePath.delete() else false
            AppLog.d(TAG, "downloadApk : $isClear / $isDeleted")
            AppLog.d(TAG, "downloadApk filePath: " + filePath.absolutePath)
            try {
                FileOutputStream(filePath).use { output ->
                    val url = URL(apkUrl)
                    val connection = url.openConnection() as HttpURLConnection
                    // The finally block disconnects and clears all dialogs whether the copy
                    // completed or threw. The FileOutputStream is closed afterwards by the outer
                    // use.
                    try {
                        connection.inputStream.use { input ->
                            val buffer = ByteArray(1024)
                            var read: Int
                            var total = 0
                            val totalSize = connection.contentLength
                            // progress holds the last percentage that was logged.
                            var progress = 100
                            while (true) {
                                read = input.read(buffer)
                                if (read == -1) break
                                total += read
                                // Integer percentage of bytes received against the Content-Length
                                // header. For example, with a contentLength of 4000, a total of
                                // 200 gives 5, which is logged once, and a total of 400 gives 10.
                                val currentProgress = total * 100 / totalSize
                                // A value is logged only when the server reported a positive size,
                                // the percentage is a multiple of 5, and it differs from the last
                                // logged value, which stops repeats within the same 5 percent
                                // step.
                                if (totalSize > 0 && currentProgress % 5 == 0 && currentProgress != progress) {
                                    progress = currentProgress
                                    AppLog.d(TAG, "downloadApk onProgressUpdate: $progress")
                                }
                                // Each chunk is written as soon as it is read, so the whole APK is
                                // never held in memory. Only the read count of the 1024-byte
                                // buffer is written.
                                output.write(buffer, 0, read)
                            }
                        }
                    } finally {
                        // Runs whether or not the transfer completed
                        connection.disconnect()
                        DialogFactory.clearAllDialog()
                    }
                }
                // Reached only after the stream has been fully read and both streams are closed.
                emitter.onSuccess(filePath.absolutePath)
            } catch (e: IOException) {
                AppLog.w(TAG, "exception : $e", e)
                emitter.onError(e)
            }
        }
    }

    /**
     * Returns unitTestUrl when it is set, and otherwise the update-check endpoint compiled into
     * BuildConfig.
     */
    private fun updateCheckUrl(): String {
        val url = unitTestUrl
        return if (url != null) {
            url
        } else {
            val appsDayThemeRes = BuildConfig.API_URL_UPDATE_CHECK
            appsDayThemeRes.toString()
        }
    }

    /**
     * Same choice as updateCheckUrl, but the fallback is the download-check endpoint.
     */
    private fun downloadCheckUrl(): String {
        val url = unitTestUrl
        if (url != null) {
            return url
        } else {
            val appsDayThemeRes = BuildConfig.API_URL_DOWNLOAD_CHECK
            return appsDayThemeRes.toString()
        }
    }

    companion object {
        private const val TAG = "StubServerManager"
        /**
         * Passed to jsoup's Connection.timeout, which takes milliseconds, so each request may take
         * up to 10 seconds.
         */
        private const val TIME_OUT = 10000
        private const val APP_ID = "appId"
        private const val RESULT_CODE = "resultCode"
        private const val RESULT_MSG = "resultMsg"
        private const val VERSION_CODE = "versionCode"
        private const val VERSION_NAME = "versionName"
        private const val CONTENT_SIZE = "contentSize"
        private const val PRODUCT_ID = "productId"
        private const val PRODUCE_NAME = "productName"
        private const val DOWNLOAD_URI = "downloadURI"
        private const val SIGNATURE = "signature"
    }
}
