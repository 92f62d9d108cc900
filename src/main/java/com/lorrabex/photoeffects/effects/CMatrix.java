/*
 * Applies a kernel that the caller fills to a whole bitmap. Callers set Matrix, usually after
 * setAll(0), and set Factor and Offset, then call computeConvolution3x3. That call returns a new
 * bitmap and leaves the source unchanged.
 */
package com.lorrabex.photoeffects.effects;

import android.graphics.Bitmap;

/**
 * 3x3 convolution. Matrix[row][col] weighs the neighbour at (x+col-1, y+row-1); pixels past the
 * border repeat the nearest edge pixel.
 */
public class CMatrix {
	public double[][] Matrix = new double[3][3];
	public double Factor = 1;
	public double Offset = 0;
	
	public void setAll(double value)
	{
		for(int i=0;i<3;i++)
			for(int j=0;j<3;j++)
				Matrix[i][j]=value;
	}
	
	/**
	 * Each colour channel becomes the weighted sum of its 3x3 neighbourhood divided by Factor,
	 * plus Offset, clamped to 0..255. Alpha is kept.
	 */
	public Bitmap computeConvolution3x3(Bitmap src)
	{
		int w = src.getWidth();
		int h = src.getHeight();
		int[] pix = new int[w * h];
		int[] result = new int[w * h];
		// All source pixels are read once, and results go to a separate array, so every sum uses
		// the original neighbours.
		src.getPixels(pix, 0, w, 0, 0, w, h);
		
		for(int y=0; y<h; y++) {
			for(int x=0; x<w; x++) {
				double r=0, g=0, b=0;
				for(int row=0; row<3; row++) {
					// Clamping the index is what repeats the edge pixel past the border.
					int yy = Math.min(h-1, Math.max(0, y+row-1));
					for(int col=0; col<3; col++) {
						int xx = Math.min(w-1, Math.max(0, x+col-1));
						int color = pix[yy*w + xx];
						r += ((color >> 16) & 0xff) * Matrix[row][col];
						g += ((color >> 8) & 0xff) * Matrix[row][col];
						b += (color & 0xff) * Matrix[row][col];
					}
				}
				// The cast truncates before the clamp. For example, centre weight 1, Factor 2 and
				// Offset 10 turn 100 into 100 / 2 + 10 = 60.
				int nr = EffectUtils.floor((int)(r/Factor + Offset));
				int ng = EffectUtils.floor((int)(g/Factor + Offset));
				int nb = EffectUtils.floor((int)(b/Factor + Offset));
				result[y*w + x] = (pix[y*w + x] & 0xff000000) | (nr << 16) | (ng << 8) | nb;
			}
		}
		return Bitmap.createBitmap(result, w, h, Bitmap.Config.ARGB_8888);
	}
}
