/*
 * Draws lyric lines centred on the view's vertical midpoint, with the line at index in lightPaint
 * and the lines around it in normalPaint, spaced textHigh pixels apart. The caller sets the
 * paints, the line list, rows and index, while onSizeChanged supplies the width and height that
 * onDraw centres against. rows chooses the layout: 3 draws the current line with at most one
 * neighbour on each side, 0 draws every line outward from the current one, and any other value
 * adds nothing to TextView's own drawing. setNormalPaint should run before drawing so that the
 * spacing matches the font.
 */
package com.pelmevex.music.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.brasanix.base.activity.utils.MCPhoneUtil;
import com.brasanix.forum.android.util.MCResource;

import java.util.ArrayList;
import java.util.List;

public class LrcView extends TextView {
    
    private float         width;

    private float         high;

    private Paint         lightPaint;

    private Paint         normalPaint;

    /**
     * Vertical gap in pixels between neighbouring baselines, 40 by default until setNormalPaint
     * recomputes it.
     */
    private float         textHigh = 40;

    /**
     * Position of the highlighted line in mSentenceEntities; it is not range-checked here, and an
     * out-of-range value makes onDraw's get throw, which the catch swallows.
     */
    private int           index    = 0;

    private List<LrcContent> mSentenceEntities;

    private Context       context; 
    
    private MCResource mcResource;
    
    /**
     * Draw mode: only 3 and 0 are handled in onDraw.
     */
    private int rows = 0;
    
    public LrcView(Context context) {
        super(context);
        this.mSentenceEntities = new ArrayList<LrcContent>();
        init(context);
    }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mSentenceEntities = new ArrayList<LrcContent>();
        init(context);
    }

    public LrcView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mSentenceEntities = new ArrayList<LrcContent>();
        init(context);
    }

    /**
     * Keeps the given list reference; null makes onDraw show the loading string. It does not call
     * invalidate, so a redraw has to be requested separately.
     */
    public void setSentenceEntities(List<LrcContent> mSentenceEntities) {
        this.mSentenceEntities = mSentenceEntities;
    }
    
    /**
     * Plain Paint objects are created so onDraw never gets a null paint before setLightPaint or
     * setNormalPaint runs.
     */
    private void init(Context context) {
    	mcResource = MCResource.getInstance(context);
        this.context = context;
        setFocusable(true);
        lightPaint = new Paint();
        normalPaint = new Paint();
    }
    
    public void setRows(int row) { 
    	rows = row;
    }

    /**
     * color is a resource id resolved through getResources, and textSize is passed to
     * MCPhoneUtil.getRawSize as an sp value.
     */
    public void setLightPaint(int color, int textSize) {
        lightPaint = new Paint();
        lightPaint.setAntiAlias(true);
        lightPaint.setTextAlign(Align.CENTER);
        lightPaint.setColor(getResources().getColor(color));
        lightPaint.setTextSize(MCPhoneUtil.getRawSize(context,
                TypedValue.COMPLEX_UNIT_SP, textSize));
        lightPaint.setTypeface(Typeface.SERIF);
        lightPaint.setShadowLayer(1, 1, 1, Color.BLACK);
    }

    public void setNormalPaint(int color, int textSize) {
        // Spacing is the scaled font size plus a 5 dip gap; for example, if 16 sp scales to 32 and
        // 5 dip to 10, lines sit 42 apart.
        textHigh = MCPhoneUtil.getRawSize(context,
                TypedValue.COMPLEX_UNIT_SP, textSize)
                + MCPhoneUtil.getRawSize(context, TypedValue.COMPLEX_UNIT_DIP,
                        5);
        normalPaint = new Paint();
        normalPaint.setAntiAlias(true);
        normalPaint.setTextAlign(Align.CENTER);
        normalPaint.setColor(getResources().getColor(color));
        normalPaint.setTextSize(MCPhoneUtil.getRawSize(context,
                TypedValue.COMPLEX_UNIT_SP, textSize));
        normalPaint.setTypeface(Typeface.DEFAULT);// 设置字体
        normalPaint.setShadowLayer(1, 1, 1, Color.BLACK);// 设置阴影
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (canvas == null) {
            return;
        }

        // With high 300 and textHigh 42, the current line's baseline is at 150, the previous one
        // at 108 and the next one at 192.
        if (rows == 3) {
        	try {
        		// A null list shows the string resource named mc_forum_music_loading in place of
        		// lyrics.
        		if (mSentenceEntities == null) {
        			canvas.drawText(context
        					.getString(mcResource.getStringId("mc_forum_music_loading")),
        					(float) width / 2, (float) high / 2, lightPaint);
        		} else if (mSentenceEntities.size() == 1) {
        			canvas.drawText(mSentenceEntities.get(0).getContent(),
        					(float) width / 2, (float) high / 2, lightPaint);
        		} else {
        			// An empty list also reaches this branch, where get(index) throws and nothing
        			// is drawn.
        			canvas.drawText(mSentenceEntities.get(index).getContent(),
        					(float) width / 2, (float) high / 2, lightPaint);
        			float tempY = high / 2;

        			// Skips the line above when the current line is the first.
        			if (index - 1 >= 0) {
        				String sentence = mSentenceEntities.get(index - 1)
        						.getContent();
        				tempY -= textHigh;
        				canvas.drawText(sentence, (float) width / 2, tempY,
        						normalPaint);
        			}

        			// Resets to the midpoint so the line below is measured from the centre, not
        			// from the line above.
        			tempY = high / 2;
        			if (index + 1 < mSentenceEntities.size()) {
        				String sentence = mSentenceEntities.get(index + 1)
        						.getContent();
        				tempY += textHigh;
        				canvas.drawText(sentence, (float) width / 2, tempY,
        						normalPaint);
        			}
        		}
        	} catch (Exception e) {}
        }
        if (rows == 0) {
        	try {
        		if (mSentenceEntities == null) {
        			canvas.drawText(context
        					.getString(mcResource.getStringId("mc_forum_music_loading")),
        					(float) width / 2, (float) high / 2, lightPaint);
        		} else if (mSentenceEntities.size() == 1) {
        			canvas.drawText(mSentenceEntities.get(0).getContent(),
        					(float) width / 2, (float) high / 2, lightPaint);
        		} else {
        			// Same centring as mode 3, but the loops below draw the whole list.
        			canvas.drawText(mSentenceEntities.get(index).getContent(),
        					(float) width / 2, (float) high / 2, lightPaint);
        			float tempY = high / 2;

        			// 向上面写歌词
        			for (int i = index - 1; i >= 0; i--) {
        				// 向上推移
        				String sentence = mSentenceEntities.get(i).getContent();
        				tempY -= textHigh;
        				canvas.drawText(sentence, (float) width / 2, tempY,
        						normalPaint);
        			}
        			// Resets to the midpoint so the lines below start one textHigh under the
        			// current line.
        			tempY = high / 2;
        			// 往下面写歌词
        			for (int i = index + 1; i < mSentenceEntities.size(); i++) {
        				// 向下推移
        				String sentence = mSentenceEntities.get(i).getContent();
        				tempY += textHigh;
        				canvas.drawText(sentence, (float) width / 2, tempY,
        						normalPaint);
        			}
        		}
        	} catch (Exception e) {}
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both stay 0 until the first layout, so drawing before then places text at the left edge.
        this.width = w;
        this.high = h;
    }

    public void setIndex(int index) {
        this.index = index;
    }

}
