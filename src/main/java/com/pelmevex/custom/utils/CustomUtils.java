package com.pelmevex.custom.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Picture helpers for the custom page's boxes.
 */
public class CustomUtils {

    /**
     * Draws image scaled to x by y with its corners rounded by outerRadiusRat (0 keeps square
     * corners; a radius of half the side or more gives a circle or an oval).
     */
    public static Bitmap createFramedPhoto(int x, int y, Bitmap image, float outerRadiusRat) {
        // ARGB_8888 has an alpha channel, so the area outside the rounded corners stays
        // transparent.
        Bitmap output = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        RectF outerRect = new RectF(0, 0, x, y);
        // The paint's colour is irrelevant; only the shape's alpha matters to the next draw.
        canvas.drawRoundRect(outerRect, outerRadiusRat, outerRadiusRat, paint);
        // Only the pixels inside the rounded shape take the picture.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The whole picture is stretched to x by y, so another aspect ratio distorts: 200×100 into
        // 100×100 halves only the width.
        canvas.drawBitmap(image, new Rect(0, 0, image.getWidth(), image.getHeight()),
                new Rect(0, 0, x, y), paint);
        return output;
    }
}
