// Stand-in for Glide's RequestBuilder (com.bumptech.glide): options of one load and its target view.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

public class RequestBuilder<T> {
    private final String path;
    private final int resourceId;
    private int errorId;
    private int placeholderId;
    private boolean centerCrop;

    RequestBuilder(String path, int resourceId) {
        this.path = path;
        this.resourceId = resourceId;
    }

    public RequestBuilder<T> centerCrop() {
        centerCrop = true;
        return this;
    }

    public RequestBuilder<T> error(int id) {
        errorId = id;
        return this;
    }

    public RequestBuilder<T> placeholder(int id) {
        placeholderId = id;
        return this;
    }

    public void into(ImageView view) {
        if (view == null) {
            return;
        }
        if (centerCrop) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (resourceId != 0) {
            view.setImageResource(resourceId);
            return;
        }
        Bitmap bitmap = decodeLocal(path);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else if (errorId != 0) {
            view.setImageResource(errorId);
        } else if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        }
    }

    static Bitmap decodeLocal(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        String file = path.startsWith("file://") ? path.substring(7) : path;
        return file.contains("://") ? null : BitmapFactory.decodeFile(file);
    }
}
