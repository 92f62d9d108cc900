/*
 * Tints a bitmap. Each pixel is reduced to a weighted luminance, and then a separate fixed boost
 * is added to each channel, scaled by the three tint parameters. Alpha is kept and each channel is
 * capped at 255, giving a new ARGB_8888 bitmap.
 */
package com.lorrabex.photoeffects.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

public class EffectSepia extends Effect{
	public static final String PARAM_R="R";
	public static final String PARAM_G="G";
	public static final String PARAM_B="B";
	
	public EffectSepia(Context ctxt)
	{
		super(ctxt);
		EffectParamInt pR=new EffectParamInt(ctxt,PARAM_R,0,10);
		pR.setDefaultValue(2);
		addParam(PARAM_R,pR);
		EffectParamInt pG=new EffectParamInt(ctxt,PARAM_G,0,10);
		pG.setDefaultValue(6);
		addParam(PARAM_G,pG);
		EffectParamInt pB=new EffectParamInt(ctxt,PARAM_B,0,20);
		pB.setDefaultValue(15);
		addParam(PARAM_B,pB);
		m_strEffectName="Sepia";
	}
	
	public Bitmap applyEffect(Bitmap bitmap)
	{	
		// Slider steps are tenths, so R and G give 0..1.0 and B gives 0..2.0; the defaults 2, 6
		// and 15 give 0.2, 0.6 and 1.5.
		float rWeight=(Integer)m_Params.get(PARAM_R).getValue()*0.1f;
		float gWeight=(Integer)m_Params.get(PARAM_G).getValue()*0.1f;
		float bWeight=(Integer)m_Params.get(PARAM_B).getValue()*0.1f;
		float shift=120;
		
		int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap resultBmp=Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        
        for(int i=0; i<h; i++) {
            for(int j=0; j<w; j++)
            {
            	int color=bitmap.getPixel(j, i);
            	int a =Color.alpha(color);
        		int r = Color.red(color);
        		int g = Color.green(color);
        		int b = Color.blue(color);
        		int lum=(int)((double)0.3f * r + (double)0.59f * g + 0.11 * b);
        		// Each channel is lum plus its weight times 120. With the defaults, black becomes
        		// (24, 72, 180) and white caps all three channels at 255.
        		r=(int)(lum+(double)rWeight*shift);
        		if(r>255)
        			r=255;
        		g=(int)(lum+(double)gWeight*shift);
        		if(g>255)
        			g=255;
        		b=(int)(lum+(double)bWeight*shift);
        		if(b>255)
        			b=255;
        		color=Color.argb(a, r, g, b);
            	resultBmp.setPixel(j, i, color);
            }
        }
        return resultBmp;
	}
}
