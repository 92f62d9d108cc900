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
		// Each pixel is copied from a random diagonal offset of 0..range-1.
		int range=(Integer)m_Params.get(PARAM_RANGE).getValue();
		Random random=new Random();
		random.setSeed(System.currentTimeMillis());
		
		int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap resultBmp=Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        
        
        // Starting at h-range and w-range keeps i+posvar and j+posvar inside the bitmap.
        for(int i=h-range; i>=0; i--) {
            for(int j=w-range; j>0; j--)
            {
            	// The modulo reduces the draw to 0..range-1.
            	int posvar=random.nextInt(100000000)%range;
            	resultBmp.setPixel(j, i, bitmap.getPixel(j+posvar, i+posvar));
            }
        }
        return resultBmp;
	}
}
