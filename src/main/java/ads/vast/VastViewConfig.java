/*
 * Read-only settings for showing a VAST view. They cover the styles of the close, countdown, play,
 * pause, ad-choices, companion, loading and error elements, the skip offset, close delay and
 * progress duration, and the closeable, skippable, muted and autoplay behaviour. The getters with
 * boxed return types can return null, unlike the primitive boolean ones.
 */
package ads.vast;

import com.explorestack.iab.utils.IabElementStyle;
import com.explorestack.iab.vast.tags.PostBannerTag;

public interface VastViewConfig {

    Integer getPostProductBannerBackgroundColor();

    PostBannerTag getPostBannerTag();

    IabElementStyle getCloseStyle();

    Integer getSkipOffset();

    IabElementStyle getCountdownStyle();

    boolean isCloseable();

    boolean isSkippable();

    boolean isMuted();

    Integer getCloseDelay();

    Float getProgressDuration();

    IabElementStyle getPlayButtonStyle();

    IabElementStyle getPauseButtonStyle();

    IabElementStyle getAdChoicesStyle();

    IabElementStyle getCompanionStyle();

    Boolean getAutoPlay();

    IabElementStyle getLoadingStyle();

    IabElementStyle getErrorStyle();
}
