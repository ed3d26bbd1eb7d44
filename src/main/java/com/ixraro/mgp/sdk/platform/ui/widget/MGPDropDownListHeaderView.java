/*
 * Shows a pull-to-refresh header above a drop-down list, whose height follows the drag and drives
 * the hint text, arrow and spinner. setHeaderHeight is the hub: it stores the height, flips
 * between pull and release hints when the height crosses the threshold, and in state 1 shows
 * loading and moves to state 2. startUpdate and close animate the height through CloseTimer, which
 * calls setHeaderHeight every 15 ms along a decelerating curve. close also records a state that is
 * handed to the list when the animation ends. addView must run first, because the hint methods use
 * the views it looks up.
 */
package com.ixraro.mgp.sdk.platform.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixraro.mgp.sdk.platform.utils.ResourcesUtil;

import java.util.Date;

public class MGPDropDownListHeaderView extends ViewGroup
{
  /**
   * Computes (t-1)^3+1, so most movement happens early: t=0.5 gives -0.125+1=0.875.
   */
  private static final Interpolator decelerateInterpolator = new Interpolator()
  {
    @Override
    public float getInterpolation(float input)
    {
      float shifted = input - 1.0F;
      return shifted * shifted * shifted + 1.0F;
    }
  };
  private ImageView arrowImage;
  private Activity activity;
  /**
   * Current visible height in pixels; onMeasure raises negatives to 0.
   */
  private int headerHeight;
  private boolean isReleased;
  private int maxHeight;
  /**
   * Set in onMeasure to the child's measured height, so it stays 0 until the first measure.
   */
  private int refreshThreshold;
  private int scrollDistance;
  private TextView tipsText;
  private TextView timeText;
  private ProgressBar progressBar;
  private RotateAnimation pullAnimation;
  private RotateAnimation releaseAnimation;
  private MGPDropDownListView listView;
  private int startHeight;
  /**
   * 0 is set on close or at height 0, 1 by startUpdate, and 2 once the loading view has been
   * shown.
   */
  private int state = 0;
  private boolean updatePending = false;
  /**
   * -1 means no state is waiting to be passed to the list.
   */
  private int pendingState = -1;
  private Context context;
  private SharedPreferences preferences;
  
  public MGPDropDownListHeaderView(Context context, MGPDropDownListView listView)
  {
    super(context);
    this.listView = listView;
    // 200 dp rounded to pixels, for example 400 px at density 2; larger heights are ignored.
    this.maxHeight = ((int)(200.0F * context.getResources().getDisplayMetrics().density + 0.5F));
    // Relative to the view itself, so the arrow spins about its centre; fillAfter keeps
    // the final angle.
    this.pullAnimation = new RotateAnimation(-180.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    this.pullAnimation.setFillAfter(true);
    this.pullAnimation.setDuration(200L);
    this.pullAnimation.setInterpolator(new LinearInterpolator());
    this.releaseAnimation = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    this.releaseAnimation.setFillAfter(true);
    this.releaseAnimation.setDuration(200L);
    this.releaseAnimation.setInterpolator(new LinearInterpolator());
    this.context = context;
    // Stores update times keyed by activity class name, read in setActivity.
    preferences=this.context.getSharedPreferences("pull2refresh_update_time", Context.MODE_PRIVATE);
  }
  
  private View getChildView()
  {
    // Measuring and layout only handle exactly one child; otherwise they skip it.
    if (getChildCount() != 1) {
      return null;
    }
    return getChildAt(0);
  }
  
  @Override
  public void addView(View view)
  {
	// These lookups fill the fields that the hint and reset methods use.
	this.tipsText= view.findViewById(ResourcesUtil.getId("pull_fresh_tipstv"));
	this.tipsText.setText(ResourcesUtil.getString("mgp_drop_down_list_header_pull_text"));

    this.timeText = view.findViewById(ResourcesUtil.getId("pull_fresh_timetv"));

    this.arrowImage = view.findViewById(ResourcesUtil.getId("pull_fresh_arrowiv"));

    this.progressBar = view.findViewById(ResourcesUtil.getId("pull_fresh_pb"));
    

    super.addView(view);
  }
  
  public void close(int nextState)
  {
    this.state = 0;
    int duration = 350;
    // Closing animates from the current height to 0, taking 1 ms per pixel up to 350 ms; for
    // example, 120 px takes 120 ms.
    this.scrollDistance = (this.startHeight = this.headerHeight);
    if (this.scrollDistance <= 350) {
      duration = this.scrollDistance;
    }
    this.pendingState = nextState;
    new CloseTimer(duration).startTimer();
  }
  

  public void finishUpdate(final int remote, final long timestamp, final ListView lvDownloading)
  {
		  final Runnable onFinishToUpdateUI = new Runnable()
		  {
			  @Override
			  public void run()
			  {
			  }
		  };  
		  new Thread(onFinishToUpdateUI).start();
  }
  
  public boolean isNeedUpdate()
  {
    if (this.updatePending)
    {
      this.updatePending = false;
      return true;
    }
    // True once the header is pulled at least as tall as the child.
    if (this.headerHeight - this.refreshThreshold >= 0) {
      return true;
    }
    return false;
  }
  
  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
	    View child = getChildView();
	    if (child == null) {
	      return;
	    }
	    int childWidth = child.getMeasuredWidth();
	    int childHeight = child.getMeasuredHeight();
	    int height = getMeasuredHeight();
	    // The child is bottom-aligned, so a short header clips its top: header 50 and child 120
	    // put its top at -70.
	    child.layout(0, height - childHeight, childWidth, height);

  }
  
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int width = View.MeasureSpec.getSize(widthMeasureSpec);
    if (this.headerHeight < 0) {
      this.headerHeight = 0;
    }
    // The height comes from headerHeight, not from the incoming spec.
    setMeasuredDimension(width, this.headerHeight);
    
