/*
 * Reads each pixel, takes its luminance and writes a tinted gray of that level to a new bitmap of
 * the same size; the source is untouched.
 */
package com.lorrabex.photoeffects.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * "Old" effect: an aged photo, each pixel's luminance in a brown tone.
 */
public class EffectOld extends Effect{
	public EffectOld(Context ctxt)
	{
		super(ctxt);
		m_strEffectName="Old";
	}
	
	public Bitmap applyEffect(Bitmap bitmap)
	{
		int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap resultBmp=Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        
        for(int i=0; i<h; i++) {
            for(int j=0; j<w; j++)
            {
            	int color=bitmap.getPixel(j, i);
        		// The weights sum to 1, so a gray pixel's luminance is its own level. The offsets
        		// then clamp, so black becomes 40, 10, 0.
        		int lum=(int)(0.3 * Color.red(color) + 0.59 * Color.green(color) + 0.11 * Color.blue(color));
        		// Red lifted and blue lowered: gray 100 becomes 140, 110, 70.
        		resultBmp.setPixel(j, i, Color.argb(Color.alpha(color), EffectUtils.floor(lum+40),
        				EffectUtils.floor(lum+10), EffectUtils.floor(lum-30)));
            }
        }
        return resultBmp;
	}
}
