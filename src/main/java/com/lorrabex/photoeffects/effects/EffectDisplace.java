/*
 * Distorts the image with the jhlabs DisplaceFilter and names the effect "Ice". It has two integer
 * parameters: Amount (bounds 3 and 10, default 6), which is scaled to a fraction, and Edge (bounds
 * 1 and 4, default 2), which is passed through. The pixels are copied out, filtered, and wrapped
 * in a new ARGB_8888 bitmap of the original size.
 */
package com.lorrabex.photoeffects.effects;

import android.content.Context;
import android.graphics.Bitmap;

import com.jabistudio.androidjhlabs.filter.DisplaceFilter;

public class EffectDisplace extends Effect{
	
	// Displace Effect Parameter strings
	public static final String PARAM_AMOUNT ="Amount"; 
	public static final String PARAM_EDGEACTION ="Edge" ;

	public EffectDisplace(Context ctxt) {
		super(ctxt);
		
		// Set up the parameters for this effect
		// amount param
		EffectParamInt objAmount = new EffectParamInt(ctxt,PARAM_AMOUNT,3,10);
		objAmount.setDefaultValue(6);
		addParam(PARAM_AMOUNT, objAmount);
		
		// Unlike Amount, this value is not scaled in applyEffect.
		EffectParamInt objEdgeAction = new EffectParamInt(ctxt,PARAM_EDGEACTION,1,4);
		objEdgeAction.setDefaultValue(2);
		addParam(PARAM_EDGEACTION, objEdgeAction);
		
		m_strEffectName = "Ice";
	}
	
	@Override
	// Actual Effect procedure
	public Bitmap applyEffect(Bitmap orgBmp) {
		// get the parameters 
		float paramAmount = ((Integer)m_Params.get(PARAM_AMOUNT).getValue()).intValue() / 10.0f;
		// Amount was divided by 10 just above, so the bounds map to 0.3 to 1.0 and the default 6
		// to 0.6. The edge value goes to setEdgeAction unchanged.
		int paramEdgeAct = ((Integer)m_Params.get(PARAM_EDGEACTION).getValue()).intValue();
		
		int width = orgBmp.getWidth();
	   	int height= orgBmp.getHeight();
	   	int[] pix = new int[width * height];
	   	orgBmp.getPixels(pix, 0, width, 0, 0, width, height);
		DisplaceFilter objDisplace = new DisplaceFilter();
		objDisplace.setAmount(paramAmount);
		objDisplace.setEdgeAction(paramEdgeAct);
		
		int[] argb = objDisplace.filter(pix,width,height);
		return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
	}

}
