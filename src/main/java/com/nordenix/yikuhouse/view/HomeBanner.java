/*
 * Runs an auto-scrolling ad banner: a ViewPager with a very large item count, a row of indicator
 * views in llContainer, and a cursor view laid over that row. The constructor inflates the layout
 * and swaps in a fixed-duration scroller. start must then be called to build the indicators, set a
 * new adapter, move to a middle page and begin auto-play. Auto-play is a Handler message that
 * advances one page and schedules the next one, and touch, attach and detach pause or resume it.
 * Page-scroll callbacks slide the cursor between indicators, and settling replays a scale
 * animation on it.
 */
package com.nordenix.yikuhouse.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.adapter.AdPageActivityAdapter;
import com.nordenix.yikuhouse.bean.AdBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 滚动广告栏
 */
public class HomeBanner extends RelativeLayout {

    /**
     * stopAutoPlay removes only messages with this code, so cancelling touches nothing else queued
     * on the handler.
     */
    private static final int MESSAGE_SCROLL = 123;
    /**
     * 滚动时间间隔
     */
    private int homeColumnScrollInterval = 4;

    /**
     * viewPager导航标签数量.
     */
    private int tabNum = 0;

    /**
     * viewPager中View的数量.
     */
    private int viewNum = 0;

    /**
     * 动画持续时间.
     */
    private int animationDuration = 300;

    /**
     * 标签间的左边距.
     */
    private int itemMarginLeft = 20;


    /**
     * Holds one indicator per page, in the same order as llContainer's children;
     * animateTitlesAndCursor reads their bounds by index.
     */
    private List<View> mViews;

    /**
     * Item count given to the adapter; initData starts near the middle (about 100000), so the
     * pager has room to move far in either direction.
     */
    private static final int ITEM_MAX_NUM = 200000;

    /**
     * 底部显示位置导航标签的线性布局.
     */
    private LinearLayout llContainer;

    /**
     * 标签(底部为居处显示圆点)背景宽度.
     */
    private int width = 4 * 20;

    /**
     * 标签(底部为居处显示圆点)背景高度.
     */
    private int height = 10;

    /**
     * 显示滑动效果的动态布局.
     */
    View cursor;

    /**
     * PagerView.
     */
    ViewPager viewPager;

    private AdPageActivityAdapter decentBannerAdapter;
    private int viewLeft;
    /**
     * Holds the scroller installed by reflection so initData can change its duration later; stays
     * null if the swap failed.
     */
    private FixedSpeedScroller fixedSpeedScroller;
    /**
     * Kept so a later start call can remove the previous listener before adding a new one, and
     * each scroll then updates the cursor once.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Each MESSAGE_SCROLL advances the pager one item and schedules the next message, so one
     * message keeps auto-play running until stopAutoPlay removes it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_SCROLL:
                    if (viewPager != null) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        startAutoPlay();
                    }
            }
        }
    };

    /**
     * Instantiates a new home banner.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public HomeBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Removes any pending advance first, so repeated calls (each tick, touch up, attach) leave at
     * most one queued; the interval is in seconds, e.g. 4 gives 4000 ms.
     */
    public void startAutoPlay() {
        stopAutoPlay();
        handler.sendEmptyMessageDelayed(MESSAGE_SCROLL, homeColumnScrollInterval * 1000);
    }

