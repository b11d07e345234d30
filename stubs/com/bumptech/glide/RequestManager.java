// Stand-in for Glide's RequestManager (com.bumptech.glide): starts a load request.
package com.bumptech.glide;

import android.graphics.Bitmap;

public class RequestManager {
    public RequestBuilder<android.graphics.drawable.Drawable> load(String path) {
        return new RequestBuilder<>(path, 0);
    }

    public RequestBuilder<android.graphics.drawable.Drawable> load(int resourceId) {
        return new RequestBuilder<>(null, resourceId);
    }

    public BitmapRequest asBitmap() {
        return new BitmapRequest();
    }

    /** A request whose result is a decoded Bitmap. */
    public static class BitmapRequest {
        private String path;

        public BitmapRequest load(String path) {
            this.path = path;
            return this;
        }

        public java.util.concurrent.Future<Bitmap> submit() {
            java.util.concurrent.FutureTask<Bitmap> task = new java.util.concurrent.FutureTask<>(() -> RequestBuilder.decodeLocal(path));
            task.run();
            return task;
        }
    }
}
