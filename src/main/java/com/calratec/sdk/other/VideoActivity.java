/*
 * Displays a video played by the player that h_2.getInstance().gPr() returns. onCreate reads the
 * mode and the video size from the intent. onResume inflates a layout found by reflective resource
 * lookup, fits the SurfaceView to the video's aspect ratio within 90% of the screen, and wires the
 * close button. onPause pauses playback. Closing either stops and releases the player, or, when
 * notifyOnClose is set, rewinds it and reports the close to the host engine on a worker thread.
 */
package com.calratec.sdk.other;

import strings.StringDecoder;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.calratec.sdk.base.CallBackInterfaceForCocos;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.LogUtil;
import com.calratec.sdk.utils.ReflectUtils;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.e_2;
import com.facebook.analytics.h_2;

import player.ButtonClickListener;
import player.PreDrawListener;
import player.SurfaceCallback;
import player.VideoClickListener;

public class VideoActivity extends Activity{

    /**
     * Read only when notifyOnClose is false; otherwise it stays an empty string.
     */
    public String videoUrl = "";
    public int videoWidth;
    public int videoHeight;
    public View closeButton;

    /**
     * Selects the close mode: false tears the player down and makes the video clickable; true
     * keeps the player for replay and fires the close callback.
     */
    public boolean notifyOnClose = false;




    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        notifyOnClose = getIntent().getBooleanExtra(StringDecoder.decode("", ""),false);
        if(!notifyOnClose){
            videoUrl = getIntent().getStringExtra(StringDecoder.decode("", ""));
        }
        videoWidth = getIntent().getIntExtra(StringDecoder.decode("", ""),0);
        videoHeight = getIntent().getIntExtra(StringDecoder.decode("", ""),0);


    }

    @Override
    public final void onBackPressed() {

        closeVideo(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pauses only when a player exists and is currently playing.
        if(h_2.getInstance().gPr() != null && h_2.getInstance().gPr().isPlaying()){
            h_2.getInstance().gPr().pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        try {

            // The layout is built in onResume rather than onCreate, so views and listeners are
            // recreated on every resume.
            setContentView(ReflectUtils.getStaticIntField(getApplicationContext().getPackageName(), StringDecoder.decode("", ""), StringDecoder.decode("", "")));


            SurfaceView surfaceView = (SurfaceView)findViewById(ReflectUtils.getStaticIntField(getApplicationContext().getPackageName(), StringDecoder.decode("", ""), StringDecoder.decode("", "")));

            SurfaceHolder holder = surfaceView.getHolder();
            holder.addCallback(new SurfaceCallback());

            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);


            Display display = getWindowManager().getDefaultDisplay();
            int Width = display.getWidth();
            int Height = display.getHeight();


            int DefinedWidth = (int) (Width * 0.9);
            int DefinedHeight = (int) (Height * 0.9);

            // fit the video's aspect ratio inside 90% of the screen
            float TargetHeight = DefinedWidth * (float) videoHeight / videoWidth;
            // Width-limited example: a 1080x1920 screen gives 972x1728; a 1920x1080 video gives
            // TargetHeight 972*1080/1920=546.75, below 1728, so the height becomes 546. Otherwise
            // the height limits: a 1080x1920 video on a 1920x1080 screen gives width
            // 972*1080/1920=546.
            if(TargetHeight < DefinedHeight){
                DefinedHeight = (int) TargetHeight;
            }else{
                DefinedWidth = (int) (DefinedHeight * (float) videoWidth / videoHeight);
            }


            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DefinedWidth, DefinedHeight);
            // TOP gravity plus explicit margins centers the view by hand; the first example gives
            // margins (1080-972)/2=54 and (1920-546)/2=687.
            lp.gravity = Gravity.TOP;

            int marginLeft = (Width - DefinedWidth) / 2;
            int marginTop = (Height - DefinedHeight) / 2;
            lp.leftMargin = marginLeft;
            lp.topMargin = marginTop;

            surfaceView.setLayoutParams(lp);

            if(!notifyOnClose){
                surfaceView.setOnClickListener(new VideoClickListener(this));
            }



            closeButton = findViewById(ReflectUtils.getStaticIntField(getApplicationContext().getPackageName(), StringDecoder.decode("", ""), StringDecoder.decode("", "")));


            // The close button is a square one eighth of the fitted video width, e.g. 972/8=121
            // pixels.
            FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(DefinedWidth/8, DefinedWidth/8);
            closeButton.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this));
            closeButton.setLayoutParams(lp2);

            closeButton.setOnClickListener(new ButtonClickListener(this));

            findViewById(ReflectUtils.getStaticIntField(getApplicationContext().getPackageName(), StringDecoder.decode("", ""), StringDecoder.decode("", ""))).setVisibility(View.GONE);

            View v = findViewById(ReflectUtils.getStaticIntField(getApplicationContext().getPackageName(), StringDecoder.decode("", ""), StringDecoder.decode("", "")));
            if(v!=null){
                int animId = ReflectUtils.getStaticIntField(getApplicationContext().getPackageName(), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // A lookup result of zero means no animation resource, so none is set.
                if(animId != 0){
                    v.setAnimation(AnimationUtils.loadAnimation(this, animId));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }




    }


    public static void closeVideo(VideoActivity activity){
        // finish comes first; overridePendingTransition below then sets the exit animation for it.
        activity.finish();
        if(!activity.notifyOnClose){
            h_2.getInstance().gPr().stop();
            h_2.getInstance().gPr().release();
            h_2.getInstance().sPrN();
        }else{
            // Rewinds instead of releasing, so the same player can replay the video.
            h_2.getInstance().gPr().pause();
            h_2.getInstance().gPr().seekTo(0);
        }
        activity.overridePendingTransition(0, ReflectUtils.getStaticIntField(activity.getApplicationContext().getPackageName(), StringDecoder.decode("", ""), StringDecoder.decode("", "")));
        if(activity.notifyOnClose){
            notifyCloseCallback();
        }
    }

    public static void notifyCloseCallback(){
        // Runs on a worker thread with no delay, dispatching on MJSDK.callType: 2 calls the Cocos
        // native hook, 3 calls the Unity callback if one is set, and any other value, or a missing
        // Unity callback, only logs an error.
        TaskScheduler.INSTANCE.postToWorkerThread(() -> {
            long startTime = System.currentTimeMillis();
            if(MJSDK.callType == 2){
                CallBackInterfaceForCocos.nativeLocalVideoClose();
            }else if(MJSDK.callType == 3){
                if(MJSDK.callbackUnity != null){
                    MJSDK.callbackUnity.onLocalVideoCloseListener();
                }else{
                    LogUtil.logError(StringDecoder.decode("", ""));
                }
            }else{
                LogUtil.logError(StringDecoder.decode("", ""));
            }
            // Receives the time taken before the dispatch above.
            e_2.tgFiTCBPE(startTime, StringDecoder.decode("", ""));
        }, 0L);


    }



}