    public void stopAutoPlay() {
        handler.removeMessages(MESSAGE_SCROLL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Auto-play resumes on re-attach only after start has set an adapter.
        if (decentBannerAdapter != null) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the queued advance so the pager is not advanced after the view leaves the
        // window.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    /**
     * Needs a non-empty views list: initData takes ITEM_MAX_NUM / 2 modulo the list size, which
     * throws ArithmeticException for zero.
     */
    public void start(List<View> views, int homeColumnScrollInterval, int animationDuration, List<AdBean> adList) {
        initData(views, homeColumnScrollInterval, animationDuration, adList);
    }

    /**
     * 加载布局并设置固定速度的滚动器.
     */
    private void init() {
        // Inflates into this layout; the three lookups below depend on ids in that layout.
        inflate(getContext(), R.layout.home_banner_layout, this);
        cursor = findViewById(R.id.cursor_view);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        llContainer = (LinearLayout) findViewById(R.id.ll_container);
        // tabNum is still 0 here, so this only creates the empty list that initData fills.
        mViews = new ArrayList<View>(tabNum);

        // An odd height is rounded up to the next even number, e.g. 3 px becomes 4, while 4 stays
        // 4.
        height = (int) getResources().getDimension(R.dimen.width_1);
        if (height % 2 != 0) {
            height += 1;
        }
        // Swaps ViewPager's private scroller so that every page change takes a fixed time,
        // whatever duration ViewPager asks for. It starts with the field default of 300, and
        // start() later applies the duration passed to it. If the field cannot be found
        // or set, the stock scroller stays and the failure is only logged.
        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext(),
                    new AccelerateDecelerateInterpolator(), animationDuration);
            mScroller.set(viewPager, scroller);
            fixedSpeedScroller = scroller;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化TabIndicator.
     */
    private void initData(List<View> views, int homeColumnScrollInterval, int animationDuration, List<AdBean> adList) {
        // The duration is written into the installed scroller too, so the next page change already
        // uses the new value.
        this.homeColumnScrollInterval = homeColumnScrollInterval;
        this.animationDuration = animationDuration;
        if (fixedSpeedScroller != null) {
            fixedSpeedScroller.duration = animationDuration;
        }
        viewNum = views.size();
        tabNum = views.size();
        // Clears the old indicators so repeated start calls rebuild the row instead of appending
        // to it.
        mViews.clear();
        llContainer.removeAllViews();

        for (int i = 0; i < tabNum; i++) {
            View v = new View(getContext());
            v.setBackgroundResource(R.color.home_indicator_bg_normal);
            // Each indicator is width (80) by height, with itemMarginLeft to its left.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            layoutParams.setMargins(itemMarginLeft, 0, 0, 0);
            v.setLayoutParams(layoutParams);
            llContainer.addView(v);
            mViews.add(v);
        }
        // One-shot listener: it removes itself, then places the cursor before the next draw, once
        // the indicators have been measured and llContainer has a position.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);
                initTabsAndCursorLayout();
                return true;
            }
        });
        // The adapter is created on the first call. Later calls replace it, so the lists passed
        // in those calls are shown.
        if (decentBannerAdapter == null) {
            decentBannerAdapter = new AdPageActivityAdapter(getContext(), ITEM_MAX_NUM, views, adList);
            viewPager.setAdapter(decentBannerAdapter);
        } else {
            decentBannerAdapter = new AdPageActivityAdapter(getContext(), ITEM_MAX_NUM, views, adList);
            viewPager.setAdapter(decentBannerAdapter);
        }


        // 添加拖拽标签和viewPager.

