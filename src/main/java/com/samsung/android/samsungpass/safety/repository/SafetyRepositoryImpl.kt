/*
 * Checks saved sign-in passwords for weakness and reuse. checkPasswordSafety gathers app and
 * manual entries and passes them to analyzePassword. analyzePassword drives decrypt, which splits
 * items by whether a cached result exists for their encrypted bytes, decrypts the rest in bulk,
 * and hands both sets to convertToSafetyScoreModel for zxcvbn scoring. Reused passwords are
 * grouped through sign, which turns each plaintext into a hex ECDSA signature under an Android
 * keystore key. Every stage polls isRunning under its request id, and onCleared clears both that
 * map and the subscriptions.
 */
package com.samsung.android.samsungpass.safety.repository

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.safety.datasource.SafetyCacheLocalDataSource
import com.samsung.android.samsungpass.safety.model.SafetyDatabaseModel
import com.samsung.android.samsungpass.safety.model.SafetyScoreModel
import com.samsung.android.samsungpass.safety.model.SafetyUiState
import com.samsung.android.samsungpass.websignin.datamodel.AutoFillQueryDataModel
import com.samsung.android.samsungpass.websignin.model.WebItem
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import java.security.Signature
import java.util.Locale
import java.util.UUID
import java.util.stream.Collectors
import com.nulabinc.zxcvbn.StandardDictionaries
import com.nulabinc.zxcvbn.StandardKeyboards
import com.nulabinc.zxcvbn.Zxcvbn
import com.nulabinc.zxcvbn.ZxcvbnBuilder
import net.sf.scuba.util.Hex

/**
 * One instance holds the per-request flags and the subscriptions, so onCleared affects every check
 * started on it.
 */
class SafetyRepositoryImpl @javax.inject.Inject constructor() : SafetyRepository {

    /**
     * These phrases are matched with contains against zxcvbn warnings requested in English. The
     * last two are only the openings of their warnings, so any continuation after them still
     * matches.
     */
    companion object {
        private const val TAG = "#SafetyRepository"
        /**
         * Passed as the ordering argument of both queries; COLLATE NOCASE compares text ignoring
         * ASCII case.
         */
        private const val ORDER_BY = " COLLATE NOCASE;"
        private const val CASE_COMMON_PASSWORD_1 = "This is a top-10 common password."
        private const val CASE_COMMON_PASSWORD_2 = "This is a very common password."
        private const val CASE_COMMON_PASSWORD_3 = "This is similar to a commonly used password."
        private const val CASE_COMMON_PASSWORD_4 = "This is a top-100 common password."
        private const val CASE_STRAIGHT_ROW_1 = "Straight rows of keys are easy to guess."
        private const val CASE_STRAIGHT_ROW_2 = "Short keyboard patterns are easy to guess."
        private const val CASE_REPEAT_CHARACTERS = "Repeats like"
        private const val CASE_SEQUENCES = "Sequences like"
    }

    /**
     * Collects each analyzePassword subscription so onCleared can dispose of them together.
     */
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    @javax.inject.Inject
    lateinit var safetyLoginInfoRepository: AutoFillQueryDataModel

    @javax.inject.Inject
    lateinit var safetyCacheLocalDataSource: SafetyCacheLocalDataSource

    /**
     * Loading the keystore and calling generateKeyStore before the lookup means the first access
     * creates the key pair under the alias if it is absent.
     */
    private val privateKey: PrivateKey by lazy {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        generateKeyStore(keyStore)
        keyStore.getKey("CheckSafetySign", null) as PrivateKey
    }
    /**
     * Uses the same lazy setup as privateKey, taking the public key from the entry's certificate;
     * either property may be the one that triggers key generation.
     */
    private val publicKey: PublicKey by lazy {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        generateKeyStore(keyStore)
        (keyStore.getEntry("CheckSafetySign", null) as KeyStore.PrivateKeyEntry).certificate.publicKey
    }
    /**
     * One shared instance; sign re-initializes it with initVerify or initSign before each use,
     * which resets any earlier state.
     */
    private val signature: Signature by lazy {
        Signature.getInstance("SHA256withECDSA")
    }

    /**
     * Keyed by request UUID, with true meaning the check may continue. Every test compares with ==
     * true, so a missing key after onCleared reads as stopped, the same as false.
     */
    internal val isRunning = HashMap<String, Boolean>()

