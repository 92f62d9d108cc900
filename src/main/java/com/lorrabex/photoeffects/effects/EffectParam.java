/*
 * Base for a user-adjustable effect setting. It stores a name, the kind of control to show and a
 * context. Subclasses hold the value, build the control view and call the optional change
 * listener.
 */
package com.lorrabex.photoeffects.effects;

import android.content.Context;
import android.view.View;

public abstract class EffectParam {
	enum ParamViewType{
		Slider,Check;
	}
	public String m_strParamName;
	public ParamViewType m_type;
	public Context m_ctxt;
	
	OnParamChangedListener paramListener=null;
	
	public interface OnParamChangedListener{
		public void paramChanged();	
	}
	
	public EffectParam()
	{
		
	}
	public EffectParam(Context ctxt,String name,ParamViewType type)
	{
		m_type=type;
		m_strParamName=name;
		m_ctxt=ctxt;
	}

	public void setOnParamChangedListener(OnParamChangedListener listener)
	{
		paramListener=listener;
	}
	public abstract void setDefaultValue(Object v);
	public abstract void setValue(Object v);
	public abstract Object getValue();
	public abstract void reset(boolean silent);
	public abstract View makeView();
}
