/*
 * Gives a scattered, painterly look. Each output pixel copies the input pixel shifted right and
 * down by the same random offset of 0..range-1, where range is the 1..8 parameter. The output is
 * RGB_565, so source alpha is not carried over.
 */
package com.lorrabex.photoeffects.effects;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Random;

public class EffectOil extends Effect{
	public static final String PARAM_RANGE="Range";
	public EffectOil(Context ctxt)
	{
		super(ctxt);
		EffectParamInt param=new EffectParamInt(ctxt,PARAM_RANGE,1,8);
		param.setDefaultValue(4);
		addParam(PARAM_RANGE,param);
		m_strEffectName="Oil";
	}

	public Bitmap applyEffect(Bitmap bitmap)
	{	
		int range=(Integer)m_Params.get(PARAM_RANGE).getValue();
		Random random=new Random();
		random.setSeed(System.currentTimeMillis());
		
		int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap resultBmp=Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        
        
        // Every read comes from the input bitmap, never from resultBmp, so the bottom-right-first
        // scan does not feed shifted pixels back in.
        for(int i=h-1; i>=0; i--) {
            for(int j=w-1; j>=0; j--)
            {
            	// The modulo reduces the draw to 0..range-1. Near the right and bottom edges the
            	// offset pixel is kept inside the bitmap.
            	int posvar=random.nextInt(100000000)%range;
            	resultBmp.setPixel(j, i, bitmap.getPixel(Math.min(j+posvar, w-1), Math.min(i+posvar, h-1)));
            }
        }
        return resultBmp;
	}
}
