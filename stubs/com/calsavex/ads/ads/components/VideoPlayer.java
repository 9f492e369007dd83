// Stand-in for the com.calsavex.ads ad SDK (its classes are missing from the project; names as the
// callers use them). VideoPlayer: a plain video player on the platform's VideoView. It reports
// completion and errors; it has no timer, skip, sound or close controls, so the options are only
// kept and the skipped and closed listeners are never called.
package com.calsavex.ads.ads.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

import java.util.HashMap;
import java.util.Map;

public class VideoPlayer {
    private final Map<String, Object> options = new HashMap<>();
    private VideoView videoView;
    private OnClosedListener closedListener;
    private OnCompletedListener completedListener;
    private OnErrorListener errorListener;
    private OnSkippedListener skippedListener;

    public void setOnClosedListener(OnClosedListener listener) {
        this.closedListener = listener;
    }

    public void setOnCompletedListener(OnCompletedListener listener) {
        this.completedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.errorListener = listener;
    }

    public void setOnSkippedListener(OnSkippedListener listener) {
        this.skippedListener = listener;
    }

    public void setOption(String name, boolean value) {
        options.put(name, value);
    }

    public void setIntOption(String name, int value) {
        options.put(name, value);
    }

    public void init(Context context) {
        videoView = new VideoView(context);
        videoView.setOnCompletionListener(mp -> {
            if (completedListener != null) {
                completedListener.onCompleted();
            }
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            if (errorListener != null) {
                errorListener.onError(what, extra, "playback error " + what + "/" + extra);
            }
            return true;
        });
    }

    /**
     * Plays from the given position in seconds.
     */
    public void play(Uri uri, double position) {
        videoView.setVideoURI(uri);
        videoView.seekTo((int) (position * 1000));
        videoView.start();
    }

    public void stop() {
        videoView.stopPlayback();
    }

    public View getView() {
        return videoView;
    }

    public void setBackgroundDrawable(Drawable drawable) {
        videoView.setBackground(drawable);
    }

    public interface OnClosedListener {
        void onClosed();
    }

    public interface OnCompletedListener {
        void onCompleted();
    }

    public interface OnErrorListener {
        void onError(int what, int extra, String message);
    }

    public interface OnSkippedListener {
        void onSkipped();
    }
}
