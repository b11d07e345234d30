/*
 * Decodes, scales and encodes Android bitmaps and GIF movies sized for image views.
 * loadBitmapFromPath drives the main path: a bounds-only decode gives the image size,
 * computeTargetSize turns the view's size, its layout params or the screen size into a SizeHolder
 * target, calculateInSampleSize picks a subsampling factor, and a second decode plus an optional
 * scaleBitmap produce the result. loadGifMovie first checks the header with isGifFile, then
 * decodes the whole file into a Movie. Most failures are logged through LogUtil and come back as
 * null or false.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.device.ids.DeviceUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public class BitmapUtils {

	/**
	 * Rounds each source-to-target ratio and takes the larger, so the factor follows the side that
	 * overshoots most; e.g. a 4000x3000 image for 1080x1920 gives rW 3.70→4 and rH 1.56→2, so 4.
	 * Returns 1 when neither side exceeds the target, and rounding also yields 1 for ratios under
	 * 1.5. Only outWidth/outHeight are read, so options must already hold the bounds.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqW, int reqH) {
		final int w = options.outWidth;
		final int h = options.outHeight;
		int ret = 1;
		if (w > reqW || h > reqH) {
			float rW = w * 1.0f / reqW;
			float rH = h * 1.0f / reqH;
			ret = Math.max(Math.round(rW), Math.round(rH));
		}
		return ret;
	}

	/**
	 * Non-positive resource ids and decode exceptions both yield null; the exception is only
	 * logged.
	 */
	public static Bitmap decodeResource(Context context, int resId) {
		Bitmap bitmap = null;
		if (resId > 0) {
			try {
				bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
			} catch (Exception e) {
				LogUtil.logException(e.getMessage(), e);
			}
		}
		return bitmap;
	}

	/**
	 * Zero target sizes and an already matching size return src itself, so callers may get the
	 * same instance back; otherwise a new filtered bitmap is built and src is not recycled here.
	 */
	public static Bitmap scaleBitmap(Bitmap src, int newW, int newH) {
		if (src == null || newW == 0 || newH == 0) {
			return src;
		}
		int w = src.getWidth();
		int h = src.getHeight();
		if (w == newW && newH == h) {
			return src;
		}
		Matrix m = new Matrix();
		m.postScale((float) newW / w, (float) newH / h);
		return Bitmap.createBitmap(src, 0, 0, w, h, m, true);
	}

	public static Bitmap loadBitmapFromFile(File file, ImageView imageView) {
		return loadBitmapFromPath(file.getAbsolutePath(), imageView);
	}

	public static Bitmap loadBitmapFromPath(String path, ImageView imageView) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass only fills outWidth/outHeight and allocates no pixels; RGB_565 stays set
		// for the second pass too.
		options.inJustDecodeBounds = true;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		BitmapFactory.decodeFile(path, options);

		SizeHolder target = computeTargetSize(imageView, options.outWidth, options.outHeight);
		// Subsampling only shrinks by whole factors; the exact size comes later from scaleBitmap
		// when adjustToFit was set.
		options.inSampleSize = calculateInSampleSize(options, SizeHolder.getWidth(target), SizeHolder.getHeight(target));

		// Must be cleared, otherwise the second decode would again return no bitmap.
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);

		boolean needScale = SizeHolder.isAdjustToFit(target);
		// If the decode failed, bitmap is null and scaleBitmap passes the null through.
		if (needScale) {
			bitmap = scaleBitmap(bitmap, SizeHolder.getWidth(target), SizeHolder.getHeight(target));
		}
		return bitmap;
	}

	/**
	 * Null or empty input and decode exceptions all yield null.
	 */
	public static Bitmap decodeBitmap(byte[] data) {
		Bitmap bitmap = null;
		if (data != null) {
			int len = data.length;
			if (len > 0) {
				try {
					bitmap = BitmapFactory.decodeByteArray(data, 0, len);
				} catch (Exception e) {
					LogUtil.logException(e.getMessage(), e);
				}
			}
		}
		return bitmap;
	}

	public static Movie loadGifMovie(File file) {
		long beginTime = System.currentTimeMillis();
		Movie movie = null;
		// The header check keeps missing or non-GIF files from being read into memory.
		boolean isGif = isGifFile(file);
		if (!isGif) {
			return movie;
		}
		FileInputStream in = null;
		ByteArrayOutputStream out = null;
		try {
			in = new FileInputStream(file);
			out = new ByteArrayOutputStream(1024);
			byte[] temp = new byte[1024];
			int size = 0;
			// Reads the whole file into memory in 1 KiB chunks because Movie decodes from the full
			// byte array.
			while ((size = in.read(temp)) > 0) {
				out.write(temp, 0, size);
			}
			out.flush();

			byte[] array = out.toByteArray();
			movie = Movie.decodeByteArray(array, 0, array.length);
		} catch (Throwable t) {
			LogUtil.logException(HexDecryptUtils.decrypt(new byte[]{}, 224) + t.getMessage(), t);
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				LogUtil.logException(e.getMessage(), e);
			}

			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				LogUtil.logException(e.getMessage(), e);
			}
		}

		// Logs file size in KiB, dimensions, duration and elapsed time, then discards a movie with
		// zero width or height, so callers see null just as for any other failure.
		if (movie != null) {// 如果movie解析不为空
			long endTime = System.currentTimeMillis();// 统计
			float imgSize = file.length() / 1024f;
			int imgWidth = movie.width();
			int imgHeight = movie.height();
			LogUtil.logArgs(String.format(HexDecryptUtils.decrypt(new byte[]{}, 68), 
					imgSize, imgWidth, imgHeight, movie.duration(), endTime - beginTime, 
					file.getAbsoluteFile()), new Object[0]);
			if (imgWidth == 0 || imgHeight == 0) {
				LogUtil.log(Base64DecryptUtils.decrypt(new byte[]{}, 110) + imgWidth + HexDecryptUtils.decrypt(new byte[]{}, 133) + imgHeight);
				movie = null;
			}
		}

		return movie;
	}

	/**
	 * Starts from the view's measured size, falls back to positive layout-param values, and
	 * finally to the screen size from DeviceUtils. adjustToFit is set only when one side is fixed,
	 * the other is WRAP_CONTENT, and the image is larger than the fixed side.
	 */
	public static SizeHolder computeTargetSize(ImageView imageView, int w, int h) {
		int viewW = 0, viewH = 0;
		SizeHolder size = new SizeHolder();
		if (imageView != null) {
			viewW = imageView.getWidth();
			viewH = imageView.getHeight();
			ViewGroup.LayoutParams lp = imageView.getLayoutParams();
			if (lp != null) {
				if (viewW <= 0) {
					int ww = lp.width;
					if (ww > 0) {
						viewW = ww;
					}
				}

				if (viewH <= 0) {
					int wh = lp.height;
					if (wh > 0) {
						viewH = wh;
					}
				}

				boolean needScale = false;
				if (w > 0 && h > 0) {
					// Fixed width with wrapping height: the height follows the image's aspect
					// ratio, e.g. a 2000x1000 image in a 500-wide view gives viewH =
					// round(500*1000/2000) = 250, and needScale is true since 2000 > 500.
					if (viewW > 0 && lp.width != ViewGroup.LayoutParams.WRAP_CONTENT && lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
						viewH = Math.round((viewW * h) / (float) w);
						needScale = w > viewW ? true : false;
						SizeHolder.setAdjustToFit(size, needScale);
					} else if (viewH > 0 && lp.height != ViewGroup.LayoutParams.WRAP_CONTENT
							&& lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
						// Mirror case for a fixed height and wrapping width; the float division
						// keeps the fraction until rounding.
						viewW = Math.round((w * viewH) / (float) h);
						needScale = h > viewH ? true : false;
						SizeHolder.setAdjustToFit(size, needScale);
					}
				}
			}
		}

		// The context is only used by the screen-size fallbacks below, for any side still not
		// positive.
		Context context = SdkContext.getInstance().getContext();

		if (viewW <= 0) {
			viewW = DeviceUtils.getScreenWidth(context);
		}
		if (viewH <= 0) {
			viewH = DeviceUtils.getScreenHeight(context);
		}
		SizeHolder.setWidth(size, viewW);
		SizeHolder.setHeight(size, viewH);

		return size;
	}

	/**
	 * PNG is lossless, so the quality value 100 does not change the output. With recycle true the
	 * bitmap is recycled once compressed and must not be drawn afterwards; the bytes are already
	 * in the stream, so the returned array is unaffected.
	 */
	public static byte[] compressToPng(Bitmap bitmap, boolean recycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (recycle) {
			bitmap.recycle();
		}
		byte[] data = out.toByteArray();
		try {
			out.close();
		} catch (Exception e) {
			LogUtil.logException(e.getMessage(), e);
		}
		return data;
	}

	/**
	 * Returns true only when the first six bytes read as GIF87a or GIF89a; a null or missing file,
	 * a file under six bytes, a short read or an I/O error all give false with a log line.
	 */
	public static boolean isGifFile(File file) {
		boolean isGif = false;
		if (file == null) {
			LogUtil.log(Base64DecryptUtils.decrypt(new byte[]{}, 56));
			return isGif;
		}
		if (!file.exists()) {
			LogUtil.log(file.getAbsolutePath() + 
					Base64DecryptUtils.decrypt(new byte[]{}, 115));
			return isGif;
		}
		if (file.length() < 6) {
			LogUtil.log(file.getAbsolutePath() + HexDecryptUtils.decrypt(new byte[]{}, 171)
					+ file.length());
			return isGif;
		}

		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			byte[] header = new byte[6];
			// One read may return fewer than six bytes even for a long file; that case is treated
			// as not a GIF.
			int size = in.read(header);
			if (size < header.length) {
				LogUtil.log(file.getAbsolutePath() + 
						HexDecryptUtils.decrypt(new byte[]{}, 141) + size + HexDecryptUtils.decrypt(new byte[]{}, 191));
				return isGif;
			}
			if (header[0] == 'G' && header[1] == 'I' && header[2] == 'F' && header[3] == '8' && (header[4] == '7' || header[4] == '9') && header[5] == 'a') {
				isGif = true;
			}
		} catch (Exception e) {
			LogUtil.logException(e.getMessage(), e);
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				LogUtil.logException(e.getMessage(), e);
			}
		}
		return isGif;
	}

	/**
	 * Result of computeTargetSize: target width and height in pixels, plus whether the decoded
	 * bitmap should be scaled to exactly that size. The static accessors mirror the instance
	 * getters, and each setter returns the value it stored.
	 */
	public static class SizeHolder {
		public int width;
		public int height;
		public boolean adjustToFit;

		public final int getWidth() {
			return width;
		}

		public final int getHeight() {
			return height;
		}

		public static int getWidth(SizeHolder holder) {
			return holder.width;
		}

		public static int setWidth(SizeHolder holder, int newWidth) {
			holder.width = newWidth;
			return newWidth;
		}

		public static boolean setAdjustToFit(SizeHolder holder, boolean value) {
			holder.adjustToFit = value;
			return value;
		}

		public static int getHeight(SizeHolder holder) {
			return holder.height;
		}

		public static int setHeight(SizeHolder holder, int newHeight) {
			holder.height = newHeight;
			return newHeight;
		}

		public static boolean isAdjustToFit(SizeHolder holder) {
			return holder.adjustToFit;
		}
	}

}
