/*
 * Distorts a bitmap with the androidjhlabs MarbleFilter. The constructor registers three integer
 * parameters, each ranging 5..15. applyEffect converts their current values to floats and sets
 * them on the filter. It then passes the filter the pixels as a packed int array and wraps the
 * filtered array in a new ARGB_8888 bitmap.
 */
package com.lorrabex.photoeffects.effects;

import android.content.Context;
import android.graphics.Bitmap;

import com.jabistudio.androidjhlabs.filter.MarbleFilter;

public class EffectMarble extends Effect{
	public static final String PARAM_XSCALE="XScale";
	public static final String PARAM_YSCALE="YScale";
	public static final String PARAM_TURBULENCE="Turbulence";
	
	public EffectMarble(Context ctxt)
	{
		super(ctxt);
		EffectParamInt pXScale=new EffectParamInt(ctxt,PARAM_XSCALE,5,15);
		pXScale.setDefaultValue(10);
		addParam(PARAM_XSCALE,pXScale);
		EffectParamInt pYScale=new EffectParamInt(ctxt,PARAM_YSCALE,5,15);
		pYScale.setDefaultValue(10);
		addParam(PARAM_YSCALE,pYScale);
		EffectParamInt pTurbulence=new EffectParamInt(ctxt,PARAM_TURBULENCE,5,15);
		pTurbulence.setDefaultValue(9);
		addParam(PARAM_TURBULENCE,pTurbulence);
		m_strEffectName="Marble";
	}
	
	public Bitmap applyEffect(Bitmap bitmap)
	{
		float xScale=(Integer)m_Params.get(PARAM_XSCALE).getValue();
		float yScale=(Integer)m_Params.get(PARAM_YSCALE).getValue();
		float turbulence=(Integer)m_Params.get(PARAM_TURBULENCE).getValue();
		int w = bitmap.getWidth();
	    int h = bitmap.getHeight();
	    int[] pix = new int[w * h];
	    // getPixels fills pix row by row with a stride of w, so pixel (x, y) sits at index y*w +
	    // x.
	    bitmap.getPixels(pix, 0, w, 0, 0, w, h);
	    MarbleFilter marbleFilter=new MarbleFilter();
	    marbleFilter.setXScale(xScale);
	    marbleFilter.setYScale(yScale);
	    marbleFilter.setTurbulence(turbulence);
	    int[] res = marbleFilter.filter(pix,w,h);
	    return Bitmap.createBitmap(res, w, h, Bitmap.Config.ARGB_8888);
	}
}
