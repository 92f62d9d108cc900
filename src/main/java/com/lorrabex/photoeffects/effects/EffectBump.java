/*
 * Builds a kernel from the Depth slider on each call and convolves the picture with it; nothing is
 * kept between calls.
 */
package com.lorrabex.photoeffects.effects;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * "Bump" effect: a relief look. The kernel subtracts the upper-left neighbours and adds the
 * lower-right ones around the kept centre pixel.
 */
public class EffectBump extends Effect{
	
	public static final String PARAM_DEPTH ="Depth";

	public EffectBump(Context ctxt) {
		super(ctxt);
		
		EffectParamInt objDepth = new EffectParamInt(ctxt,PARAM_DEPTH,1,5);
		objDepth.setDefaultValue(1);
		addParam(PARAM_DEPTH, objDepth);
		
		m_strEffectName = "Bump";
	}

	@Override
	public Bitmap applyEffect(Bitmap orgBmp) {
		// The slider's value comes back boxed, hence the cast.
		int depth = ((Integer)m_Params.get(PARAM_DEPTH).getValue()).intValue();
		
		CMatrix cmatrix = new CMatrix();
		cmatrix.setAll(0.0);
		cmatrix.Matrix[0][0] = -depth;
		cmatrix.Matrix[0][1] = -depth;
		cmatrix.Matrix[1][0] = -depth;
		// The weights sum to 1 (3*depth - 3*depth + 1), so a flat area keeps its colour and only
		// edges brighten or darken, more so with a higher depth.
		cmatrix.Matrix[1][1] = 1.0;
		cmatrix.Matrix[1][2] = depth;
		cmatrix.Matrix[2][1] = depth;
		cmatrix.Matrix[2][2] = depth;
		return cmatrix.computeConvolution3x3(orgBmp);
	}
}
