/*
 * Handles a failed Play Games achievement call: it logs the message with the API status code, and
 * when that code is 4 it asks the owning manager to start sign-in again.
 */
package playgames;

import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;

public final class AchievementFailureListener implements OnFailureListener {
    public final PlayGamesManager owner;

    public AchievementFailureListener(PlayGamesManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Exception e) {
        // Stays 0 for exceptions that are not ApiException, so the log shows status:0 and the
        // sign-in branch is skipped.
        int statusCode = 0;
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            statusCode = apiException.getStatusCode();
        }

        Log.e("mjsdk_PlayGame", "exception " + e.getMessage() + " status:" + statusCode);

        // status 4: sign-in required
        if (4 == statusCode) {
            owner.startSignIn();  // 重新触发登录
        }
    }
}
