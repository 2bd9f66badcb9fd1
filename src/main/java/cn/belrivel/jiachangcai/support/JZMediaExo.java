/*
 * Adapts ExoPlayer to JZVideo's JZMediaInterface so a Jzvd view can play progressive or HLS
 * streams. When the view's texture first becomes available, prepare builds a SimpleExoPlayer with
 * custom buffering, picks a media source from the URL and attaches the texture's surface.
 * ExoPlayer events come back through the listener methods and are reposted on handler, where they
 * drive Jzvd's state callbacks. The player reference, the mute flag, previousSeek and the shared
 * SAVED_SURFACE are the state these methods share. release passes the old player to mMediaHandler
 * for teardown and clears the reference at once.
 */
package cn.belrivel.jiachangcai.support;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;

/**
 * Function:视频播放的核心，加载SDK中，如果采用exo组件，需要进行自定义
 */
public class JZMediaExo extends JZMediaInterface implements Player.EventListener, VideoListener {

    private String TAG = "JZMediaExo";

    private SimpleExoPlayer simpleExoPlayer;
    /**
     * A runnable created in prepare and first posted when the player reports buffering. After that
     * it reschedules itself until the buffer is full.
     */
    private Runnable callback;
    /**
     * Holds the last position sent to the player, so that a repeated seek to the same time is
     * ignored.
     */
    private long previousSeek = 0;
    /**
     * Stays set once setMute runs, so a player built later by prepare also starts silent.
     */
    private boolean mute;

    public JZMediaExo(Jzvd jzvd) {
        super(jzvd);
    }

