package com.lorrabex.photoeffects.effects;

import android.content.Context;
import android.graphics.Bitmap;

public class EffectGray extends Effect{
	public static final String PARAM_R="R";
	public static final String PARAM_G="G";
	public static final String PARAM_B="B";
	public EffectGray(Context ctxt)
	{
		super(ctxt);
		EffectParamInt pR=new EffectParamInt(ctxt,PARAM_R,0,255);
		pR.setDefaultValue(77);
		addParam(PARAM_R,pR);
		EffectParamInt pG=new EffectParamInt(ctxt,PARAM_G,0,255);
		pG.setDefaultValue(151);
		addParam(PARAM_G,pG);
		EffectParamInt pB=new EffectParamInt(ctxt,PARAM_B,0,255);
		pB.setDefaultValue(28);
		addParam(PARAM_B,pB);
		m_strEffectName="Gray Scale";
	}
	
	/*
	 * newclr = (r * r_weight + g * g_weight + b * b_weight) >> 8
	 * 
	 * The alpha channel is kept and newclr is written to R, G and B.
	 */
	
	public int gray(int rWeight,int gWeight,int bWeight,int color)
	{
		// Alpha is taken unshifted so it can be ORed straight back into the result.
		int a = color & 0xff000000;
        //get values of 0 to 0xff from ARGB        
        int r = (color >> 16) & 0xff;
        int g = (color >> 8) & 0xff;
        int b = color & 0xff;
        // The default weights 77+151+28 sum to 256, so >>8 keeps the result in 0..255. For
        // example, white gives 255*256>>8 = 255. Larger weights can go past 255, so it is capped.
        int newclr = Math.min(255, (r * rWeight + g * gWeight + b * bWeight) >> 8);
        return (a | (newclr << 16) | (newclr << 8) | newclr);
	}
	public Bitmap applyEffect(Bitmap bitmap)
	{
		int rWeight=(Integer)m_Params.get(PARAM_R).getValue();
		int gWeight=(Integer)m_Params.get(PARAM_G).getValue();
		int bWeight=(Integer)m_Params.get(PARAM_B).getValue();
		
		int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // RGB_565 has no alpha channel and stores colors as 5-6-5 bits.
        Bitmap resultBmp=Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        
        for(int i=0; i<h; i++) {
            for(int j=0; j<w; j++)
            {
            	// Loops rows (i = y) then columns (j = x), and converts one pixel per
            	// getPixel/setPixel call.
            	resultBmp.setPixel(j, i, gray(rWeight,gWeight,bWeight,bitmap.getPixel(j, i)));
            }
        }
        return resultBmp;
	}
}
