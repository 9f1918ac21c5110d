/*
 * Drives an app's subclass of VGSDKMetaAdsRewardedInterstitialListener with Meta's callbacks and
 * checks three results of each, in call order: the app hook it reaches, the line under tag
 * VGSDKMetaAdsListener, and the tracked event under tag meta_audience_network. Before each test
 * the application becomes PassManager's context. The log is read only after logged() has waited
 * for the shared worker. A third test sends the listener through a Parcel and back.
 */
package vng.com.sdk.core.interfaces

import android.os.Parcel
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import vng.com.sdk.internal.core.PassManager
import vng.com.sdk.internal.core.helper.extensions.runAsync
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class VGSDKMetaAdsListenerTest {

    private val ad = object : Ad {
        override val placementId = "P1"
    }
    /**
     * Each entry is a hook's name followed by its arguments, so one equality check covers both the
     * order of hooks and the arguments passed through.
     */
    private val hooks = mutableListOf<List<Any?>>()

    /** An app's listener: each hook records its name and arguments. */
    private val listener = object : VGSDKMetaAdsRewardedInterstitialListener() {
        override fun adClicked(addInfo: Ad?) { hooks += listOf("adClicked", addInfo) }
        override fun adLoaded(addInfo: Ad?) { hooks += listOf("adLoaded", addInfo) }
        override fun error(addInfo: Ad?, adError: AdError?) { hooks += listOf("error", addInfo, adError) }
        override fun loggingImpression(addInfo: Ad?) { hooks += listOf("loggingImpression", addInfo) }
        override fun rewardServerFailed() { hooks += listOf("rewardServerFailed") }
        override fun rewardServerSuccess() { hooks += listOf("rewardServerSuccess") }
        override fun rewardedInterstitialClosed() { hooks += listOf("rewardedInterstitialClosed") }
        override fun rewardedInterstitialCompleted() { hooks += listOf("rewardedInterstitialCompleted") }
    }

    @Before
    fun startSdk() {
        // tracked() expects the application's packageName in every tracked line, so this context
        // must be the same application.
        PassManager.instance.contextSDK = RuntimeEnvironment.getApplication()
    }

    @Test
    fun adCallbacksAreLoggedTrackedAndHooked() {
        val adError = AdError(1001, "No fill")
        listener.onAdLoaded(ad)
        listener.onAdClicked(ad)
        listener.onError(ad, adError)
        listener.onLoggingImpression(ad)
        // Null arguments still reach the hook, and the expected log line below shows null for the
        // ad and for both error fields.
        listener.onError(null, null)

        assertEquals(
            listOf(
                listOf("adLoaded", ad), listOf("adClicked", ad), listOf("error", ad, adError),
                listOf("loggingImpression", ad), listOf("error", null, null)
            ),
            hooks
        )
        // onError logs the ad's placementId (P1), while the other callbacks log the ad itself
        // through its toString.
        assertEquals(
            listOf(
                "onAdLoaded, addInfo: $ad",
                "onAdClicked, addInfo: $ad",
                "onError, addInfo: P1 adError: 1001 No fill",
                "onLoggingImpression, addInfo: $ad",
                "onError, addInfo: null adError: null null"
            ),
            logged("VGSDKMetaAdsListener")
        )
        assertEquals(
            listOf(
                "Loaded(ad=$ad)", "Clicked(ad=$ad)", "Error(ad=$ad, adError=$adError)",
                "LoggingImpression(ad=$ad)", "Error(ad=null, adError=null)"
            ).map(::tracked),
            logged("meta_audience_network")
        )
    }

    @Test
    fun rewardServerCallbacksAreLoggedTrackedAndHooked() {
        listener.onRewardServerFailed()
        listener.onRewardServerSuccess()
        listener.onRewardedInterstitialClosed()
        listener.onRewardedInterstitialCompleted()

        val events = listOf("RewardServerFailed", "RewardServerSuccess", "RewardedInterstitialClosed", "RewardedInterstitialCompleted")
        // For example, RewardServerFailed becomes the hook name rewardServerFailed, and each of
        // these hooks records no arguments.
        assertEquals(events.map { listOf(it.replaceFirstChar(Char::lowercaseChar)) }, hooks)
        // These callbacks take no arguments, so each log line ends right after "on<Name>, ".
        assertEquals(events.map { "on$it, " }, logged("VGSDKMetaAdsListener"))
        assertEquals(events.map(::tracked), logged("meta_audience_network"))
    }

    @Test
    fun parcelRoundTripGivesAPlainListener() {
        val parcel = Parcel.obtain()
        listener.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)

        val copy = VGSDKMetaAdsRewardedInterstitialListener.CREATOR.createFromParcel(parcel)

        // The copy is the plain base class, not the anonymous subclass, so the app's overrides are
        // gone; a dataAvail of 0 means reading took up everything that was written.
        assertEquals(VGSDKMetaAdsRewardedInterstitialListener::class.java, copy.javaClass)
        assertEquals(0, parcel.dataAvail())
        assertEquals(listOf(null, null), VGSDKMetaAdsRewardedInterstitialListener.CREATOR.newArray(2).toList())
    }

    /**
     * Expected message in EventRouter.track's format, with the data-class text of AnalyticsEvent,
     * e.g. "AnalyticsEvent(event=RewardServerFailed)".
     */
    private fun tracked(event: String) =
        "app: ${RuntimeEnvironment.getApplication().packageName} event: AnalyticsEvent(event=$event)"

    /** Waits for the worker by queueing one more block behind the callbacks' ones. */
    private fun logged(tag: String): List<String> {
        val done = CountDownLatch(1)
        runAsync { done.countDown() }
        // The five-second limit makes a stuck worker fail the test rather than hang it.
        assertTrue(done.await(5, TimeUnit.SECONDS))
        return ShadowLog.getLogsForTag(tag).map { it.msg }
    }
}
