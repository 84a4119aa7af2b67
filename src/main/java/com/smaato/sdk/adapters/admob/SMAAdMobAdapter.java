/*
 * Bridges AdMob's mediation adapter contract to the Smaato SDK by reporting fixed version numbers
 * and pulling a Smaato adspace id out of AdMob's server parameters. The SDK version is parsed
 * once, at class load, from a dotted version string, with 0.0.0 as the fallback when parsing
 * fails. initialize reports success at once and does not use the context or the configurations.
 * The static onDestroy forwards to DestroyActionsList.destroy().
 */
package com.smaato.sdk.adapters.admob;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdConfiguration;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.VersionInfo;
import com.smaato.sdk.core.util.TextUtils;

import java.util.List;
import java.util.Map;

public class SMAAdMobAdapter extends Adapter {

    private static final String TAG = SMAAdMobAdapter.class.getSimpleName();

    @SuppressWarnings("all")
    private static final String SMAATO_ADAPTER_VERSION_NAME = "21.6.7";
    /**
     * TAG is declared above this field, so it is already set when the fallback branch of
     * createVersionInfo logs during class initialization.
     */
    private static final VersionInfo SDK_VERSION = createVersionInfo();
    private static final VersionInfo ADAPTER_VERSION = new VersionInfo(1, 0, 0);

    @NonNull
    private static VersionInfo createVersionInfo() {
        try {
            // "21.6.7" splits into ["21","6","7"], giving VersionInfo(21, 6, 7). Fewer than three
            // parts or a non-numeric part throws, and the catch then returns 0.0.0. Parts after
            // the third are ignored.
            String[] v = SMAATO_ADAPTER_VERSION_NAME.split("\\.");
            return new VersionInfo(Integer.parseInt(v[0]), Integer.parseInt(v[1]), Integer.parseInt(v[2]));
        } catch (Exception e) {
            Log.d(TAG, "Invalid version name:" + SMAATO_ADAPTER_VERSION_NAME);
            return new VersionInfo(0,0,0);
        }
    }

    public static void onDestroy() {
        DestroyActionsList.destroy();
    }

    @Nullable
    protected String extractAdspaceId(final MediationAdConfiguration mediationAdConfiguration) {
        final Bundle b = mediationAdConfiguration.getServerParameters();
        // The "parameter" value is read as a query string with case-insensitive keys, so
        // "adspaceid=123&x=y" yields "123". If the key is absent, the method returns null.
        final String adspaceId = b.getString("parameter");

        final Map<String, String> adMobConfig = TextUtils.parseQueryToCaseInsensitiveMap(adspaceId);

        return adMobConfig.get("adSpaceId");
    }

    @Override
    @NonNull
    public VersionInfo getSDKVersionInfo() {
        return SDK_VERSION;
    }

    @Override
    @NonNull
    public VersionInfo getVersionInfo() {
        return ADAPTER_VERSION;
    }

    @Override
    public void initialize(@NonNull final Context context, @NonNull final InitializationCompleteCallback initializationCompleteCallback, @NonNull final List<MediationConfiguration> list) {
        // Success is reported straight away because no SDK setup happens here.
        initializationCompleteCallback.onInitializationSucceeded();
    }

    @NonNull
    protected String getSmaatoAdapterVersion() {
        return SMAATO_ADAPTER_VERSION_NAME;
    }

}
