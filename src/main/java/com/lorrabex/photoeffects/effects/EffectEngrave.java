/*
 * Produces an engraved look by configuring a 3x3 CMatrix kernel and passing the convolution to
 * computeConvolution3x3. The kernel is all zeros except -2.0 at [0][0] and 2.0 at the centre
 * [1][1]. Factor (bounds 1 and 3, default 1) and Offset (bounds 10 and 30, scaled by 5) are copied
 * into the matrix before the convolution runs.
 */
package com.lorrabex.photoeffects.effects;

import android.content.Context;
import android.graphics.Bitmap;

public class EffectEngrave extends Effect{
	
	public static final String PARAM_FACTOR ="Factor" ;
	public static final String PARAM_OFFSET ="Offset" ;
	public static final String PARAM_WAVELENGTH = "WaveLen";

	public EffectEngrave(Context ctxt) {
		super(ctxt);
		
		// Set up the parameters for this effect
		// factor param
		EffectParamInt objFactor = new EffectParamInt(ctxt,PARAM_FACTOR,1,3);
		objFactor.setDefaultValue(1);
		addParam(PARAM_FACTOR, objFactor);
				
		EffectParamInt objOffset = new EffectParamInt(ctxt,PARAM_OFFSET,10,30);
		objOffset.setDefaultValue(19);
		addParam(PARAM_OFFSET, objOffset);
		
		m_strEffectName = "Engrave";
	}

	@Override
	public Bitmap applyEffect(Bitmap orgBmp) {
		
		// get the parameters 
		int paramFactor = ((Integer)m_Params.get(PARAM_FACTOR).getValue()).intValue();
		
		// Scaled by 5, so the bounds become 50 to 150 and the default 19 becomes 95.
		int paramOffset = ((Integer)m_Params.get(PARAM_OFFSET).getValue()).intValue() * 5;
		CMatrix cmatrix = new CMatrix();
		// Clears all nine entries first, so only the two set below are non-zero.
		cmatrix.setAll(0.0);
		cmatrix.Matrix[0][0] = -2.0;
		cmatrix.Matrix[1][1] = 2.0;
		cmatrix.Factor = paramFactor;
		cmatrix.Offset = paramOffset;
		return cmatrix.computeConvolution3x3(orgBmp);
	}
}
