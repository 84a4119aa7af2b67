/* Stand-in for the Facebook SDK's game request (invite) content (com.facebook.share.model). */
package com.facebook.share.model;

public final class GameRequestContent {
    private final String message;
    private final String title;

    private GameRequestContent(Builder builder) {
        message = builder.message;
        title = builder.title;
    }

    public static final class Builder {
        private String message;
        private String title;

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(this);
        }
    }
}
