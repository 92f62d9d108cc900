/*
 * Draws a basket weave over the photo by passing each pixel's coordinates and color through weave
 * into a new RGB_565 bitmap. Strands Size pixels wide are separated by Gap pixels, and a fixed 4x4
 * checkerboard decides which strand is on top in each cell. Pixels in neither strand become 0,
 * which shows as black. Pixels covered by a single strand are darkened by half, or along a smooth
 * ramp where the strand changes layer.
 */
package com.lorrabex.photoeffects.effects;

import android.content.Context;
import android.graphics.Bitmap;

public class EffectWeave extends Effect 
{
    public static final String PARAM_GAPSIZE = "Gap";
    public static final String PARAM_SIZE = "Size";
    
    public EffectWeave(Context ctxt) 
    {
        super(ctxt);
        
        EffectParamInt param;
        
        param = new EffectParamInt(ctxt, PARAM_GAPSIZE, 1, 10);
        param.setDefaultValue(6);
        addParam(PARAM_GAPSIZE, param);
        
        param = new EffectParamInt(ctxt, PARAM_SIZE, 10, 18);
        param.setDefaultValue(16);
        addParam(PARAM_SIZE, param);
        
        m_strEffectName = "Weave";
    }

    public int weave(int x, int y, int color)
    {
        float fWidth = ((Integer)(m_Params.get(PARAM_SIZE).getValue())).intValue();
        float fGap = ((Integer)(m_Params.get(PARAM_GAPSIZE).getValue())).intValue();
        // The %4 indexing below repeats this checkerboard every four cells in each direction.
        int iPatternBox[][] = { {0,1,0,1}, {1,0,1,0}, {0,1,0,1}, {1,0,1,0}};
        float fSmoothX;
        float fSmoothY;
        int mixColor = 0xFF000000;
        int patternColor = color;

        // The shift places strand edges in the cell: with defaults Size 16 and Gap 6 the period is
        // 22, so x = 0 becomes 3 + 16 = 19, giving xo 19 (in the gap, past the 16-pixel strand)
        // and xi 0.
        x = (int)(x + ((fGap/2.0f)+fWidth));
        y = (int)(y + ((fGap/2.0f)+fWidth));
        float xo = EffectUtils.mod(x, fWidth+fGap);
        float yo = EffectUtils.mod(y, fWidth+fGap);
        int xi = (int)(x / (fWidth+fGap));
        int yi = (int)(y / (fWidth+fGap));
        boolean xInStrand = false;
        boolean yInStrand = false;
        if(xo < fWidth) 
            xInStrand = true;
        if(yo < fWidth) 
            yInStrand = true;
        float fVt = 0.0f;
        float fHt = 0.0f;
        // Where these ramps are used the offset lies in a gap, so each runs from 0 at the gap's
        // start to 1 at its far end.
        fSmoothX = EffectUtils.smoothStep(fWidth/2.0f, (fWidth/2.0f) + fGap, Math.abs((fWidth/2.0f) - xo));
        fSmoothY = EffectUtils.smoothStep(fWidth/2.0f, (fWidth/2.0f) + fGap, Math.abs((fWidth/2.0f) - yo));
        if(xInStrand)
        {
            if(yInStrand)
            {
                fVt = 2.0f*fHt;
                patternColor = EffectUtils.mixColors(fVt, patternColor, mixColor);
            }
            else //!yInStrand
            {
                // If this cell and the one below hold the same value, the strand keeps one shade
                // across the gap: half toward black for 0, unchanged for 1.
                boolean textureFrontBelow = (iPatternBox[yi%4][xi%4] == iPatternBox[(yi+1)%4][xi%4]);
                if(textureFrontBelow)
                {
                    if(iPatternBox[yi%4][xi%4] == 0)
                        patternColor = EffectUtils.mixColors(0.5f, patternColor, mixColor);
                }
                else
                {
                    // Otherwise the shading ramps with fSmoothY up to half, and flipping it for a
                    // 0 cell reverses the ramp's direction.
                    if(iPatternBox[yi%4][xi%4] == 0)
                        fSmoothY = 1.0f - fSmoothY;
                    patternColor = EffectUtils.mixColors(0.5f*fSmoothY, patternColor, mixColor);
                }
                fVt = 2.0f*fHt;
                patternColor = EffectUtils.mixColors(fVt, patternColor, mixColor);
            }
        }
        else //!xInStrand
        {
            // Pixels in both gaps get 0.
            if(!yInStrand)
                return 0;
            // Mirrors the vertical case, comparing with the cell to the right and darkening when
            // the value is 1.
            boolean textureFrontRight = (iPatternBox[yi%4][xi%4] == iPatternBox[yi%4][(xi+1)%4]);
            if(textureFrontRight)
            {
                if(iPatternBox[yi%4][xi%4] == 1)
                    patternColor = EffectUtils.mixColors(0.5f, patternColor, mixColor);
            }
            else
            {
                if(iPatternBox[yi%4][xi%4] == 1)
                    fSmoothX = 1.0f - fSmoothX;
                patternColor = EffectUtils.mixColors(0.5f*fSmoothX, patternColor, mixColor);
            }
            fVt = 2.0f*fVt;
            patternColor = EffectUtils.mixColors(fVt, patternColor, mixColor);
        }
        return patternColor;
    }
    
    @Override
    public Bitmap applyEffect(Bitmap bmp) 
    {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        // RGB_565 has no alpha channel, so alpha from the source or from weave is dropped.
        Bitmap retVal = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        for(int y=0; y<h; y++) 
        {
            for(int x=0; x<w; x++)
            {
                int pixel = bmp.getPixel(x, y);
                int newColor = weave(x, y, pixel);
                retVal.setPixel(x, y, newColor);
            }
        }
        return retVal;
    }
}
