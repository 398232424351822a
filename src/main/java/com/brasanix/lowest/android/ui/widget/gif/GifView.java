/*
 * Shows a picture from a stream. setGifImage reads the whole stream into memory and first tries
 * Movie.decodeByteArray. If that gives nothing or a zero duration, it falls back to BitmapFactory
 * for a still picture, then reports through GifViewListener.done. While a movie is set, onDraw
 * picks the frame from the clock and ends by calling invalidate, so the view keeps redrawing until
 * free clears the movie. Touches pass through a GestureDetector that forwards confirmed single
 * taps to the listener.
 */
package com.brasanix.lowest.android.ui.widget.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows an animated GIF, played in a loop and scaled to fit the view. A picture that is not an
 * animation is shown still; one that cannot be read is reported as failed.
 */
public class GifView extends ImageView {

    /** How the picture is decoded; every type decodes the whole picture before showing it. */
    public enum GifImageType {
        WAIT_FINISH, SYNC_DECODER, COVER
    }

    public interface GifViewListener {
        void onSingleTap(MotionEvent e);

        /** Decoding ended; isFail says the picture could not be read. */
        void done(boolean isFail);
    }

    private Movie movie;
    /**
     * Zero means the animation has not started; the first onDraw after a new movie sets it to the
     * current uptime.
     */
    private long movieStart = 0;
    private GifImageType gifImageType = GifImageType.SYNC_DECODER;
    private GifViewListener gifViewListener;
    private GestureDetector gestureDetector;

    public GifView(Context context) {
        super(context);
        init(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (gifViewListener != null) {
                    gifViewListener.onSingleTap(e);
                }
                return true;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event keeps the later events of the gesture coming to this
                // view; without it onSingleTapConfirmed could not fire.
                return true;
            }
        });
    }

    public void setGifViewListener(GifViewListener gifViewListener) {
        this.gifViewListener = gifViewListener;
    }

    public void setGifImageType(GifImageType gifImageType) {
        this.gifImageType = gifImageType;
    }

    /**
     * Reads the picture from the stream (and closes it).
     */
    public void setGifImage(InputStream is) {
        boolean fail = false;
        try {
            byte[] data = readAll(is);
            movie = Movie.decodeByteArray(data, 0, data.length);
            // A zero duration marks a picture with no animation; dropping it here also keeps
            // onDraw from taking a modulo by zero.
            if (movie == null || movie.duration() == 0) {
                // With movie null, onDraw falls back to ImageView drawing the bitmap set below.
                movie = null;
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap != null) {
                    setImageBitmap(bitmap);
                } else {
                    fail = true;
                }
            } else {
                // Resetting makes the new animation start from its first frame on the next draw.
                movieStart = 0;
                invalidate();
            }
        } catch (IOException e) {
            // The listener is told exactly once per call, whether decoding worked or not.
            fail = true;
        }
        if (gifViewListener != null) {
            gifViewListener.done(fail);
        }
    }

    /**
     * Stops the animation and drops the picture.
     */
    public void free() {
        // Clearing movie makes onDraw use the ImageView path, which stops the invalidate loop.
        movie = null;
        setImageDrawable(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            super.onDraw(canvas);
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        int duration = movie.duration();
        // The frame time wraps around the duration: for a duration of 1000 ms and 2500 ms elapsed,
        // setTime(500).
        movie.setTime((int) ((now - movieStart) % duration));
        // Fits the whole picture and can enlarge it: a 300x200 view and a 100x100 movie give
        // min(3, 2) = 2, so the movie is drawn at 200x200, offset by (50, 0).
        float scale = Math.min((float) getWidth() / movie.width(),
                (float) getHeight() / movie.height());
        // Zero before layout, when the view has no size yet; the movie is then drawn at its
        // natural size.
        if (scale <= 0) {
            scale = 1;
        }
        canvas.save();
        canvas.translate((getWidth() - movie.width() * scale) / 2,
                (getHeight() - movie.height() * scale) / 2);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        invalidate();
    }

    private static byte[] readAll(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            // Closes the caller's stream even when reading fails.
            is.close();
        }
        return out.toByteArray();
    }
}
