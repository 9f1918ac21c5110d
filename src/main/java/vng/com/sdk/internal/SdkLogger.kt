package vng.com.sdk.internal

import android.util.Log

/**
 * Writes the SDK's lines to Android's log at one priority.
 */
class SdkLogger private constructor(private val priority: Int) {

    fun log(tag: String, message: String) {
        Log.println(priority, tag, message)
    }

    companion object {
        val info = SdkLogger(Log.INFO)
    }
}
