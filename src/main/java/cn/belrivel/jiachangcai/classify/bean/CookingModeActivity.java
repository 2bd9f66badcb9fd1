/*
 * Guides the user through a recipe one step per page in a vertical pager, with a numbered row that
 * bolds the current step, previous and next buttons, and popups for a countdown timer. initView
 * reads the "numid" and "recpice" extras, and doSearch parses the JSON with Gson and posts the
 * number row and pager setup to a Handler. setpNum is the shared current-step index: the page
 * listener writes it, and the number row, navigation, image viewer and timer popup read it. Wheel
 * values become secondsTimes, which runnable counts down on handlers before it rings and shows the
 * step popup.
 */
package cn.belrivel.jiachangcai.classify.bean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.classify.activity.MaterialMode;
import cn.belrivel.jiachangcai.classify.activity.TipsMode;
import cn.belrivel.jiachangcai.classify.activity.ViewPhoto;
import cn.belrivel.jiachangcai.support.adapter.NumericWheelAdapter;
import cn.belrivel.jiachangcai.support.adapter.VerticalPagerAdapter;
import cn.belrivel.jiachangcai.support.widget.OnWheelChangedListener;
import cn.belrivel.jiachangcai.support.widget.OnWheelScrollListener;
import cn.belrivel.jiachangcai.support.widget.VerticalViewPager;
import cn.belrivel.jiachangcai.support.widget.WheelView;

import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.welnotix.base.base.BaseActivity;
import com.welnotix.base.util.DisplayUtil;
import com.welnotix.base.util.GlideUtil;
import com.welnotix.base.util.ImageUtil;
import com.welnotix.base.util.ToastUtil;

import java.util.List;

public class CookingModeActivity extends BaseActivity  {
    /**
     * Parsed recipe. If parsing gives null, the pager and number row are never built.
     */
    private RecipeDetailBean.ListBean detailPo;
    /**
     * Raw recipe JSON from the intent. It is forwarded unchanged to MaterialMode and TipsMode.
     */
    private String recpice;
    /**
     * Zero-based index of the step on screen. It starts at "numid" minus one and then follows page
     * selection.
     */
    private int setpNum;
    /**
     * Page the pager opens on. It stays 0 when "numid" is missing or empty.
     */
    private int sta;
    private ImageView next_image;
    private VerticalViewPager mPager;
    private ImageView closeLayout;
    private LinearLayout time_btn;
    private LinearLayout usedBtn;
    private LinearLayout tipsBtn;
    final int DIALOG_TIME = 0;
    private LinearLayout textLayout;
    private RelativeLayout preBtn;
    private RelativeLayout nextBtn;
    /**
     * True from the moment a countdown starts until it is cancelled or rings. time_btn uses it to
     * choose between the setup popup and the running clock.
     */
    private Boolean isTime = false;
    public PopupWindow popupWindow;
    private View contentView;
    private TextView time;
    private TextView start_timer;
    private ImageView continueImage;
    private ImageView cancel;
    public PopupWindow timepopupWindow;
    private TextView tv_continue;
    private View timeView;
    /**
     * Set while a wheel is scrolling, so change callbacks skip reading values mid-scroll and
     * onScrollingFinished reads them once at the end.
     */
    private boolean timeChanged = false;
    private boolean timeScrolled = false;
    /**
     * Last chosen hours and minutes from the wheels. Both stay 0 if the user never moves a wheel.
     */
    private int houreInt = 0;
    private int minuInt = 0;
    // 步骤提示
    public PopupWindow steppopupWindow;
    private View stepPopView;
    private TextView recipeName;
    private TextView stepTextView;
    private TextView determine;
    /**
     * False while the countdown is paused.
     */
    private Boolean isTiming = true;
    /**
     * Seconds left in the countdown.
     */
    private long secondsTimes = 0;

