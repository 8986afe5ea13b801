/*
 * Plays a timed, multi-stage intro animation and then opens ContestListActivity with the same
 * match extras it received. onCreate reads the extras and loads the fade animations, and onResume
 * sizes the panels and posts StartSlideTask after iDelay. From there the chain runs through
 * Handler posts and listeners: animateSlide(true) slides the panel out, SlideEndListener calls
 * animateSlide(false), which posts SecondStepTask, and that task's width animation ends in
 * TextSizeEndListener, which posts ExitAnimationTask. The exit slide's end listener starts the
 * next screen and finishes this one, and animationSlideBegin stops a later onResume from starting
 * the chain again.
 */
package cricket.fantasy.sport11.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cricket.fantasy.sport11.R;

import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.WeightWrapper;
import unnamed.WidthAnimation;

public class AnimationActivity extends AppCompatActivity {

    private Animation fadeInAnimation, mFadeOutAnimation;

    /**
     * One value in milliseconds shared by both fades at load time.
     */
    private int duration = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animation);
        AppUtils.trackScreen(AnimationActivity.this, "AnimationActivity");
        try {
            // The four extras are taken only when all of them are present. If any is missing,
            // every field keeps its empty-string default, and those defaults are what get
            // forwarded to ContestListActivity.
            if (getIntent().getStringExtra("MatchId") != null && getIntent().getStringExtra("MatchTime") != null && getIntent().getStringExtra("MatchCurrentTime") != null && getIntent().getStringExtra("Teamname") != null) {
                matchId = getIntent().getStringExtra("MatchId");
                matchTime = getIntent().getStringExtra("MatchTime");
                matchCurrentTime = getIntent().getStringExtra("MatchCurrentTime");
                teamName = getIntent().getStringExtra("Teamname");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only these four views are found in onCreate; the rest are found in onResume.
        llSwitchLayoutCenter = findViewById(R.id.llSwitchLayoutCenter);
        llSwitchLayout = findViewById(R.id.llSwitchLayout);

        tvBeScreen = findViewById(R.id.tvBEScreen);
        llfinalLayout = findViewById(R.id.llfinalLayout);

        // Both animations are loaded once. setDuration(100) overrides whatever duration the anim
        // resources declare; ShowBeScreenTask later raises the fade-in to 500 ms.
        fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        mFadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        mFadeOutAnimation.setDuration(duration);
        fadeInAnimation.setDuration(duration);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();

        llSideLayout = findViewById(R.id.activity_shared_element);
        // The panel is twice the screen width so it can slide left by one full width and still
        // cover the screen. For example, on a 1080 px screen it is 2160 px wide and moves to
        // -1080.
        llSideLayout.setLayoutParams(new FrameLayout.LayoutParams(getScreenWidth() * 2, ViewGroup.LayoutParams.MATCH_PARENT));

        ivExperts = findViewById(R.id.ivExperts);
        ivBeginners = findViewById(R.id.ivBeginners);

        mArrow = findViewById(R.id.ivSlideArrow);

        mDot = findViewById(R.id.ivDot);

        llCenter = findViewById(R.id.llCenter);

        // The final layout is exactly one screen wide; SecondStepTask later animates its
        // background color.
        llfinalLayout.setLayoutParams(new RelativeLayout.LayoutParams(getScreenWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
        // The Handler is created on the main thread, so StartSlideTask runs there 1000 ms later.
        // By then the views have been laid out and their measured widths are available.
        new Handler().postDelayed(new StartSlideTask(AnimationActivity.this), iDelay);
    }


    /**
     * Set once by StartSlideTask, so each later onResume posts a task that does nothing.
     */
    private boolean animationSlideBegin = false;

    private RelativeLayout llSideLayout;
    private LinearLayout llCenter, llSwitchLayout;
    /**
     * The delay in milliseconds before the first slide, the second step and the exit stage.
     */
    private int iDelay = 1000;

    private TextView ivExperts;
    private TextView ivBeginners;

    private ImageView mArrow;
    private ImageView mDot;
    private RelativeLayout llSwitchLayoutCenter;
    private LinearLayout llfinalLayout;
    private TextView tvBeScreen;
    /**
     * mSlideTime (900 ms) is used by the panel, arrow, dot and width animations. mFlipTime (700
     * ms) is used by the flip and the final upward slide.
     */
    private int mSlideTime = 900;
    private int mFlipTime = 700;
    private AppConstants constants = new AppConstants();

    /**
     * These defaults stay in place unless all four extras arrive; see onCreate.
     */
    private String matchId = "", matchTime = "", matchCurrentTime = "", teamName = "";

    /**
     * Returns the default display's width in pixels as given by Display.getSize. The panel layout
     * and the slide offsets are all sized from it.
     */
    public int getScreenWidth() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        return width;
    }

    /**
     * true is the first step, started by StartSlideTask. false waits iDelay and then runs
     * SecondStepTask; SlideEndListener calls it when the first step's panel slide ends.
     */
    public void animateSlide(boolean isToMoveHalfSlide) {
        if (isToMoveHalfSlide) {
            // firstStep
            slideOutLayout(llSideLayout);

            // The arrow moves back from the right end of llSwitchLayoutCenter, minus 5 px, to 0.
            // For example, with a 300 px center and a 60 px arrow it goes from 235 to 0.
            ObjectAnimator scaleOut = ObjectAnimator.ofFloat(mArrow, "translationX", llSwitchLayoutCenter.getMeasuredWidth() - (mArrow.getMeasuredWidth() + 5), 0.F);
            scaleOut.setDuration(mSlideTime);
            scaleOut.start();

            // With the same numbers, the dot goes from 240 (300 - 60) to -15.
            ObjectAnimator scaleOutDot = ObjectAnimator.ofFloat(mDot, "translationX", llSwitchLayoutCenter.getMeasuredWidth() - mArrow.getMeasuredWidth(), -15.f);
            scaleOutDot.setDuration(mSlideTime);
            scaleOutDot.start();
        } else {
            // secondStep
            new Handler().postDelayed(new SecondStepTask(this), iDelay);
        }
    }

    /**
     * Mirrors the arrow horizontally: scaleX goes to -1 while scaleY goes to its normal value of
     * 1. Both run in parallel over mFlipTime through play().with(), starting from whatever scale
     * the view already has.
     */
    public void flipArrow(ImageView imageSwitchBtn) {
        Animator flipTopAnimator = ObjectAnimator.ofFloat(imageSwitchBtn, "scaleX", -1.f);
        Animator flipBottomAnimator = ObjectAnimator.ofFloat(imageSwitchBtn, "scaleY", 1.f);
        flipTopAnimator.setDuration(mFlipTime);
        flipBottomAnimator.setDuration(mFlipTime);
        AnimatorSet flipSet = new AnimatorSet();
        flipSet.play(flipTopAnimator).with(flipBottomAnimator);
        flipSet.start();
    }

    public void slideOutLayout(final RelativeLayout view) {
        // Slides the panel left from 0 by one screen width; onResume made it two widths wide, so
        // the second half ends up on screen.
        ObjectAnimator mover = ObjectAnimator.ofFloat(view, "translationX", 0, -getScreenWidth());
        mover.setDuration(mSlideTime);
        mover.start();
        // The listener is added right after start and still gets the end callback, because the
        // animation runs over later frames. That end callback moves the chain on to the second
        // step.
        mover.addListener(new SlideEndListener(this));
    }

    private void startExitSequence() {
        // Posted from TextSizeEndListener, so the exit stage begins iDelay after llCenter's width
        // animation ends.
        new Handler().postDelayed(new ExitAnimationTask(this), iDelay);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows tvBeScreen 500 ms after the exit begins. It lengthens the shared fade-in animation to
     * 500 ms, so any later use of fadeInAnimation gets that duration.
     */
    class ShowBeScreenTask implements Runnable {
        /**
         * Holds the ExitAnimationTask that posted this; the activity is reached through that
         * task's own activity field.
         */
        final ExitAnimationTask activity;

        ShowBeScreenTask(ExitAnimationTask task) {
            activity = task;
        }

        public void run() {
            activity.activity.fadeInAnimation.setDuration(500);
            activity.activity.tvBeScreen.setAnimation(activity.activity.fadeInAnimation);
            activity.activity.tvBeScreen.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Final stage. It rebalances the weights in llIconCenter, slides llCenter up, fades in
     * tvBeScreen after 500 ms and, when the slide ends, hands over to ContestListActivity.
     */
    class ExitAnimationTask implements Runnable {
        final AnimationActivity activity;

        ExitAnimationTask(AnimationActivity animActivity) {
            activity = animActivity;
        }

        public void run() {

            ((LinearLayout) activity.findViewById(R.id.llIconCenter)).setWeightSum(1.1f);

            // ObjectAnimator drives the "weight" property by reflection, so WeightWrapper needs a
            // matching setter. Both side labels go from 0.33 to 0.3 over 700 ms.
            ObjectAnimator scaleOutLeft = ObjectAnimator.ofFloat(new WeightWrapper(activity.ivBeginners), "weight", 0.33F, 0.3f);
            scaleOutLeft.setDuration(700);
            scaleOutLeft.start();
            ObjectAnimator scaleInRight = ObjectAnimator.ofFloat(new WeightWrapper(activity.ivExperts), "weight", 0.33F, 0.3f);
            scaleInRight.setDuration(700);
            scaleInRight.start();

            // Starts from the switch layout's current weight, which SecondStepTask left at 0.3,
            // and ends at 0.19.
            ObjectAnimator scaleInCenter = ObjectAnimator.ofFloat(new WeightWrapper(activity.llSwitchLayout), "weight", new WeightWrapper(activity.llSwitchLayout).getWeight(), 0.19f);
            scaleInCenter.setDuration(700);
            scaleInCenter.start();

            // Starts at a fixed 0.6, the value SecondStepTask animated the center to.
            ObjectAnimator scaleInText = ObjectAnimator.ofFloat(new WeightWrapper(activity.llSwitchLayoutCenter), "weight", 0.6f, 0.8F);
            scaleInText.setDuration(700);
            scaleInText.start();

            // With a single value, the animation runs from llCenter's current translationY up to
            // minus size_130dp, over 700 ms.
            ObjectAnimator scaleInTextSlide = ObjectAnimator.ofFloat(llCenter, "translationY", -activity.getResources().getDimension(R.dimen.size_130dp));
            scaleInTextSlide.setDuration(mFlipTime);
            scaleInTextSlide.start();

            scaleInTextSlide.addUpdateListener(new ExitAnimationUpdateListener(this));

            // At 500 ms the 700 ms slide is still running, so the text starts fading in while
            // llCenter is moving.
            new Handler().postDelayed(new ShowBeScreenTask(this), 500);

            // Navigation waits for the upward slide to end, not for the weight animators.
            scaleInTextSlide.addListener(new NavigateOnEndListener(this));

        }

        class NavigateOnEndListener implements Animator.AnimatorListener {
            final ExitAnimationTask activity;

            NavigateOnEndListener(ExitAnimationTask exitActivity) {
                activity = exitActivity;
            }

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Nothing is started once this screen is already finishing, so ContestListActivity
                // is not opened after the user has left.
                if (!activity.activity.isFinishing()) {
                    AppConstants.isAnimationInProgress = false;
                    activity.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);


                    // Stores an empty match id through AppUtils, while the real one still travels
                    // as an extra.
                    AppUtils.setMatchId(ExitAnimationTask.this.activity, "");
                    // Passes along the same four values read in onCreate, or their empty defaults.
                    Intent i = new Intent(ExitAnimationTask.this.activity, ContestListActivity.class);
                    i.putExtra("MatchId", matchId);
                    i.putExtra("MatchTime", matchTime);
                    i.putExtra("MatchCurrentTime", matchCurrentTime);
                    i.putExtra("Teamname", teamName);
                    activity.activity.startActivity(i);
                    activity.activity.finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }

        class ExitAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
            final ExitAnimationTask activity;

            ExitAnimationUpdateListener(ExitAnimationTask task) {
                activity = task;
            }

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ((Float) animation.getAnimatedValue()).floatValue();
            }
        }

    }

    /**
     * Second stage, run iDelay after the first panel slide ends. It brings the panel back, fades
     * the arrow out and the dot in, shrinks the switch, cycles the final layout's color and
     * repeats the arrow and dot moves. Its width animation's end starts the exit.
     */
    class SecondStepTask implements Runnable {
        final AnimationActivity activity;

        SecondStepTask(AnimationActivity mainActivity) {
            activity = mainActivity;
        }

        public void run() {

            // setTextSize(float) is in sp. The experts label gets the same 12 sp later, in
            // TextSizeEndListener.
            activity.ivBeginners.setTextSize(12);

            // Reverses the first step: the panel returns from -screenWidth to 0.
            ObjectAnimator scaleOut = ObjectAnimator.ofFloat(activity.llSideLayout, "translationX", -activity.getScreenWidth(), 0.F);
            scaleOut.setDuration(mSlideTime);
            scaleOut.start();

            Animation fadeOut = new AlphaAnimation(1f, 0.2f);
            fadeOut.setInterpolator(new DecelerateInterpolator());
            fadeOut.setDuration(500);

            activity.mArrow.setAnimation(fadeOut);
            activity.mArrow.setVisibility(View.GONE);

            Animation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setInterpolator(new DecelerateInterpolator());
            // At 4500 ms, the dot's fade-in outlasts everything else in this step and the exit
            // stage's upward slide.
            fadeIn.setDuration(4500);
            activity.mDot.setAnimation(fadeIn);

            activity.mDot.setVisibility(View.VISIBLE);

            // Only this animation's end, through the listener set below, moves on to the exit
            // stage. Setting the listener after startAnimation still works because the animation
            // begins on the next draw.
            Animation anim = new WidthAnimation(activity.llCenter, getScreenWidth(), activity.llCenter.getMeasuredWidth());
            anim.setDuration(mSlideTime);
            activity.llCenter.startAnimation(anim);

            // These end values, 0.3 for the switch and 0.6 for the center, are where
            // ExitAnimationTask's animators pick up.
            ObjectAnimator scaleInCenter = ObjectAnimator.ofFloat(new WeightWrapper(activity.llSwitchLayout), "weight", new WeightWrapper(activity.llSwitchLayout).getWeight(), 0.3f);
            scaleInCenter.setDuration(700);
            scaleInCenter.start();

            ObjectAnimator scaleInText = ObjectAnimator.ofFloat(new WeightWrapper(llSwitchLayoutCenter), "weight", new WeightWrapper(llSwitchLayoutCenter).getWeight(), 0.6f);
            scaleInText.setDuration(700);
            scaleInText.start();


            // Both calls configure the same ViewPropertyAnimator, which starts by itself on the
            // next frame without a start call.
            activity.llSwitchLayout.animate().scaleY(0.7f).setDuration(500);
            activity.llSwitchLayout.animate().scaleX(0.95f).setDuration(500);

            activity.mDot.animate().scaleY(0.8f).setDuration(500);
            activity.mDot.animate().scaleX(0.6f).setDuration(500);

            llSwitchLayoutCenter.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_small_circle_shape_animation));

            anim.setAnimationListener(new TextSizeEndListener(this));


            int colorFrom = Color.parseColor("#325FA0");
            int colorTo = Color.parseColor("#F46831");

            // ArgbEvaluator blends the two colors channel by channel over 1000 ms. RESTART with
            // repeatCount 1 plays it twice, 2000 ms in all, jumping back to colorFrom between the
            // runs.
            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
            colorAnimation.setDuration(1000); // milliseconds
            colorAnimation.addUpdateListener(new BackgroundColorListener(this));

            colorAnimation
                    .setRepeatMode(ValueAnimator.RESTART);

            colorAnimation.setRepeatCount(1);

            colorAnimation.start();

            // These repeat the first step's arrow and dot moves using the current measured widths.
            ObjectAnimator scaleOutArrow = ObjectAnimator.ofFloat(activity.mArrow, "translationX", activity.llSwitchLayoutCenter.getMeasuredWidth() - (activity.mArrow.getMeasuredWidth() + 5), 0.F);
            scaleOutArrow.setDuration(mSlideTime);

            scaleOutArrow.start();

            ObjectAnimator scaleOutDot = ObjectAnimator.ofFloat(activity.mDot, "translationX", activity.llSwitchLayoutCenter.getMeasuredWidth() - activity.mArrow.getMeasuredWidth(), -15.f);
            scaleOutDot.setDuration(mSlideTime);

            scaleOutDot.start();
        }

        class BackgroundColorListener implements ValueAnimator.AnimatorUpdateListener {
            final SecondStepTask activity;

            BackgroundColorListener(SecondStepTask secondStepTask) {
                activity = secondStepTask;
            }

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // Each frame sets llfinalLayout's background to the current blended ARGB int.
                activity.activity.llfinalLayout.setBackgroundColor((Integer) animator.getAnimatedValue()
                );
            }
        }

        class TextSizeEndListener implements Animation.AnimationListener {
            final SecondStepTask activity;

            TextSizeEndListener(SecondStepTask mainActivity) {
                activity = mainActivity;
            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The experts label gets 12 sp here, matching the beginners label set at the start
                // of this step. The exit stage is then posted.
                AnimationActivity.this.ivExperts.setTextSize(12f);
                activity.activity.startExitSequence();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        }

    }

    /**
     * Links the first step to the second: when slideOutLayout's panel slide ends, it calls
     * animateSlide(false).
     */
    class SlideEndListener implements Animator.AnimatorListener {

        final AnimationActivity activity;

        SlideEndListener(AnimationActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            activity.animateSlide(false);
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }

    /**
     * Start of the chain, posted from onResume after iDelay.
     */
    class StartSlideTask implements Runnable {

        final AnimationActivity activity;

        StartSlideTask(AnimationActivity mainActivity) {
            activity = mainActivity;
        }

        public void run() {
            // Checks the same outer-instance flag it then sets, so only the first run goes ahead.
            if (!animationSlideBegin) {
                activity.animationSlideBegin = true;
                activity.animateSlide(true);

                // Targets the same translationX as the arrow animator in animateSlide(true), but
                // in the opposite direction, from 0 to center width minus arrow width. flipArrow
                // mirrors the arrow at the same time.
                ObjectAnimator scaleOut = ObjectAnimator.ofFloat(activity.mArrow, "translationX", 0, activity.llSwitchLayoutCenter.getMeasuredWidth() - activity.mArrow.getMeasuredWidth());
                scaleOut.setDuration(mSlideTime);
                scaleOut.start();

                activity.flipArrow(activity.mArrow);
            }
        }
    }

}
