/*
 * Shows a screen of links to other apps: each public handler taking a View opens a store listing
 * through an ACTION_VIEW intent on a market: URI, and onApp returns to PhotoEffectsActivity. The
 * handlers share no state. Apart from a log line in some of them, they differ only in the package
 * id they put in the URI.
 */
package com.lorrabex.photoeffects;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

public class MoreAppScreen extends Activity {
	private static final String LOGTAG = "MoreAppScreen";
	public static boolean playing = false;
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
        // The handlers below have the public void name(View) shape that android:onClick lookup
        // needs; if the layout binds them that way, a renamed handler fails only when tapped.
        setContentView(R.layout.moreapps);
	}
	
	public void onDancingElephant(View view){			
		// The market: URI is resolved by whichever installed app handles that scheme; with no such
		// app, startActivity throws ActivityNotFoundException.
		final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.km.house.elephant"));
		// NEW_TASK opens the store listing in its own task instead of stacking it on this screen.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
	}	
	public void onDrawPhoto(View view){			
		final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.km.draw.photodraw"));
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
	}
	public void onFish(View view){
		final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.km.house.fish"));
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
	}	
	public void onGhost(View view){		
		Log.v(LOGTAG, "Ghost Prank");
		final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.km.house.ghost"));
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
	}
	public void onHole(View view){		
		Log.v(LOGTAG, "Hole Prank");
		final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.km.prank.hole"));
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
	}	
	public void onMagic(View view){		
		final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.km.effects.magicmarker"));
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
	}	
	public void onMonkeyDance(View view){		
		final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.km.effects.dancingmonkey"));
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
	}
	public void onSleep(View view){		
		final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.km.sounds.sleep"));
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
	}
	public void onTalkingFish(View view){		
		Log.v(LOGTAG, "Break Phone Prank");
		final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.km.voice.talkingfish"));
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
	}	
	public void onTie(View view){		
		Log.v(LOGTAG, "How to Tie");
		final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.km.utils.tie"));
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
	}	
	public void onUFO(View view){		
		Log.v(LOGTAG, "UFO Prank");
		final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.km.house.ufo"));
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
	}	
	public void onZombie(View view){		
		Log.v(LOGTAG, "UFO Prank");
		final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.km.house.zombie"));
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
	}	
	public void onBug(View view){
		Log.v(LOGTAG, "Rain Prank");
		final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.km.game.bugs"));
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
	}	
	public void onApp(View view){
    	// finish() removes this screen, so Back from PhotoEffectsActivity does not return here.
    	Intent intent = new Intent (this, PhotoEffectsActivity.class);
    	startActivity(intent);
    	finish();		
	}	
}
