/*
 * Stand-in for Meta's Audience Network SDK, an ad service that no registry here serves: only the
 * types and members the listeners use. It serves no ads; an app's ad objects, or a test, call the
 * listeners as Meta's SDK would.
 */
package com.facebook.ads

interface Ad {
    val placementId: String
}

class AdError(val errorCode: Int, val errorMessage: String)

interface AdListener {
    fun onError(ad: Ad?, adError: AdError?)
    fun onAdLoaded(ad: Ad?)
    fun onAdClicked(ad: Ad?)
    fun onLoggingImpression(ad: Ad?)
}

interface S2SRewardedInterstitialAdListener {
    fun onRewardServerFailed()
    fun onRewardServerSuccess()
    fun onRewardedInterstitialClosed()
    fun onRewardedInterstitialCompleted()
}
