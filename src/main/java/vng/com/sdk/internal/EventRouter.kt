package vng.com.sdk.internal

import android.content.Context
import vng.com.sdk.internal.core.PassManager

/**
 * Records events in the SDK's analytics for the app of [context]. There is no analytics back end:
 * each tracked event is one INFO line, tagged with its channel.
 */
class EventRouter(private val context: Context) {

    fun track(event: AnalyticsEvent, channel: String) {
        SdkLogger.info.log(channel, "app: ${context.packageName} event: $event")
    }

    companion object {
        val factory: (Context) -> EventRouter = ::EventRouter
    }
}

object EventRouterLookup {

    /**
     * Builds a router with [factory] from the manager's context; [expression] names that context in
     * the IllegalStateException thrown while it is null.
     */
    fun obtain(passManager: PassManager, expression: String, factory: (Context) -> EventRouter): EventRouter =
        factory(checkNotNull(passManager.contextSDK) { "$expression must not be null" })
}
