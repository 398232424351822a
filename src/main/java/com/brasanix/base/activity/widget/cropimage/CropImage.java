package com.brasanix.base.activity.widget.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops a picture shown in a CropImageView: crop() puts a square frame in the middle of the
 * picture, cropAndSave() cuts the framed part out and saveToLocal() writes it to a file.
 */
public class CropImage {

	private final CropImageView cropImageView;

	public CropImage(Context context, CropImageView cropImageView) {
		this.cropImageView = cropImageView;
	}

	/** Shows a centred square frame four fifths of the picture's shorter side. */
	public void crop(Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		// E.g. a 1000 x 800 picture gets a 640 px frame at left 180, top 80.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float size = Math.min(width, height) * 4f / 5f;
		float left = (width - size) / 2f;
		float top = (height - size) / 2f;
		cropImageView.setCropRect(new RectF(left, top, left + size, top + size), true);
	}

	/** The framed part of the picture (the whole picture when no frame is shown). */
	public Bitmap cropAndSave(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		Rect r = cropImageView.getCropRect();
		// The frame is first clipped to the picture; a missing or empty frame gives the picture
		// back as it is.
		if (r == null || !r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())
				|| r.width() <= 0 || r.height() <= 0) {
			return bitmap;
		}
		return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
	}

	/** Writes the picture to the path as a JPEG, making the folders it needs. */
	public void saveToLocal(Bitmap bitmap, String path) {
		if (bitmap == null || path == null) {
			return;
		}
		File file = new File(path);
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// Full JPEG quality. A failure to write is printed, not thrown, so the caller cannot
			// tell it apart from success.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// Nothing more to do.
				}
			}
		}
	}
}
