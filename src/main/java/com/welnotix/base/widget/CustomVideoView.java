/*
 * A video player view built on the JZVD JzvdStd widget that swaps the library's mobile-data dialog
 * for an inline tip overlay and forwards player events to two optional listeners. Playback
 * callbacks (prepared, playing, pause, auto-complete, float-screen cleared) first run the
 * superclass logic and then notify the OnVideoPlayChangedListener. Changes to control visibility
 * go through onControlChanged, which notifies the OnControlChangedListener. It also reconciles the
 * loading spinner with the buffering flag that onInfo keeps up to date, so a buffer that starts
 * while the controls are hidden still shows the spinner.
 */
package com.welnotix.base.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.socks.library.KLog;
import com.welnotix.base.R;
import com.welnotix.base.listener.SingleClickListener;

import java.util.Timer;

public class CustomVideoView extends JzvdStd
{

    /**
     * Overlay shown in place of the library's mobile-data dialog; it is created hidden in each
     * constructor and stays a child of this view for its whole life.
     */
    public View trafficTipView;
    /**
     * Set by onInfo on MediaPlayer buffering start and cleared on buffering end; onControlChanged
     * reads it to decide whether the spinner stays visible once the controls hide.
     */
    private boolean buffering;
    private OnControlChangedListener onControlChangedListener;
    private OnVideoPlayChangedListener videoPlayChangedListener;

    public CustomVideoView(Context context)
    {
        super(context);
        addTrafficTipView();
    }

