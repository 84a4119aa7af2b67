package video;

import android.os.Handler;
import android.os.SystemClock;

import com.google.android.exoplayer2.Format;

import decoder.AnalyticsReporter;
import decoder.ContentFactory;
import media.Checks;
import media.MediaUtil;

/**
 * Listener of video renderers. 就是视频组件的监听
 */
public interface VideoRendererListener {

  /** Called when video is enabled. */
  void onVideoEnabled(AnalyticsReporter decoderCounters);

  /** Called when video is disabled. */
  void onVideoDisabled(AnalyticsReporter decoderCounters);

  /**
   * Called when a video decoder is created.
   *
   * @param decoderName The decoder that was created.
   * @param initializedTimestampMs Timestamp in milliseconds when initialization finished.
   * @param initializationDurationMs The time taken to initialize the decoder in milliseconds.
   */
  void onVideoDecoderInitialized(
      String decoderName, long initializedTimestampMs, long initializationDurationMs);

  /**
   * Called when the format of the media being consumed by the renderer changes.
   *
   * @param format The new format.
   * @param decoderReuseEvaluation The result of the evaluation to determine whether an existing
   *     decoder instance can be reused for the new format.
   */
  void onVideoInputFormatChanged(Format format, ContentFactory decoderReuseEvaluation);

  /** Called when a video decoder is released. */
  void onVideoDecoderReleased(String decoderName);

  /**
   * Called to report the number of frames dropped by the renderer.
   *
   * @param count The number of dropped frames.
   * @param elapsedMs The duration in milliseconds over which the frames were dropped.
   */
  void onDroppedFrames(int count, long elapsedMs);

  /** Called when the first frame has been rendered. */
  void onRenderedFirstFrame(Object output, long renderTimeMs);

  /**
   * Called to report the video processing offset of video frames processed by the video renderer.
   *
   * @param totalVideoFrameProcessingOffsetUs The sum of the video frame processing offset for all
   *     frames processed by the renderer in microseconds.
   * @param frameCount The number of frames included in the {@code totalVideoFrameProcessingOffsetUs}
   *     sum.
   */
  void onVideoFrameProcessingOffset(long totalVideoFrameProcessingOffsetUs, int frameCount);

  /** Called when the renderer experiences a video codec error, */
  void onVideoCodecError(Exception videoCodecError);

  /** Called when the size of the video changes. */
  void onVideoSizeChanged(VideoSize videoSize);

  /**
   * Default no-op, so implementers may ignore it. dispatchInputFormatChanged always calls it just
   * before onVideoInputFormatChanged with the same format.
   */
  default void onVideoFormatChanged(Format format) {}

  /** Dispatches events to a {@link VideoRendererListener}. */
  final class EventDispatcher {
    /**
     * Null exactly when listener is null. Every notify method checks only this field, so a null
     * listener turns all of them into no-ops.
     */
    private final Handler handler;
    private final VideoRendererListener listener;

    /**
     * Creates an instance.
     *
     * <p>If {@code listener} is null then calls made to this object will be no-ops.
     *
     * @param handler Handler for the thread on which listener methods will be called.
     * @param listener The listener.
     */
    public EventDispatcher(Handler handler, VideoRendererListener listener) {
      // A handler is required only when there is a listener. With no listener, a null handler is
      // accepted and not kept.
      this.handler = listener != null ? (Handler) Checks.checkNotNull(handler) : null;
      this.listener = listener;
    }

    /** Notifies the listener that the first frame has been rendered. */
    public void notifyRenderedFirstFrame(Object output) {
      if (handler != null) {
        // Read on the calling thread before posting, so the time reflects the render, not the
        // moment the handler runs the callback.
        long renderTimeMs = SystemClock.elapsedRealtime();
        // Listener methods only ever run on the handler's thread. The lambda captures the
        // arguments as they are at this call.
        handler.post(() -> dispatchRenderedFirstFrame(output, renderTimeMs));
      }
    }

    /** Notifies the listener of the video frame processing offset. */
    public void notifyFrameProcessingOffset(long processingOffsetUs, int frameCount) {
      if (handler != null) {
        handler.post(() -> dispatchFrameProcessingOffset(processingOffsetUs, frameCount));
      }
    }

    /** Notifies the video renderer listener about a codec error. */
    public void notifyVideoCodecError(Exception videoCodecError) {
      if (handler != null) {
        handler.post(() -> dispatchVideoCodecError(videoCodecError));
      }
    }

    /** Notifies the listener that video is enabled. */
    public void notifyVideoEnabled(AnalyticsReporter decoderCounters) {
      if (handler != null) {
        handler.post(() -> dispatchVideoEnabled(decoderCounters));
      }
    }

