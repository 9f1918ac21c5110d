package vng.com.sdk.core.interfaces

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import vng.com.sdk.internal.core.PassManager
import vng.com.sdk.internal.core.helper.extensions.runAsync
import java.util.concurrent.CountDownLatch

/**
 * The example, not a test: it does the host's part. It starts the SDK with the application and
 * fires a listener's callbacks as Meta's SDK would, with Android's log on standard output.
 * Run it with `mvn -B test -Dtest=MetaAdsExample`.
 */
@RunWith(RobolectricTestRunner::class)
class MetaAdsExample {

    @Test
    fun showAdsOfTwoPlacements() {
        ShadowLog.stream = System.out
        PassManager.instance.contextSDK = RuntimeEnvironment.getApplication()

        val listener = object : VGSDKMetaAdsRewardedInterstitialListener() {
            override fun error(addInfo: Ad?, adError: AdError?) {
                println("app: ad ${addInfo?.placementId} failed: ${adError?.errorMessage}")
            }

            override fun rewardServerSuccess() {
                println("app: the reward server confirmed the reward")
            }
        }
        for (id in listOf("home_banner", "level_end_rewarded")) {
            val ad = object : Ad {
                override val placementId = id
                override fun toString() = "Ad($id)"
            }
            listener.onAdLoaded(ad)
            listener.onAdClicked(ad)
            listener.onLoggingImpression(ad)
            listener.onError(ad, AdError(1001, "No fill"))
        }
        listener.onRewardedInterstitialCompleted()
        listener.onRewardServerSuccess()
        listener.onRewardedInterstitialClosed()

        // Waits for the worker: this block runs after every tracked event.
        val done = CountDownLatch(1)
        runAsync { done.countDown() }
        done.await()
    }
}
