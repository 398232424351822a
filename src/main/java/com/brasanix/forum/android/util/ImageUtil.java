package com.brasanix.forum.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Decoding, rotating, compressing and framing of pictures picked or taken for upload.
 */
public class ImageUtil {

    private static final String TAG = "ImageUtil";

    /** One step of the size limit given to compressBitmap, in bytes. */
    private static final int SIZE_UNIT = 100 * 1024;

    /**
     * Decodes a local picture no wider than about the screen; null when it cannot be read.
     */
    public static Bitmap getBitmapFromMedia(Context context, String path) {
        // The display width is the smallest width the decoded picture may keep.
        return decode(path, PhoneUtil.getDisplayWidth(context));
    }

    /**
     * Decodes a local picture sampled down towards maxWidth dip, keeping at least scale times
     * that width; null when it cannot be read.
     */
    public static Bitmap getBitmapFromMedia(Context context, String path, float scale,
            int maxWidth) {
        int maxPx = PhoneUtil.dip2px(context, maxWidth);
        // For example, 100 dip at density 2 is 200 px, and a scale of 0.5 then keeps at least 100
        // px.
        return decode(path, (int) (maxPx * scale));
    }

    /**
     * Halves the sampled size while the width stays at or above minWidth.
     */
    private static Bitmap decode(String path, int minWidth) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            if (minWidth > 0) {
                // For example, width 4000 and minWidth 1080 give sample 2 (2000 px), since 4000 /
                // 4 = 1000 is below 1080. A minWidth of 0 or less decodes at full size.
                while (options.outWidth / (sample * 2) >= minWidth) {
                    sample *= 2;
                }
            }
            // Fresh options turn inJustDecodeBounds off so the second pass returns pixels.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            MCLogUtil.e(TAG, "decode " + e);
            return null;
        }
    }

    /**
     * Returns a rotated copy and recycles the original; null when there is no memory for it.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        // A multiple of 360 returns the same object, not a copy, and nothing is recycled.
        if (bitmap == null || bitmap.isRecycled() || degrees % 360 == 0) {
            return bitmap;
        }
        try {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
            // createBitmap can return its input unchanged, so the input is recycled only when a
            // new bitmap was made. After this call, the caller must not use the bitmap it passed
            // in.
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            return rotated;
        } catch (OutOfMemoryError e) {
            MCLogUtil.e(TAG, "rotateBitmap " + e);
            return null;
        }
    }

    /**
     * JPEG bytes of the bitmap, starting at the given quality and lowering it by 10 while the
     * result is larger than maxSize * 100 KB.
     */
    private static byte[] compress(Bitmap bitmap, int quality, int maxSize) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // For example, maxSize 2 allows 204800 bytes. The loop stops once quality is at or below
        // 10, so the result may still be larger than the limit.
        while (out.size() > maxSize * SIZE_UNIT && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    /**
     * Writes the bitmap to path as a JPEG of at most maxSize * 100 KB.
     */
    public static boolean compressBitmap(String path, Bitmap bitmap, int quality, int maxSize,
            Context context) {
        if (bitmap == null || bitmap.isRecycled() || path == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            // The mkdirs result is ignored. A folder that cannot be made shows up as an
            // IOException when the file is opened.
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(compress(bitmap, quality, maxSize));
            out.flush();
            return true;
        } catch (IOException e) {
            MCLogUtil.e(TAG, "compressBitmap " + e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // nothing left to do
                }
            }
        }
    }

    /**
     * The bitmap as it looks after JPEG compression to at most maxSize * 100 KB.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int maxSize, Context context) {
        if (bitmap == null || bitmap.isRecycled()) {
            return bitmap;
        }
        // Compression starts at quality 100. If decoding fails, the original is returned, and it
        // is not recycled in either case.
        byte[] data = compress(bitmap, 100, maxSize);
        Bitmap result = BitmapFactory.decodeByteArray(data, 0, data.length);
        return result != null ? result : bitmap;
    }

    /**
     * Draws the image scaled into a width x height picture with corners rounded by
     * outerRadius pixels.
     */
    public static Bitmap createFramedPhoto(int width, int height, Bitmap image, float outerRadius) {
        // ARGB_8888 keeps an alpha channel, so the cut corners stay transparent.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        RectF outerRect = new RectF(0, 0, width, height);
        // The rounded rectangle acts as the mask: SRC_IN draws the image only where the mask is
        // opaque. The image is stretched to width x height without keeping its aspect ratio.
        canvas.drawRoundRect(outerRect, outerRadius, outerRadius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(image, new Rect(0, 0, image.getWidth(), image.getHeight()),
                new Rect(0, 0, width, height), paint);
        return output;
    }
}
