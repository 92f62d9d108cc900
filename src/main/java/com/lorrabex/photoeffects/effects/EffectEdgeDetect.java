/*
 * Draws the image's edges in grey, with the effect named "Artistic". A first pass turns every
 * pixel into one weighted sum of its channels, with the R, G and B parameters (defaults 3, 6 and
 * 1) divided by 10. A second pass takes horizontal and vertical 3x3 differences of those sums. The
 * size of the difference picks a grey level, darker for stronger edges.
 */
package com.lorrabex.photoeffects.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;

public class EffectEdgeDetect extends Effect{
	
	// Edge detect Effect Parameter strings
	public static final String PARAM_R ="R";
	public static final String PARAM_G ="G"; 
	public static final String PARAM_B ="B" ;

	
	public EffectEdgeDetect(Context ctxt) {
		super(ctxt);
		
		EffectParamInt objRed = new EffectParamInt(ctxt,PARAM_R,0,10);
		objRed.setDefaultValue(3);
		addParam(PARAM_R, objRed);
				
		EffectParamInt objGreen = new EffectParamInt(ctxt,PARAM_G,0,10);
		objGreen.setDefaultValue(6);
		addParam(PARAM_G, objGreen);
		
		EffectParamInt objBlue = new EffectParamInt(ctxt,PARAM_B,0,10);
		objBlue.setDefaultValue(1);
		addParam(PARAM_B, objBlue);
		
		m_strEffectName = "Artistic";
	}

	public Bitmap applyEffect(Bitmap orgBmp) {
		int width = orgBmp.getWidth();
	   	int height= orgBmp.getHeight();
	   	// The second pass runs from 1 to width-2 and height-2, so the outer one-pixel border of
	   	// this bitmap is never written.
	   	Bitmap resultBmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
	   	
	   	// One Paint per grey level from 0 to 255, used only to look up the colour for an index.
	   	Paint[] paintArray = new Paint[256];
	   	for(int i=0;i<256;i++){
	   		Paint paintobj = new Paint();
	   		paintobj.setColor(Color.rgb(i, i, i));
	   		paintArray[i] = paintobj;
	   	}
		// Indexed [x][y], the reverse of the usual row-major order, and it holds one int for every
		// pixel.
		int[][] edgeArray = new int[width][height];
  	    
		for(int i=0;i<height; i++)
			 for(int j=0;j< width;j++)
			    {
   	              int eColor = orgBmp.getPixel(j, i);
   	              eColor = 0xFF000000 | eColor;
				  // With the default weights 0.3, 0.6 and 0.1, pure red (255,0,0) gives 76.5,
				  // truncated to 76, and white gives 255.
				  eColor = this.edgeIt((0xff0000 & eColor) >>> 16, (0xff00 & eColor) >>> 8,(0xff & eColor));
				  edgeArray[j][i] = eColor;
			    }
			  
			  for(int i=1;i<height-1; i++)
			      for(int j=1;j< width-1;j++)
			      {
			    	  // color1 is the left column minus the right column, and color2 is the lower
			    	  // row minus the upper row, each weighted 1,2,1. A flat area gives 0 for
			    	  // both. A column of 255s beside a column of 0s gives color1 = 4*255 = 1020.
			    	  int color1 = (edgeArray[j - 1][i - 1] + (edgeArray[j - 1][i] * 2) + edgeArray[j - 1][i + 1]) - (edgeArray[j + 1][i - 1] + (edgeArray[j + 1][i] * 2) + edgeArray[j + 1][i + 1]);
					  int color2 = (((-edgeArray[j - 1][i - 1] + edgeArray[j - 1][i + 1]) - (edgeArray[j][i - 1] * 2)) + (edgeArray[j][i + 1] * 2) - edgeArray[j + 1][i - 1]) + edgeArray[j + 1][i + 1];
			    	
					  // The index is 255 minus the floored sum of absolute differences. A flat
					  // area maps to 255 (white), and a larger sum maps to a darker grey.
					  Paint objPaint = paintArray[255-EffectUtils.floor(Math.abs(color1) + Math.abs(color2))];
					  int color = objPaint.getColor();
					  resultBmp.setPixel(j, i,color);
			      }
			 return resultBmp;
	}

	/**
	 * Reads the three parameters from m_Params on every call, that is, once per pixel. With all
	 * three weights at their upper bound of 10 (1.0 each), the sum can reach 765.
	 */
	private int edgeIt(int red, int green, int blue){
		float paramR = ((Integer)m_Params.get(PARAM_R).getValue()).intValue() / 10.0f;
		float paramG = ((Integer)m_Params.get(PARAM_G).getValue()).intValue() / 10.0f;
		float paramB = ((Integer)m_Params.get(PARAM_B).getValue()).intValue() / 10.0f;
		
		return (int)(((double)paramR * red) + ((double)paramG * green) + ((double)paramB * blue));
	}
	
}
