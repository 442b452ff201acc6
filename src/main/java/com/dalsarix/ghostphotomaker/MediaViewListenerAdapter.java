/*
 * No-op MediaViewListener: every playback, fullscreen and volume callback has an empty body, so a
 * media view using it ignores all of these events.
 */
package com.dalsarix.ghostphotomaker;

import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;

final class MediaViewListenerAdapter implements MediaViewListener
{
    public void onComplete(MediaView mediaView) {}

    public void onEnterFullscreen(MediaView mediaView) {}

    public void onExitFullscreen(MediaView mediaView) {}

    public void onFullscreenBackground(MediaView mediaView) {}

    public void onFullscreenForeground(MediaView mediaView) {}

    public void onPause(MediaView mediaView) {}

    public void onPlay(MediaView mediaView) {}

    public void onVolumeChange(MediaView mediaView, float volume) {}
}