    /**
     * Subscribes to decrypt and folds its list into weak and reused groups. A model is weak when
     * its message resource is not R.string.ok. From the second model with an equal decrypted value
     * onward, the first model's sameList gains the new name and is assigned to the newcomer. All
     * group members therefore share one list whose size equals the group size. Models with an
     * empty decrypted value are skipped for both groups.
     */
    private fun analyzePassword(webItemList: List<WebItem>, request: String): Single<SafetyUiState> {
        return Single.create { emitter ->
            val startTime = System.currentTimeMillis()
            AppLog.i(TAG, "analyzePassword ${webItemList.size}")
            val hash: HashMap<String, ArrayList<SafetyScoreModel>> = HashMap()
            val allSafetyScoreList = ArrayList<SafetyScoreModel>()
            val weakScoreList = ArrayList<SafetyScoreModel>()

            val disposable = decrypt(webItemList, request = request).subscribe({ safetyScoreModelList ->
                allSafetyScoreList.addAll(safetyScoreModelList)
                for (safetyScoreModel in safetyScoreModelList) {
                    // Stopping mid-list leaves the lambda before the emission and the cache write.
                    if (isRunning[request] != true) {
                        return@subscribe
                    }
                    val decrypted = safetyScoreModel.decrypted
                    if (decrypted.isEmpty()) {
                        continue
                    }
                    val entry = hash[decrypted]
                    if (safetyScoreModel.messageResourceId != R.string.ok) {
                        weakScoreList.add(safetyScoreModel)
                        AppLog.d(TAG, "#4 weakScoreList added ${safetyScoreModel.decrypted}")
                    }

                    if (entry?.isNotEmpty() == true) {
                        AppLog.d(TAG, "#5 analyzePassword hash contains")
                        entry.add(safetyScoreModel)
                        val sameNameAppNamesList = entry[0].sameList
                        sameNameAppNamesList.add(safetyScoreModel.name)
                        safetyScoreModel.sameList = sameNameAppNamesList
                    } else {
                        val tempEntry = ArrayList<SafetyScoreModel>()
                        tempEntry.add(safetyScoreModel)
                        AppLog.d(TAG, "#5 analyzePassword hash doesn't contain $decrypted")
                        hash[decrypted] = tempEntry
                    }
                }
                // Only groups with more than one member count as reused; for example, hash groups
                // of sizes 3, 1 and 2 yield a list of 5 models.
                val sameList = ArrayList<SafetyScoreModel>()
                hash.values.filter { it.size > 1 }.forEach { token -> sameList.addAll(token) }
                AppLog.i(
                    TAG,
                    "analyze done weak size : ${weakScoreList.size}, same size : ${sameList.size}, " +
                            "time spend : ${System.currentTimeMillis() - startTime}"
                )
                // Sorts by group size descending, then by decrypted descending: a group of 3 comes
                // before a group of 2, and on a tie "b…" precedes "a…".
                sameList.sortWith { o1, o2 ->
                    if (o1.sameList.size == o2.sameList.size) {
                        o2.decrypted.compareTo(o1.decrypted)
                    } else {
                        o2.sameList.size - o1.sameList.size
                    }
                }
                // The third argument is the number of models in this emission, cached ones
                // included.
                emitter.onSuccess(SafetyUiState(weakScoreList, sameList, safetyScoreModelList.size))
                // The cache is written only while the request is still live; distinct drops models
                // that are equal under their equals.
                if (isRunning[request] == true) {
                    safetyCacheLocalDataSource.insertList(allSafetyScoreList.stream().distinct().collect(Collectors.toList()))
                }
            }, {
                emitter.onError(it)
            })
            compositeDisposable.add(disposable)
        }
    }

