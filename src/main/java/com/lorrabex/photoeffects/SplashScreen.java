/*
 * Shows a full-screen splash image, then opens PhotoEffectsActivity after SPLASH_TIME milliseconds
 * and closes itself. The activity is its own Runnable, posted once through a Handler and removed
 * again in onDestroy.
 */
package com.lorrabex.photoeffects;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

public class SplashScreen extends Activity implements Runnable{
    public ImageView splashImage;
    public Handler splash;
    /**
     * 13000 ms is 13 seconds. The value is read only when onCreate posts the delay.
     */
    public static int SPLASH_TIME=  13000; 	// splash duration in ms
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);   
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        splashImage = new ImageView(this);
        splashImage.setImageResource(R.drawable.splash);				
        setContentView(splashImage);
        splash = new Handler();
        // Posting this same Runnable lets onDestroy remove exactly this pending callback.
        splash.postDelayed(this, SPLASH_TIME);
    }
    @Override
    public void run() {
        Intent intent = new Intent(SplashScreen.this,PhotoEffectsActivity.class);        
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from the main screen does not
        // return to it.
        finish();
    }
    @Override
    protected void onDestroy() {
        // Back leaves the splash early; the main screen must not open after the user has gone.
        splash.removeCallbacks(this);
        super.onDestroy();
    }
}
