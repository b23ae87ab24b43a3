/*
 * When playback finishes, rewinds the player to the start without restarting it, so the next start
 * plays from the beginning.
 */
package com.rentadex.zhuazhua.activity;

import android.media.MediaPlayer;

class LoopPlaybackListener implements MediaPlayer.OnCompletionListener {
    final CameraTestActivity activity;

    LoopPlaybackListener(CameraTestActivity cameraTestActivity) {
        this.activity = cameraTestActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

        mediaPlayer.seekTo(0);

    }
}