    /**
     * Builds models for both sets. hashedList items reuse the cached message and decryptedHash,
     * looked up by the hex of their encrypted password. decryptedList entries are measured with
     * zxcvbn and signed. decryptedList must be index-aligned with nonHashedList, and i advances on
     * empty strings too, so a blank decryption skips its own item without shifting later ones. The
     * analyzer is built when this method is called, not on subscription.
     */
    internal fun convertToSafetyScoreModel(
        hashedList: List<WebItem>,
        nonHashedList: List<WebItem>,
        decryptedList: List<String>,
        cacheDatabaseMap: Map<String, SafetyDatabaseModel>,
        request: String
    ): Single<List<SafetyScoreModel>> {
        val builder = ZxcvbnBuilder()
        val analyzer: Zxcvbn = builder
            .dictionary(StandardDictionaries.PASSWORDS_LOADER.load())
            .keyboards(StandardKeyboards.loadAllKeyboards())
            .build()

        return Single.create { emitter ->
            val list = ArrayList<SafetyScoreModel>()
            val signMap = HashMap<String, String>()
            // Stopping returns from one element only, so once the flag clears each remaining item
            // is skipped rather than the loop ending.
            hashedList.stream().forEach { webItem ->
                if (isRunning[request] != true) {
                    return@forEach
                }
                // The password bytes are hex-encoded to match the cache keys checked in decrypt.
                val cache = cacheDatabaseMap[Hex.bytesToHexString(webItem.password)]
                if (cache != null) {
                    list.add(
                        SafetyScoreModel(
                            webItem.password ?: "".toByteArray(),
                            webItem.textTitle ?: "",
                            webItem.textSubTitle ?: "",
                            cache.decryptedHash,
                            getConvertedWarningMessage(cache.message),
                            cache.message,
                            arrayListOf(webItem.textTitle ?: ""),
                            webItem.faviconBytes,
                            webItem.packageName,
                            webItem.hostUrl
                        )
                    )
                    // Seeding signMap with each cached hex lets sign match a new plaintext against
                    // these values by verification, so equal passwords end up in one reuse group.
                    signMap[cache.decryptedHash] = cache.decryptedHash
                }
            }
            var i = 0
            for (decrypted in decryptedList) {
                if (isRunning[request] != true) {
                    break
                }
                if (decrypted.isEmpty()) {
                    i++
                    continue
                }
                val webItem = nonHashedList[i]
                val intelliBuilder = analyzer.measure(decrypted)
                i++
                AppLog.d(TAG, "#3 analyze end ${webItem.textTitle}")
                val score = intelliBuilder.feedback
                // An English warning keeps getConvertedWarningMessage independent of the device
                // locale; a null warning becomes empty, which maps to R.string.ok.
                val warning = score.getWarning(Locale.ENGLISH) ?: ""
                val scoreModel = SafetyScoreModel(
                    webItem.password ?: "".toByteArray(),
                    webItem.textTitle ?: "",
                    webItem.textSubTitle ?: "",
                    sign(decrypted, signMap),
                    getConvertedWarningMessage(warning),
                    warning,
                    arrayListOf(webItem.textTitle ?: ""),
                    if (webItem.type != 14) webItem.faviconBytes else null,
                    webItem.packageName,
                    webItem.hostUrl
                )
                list.add(scoreModel)
            }
            // signMap lives only for this call, so signatures are reconciled within one check;
            // across checks, only cached values carry over.
            signMap.clear()
            emitter.onSuccess(list)
        }
    }

    /**
     * Reads the cache map, then splits items with non-empty passwords into two lists. Items in
     * hashed already have a cache row for their encrypted bytes, and items in nonHashed need
     * decryption. The Observable emits that pair once, so flatMap runs once. The nonHashed
     * passwords are bulk decrypted, and the resulting strings, in the same order, are passed with
     * both lists to convertToSafetyScoreModel. With skipHash true, every item is treated as
     * nonHashed.
     */
    private fun decrypt(
        webItemList: List<WebItem>,
        skipHash: Boolean = false,
        request: String
    ): Observable<List<SafetyScoreModel>> {
        val cacheMap = HashMap<String, SafetyDatabaseModel>()
        val result = Observable.create { emitter ->
            cacheMap.putAll(safetyCacheLocalDataSource.getCacheMap { isRunning[request] == true })

            val hashed = ArrayList<WebItem>()
            val nonHashed = ArrayList<WebItem>()
            webItemList
                .stream()
                .filter { webItem -> webItem.password?.isNotEmpty() == true }
                .forEach { webItem ->
                if ((!skipHash) && cacheMap.containsKey(Hex.bytesToHexString(webItem.password))) {
                    hashed.add(webItem)
                } else {
                    nonHashed.add(webItem)
                }
                (isRunning[request] == true)
            }
            emitter.onNext(Pair(hashed, nonHashed))
            emitter.onComplete()
        }
        return result.flatMap { listPair ->
            val passwordsByteArrayList = listPair.second.stream().map { it.password }.collect(Collectors.toList())
            // When there is nothing to decrypt or the request has stopped, an empty list is passed
            // on, so only cached items produce models.
            val singleResult: Observable<List<String>> = if ((passwordsByteArrayList.isNotEmpty()) && (isRunning[request] == true)) {
                // An empty bulk result triggers per-item decryption, where a null result becomes
                // an empty string that convertToSafetyScoreModel skips by index.
                FrameworkUtils.decryptBulkList(passwordsByteArrayList)
                    .map { stringList: List<String> ->
                        if (stringList.isEmpty()) {
                            // fall back to decrypting one by one
                            passwordsByteArrayList.stream().map { FrameworkHelper.decryptSingle(it) ?: "" }
                            .collect(Collectors.toList())
                        } else stringList
                    }
            } else {
                Observable.just(arrayListOf())
            }
            singleResult
                .flatMapSingle { decryptedPasswordList: List<String> ->
                    AppLog.i(TAG, "decryptBulk " + decryptedPasswordList.size)
                    convertToSafetyScoreModel(listPair.first, listPair.second, decryptedPasswordList, cacheMap, request)
                }
        }
    }

