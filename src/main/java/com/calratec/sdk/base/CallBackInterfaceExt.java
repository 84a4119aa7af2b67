package com.calratec.sdk.base;

import androidx.annotation.NonNull;

public interface CallBackInterfaceExt {
    /** Called when ad revenue is generated.
     *
     * @param jsonObjectString ad revenue info in json object string
     */
    void onAdRevenue(@NonNull String jsonObjectString);
    
    /** Called when ad is shown.
     *
     * @param jsonObjectString ad show info in json string
     */
    void onAdShown(@NonNull String jsonObjectString);
}
