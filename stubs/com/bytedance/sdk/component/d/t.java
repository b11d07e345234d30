// Stand-in for the ByteDance image-loader listener type com.bytedance.sdk.component.d.t (imageloader.api.ImageRequestBuilder.setListener).
package com.bytedance.sdk.component.d;

public interface t {
}
