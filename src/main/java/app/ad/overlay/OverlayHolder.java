/*
 * Describes an ad layout for the layout callbacks. A Builder collects a main view and integer view
 * ids for the title, call to action, icon, advertiser, ad choices, media, placeholder and
 * description. build passes the builder to the OverlayHolder constructor, which reads it through
 * static accessors and keeps the main view as the holder's state.
 */
package app.ad.overlay;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;

public class OverlayHolder {
    public View mainView;

    /**
     * The holder keeps only the main view, which getMainView returns. The ids can still be read
     * from the builder.
     */
    public OverlayHolder(@NonNull Builder paramBuilder) {
        Builder.getPlaceholderId(paramBuilder);
        Builder.getCtaId(paramBuilder);
        Builder.getAdvertiserId(paramBuilder);
        Builder.getTitleId(paramBuilder);
        Builder.getIconId(paramBuilder);
        Builder.getAdChoicesId(paramBuilder);
        Builder.getMediaId(paramBuilder);
        Builder.getDescriptionId(paramBuilder);
        this.mainView = Builder.getMainView(paramBuilder);
    }

    public View getMainView() {
        return this.mainView;
    }

    /**
     * Fluent builder: each setter stores one id and returns this, so calls can be chained before
     * build. Any id that is not set stays 0.
     */
    public static final class Builder {
        public int adChoicesId;
        public int advertiserId;
        public int ctaId;
        public int descriptionId;
        public int iconId;
        public View mainView;
        public int placeholderId;
        public int mediaId;
        public int titleId;

        /**
         * The main view is fixed here and has no setter, so it cannot be changed later.
         * placeholderId starts at 0, like the other ids.
         */
        public Builder(View paramView) {
            Collections.emptyMap();
            this.placeholderId = 0;
            this.mainView = paramView;
        }

        /**
         * These static accessors take the builder as an argument and return one of its fields
         * unchanged. The OverlayHolder constructor reads the builder through them.
         */
        public static int getMediaId(Builder builder) {
            return builder.mediaId;
        }

        public static int getAdvertiserId(Builder builder) {
            return builder.advertiserId;
        }

        public static int getAdChoicesId(Builder builder) {
            return builder.adChoicesId;
        }

        public static int getIconId(Builder builder) {
            return builder.iconId;
        }

        public static int getDescriptionId(Builder builder) {
            return builder.descriptionId;
        }

        public static int getPlaceholderId(Builder builder) {
            return builder.placeholderId;
        }

        public static int getCtaId(Builder builder) {
            return builder.ctaId;
        }

        public static View getMainView(Builder builder) {
            return builder.mainView;
        }

        public static int getTitleId(Builder builder) {
            return builder.titleId;
        }

        @NonNull
        public final Builder setTitleId(int paramInt) {
            this.titleId = paramInt;
            return this;
        }

        @NonNull
        public final Builder setCtaId(int paramInt) {
            this.ctaId = paramInt;
            return this;
        }

        @NonNull
        public final Builder setIconId(int paramInt) {
            this.iconId = paramInt;
            return this;
        }

        @NonNull
        public final Builder setAdvertiserId(int paramInt) {
            this.advertiserId = paramInt;
            return this;
        }

        @NonNull
        public final Builder setAdChoicesId(int paramInt) {
            this.adChoicesId = paramInt;
            return this;
        }

        @NonNull
        public final Builder setMediaId(int paramInt) {
            this.mediaId = paramInt;
            return this;
        }

        @NonNull
        public final Builder setPlaceholderId(int paramInt) {
            this.placeholderId = paramInt;
            return this;
        }

        /**
         * Each call creates a new holder from the builder's current values, so a builder can be
         * changed and built again.
         */
        @NonNull
        public final OverlayHolder build() {
            return new OverlayHolder(this);
        }
    }
}
