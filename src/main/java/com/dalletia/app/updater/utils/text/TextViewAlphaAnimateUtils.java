/*
 * Cycles a TextView through a copied list of strings with a fade. Each string is shown for
 * showDuration, then a handler message on the main looper starts a count-down of switchDuration
 * that ticks every 50 ms. The text fades out over the first half of the count-down, switches to
 * the next string at the midpoint, and fades back in over the second half. The timer's onFinish
 * posts the next message, so the timer and the handler take turns until pause or cancel.
 */
package com.dalletia.app.updater.utils.text;

import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.dalletia.app.updater.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * TextView文字透明动画，模拟淡入淡出
 */
public class TextViewAlphaAnimateUtils {

    public static final int WHAT_SWITCH_CONTENT = 1;             //切换文字内容
    public static final int DELAY_SWITCH_ALPHA = 50;             //多少毫秒刷新一次计时器
    public static final int DEFAULT_SWITCH_DURATION = 1500;      //内容切换总时长毫秒
    public static final int DEFAULT_SHOW_DURATION = 4000;        //每个文字的显示时间4秒

    private TextView tvContent;
    private List<String> contentList = new ArrayList<>();
    private int currentIndex = 0;
    private long switchDuration = DEFAULT_SWITCH_DURATION;   //切换时长
    private long showDuration = DEFAULT_SHOW_DURATION;   //显示时长
    /**
     * Set on the first tick past the midpoint so that nextContent runs once per switch, and
     * cleared in onFinish.
     */
    private boolean isAddAlpha;

    private MainHandler mainHandler = new MainHandler(this);

    private AppUpdaterCountDownTimer countDownTimer;

    public TextViewAlphaAnimateUtils(TextView tvContent, List<String> contentList) {
        this(tvContent, contentList, DEFAULT_SWITCH_DURATION, DEFAULT_SHOW_DURATION);
    }

    public TextViewAlphaAnimateUtils(TextView tvContent, List<String> contentList, long switchDuration, long showDuration) {
        this.tvContent = tvContent;
        // A zero switch time is accepted and a negative one is ignored, while the show time must
        // be positive.
        if (switchDuration >= 0) {
            this.switchDuration = switchDuration;
        }
        if (showDuration > 0) {
            this.showDuration = showDuration;
        }
        if (contentList != null) {
            this.contentList.clear();
            this.contentList.addAll(contentList);
        }
        countDownTimer = new AppUpdaterCountDownTimer(this.switchDuration, DELAY_SWITCH_ALPHA) {
            @Override
            public void onTick(long millisUntilFinished) {
                switchAlpha(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                mainHandler.sendEmptyMessageDelayed(WHAT_SWITCH_CONTENT, TextViewAlphaAnimateUtils.this.showDuration);
                //计时器结束时确保透明度恢复为1
                switchAlpha(0);
                isAddAlpha = false;
            }
        };
        resetContent();
    }

    /**
     * 开始
     */
    public void start() {
        // Removes pending messages and the running fade, then returns to the first string at full
        // opacity before scheduling again.
        cancel();
        countDownTimer.resetTime();
        resume();
    }

    /**
     * 继续
     */
    public void resume() {
        // With fewer than two strings, only the first is shown and nothing is scheduled.
        if (!isCanAnimate()) {
            return;
        }
        //如果可以继续，则直接调用，否则发消息
        if (countDownTimer.getCurrentTime() > 0) {
            countDownTimer.resume();
        } else {
            mainHandler.sendEmptyMessageDelayed(WHAT_SWITCH_CONTENT, showDuration);
        }
    }

    /**
     * 取消
     */
    public void cancel() {
        pause();
        resetContent();
    }

    /**
     * 暂停
     */
    public void pause() {
        // A null token removes every pending message and callback of this handler.
        mainHandler.removeCallbacksAndMessages(null);
        countDownTimer.cancel();
    }

    /**
     * 重置内容
     */
    private void resetContent() {
        currentIndex = 0;
        switchContent();
        resetAlpha();
    }

    /**
     * 重置透明度
     */
    private void resetAlpha() {
        if (tvContent != null && tvContent.getAlpha() != 1f) {
            tvContent.setAlpha(1f);
        }
    }


    /**
     * 下一条内容
     */
    private void nextContent() {
        currentIndex++;
        if (currentIndex >= contentList.size()) {
            currentIndex = 0;
        }
        switchContent();
    }

    /**
     * 切换内容
     */
    private void switchContent() {
        // This guard keeps an empty list from throwing.
        if (tvContent != null && contentList.size() > currentIndex) {
            tvContent.setText(contentList.get(currentIndex));
        }
    }

    /**
     * 是否可以滚动
     */
    private boolean isCanAnimate() {
        return tvContent != null && contentList.size() > 1;
    }

    /**
     * 切换透明度
     */
    private void switchAlpha(long milliseconds) {
        if (tvContent == null) {
            return;
        }
        float alpha;
        // With a switchDuration of 1500 the half is 750. At 1200 ms left, alpha is (1200-750)/750
        // = 0.6 while fading out. At 300 ms left, alpha is (750-300)/750 = 0.6 while fading in.
        if (milliseconds > switchDuration / 2) {
            //最小为0
            alpha = Math.max((milliseconds - switchDuration / 2) / (switchDuration / 2f), 0f);
        } else {
            if (!isAddAlpha) {
                //到达切换内容时机，切换内容
                nextContent();
                isAddAlpha = true;
            }
            //最大透明度为1
            alpha = Math.min((switchDuration / 2 - milliseconds) / (switchDuration / 2f), 1f);
        }
        tvContent.setAlpha(alpha);
    }

    private void startSwitchTimer() {
        countDownTimer.start();
    }

    public static class MainHandler extends WeakHandler<TextViewAlphaAnimateUtils> {
        public MainHandler(TextViewAlphaAnimateUtils outer) {
            super(outer, Looper.getMainLooper(), null);
        }

        @Override
        public void handlerMessageEx(@NotNull Message message, TextViewAlphaAnimateUtils outer) {
            switch (message.what) {
                // The only message type, sent after each show period to start the next fade.
                case WHAT_SWITCH_CONTENT:
                    outer.startSwitchTimer();
                    break;
            }
        }
    }
}
