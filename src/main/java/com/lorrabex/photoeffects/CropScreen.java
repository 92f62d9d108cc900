/*
 * Lets the user cut out part of the current picture. onCreate points CropView at the static
 * PhotoEditScreen.m_FinalEffectBmp, which must be set before this screen starts. Touches then
 * stretch a rectangle in view pixels. onCrop maps that rectangle to bitmap pixels through the same
 * fit-and-centre rectangle that onDraw uses. It stores the result in the static m_cropBitmap
 * before it starts PhotoEditScreen and finishes.
 */
package com.lorrabex.photoeffects;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows PhotoEditScreen.m_FinalEffectBmp; the user drags a rectangle over it, and Crop hands that
 * part on to PhotoEditScreen in m_cropBitmap.
 */
public class CropScreen extends Activity {
	public static Bitmap m_cropBitmap = null;
	public CropView m_cropView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cropscreen);
		m_cropView = (CropView) findViewById(R.id.cropView);
		// The view holds the same bitmap object, not a copy.
		m_cropView.m_bitmap = PhotoEditScreen.m_FinalEffectBmp;
	}

	public void onCrop(View view) {
		m_cropBitmap = m_cropView.getCroppedBitmap();
		startActivity(new Intent(this, PhotoEditScreen.class));
		finish();
	}

	/**
	 * Draws the bitmap scaled to fit and centred, and the dragged rectangle over it.
	 */
	public static class CropView extends View {
		public Bitmap m_bitmap;
		/** The dragged rectangle in view pixels; empty until a drag. */
		public RectF m_rect = new RectF();
		public float m_startX, m_startY;
		public Paint m_paint = new Paint();

		public CropView(Context ctxt, AttributeSet attrs) {
			super(ctxt, attrs);
			m_paint.setStyle(Paint.Style.STROKE);
			m_paint.setStrokeWidth(3);
			m_paint.setColor(Color.YELLOW);
		}

		/** Where the bitmap is drawn: scaled to fit the view, centred. */
		public Rect getImageRect() {
			// For example, a 200x100 bitmap in a 400x400 view gets scale min(2, 4) = 2 and is
			// drawn 400x200 at left 0, top 100.
			float scale = Math.min(getWidth() / (float) m_bitmap.getWidth(), getHeight() / (float) m_bitmap.getHeight());
			int w = (int) (m_bitmap.getWidth() * scale);
			int h = (int) (m_bitmap.getHeight() * scale);
			int left = (getWidth() - w) / 2;
			int top = (getHeight() - h) / 2;
			return new Rect(left, top, left + w, top + h);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// getImageRect needs the bitmap, so nothing is drawn before the bitmap is set.
			if (m_bitmap == null)
				return;
			canvas.drawBitmap(m_bitmap, null, getImageRect(), null);
			if (!m_rect.isEmpty())
				canvas.drawRect(m_rect, m_paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// ACTION_DOWN anchors one corner, and every event, the down included, moves the other
			// corner. min/max keep left <= right and top <= bottom, so a drag in any direction
			// works.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				m_startX = event.getX();
				m_startY = event.getY();
			}
			m_rect.set(Math.min(m_startX, event.getX()), Math.min(m_startY, event.getY()),
					Math.max(m_startX, event.getX()), Math.max(m_startY, event.getY()));
			invalidate();
			return true;
		}

		/**
		 * The dragged part in bitmap pixels, clipped to the bitmap; the whole bitmap when nothing
		 * of it was dragged over.
		 */
		public Bitmap getCroppedBitmap() {
			Rect image = getImageRect();
			float scale = image.width() / (float) m_bitmap.getWidth();
			// To map from view to bitmap, subtract the image origin and divide by the scale. View
			// (40,140)-(240,240) becomes (20,20)-(120,70), and the clamps cut away anything
			// outside the bitmap.
			int left = Math.max(0, (int) ((m_rect.left - image.left) / scale));
			int top = Math.max(0, (int) ((m_rect.top - image.top) / scale));
			int right = Math.min(m_bitmap.getWidth(), (int) ((m_rect.right - image.left) / scale));
			int bottom = Math.min(m_bitmap.getHeight(), (int) ((m_rect.bottom - image.top) / scale));
			// The initial empty rectangle gives right = 0, so a crop with no drag returns the
			// bitmap itself.
			if (right <= left || bottom <= top)
				return m_bitmap;
			return Bitmap.createBitmap(m_bitmap, left, top, right - left, bottom - top);
		}
	}
}
