/*
 * Downloads images over HTTP, stores each one as a file in an app-private directory, and hands
 * decoded bitmaps to callbacks. loadBitmap either reads the file recorded in filePathCache, joins
 * a download already pending for the same URL, or starts a new OkHttp request. Concurrent requests
 * for one URL share a single callback set in the callbacks map. A response is either sampled down
 * and recompressed through compressBitmap or written as is through saveToDisk, and a successful
 * write records the file path under the URL. notifySuccess and notifyError post to the handler
 * from HandlerUtils, call each waiting callback, then remove the URL from the pending map.
 */
package image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.asset.loader.HandlerUtils;
import app.asset.loader.HashUtils;
import app.asset.loader.LogHelper;

import app.task.AdLaunchScheduler;
import app.task.TaskExecutor;

import app.sdk.base.Singleton;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

/**
 * Reached through getSharedCache; all state lives in the three public fields, so callers of the
 * shared instance see one cache and one set of pending downloads.
 */
public class ImageCache extends Singleton {
    /**
     * Maps a URL key to the absolute path of its saved file and holds at most 500 entries;
     * eviction drops only the mapping, not the file on disk.
     */
    public LruCache<String, String> filePathCache = new LruCache<>(500);
    public OkHttpClient httpClient = new OkHttpClient();
    /**
     * One callback set per URL being downloaded; a present key means a request is in flight, and
     * loadBitmap adds later callers for that URL to the set instead of sending a second request.
     */
    public ConcurrentHashMap<String, Set<Callback>> callbacks = new ConcurrentHashMap<>();

    /**
     * Results from notifySuccess and notifyError arrive through a posted runnable, while
     * loadFromCache can report errors directly on the calling thread or on its worker thread.
     */
    public interface Callback {
        void onError(String key, String message);

        void onSuccess(String key, Bitmap bitmap);
    }

    @Deprecated
    public ImageCache() {
        new LruCache<>(500);
    }

