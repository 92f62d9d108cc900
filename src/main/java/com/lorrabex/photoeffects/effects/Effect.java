/*
 * Subclasses register their parameters in the constructor with addParam and read them back by name
 * in applyEffect. Callers then wire one listener to all the parameters and build their views in
 * the same order.
 */
package com.lorrabex.photoeffects.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.LinearLayout;

import java.util.LinkedHashMap;

/**
 * Base of every effect: a name, its parameters in the order they were added, and the picture
 * computation.
 */
public abstract class Effect {
	public String m_strEffectName;
	/**
	 * Insertion order decides the order of the views and of the listener wiring.
	 */
	public LinkedHashMap<String, EffectParam> m_Params = new LinkedHashMap<String, EffectParam>();
	
	public Effect(Context ctxt)
	{
	}
	
	public void addParam(String name, EffectParam param)
	{
		// Reusing a name replaces the parameter but keeps its place.
		m_Params.put(name, param);
	}
	
	/**
	 * Reaches only parameters already added, so call it after the last addParam.
	 */
	public void setOnParamChangedListener(EffectParam.OnParamChangedListener listener)
	{
		for(EffectParam param : m_Params.values())
			param.setOnParamChangedListener(listener);
	}
	
	/**
	 * Every parameter back to its default without notifying the listener.
	 */
	public void resetParamValues()
	{
		for(EffectParam param : m_Params.values())
			param.reset(true);
	}
	
	public void makeParamView(LinearLayout layout)
	{
		for(EffectParam param : m_Params.values())
			layout.addView(param.makeView());
	}
	
	public int getParamCount()
	{
		return m_Params.size();
	}
	
	public abstract Bitmap applyEffect(Bitmap bitmap);
}
