package app.sync;

import com.facebook.GraphRequest;
import com.facebook.analytics.h_2;
import com.facebook.z_2;

public final class GraphResponseHandler implements GraphRequest.b_2 {

    public final h_2 owner;

    public GraphResponseHandler(h_2 parent) {
        owner = parent;
    }

    /**
     * A null result from b() selects the first branch.
     */
    @Override
    public final void a(z_2 response) {
        if (response.b() == null) {
            String msg = response.c().toString();
            owner.OooO0O0(msg);
        } else
            owner.OooO0o();
    }

}
