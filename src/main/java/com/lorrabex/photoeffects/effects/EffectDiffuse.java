/*
 * Scatters pixels with the jhlabs DiffuseFilter, driven by one integer parameter, "Scale" (bounds
 * 20 and 35, default 27). applyEffect reads the image into an int array, filters it and returns a
 * new ARGB_8888 bitmap of the same size.
 */
package com.lorrabex.photoeffects.effects;

import android.content.Context;
import android.graphics.Bitmap;

import com.jabistudio.androidjhlabs.filter.DiffuseFilter;

public class EffectDiffuse extends Effect {

	// Diffuse Effect Parameter strings
	public static final String PARAM_SCALE ="Scale"; 


	public EffectDiffuse(Context ctxt) {
		super(ctxt);
		
		// Set up the parameters for this effect
		// scale param
		EffectParamInt objScale = new EffectParamInt(ctxt,PARAM_SCALE,20,35);
		objScale.setDefaultValue(27);
		addParam(PARAM_SCALE, objScale);
		
		
		m_strEffectName = "Scatter";
	}
	
	@Override
	// Actual Effect procedure
	public Bitmap applyEffect(Bitmap orgBmp) {
		// get the parameters 
		int paramScale = ((Integer)m_Params.get(PARAM_SCALE).getValue()).intValue();
		
		int width = orgBmp.getWidth();
	   	int height= orgBmp.getHeight();
	   	int[] pix = new int[width * height];
	   	orgBmp.getPixels(pix, 0, width, 0, 0, width, height);
		DiffuseFilter objDiffuse = new DiffuseFilter();
		// The scale is passed as the raw integer with no division, so the default hands the filter
		// 27.
		objDiffuse.setScale(paramScale);
				
		int[] argb = objDiffuse.filter(pix,width,height);
		return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
	}
}
