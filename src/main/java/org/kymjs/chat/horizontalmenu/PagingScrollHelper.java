/*
 * Snaps a RecyclerView to whole pages, where one page is the view's width when scrolling
 * horizontally or its height when scrolling vertically. attachToRecyclerView installs a fling, a
 * scroll and a touch listener, then calls reset, which reads the scroll direction from the layout
 * manager. The scroll listener keeps scrolledX/scrolledY as a running offset. The touch listener
 * copies that offset into startX/startY at the first event of each gesture. When a fling arrives
 * or scrolling goes idle, the fling listener animates from the current offset to a page boundary
 * counted from the gesture's start page. When the animation ends, it reports the landed page and
 * moves the start offset there. reset, currentPage and startPage dereference recyclerView, so
 * attachToRecyclerView must be called first.
 */
package org.kymjs.chat.horizontalmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class PagingScrollHelper {

    RecyclerView recyclerView = null;
    private MyOnScrollListener scrollListener = new MyOnScrollListener();
    private MyOnFlingListener flingListener = new MyOnFlingListener();
    /**
     * Running offset in pixels, summed from every onScrolled delta since the last reset, instead
     * of being queried from the RecyclerView.
     */
    private int scrolledY = 0;
    private int scrolledX = 0;
    /**
     * Offset where the current gesture began; target pages are counted from here.
     */
    int startY = 0;
    int startX = 0;
    private ORIENTATION orientation = ORIENTATION.HORIZONTAL;
    /**
     * Built on the first fling and reused afterwards with new start and end values.
     */
    ValueAnimator animator = null;
    private MyOnTouchListener touchListener = new MyOnTouchListener();
    /**
     * True between gestures, so the next touch event takes a fresh snapshot of the start offset.
     */
    private boolean released = true;

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            throw new IllegalArgumentException("recycleView must be not null");
        }
        this.recyclerView = recyclerView;
        // Because onFling returns true whenever a direction is known, RecyclerView skips its own
        // fling and only the snap animation runs.
        this.recyclerView.setOnFlingListener(flingListener);
        this.recyclerView.setOnScrollListener(scrollListener);
        this.recyclerView.setOnTouchListener(touchListener);
        // reset runs after the listeners are set so the direction matches the layout manager
        // present now; without one, orientation keeps its HORIZONTAL default.
        reset();
    }

    public void reset() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) return;
        // A layout manager that can scroll both ways is treated as vertical.
        if (layoutManager.canScrollVertically()) {
            orientation = ORIENTATION.VERTICAL;
        } else if (layoutManager.canScrollHorizontally()) {
            orientation = ORIENTATION.HORIZONTAL;
        } else {
            orientation = ORIENTATION.NULL;
        }
        if (animator != null) {
            // Cancelling a running animator also fires its onAnimationEnd, so the page listener
            // may be notified before the offsets below are zeroed.
            animator.cancel();
        }
        startY = 0;
        startX = 0;
        scrolledX = 0;
        scrolledY = 0;
    }

    public int getPageCount() {
        int pageCount = 0;
        // Stays 0 when detached or when the layout manager cannot scroll. Integer division drops a
        // partial last page: a range of 2700 with an extent of 1080 gives 2 pages.
        if (recyclerView == null || orientation == ORIENTATION.NULL) {
        } else if (orientation == ORIENTATION.VERTICAL && recyclerView.computeVerticalScrollExtent() != 0) {
            pageCount = recyclerView.computeVerticalScrollRange() / recyclerView.computeVerticalScrollExtent();
        } else if (recyclerView.computeHorizontalScrollExtent() != 0) {
            Log.i("zzz", "rang=" + recyclerView.computeHorizontalScrollRange() + " extent=" + recyclerView.computeHorizontalScrollExtent());
            pageCount = recyclerView.computeHorizontalScrollRange() / recyclerView.computeHorizontalScrollExtent();
        }
        return pageCount;
    }

    private int currentPage() {
        int pageIndex = 0;
        // If either dimension is 0, as before layout, page 0 is returned instead of dividing by
        // zero. Example: scrolledY 2500 with height 1000 gives page 2.
        if (recyclerView.getHeight() == 0 || recyclerView.getWidth() == 0) {
        } else if (orientation == ORIENTATION.VERTICAL) {
            pageIndex = scrolledY / recyclerView.getHeight();
        } else {
            pageIndex = scrolledX / recyclerView.getWidth();
        }
        return pageIndex;
    }

    private int startPage() {
        int pageIndex = 0;
        if (recyclerView.getHeight() == 0 || recyclerView.getWidth() == 0) {
        } else if (orientation == ORIENTATION.VERTICAL) {
            pageIndex = startY / recyclerView.getHeight();
        } else {
            pageIndex = startX / recyclerView.getWidth();
        }
        return pageIndex;
    }

    public class MyOnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            scrolledY += dy;
            scrolledX += dx;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE && orientation != ORIENTATION.NULL) {
                int velocityX = 0;
                int velocityY = 0;
                if (orientation == ORIENTATION.VERTICAL) {
                    // A drag longer than half a page counts as a page change. The velocity is only
                    // a direction sign for onFling. Example: with height 1000, a 600 px drag gives
                    // velocityY 1000 and moves to the next page, while a 400 px drag leaves 0 and
                    // snaps back.
                    boolean isNextPage = Math.abs(scrolledY - startY) > recyclerView.getHeight() / 2;
                    if (isNextPage) {
                        velocityY = (scrolledY - startY) >= 0 ? 1000 : -1000;
                    }
                } else {
                    boolean isNextPage = Math.abs(scrolledX - startX) > recyclerView.getWidth() / 2;
                    if (isNextPage) {
                        velocityX = (scrolledX - startX) >= 0 ? 1000 : -1000;
                    }
                }
                // Called even with zero velocity, so a short drag animates back to the start
                // page's boundary.
                flingListener.onFling(velocityX, velocityY);
            }
        }
    }

    public class MyOnFlingListener extends RecyclerView.OnFlingListener {
        @Override
        public boolean onFling(int velocityX, int velocityY) {
            // Returns false only when the layout manager cannot scroll, leaving the fling to
            // RecyclerView.
            boolean flag = false;
            if (orientation != ORIENTATION.NULL) {
                final int startVal;
                int finalVelocity;
                // The target is counted from the gesture's start page, not from the current
                // offset, so one fling moves at most one page whatever its speed.
                int currentPage = startPage();
                if (orientation == ORIENTATION.VERTICAL) {
                    startVal = scrolledY;
                    if (velocityY < 0) {
                        currentPage--;
                    } else if (velocityY > 0) {
                        currentPage++;
                    }
                    // finalVelocity holds the target offset in pixels: page 2 with height 800
                    // gives 1600.
                    finalVelocity = currentPage * recyclerView.getHeight();
                } else {
                    startVal = scrolledX;
                    if (velocityX < 0) {
                        currentPage--;
                    } else if (velocityX > 0) {
                        currentPage++;
                    }
                    finalVelocity = currentPage * recyclerView.getWidth();
                }
                // A backward fling from page 0 lands at offset 0 instead of a negative offset.
                if (finalVelocity < 0) {
                    finalVelocity = 0;
                }
                if (animator == null) {
                    animator = new ValueAnimator();
                    animator = ValueAnimator.ofInt(startVal, finalVelocity);
                    animator.setDuration(300);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // scrollBy is relative, so each frame scrolls by the gap between the
                            // animated value and the running offset. onScrolled then updates that
                            // offset for the next frame.
                            int animatedValue = (Integer) animation.getAnimatedValue();
                            if (orientation == ORIENTATION.VERTICAL) {
                                int dy = animatedValue - scrolledY;
                                recyclerView.scrollBy(0, dy);
                            } else {
                                int dx = animatedValue - scrolledX;
                                recyclerView.scrollBy(dx, 0);
                            }

                        }
                    });
                    animator.addListener(new AnimatorListenerAdapter() {

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (pageChangeListener != null) {
                                pageChangeListener.onPageChanged(currentPage());
                            }
                            // Stops any leftover scroll, then moves the start offset to where the
                            // snap landed so the next gesture counts pages from here.
                            recyclerView.stopScroll();
                            startY = scrolledY;
                            startX = scrolledX;
                        }
                    });
                } else {
                    // The update and end listeners from the first creation stay attached. Only the
                    // range changes.
                    animator.cancel();
                    animator.setIntValues(startVal, finalVelocity);
                }
                animator.start();
                flag = true;
            }
            return flag;
        }
    }

    public class MyOnTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only the first event after a release takes the snapshot; later moves in the same
            // gesture leave it alone.
            if (released) {
                released = false;
                startY = scrolledY;
                startX = scrolledX;
            }
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                released = true;
            }
            // Returning false leaves every event to RecyclerView's normal touch handling.
            return false;
        }
    }

    onPageChangeListener pageChangeListener;

    public void setOnPageChangeListener(onPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public interface onPageChangeListener {
        void onPageChanged(int page);
    }

    /**
     * NULL means the layout manager scrolls in neither direction; snapping is then skipped and
     * getPageCount returns 0.
     */
    enum ORIENTATION {
        HORIZONTAL,
        VERTICAL,
        NULL
    }
}
