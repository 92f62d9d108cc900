/*
 * Applies a single-knot tone curve through the jhlabs CurvesFilter. Two integer parameters, X
 * (bounds 3 and 8, default 4) and Y (bounds 1 and 10, default 2), are scaled into the knot's
 * coordinates. The pixels make the same round trip as in the other filters: into an int array,
 * through the filter, and out into a new ARGB_8888 bitmap.
 */
package com.lorrabex.photoeffects.effects;

import android.content.Context;
import android.graphics.Bitmap;

import com.jabistudio.androidjhlabs.filter.Curve;
import com.jabistudio.androidjhlabs.filter.CurvesFilter;

public class EffectCurves extends Effect{
	
	// Curves Effect Parameter strings
	public static final String PARAM_KNOTX ="X"; 
	public static final String PARAM_KNOTY ="Y" ;

	public EffectCurves(Context ctxt) {
		super(ctxt);
		
		// Set up the parameters for this effect
		// x param
		EffectParamInt objX = new EffectParamInt(ctxt,PARAM_KNOTX,3,8);
		objX.setDefaultValue(4);
		addParam(PARAM_KNOTX, objX);
		// y param
		EffectParamInt objY = new EffectParamInt(ctxt,PARAM_KNOTY,1,10);
		objY.setDefaultValue(2);
		addParam(PARAM_KNOTY, objY);
		
		m_strEffectName = "Sun Burn";
	}

	@Override
	public Bitmap applyEffect(Bitmap orgBmp) {
		
		// get the parameters 
		float paramX = ((Integer)m_Params.get(PARAM_KNOTX).getValue()).intValue() * 0.1f;
		// X is scaled by 0.1 and Y by 0.01, so the defaults 4 and 2 give a knot at (0.4, 0.02).
		// The bounds allow X from 0.3 to 0.8 and Y from 0.01 to 0.1.
		float paramY = ((Integer)m_Params.get(PARAM_KNOTY).getValue()).intValue() * 0.01f;
		
		int width = orgBmp.getWidth();
	   	int height= orgBmp.getHeight();
	   	int[] pix = new int[width * height];
	   	orgBmp.getPixels(pix, 0, width, 0, 0, width, height);
	
		CurvesFilter objCurve = new CurvesFilter();
		
		Curve cobj = new Curve();
		// A fresh Curve object is built on every call and receives only this one knot from the
		// parameters.
		cobj.addKnot(paramX, paramY);
		objCurve.setCurve(cobj);
		
		int[] argb = objCurve.filter(pix, width, height);
		return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
	}

}
