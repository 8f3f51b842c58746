package net.bravomex.thewhipsoundapp.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * TheWhipSoundApp Database Manager
 * Allows other classes to access the systems shared preferences and retrieve or save information.
 */
public class DBManager {

	private static final String DB_NAME = "TheWhipSoundAppPrefs";
	private SharedPreferences mDB;
	private SharedPreferences.Editor mDBEditor;

	/**
	 * Initialization of the database manager.
	 * Allows the system to use the save and getter functions.
	 * 
	 * @param context The context used to open the shared preferences.
	 */
	public DBManager(Context context) {		
		mDB = context.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
		// One editor is kept for the object's whole life; each save commits at once.
		mDBEditor = mDB.edit();
	}

	/**
	 * Save an integer value into the databases shared preferences under an item name key.
	 * 
	 * @param itemName The item name you wished to save the variable under. Used to retrieve it.
	 * @param itemValue The integer value you wish to save.
	 * 
	 * @return Returns true upon successfully saving the integer or false if there were an error
	 */
	public boolean saveInt(String itemName, int itemValue) {
		mDBEditor.putInt(itemName, itemValue);	
		// commit() writes synchronously on the calling thread and reports whether the write went
		// through.
		return mDBEditor.commit();
	}

	/**
	 * Gets and returns the integer value based on the item name key provided.
	 * 
	 * @param itemName The item name to search the database shared preferences for.
	 * 
	 * @return Returns the integer value saved under the item name provided or 0 (zero) if none is saved.
	 */
	public int getInt(String itemName){
		// A missing key reads as 0, which callers must treat as "not set" since it is not a valid
		// whip index.
		return mDB.getInt(itemName, 0);
	}

	/**
	 * Save a float value into the databases shared preferences under an item name key.
	 * 
	 * @param itemName The item name you wished to save the variable under. Used to retrieve it.
	 * @param itemValue The float value you wish to save.
	 * 
	 * @return Returns true upon successfully saving the float or false if there were an error
	 */
	public boolean saveFloat(String itemName, float itemValue){
		mDBEditor.putFloat(itemName, itemValue);
		return mDBEditor.commit();
	}

	/**
	 * Gets and returns the float value based on the item name key provided.
	 * 
	 * @param itemName The item name to search the database shared preferences for.
	 * 
	 * @return Returns the float value saved under the item name key provided or 0.0 if none is saved.
	 */
	public float getFloat(String itemName){
		return mDB.getFloat(itemName, 0.0f);
	}

	/**
	 * Save a Boolean value into the databases shared preferences under an item name key.
	 * 
	 * @param itemName The item name you wished to save the variable under. Used to retrieve it.
	 * @param itemValue The Boolean value you wish to save.
	 * 
	 * @return Returns true upon successfully saving the Boolean or false if there were an error
	 */
	public boolean saveBool(String itemName, Boolean itemValue){
		// The Boolean is unboxed here, so a null value throws.
		mDBEditor.putBoolean(itemName, itemValue);
		return mDBEditor.commit();
	}

	/**
	 * Gets and returns the Boolean value based on the item name key provided.
	 * 
	 * @param itemName The item name to search the database shared preferences for.
	 * 
	 * @return Returns the Boolean value saved under the item name provided or false if none is saved.
	 */
	public Boolean getBool(String itemName){
		// Returns the boxed result; a missing key gives false.
		return mDB.getBoolean(itemName, false);
	}
}
