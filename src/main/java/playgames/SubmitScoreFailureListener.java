/*
 * Handles a failed leaderboard submission: it logs the message and API status code under the
 * mjsdk_PlayGame tag, and when the code is 4 it asks the manager to sign in again.
 */
package playgames;

import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;

public final class SubmitScoreFailureListener implements OnFailureListener {
    public final PlayGamesManager owner;

    public SubmitScoreFailureListener(PlayGamesManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Exception e) {
        String exceptionMessage = e.getMessage();  // Capture error message

        // Exceptions that are not ApiException keep the value 0, so they log status:0 and never
        // trigger sign-in.
        int statusCode = 0;
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            statusCode = apiException.getStatusCode();
        }

        Log.e("mjsdk_PlayGame", "exception " + exceptionMessage + " status:" + statusCode);

        // status 4: sign-in required
        if (4 == statusCode) {
            owner.startSignIn();  // 重新触发登录
        }
    }
}
