/*
 * Mirrors a bitmap left to right by copying it and redrawing the copy through a matrix whose x
 * scale is -1.
 */
package com.lorrabex.photoeffects.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

public class EffectFlip extends Effect{
	
	public EffectFlip(Context ctxt)
	{
		super(ctxt);
		m_strEffectName="Flip";
	}
	
	public Bitmap applyEffect(Bitmap bitmap)
	{
		Bitmap resBm=bitmap.copy(bitmap.getConfig(), true);
		Matrix matrix = new Matrix();
		matrix.preScale(-1, 1);
		return Bitmap.createBitmap(resBm,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
	}
}