    /** Notifies the listener that the video size has changed. */
    public void notifyVideoSizeChanged(VideoSize videoSize) {
      if (handler != null) {
        handler.post(() -> dispatchVideoSizeChanged(videoSize));
      }
    }

    /** Notifies the listener that the video decoder has been released. */
    public void notifyVideoDecoderReleased(String decoderName) {
      if (handler != null) {
        handler.post(() -> dispatchDecoderReleased(decoderName));
      }
    }

    /** Notifies the listener that the video decoder has been initialized. */
    public void notifyVideoDecoderInitialized(
        String decoderName, long initializedTimestampMs, long initializationDurationMs) {
      if (handler != null) {
        handler.post(
            () -> dispatchDecoderInitialized(decoderName, initializedTimestampMs, initializationDurationMs));
      }
    }

    /** Notifies the listener of a change to the input format. */
    public void notifyInputFormatChanged(Format format,
        ContentFactory decoderReuseEvaluation) {
      if (handler != null) {
        handler.post(() -> dispatchInputFormatChanged(format, decoderReuseEvaluation));
      }
    }

    /** Notifies the listener that video has been disabled. */
    public void notifyVideoDisabled(AnalyticsReporter decoderCounters) {
      // Runs on the caller's thread even when there is no listener. dispatchVideoDisabled calls
      // update() again before the listener gets the counters.
      decoderCounters.update();
      if (handler != null) {
        handler.post(() -> dispatchVideoDisabled(decoderCounters));
      }
    }

    /** Notifies the listener that dropped frames have occurred. */
    public void notifyDroppedFrames(int droppedFrameCount, long elapsedMs) {
      if (handler != null) {
        handler.post(() -> dispatchDroppedFrames(droppedFrameCount, elapsedMs));
      }
    }

    // Internal methods

    private void dispatchRenderedFirstFrame(Object output, long renderTimeMs) {
      ((VideoRendererListener) MediaUtil.castNonNull(listener)).onRenderedFirstFrame(output, renderTimeMs);
    }

    /**
     * Dispatch methods run only from posts made after a non-null handler check, and a non-null
     * handler implies a non-null listener, so castNonNull is never given null here.
     */
    private void dispatchFrameProcessingOffset(long totalVideoFrameProcessingOffsetUs, int frameCount) {
      ((VideoRendererListener) MediaUtil.castNonNull(listener)).onVideoFrameProcessingOffset(totalVideoFrameProcessingOffsetUs, frameCount);
    }

    private void dispatchVideoCodecError(Exception e) {
      ((VideoRendererListener) MediaUtil.castNonNull(listener)).onVideoCodecError(e);
    }

    private void dispatchVideoEnabled(AnalyticsReporter decoderCounters) {
      ((VideoRendererListener) MediaUtil.castNonNull(listener)).onVideoEnabled(decoderCounters);
    }

    private void dispatchVideoSizeChanged(VideoSize videoSize) {
      ((VideoRendererListener) MediaUtil.castNonNull(listener)).onVideoSizeChanged(videoSize);
    }

    private void dispatchDecoderInitialized(String decoderName, long initializedTimestampMs,
        long initializationDurationMs) {
      ((VideoRendererListener) MediaUtil.castNonNull(listener))
          .onVideoDecoderInitialized(decoderName, initializedTimestampMs, initializationDurationMs);
    }

    private void dispatchDecoderReleased(String decoderName) {
      ((VideoRendererListener) MediaUtil.castNonNull(listener)).onVideoDecoderReleased(decoderName);
    }

    /**
     * Order matters for implementers of both methods: onVideoFormatChanged is always called first,
     * then onVideoInputFormatChanged.
     */
    private void dispatchInputFormatChanged(
        Format format, ContentFactory decoderReuseEvaluation) {
      ((VideoRendererListener) MediaUtil.castNonNull(listener)).onVideoFormatChanged(format);
      ((VideoRendererListener) MediaUtil.castNonNull(listener)).onVideoInputFormatChanged(format, decoderReuseEvaluation);
    }

    /**
     * This is the second update() on the same counters, now on the handler thread, right before
     * onVideoDisabled sees them.
     */
    private void dispatchVideoDisabled(AnalyticsReporter decoderCounters) {
      decoderCounters.update();
      ((VideoRendererListener) MediaUtil.castNonNull(listener)).onVideoDisabled(decoderCounters);
    }

    private void dispatchDroppedFrames(int droppedFrameCount, long elapsedMs) {
      ((VideoRendererListener) MediaUtil.castNonNull(listener)).onDroppedFrames(droppedFrameCount, elapsedMs);
    }
  }
}