    /**
     * Creates an EC key pair for signing and verifying with SHA-256 digests only when the alias is
     * missing, so later calls reuse the key kept in the Android keystore.
     */
    private fun generateKeyStore(keyStore: KeyStore) {
        if (!keyStore.containsAlias("CheckSafetySign")) {
            val keyPairGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore")
            keyPairGenerator.initialize(
                KeyGenParameterSpec.Builder("CheckSafetySign", KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY)
                    .setDigests(KeyProperties.DIGEST_SHA256)
                    .build()
            )
            keyPairGenerator.generateKeyPair()
        }
    }

    /**
     * The first match wins, in this order. For example, "Straight rows of keys are easy to guess."
     * maps to weak_password_message_2, while an empty or unknown warning maps to R.string.ok,
     * which analyzePassword treats as not weak.
     */
    internal fun getConvertedWarningMessage(originalMessage: String): Int {
        AppLog.d(TAG, "getConvertedWarningMessage $originalMessage")
        return when {
            originalMessage.contains(CASE_COMMON_PASSWORD_1) -> R.string.weak_password_message_1
            originalMessage.contains(CASE_COMMON_PASSWORD_2) -> R.string.weak_password_message_1
            originalMessage.contains(CASE_COMMON_PASSWORD_3) -> R.string.weak_password_message_1
            originalMessage.contains(CASE_COMMON_PASSWORD_4) -> R.string.weak_password_message_1
            originalMessage.contains(CASE_STRAIGHT_ROW_1) -> R.string.weak_password_message_2
            originalMessage.contains(CASE_STRAIGHT_ROW_2) -> R.string.weak_password_message_2
            originalMessage.contains(CASE_REPEAT_CHARACTERS) -> R.string.weak_password_message_3
            originalMessage.contains(CASE_SEQUENCES) -> R.string.weak_password_message_4
            else -> R.string.ok
        }
    }

    /**
     * Returns a hex ECDSA signature of text that serves as its grouping key. Because ECDSA
     * signatures differ on each signing, a direct map lookup is tried first. If that misses, each
     * stored hex is verified against text with the public key. Only when none verifies is a new
     * signature made and stored under text.
     */
    private fun sign(text: String, hashMap: HashMap<String, String>): String {
        return try {
            val input = text.toByteArray()
            val hashValue = hashMap[text]
            if (hashValue != null && hashValue.isNotEmpty()) {
                AppLog.d(TAG, "sign #1 contains")
                hashValue
            } else {
                for(key in hashMap.entries) {
                    signature.initVerify(publicKey)
                    signature.update(input)
                    if (signature.verify(Hex.hexStringToBytes(key.value))) {
                        AppLog.d(TAG, "sign #2 entries")
                        hashMap.remove(key.value)
                        // After a match, the value is stored under text so the next call with the
                        // same text hits the direct lookup.
                        hashMap[text] = key.value
                        return key.value
                    }
                }
                signature.initSign(privateKey)
                signature.update(input)
                val signed = Hex.bytesToHexString(signature.sign())
                AppLog.d(TAG, "sign #3 signs")
                hashMap[text] = signed
                signed
            }
        } catch (e: Exception) {
            // Any keystore or signature failure yields an empty string instead of an error.
            AppLog.w(TAG, "sha256 : $e")
            ""
        }
    }

    override fun checkPasswordSafety(): Single<SafetyUiState> {
        val requestId = UUID.randomUUID().toString()
        isRunning[requestId] = true
        return safetyLoginInfoRepository.queryApps(ORDER_BY, System.currentTimeMillis(), true).flatMap { apps ->
            safetyLoginInfoRepository.queryManual(ORDER_BY, System.currentTimeMillis(), true).map { manual ->
                val list = ArrayList<WebItem>()
                for (manualItem in manual) {
                    manualItem.hostUrl?.let { httpUrl ->
                        if (httpUrl.contains("(http.?://|android://)".toRegex())) {
                            list.add(manualItem)
                        }
                    }
                }
                // Manual items are appended to the apps list itself, which is then returned.
                apps.addAll(list)
                apps
            }
        }.flatMap { webItemList ->
            analyzePassword(webItemList, requestId)
        }
    }

    /**
     * Clearing isRunning stops every running request, since each check compares its flag with ==
     * true.
     */
    override fun onCleared() {
        compositeDisposable.clear()
        isRunning.clear()
    }
}
