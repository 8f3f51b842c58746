/*
 * Checks that DBManager stores ints, floats and booleans in the TheWhipSoundAppPrefs preferences,
 * and that unset keys read as 0, 0.0 and false.
 */
package net.bravomex.thewhipsoundapp.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void savedValuesSurviveANewManagerAndUnsetKeysReadEmpty() {
		DBManager dbManager = new DBManager(context);
		assertEquals(0, dbManager.getInt("active_whip"));
		assertEquals(0.0f, dbManager.getFloat("volume"), 0f);
		assertFalse(dbManager.getBool("flag"));

		// Each save reports success by returning true.
		assertTrue(dbManager.saveInt("active_whip", 7));
		assertTrue(dbManager.saveFloat("volume", 0.5f));
		assertTrue(dbManager.saveBool("flag", true));

		// A second manager sees the values, so they persist beyond one instance.
		DBManager reopened = new DBManager(context);
		assertEquals(7, reopened.getInt("active_whip"));
		assertEquals(0.5f, reopened.getFloat("volume"), 0f);
		assertTrue(reopened.getBool("flag"));
		// Reading the preferences file directly confirms the file name and key DBManager writes
		// to.
		assertEquals(7, context.getSharedPreferences("TheWhipSoundAppPrefs", Context.MODE_PRIVATE).getInt("active_whip", 0));
	}
}
