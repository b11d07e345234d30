// Stand-in for the Glide image loader (com.bumptech.glide, an AAR no registry here serves as a jar):
// loads a drawable resource or a local image file into an ImageView, or decodes a local file into a Bitmap.
// It fetches nothing from the network: a remote URL shows the error/placeholder drawable, or gives a null Bitmap.
package com.bumptech.glide;

import android.content.Context;

public final class Glide {

    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}
