// Stand-in for the Google Mobile Ads interstitial: takes its unit id, request and listener; serves no ad.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Loads nothing here; the real call fetches an interstitial ad.
	 */
	public void loadAd(AdRequest adRequest) {
	}

	public void setAdListener(AdListener adListener) {
	}
}
