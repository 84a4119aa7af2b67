/*
 * Downloads a named configuration file with an HTTP GET and hands its body to a listener as a
 * string. requestConfig starts a request only when none is in flight, marked by a non-null
 * currentTask. The client listener clears currentTask on a 200 response or once retries run out. A
 * non-200 response retries at once, while a network-layer error retries at once when online and
 * otherwise waits until the network monitor reports online. retryCount allows five retries, so six
 * attempts in all, before onFailure receives the last error.
 */
package com.smaato.sdk.ub.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.smaato.sdk.core.Task;
import com.smaato.sdk.core.network.NetworkClient;
import com.smaato.sdk.core.network.NetworkHttpRequest;
import com.smaato.sdk.core.network.NetworkRequest;
import com.smaato.sdk.core.network.NetworkResponse;
import com.smaato.sdk.core.network.NetworkStateMonitor;
import com.smaato.sdk.core.network.execution.NetworkLayerException;
import com.smaato.sdk.core.util.CurrentTimeProvider;
import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.ub.BuildConfig;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

final class ConfigurationNetworkLoader {
    /**
     * 86,400,000 ms, used to round the timestamp query parameter down to the start of a UTC day.
     */
    private static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1);

    @Nullable
    private volatile Task currentTask;

    @NonNull
    private final AtomicInteger retryCount = new AtomicInteger();

    @NonNull
    private final NetworkStateMonitor.Callback networkStateCallback = new NetworkStateMonitor.Callback() {
        @Override
        public final void onNetworkStateChanged(boolean isOnline) {
            // The callback unregisters itself on the first online report, so each offline wait
            // triggers exactly one resend.
            if (isOnline) {
                ConfigurationNetworkLoader.this.networkStateMonitor.removeCallback(ConfigurationNetworkLoader.this.networkStateCallback);
                ConfigurationNetworkLoader.this.sendRequest();
            }
        }
    };

    @NonNull
    private final NetworkClient.Listener clientListener = new NetworkClient.Listener() {

        @Override
        public void onRequestError(@NonNull NetworkClient networkClient, @NonNull Task task, @NonNull NetworkLayerException exception) {
            // Network-layer failures go on the right side of the Either; HTTP status failures go
            // on the left.
            handleRequestResult(Either.right(new NetworkException(exception.getMessage())));
        }

        @Override
        public void onRequestSuccess(@NonNull NetworkClient networkClient, @NonNull Task task, @NonNull NetworkResponse response) {
            final int responseCode = response.getResponseCode();
            if (responseCode == 200) {
                // Clearing the task lets the next requestConfig call start a new request.
                currentTask = null;
                final byte[] body = response.getBody();
                // A null body is delivered as an empty string; otherwise the bytes are decoded
                // with the platform default charset.
                Objects.onNotNull(listener, configurationListener -> configurationListener.onSuccess(body == null ? "" : new String(body)));
            } else {
                handleRequestResult(Either.left(new HttpException("Request failed with responseCode = " + responseCode, response)));
            }
        }
    };

    @Nullable
    private ConfigurationListener listener;

    @Nullable
    private String configName;

    @NonNull
    private final NetworkClient networkClient;

    @NonNull
    private final NetworkStateMonitor networkStateMonitor;

    @NonNull
    private CurrentTimeProvider timeProvider;

    ConfigurationNetworkLoader(@NonNull NetworkClient networkClient,
                               @NonNull NetworkStateMonitor networkStateMonitor,
                               @NonNull CurrentTimeProvider timeProvider) {
        this.networkClient = Objects.requireNonNull(networkClient);
        this.networkStateMonitor = Objects.requireNonNull(networkStateMonitor);
        this.timeProvider = Objects.requireNonNull(timeProvider);
        // Every request through this client reports to this loader, so the client should not be
        // shared with other listeners.
        this.networkClient.setListener(clientListener);
    }

    private void handleRequestResult(@NonNull Either<HttpException, NetworkException> error) {
        // Checked before incrementing: failures at counts 0 to 4 retry, and the failure at count 5
        // is the one reported.
        if (retryCount.get() >= 5) {
            currentTask = null;
            Objects.onNotNull(listener, configurationListener -> configurationListener.onFailure(error));
            return;
        }

        retryCount.incrementAndGet();
        // For a right-side network error while offline, the retry waits for connectivity instead
        // of failing at once.
        if (error.right() != null) {
            if (networkStateMonitor.isOnline()) {
                sendRequest();
            } else {
                networkStateMonitor.addCallback(networkStateCallback);
            }
        } else {
            sendRequest();
        }
    }

    /**
     * Uses the configName and timeProvider stored by requestConfig. It runs both from
     * requestConfig and from retries on callback threads, hence synchronized.
     */
    private synchronized void sendRequest() {
        NetworkHttpRequest.Builder builder = new NetworkHttpRequest.Builder()
                .setUrl(String.format("%s/%s.cfg1", BuildConfig.CONFIGURATION_URL, configName))
                .setMethod(NetworkRequest.Method.GET);
        builder.setQueryItems(new HashMap<String, String>() {{
            // Floors the current UTC time to midnight and converts it to seconds, so "tv" changes
            // once per day. For 1,700,000,123,456 ms, 1,700,000,123,456 / 86,400,000 = 19675, and
            // 19675 × 86,400,000 / 1000 gives 1,699,920,000.
            put("tv", String.valueOf(timeProvider.currentMillisUtc() / ONE_DAY_MILLIS * ONE_DAY_MILLIS / (1000L)));
        }});
        // currentTask is assigned before start(), so an early callback already sees the task as in
        // flight.
        NetworkHttpRequest request = builder.build();

        (currentTask = networkClient.performNetworkRequest(request, null)).start();
    }

    final synchronized void requestConfig(@NonNull String configName, @NonNull ConfigurationListener listener) {
        // A call made while a request is in flight is ignored entirely: its configName and
        // listener are not stored, and it gets no callback.
        if (currentTask == null) {
            retryCount.set(0);
            this.listener = listener;
            this.configName = configName;

            sendRequest();
        }
    }

    /**
     * Exactly one of these is called per accepted request, on a worker thread.
     */
    interface ConfigurationListener {
        @WorkerThread
        void onSuccess(@NonNull String config);

        @WorkerThread
        void onFailure(@NonNull final Either<HttpException, NetworkException> error);
    }

    /**
     * Keeps the full response so a failure handler can inspect the status and body.
     */
    static final class HttpException extends Exception {
        @NonNull
        final NetworkResponse response;

        HttpException(@NonNull String message, @NonNull NetworkResponse response) {
            super(message);

            this.response = response;
        }
    }

    // Wraps a network layer error reported to NetworkClient.Listener
    static final class NetworkException extends Exception {
        NetworkException(@NonNull String message) {
            super(message);
        }
    }
}