    public CustomVideoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        addTrafficTipView();
    }

    private void addTrafficTipView()
    {
        // It is inflated with a null parent, so it takes the default layout params that addView
        // assigns below.
        trafficTipView = LayoutInflater.from(getContext()).inflate(R.layout.layout_traffic_tips, null, false);
        trafficTipView.setVisibility(GONE);
        // A tap hides the tip, starts playback and sets the static Jzvd flag, which is shared by
        // every player in the process.
        trafficTipView.setOnClickListener(new SingleClickListener()
        {
            @Override public void onSingleClick(View v)
            {
                trafficTipView.setVisibility(GONE);
                startVideo();
                Jzvd.WIFI_TIP_DIALOG_SHOWED = true;
            }
        });
        addView(trafficTipView);
    }

    @Override public void showWifiDialog()
    {
        // The field is assigned only in addTrafficTipView, which runs after the superclass
        // constructor, so any earlier call finds it null and does nothing.
        if (trafficTipView != null)
        {
            trafficTipView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int thumbImg, int bottomPro, int retryLayout)
    {
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, thumbImg, bottomPro, retryLayout);
        // Controls count as shown when the bottom bar is visible or in STATE_AUTO_COMPLETE, so
        // listeners hear "shown" after completion even with the bottom bar hidden.
        boolean show = bottomCon == View.VISIBLE || state == STATE_AUTO_COMPLETE;
        onControlChanged(show);
    }

    @Override public void dissmissControlView()
    {
        // Auto-hide is skipped for STATE_NORMAL, STATE_ERROR and STATE_AUTO_COMPLETE; in those
        // states the controls stay as they are and listeners are not told they were hidden.
        if (state != STATE_NORMAL && state != STATE_ERROR && state != STATE_AUTO_COMPLETE)
        {
            // post queues the hide on the view's message queue, so the visibility changes run on
            // the UI thread no matter which thread asked for the dismissal.
            post(new Runnable()
            {
                @Override
                public void run()
                {
                    bottomContainer.setVisibility(View.INVISIBLE);
                    topContainer.setVisibility(View.INVISIBLE);
                    startButton.setVisibility(View.INVISIBLE);
                    if (clarityPopWindow != null)
                    {
                        clarityPopWindow.dismiss();
                    }
                    // The bottom progress bar replaces the hidden controls in every state except
                    // 2.
                    if (state != 2)
                    {
                        bottomProgressBar.setVisibility(View.VISIBLE);
                    }
                    // Listeners learn that the controls are hidden only after the containers have
                    // actually been hidden inside the posted runnable.
                    onControlChanged(false);
                }
            });
        }
    }

    @Override
    public void startProgressTimer()
    {
        Log.i("JZVD", "startProgressTimer:  [" + this.hashCode() + "] ");
        // Cancelling first leaves only one timer running, so a second call does not add another
        // task that ticks each second.
        cancelProgressTimer();
        UPDATE_PROGRESS_TIMER = new Timer();
        mProgressTimerTask = new ProgressTimerTask();
        // The first tick fires at once (delay 0) and later ticks follow every 1000 ms.
        UPDATE_PROGRESS_TIMER.schedule(mProgressTimerTask, 0, 1000);
    }

    /**
     * 准备完毕的回调方法
     */
    @Override
    public void onPrepared()
    {
        super.onPrepared();
        if (videoPlayChangedListener != null)
        {
            videoPlayChangedListener.onPrepared();
        }
    }

    /**
     * 播放中
     */
    @Override
    public void onStatePlaying()
    {
        super.onStatePlaying();
        if (videoPlayChangedListener != null)
        {
            videoPlayChangedListener.onPlaying();
        }
    }

    /**
     * 暂停播放
     */
    @Override
    public void onStatePause()
    {
        super.onStatePause();
        if (videoPlayChangedListener != null)
        {
            videoPlayChangedListener.onPause();
        }
    }

    /**
     * 播放完毕
     */
    @Override
    public void onStateAutoComplete()
    {
        super.onStateAutoComplete();
        if (videoPlayChangedListener != null)
        {
            videoPlayChangedListener.onComplete();
        }
    }

    /**
     * 清除浮窗后的回调方法
     */
    @Override
    public void clearFloatScreen()
    {
        super.clearFloatScreen();
        if (videoPlayChangedListener != null)
        {
            videoPlayChangedListener.onFullScreenChanged(false);
        }
    }

    @Override
    public void onInfo(int what, int extra)
    {
        super.onInfo(what, extra);
        if (MediaPlayer.MEDIA_INFO_BUFFERING_START == what)
        {//开始缓冲
            buffering = true;
            // The spinner is shown directly so that buffering is visible whether or not the
            // controls are showing.
            loadingProgressBar.setVisibility(VISIBLE);
        }
        else if (MediaPlayer.MEDIA_INFO_BUFFERING_END == what)
        {//结束缓冲
            buffering = false;
            loadingProgressBar.setVisibility(GONE);
        }
    }

    /**
     * 视频控制层UI展示或者隐藏后的回调方法
     *
     * @param show true:展示
     */
    private void onControlChanged(boolean show)
    {
        // The listener is told before the spinner is adjusted, so at that moment the spinner still
        // shows its state from before the change.
        if (onControlChangedListener != null)
        {
            onControlChangedListener.onControlChanged(show);
        }
        KLog.e("JZVD", "currState...." + state + "_______buffering...." + buffering);
        // When the controls are hidden while playing, the spinner follows the buffering flag, so
        // hiding the controls does not hide it during a buffer.
        if (STATE_PLAYING == state && !show)
        {//缓冲中显示Loading动画，结束缓冲隐藏Loading动画
            loadingProgressBar.setVisibility(buffering ? VISIBLE : GONE);
        }
    }

    /**
     * Only one listener is kept; a new call replaces the previous one, and passing null stops
     * notifications.
     */
    public void setOnControlChangedListener(OnControlChangedListener onControlChangedListener)
    {
        this.onControlChangedListener = onControlChangedListener;
    }

    public void setOnVideoPlayChangedListener(OnVideoPlayChangedListener onVideoPlayChangedListener)
    {
        this.videoPlayChangedListener = onVideoPlayChangedListener;
    }

    public interface OnControlChangedListener
    {

        void onControlChanged(boolean visible);
    }

    /**
     * 空实现，按需重写回调方法
     */
    public static class SampleVideoPlayChangedListener implements OnVideoPlayChangedListener
    {

        @Override
        public void onPrepared()
        {

        }

        @Override
        public void onPlaying()
        {

        }

        @Override
        public void onPause()
        {

        }

        @Override
        public void onComplete()
        {
        }

        @Override
        public void onFullScreenChanged(boolean fullScreen)
        {

        }

        @Override
        public void onProgressChanged(long currentPosition, long duration)
        {

        }
    }

    /**
     * 对视频播放结果进行回调
     */
    public interface OnVideoPlayChangedListener
    {

        void onPrepared();

        void onPlaying();

        void onPause();

        void onComplete();

        void onFullScreenChanged(boolean fullScreen);

        void onProgressChanged(long currentPosition, long duration);
    }
}
