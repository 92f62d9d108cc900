/*
 * Adds a glow to a bitmap using the GlowFilter from the androidjhlabs library. The constructor
 * registers two integer slider parameters. applyEffect reads their current values, copies the
 * pixels into a packed int array, runs the filter on it and wraps the filtered array in a new
 * ARGB_8888 bitmap.
 */
package com.lorrabex.photoeffects.effects;

import android.content.Context;
import android.graphics.Bitmap;

import com.jabistudio.androidjhlabs.filter.GlowFilter;

public class EffectGod extends Effect{
	public static final String PARAM_AMOUNT="Amount";
	public static final String PARAM_RADIUS="Radius";
	
	public EffectGod(Context ctxt)
	{
		super(ctxt);
		EffectParamInt pAmount=new EffectParamInt(ctxt,PARAM_AMOUNT,1,5);
		pAmount.setDefaultValue(2);
		addParam(PARAM_AMOUNT,pAmount);
		EffectParamInt pRadius=new EffectParamInt(ctxt,PARAM_RADIUS,1,15);
		pRadius.setDefaultValue(2);
		addParam(PARAM_RADIUS,pRadius);
		m_strEffectName="Holy";
	}
	
	public Bitmap applyEffect(Bitmap bitmap)
	{
		// The slider value of 1..5 is divided by 10, so the default of 2 gives an amount of 0.2.
		float amount=(Integer)m_Params.get(PARAM_AMOUNT).getValue()/10f;
		float radius=(Integer)m_Params.get(PARAM_RADIUS).getValue();
		int w = bitmap.getWidth();
	    int h = bitmap.getHeight();
	    int[] pix = new int[w * h];
	    
	    bitmap.getPixels(pix, 0, w, 0, 0, w, h);
	    
		GlowFilter glowfilter=new GlowFilter();
		glowfilter.setAmount(amount);
		glowfilter.setRadius(radius);
		int[] result=glowfilter.filter(pix, w, h);
		
		return Bitmap.createBitmap(result, w, h, Bitmap.Config.ARGB_8888);
		
	}
}