    View child = getChildView();
    if (child != null)
    {
      child.measure(widthMeasureSpec, heightMeasureSpec);
      this.refreshThreshold = child.getMeasuredHeight();
    }

  }
  
  public void setActivity(Activity activity)
  {
	this.activity=activity;
    if(timeText!=null){
      // Fills the format string with the saved time for this activity, or the current time if none
      // is saved.
      timeText.setText(context.getString(ResourcesUtil.getString("mgp_pull_to_refresh_update_time"), preferences.getString(activity.getLocalClassName(), new Date().toLocaleString())));	
    }

  }
  
  public void setHeaderHeight(int height)
  {
    // Skips repeated zero heights so they do not trigger extra layouts.
    if ((this.headerHeight == height) && (height == 0)) {
      return;
    }
    // Heights above the maximum are dropped, leaving the previous height.
    if (height > this.maxHeight) {
      return;
    }
    int refreshThreshold = this.refreshThreshold;
    this.headerHeight = height;
    switch (this.state)
    {
    default: 
      break;
    case 0: 
      // Strict comparisons, so a height exactly at the threshold keeps the current hint.
      if ((height < refreshThreshold) && (this.isReleased))
      {
        this.isReleased = false;
        updateArrowHint();
      }
      else if ((height > refreshThreshold) && (!this.isReleased))
      {
        this.isReleased = true;
        updateArrowHint();
      }
      break;
    case 1: 
      // The first height change after startUpdate shows loading once, and state 2 stops it
      // repeating.
      showLoadingState();
      this.state = 2;
    }
    requestLayout();
    // Reaching 0 resets the state after the switch, even while loading.
    if (height == 0)
    {
      this.state = 0;
      this.isReleased = false;
    }

  }
  
  public void startUpdate()
  {
	Log.d("pengyou","startUpdate");
    this.state = 1;
    int duration = 350;
    this.startHeight = this.headerHeight;
    // Shrinks the header to the threshold: start 300 and threshold 120 give distance 180 and 180
    // ms. Below the threshold it collapses to 0.
    this.scrollDistance = (this.startHeight - this.refreshThreshold);
    if (this.scrollDistance < 0) {
      this.scrollDistance = this.startHeight;
    }
    if (this.scrollDistance <= 350) {
      duration = this.scrollDistance;
    }
    new CloseTimer(duration).startTimer();
  }
  
  private void resetHeaderState()
  {
    this.progressBar.setVisibility(View.GONE);
    this.arrowImage.clearAnimation();
    this.arrowImage.setVisibility(View.VISIBLE);
    this.tipsText.setText(ResourcesUtil.getString("mgp_drop_down_list_header_pull_text"));
    this.timeText.setText(new Date().toLocaleString());

  }
  
  private void updateArrowHint()
  {
    if (this.isReleased)
    {
      this.arrowImage.clearAnimation();
      this.arrowImage.startAnimation(this.releaseAnimation);
      tipsText.setText(context.getString(ResourcesUtil.getString("mgp_drop_down_list_header_release_text")));
    }
    else
    {
      this.arrowImage.clearAnimation();
      this.arrowImage.startAnimation(this.pullAnimation);
      tipsText.setText(context.getString(ResourcesUtil.getString("mgp_drop_down_list_header_pull_text")));
    }
  }

  private void showLoadingState()
  {
    Log.d("pengyou", "onViewUpdating");
    this.progressBar.setVisibility(View.VISIBLE);
    this.arrowImage.clearAnimation();
    this.arrowImage.setVisibility(View.GONE);
    tipsText.setText(ResourcesUtil.getString("mgp_drop_down_list_header_loading_text"));
  }
  
  private class CloseTimer extends CountDownTimer
  {
    /**
     * The reciprocal of the duration, so elapsed time multiplied by it gives a fraction near 0 to
     * 1.
     */
    private float fractionPerMilli;
    private long startTime;
    
    public CloseTimer(long duration)
    {
      super(duration, 15L);
      this.fractionPerMilli = (1.0F / duration);
    }
    
    @Override
    public void onFinish()
    {
      if (MGPDropDownListHeaderView.this.pendingState != -1)
      {
        MGPDropDownListHeaderView.this.listView.setState(MGPDropDownListHeaderView.this.pendingState);
        MGPDropDownListHeaderView.this.pendingState = -1;
        MGPDropDownListHeaderView.this.resetHeaderState();
      }
      // Ticks can stop short of the end, so onFinish sets the exact final height after any pending
      // state has been handed to the list.
      MGPDropDownListHeaderView.this.setHeaderHeight((int)(MGPDropDownListHeaderView.this.startHeight - MGPDropDownListHeaderView.this.scrollDistance * 1.0F));
    }
    
    @Override
    public void onTick(long millisUntilFinished)
    {
      // With a 200 ms duration, 100 ms elapsed gives 0.5, which curves to 0.875; start 200 and
      // distance 200 then give height 25.
      float fraction = (int)(AnimationUtils.currentAnimationTimeMillis() - this.startTime) * this.fractionPerMilli;
      float curved = MGPDropDownListHeaderView.decelerateInterpolator.getInterpolation(fraction);
      MGPDropDownListHeaderView.this.setHeaderHeight((int)(MGPDropDownListHeaderView.this.startHeight - MGPDropDownListHeaderView.this.scrollDistance * curved));
    }
    
    public void startTimer()
    {
      // Taking the start time right before start keeps the first fraction near 0.
      this.startTime = AnimationUtils.currentAnimationTimeMillis();
      start();
    }
  }
}
