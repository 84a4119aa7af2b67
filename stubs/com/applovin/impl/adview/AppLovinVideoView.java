/*
 * Stand-in for AppLovin's ad video view (the ad SDK can't be had here): only the type that the screenshot tools
 * look for in an ad's view tree. A SurfaceView, as their search order (it is tested before SurfaceView) shows.
 */
package com.applovin.impl.adview;

import android.content.Context;
import android.view.SurfaceView;

public class AppLovinVideoView extends SurfaceView {
    public AppLovinVideoView(Context context) {
        super(context);
    }
}
