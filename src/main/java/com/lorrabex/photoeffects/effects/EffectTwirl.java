/*
 * Wraps the JH Labs TwirlFilter as an effect with an angle and a radius parameter. applyEffect
 * multiplies the angle by 0.4 and turns the radius into a fraction of the bitmap width. It centres
 * the twirl on the image, filters the pixel array and returns a new ARGB_8888 bitmap.
 */
package com.lorrabex.photoeffects.effects;

import android.content.Context;
import android.graphics.Bitmap;

import com.jabistudio.androidjhlabs.filter.TwirlFilter;

public class EffectTwirl extends Effect
{
    public static final String PARAM_RADIUS = "Radius";
    public static final String PARAM_ANGLE = "Angle";
    
    public EffectTwirl(Context ctxt) 
    {
        super(ctxt);
        
        EffectParamInt param;
        
        param = new EffectParamInt(ctxt, PARAM_ANGLE, 1, 6);
        param.setDefaultValue(4);
        addParam(PARAM_ANGLE, param);
        
        param = new EffectParamInt(ctxt, PARAM_RADIUS, 4, 10);
        param.setDefaultValue(5);
        addParam(PARAM_RADIUS, param);
        
        m_strEffectName = "Twirl";
    }

    @Override
    public Bitmap applyEffect(Bitmap bmp) 
    {
        // Angle values 1..6 give 0.4..2.4; the default of 4 gives 1.6.
        float angle = ((Integer)(m_Params.get(PARAM_ANGLE).getValue())).intValue() * 0.4f;
        float radius = ((Integer)(m_Params.get(PARAM_RADIUS).getValue())).intValue() * 0.1f;

        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int[] raw = new int[w*h];
        bmp.getPixels(raw, 0, w, 0, 0, w, h);

        TwirlFilter filter = new TwirlFilter();
        // Only the width sets the radius: the default 0.5 on a 1000-pixel-wide image gives 500
        // pixels, whatever the height.
        filter.setRadius(bmp.getWidth()*radius);
        filter.setCentre(0.5f, 0.5f);
        filter.setAngle(angle);
        int[] result = filter.filter(raw, w, h);
        return Bitmap.createBitmap(result, w, h, Bitmap.Config.ARGB_8888);
    }
}
