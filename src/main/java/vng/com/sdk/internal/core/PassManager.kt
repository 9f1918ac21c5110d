package vng.com.sdk.internal.core

import android.content.Context

/**
 * The SDK's one manager; the app sets [contextSDK] to its Context when it starts the SDK.
 */
class PassManager private constructor() {

    var contextSDK: Context? = null

    companion object {
        val instance = PassManager()
    }
}
