/*
 * Checks the ambient light level once and reports the outcome through one of two callbacks.
 * checkLightSensor subscribes to lightSensor, which registers a listener on the default light
 * sensor and turns each reading into a stream item. Only the first reading is used, and ending the
 * subscription unregisters the listener. A reading at or above the threshold runs func1. A low
 * reading or a failed registration shows a too-dark toast and runs func2.
 */
package com.samsung.android.samsungpass.common.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.widget.Toast
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.core.Observable

object LightSensorChecker {
    private val TAG = LightSensorChecker::class.java.simpleName

    var lightSensorListener: SensorEventListener? = null

    @JvmStatic
    fun <T : Context> checkLightSensor(
        context: T,
        acceptValue: Float,
        func1: () -> Unit,
        func2: () -> Unit
    ): Disposable {
        val sensorManager: SensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

        // Holds the reading seen in map so the error branch can log the value that failed the
        // filter; it stays null when no reading ever arrived, for example when registration
        // failed.
        var light: Float? = null
        return lightSensor(sensorManager)
            .take(1L)
            .map {
                light = it
                it
            }
            .filter {
                // With acceptValue 10, a reading of 4.5 is dropped here and the stream completes
                // empty, which lastOrError turns into an error, so the too-dark branch runs and
                // logs 4.5.
                it >= acceptValue
            }
            .doAfterTerminate {
                // The source unregisters the listener it registered when the stream ends or is
                // disposed.
                AppLog.i(TAG, "Listener of light sensor is unregistered")
            }
            .lastOrError()
            .subscribe({
                AppLog.i(TAG, "onSuccess $it [lux]")
                func1.invoke()
            }, {
                Toast.makeText(context, R.string.too_dark_error_message, Toast.LENGTH_SHORT).show()
                AppLog.i(TAG, "onError : low light!! $light [lux]")
                func2.invoke()
            })
    }

    private fun lightSensor(sensorManager: SensorManager): Observable<Float> {
        return Observable.create<Float> {
            val listener = object : SensorEventListener {
                override fun onSensorChanged(event: SensorEvent) {
                    val sensorValues: FloatArray = event.values
                    when (event.sensor.type) {
                        Sensor.TYPE_LIGHT -> {
                            AppLog.i(TAG, "light sensor callback value : ${sensorValues[0]}")
                            it.onNext(sensorValues[0])
                        }
                    }
                }

                override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
                    // Nothing to do
                }
            }
            // Stored in the object as the most recent listener. A later registration
            // replaces it.
            lightSensorListener = listener
            // Set before registering so that any disposal unregisters this listener, including the
            // one that take(1) triggers after the first item.
            it.setCancellable { sensorManager.unregisterListener(listener) }
            if (!sensorManager.registerListener(listener,
                sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT), SensorManager.SENSOR_DELAY_FASTEST)) {
                it.onError(IllegalStateException("Light sensor is unavailable"))
            }
        }
    }
}
