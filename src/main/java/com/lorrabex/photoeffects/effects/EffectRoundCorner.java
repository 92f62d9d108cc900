/*
 * Clips a bitmap to a rounded rectangle. It paints an opaque rounded rectangle onto a transparent
 * ARGB_8888 canvas, then draws the source with SRC_IN so the corners stay transparent.
 */
package com.lorrabex.photoeffects.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class EffectRoundCorner extends Effect{
	public static final String PARAM_SIZE="Size";
	public EffectRoundCorner(Context ctxt)
	{
		super(ctxt);
		EffectParamInt param=new EffectParamInt(ctxt,PARAM_SIZE,1,10);
		param.setDefaultValue(5);
		addParam(PARAM_SIZE,param);
		m_strEffectName="Rounded";
	}
	
	public Bitmap applyEffect(Bitmap bitmap)
	{
		// The 1..10 parameter times 10 gives a corner radius of 10..100 pixels; the default of 5
		// gives 50.
		float paramSize=(Integer)m_Params.get(PARAM_SIZE).getValue()*10f;
		int w=bitmap.getWidth();
		int h=bitmap.getHeight();
		Bitmap resultBmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(resultBmp);
		canvas.drawARGB(0x00, 0x00, 0x00, 0x00);
		
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		Rect rect = new Rect(0, 0, w, h);
		RectF rectF = new RectF(rect);
		
		canvas.drawRoundRect(rectF, paramSize, paramSize, paint);
		// SRC_IN keeps source pixels only where the canvas already has coverage, so the mask must
		// be drawn before the bitmap.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return resultBmp;
	}
}
