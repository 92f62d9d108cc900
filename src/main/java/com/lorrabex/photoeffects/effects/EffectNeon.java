/*
 * Draws a colored edge map of a bitmap. Each pixel is first reduced to a weighted luminance using
 * the three R, G, B parameters. A Sobel-style pair of 3x3 gradients then gives an edge magnitude
 * per interior pixel. That magnitude indexes a 256-entry table of gray colors, in which one
 * randomly chosen channel is inverted for the brighter half.
 */
package com.lorrabex.photoeffects.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

public class EffectNeon extends Effect{
	public static final String PARAM_R="R";
	public static final String PARAM_G="G";
	public static final String PARAM_B="B";
	
	public EffectNeon(Context ctxt)
	{
		super(ctxt);
		EffectParamInt pR=new EffectParamInt(ctxt,PARAM_R,0,10);
		pR.setDefaultValue(3);
		addParam(PARAM_R,pR);
		EffectParamInt pG=new EffectParamInt(ctxt,PARAM_G,0,10);
		pG.setDefaultValue(6);
		addParam(PARAM_G,pG);
		EffectParamInt pB=new EffectParamInt(ctxt,PARAM_B,0,10);
		pB.setDefaultValue(1);
		addParam(PARAM_B,pB);
		m_strEffectName="Neon";
	}
	
	/**
	 * Weights are tenths, so each slider of 0..10 gives 0..1.0; the defaults give 0.3*red +
	 * 0.6*green + 0.1*blue. The parameters are read again on every call, once per pixel.
	 */
	private int edgeIt(int red,int green,int blue)
	{
		float rWeight=(Integer)m_Params.get(PARAM_R).getValue()/10f;
		float gWeight=(Integer)m_Params.get(PARAM_G).getValue()/10f;
		float bWeight=(Integer)m_Params.get(PARAM_B).getValue()/10f;
		
		return (int)((double)rWeight*red+(double)gWeight*green+(double)bWeight*blue);
	}
	
	public Bitmap applyEffect(Bitmap bitmap)
	{
		int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap resultBmp=Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Paint[] paintArray=new Paint[256]; // color lookup table indexed by edge magnitude
        
        Random rand=new Random();
        double randD=rand.nextDouble();
        byte randN=0;
        
        // Picks red, green or blue with equal chance, once per call, so the whole image uses the
        // same inverted channel.
        if(randD<0.33)
        	randN=1;
        else if(randD<0.66)
        	randN=2;
        else 
        	randN=3;
        
        for (int paintidx=0;paintidx<256;paintidx++)
        {	
        	Paint paint=new Paint();
        	
        	int r, g, b;
        	r = g = b = paintidx;
        	
        	if(paintidx > 127)
				switch(randN){
					case 1:
						r = (255 - r);
					break;
					case 2:
						g = (255 - g);
					break;
					case 3:
						b = (255 - b);
				} 
        	
        	paint.setColor(Color.rgb(r, g, b));
        	// Entry 255 - paintidx holds the color built from paintidx, and the lookup below uses
        	// 255 - magnitude, so magnitude m gets gray m. For example, m = 200 with red chosen
        	// gives (55, 200, 200).
        	paintArray[255-paintidx]=paint;
        }
        
        // Indexed as [x][y], matching getPixel(j, i).
        int[][] edgeArray= new int[w][h];
        
        for(int i=0; i<h; i++) {
            for(int j=0; j<w; j++)
            {
            	int color=bitmap.getPixel(j, i);
            	color|=0xff000000;
            	int r=(0xff&(color>>16));
            	int g=(0xff&(color>>8));
            	int b=(0xff&(color));
            	int lum=edgeIt(r, g, b);
            	edgeArray[j][i]=lum;
            	
            }
        }
        // Loops skip the outermost rows and columns because the 3x3 kernels need all eight
        // neighbours; those border pixels are never written here.
        for(int i=1; i<h-1; i++) {
            for(int j=1; j<w-1; j++) {
            	// t compares the row below with the row above, and t2 compares the left column
            	// with the right column, each with the middle weighted by 2.
            	int t=-edgeArray[j-1][i-1]+edgeArray[j-1][i+1]-2*edgeArray[j][i-1]+2*edgeArray[j][i+1]-edgeArray[j+1][i-1]+edgeArray[j+1][i+1];
            	int t2=edgeArray[j-1][i-1]+2*edgeArray[j-1][i]+edgeArray[j-1][i+1]-edgeArray[j+1][i-1]-2*edgeArray[j+1][i]-edgeArray[j+1][i+1];
            	int magnitude=EffectUtils.floor(Math.abs(t)+Math.abs(t2));
            	Paint paint=paintArray[255-magnitude];
            	int color=paint.getColor();
            	resultBmp.setPixel(j, i, color);
            }
        }
        return resultBmp;
	}
	
}
