/*
 * Scatters white speckles. For each pixel a random level below a threshold is drawn, and the pixel
 * becomes opaque white when all three channels exceed it. Otherwise it is copied unchanged into a
 * new ARGB_8888 bitmap.
 */
package com.lorrabex.photoeffects.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Random;

public class EffectSnow extends Effect{
	public static final String PARAM_THRESH="Thresh";
	public EffectSnow(Context ctxt)
	{
		super(ctxt);
		EffectParamInt paramThresh=new EffectParamInt(ctxt,PARAM_THRESH,20,25);
		paramThresh.setDefaultValue(25);
		addParam(PARAM_THRESH,paramThresh);
		m_strEffectName="Snow";
	}
	
	public Bitmap applyEffect(Bitmap bitmap)
	{
		int r,g,b;
		// The 20..25 parameter maps to 205..255; the default of 25 gives 255, so levels fall in
		// 0..254.
		int threshold=(Integer)m_Params.get(PARAM_THRESH).getValue()*10+5;
		
		int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap resultBmp=Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        int i,j;
        int color;
        Random random=new Random();
        random.setSeed(System.currentTimeMillis());

        for(i=0; i<h; i++) {
            for(j=0; j<w; j++)
            {
            	color=bitmap.getPixel(j, i);
            	r = Color.red(color);
        		g = Color.green(color);
        		b = Color.blue(color);
        		// level is drawn fresh for each pixel from 0..threshold-1.
        		int level=random.nextInt(threshold);
            	// Brighter pixels turn white more often: with a threshold of 255 a pure white
            	// pixel always passes and a black one never does.
            	if(r > level && g > level && b > level)
            		color=Color.WHITE;
            	resultBmp.setPixel(j, i, color);
            }
        }
        return resultBmp;
	}
}
