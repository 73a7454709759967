// Stand-in for videoplayer_lib (JCVideoPlayer): a video view that plays the given source through
// Android's MediaPlayer on a SurfaceView, with a thumbnail, a start button and a title.
package videoplayer_lib;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;

public abstract class JCVideoPlayer extends FrameLayout implements View.OnClickListener {

    /** Told when the user starts playback. */
    public interface GoingToPlayListener {
        void onGoingToPlay();
    }

    private static JCVideoPlayer currentPlayer;

    public ImageView thumbImageView;
    public ImageView startButton;
    public ImageView backButton;
    public TextView titleTextView;

    protected String url;
    protected int currentScreen;
    private final SurfaceView surfaceView;
    private MediaPlayer mediaPlayer;
    private GoingToPlayListener goingToPlayListener;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        backButton = new ImageView(context);
        addView(backButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        titleTextView = new TextView(context);
        addView(titleTextView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        startButton.setOnClickListener(this);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(null);
                }
            }
        });
    }

    /** Sets the source (a URL or a file path), the screen mode and an optional title. */
    public void setUp(String url, int screen, Object... objects) {
        if (mediaPlayer != null) {
            release();
        }
        this.url = url;
        // The screen mode is only stored, and nothing in this stub reads it. The library switches
        // between its normal, list, fullscreen and tiny window layouts according to this value.
        this.currentScreen = screen;
        if (objects != null && objects.length > 0 && objects[0] != null) {
            titleTextView.setText(objects[0].toString());
        }
    }

    public void setGoingToPlayListener(GoingToPlayListener listener) {
        this.goingToPlayListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v != startButton || url == null) {
            return;
        }
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                startButton.setImageResource(android.R.drawable.ic_media_play);
            } else {
                mediaPlayer.start();
                startButton.setImageResource(android.R.drawable.ic_media_pause);
            }
            return;
        }
        if (goingToPlayListener != null) {
            goingToPlayListener.onGoingToPlay();
        }
        startPlay();
    }

    private void startPlay() {
        if (currentPlayer != null && currentPlayer != this) {
            currentPlayer.release();
        }
        currentPlayer = this;
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        SurfaceHolder holder = surfaceView.getHolder();
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            player.setDisplay(holder);
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mediaPlayer != mp) {
                    return;
                }
                thumbImageView.setVisibility(GONE);
                startButton.setImageResource(android.R.drawable.ic_media_pause);
                mp.start();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                release();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                release();
                return true;
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            release();
        }
    }

    /** Stops playback, frees the player and shows the thumbnail again. */
    public void release() {
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            mediaPlayer = null;
            player.release();
        }
        if (currentPlayer == this) {
            currentPlayer = null;
        }
        thumbImageView.setVisibility(VISIBLE);
        startButton.setImageResource(android.R.drawable.ic_media_play);
    }

    /** Releases the player that is playing now, if any. */
    public static void releaseAllVideos() {
        if (currentPlayer != null) {
            currentPlayer.release();
        }
    }

    /** Whether a back press was used by a player; this player has no fullscreen window to leave. */
    public static boolean backPress() {
        // This always returns false, so the caller's own back handling always runs. The library
        // returns true when the press closed its fullscreen or tiny window.
        return false;
    }
}
