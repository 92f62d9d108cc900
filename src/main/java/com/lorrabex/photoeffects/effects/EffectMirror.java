/*
 * Reflects the top part of a bitmap downward about a horizontal line set by the Position
 * parameter, drawing the original first and then a flipped, clipped copy over it.
 */
package com.lorrabex.photoeffects.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class EffectMirror extends Effect{
	public static final String PARAM_MIRROR="Position";
	public EffectMirror(Context ctxt)
	{
		super(ctxt);
		EffectParamInt param=new EffectParamInt(ctxt,PARAM_MIRROR,10,19);
		param.setDefaultValue(10);
		addParam(PARAM_MIRROR,param);
		m_strEffectName="Mirror";
	}
	
	public Bitmap applyEffect(Bitmap bitmap)
	{	
		// Dividing the range 10..19 by 20 gives 0.5..0.95, so the default puts the line at half
		// height.
		float position=(Integer)m_Params.get(PARAM_MIRROR).getValue()/20f;
		Bitmap resultBmp = Bitmap.createBitmap ( bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig() );
		
		int w=bitmap.getWidth();
		int orgH=bitmap.getHeight();
		int h=(int)(orgH*position);
		Canvas canvas = new Canvas(resultBmp);
		canvas.drawBitmap(bitmap, 0, 0, new Paint());
		// After this translate and flip, source row y lands at 2h - y. The clip keeps source rows
		// 0..h, so they fill rows h..2h below the line.
		canvas.translate(0, h*2);
		canvas.scale(1, -1);
		canvas.clipRect(0, 0, w, h);
		canvas.drawBitmap(bitmap, 0, 0, new Paint());
		return resultBmp;
	}
}
