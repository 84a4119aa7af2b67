/*
 * Holds the view resource ids a native ad layout uses, built through a builder so that only the
 * layout id must be given. Builder takes layoutId in its constructor, and each setter stores one
 * id and returns the same builder for chaining. build copies every value into the binder's final
 * package-private fields, which code in the same package reads.
 */
package com.mopub.nativeads;

import androidx.annotation.NonNull;

public class SmaatoMoPubNativeViewBinder {
    final int layoutId;
    final int mediaLayoutId;
    final int richMediaLayoutId;
    final int titleId;
    final int textId;
    final int callToActionId;
    final int iconImageId;
    final int privacyInformationIconImageId;
    final int sponsoredTextId;
    final int ratingId;

    /**
     * Ints are copied, so changing the builder after build does not alter a binder already made,
     * and one builder can make several binders.
     */
    private SmaatoMoPubNativeViewBinder(@NonNull Builder builder) {
        layoutId = builder.layoutId;
        mediaLayoutId = builder.mediaLayoutId;
        richMediaLayoutId = builder.richMediaLayoutId;
        titleId = builder.titleId;
        textId = builder.textId;
        callToActionId = builder.callToActionId;
        iconImageId = builder.iconImageId;
        privacyInformationIconImageId = builder.privacyInformationIconImageId;
        sponsoredTextId = builder.sponsoredTextId;
        ratingId = builder.ratingId;
    }

    public static final class Builder {
        /**
         * The only required id; it is final because only the constructor sets it.
         */
        private final int layoutId;
        /**
         * Any id never set stays 0, Java's int default, in the built binder.
         */
        private int mediaLayoutId;
        private int richMediaLayoutId;
        private int titleId;
        private int textId;
        private int callToActionId;
        private int iconImageId;
        private int privacyInformationIconImageId;
        private int sponsoredTextId;
        private int ratingId;

        public Builder(final int layoutId) {
            this.layoutId = layoutId;
        }

        @NonNull
        public final Builder mediaLayoutId(final int mediaLayoutId) {
            this.mediaLayoutId = mediaLayoutId;
            return this;
        }

        /**
         * The setter name differs from the field; it fills richMediaLayoutId.
         */
        @NonNull
        public final Builder richMediaId(final int richMediaLayoutId) {
            this.richMediaLayoutId = richMediaLayoutId;
            return this;
        }

        @NonNull
        public final Builder titleId(final int titleId) {
            this.titleId = titleId;
            return this;
        }

        @NonNull
        public final Builder textId(final int textId) {
            this.textId = textId;
            return this;
        }

        @NonNull
        public final Builder callToActionId(final int callToActionId) {
            this.callToActionId = callToActionId;
            return this;
        }

        @NonNull
        public final Builder iconImageId(final int iconImageId) {
            this.iconImageId = iconImageId;
            return this;
        }

        @NonNull
        public final Builder privacyInformationIconImageId(final int privacyInformationIconImageId) {
            this.privacyInformationIconImageId = privacyInformationIconImageId;
            return this;
        }

        @NonNull
        public final Builder sponsoredTextId(final int sponsoredTextId) {
            this.sponsoredTextId = sponsoredTextId;
            return this;
        }

        @NonNull
        public final Builder ratingId(final int ratingId) {
            this.ratingId = ratingId;
            return this;
        }

        @NonNull
        public final SmaatoMoPubNativeViewBinder build() {
            return new SmaatoMoPubNativeViewBinder(this);
        }
    }
}
