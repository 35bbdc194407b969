// Stand-in for PLDroidPlayer's video view (com.pili.pldroid.player.widget.PLVideoView). A player is a
// device: this one decodes and fetches nothing. It keeps the path, options and display ratio it is
// given; start() "opens" the path on the next main-loop turn and reports to the listeners as the
// player does: buffering start (701) at once, then either error -2 (no path, or a path that is not
// rtmp/http(s)/file with a host or file) or buffering end (702) and prepared. A live stream (rtmp)
// plays until pause()/stopPlayback(); any other path has nothing decoded, so it completes at once.
// It draws a plain surface: black when idle, dark blue-grey while playing.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

public class PLVideoView extends View {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable open = this::open;
    private String path;
    private AVOptions options;
    private int displayAspectRatio;
    private View bufferingIndicator;
    private PLOnPreparedListener preparedListener;
    private PLOnInfoListener infoListener;
    private PLOnCompletionListener completionListener;
    private PLOnErrorListener errorListener;
    private PLOnVideoSizeChangedListener videoSizeChangedListener;
    private boolean opening;
    private boolean prepared;
    private boolean playing;

    public PLVideoView(Context context) {
        this(context, null);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        errorListener = listener;
    }

    /**
     * Held but never called, as nothing is decoded; the library reports the picture size through
     * it.
     */
    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
        videoSizeChangedListener = listener;
    }

    public void setBufferingIndicator(View indicator) {
        bufferingIndicator = indicator;
    }

    /**
     * Held only; nothing here reads the options, whereas the library's player configures itself
     * from them.
     */
    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    /**
     * Held only; no picture is scaled, unlike the library, which lays the video out by this ratio
     * mode.
     */
    public void setDisplayAspectRatio(int ratio) {
        displayAspectRatio = ratio;
    }

    public void setVideoPath(String path) {
        handler.removeCallbacks(open);
        this.path = path;
        opening = false;
        prepared = false;
        playing = false;
        invalidate();
    }

    public void start() {
        playing = true;
        if (prepared) {
            invalidate();
            return;
        }
        if (opening) {
            return;
        }
        opening = true;
        showBuffering(true);
        if (infoListener != null) {
            infoListener.onInfo(PLOnInfoListener.MEDIA_INFO_BUFFERING_START, 0);
        }
        handler.post(open);
    }

    public boolean isPlaying() {
        return prepared && playing;
    }

    public void pause() {
        playing = false;
        invalidate();
    }

    public void stopPlayback() {
        handler.removeCallbacks(open);
        opening = false;
        prepared = false;
        playing = false;
        showBuffering(false);
        invalidate();
    }

    private void open() {
        opening = false;
        showBuffering(false);
        if (!playable(path)) {
            playing = false;
            if (errorListener != null) {
                errorListener.onError(PLOnErrorListener.ERROR_CODE_OPEN_FAILED);
            }
            return;
        }
        prepared = true;
        invalidate();
        if (infoListener != null) {
            infoListener.onInfo(PLOnInfoListener.MEDIA_INFO_BUFFERING_END, 0);
        }
        if (preparedListener != null) {
            // Always 0 here; the library passes the time that preparing took.
            preparedListener.onPrepared(0);
        }
        if (!path.startsWith("rtmp:")) {
            prepared = false;
            playing = false;
            invalidate();
            if (completionListener != null) {
                completionListener.onCompletion();
            }
        }
    }

    private static boolean playable(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        Uri uri = Uri.parse(path);
        String scheme = uri.getScheme();
        if ("file".equals(scheme)) {
            return uri.getPath() != null && !uri.getPath().isEmpty();
        }
        return ("rtmp".equals(scheme) || "http".equals(scheme) || "https".equals(scheme))
                && uri.getHost() != null && !uri.getHost().isEmpty();
    }

    private void showBuffering(boolean show) {
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(open);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(isPlaying() ? Color.rgb(0x37, 0x47, 0x4F) : Color.BLACK);
    }
}
