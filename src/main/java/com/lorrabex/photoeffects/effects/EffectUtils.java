/*
 * Static helpers for the per-pixel effects: a float modulo with a non-negative result,
 * channel-wise blending of packed ARGB colors, a smoothstep ramp and clamping into 0..255.
 */
package com.lorrabex.photoeffects.effects;

public class EffectUtils 
{
    public static float mod(float x, float y)
    {
        // Truncation toward zero can leave a negative remainder, which the next line shifts up:
        // mod(-1, 5) gives -1 + 5 = 4.
        x = x - ((int)(x/y))*y;
        if(x < 0) x += y;
        return x;
    }
    
    /**
     * Blends each 8-bit channel on its own, so a = 0 returns color1 and a = 1 returns color2.
     */
    public static int mixColors(float a, int color1, int color2)
    {
        int a1 = (color1 >> 24) & 0xff;
        int r1 = (color1 >> 16) & 0xff;
        int g1 = (color1 >> 8) & 0xff;
        int b1 = color1 & 0xff;

        int a2 = (color2 >> 24) & 0xff;
        int r2 = (color2 >> 16) & 0xff;
        int g2 = (color2 >> 8) & 0xff;
        int b2 = color2 & 0xff;
        
        int a3 = lerp(a, a1, a2);
        int r3 = lerp(a, r1, r2);
        int g3 = lerp(a, g1, g2);
        int b3 = lerp(a, b1, b2);

        return a3 << 24 | r3 << 16 | g3 << 8 | b3;
    }
    
    public static int lerp(float a, int y1, int y2)
    {
        return (int)(y1 + (y2-y1)*a);
    }
    
    /**
     * Below edge0 gives 0 and edge1 or above gives 1; between them the cubic 3t²-2t³ rises
     * smoothly, giving 0.5 at t = 0.5.
     */
    public static float smoothStep( float edge0, float edge1, float x)
    {
        float t;
        if(x < edge0)
            return 0;
        else if(x >= edge1)
            return 1;
        t = (x - edge0)/(edge1-edge0);
        return t*t*(3-2*t);
    }
    
    /**
     * Clamps into 0..255: -3 gives 0 and 300 gives 255.
     */
    public static int floor(int value)
    {
        if(value < 0)
            value = 0;
        else if(value > 255)
            value = 255;
        return value;
    }
}
