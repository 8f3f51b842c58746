/*
 * Plays the app's sounds through MediaPlayer objects built from raw resources. The whip player is
 * rebuilt for the requested whip each time playSound finds it idle, and the player it replaces is
 * released. The click and menu whip players are created once in the constructor and started on
 * demand.
 */
package net.bravomex.thewhipsoundapp.helpers;

import android.content.Context;
import android.media.MediaPlayer;

import net.bravomex.thewhipsoundapp.R;

public class SoundManager {

	/**
	 * whipPlayer is swapped out by playSound, while clickPlayer and menuWhipPlayer last as long as
	 * this object.
	 */
	MediaPlayer whipPlayer, clickPlayer, menuWhipPlayer;
	private Context mContext;

	public SoundManager(Context context){
		mContext = context;
		whipPlayer = MediaPlayer.create(mContext, R.raw.whip_1);
		clickPlayer = MediaPlayer.create(mContext, R.raw.menu_click);
		menuWhipPlayer = MediaPlayer.create(mContext, R.raw.menu_whip);
	}

	public void playSound(int index){
		float vol = 1f; // MAX

		// A tap or shake that comes while a crack is still playing is dropped instead of
		// restarting the sound.
		if(!whipPlayer.isPlaying()){
			// For an index outside 1 to 7 the last player is replayed; otherwise a new player is made
			// and the one it replaces is released.
			MediaPlayer lastPlayer = whipPlayer;
			switch(index){
				case 1:
					whipPlayer = MediaPlayer.create(mContext, R.raw.whip_1);
					break;
				case 2:
					whipPlayer = MediaPlayer.create(mContext, R.raw.whip_2);
					break;
				case 3:
					whipPlayer = MediaPlayer.create(mContext, R.raw.whip_3);
					break;
				case 4:
					whipPlayer = MediaPlayer.create(mContext, R.raw.whip_4);
					break;
				case 5:
					whipPlayer = MediaPlayer.create(mContext, R.raw.whip_5);		
					break;
				case 6:
					whipPlayer = MediaPlayer.create(mContext, R.raw.whip_6);		
					break;
				case 7:
					whipPlayer = MediaPlayer.create(mContext, R.raw.whip_7);		
					break;
			}
			if(whipPlayer != lastPlayer){
				lastPlayer.release();
			}
			whipPlayer.setVolume(vol, vol);
			// Rewinds so that a player reused for an index outside 1 to 7 starts again from the
			// beginning.
			whipPlayer.seekTo(0);
			whipPlayer.start();
		}
	}

	public void playMenuClickSound(){
		clickPlayer.start();
	}

	public void playMenuWhipSound(){
		menuWhipPlayer.start();
	}
}
