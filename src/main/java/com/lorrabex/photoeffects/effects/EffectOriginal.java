/*
 * Returns an unchanged mutable copy of the input in the same config, giving the caller a separate
 * bitmap.
 */
package com.lorrabex.photoeffects.effects;

import android.content.Context;
import android.graphics.Bitmap;

public class EffectOriginal extends Effect{
	public EffectOriginal(Context ctxt)
	{
		super(ctxt);
		m_strEffectName="Original";
	}
	
	public Bitmap applyEffect(Bitmap bitmap)
	{
		return bitmap.copy(bitmap.getConfig(), true);
	}
}
