/*
 * Forwards Meta Audience Network ad callbacks into the SDK's analytics. Each callback first logs
 * its arguments, then inside runAsync gets a router from EventRouterLookup, using
 * PassManager.instance and EventRouter.factory, and tracks a MetaAdEvent wrapped in AnalyticsEvent
 * on the "meta_audience_network" channel. The class is abstract and declares Parcelable, but it
 * leaves the parcel methods to subclasses.
 */
package vng.com.sdk.core.interfaces

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import android.os.Parcelable
import vng.com.sdk.internal.MetaAdEvent
import vng.com.sdk.internal.AnalyticsEvent
import vng.com.sdk.internal.EventRouter
import vng.com.sdk.internal.EventRouterLookup
import vng.com.sdk.internal.SdkLogger
import vng.com.sdk.internal.core.PassManager
import vng.com.sdk.internal.core.helper.extensions.runAsync

abstract class VGSDKMetaAdsListener : AdListener, Parcelable {

    /**
     * Log tag used by printLog; subclasses inherit it, so their log lines carry this tag too.
     */
    private val TAG = "VGSDKMetaAdsListener"

    /**
     * Open hooks with empty bodies, which subclasses may override.
     */
    open fun adClicked(addInfo: Ad?) {}
    open fun adLoaded(addInfo: Ad?) {}
    open fun error(addInfo: Ad?, adError: AdError?) {}
    open fun loggingImpression(addInfo: Ad?) {}

    final override fun onAdClicked(ad: Ad?) {
        printLog("addInfo: $ad")

        runAsync {
            val factory = EventRouter.factory
            // A router is looked up again on every callback and is never cached, so each event
            // picks up whatever PassManager.instance and factory hold at that moment.
            EventRouterLookup.obtain(PassManager.instance, "PassManager.instance.contextSDK", factory).track(
                AnalyticsEvent(MetaAdEvent.Clicked(ad)),
                "meta_audience_network"
            )
        }
        adClicked(ad)
    }

    final override fun onAdLoaded(ad: Ad?) {
        printLog("addInfo: $ad")

        runAsync {
            val factory = EventRouter.factory
            EventRouterLookup.obtain(PassManager.instance, "PassManager.instance.contextSDK", factory).track(
                AnalyticsEvent(MetaAdEvent.Loaded(ad)),
                "meta_audience_network"
            )
        }
        adLoaded(ad)
    }

    final override fun onError(ad: Ad?, adError: AdError?) {
        // Logs only the placement id and the error code and message; when either argument is null,
        // the safe calls print "null".
        printLog("addInfo: ${ad?.placementId} adError: ${adError?.errorCode} ${adError?.errorMessage}")

        runAsync {
            val factory = EventRouter.factory
            EventRouterLookup.obtain(PassManager.instance, "PassManager.instance.contextSDK", factory).track(
                AnalyticsEvent(MetaAdEvent.Error(ad, adError)),
                "meta_audience_network"
            )
        }
        error(ad, adError)
    }

    final override fun onLoggingImpression(ad: Ad?) {
        printLog("addInfo: $ad")

        runAsync {
            val factory = EventRouter.factory
            EventRouterLookup.obtain(PassManager.instance, "PassManager.instance.contextSDK", factory).track(
                AnalyticsEvent(MetaAdEvent.LoggingImpression(ad)),
                "meta_audience_network"
            )
        }
        loggingImpression(ad)
    }

    /**
     * With no params, joinToString yields an empty string, so a call from onRewardServerFailed
     * logs "onRewardServerFailed, ".
     */
    internal fun printLog(vararg params: Any?) {
        // Name of the method that called printLog
        val methodName = Throwable().stackTrace[1].methodName
        SdkLogger.info.log(TAG, "$methodName, ${params.joinToString()}")
    }
}
