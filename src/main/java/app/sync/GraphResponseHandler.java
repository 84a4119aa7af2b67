/*
 * Callback for a Graph API request. It passes the response's JSON body as a string to
 * owner.onGameFriends, or calls owner.onGameFriendsFailed when the response carries an error.
 */
package app.sync;

import com.facebook.GraphRequest;
import com.facebook.analytics.h_2;
import com.facebook.GraphResponse;

public final class GraphResponseHandler implements GraphRequest.Callback {

    public final h_2 owner;

    public GraphResponseHandler(h_2 parent) {
        owner = parent;
    }

    /**
     * A null error selects the first branch.
     */
    @Override
    public final void onCompleted(GraphResponse response) {
        if (response.getError() == null) {
            String msg = response.getJSONObject().toString();
            owner.onGameFriends(msg);
        } else
            owner.onGameFriendsFailed();
    }

}
