/*
 * Lets the user preview and apply image effects to the bitmap left in CropScreen.m_cropBitmap. A
 * horizontal list shows each effect run on a 70-pixel-wide copy. Tapping a row selects it, builds
 * that effect's parameter controls, and runs the effect on the full bitmap in an AsyncTask while a
 * progress dialog shows. Parameter changes re-run the selected effect through one shared listener.
 * Save and Recrop both put the current result in the static m_FinalEffectBmp before starting the
 * next screen. The adapter, click handlers and task share m_curEffectIdx, m_lastItemView and
 * m_EffectApplyTask, all touched on the UI thread.
 */
package com.lorrabex.photoeffects;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrabex.photoeffects.effects.Effect;
import com.lorrabex.photoeffects.effects.EffectBlock;
import com.lorrabex.photoeffects.effects.EffectBump;
import com.lorrabex.photoeffects.effects.EffectCurves;
import com.lorrabex.photoeffects.effects.EffectDiffuse;
import com.lorrabex.photoeffects.effects.EffectDisplace;
import com.lorrabex.photoeffects.effects.EffectEdgeDetect;
import com.lorrabex.photoeffects.effects.EffectEngrave;
import com.lorrabex.photoeffects.effects.EffectFlip;
import com.lorrabex.photoeffects.effects.EffectGod;
import com.lorrabex.photoeffects.effects.EffectGray;
import com.lorrabex.photoeffects.effects.EffectInvert;
import com.lorrabex.photoeffects.effects.EffectMarble;
import com.lorrabex.photoeffects.effects.EffectMirror;
import com.lorrabex.photoeffects.effects.EffectNeon;
import com.lorrabex.photoeffects.effects.EffectOil;
import com.lorrabex.photoeffects.effects.EffectOld;
import com.lorrabex.photoeffects.effects.EffectOriginal;
import com.lorrabex.photoeffects.effects.EffectParam;
import com.lorrabex.photoeffects.effects.EffectRoundCorner;
import com.lorrabex.photoeffects.effects.EffectSepia;
import com.lorrabex.photoeffects.effects.EffectSnow;
import com.lorrabex.photoeffects.effects.EffectStamp;
import com.lorrabex.photoeffects.effects.EffectTwirl;
import com.lorrabex.photoeffects.effects.EffectWater;
import com.lorrabex.photoeffects.effects.EffectWeave;

public class PhotoEditScreen extends Activity {

    public static final String LOGTAG = "PhotoEditScreen";

    /**
     * Set only by the Save and Recrop clicks. It is either the unmodified crop, m_Bitmap itself,
     * or the latest effect output.
     */
    public static Bitmap m_FinalEffectBmp = null;

    public HorizontalListView m_listEffects;
    public LinearLayout m_layoutParams;
    public LinearLayout m_layoutImage;

    public TextView    m_txtSave;
    public TextView    m_txtRecrop;

    public ImageView   m_imgEffectApplied;

    /**
     * The size must match the indices filled in onCreate (0 to 23), because the loop there calls
     * methods on every slot and an empty one would throw NullPointerException.
     */
    public Effect[] m_Effects = new Effect[24];
    /**
     * -1 means nothing is selected yet. The first bind of list position 0 sets it to 0, and
     * paramChangeListener ignores changes while it is -1.
     */
    public int m_curEffectIdx = -1;

    /**
     * The highlighted row, remembered so that the next item click can paint it back to black.
     */
    public View m_lastItemView = null;

    public Bitmap m_Bitmap = null;
    /**
     * Latest full-size effect output, null until the first run finishes; it is recycled when a
     * newer result replaces it.
     */
    public Bitmap m_BitmapEffect = null;

    public ProgressDialog    mSpinner = null;

