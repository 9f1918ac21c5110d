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
    private val listener = VGSDKMetaAdsRewardedInterstitialListener()

    @Before
    fun startSdk() {
        PassManager.instance.contextSDK = RuntimeEnvironment.getApplication()
    }

    @Test
    fun adCallbacksAreLoggedAndTracked() {
        val adError = AdError(1001, "No fill")
        listener.onAdClicked(ad)
        listener.onError(ad, adError)
        listener.onError(null, null)

        assertEquals(
            listOf(
                "onAdClicked, addInfo: $ad",
                "onError, addInfo: P1 adError: 1001 No fill",
                "onError, addInfo: null adError: null null"
            ),
            logged("VGSDKMetaAdsListener")
        )
        assertEquals(
            listOf(tracked("Clicked(ad=$ad)"), tracked("Error(ad=$ad, adError=$adError)"), tracked("Error(ad=null, adError=null)")),
            logged("meta_audience_network")
        )
    }

    @Test
    fun rewardServerCallbacksAreLoggedAndTracked() {
        listener.onRewardServerFailed()
        listener.onRewardServerSuccess()
        listener.onRewardedInterstitialClosed()
        listener.onRewardedInterstitialCompleted()

        val events = listOf("RewardServerFailed", "RewardServerSuccess", "RewardedInterstitialClosed", "RewardedInterstitialCompleted")
        assertEquals(events.map { "on$it, " }, logged("VGSDKMetaAdsListener"))
        assertEquals(events.map(::tracked), logged("meta_audience_network"))
    }

    @Test
    fun parcelRoundTripGivesAPlainListener() {
        val parcel = Parcel.obtain()
        object : VGSDKMetaAdsRewardedInterstitialListener() {}.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)

        val copy = VGSDKMetaAdsRewardedInterstitialListener.CREATOR.createFromParcel(parcel)

        assertEquals(VGSDKMetaAdsRewardedInterstitialListener::class.java, copy.javaClass)
        assertEquals(0, parcel.dataAvail())
        assertEquals(listOf(null, null), VGSDKMetaAdsRewardedInterstitialListener.CREATOR.newArray(2).toList())
    }

    private fun tracked(event: String) =
        "app: ${RuntimeEnvironment.getApplication().packageName} event: AnalyticsEvent(event=$event)"

    /** Waits for the worker by queueing one more block behind the callbacks' ones. */
    private fun logged(tag: String): List<String> {
        val done = CountDownLatch(1)
        runAsync { done.countDown() }
        assertTrue(done.await(5, TimeUnit.SECONDS))
        return ShadowLog.getLogsForTag(tag).map { it.msg }
    }
}
