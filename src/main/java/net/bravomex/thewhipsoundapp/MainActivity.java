/*
 * Main screen that shows the active whip and plays its crack when the whip is tapped or the device
 * is shaken hard enough. onCreate runs setup, which builds the preference and sound helpers,
 * writes first-run defaults and loads ads, then setupSensorManager creates and registers the
 * accelerometer listener. onResume reloads the chosen whip, which ChooseWhipActivity may have
 * changed, and registers the listener again after onPause or onStop unregistered it.
 */
package net.bravomex.thewhipsoundapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import net.bravomex.thewhipsoundapp.helpers.DBManager;
import net.bravomex.thewhipsoundapp.helpers.SoundManager;

public class MainActivity extends Activity {

	private DBManager dbManager;
	private SoundManager soundManager;
	private ImageButton whipImageButton;
	/**
	 * Whip index passed to SoundManager.playSound; it is reloaded from preferences on every
	 * onResume.
	 */
	private int activeWhipNumber = 1;
	/**
	 * Counts shake readings above the threshold; a sound plays on every third one and the count
	 * then resets.
	 */
	private int counter_hit = 0;
	private int counter_swing = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);    
	
		setContentView(R.layout.activity_main);
		// setup must run first because it creates dbManager and soundManager, which onResume and
		// the shake listener use.
		setup();
		setupSensorManager();
	}

	private void setup(){
		FlurryAgent.setLogEnabled(false);
		FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
		Typeface impactTypeface = Typeface.createFromAsset(getAssets(), "fonts/Impact.ttf"); 
		TextView shakeOrTapTextView = findViewById(R.id.shakeOrTapTextView);
		shakeOrTapTextView.setTypeface(impactTypeface);
		TextView toCrackTheWhipTextView = findViewById(R.id.toCrackTheWhipTextView);
		toCrackTheWhipTextView.setTypeface(impactTypeface);
		whipImageButton = findViewById(R.id.theWhipImageButton);
		// Turns off the system click sound so a tap plays only the app's own sound.
		whipImageButton.setSoundEffectsEnabled(false);
		Button chooseTheWhipButton = findViewById(R.id.chooseTheWhipButton);
		chooseTheWhipButton.setSoundEffectsEnabled(false);

		dbManager = new DBManager(getApplicationContext());
		soundManager = new SoundManager(getApplicationContext());

		// getBool returns false for a missing key, so this block runs only once and later choices
		// are not overwritten by the defaults of whip 1 and sensitivity 3.
		if(!dbManager.getBool("2_0_version_update")){
			dbManager.saveBool("2_0_version_update", true);
			dbManager.saveInt("active_whip", 1);
			dbManager.saveInt("sensitivity", 3);
		}

		AdView bannerAdView = findViewById(R.id.adView);
		AdRequest bannerAdRequest = new AdRequest.Builder().setGender(AdRequest.GENDER_MALE).build();
		bannerAdView.loadAd(bannerAdRequest);

		InterstitialAd interstitialAd = new InterstitialAd(MainActivity.this);
		interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
		AdRequest interstitialAdRequest = new AdRequest.Builder().setGender(AdRequest.GENDER_MALE).build();
		interstitialAd.loadAd(interstitialAdRequest);
		interstitialAd.setAdListener(new AdListener(){
			@Override
			public void onAdLoaded(){
				super.onAdLoaded();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// getInt gives 0 if nothing was saved, and 0 falls to the default case, which shows whip
		// 1.
		activeWhipNumber = dbManager.getInt("active_whip");

		switch(activeWhipNumber){
		case 1:
			whipImageButton.setBackgroundResource(R.drawable.whip_1);
			break;
		case 2:
			whipImageButton.setBackgroundResource(R.drawable.whip_2);
			break;
		case 3:
			whipImageButton.setBackgroundResource(R.drawable.whip_3);
			break;
		case 4:
			whipImageButton.setBackgroundResource(R.drawable.whip_4);
			break;
		case 5:
			whipImageButton.setBackgroundResource(R.drawable.whip_5);
			break;
		case 6:
			whipImageButton.setBackgroundResource(R.drawable.whip_6);
			break;
		case 7:
			whipImageButton.setBackgroundResource(R.drawable.whip_7);
			break;
		default:
			whipImageButton.setBackgroundResource(R.drawable.whip_1);
			break;
		}

		// Pairs with the unregister calls in onPause and onStop, so shakes are only sensed while
		// the screen is in front.
		mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mSensorManager.unregisterListener(mSensorListener); 
	}

	@Override
	protected void onStop() {
		super.onStop();
		mSensorManager.unregisterListener(mSensorListener); 
	}

	public void onWhipImageButtonTapped(View view){
		soundManager.playSound(activeWhipNumber);
	}

	public void onChooseTheWhipButtonTapped(View view){
		soundManager.playMenuClickSound();
		startActivity(new Intent(getApplicationContext(), ChooseWhipActivity.class));
	}

	// Shaking
	private SensorManager mSensorManager;
	private float mAccel; // acceleration apart from gravity
	private float mAccelCurrent; // current acceleration including gravity
	private float mAccelLast; // last acceleration including gravity
	private SensorEventListener mSensorListener;

	private void setupSensorManager(){
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		mSensorListener = new SensorEventListener() {
			@Override
			public void onSensorChanged(SensorEvent se) {
				float x = se.values[0];
				float y = se.values[1];
				float z = se.values[2];
				mAccelLast = mAccelCurrent;
				// Length of the acceleration vector; a device at rest reads about GRAVITY_EARTH.
				mAccelCurrent = (float) Math.sqrt(x*x + y*y + z*z);
				float delta = mAccelCurrent - mAccelLast;
				// Smoothed change in magnitude: each reading keeps 90% of the old value and adds
				// the new change. A steady 9.8 reading adds 0, so the value fades toward 0, while
				// a jump from 9.8 to 20 adds 10.2 at once.
				mAccel = mAccel * 0.9f + delta; 

				double sensitivity = 1; // CHANGE THE SENSITIVITY HERE

				// With sensitivity 1 the threshold is 6.5; a larger value demands a harder shake.
				if(mAccel > 6.5 * sensitivity){
					// The counter goes 0, 1, 2 over three readings above the threshold, and the
					// third one plays the sound and resets it to 0.
					if((counter_hit + 1) > 2){
						soundManager.playSound(activeWhipNumber);
						counter_hit = 0;
					}
					else{
						counter_hit++;
					}
				}
			}
			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}
		};
		mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
		// Starting both magnitudes at gravity makes the first delta near zero for a device at
		// rest, instead of a jump from 0 to about 9.8 that would count as a shake.
		mAccel = 0.00f;
		mAccelCurrent = SensorManager.GRAVITY_EARTH;
		mAccelLast = SensorManager.GRAVITY_EARTH;
	}
}
