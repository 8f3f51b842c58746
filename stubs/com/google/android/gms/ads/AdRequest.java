// Stand-in for the Google Mobile Ads request: takes targeting; no ad is requested.
package com.google.android.gms.ads;

public class AdRequest {

	public static final int GENDER_MALE = 1;

	private AdRequest() {
	}

	public static class Builder {

		/**
		 * Ignores the gender; the real builder adds it to the request.
		 */
		public Builder setGender(int gender) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
