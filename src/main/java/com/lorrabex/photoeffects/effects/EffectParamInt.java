/*
 * Integer parameter shown as a SeekBar. The bar runs from 0 to max-min, and its progress plus
 * m_Min is the value. makeView builds the bar at the current value, and each slider move updates
 * m_Value at once. The listener is told only when a drag ends or on a non-silent reset.
 */
package com.lorrabex.photoeffects.effects;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorrabex.photoeffects.R;

public class EffectParamInt extends EffectParam implements SeekBar.OnSeekBarChangeListener{
	public static String LOGTAG="EffectParamInt";
	public int m_DefValue;
	public int m_Value;
	public int m_Max;
	public int m_Min;
	
	public SeekBar m_sbParamValue;
	public TextView m_txtParamName;
	
	/**
	 * The two bounds may come in either order and are sorted, so (ctxt, name, 1, 5) gives min 1
	 * and max 5. The value starts at the minimum until setValue or reset runs.
	 */
	public EffectParamInt(Context ctxt,String paramName,int max,int min)
	{
		super(ctxt,paramName,EffectParam.ParamViewType.Slider);
		m_Max=Math.max(min,max);
		m_Min=Math.min(max, min);
		m_Value=m_Min;
	}
	
	@Override
	public View makeView() 
	{
		LayoutInflater inflater=(LayoutInflater)m_ctxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout myLayout=(LinearLayout)inflater.inflate(R.layout.paramitem, null);
		m_txtParamName=(TextView)myLayout.findViewById(R.id.txtParamName);
		m_txtParamName.setText(m_strParamName);
		
		LinearLayout paramLayout=(LinearLayout)myLayout.findViewById(R.id.layoutParam);
		m_sbParamValue=new SeekBar(m_ctxt);
		m_sbParamValue.setMax(Math.abs(m_Max-m_Min));//Seekbar is always from 0 - n
		m_sbParamValue.setOnSeekBarChangeListener(this);
		m_sbParamValue.setProgress(m_Value-m_Min);
		paramLayout.addView(m_sbParamValue);
		
		return myLayout;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Android also calls this on programmatic setProgress, so setValue and reset pass through
		// here once a bar exists.
		m_Value=m_Min+progress;
		Log.v(LOGTAG,"onProgressChanged "+m_Value);
	}

	@Override
	public void onStartTrackingTouch(SeekBar arg0) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if(paramListener!=null)
			paramListener.paramChanged();
	}

	@Override
	public Object getValue() {
		return m_Value;
	}

	@Override
	public void setValue(Object v) {
		m_Value=(Integer)v;
		// Before makeView has run there is no bar, so only the stored value changes.
		if(m_sbParamValue!=null)
			m_sbParamValue.setProgress(m_Value-m_Min);
	}

	@Override
	public void setDefaultValue(Object v) {
		m_DefValue=(Integer)v;
	}

	@Override
	public void reset(boolean silent) {
		this.setValue(m_DefValue);
		// With silent true, the value resets without notifying the listener.
		if(paramListener!=null && !silent)
			paramListener.paramChanged();
	}
}
