/* Stand-in for Firebase core (com.google.firebase.FirebaseOptions): the ids that name a Firebase project. */
package com.google.firebase;

public final class FirebaseOptions {
    private final String applicationId;
    private final String apiKey;
    private final String databaseUrl;
    private final String projectId;
    private final String storageBucket;
    private final String gcmSenderId;
    private final String gaTrackingId;

    private FirebaseOptions(Builder b) {
        applicationId = b.applicationId;
        apiKey = b.apiKey;
        databaseUrl = b.databaseUrl;
        projectId = b.projectId;
        storageBucket = b.storageBucket;
        gcmSenderId = b.gcmSenderId;
        gaTrackingId = b.gaTrackingId;
    }

    public static final class Builder {
        private String applicationId;
        private String apiKey;
        private String databaseUrl;
        private String projectId;
        private String storageBucket;
        private String gcmSenderId;
        private String gaTrackingId;

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Builder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Builder setDatabaseUrl(String databaseUrl) {
            this.databaseUrl = databaseUrl;
            return this;
        }

        public Builder setProjectId(String projectId) {
            this.projectId = projectId;
            return this;
        }

        public Builder setStorageBucket(String storageBucket) {
            this.storageBucket = storageBucket;
            return this;
        }

        public Builder setGcmSenderId(String gcmSenderId) {
            this.gcmSenderId = gcmSenderId;
            return this;
        }

        public Builder setGaTrackingId(String gaTrackingId) {
            this.gaTrackingId = gaTrackingId;
            return this;
        }

        /**
         * No check here, whereas Firebase's build() throws when the application id is not set or
         * empty.
         */
        public FirebaseOptions build() {
            return new FirebaseOptions(this);
        }
    }
}
