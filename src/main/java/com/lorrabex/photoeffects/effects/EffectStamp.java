/*
 * Wraps the JH Labs StampFilter as an effect with three integer parameters, softness, threshold
 * and radius, which the constructor registers with their ranges and defaults. applyEffect reads
 * their current values, divides softness and threshold by 20 and passes radius unchanged. It then
 * runs the filter over the bitmap's pixel array and returns a new ARGB_8888 bitmap of the same
 * size.
 */
package com.lorrabex.photoeffects.effects;

import android.content.Context;
import android.graphics.Bitmap;

import com.jabistudio.androidjhlabs.filter.StampFilter;

public class EffectStamp extends Effect
{
    public static final String PARAM_SOFTNESS = "Softness";
    public static final String PARAM_THRESH = "Thresh";
    public static final String PARAM_RADIUS = "Radius";
    
    public EffectStamp(Context ctxt) 
    {
        super(ctxt);
        
        EffectParamInt param;
        
        param = new EffectParamInt(ctxt, PARAM_SOFTNESS, 3, 15);
        param.setDefaultValue(7);
        addParam(PARAM_SOFTNESS, param);
        
        param = new EffectParamInt(ctxt, PARAM_THRESH, 3, 15);
        param.setDefaultValue(7);
        addParam(PARAM_THRESH, param);
        
        param = new EffectParamInt(ctxt, PARAM_RADIUS, 5, 13);
        param.setDefaultValue(9);
        addParam(PARAM_RADIUS, param);
        
        m_strEffectName = "Stamp";
    }

    @Override
    public Bitmap applyEffect(Bitmap bmp) 
    {
        // Slider values 3..15 become 0.15..0.75, so the default of 7 gives 0.35; the threshold
        // below uses the same scale.
        float softness = ((Integer)(m_Params.get(PARAM_SOFTNESS).getValue())).intValue() / 20.0f;
        float threshold = ((Integer)(m_Params.get(PARAM_THRESH).getValue())).intValue() / 20.0f;
        float radius = ((Integer)(m_Params.get(PARAM_RADIUS).getValue())).intValue();

        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int[] raw = new int[w*h];
        // Copies every pixel row by row with stride w, the layout filter expects for a w by h
        // image.
        bmp.getPixels(raw, 0, w, 0, 0, w, h);

        StampFilter filter = new StampFilter();
        filter.setRadius(radius);
        filter.setThreshold(threshold);
        filter.setSoftness(softness);
        int[] result = filter.filter(raw, w, h);
        return Bitmap.createBitmap(result, w, h, Bitmap.Config.ARGB_8888);
    }
}
