package vng.com.sdk.internal

import com.facebook.ads.Ad
import com.facebook.ads.AdError

/**
 * The Meta Audience Network callbacks that the listeners track, each with the callback's arguments.
 */
sealed class MetaAdEvent {
    data class Clicked(val ad: Ad?) : MetaAdEvent()
    data class Loaded(val ad: Ad?) : MetaAdEvent()
    data class Error(val ad: Ad?, val adError: AdError?) : MetaAdEvent()
    data class LoggingImpression(val ad: Ad?) : MetaAdEvent()
    data object RewardServerFailed : MetaAdEvent()
    data object RewardServerSuccess : MetaAdEvent()
    data object RewardedInterstitialClosed : MetaAdEvent()
    data object RewardedInterstitialCompleted : MetaAdEvent()
}

/**
 * An event for the SDK's analytics.
 */
data class AnalyticsEvent(val event: MetaAdEvent)
