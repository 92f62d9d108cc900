package com.lorrabex.photoeffects.effects;

import android.content.Context;
import android.graphics.Bitmap;

public class EffectInvert extends Effect{
	/*
	 * Keeps the alpha channel of each pixel and inverts its R, G and B channels.
	 */
	public EffectInvert(Context ctxt)
	{
		super(ctxt);
		m_strEffectName="Negative";
	}
	
	/**
	 * Returns the color with R, G and B inverted and alpha unchanged.
	 */
	public int invert(int color)
	{
		// ~color flips every bit, and the XOR flips alpha back. For example, 0xFF102030 becomes
		// 0xFFEFDFCF.
		return (color&0xff000000) | (~color^0xff000000);
	}
	
	public Bitmap applyEffect(Bitmap bitmap)
	{
		int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap resultBmp=Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        
        for(int i=0; i<h; i++) {
            for(int j=0; j<w; j++)
            {
            	resultBmp.setPixel(j, i, invert(bitmap.getPixel(j, i)));
            }
        }
        return resultBmp;
	}
}
