/*
 * Robolectric tests that start the app through its manifest launcher entry and drive it with
 * clicks, fake accelerometer readings and activity lifecycle steps. Results are checked through
 * shared preferences, the resource each view was drawn from, and shadow media players. setUp makes
 * every sound report 300 ms and records each created player in creation order, which lastPlayer
 * and playing read. Robolectric gives each test a fresh application with empty preferences, and
 * the first test relies on that.
 */
package net.bravomex.thewhipsoundapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences("TheWhipSoundAppPrefs", Context.MODE_PRIVATE);
	private final List<ShadowMediaPlayer> players = new ArrayList<>();
	private ShadowSensorManager sensors;

	@Before
	public void setUp() {
		// MediaInfo(300, 0) means a 300 ms duration with no preparation delay, so the 400 ms idles
		// below outlast any sound.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
		// Without this sensor the accelerometer list would be empty and get(0) in reading would
		// throw.
		sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	/** Starts the app as Android does: the manifest's launcher entry for the package. */
	@SuppressWarnings("unchecked")
	private ActivityController<? extends Activity> startApp() throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class name comes from the manifest, so the cast is unchecked; a package without a
		// launcher entry gives a null intent and this line throws.
		Class<? extends Activity> start = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		// setup runs create, start and resume, so the screen is ready for clicks.
		return Robolectric.buildActivity(start, launch).setup();
	}

	private int shownWhip(Activity activity) {
		// Compares by the drawable resource the background was made from, so assertions can use
		// R.drawable ids.
		return shadowOf(activity.findViewById(R.id.theWhipImageButton).getBackground()).getCreatedFromResId();
	}

	private ShadowMediaPlayer lastPlayer() {
		// This throws if no player has been created yet.
		return players.get(players.size() - 1);
	}

	@Test
	public void startShowsMainScreenAndStoresDefaultsOnce() throws Exception {
		Activity main = startApp().get();
		assertTrue(main instanceof MainActivity);
		assertEquals("Shake or tap", ((TextView) main.findViewById(R.id.shakeOrTapTextView)).getText().toString());
		// The title's typeface differs from a plain TextView's default, which shows a custom font
		// was applied.
		assertNotEquals(new TextView(main).getTypeface(), ((TextView) main.findViewById(R.id.toCrackTheWhipTextView)).getTypeface());
		assertEquals(R.drawable.whip_1, shownWhip(main));
		assertEquals(1, prefs.getInt("active_whip", 0));
		assertEquals(3, prefs.getInt("sensitivity", 0));
		assertTrue(prefs.getBoolean("2_0_version_update", false));

		prefs.edit().putInt("active_whip", 6).commit();
		// Each startApp builds a new activity, which reads the stored whip again.
		assertEquals(R.drawable.whip_6, shownWhip(startApp().get()));
		prefs.edit().putInt("active_whip", 9).commit();
		// Whip 9 is outside the range shown here, and the screen falls back to whip_1.
		assertEquals(R.drawable.whip_1, shownWhip(startApp().get()));
	}

	@Test
	public void tapCracksTheWhipAndDropsTapsWhileItPlays() throws Exception {
		prefs.edit().putBoolean("2_0_version_update", true).putInt("active_whip", 2).commit();
		View whip = startApp().get().findViewById(R.id.theWhipImageButton);
		whip.performClick();
		// Records the player count after the first tap, so later taps can be counted against it.
		int created = players.size();
		assertEquals(R.raw.whip_2, lastPlayer().getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, lastPlayer().getState());

		whip.performClick();
		assertEquals(created, players.size());

		// Advances 400 ms, past the 300 ms sound, so the first crack has finished.
		ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
		whip.performClick();
		assertEquals(created + 1, players.size());
		assertEquals(ShadowMediaPlayer.State.STARTED, lastPlayer().getState());
		// Index created - 1 is the first tap's player, which has since been released.
		assertEquals(ShadowMediaPlayer.State.END, players.get(created - 1).getState());
	}

	/**
	 * Only z is set, so the magnitude equals z: 9.81 at rest, 30 for a hard shake.
	 */
	private void reading(float z) {
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0)).setValues(new float[] {0, 0, z}).build());
	}

	@Test
	public void everyThirdHardShakeReadingCracksAndRestDoesNot() throws Exception {
		prefs.edit().putBoolean("2_0_version_update", true).putInt("active_whip", 4).commit();
		ActivityController<? extends Activity> main = startApp();
		int created = players.size();
		// Twenty readings at plain gravity must never crack.
		for (int i = 0; i < 20; i++) {
			reading(SensorManager.GRAVITY_EARTH);
		}
		assertEquals(created, players.size());

		reading(30);
		reading(30);
		assertEquals(created, players.size());
		reading(30);
		assertEquals(created + 1, players.size());
		assertEquals(R.raw.whip_4, lastPlayer().getSourceResId());

		// Assumes the activity's listener is the only one registered.
		SensorEventListener listener = sensors.getListeners().get(0);
		main.pause();
		assertFalse(sensors.hasListener(listener));
		main.resume();
		assertTrue(sensors.hasListener(listener));
	}

	private boolean playing(int sound) {
		// True when a player for that sound is currently started.
		return players.stream().anyMatch(p -> p.getSourceResId() == sound && p.getState() == ShadowMediaPlayer.State.STARTED);
	}

	@Test
	public void chooserStoresThePickedWhipWhichTheMainScreenThenShowsAndCracks() throws Exception {
		ActivityController<? extends Activity> main = startApp();
		// Two picks in a row show the choice changes and is not just the first value.
		for (int pick : new int[] {5, 3}) {
			main.get().findViewById(R.id.chooseTheWhipButton).performClick();
			assertTrue(playing(R.raw.menu_click));
			// Robolectric records the intent without launching it, so the chooser is built by hand
			// from that intent.
			Intent next = shadowOf(main.get()).getNextStartedActivity();
			main.pause().stop();
			Activity chooser = Robolectric.buildActivity(ChooseWhipActivity.class, next).setup().get();
			assertEquals("Choose the whip", ((TextView) chooser.findViewById(R.id.chooseTheWhipTextView)).getText().toString());

			// Whip buttons are found by a tag equal to their number as text.
			chooser.getWindow().getDecorView().findViewWithTag(String.valueOf(pick)).performClick();
			assertEquals(pick, prefs.getInt("active_whip", 0));
			assertTrue(playing(R.raw.menu_whip));
			assertTrue(chooser.isFinishing());

			// Bringing the main screen back to the front makes it show the new pick.
			main.restart().start().resume();
			// Looks up R.drawable.whip_5 or whip_3 by name through reflection.
			assertEquals(R.drawable.class.getField("whip_" + pick).getInt(null), shownWhip(main.get()));
			// Lets earlier sounds finish before the tap, so the crack is not dropped.
			ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
			main.get().findViewById(R.id.theWhipImageButton).performClick();
			assertEquals(R.raw.class.getField("whip_" + pick).getInt(null), lastPlayer().getSourceResId());
		}
	}
}
