/*
 * Lets the user drag down to dismiss. A mostly vertical drag is taken from the children, and the
 * parent view group scrolls to follow the finger. On release, a pull past a third of this layout's
 * height animates the parent fully out and then calls the finish listener; a shorter pull animates
 * back to rest. A Scroller polled in computeScroll drives the animation, and content and
 * contentHeight are set only in onLayout.
 */
package com.rennonix.hailive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;

public class TopToBottomFinishLayout extends RelativeLayout {

    private int touchSlop;
    private boolean pulling = false;
    /**
     * Raw screen coordinates from ACTION_DOWN; lastY moves with each event so that each move
     * scrolls only by its own delta.
     */
    private int downY, downX, lastY;
    /**
     * Parent view group that actually scrolls, so this layout and its siblings move together.
     */
    private ViewGroup content;
    private int contentHeight;
    private Scroller scroller;
    private OnFinishListener finishListener;
    /**
     * Set when the release crossed the threshold, so computeScroll can tell a finished scroll-out
     * from a scroll-back.
     */
    private boolean finishing;

    public interface OnFinishListener {
        void onFinish();
    }

    public TopToBottomFinishLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopToBottomFinishLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    private void scrollOutAndFinish() {
        // Pulling down makes scrollY negative, so contentHeight + scrollY is the distance left to
        // travel. With a height of 900 and a scrollY of -350, that leaves 550, animated over 550
        // ms; the +1 ends the scroll at -899.
        int shouldScrollDistance = contentHeight + content.getScrollY();
        scroller.startScroll(0, content.getScrollY(), 0, -shouldScrollDistance + 1, Math.abs(shouldScrollDistance));
        postInvalidate();
    }

    private void scrollBack() {
        int shouldScrollDistance = content.getScrollY();
        // Scrolls from the current offset back to 0, taking as many milliseconds as there are
        // pixels to travel.
        scroller.startScroll(0, content.getScrollY(), 0, -shouldScrollDistance, Math.abs(shouldScrollDistance));
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            content.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            // When the scroll-out ends, the listener handles finishing. With no listener, the
            // content scrolls back and the flag clears so this branch does not run again.
            if (scroller.isFinished() && finishing) {
                if (finishListener != null) {
                    finishListener.onFinish();
                } else {
                    scrollBack();
                    finishing = false;
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getRawX();
                downY = lastY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int yDistance = (int) ev.getRawY() - downY;
                int xDistance = (int) ev.getRawX() - downX;
                // Takes the gesture only when the vertical move passes touch slop while the
                // horizontal move stays within it, which leaves horizontal swipes to the children.
                if (Math.abs(yDistance) > touchSlop && Math.abs(xDistance) < touchSlop) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            content = (ViewGroup) getParent();
            contentHeight = getHeight();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) event.getRawY();
                int scrollBy = lastY - moveY;
                lastY = moveY;
                if (Math.abs(moveY - downY) > touchSlop && Math.abs((int) event.getRawX() - downX) < touchSlop) {
                    pulling = true;
                }
                // Content moves only while the finger is at or below the down point. scrollBy is
                // last minus current, so it is negative when the finger moves down, and that
                // shifts the parent's content downward.
                if (moveY - downY >= 0 && pulling) {
                    content.scrollBy(0, scrollBy);
                }
                break;
            case MotionEvent.ACTION_UP:
                pulling = false;
                // The threshold is a third of the height: with 900 px, a scrollY of -300 or less
                // finishes.
                if (content.getScrollY() <= -contentHeight / 3) {
                    finishing = true;
                    scrollOutAndFinish();
                } else {
                    finishing = false;
                    scrollBack();
                }
                break;
        }
        // Returning true consumes every event, so this layout keeps receiving the rest of the
        // gesture.
        return true;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        finishListener = listener;
    }
}
