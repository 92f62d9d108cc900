/*
 * Pixelates an image with the jhlabs BlockFilter. It registers one integer parameter, "Size",
 * created with bounds 5 and 15 and defaulting to 10. applyEffect copies the bitmap's pixels into
 * an int array, filters them with that block size, and builds a new ARGB_8888 bitmap of the same
 * size.
 */
package com.lorrabex.photoeffects.effects;

import android.content.Context;
import android.graphics.Bitmap;

import com.jabistudio.androidjhlabs.filter.BlockFilter;

public class EffectBlock extends Effect{
	
	// Block Effect Parameter strings
	public static final String PARAM_BLOCKSIZE ="Size"; 


	public EffectBlock(Context ctxt) {
		super(ctxt);
		
		// Set up the parameters for this effect
		// block size param
		EffectParamInt objBlockSize = new EffectParamInt(ctxt,PARAM_BLOCKSIZE,5,15);
		// The stored value is later cast to Integer in applyEffect, so it must stay an int.
		objBlockSize.setDefaultValue(10);
		addParam(PARAM_BLOCKSIZE, objBlockSize);
		
		
		m_strEffectName = "Block";
	}
	
	@Override
	// Actual Effect procedure
	public Bitmap applyEffect(Bitmap orgBmp) {
		// get the parameters 
		int paramBlockSize = ((Integer)m_Params.get(PARAM_BLOCKSIZE).getValue()).intValue();
		
		// The block size goes to the filter unscaled, so the default gives blocks 10 pixels wide.
		int width = orgBmp.getWidth();
	   	int height= orgBmp.getHeight();
	   	// getPixels with stride width fills the array row by row, which is the layout the filter
	   	// and createBitmap both expect.
	   	int[] pix = new int[width * height];
	   	orgBmp.getPixels(pix, 0, width, 0, 0, width, height);
		BlockFilter objBlock = new BlockFilter();
		objBlock.setBlockSize(paramBlockSize);
				
		int[] argb = objBlock.filter(pix,width,height);
		// A new bitmap is built from the filtered array, and orgBmp itself is left unchanged.
		return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
	}
}
