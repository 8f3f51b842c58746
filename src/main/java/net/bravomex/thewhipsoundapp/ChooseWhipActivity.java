/*
 * Lets the user pick a whip: the tapped button's tag is saved as the "active_whip" number, which
 * MainActivity reads back in onResume to choose its image and sound, and then this screen closes.
 */
package net.bravomex.thewhipsoundapp;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.bravomex.thewhipsoundapp.helpers.DBManager;
import net.bravomex.thewhipsoundapp.helpers.SoundManager;

public class ChooseWhipActivity extends Activity {

	DBManager dbManager;
	SoundManager soundManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);    
		setContentView(R.layout.activity_choose_whip);
		Typeface impactTypeface = Typeface.createFromAsset( getAssets(), "fonts/Impact.ttf");
		TextView chooseTheWhipTextView = findViewById(R.id.chooseTheWhipTextView);
		chooseTheWhipTextView.setTypeface(impactTypeface);

		dbManager = new DBManager(getApplicationContext());
		soundManager = new SoundManager(getApplicationContext());
	}
	
	/**
	 * Receives the tapped whip button; its tag must hold integer text such as "3", otherwise
	 * parseInt throws and nothing is saved.
	 */
	public void onSelectedWhipImageButtonTapped(View view){
		dbManager.saveInt("active_whip", Integer.parseInt(view.getTag().toString()));
		soundManager.playMenuWhipSound();
		finish();
	}
}