    @Override
    public void start() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public void prepare() {
        Log.e(TAG, "prepare");
        Context context = jzvd.getContext();
        // Any earlier player is released before the handler fields are replaced, so the teardown
        // is posted on the old handler.
        release();
        mMediaHandlerThread = new HandlerThread("JZVD");
        mMediaHandlerThread.start();
        // Player construction is posted to the main looper, so the player is built and used on the
        // main thread.
        mMediaHandler = new Handler(context.getMainLooper());//使用主线程的Looper

        // This handler is bound to the looper of the thread that calls prepare. Listener callbacks
        // reach Jzvd through it.
        handler = new Handler();

        mMediaHandler.post(() -> {
            //自适应的track选择
            AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(context, trackSelectionFactory);

            //缓冲时长设置
            DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                    .setAllocator(new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE))
                    .setBufferDurationsMs(360000, //6分钟
                            600000, //10分钟
                            1000,
                            5000)
                    .setPrioritizeTimeOverSizeThresholds(false)
                    .setTargetBufferBytes(DefaultLoadControl.DEFAULT_TARGET_BUFFER_BYTES)
                    .createDefaultLoadControl();

            //带宽估计
            DefaultBandwidthMeter defaultWeakBandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();

            // The load control above keeps between 360 000 and 600 000 ms buffered. Playback
            // starts once 1 000 ms is buffered, or 5 000 ms after a rebuffer.
            DefaultRenderersFactory defaultRenderersFactory = new DefaultRenderersFactory(context);

            simpleExoPlayer = new SimpleExoPlayer.Builder(context, defaultRenderersFactory)
                    .setTrackSelector(trackSelector)
                    .setLoadControl(loadControl)
                    .setBandwidthMeter(defaultWeakBandwidthMeter).build();

            // The mute request is applied here because setMute may have run before any player
            // existed.
            if (mute) {
                simpleExoPlayer.setVolume(0);
            }

            //http数据源，连接和读取超时15秒，允许跨协议重定向
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, () -> {
                DefaultHttpDataSource dataSource = new DefaultHttpDataSource(Util.getUserAgent(context,
                        "belrivel"), 15 * 1000, 15 * 1000, true, null);
                return dataSource;
            });

            BaseMediaSource videoSource;
            String url = jzvd.jzDataSource.getCurrentUrl().toString();
            // A substring test, so an HLS URL with a query string, such as ".m3u8?token=x", still
            // gets an HLS source. Every other URL is treated as a progressive file.
            if (url.contains(".m3u8")) {
                videoSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url));
            } else {
                videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url));
            }
            simpleExoPlayer.addVideoListener(this);
            Log.e(TAG, "URL Link = " + url);
            simpleExoPlayer.addListener(this);

            // With looping, REPEAT_MODE_ONE replays the single item, so STATE_ENDED and
            // onCompletion are not reached.
            if (jzvd.jzDataSource.looping) {
                simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
            } else {
                simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
            }

            simpleExoPlayer.prepare(videoSource);
            simpleExoPlayer.setPlayWhenReady(true);
            // The runnable must exist before the first buffering event, because
            // onPlayerStateChanged posts it.
            callback = new onBufferingUpdate();
            // The surface is attached here only when the texture already exists. Otherwise it
            // arrives later through setSurface.
            if (jzvd.textureView != null) {
                SurfaceTexture surfaceTexture = jzvd.textureView.getSurfaceTexture();
                if (surfaceTexture != null) {
                    Surface surface = new Surface(surfaceTexture);
                    simpleExoPlayer.setVideoSurface(surface);
                }
            }

        });
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // Width is scaled by the pixel aspect ratio so non-square pixels display correctly. For
        // example, 720 × 1.3333 gives 960, which Jzvd gets with the unchanged height.
        handler.post(() -> {
            jzvd.onVideoSizeChanged((int) (width * pixelWidthHeightRatio), height);
        });
    }

    @Override
    public void onRenderedFirstFrame() {
        Log.e(TAG, "onRenderedFirstFrame");
    }

    @Override
    public void pause() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public boolean isPlaying() {
        // Reports playWhenReady, so this is also true while the player is buffering toward
        // playback.
        return (simpleExoPlayer != null && simpleExoPlayer.getPlayWhenReady());
    }

    @Override
    public void seekTo(long time) {
        if (simpleExoPlayer == null) {
            return;
        }
        // A seek to the same time as the previous one does nothing. Note that seeking back to 0
        // before any other seek is also ignored, because previousSeek starts at 0.
        if (time != previousSeek) {
            // A target at or past the buffered position will need loading, so Jzvd shows its
            // preparing state first. For example, with 30 000 ms buffered, a seek to 45 000
            // triggers it.
            if (time >= simpleExoPlayer.getBufferedPosition()) {
                jzvd.onStatePreparingPlaying();
            }
            simpleExoPlayer.seekTo(time);
            previousSeek = time;
            // Recording the target in Jzvd lets the view restore this position if playback is
            // prepared again.
            jzvd.seekToInAdvance = time;
        }
    }

    @Override
    public void release() {
        // Nothing is released before the first prepare has created the handler, the thread and the
        // player.
        if (mMediaHandler == null || mMediaHandlerThread == null || simpleExoPlayer == null) {
            return;
        }
        final HandlerThread tmpHandlerThread = mMediaHandlerThread;
        final SimpleExoPlayer tmpMediaPlayer = simpleExoPlayer;
        // Clearing the saved texture makes the next onSurfaceTextureAvailable run prepare again
        // instead of reusing the texture.
        SAVED_SURFACE = null;
        // Local copies are captured because the fields may point to a new player by the time this
        // runnable runs.
        mMediaHandler.post(() -> {
            tmpMediaPlayer.release();
            tmpHandlerThread.quit();
        });
        simpleExoPlayer = null;
    }

    @Override
    public long getCurrentPosition() {
        if (simpleExoPlayer != null) {
            return simpleExoPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    @Override
    public long getDuration() {
        if (simpleExoPlayer != null) {
            // ExoPlayer returns C.TIME_UNSET while the duration is unknown. The 0 fallback applies
            // only when no player exists.
            return simpleExoPlayer.getDuration();
        } else {
            return 0;
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (simpleExoPlayer != null) {
            // SimpleExoPlayer has one volume for both channels, so the second call decides the
            // level that stays set.
            simpleExoPlayer.setVolume(leftVolume);
            simpleExoPlayer.setVolume(rightVolume);
        }
    }

    /**
     * 支持不改变音调的情况下变速
     */
    @Override
    public void setSpeed(float speed) {
        if (simpleExoPlayer != null) {
            // The second argument is pitch. Keeping it at 1f changes speed without raising or
            // lowering the voice.
            PlaybackParameters playbackParameters = new PlaybackParameters(speed, 1f);
            simpleExoPlayer.setPlaybackParameters(playbackParameters);
        }
    }

    // -------------------------------Exo Listener------------------------------------

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        Log.e(TAG, "onTimelineChanged");
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Log.e(TAG, "onLoadingChanged");
    }


    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Log.e(TAG, "onPlayerStateChanged" + playbackState + "/ready=" + String.valueOf(playWhenReady));
        // Player events are reposted on handler, so every Jzvd state change runs on that handler's
        // thread.
        handler.post(() -> {
            switch (playbackState) {
                case Player.STATE_BUFFERING:
                    jzvd.onStatePreparingPlaying();
                    // Buffering starts the progress poll, which reports the buffered percentage
                    // every 300 ms.
                    handler.post(callback);
                    break;
                case Player.STATE_ENDED:
                    jzvd.onCompletion();
                    break;
                case Player.STATE_IDLE:
                    break;
                case Player.STATE_READY:
                    // READY while paused keeps the current Jzvd state. Only READY with
                    // playWhenReady set switches Jzvd to playing.
                    if (playWhenReady) {
                        jzvd.onStatePlaying();
                    }
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Log.e(TAG, "onPlayerError" + error.toString());
        // Any playback error is reported to Jzvd with fixed codes, whatever the
        // ExoPlaybackException type.
        handler.post(() -> {
            jzvd.onError(1000, 1000);
        });
    }


    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onSeekProcessed() {
        // Jzvd learns a seek has finished only after the player has processed it.
        handler.post(() -> {
            jzvd.onSeekComplete();
        });
    }


    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false keeps the SurfaceTexture alive after its view is destroyed, so it can be
        // reattached as SAVED_SURFACE.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void setSurface(Surface surface) {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setVideoSurface(surface);
        } else {
            Log.e("AGVideo", "simpleExoPlayer为空");
        }
    }

    /**
     * 过滤多次回调设置surface
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Only the first texture starts preparation. A texture reported later while one is saved
        // is replaced with the saved one, so the running player keeps its surface.
        if (SAVED_SURFACE == null) {
            SAVED_SURFACE = surface;
            prepare();
        } else {
            jzvd.textureView.setSurfaceTexture(SAVED_SURFACE);
        }
    }

    /**
     * Polls the buffered percentage and forwards it to Jzvd. It stops when the player is gone or
     * 100 percent is reached.
     */
    private class onBufferingUpdate implements Runnable {

        @Override
        public void run() {
            if (simpleExoPlayer != null) {
                int percent = simpleExoPlayer.getBufferedPercentage();
                handler.post(() -> {
                    jzvd.setBufferProgress(percent);
                });
                if (percent < 100) {
                    // Rescheduling through the field, not this instance, keeps one runnable that
                    // removeCallbacks can cancel.
                    handler.postDelayed(JZMediaExo.this.callback, 300);
                } else {
                    handler.removeCallbacks(JZMediaExo.this.callback);
                }
            }
        }
    }

    /**
     * Mutes any current player and, through the flag, any player built later. The flag is never
     * cleared here.
     */
    public void setMute() {
        mute = true;
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setVolume(0);
        }
    }
}
