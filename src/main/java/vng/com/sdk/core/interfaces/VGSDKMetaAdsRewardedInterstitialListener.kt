/*
 * Adds Meta's server-to-server rewarded interstitial callbacks to the base listener. Each callback
 * logs with no arguments and tracks a MetaAdEvent that carries no data, through the same router
 * path. It also supplies the Parcelable support the base class leaves open: the parcel holds only
 * one int, and Creator builds a new instance from it.
 */
package vng.com.sdk.core.interfaces

import android.os.Parcel
import android.os.Parcelable
import com.facebook.ads.S2SRewardedInterstitialAdListener
import vng.com.sdk.internal.MetaAdEvent
import vng.com.sdk.internal.AnalyticsEvent
import vng.com.sdk.internal.EventRouter
import vng.com.sdk.internal.EventRouterLookup
import vng.com.sdk.internal.core.PassManager
import vng.com.sdk.internal.core.helper.extensions.runAsync

open class VGSDKMetaAdsRewardedInterstitialListener : VGSDKMetaAdsListener(),
    S2SRewardedInterstitialAdListener {

    /**
     * Empty hooks that a subclass can override.
     */
    open fun rewardServerSuccess() {}
    open fun rewardServerFailed() {}
    open fun rewardedInterstitialClosed() {}
    open fun rewardedInterstitialCompleted() {}

    final override fun onRewardServerFailed() {
        // No arguments are passed, so the log line holds only the caller's method name followed by
        // a comma.
        printLog()

        runAsync {
            val factory = EventRouter.factory
            EventRouterLookup.obtain(PassManager.instance, "PassManager.instance.contextSDK", factory).track(
                AnalyticsEvent(MetaAdEvent.RewardServerFailed),
                "meta_audience_network"
            )
        }
        rewardServerFailed()
    }

    final override fun onRewardServerSuccess() {
        printLog()

        runAsync {
            val factory = EventRouter.factory
            EventRouterLookup.obtain(PassManager.instance, "PassManager.instance.contextSDK", factory).track(
                AnalyticsEvent(MetaAdEvent.RewardServerSuccess),
                "meta_audience_network"
            )
        }
        rewardServerSuccess()
    }

    final override fun onRewardedInterstitialClosed() {
        printLog()

        runAsync {
            val factory = EventRouter.factory
            EventRouterLookup.obtain(PassManager.instance, "PassManager.instance.contextSDK", factory).track(
                AnalyticsEvent(MetaAdEvent.RewardedInterstitialClosed),
                "meta_audience_network"
            )
        }
        rewardedInterstitialClosed()
    }

    final override fun onRewardedInterstitialCompleted() {
        printLog()

        runAsync {
            val factory = EventRouter.factory
            EventRouterLookup.obtain(PassManager.instance, "PassManager.instance.contextSDK", factory).track(
                AnalyticsEvent(MetaAdEvent.RewardedInterstitialCompleted),
                "meta_audience_network"
            )
        }
        rewardedInterstitialCompleted()
    }

    /**
     * Returns zero because the parcel carries no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Writes one int and no listener state, so nothing about the instance survives parceling.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    class Creator : Parcelable.Creator<VGSDKMetaAdsRewardedInterstitialListener> {
        override fun createFromParcel(parcel: Parcel): VGSDKMetaAdsRewardedInterstitialListener {
            // Reads the int back so the parcel position matches what writeToParcel wrote; the
            // value itself is ignored.
            parcel.readInt()
            // Always builds this exact class, so a parceled subclass comes back as a plain
            // instance without its overrides.
            return VGSDKMetaAdsRewardedInterstitialListener()
        }

        override fun newArray(size: Int): Array<VGSDKMetaAdsRewardedInterstitialListener?> {
            // Returns an array of the requested size with every slot null.
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VGSDKMetaAdsRewardedInterstitialListener> = Creator()
    }
}
