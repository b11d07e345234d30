/*
 * Subclasses FileProvider without adding behavior, giving the app a provider class of its own.
 */
package com.sydario;

import androidx.core.content.FileProvider;

public class ShareFileProvider extends FileProvider {

    public ShareFileProvider() {
        super();
    }

}
