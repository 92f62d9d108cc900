/*
 * Wraps the JH Labs WaterFilter as a ripple effect with amplitude, radius and wavelength
 * parameters. applyEffect multiplies amplitude and radius by 0.1 and wavelength by 0.05. Radius
 * and wavelength are then multiplied by the bitmap width to give pixel sizes. The ripples are
 * centred on the image, the filter runs over the pixel array, and a new ARGB_8888 bitmap is
 * returned.
 */
package com.lorrabex.photoeffects.effects;

import android.content.Context;
import android.graphics.Bitmap;

import com.jabistudio.androidjhlabs.filter.WaterFilter;

public class EffectWater extends Effect
{
    public static final String PARAM_RADIUS = "Radius";
    public static final String PARAM_WAVELENGTH = "WaveLen";
    public static final String PARAM_AMPLITUDE = "Amp";
    
    public EffectWater(Context ctxt) 
    {
        super(ctxt);
        
        EffectParamInt param;
        
        param = new EffectParamInt(ctxt, PARAM_AMPLITUDE, 4, 10);
        param.setDefaultValue(5);
        addParam(PARAM_AMPLITUDE, param);
        
        param = new EffectParamInt(ctxt, PARAM_RADIUS, 4, 10);
        param.setDefaultValue(5);
        addParam(PARAM_RADIUS, param);
        
        param = new EffectParamInt(ctxt, PARAM_WAVELENGTH, 3, 10);
        param.setDefaultValue(5);
        addParam(PARAM_WAVELENGTH, param);
        
        m_strEffectName = "Water";
    }

    @Override
    public Bitmap applyEffect(Bitmap bmp) 
    {
        // With every default at 5, amplitude is 0.5, radius 0.5 and wavelength 0.25 before the
        // width scaling.
        float amplitude = ((Integer)(m_Params.get(PARAM_AMPLITUDE).getValue())).intValue() * 0.1f;
        float radius = ((Integer)(m_Params.get(PARAM_RADIUS).getValue())).intValue() * 0.1f;
        float wavelength = ((Integer)(m_Params.get(PARAM_WAVELENGTH).getValue())).intValue() * 0.05f;

        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int[] raw = new int[w*h];
        bmp.getPixels(raw, 0, w, 0, 0, w, h);

        WaterFilter filter = new WaterFilter();
        filter.setRadius(bmp.getWidth()*radius);
        filter.setCentre(0.5f, 0.5f);
        // With the default 0.25 on an 800-pixel-wide image the wavelength is 200 pixels.
        filter.setWavelength(bmp.getWidth()*wavelength);
        filter.setAmplitude(amplitude);
        int[] result = filter.filter(raw, w, h);
        return Bitmap.createBitmap(result, w, h, Bitmap.Config.ARGB_8888);
    }
}
