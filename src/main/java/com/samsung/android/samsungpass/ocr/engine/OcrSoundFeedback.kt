/*
 * Plays short sound cues for OCR card scanning through one shared SoundPool held by a lazily
 * created singleton. init must run before playBy: it builds the pool, loads each SoundType's clip
 * into soundIdMap and seeds the card-box priority. playBy then picks a type from a ScanResult and
 * posts playback to the main thread. release hands the old pool to the main thread for teardown
 * and clears state, so a later init builds a fresh pool.
 */
package com.samsung.android.samsungpass.ocr.engine

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import androidx.annotation.RawRes
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.ocr.data.ScanResult
import java.util.EnumMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OcrSoundFeedback private constructor() {
    private var soundPool: SoundPool? = null
    private val soundIdMap: MutableMap<SoundType, Int> = EnumMap(
            OcrSoundFeedback.SoundType::class.java)
    private var scanCardBoxSoundPriority: Int = 0

    enum class SoundType constructor(@param:RawRes val rawId: Int, val priority: Int) {
        SCAN_CARD_BOX(R.raw.ocr_sound_1, 999),
        SCAN_CARD_INFORMATION(R.raw.ocr_sound_2, 1000);
    }

    /**
     * For SCAN_CARD_BOX, a positive stored value yields that value minus one, so 999 after init
     * gives 998. A stored zero, as after release, is reset to 999 and returned. Other types use
     * their enum priority, so SCAN_CARD_INFORMATION's 1000 stays above the card-box cue.
     */
    private fun getPriority(type: OcrSoundFeedback.SoundType): Int {
        when (type) {
            OcrSoundFeedback.SoundType.SCAN_CARD_BOX -> return if (scanCardBoxSoundPriority > 0) {
                scanCardBoxSoundPriority - 1
            } else {
                scanCardBoxSoundPriority = OcrSoundFeedback.SoundType.SCAN_CARD_BOX.priority
                scanCardBoxSoundPriority
            }
            else -> return type.priority
        }
    }

    fun init(context: Context) {
        // Repeat calls keep the existing pool and its loaded clips.
        if (soundPool != null) {
            return
        }

        AppLog.d(TAG, "init")
        soundPool = SoundPool.Builder()
                .setAudioAttributes(AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
        .setMaxStreams(2)
                .build()
        for (soundType in OcrSoundFeedback.SoundType.values()) {
            loadSound(context, soundType)
        }
        scanCardBoxSoundPriority = OcrSoundFeedback.SoundType.SCAN_CARD_BOX.priority
    }

    /**
     * Yields 0 for a type with no loaded entry.
     */
    private fun getSoundId(type: OcrSoundFeedback.SoundType): Int {
        if (soundIdMap.containsKey(type)) {
            return soundIdMap[type]?:0
        }
        return 0;
    }

    private fun loadSound(context: Context, type: OcrSoundFeedback.SoundType) {
        if (soundPool == null) return
        AppLog.d(TAG, "loadSound - " + type)
        soundIdMap[type] = soundPool?.load(context, type.rawId, 1)?:0
    }

    fun playBy(result: ScanResult) {
        // The card box wins when both flags are set, and nothing plays when neither flag is set.
        if (result.isFindCardBox) {
            playSound(OcrSoundFeedback.SoundType.SCAN_CARD_BOX)
        } else if (result.isFindCardInformation) {
            playSound(OcrSoundFeedback.SoundType.SCAN_CARD_INFORMATION)
        }
    }

    private fun playSound(type: OcrSoundFeedback.SoundType) {
        soundPool?.run {
            CoroutineScope(Dispatchers.Main).launch {
                play(getSoundId(type), 1.0f, 1.0f, getPriority(type), 0, 1.0f)
            }
        }
    }

    fun release() {
        // The local copy lets the main-thread release act on this pool after the field is already
        // null, so playSound stops at once and init can rebuild.
        val sp = soundPool ?: return

        CoroutineScope(Dispatchers.Main).launch {
            AppLog.d(TAG, "release")
            sp.release()
        }
        soundPool = null
        scanCardBoxSoundPriority = 0
    }

    companion object {
        private val TAG = OcrSoundFeedback::class.java.simpleName

        @Volatile
        private var instance: OcrSoundFeedback? = null

        @JvmStatic
        fun getInstance(): OcrSoundFeedback {
            instance?.let { return it }
            synchronized(this) {
                if (instance == null) {
                    instance = OcrSoundFeedback()
                }

                return instance!!
            }
        }
    }
}