    /**
     * Used only to post the deferred view update. Countdown ticks go through handlers, and
     * onDestroy clears both.
     */
    private Handler handler;
    Handler handlers = new Handler();
    /**
     * Countdown tick, posted every second on the main looper while isTiming holds; pausing removes
     * the queued tick and resuming posts it again. The alarm fires only when the count reaches
     * zero with isTiming and isTime both set, and isTime is cleared first so it rings once.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // handler自带方法实现定时器
            if (secondsTimes > 0) {
                secondsTimes--;
            }
            // Redraws the remaining time on every tick, including the final zero.
            formatLongToTimeStr(secondsTimes);
            if (secondsTimes > 0 && isTiming) {
                handlers.postDelayed(this, 1000);
            }
            if (secondsTimes == 0 && isTiming && isTime) {
                isTime = false;
                // Plays the default notification tone, then closes the clock popup and shows the
                // step popup with the current step text.
                MediaPlayer mp = new MediaPlayer();
                try {
                    mp.setDataSource(CookingModeActivity.this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                    mp.prepare();
                    mp.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    popupWindow.dismiss();
                    showStepPop();
                }
                popupWindow.dismiss();
                showStepPop();
            }
        }
    };

    private void showPop() {
        // Marking the timer active here makes later time_btn taps reopen this clock rather than
        // the setup wheels.
        isTime = true;
        popupWindow.showAtLocation((View) this.findViewById(R.id.textView), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void showStepPop() {
        steppopupWindow.showAtLocation((View) this.findViewById(R.id.textView), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void showTimePop() {
        // Starts each new setup in the running state, so a countdown paused earlier does not leave
        // a stale "resume" label.
        isTiming = true;
        tv_continue.setText("暂停计时");
        continueImage.setImageResource(R.mipmap.button_pausetimer);
        // Fills the step popup ahead of the alarm. For example, setpNum 2 gives "3." followed by
        // that step's details. The check skips the text when setpNum is past the list.
        if (setpNum < detailPo.getStepList().size()) {
            stepTextView.setText((setpNum + 1) + "." + detailPo.getStepList().get(setpNum).getDetails());
        }
        timepopupWindow.showAtLocation((View) this.findViewById(R.id.textView), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void initTimePopupWindow() {
        final WheelView hours = (WheelView) timeView.findViewById(R.id.hour);
        // Hours run from 0 to 23. Minutes run from 0 to 59, wrap around and show two digits.
        hours.setAdapter(new NumericWheelAdapter(0, 23));
        hours.setLabel("小时");

        final WheelView mins = (WheelView) timeView.findViewById(R.id.mins);
        mins.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        mins.setLabel("分钟");
        mins.setCyclic(true);
        start_timer = (TextView) timeView.findViewById(R.id.start_timer);
        start_timer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                timepopupWindow.dismiss();
                // For example, 1 hour and 30 minutes gives 3600 + 1800 = 5400 seconds. Choosing
                // 0:00 gives 0, so the first tick shows 0:0:0 and rings at once.
                secondsTimes = houreInt * 3600 + minuInt * 60;
                // The first tick runs one second later on the main looper, so showPop has already
                // set isTime when the zero check runs.
                handlers.postDelayed(runnable, 1000);
                showPop();
            }
        });

        OnWheelChangedListener listener = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (!timeScrolled) {
                    timeChanged = true;
                    houreInt = hours.getCurrentItem();
                    minuInt = mins.getCurrentItem();
                    timeChanged = false;
                }
            }
        };
        hours.addChangingListener(listener);
        mins.addChangingListener(listener);

        OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
                timeScrolled = true;
            }

            public void onScrollingFinished(WheelView wheel) {
                timeScrolled = false;
                timeChanged = true;
                // Reads both wheels once the scroll settles, because changes made during the
                // scroll were ignored.
                houreInt = hours.getCurrentItem();
                minuInt = mins.getCurrentItem();
                timeChanged = false;
            }
        };
        hours.addScrollingListener(scrollListener);
        mins.addScrollingListener(scrollListener);

        // Full-screen and focusable. A tap on timeView outside the controls dismisses it through
        // the listener set in initView.
        timepopupWindow = new PopupWindow(timeView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
        timepopupWindow.setTouchable(true);
        timepopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("cookmode", "onTouch : ");
                // Returning false only logs the touch and lets normal touch handling continue.
                return false;
            }
        });
        timepopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.translucence_white));

    }


    private void initPopupWindow(){


        time = ((TextView) contentView.findViewById(R.id.time_tv));
        continueImage = ((ImageView) contentView.findViewById(R.id.time_continu));
        tv_continue = ((TextView) contentView.findViewById(R.id.tv_continue));
        cancel = ((ImageView) contentView.findViewById(R.id.cancel));


        // A tap anywhere on the clock only hides it. The countdown keeps running, and time_btn
        // brings it back because isTime stays true.
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Toggles pause and resume. Resuming posts a fresh tick, and pausing removes the pending tick.
        continueImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isTiming) {
                    tv_continue.setText("继续计时");
                    continueImage.setImageResource(R.mipmap.button_continuetimer);
                    isTiming = false;
                    handlers.removeCallbacks(runnable);
                } else {
                    isTiming = true;
                    handlers.postDelayed(runnable, 1000);
                    tv_continue.setText("暂停计时");
                    continueImage.setImageResource(R.mipmap.button_pausetimer);
                }
            }
        });
        // Stops the countdown: the pending tick is removed and the count zeroed. isTime is cleared,
        // so the zero check cannot ring.
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isTime = false;
                secondsTimes = 0;
                handlers.removeCallbacks(runnable);
                popupWindow.dismiss();
            }
        });
        // Full-screen, focusable popup holding the running clock. formatLongToTimeStr writes into
        // its time view.
        popupWindow = new PopupWindow(contentView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("cookmode", "onTouch : ");
                return false;
            }
        });
        // 设置点击窗口外边窗口消失
        popupWindow.setBackgroundDrawable(this.getResources().getDrawable(R.color.translucence_white));

    }

    private void initStepPopupWindow(){

        // recipeName is written by setTextNum, so these views must exist before the posted update
        // runs. initView calls this method before doSearch.
        recipeName = ((TextView) stepPopView.findViewById(R.id.name));
        determine = ((TextView) stepPopView.findViewById(R.id.ok));
        stepTextView = ((TextView) stepPopView.findViewById(R.id.step));
        steppopupWindow = new PopupWindow(stepPopView,
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
        determine.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                steppopupWindow.dismiss();
            }
        });
        steppopupWindow.setTouchable(true);
        steppopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("cookmode", "onTouch : ");
                return false;
            }
        });
        steppopupWindow.setTouchable(true);
        steppopupWindow.setBackgroundDrawable(this.getResources()
                .getDrawable(R.color.translucence_white));
    }




    private void doSearch() {
        // When parsing yields null, only a toast is shown and no step views are built.
        detailPo = new Gson().fromJson(recpice,RecipeDetailBean.ListBean.class);
        if (detailPo != null) {
            updateView();
        } else {
            ToastUtil.toast("网络链接有误");
        }

    }

    private void updateView() {

        // The post runs after initView returns, so both timer popups exist by then. Exceptions
        // from building the views are printed and swallowed.
        handler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    setTextNum();
                    setSetpView();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 更新制作步骤的序号，当前制作哪一步是黑色明显显示的
     */
    private void setTextNum() {
        // The whole row is rebuilt on each page change, so old labels are cleared first.
        textLayout.removeAllViews();
        int size = detailPo.getStepList().size();
        recipeName.setText(detailPo.getName());
        for (int i = 0; i < size; i++) {
            TextView number = new TextView(CookingModeActivity.this);
            // Every number label gets the same id.
            number.setId(R.id.tv_cooking_step_num);
            String text = (i + 1) + "";
            if (i == setpNum) {
                number.setTextSize(25);
                number.setTextColor(this.getResources().getColor(R.color.black));
                SpannableString s = new SpannableString(text);
                // 加粗
                StyleSpan span = new StyleSpan(android.graphics.Typeface.BOLD);
                s.setSpan(span, 0, s.length(), 0);
                number.setText(s);
            } else {
                number.setText(text);
                number.setTextSize(25);
                number.setTextColor(this.getResources().getColor(R.color.aaaaaa));
            }
            number.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The click reads the label's own text, so "4" selects page 3. The bold span
                    // does not change that text.
                    String text = ((TextView) view).getText().toString();
                    mPager.setCurrentItem(Integer.valueOf(text) - 1);
                }
            });
            textLayout.addView(number);
        }
    }

    private void setSetpView() {
        mPager.setAdapter(new MyPagerAdapter(detailPo.getStepList(), this));
        // The listener keeps setpNum and the number row in step with swipes, button presses and
        // number taps.
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
        mPager.setCurrentItem(sta);
    }


    private void showBigImage() {
        // Uses setpNum, the page on screen, and passes that step's image id as the "_id" extra.
        RecipeDetailBean.ListBean.StepListBean stepPo = detailPo.getStepList().get(setpNum);
        // 跳转到查看大图的界面
        Intent intent = new Intent(CookingModeActivity.this, ViewPhoto.class);
        intent.putExtra("_id", stepPo.getImageid());
        startActivity(intent);
    }

    /**
     * 执行上一步的方法
     */
    private void pre() {
        // On the first step this asks for page -1. The page listener hides the previous button
        // there.
        mPager.setCurrentItem(setpNum - 1);
    }

    /**
     * 执行下一步的方法
     */
    private void next() {
        mPager.setCurrentItem(setpNum + 1);
    }


    /**
     * Splits seconds into h:m:s without zero padding, for example 3725 gives 1:2:5.
     */
    public String formatLongToTimeStr(Long l) {
        String strtime = null;

        int hour = 0;
        int minute = 0;
        int second = 0;
        // Narrows the count to int before splitting it. The result is also written to the clock
        // popup's time view.
        second = l.intValue() ;
        if (second >= 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        strtime = hour + ":" + minute + ":" + second;
        time.setText(strtime);
        return strtime;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(handler != null){
            // Drops any pending update or countdown tick, so none runs after the activity is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        if(handlers != null){
            handlers.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        handler = new Handler();
        contentView = LayoutInflater.from(this).inflate(R.layout.clock_popwindow, null);
        timeView = LayoutInflater.from(this).inflate(R.layout.timer_popwindow, null);
        timeView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                timepopupWindow.dismiss();
            }
        });

        stepPopView = LayoutInflater.from(this).inflate(R.layout.step_popwindow, null);
        initStepPopupWindow();
        stepPopView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                steppopupWindow.dismiss();
            }
        });

        // "numid" is a one-based step number as text. For example, "3" gives setpNum 2 and sta 2.
        String numid = (String) getIntent().getExtras().get("numid");

        if (numid != null && numid.length() > 0) {
            setpNum = Integer.valueOf(numid) - 1;
            sta = setpNum;
        } else {
            setpNum = 0;
        }
        next_image = (ImageView) findViewById(R.id.next_image);


        recpice = (String) getIntent().getExtras().get("recpice");
        mPager = (VerticalViewPager) findViewById(R.id.vPager);
        textLayout = (LinearLayout) findViewById(R.id.textLayout);
        closeLayout = (ImageView) findViewById(R.id.finish);
        closeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        time_btn = (LinearLayout) findViewById(R.id.time_btn);
        time_btn.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                // Before a countdown starts this opens the hour and minute wheels. While one is
                // running or paused it reopens the clock.
                if (!isTime) {
                        showTimePop();
                } else {
                    showPop();
                }
            }
        });

        preBtn = (RelativeLayout) findViewById(R.id.pre_btn);
        preBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pre();
            }
        });
        nextBtn = (RelativeLayout) findViewById(R.id.next_btn);
        nextBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                next();
            }
        });
        usedBtn = (LinearLayout) findViewById(R.id.used_btn);
        usedBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(CookingModeActivity.this, MaterialMode.class);
                i.putExtra("recpice", recpice);
                startActivity(i);
            }
        });
        tipsBtn = (LinearLayout) findViewById(R.id.tips_btn);
        tipsBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the tips screen only when the recipe has tips. Otherwise it shows a toast.
                if (detailPo.getTipList().size() > 0) {
                    Intent i = new Intent(CookingModeActivity.this, TipsMode.class);
                    i.putExtra("recpice", recpice);
                    startActivity(i);
                } else {
                    ToastUtil.toast("该菜谱没有小贴士");
                }

            }
        });
        // The view update is only queued here. The two popups below are built first, and the
        // queued update runs after them.
        doSearch();
        initPopupWindow();
        initTimePopupWindow();
    }

    @Override
    protected int contentView() {
        return R.layout.act_cook_mode;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * 步骤说明的ViewPagerApadter
     */
    private class MyPagerAdapter extends VerticalPagerAdapter {
        private final List<RecipeDetailBean.ListBean.StepListBean> stepPoList;
        private final Context context;

        public MyPagerAdapter(List<RecipeDetailBean.ListBean.StepListBean> stepPoList, Context context) {
            this.stepPoList = stepPoList;
            this.context = context;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            try {
                ((VerticalViewPager) container).removeView((View) object);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public int getCount() {
            // A null step list counts as zero pages.
            return stepPoList == null ? 0 : stepPoList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RecipeDetailBean.ListBean.StepListBean stepPo = stepPoList.get(position);
            View rootView = LayoutInflater.from(context).inflate(R.layout.cooking_item, null);
            TextView setpView = (TextView) rootView.findViewById(R.id.stepView);
            setpView.setText(stepPo.getDetails());
            final RoundedImageView setpImg = (RoundedImageView) rootView.findViewById(R.id.stepImage);
            setpImg.setCornerRadius(10.0F);
            setpImg.setBorderWidth(0.0F);
            setpImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBigImage();
                }
            });
            if (stepPo.getImageid() != null && stepPo.getImageid().length() > 0) {
                setpImg.setVisibility(View.VISIBLE);
                LayoutParams ll = setpImg.getLayoutParams();
                int marginLeft = 100;
                // The image is as wide as the screen minus 100 dp, and its height keeps the
                // 382:518 ratio. For example, a width of 980 px gives a height of (int)(980 × 382
                // / 518.0) = 722.
                int screenWidth = DisplayUtil.getScreenWidth(CookingModeActivity.this) - DisplayUtil.dp2px(CookingModeActivity.this, marginLeft);
                ll.height = (int) (screenWidth * 382 / 518.0);
                ll.width = screenWidth;
                setpImg.setLayoutParams(ll);
                GlideUtil.display(CookingModeActivity.this, ImageUtil.getBelriVelImageUrl(stepPo.getImageid(), "!m720"), setpImg);
            } else {
                // Steps without an image hide the view.
                if (setpImg != null) {
                    setpImg.setImageDrawable(null);
                    setpImg.setVisibility(View.GONE);
                }
            }
            // The page's root view is added to the container and also returned as the key, which
            // the identity check in isViewFromObject depends on.
            container.addView(rootView);

            return rootView;
        }

        @Override
        public boolean isViewFromObject(View container, Object object) {
            return container == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, and restoreState ignores what it receives.
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }
    }

    /**
     * 步骤说明的PageChange监听器
     */
    public class MyOnPageChangeListener implements VerticalViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // Records the new step before the number row is rebuilt, since setTextNum bolds the
            // label at setpNum. Errors from the rebuild are ignored.
            setpNum = position;
            try {
                setTextNum();
            } catch (Exception e) {
            }
            // The previous button is hidden only on the first step. The next check still hides the
            // next arrow when the recipe has just one step.
            if (setpNum == 0) {
                next_image.setVisibility(View.VISIBLE);
                preBtn.setVisibility(View.GONE);
            } else {
                preBtn.setVisibility(View.VISIBLE);
            }
            if (setpNum == (detailPo.getStepList().size() - 1)) {
                // Clears the background at the last step; earlier steps restore it.
                nextBtn.setBackgroundResource(0);
                next_image.setVisibility(View.GONE);
            } else {
                nextBtn.setBackgroundResource(R.color.app1_page_bg);
                next_image.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
    }
}