        int index = (ITEM_MAX_NUM / 2) - (ITEM_MAX_NUM / 2) % viewNum;
        // The start index is a multiple of viewNum, e.g. viewNum 3 gives 100000 - 1 = 99999, so
        // index % tabNum is 0 and the cursor math treats it as the first indicator.
        viewPager.setCurrentItem(index);
        startAutoPlay();
        // Returns false so ViewPager still receives the events and can be swiped; down pauses
        // auto-play, and up or cancel restarts the full interval.
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        stopAutoPlay();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        startAutoPlay();
                        break;
                }
                return false;
            }
        });
        viewPager.removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Offset 0 means the pager rests on a page, so the cursor keeps the place it was
                // last given.
                if (positionOffset != 0) {
                    animateTitlesAndCursor(position, positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Settling follows a release or a setCurrentItem call, and each time the cursor
                // grow animation replays.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    animationCursor();
                }
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Scales the cursor horizontally from 0 to 1 over 2000 ms; the pivot at x 0 makes it grow from
     * its left edge.
     */
    private void animationCursor() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(cursor, "scaleX", 0f, 1f);
        animator.setDuration(2000).start();
        cursor.setPivotX(0f);
        animator.start();
    }

    /**
     * 用来根据viewPager当前的动态效果滚动标签cursor.
     *
     * @param position       the position
     * @param positionOffSet the position off set
     */
    public void animateTitlesAndCursor(int position, float positionOffSet) {
        // With zero or one indicator the cursor is not moved.
        if (tabNum > 1) {
            int cursorLeft = 0;
            int cursorRight = 0;
            for (int i = 0; i < tabNum; i++) {
                // Only the index equal to position % tabNum does any work, i.e. the indicator
                // being left.
                if (position % tabNum == i) {
                    // Wrap from last to first: for offset under 0.5 the left edge moves right over
                    // the last indicator, e.g. width 80 and offset 0.2 give left + 24; above 0.5
                    // the cursor regrows from the right on the first, e.g. offset 0.8 gives right
                    // - 24.
                    if (position % tabNum == tabNum - 1) {
                        View endView = mViews.get(tabNum - 1);
                        View startView = mViews.get(0);
                        if (positionOffSet < 0.5) {
                            cursorRight = endView.getRight();
                            cursorLeft = (endView.getLeft() + (int) (endView.getWidth() * positionOffSet * 1.5));
                        } else {
                            cursorLeft = startView.getLeft();
                            cursorRight = (startView.getRight() - (int) (startView.getWidth() * (1.0f - positionOffSet) * 1.5));
                        }
                    } else {
                        // Ordinary step: both edges move linearly to the next indicator, e.g.
                        // lefts 20 and 120 at offset 0.25 give a cursor left of 45.
                        View startView = mViews.get(i);
                        View endView = mViews.get(i + 1);
                        cursorLeft = (startView.getLeft() + (int) ((endView.getLeft() - startView.getLeft()) * positionOffSet));
                        cursorRight = startView.getRight() + (int) ((endView.getRight() - startView.getRight()) * positionOffSet);
                    }
                }
            }

            int bottom = 0;
            View view = mViews.get(0);
            // Cursor bounds are relative to llContainer, so the container's left and top are added
            // to place the cursor in this RelativeLayout.
            int left = cursorLeft + llContainer.getLeft();
            int right = 0;
            int top = llContainer.getTop();

            if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) view
                        .getLayoutParams();
                int topMargin = mp.topMargin;
            }
            // New layout params on every scroll callback make the cursor relayout at the new width
            // and position.
            LayoutParams layoutParams = new LayoutParams(cursorRight - cursorLeft, height);
            layoutParams.setMargins(left, top, right, bottom);
            cursor.setLayoutParams(layoutParams);
        }
    }

    /**
     * 初始化TabsAndCursor布局.
     */
    private void initTabsAndCursorLayout() {
        for (int i = 0; i < mViews.size(); i++) {
            View v = mViews.get(i);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            layoutParams.setMargins(itemMarginLeft, 0, 0, 0);
            v.setLayoutParams(layoutParams);
        }
        viewLeft = llContainer.getLeft();
        // The cursor starts over the first indicator: its left margin plus the container's offset,
        // at that indicator's measured width.
        int left = itemMarginLeft + llContainer.getLeft();
        int top = llContainer.getTop();
        LayoutParams layoutParams = new LayoutParams(mViews.get(0).getMeasuredWidth(), height);
        layoutParams.setMargins(left, top, 0, 0);
        cursor.setLayoutParams(layoutParams);
        animationCursor();
    }

    /**
     * The Class FixedSpeedScroller.自定义速度动画
     */
    class FixedSpeedScroller extends Scroller {
        /**
         * Instantiates a new fixed speed scroller.
         *
         * @param context  the context
         * @param duration the duration
         */
        public FixedSpeedScroller(Context context, int duration) {
            super(context);
            this.duration = duration;
        }

        /**
         * Instantiates a new fixed speed scroller.
         *
         * @param context      the context
         * @param interpolator the interpolator
         * @param duration     the duration
         */
        public FixedSpeedScroller(Context context,
                                  Interpolator interpolator, int duration) {
            super(context, interpolator);
            this.duration = duration;
        }

        /**
         * Instantiates a new fixed speed scroller.
         *
         * @param context      the context
         * @param interpolator the interpolator
         * @param flywheel     the flywheel
         * @param duration     the duration
         */
        public FixedSpeedScroller(Context context,
                                  Interpolator interpolator, boolean flywheel, int duration) {
            super(context, interpolator, flywheel);
            this.duration = duration;
        }

        /**
         * The duration.持续时间
         */
        int duration;

        /**
         * ViewPager derives a duration from distance and velocity; replacing it with the field
         * makes every page change take the same time.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        /**
         * The four-argument form would use Scroller's default duration, so the field is applied
         * here as well.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }
}