    /**
     * A value of -1 disables either limit. The lower bound is the smallest factor keeping the
     * pixel count under maxNumOfPixels; the upper bound is how many times minSideLength fits the
     * shorter side. Example: 2000x1500 with minSideLength -1 and maxNumOfPixels 262144 gives
     * 3,000,000 / 262144 = 11.44, sqrt 3.38, ceil 4, and an upper bound of 128, so 4 is returned.
     */
    public static int computeRawSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double width = (double) options.outWidth;
        double height = (double) options.outHeight;
        int lowerBound = -1 == maxNumOfPixels ? 1 : (int) Math.ceil(Math.sqrt((width * height) / ((double) maxNumOfPixels)));
        int upperBound = -1 == minSideLength ? 128 : (int) Math.min(Math.floor(width / ((double) minSideLength)), Math.floor(height / ((double) minSideLength)));
        if (upperBound < lowerBound) {
            return lowerBound;
        }
        if (-1 == maxNumOfPixels && -1 == minSideLength) {
            return 1;
        }
        if (-1 == minSideLength) {
            return lowerBound;
        }
        return upperBound;
    }

    /**
     * Decodes the whole byte array at full size; returns null when the bytes are not a decodable
     * image. The bitmap is read back from the SoftReference immediately, so the caller receives a
     * strong reference.
     */
    public static Bitmap decodeBytes(byte[] bytes) {
        BitmapFactory.Options cacheOptions = new BitmapFactory.Options();
        cacheOptions.inSampleSize = 1;
        InputStream ba = new ByteArrayInputStream(bytes);
        SoftReference<Bitmap> softRef = new SoftReference<>(BitmapFactory.decodeStream(ba, null, cacheOptions));
        Bitmap bitmap = softRef.get();
        try {
            ba.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return bitmap;
    }

    /**
     * The file name is the MD5 of the key, so saving the same key again overwrites its file. The
     * path goes into filePathCache only after the bytes are written and the stream closed; on an
     * IOException nothing is recorded and later lookups for the key find no entry.
     */
    public final void saveToDisk(Context context, String key, byte[] bytes) {
        // Mode 0 is Context.MODE_PRIVATE, so the directory belongs to this app only.
        File cacheDir = context.getDir(HexDecryptUtils.decrypt(new byte[0], 20), 0);
        // Runs before every write; while filePathCache is still empty this also clears any files
        // already in the directory.
        prepareCacheDir(cacheDir);
        try {
            String fileName = HashUtils.md5(key);
            File file = new File(cacheDir.getAbsolutePath(), fileName);
            String pathTag = HexDecryptUtils.decrypt(new byte[0], 192);
            StringBuilder pathMessage = new StringBuilder();
            pathMessage.append(Base64DecryptUtils.decrypt(new byte[0], 192));
            pathMessage.append(file.getAbsolutePath());
            LogHelper.logStatus(pathTag, pathMessage.toString());
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bytes);
            String sizeTag = HexDecryptUtils.decrypt(new byte[0], 7);
            StringBuilder sizeMessage = new StringBuilder();
            sizeMessage.append(HexDecryptUtils.decrypt(new byte[0], 198));
            sizeMessage.append(formatFileSize(file.length()));
            LogHelper.logStatus(sizeTag, sizeMessage.toString());
            fos.flush();
            fos.close();
            this.filePathCache.put(key, file.getAbsolutePath());
        } catch (IOException e) {
            String errorTag = Base64DecryptUtils.decrypt(new byte[0], 202);
            StringBuilder errorMessage = new StringBuilder();
            errorMessage.append(HexDecryptUtils.decrypt(new byte[0], 25));
            errorMessage.append(e.getMessage());
            LogHelper.logStatus(errorTag, errorMessage.toString());
        }
    }

    /**
     * Chooses the unit by binary thresholds of 1024, 1024², and 1024³ and divides by that power.
     * Example: 1536 falls in the second range, 1536 / 1024 = 1.5, which is formatted with the
     * decimal pattern and followed by that range's unit string. Zero returns the preset string
     * unchanged, and negative sizes fall into the first branch.
     */
    public static String formatFileSize(long size) {
        DecimalFormat decimalFormat = new DecimalFormat(HexDecryptUtils.decrypt(new byte[0], 10));
        String fileSizeString = Base64DecryptUtils.decrypt(new byte[0], 145);
        if (size == 0) {
            return fileSizeString;
        }
        double value;
        StringBuilder stringBuilder;
        String unit;
        if (size < 1024) {
            stringBuilder = new StringBuilder();
            stringBuilder.append(decimalFormat.format((double) size));
            stringBuilder.append(Base64DecryptUtils.decrypt(new byte[0], 116));
            fileSizeString = stringBuilder.toString();
        } else if (size < 1048576) {
            value = ((double) size) / 1024.0d;
            stringBuilder = new StringBuilder();
            stringBuilder.append(decimalFormat.format(value));
            unit = HexDecryptUtils.decrypt(new byte[0], 46);
            stringBuilder.append(unit);
            fileSizeString = stringBuilder.toString();
        } else if (size < 1073741824) {
            value = ((double) size) / 1048576.0d;
            stringBuilder = new StringBuilder();
            stringBuilder.append(decimalFormat.format(value));
            unit = HexDecryptUtils.decrypt(new byte[0], 177);
            stringBuilder.append(unit);
            fileSizeString = stringBuilder.toString();
        } else {
            value = ((double) size) / 1.073741824E9d;
            stringBuilder = new StringBuilder();
            stringBuilder.append(decimalFormat.format(value));
            unit = HexDecryptUtils.decrypt(new byte[0], 127);
            stringBuilder.append(unit);
            fileSizeString = stringBuilder.toString();
        }
        return fileSizeString;
    }

    /**
     * Examples: a raw size of 3 becomes 4, 4 stays 4, and 5 becomes 8. A raw size of 9 becomes (9
     * + 7) / 8 * 8 = 16. Any raw size of 1 or less, including 0, leaves the loop untouched and
     * returns 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int rawSize = computeRawSampleSize(options, minSideLength, maxNumOfPixels);
        int sampleSize;
        // Round up to a power of two for small values, otherwise to a multiple of 8
        if (rawSize <= 8) {
            for (sampleSize = 1; sampleSize < rawSize; sampleSize <<= 1) {
            }
        } else {
            sampleSize = (rawSize + 7) / 8 * 8;
        }
        return sampleSize;
    }

    /**
     * Casts whatever Singleton.getInstance holds for this class, so every caller of this method
     * shares that one instance's fields.
     */
    public static ImageCache getSharedCache() {
        return (ImageCache) Singleton.getInstance(ImageCache.class);
    }

    /**
     * Requires both a recorded path and a file that still decodes; a missing or corrupt file
     * therefore counts as not cached even when the path is still recorded. The check decodes the
     * whole file, so it costs a full image decode on each call.
     */
    public final boolean isCached(String url) {
        boolean isCached = false;
        if (this.filePathCache.get(url) != null) {
            if (BitmapFactory.decodeFile(this.filePathCache.get(url)) != null) {
                isCached = true;
            }
        }
        return isCached;
    }

    /**
     * Removes the whole callback set, so the next loadBitmap for that URL starts a new download.
     */
    public final void removePendingKey(String str) {
        this.callbacks.remove(str);
    }

    /**
     * Files are deleted only while the in-memory path map is empty, because nothing points at
     * them. After the first recorded save the map size is above zero and existing files are kept.
     */
    public final void prepareCacheDir(File file) {
        if (!file.exists()) {
            file.mkdirs();
        } else if (this.filePathCache.size() == 0) {
            // No paths are cached yet, so files left in the directory are removed
            File[] listFiles = file.listFiles();
            if (listFiles != null && listFiles.length > 0) {
                for (File cachedFile : listFiles) {
                    cachedFile.delete();
                }
            }
        }
    }

    /**
     * find() succeeds if the pattern matches anywhere in the string; the pattern is compiled again
     * on every call.
     */
    public boolean needsEncoding(String str) {
        return Pattern.compile(Base64DecryptUtils.decrypt(new byte[0], 219)).matcher(str).find();
    }

    /**
     * Does nothing unless the key is still pending, so a URL whose callbacks were already notified
     * is not notified twice.
     */
    public final void notifySuccess(final String key, final Bitmap image) {
        if (this.callbacks.containsKey(key)) {
            // The key is read again inside the runnable and checked for null, because another
            // notification may have removed it between the containsKey check and this run.
            HandlerUtils.getHandler().post(new Runnable() {
                @Override
                public final void run() {
                    Set<Callback> set = ImageCache.this.callbacks.get(key);
                    if (set != null) {
                        if (set.size() > 0) {
                            for (Callback callback : set) {
                                try {
                                    // Each listener gets its own copy of the image
                                    Bitmap bitmap = image.copy(Bitmap.Config.RGB_565, true);
                                    if (bitmap != null) {
                                        callback.onSuccess(key, bitmap);
                                    } else {
                                        callback.onError(key, Base64DecryptUtils.decrypt(new byte[0], 130));
                                    }
                                } catch (Exception e) {
                                    callback.onError(key, Base64DecryptUtils.decrypt(new byte[0], 51));
                                }
                            }
                            // Clearing and recycling happen only after the loop, so the source
                            // image stays valid for every copy. Callbacks only ever receive
                            // copies, never the recycled original.
                            set.clear();
                            if (!(image == null || image.isRecycled())) {
                                image.recycle();
                            }
                        }
                    }
                    // Removing the key afterwards lets a later loadBitmap for the URL start fresh
                    // instead of joining a finished request.
                    ImageCache.this.removePendingKey(key);
                }
            });
        }
    }

    /**
     * Reads the recorded file for a key and reports to the given callback only; it does not use or
     * clear the callbacks map.
     */
    public final void loadFromCache(final String key, final Callback callback) {
        LruCache<String, String> lruCache = this.filePathCache;
        // With no recorded path the error is reported synchronously on the caller's thread, before
        // any task is scheduled.
        if (lruCache == null || lruCache.get(key) == null) {
            String errorInfo = Base64DecryptUtils.decrypt(new byte[0], 30);
            callback.onError(key, errorInfo);
            return;
        }
        // File checks and decoding run in the task passed to TaskExecutor, keeping disk reads off
        // the calling thread.
        TaskExecutor.getInstance().execute(new AdLaunchScheduler() {
            @Override
            public void onRun() {
                if (new File(ImageCache.this.filePathCache.get(key)).exists()) {
                    try {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(Base64DecryptUtils.decrypt(new byte[0], 123));
                        stringBuilder.append(ImageCache.this.filePathCache.get(key));
                        LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[0], 170), stringBuilder.toString());
                        // A file that fails to decode gives a null bitmap; the size log below then
                        // throws, and the catch reports the error.
                        final Bitmap bitmap = BitmapFactory.decodeFile(ImageCache.this.filePathCache.get(key));
                        String nullTag = Base64DecryptUtils.decrypt(new byte[0], 23);
                        StringBuilder nullMessage = new StringBuilder();
                        nullMessage.append(HexDecryptUtils.decrypt(new byte[0], 16));
                        nullMessage.append(bitmap == null);
                        LogHelper.logStatus(nullTag, nullMessage.toString());
                        String sizeTag = HexDecryptUtils.decrypt(new byte[0], 239);
                        StringBuilder sizeMessage = new StringBuilder();
                        sizeMessage.append(HexDecryptUtils.decrypt(new byte[0], 255));
                        sizeMessage.append(bitmap.getByteCount());
                        sizeMessage.append(Base64DecryptUtils.decrypt(new byte[0], 120));
                        sizeMessage.append(ImageCache.formatFileSize((long) bitmap.getByteCount()));
                        LogHelper.logStatus(sizeTag, sizeMessage.toString());
                        // Only success is posted to the handler; the two error paths in this task
                        // call onError directly on the worker thread.
                        if (bitmap != null) {
                            HandlerUtils.getHandler().post(new Runnable() {
                                @Override
                                public final void run() {
                                    try {
                                        callback.onSuccess(key, bitmap);
                                    } catch (Throwable th) {
                                        th.printStackTrace();
                                    }
                                }
                            });
                        }
                    } catch (Throwable th) {
                        callback.onError(key, HexDecryptUtils.decrypt(new byte[0], 129));
                        th.printStackTrace();
                    }
                } else {
                    callback.onError(key, Base64DecryptUtils.decrypt(new byte[0], 24));
                }
            }
        });
    }

    /**
     * Three outcomes: a decodable cached file is delivered through loadFromCache; a URL already
     * pending gets this callback added to its set; otherwise a new set is registered and an
     * asynchronous request is sent. Failures at any stage of a new download reach every waiting
     * callback through notifyError.
     */
    public void loadBitmap(final Context context, final String url, final Callback loadCallback) {
        String tag;
        StringBuilder stringBuilder;
        if (isCached(url)) {
            tag = HexDecryptUtils.decrypt(new byte[0], 141);
            stringBuilder = new StringBuilder();
            stringBuilder.append(HexDecryptUtils.decrypt(new byte[0], 37));
            stringBuilder.append(url);
            LogHelper.logStatus(tag, stringBuilder.toString());
            loadFromCache(url, loadCallback);
        } else if (this.callbacks.containsKey(url)) {
            tag = Base64DecryptUtils.decrypt(new byte[0], 161);
            stringBuilder = new StringBuilder();
            stringBuilder.append(Base64DecryptUtils.decrypt(new byte[0], 74));
            stringBuilder.append(url);
            LogHelper.logStatus(tag, stringBuilder.toString());
            // Joins the existing set so the single in-flight request notifies this caller as well.
            Set<Callback> set = this.callbacks.get(url);
            if (set == null) {
                set = new HashSet<>();
            }
            set.add(loadCallback);
        } else {
            Set<Callback> pending = new HashSet<>();
            pending.add(loadCallback);
            // Registering the set before sending the request makes calls for the same URL made
            // during the download take the pending branch.
            this.callbacks.put(url, pending);
            try {
                String requestUrl = url;
                // Encode the trailing part of the address when it needs it
                int splitIndex = url.lastIndexOf(HexDecryptUtils.decrypt(new byte[0], 188)) + 1;
                // If the separator is absent, lastIndexOf returns -1 and splitIndex is 0, so the
                // URL is sent unchanged. If it is found at index 20, characters from index 21
                // onward are checked and encoded when needed.
                if (splitIndex > 0) {
                    String encodeStr = url.substring(splitIndex);
                    if (needsEncoding(encodeStr)) {
                        // An unsupported charset name throws here and is caught below, reporting
                        // the error for this URL.
                        encodeStr = URLEncoder.encode(encodeStr, Base64DecryptUtils.decrypt(new byte[0], 137));
                    }
                    requestUrl = url.substring(0, splitIndex) + encodeStr;
                }
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.get();
                requestBuilder.url(requestUrl);
                Request request = requestBuilder.build();
                String urlTag = HexDecryptUtils.decrypt(new byte[0], 127);
                StringBuilder urlMessage = new StringBuilder();
                urlMessage.append(Base64DecryptUtils.decrypt(new byte[0], 93));
                urlMessage.append(url);
                LogHelper.logStatus(urlTag, urlMessage.toString());
                urlTag = HexDecryptUtils.decrypt(new byte[0], 14);
                urlMessage = new StringBuilder();
                urlMessage.append(Base64DecryptUtils.decrypt(new byte[0], 25));
                urlMessage.append(requestUrl);
                LogHelper.logStatus(urlTag, urlMessage.toString());
                // enqueue returns immediately; onResponse and onFailure run later on OkHttp's
                // threads, not on the caller's.
                this.httpClient.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public final void onResponse(Call call, Response response) {
                        try {
                            StringBuilder stringBuilder;
                            String messageTag;
                            // The whole body is read into memory because the bytes are decoded up
                            // to three times and possibly saved.
                            byte[] data = response.body().bytes();
                            BitmapFactory.Options first = new BitmapFactory.Options();
                            first.inJustDecodeBounds = true;
                            ByteArrayInputStream byteInput = new ByteArrayInputStream(data);
                            // With inJustDecodeBounds set this pass only fills outWidth and
                            // outHeight, so sample sizes are computed without allocating pixels.
                            BitmapFactory.decodeStream(byteInput, null, first);
                            byteInput.close();
                            // Number of 80 KB blocks beyond the first one
                            int size = data.length / 81920 - 1;
                            // Caps decoding at 262144 pixels. Example: a 2000x1500 image gives a
                            // flag of 4, and 300,000 bytes / 16 / 81920 - 1 = -1 blocks. A 400x300
                            // image gives a flag of 1.
                            int flag = ImageCache.calculateInSampleSize(first, -1, 262144);
                            first.inSampleSize = flag;
                            if (flag > 1) {
                                size = data.length / (flag * flag) / 81920 - 1;
                            }
                            String tag = Base64DecryptUtils.decrypt(new byte[0], 85);
                            StringBuilder sizeMessage = new StringBuilder();
                            sizeMessage.append(HexDecryptUtils.decrypt(new byte[0], 148));
                            sizeMessage.append(ImageCache.formatFileSize((long) data.length));
                            LogHelper.logStatus(tag, sizeMessage.toString());
                            if (size > 1) {
                                messageTag = HexDecryptUtils.decrypt(new byte[0], 82);
                                stringBuilder = new StringBuilder();
                                stringBuilder.append(Base64DecryptUtils.decrypt(new byte[0], 65));
                                stringBuilder.append(first.inSampleSize);
                                LogHelper.logStatus(messageTag, stringBuilder.toString());
                            }
                            first.inJustDecodeBounds = false;
                            // Sampling and recompression run when the image must shrink or the
                            // body is at least 81920 bytes. Example: a 400x300 image of 50,000
                            // bytes gives flag 1 and size -1, so its raw bytes are saved
                            // unchanged.
                            if (flag >= 2 || size >= 0) {
                                ByteArrayInputStream bitmapByteInputStream = new ByteArrayInputStream(data);
                                // inJustDecodeBounds was reset above, so this decode allocates the
                                // bitmap at the chosen sample size.
                                Bitmap sampledBitmap = BitmapFactory.decodeStream(bitmapByteInputStream, null, first);
                                bitmapByteInputStream.close();
                                if (sampledBitmap != null) {
                                    LogHelper.logStatus(
                                            HexDecryptUtils.decrypt(new byte[0], 207),
                                            Base64DecryptUtils.decrypt(new byte[0], 181));
                                    // compressBitmap writes the file and records its path; its
                                    // return value is not used, and the listeners get copies of
                                    // sampledBitmap.
                                    ImageCache.this.compressBitmap(context, 90, url, sampledBitmap);
                                    if (sampledBitmap != null) {
                                        ImageCache.this.notifySuccess(url, sampledBitmap);
                                        return;
                                    }
                                }
                                ImageCache.this.notifyError(url, Base64DecryptUtils.decrypt(new byte[0], 111));
                                return;
                            }
                            LogHelper.logStatus(
                                    Base64DecryptUtils.decrypt(new byte[0], 119),
                                    HexDecryptUtils.decrypt(new byte[0], 217));
                            // The lines below read the path back from filePathCache. If the write
                            // failed, no path exists, new File(null) throws, and the outer catch
                            // reports an error.
                            ImageCache.this.saveToDisk(context, url, data);
                            messageTag = Base64DecryptUtils.decrypt(new byte[0], 49);
                            StringBuilder pathMessage = new StringBuilder();
                            pathMessage.append(Base64DecryptUtils.decrypt(new byte[0], 85));
                            pathMessage.append(ImageCache.this.filePathCache.get(url));
                            LogHelper.logStatus(messageTag, pathMessage.toString());
                            File file = new File(ImageCache.this.filePathCache.get(url));
                            tag = HexDecryptUtils.decrypt(new byte[0], 141);
                            stringBuilder = new StringBuilder();
                            stringBuilder.append(file.exists());
                            stringBuilder.append(Base64DecryptUtils.decrypt(new byte[0], 253));
                            stringBuilder.append(ImageCache.this.filePathCache.get(url));
                            stringBuilder.append(Base64DecryptUtils.decrypt(new byte[0], 141));
                            stringBuilder.append(file.getTotalSpace());
                            LogHelper.logStatus(tag, stringBuilder.toString());

                            if (BitmapFactory.decodeFile(ImageCache.this.filePathCache.get(url)) == null) {
                                LogHelper.logStatus(
                                        Base64DecryptUtils.decrypt(new byte[0], 11),
                                        HexDecryptUtils.decrypt(new byte[0], 170));
                                ImageCache.decodeBytes(data);
                            }

                            // The full-size decode here uses default options with no sampling,
                            // since this branch only handles small images under 81920 bytes.
                            ByteArrayInputStream fullByteInputStream = new ByteArrayInputStream(data);
                            Bitmap fullBitmap = BitmapFactory.decodeStream(fullByteInputStream);
                            fullByteInputStream.close();
                            if (fullBitmap != null) {
                                ImageCache.this.notifySuccess(url, fullBitmap);
                            } else {
                                // Fall back to Glide when the raw bytes cannot be decoded
                                Future future = Glide.with(context).asBitmap().load(url).submit();
                                Bitmap glideBitmap = null;
                                try {
                                    // get() blocks this OkHttp thread until Glide finishes its own
                                    // fetch of the original URL, not the encoded requestUrl.
                                    glideBitmap = (Bitmap) future.get();
                                } catch (Throwable th) {
                                    th.printStackTrace();
                                }
                                if (glideBitmap != null) {
                                    ImageCache.this.notifySuccess(url, glideBitmap);
                                    return;
                                }
                                ImageCache.this.notifyError(url, Base64DecryptUtils.decrypt(new byte[0], 111));
                            }
                        } catch (Throwable th) {
                            // Any exception while handling the response becomes an error for every
                            // callback waiting on this URL.
                            th.printStackTrace();
                            ImageCache imageCache = ImageCache.this;
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append(HexDecryptUtils.decrypt(new byte[0], 227));
                            stringBuilder.append(th.getMessage());
                            imageCache.notifyError(url, stringBuilder.toString());
                        }
                    }

                    @Override
                    public final void onFailure(Call call, IOException e) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(HexDecryptUtils.decrypt(new byte[0], 232));
                        stringBuilder.append(e.getMessage());
                        notifyError(url, stringBuilder.toString());
                    }
                });
            } catch (Throwable th) {
                notifyError(url, Base64DecryptUtils.decrypt(new byte[0], 203) + th.getMessage());
            }
        }
    }

    /**
     * Mirrors notifySuccess without bitmaps: each waiting callback gets the same message on the
     * posted runnable, then the key is dropped.
     */
    public final void notifyError(final String key, final String error) {
        if (this.callbacks.containsKey(key)) {
            HandlerUtils.getHandler().post(new Runnable() {
                @Override
                public final void run() {
                    Set<Callback> set = ImageCache.this.callbacks.get(key);
                    if (set != null) {
                        if (set.size() > 0) {
                            for (Callback callback : set) {
                                callback.onError(key, error);
                            }
                            set.clear();
                        }
                    }
                    ImageCache.this.removePendingKey(key);
                }
            });
        }
    }

    /**
     * Encodes the bitmap, saves the bytes under fileName through saveToDisk, and returns the
     * bitmap. In the PNG branch this may be a newly decoded, smaller bitmap rather than the one
     * passed in. An IOException is printed and the input or sampled bitmap is still returned.
     */
    public final Bitmap compressBitmap(Context context, int quality, String fileName, Bitmap bitmap) {
        ByteArrayOutputStream fos;
        try {
            fos = new ByteArrayOutputStream();
            // Bitmaps with alpha are kept as PNG so transparency survives; JPEG has no alpha
            // channel.
            if (bitmap.hasAlpha()) {
                LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[0], 30), HexDecryptUtils.decrypt(new byte[0], 254));
                Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                bitmap.compress(format, quality, fos);
                if (fos.toByteArray().length > 81920) {
                    LogHelper.logStatus(HexDecryptUtils.decrypt(new byte[0], 95), HexDecryptUtils.decrypt(new byte[0], 116) + formatFileSize((long) fos.toByteArray().length));
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(new ByteArrayInputStream(fos.toByteArray()), null, options);
                    // Limits the re-decode to 65536 pixels. Example: 1024x768 gives 786432 / 65536
                    // = 12, sqrt 3.46, ceil 4, and a sample size of 4, so the image becomes
                    // 256x192 in RGB_565 before it is encoded again.
                    options.inSampleSize = calculateInSampleSize(options, -1, 65536);
                    options.inJustDecodeBounds = false;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(fos.toByteArray()), null, options);
                    fos.reset();
                    bitmap.compress(format, quality, fos);
                }
            } else {
                LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[0], 142), Base64DecryptUtils.decrypt(new byte[0], 41));
                Bitmap.CompressFormat jpegFormat = Bitmap.CompressFormat.JPEG;
                // Encode once at quality 90, then keep lowering it while the output exceeds 80 KB
                for (; fos.toByteArray().length > 81920 && quality > 5 || quality == 90; quality -= 5) {
                    fos.reset();
                    bitmap.compress(jpegFormat, quality, fos);
                }
            }
            // fileName is the URL key, so the file gets the MD5 of the URL as its name and its
            // path is recorded under the URL.
            saveToDisk(context, fileName, fos.toByteArray());
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