    /**
     * Non-null while a run is in flight. applyEffect skips new requests until onPostExecute clears
     * it, so a request made during a run is dropped, not queued.
     */
    public ApplyEffectTask     m_EffectApplyTask;
    public Handler             m_handler;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.photoedit);

        m_layoutImage = (LinearLayout) findViewById(R.id.layoutImage);
        m_imgEffectApplied = (ImageView) m_layoutImage.findViewById(R.id.imgEffectApplied);

        m_layoutParams = (LinearLayout) findViewById(R.id.layoutParams);
        m_txtSave   = (TextView) findViewById(R.id.txtSave);
        m_txtRecrop    = (TextView) findViewById(R.id.txtRecrop);

        m_Effects[0]    = new EffectOriginal(this);

		m_Effects[1]	= new EffectMirror(this);	
		m_Effects[2] 	= new EffectInvert(this);	
		m_Effects[3] 	= new EffectGray(this);		
		m_Effects[4] 	= new EffectFlip(this);
		
		m_Effects[5] 	= new EffectEdgeDetect(this);	
		m_Effects[6] 	= new EffectNeon(this);	
		m_Effects[7] 	= new EffectBump(this);
		m_Effects[8] 	= new EffectGod(this);		
		
		m_Effects[9] 	= new EffectMarble(this);
		m_Effects[10] 	= new EffectOil(this);		
		m_Effects[11] 	= new EffectStamp(this);
		m_Effects[12] 	= new EffectTwirl(this);		
		
		m_Effects[13] 	= new EffectWater(this);
		m_Effects[14] 	= new EffectBlock(this);	
		m_Effects[15] 	= new EffectWeave(this);
		m_Effects[16] 	= new EffectOld(this);	
		
		m_Effects[17] 	= new EffectSepia(this);
		m_Effects[18] 	= new EffectRoundCorner(this);		
		m_Effects[19] 	= new EffectSnow(this);	
		m_Effects[20] 	= new EffectEngrave(this);
		
		m_Effects[21] 	= new EffectCurves(this);
    	m_Effects[22]   = new EffectDisplace(this);

		m_Effects[23] 	= new EffectDiffuse(this);


        // Listeners and default values are set before the adapter exists, so the first list
        // previews use each effect's reset parameters.
        for(int i=0;i<m_Effects.length;i++) {
    		m_Effects[i].setOnParamChangedListener(paramChangeListener);
    		m_Effects[i].resetParamValues();
    	}

        m_listEffects = (HorizontalListView)findViewById(R.id.listEffect);
        m_listEffects.setAdapter(new EffectsListAdpater(this,android.R.layout.simple_list_item_1,m_Effects));
        m_listEffects.setOnItemClickListener(itemClickListener);

        // Every effect run starts again from this cropped bitmap, so effects never stack on one
        // another.
        m_Bitmap = CropScreen.m_cropBitmap;

        m_txtSave.setOnClickListener(clickListener);
        m_txtRecrop.setOnClickListener(clickListener);

        BitmapDrawable bmDrawable = new BitmapDrawable(m_Bitmap);
        m_imgEffectApplied.setBackgroundDrawable(bmDrawable);

        // The view sizes are zero before layout, so centring waits for a layout pass. This
        // listener stays registered and recentres for m_Bitmap's aspect after every pass.
        ViewTreeObserver vto = m_layoutImage.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                centerImage(m_Bitmap, m_layoutImage);
            }
        });

        m_EffectApplyTask = null;
        m_handler = new Handler();

        mSpinner = new ProgressDialog(this);
    }


    /**
     * Pads parent so that a box with the bitmap's aspect ratio fills it as fully as possible and
     * sits centred; the image view inside then fills that box.
     */
    public void centerImage(Bitmap bitmap, View parent) {
    	
    	int imgW    = bitmap.getWidth();
    	int imgH    = bitmap.getHeight();
    	int layW = parent.getWidth();
        int layH = parent.getHeight();
        int newW = layW, newH = layH;

        float orgAspect = (float) imgW/imgH;

        // Example: a 400x300 image (aspect 1.333) in a 600x600 layout. 600 > 800 is false. 600 >
        // 450 is true, giving 600x450 with 75 px padding top and bottom. If neither test holds,
        // the aspects match and the padding is zero.
        if (layW > layH*orgAspect) {
            newW  = (int)(layH*orgAspect);
            newH = layH;
        } else if (layH > layW/(orgAspect)) {
            newW  = layW;
            newH = (int)(layW/(orgAspect));
        }

        int paddinglr = (layW-newW) /2;
        int paddingtb = (layH-newH) /2;

        parent.setPadding(paddinglr, paddingtb, paddinglr, paddingtb);
    }

    /**
     * Each effect calls this when one of its parameters changes. Only the currently selected
     * effect is re-run.
     */
    public final EffectParam.OnParamChangedListener paramChangeListener = new EffectParam.OnParamChangedListener() {
		public void paramChanged(){
			Log.v(LOGTAG,"A parameter has changed");
			if(m_curEffectIdx != -1)
				applyEffect(m_Effects[m_curEffectIdx]);
		}
	};

    /**
     * Does nothing when there is no source bitmap. The dialog is made non-cancelable, so the only
     * way out is the run finishing.
     */
    public void applyEffect(final Effect effect){
        try {
            if(m_Bitmap!=null) {
                mSpinner.setMessage("Applying Effect " + effect.m_strEffectName);
                mSpinner.setCancelable(false);
                mSpinner.setOnKeyListener(onKeyListener);
                // AsyncTask.execute must be called on the UI thread. Checking and setting
                // m_EffectApplyTask there also keeps it on the same thread as onPostExecute, which
                // clears it.
                runOnUiThread(new Runnable() {
                    public void run() {
                        if(m_EffectApplyTask == null){
                            m_EffectApplyTask = new ApplyEffectTask();
                            m_EffectApplyTask.execute(effect);
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    class ApplyEffectTask extends AsyncTask<Effect,Integer,Boolean> {

        @Override
        protected Boolean doInBackground(final Effect... params) {
            Effect effect = params[0];

            final Bitmap newBm = effect.applyEffect(m_Bitmap);

            runOnUiThread(new Runnable() {
                public void run() {
                    // Recycling the previous output keeps only one full-size result alive. The
                    // view is switched to the new drawable within the same runnable.
                    if(m_BitmapEffect!=null)
                        m_BitmapEffect.recycle();

                    m_BitmapEffect = newBm;

                    BitmapDrawable bmDrawable = new BitmapDrawable(m_BitmapEffect);
                    m_imgEffectApplied.setBackgroundDrawable(bmDrawable);

                    centerImage(m_BitmapEffect, m_layoutImage);
                    if (mSpinner.isShowing()) {
                        mSpinner.dismiss();
                    }
                }
            });

            return Boolean.TRUE;
        }

        @Override
        protected void onPreExecute(){
            Log.v(LOGTAG, "ApplyEffectTask.onPreExecute()");
            // Shown on the UI thread before the background work starts. The runnable posted from
            // doInBackground dismisses it.
            mSpinner.show();
        }

        @Override
        protected void onPostExecute(Boolean b) {
            // Clearing the field lets the next applyEffect call start a new task.
            m_EffectApplyTask = null;
            Log.v(LOGTAG, "ApplyEffectTask.onPostExecute()");
        }
    }

    class EffectsListAdpater extends ArrayAdapter<Effect> {
        Context ctxt;

        EffectsListAdpater(Context ctxt,int resource,Effect[] items) {
            super(ctxt,resource,items);
            this.ctxt   = ctxt;
        }

        /**
         * Reuses convertView when given one, otherwise inflates a row. Each bind scales m_Bitmap
         * and runs the effect on the scaled copy on the UI thread, so previews are recomputed on
         * every scroll.
         */
        public View getView(final int position, View convertView,ViewGroup parent) {
            RelativeLayout effectItem;

            effectItem  = (RelativeLayout) convertView;

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater)ctxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                effectItem = (RelativeLayout)inflater.inflate(R.layout.effectitem, null);
            }

            TextView effectName = (TextView)effectItem.findViewById(R.id.txtEffectName);
            effectName.setText(m_Effects[position].m_strEffectName);

            final LinearLayout layoutPreview = (LinearLayout) effectItem.findViewById(R.id.layoutEffectPreview);
            ImageView effectPreview = (ImageView) layoutPreview.findViewById(R.id.imgEffectPreview);

            int previewSize = 70;

            // Scales to 70 px wide and keeps the aspect ratio. Example: 800x600 gives 70 x
            // (70*600/800 = 52.5), truncated to 52.
            final Bitmap scaled = Bitmap.createScaledBitmap(m_Bitmap, previewSize,(int) (previewSize*m_Bitmap.getHeight()/(float)m_Bitmap.getWidth()), true);

            final BitmapDrawable bmDraw =  new BitmapDrawable(m_Effects[position].applyEffect(scaled));
            effectPreview.setBackgroundDrawable(bmDraw);

            ViewTreeObserver vto = layoutPreview.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    centerImage(scaled, layoutPreview);
                    // Centred once the row is laid out; each bind adds its own listener.
                    layoutPreview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

            // On the first bind of row 0, the first effect in the array becomes the default
            // selection.
            if(m_curEffectIdx==-1 && position == 0) {
                m_lastItemView = effectItem;
                m_curEffectIdx = 0;
            }

            // Added only to newly inflated rows, because a recycled row already carries the
            // listener.
            if(convertView == null)
                layoutPreview.setOnClickListener(clickListener);

            // The colour is set from the index on every bind, so a recycled row does not keep
            // another row's highlight.
            if(position == m_curEffectIdx)
                effectItem.setBackgroundColor(getResources().getColor(R.color.photoedit_item_sel));
            else
                effectItem.setBackgroundColor(Color.BLACK);

            return effectItem;
        }
    }

    /**
     * Back while a run is in flight only shows a wait toast. Returning false leaves the key
     * unhandled, and the non-cancelable dialog stays up.
     */
    public final DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if(m_EffectApplyTask != null) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(PhotoEditScreen.this, getString(R.string.photoedit_toast_applywait), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
            return false;
        }
    };

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            Log.v(LOGTAG, "Button clicked");

            // Without any effect run, the unmodified crop is handed on.
            if(v==m_txtSave) {
                if(m_BitmapEffect==null)
                    m_FinalEffectBmp = m_Bitmap;
                else
                    m_FinalEffectBmp = m_BitmapEffect;
                startActivity(new Intent(PhotoEditScreen.this, SaveScreen.class));
            } else if(v==m_txtRecrop){
                if(m_BitmapEffect==null)
                    m_FinalEffectBmp = m_Bitmap;
                else
                    m_FinalEffectBmp = m_BitmapEffect;
                startActivity(new Intent(PhotoEditScreen.this, CropScreen.class));
            }
        }
    };

    public final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            Log.v(LOGTAG, "ImageView onItemClick");
            // The old effect's controls are removed before the selected effect builds its own into
            // the same layout.
            m_layoutParams.removeAllViews();

            if(m_lastItemView!=null)
                m_lastItemView.setBackgroundColor(Color.BLACK);

            m_curEffectIdx = position;
            view.setBackgroundColor(getResources().getColor(R.color.photoedit_item_sel));
            m_lastItemView = view;

            m_Effects[position].makeParamView(m_layoutParams);

            // A Reset button is added only for effects that have parameters.
            if(m_Effects[position].getParamCount()>0) {
                Button btnReset = new Button(PhotoEditScreen.this);
                btnReset.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // position is captured as final, so this button always resets the effect
                        // it was built for.
                        m_Effects[position].resetParamValues();
                        applyEffect(m_Effects[position]);
                        Log.v(LOGTAG,"Reset Clicked effectPosition:"+position);
                    }
                });
                btnReset.setText("Reset");

                // The 56 passed to LayoutParams is a height in raw pixels.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 56);

                int margin = 3;
                lp.setMargins(margin, margin, margin, margin);
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;

                m_layoutParams.addView(btnReset,lp);
            }
            // Each selection re-runs the effect, even for the row already selected; the request is
            // dropped if a run is still in flight.
            applyEffect(m_Effects[position]);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Passes every key to the default Activity handling unchanged.
        return(super.onKeyDown(keyCode, event));
    }
}
