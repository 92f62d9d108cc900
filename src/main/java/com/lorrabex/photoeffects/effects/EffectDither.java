package com.lorrabex.photoeffects.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

public class EffectDither extends Effect {
	
	// Dither Effect Parameter strings
	public static final String PARAM_SPACE ="Space";

	
	/**
	 * 100 thresholds, one for each position i that setTone visits within a block; blocks larger
	 * than 10x10 use them again from the start.
	 */
	public static final int[] arrayDither = {
		67, 0, 30, 16, 81, 4, 2, 93, 42, 32,
		36, 52, 222, 167, 200, 181, 126, 210, 94, 72,
		232, 153, 111, 36, 52, 167, 200, 230, 216, 181,
		94, 72, 193, 242, 232, 36, 52, 222, 167, 200,
		181, 126, 210, 94, 72, 232, 153, 111, 36, 52,
		167, 200, 230, 216, 181, 94, 72, 193, 242, 232,
		36, 52, 222, 167, 200, 181, 126, 210, 94, 72,
		232, 153, 111, 36, 52, 167, 200, 230, 216, 181,
		94, 72, 193, 242, 232, 36, 52, 222, 167, 200,
		181, 126, 210, 94, 72, 232, 153, 111, 36, 52
	};

	public EffectDither(Context ctxt) {
		super(ctxt);
		
		// Set up the parameters for this effect
		// space param
		EffectParamInt objSpace = new EffectParamInt(ctxt,PARAM_SPACE,5,15);
		objSpace.setDefaultValue(10);
		addParam(PARAM_SPACE, objSpace);
		
		// end of parameter set up for this effect
		m_strEffectName = "Big Brother";
		
	}
	
	/**
	 * Thresholds one block with its top-left corner at (px, py). A pixel turns black when 255
	 * minus its red value exceeds the table entry, otherwise white; green and blue are ignored.
	 */
	private void setTone(int px, int py, Bitmap resultBmp, Bitmap orgBmp, int space){
		int width = orgBmp.getWidth();
	   	int height= orgBmp.getHeight();
	
		// x = i % space and y = i / space, so the block is space columns wide and space rows tall.
		for(int i=0;i<space*space;i++){
			int x = i % space;
			int y = i / space;
			// Cells past the right or bottom edge are skipped for partial blocks.
			if(px+x >= width || py+y>= height)
				continue;
			
			int r = (orgBmp.getPixel(px+x, py+y) >> 16) & 0xFF;
			if((255-r) > arrayDither[i % arrayDither.length])
				resultBmp.setPixel(px+x, py+y, Color.BLACK);
			else
				resultBmp.setPixel(px+x, py+y, Color.WHITE);
			
		}
	}
	@Override
	// Actual Effect procedure
	public Bitmap applyEffect(Bitmap orgBmp) {
		// get the parameters 
		int paramSpace = ((Integer)m_Params.get(PARAM_SPACE).getValue()).intValue();
		
		int width = orgBmp.getWidth();
	   	int height= orgBmp.getHeight();
	   	
	   	Bitmap resultBmp = Bitmap.createBitmap(width, height, orgBmp.getConfig());
	   	// Blocks start every paramSpace pixels in both directions.
	   	for(int i=0;i < height;i+=paramSpace){
	   		for(int j=0;j < width;j+=paramSpace){
	   			setTone(j,i,resultBmp,orgBmp,paramSpace);
	   		}
	   	}	   		   	
	   	
	   	
		return resultBmp;
	}
}
