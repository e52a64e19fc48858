/*
 * ScrollView with an elastic pull. When scrolled to the top or bottom, dragging shifts its single
 * child and a separate header image by fractions of the finger movement, and lifting animates both
 * back. Touch-down records the header's starting edges, move events track the last Y and shift the
 * views, and touch-up restores them from the saved bounds. The header image is read on every
 * touch, so it has to be set with setHeaderImage first; the child is captured by onFinishInflate.
 */
package brameza.schoolcard.util;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ScrollView;

public class ScrollListView extends ScrollView {
    private View contentView;
    /**
     * Empty while no pull is in progress; the first pull frame saves the child's laid-out bounds
     * here for the reset.
     */
    private Rect originalRect = new Rect();
    private ImageView headerImage;
    /**
     * False until the first move of a gesture has been handled, so that move has no previous Y to
     * compare with.
     */
    private boolean moved = false;
    private float lastTouchY;
    private boolean pulling = false;
    /**
     * initialTop and initialBottom keep the header's edges from touch-down for the reset, while
     * currentTop and currentBottom follow the pull.
     */
    private int initialTop;
    private int initialBottom;
    private int currentTop;
    private int currentBottom;

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setHeaderImage(ImageView value) {
        headerImage = value;
    }

    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (contentView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    currentTop = headerImage.getTop();
                    initialTop = headerImage.getTop();
                    currentBottom = headerImage.getBottom();
                    initialBottom = headerImage.getBottom();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float lastY = lastTouchY;
                    float currentY = ev.getY();
                    int deltaY = (int) (currentY - lastY);
                    // The first move after touch-down has no valid previous Y, so its delta is
                    // forced to 0 and it only records lastTouchY.
                    if (!moved) {
                        deltaY = 0;
                    }

                    // Downward moves always pass. Upward moves pass only while the header is still
                    // below its starting top, so pushing up can undo a pull but cannot start one.
                    if (deltaY >= 0 || currentTop > initialTop) {
                        int childHeight = contentView.getMeasuredHeight();
                        int viewHeight = getHeight();
                        final int maxScroll = childHeight - viewHeight;
                        final int scrollY = getScrollY();
                        // pulling turns on only at the very top or bottom of the scroll range,
                        // where maxScroll is the child's height minus this view's height, and it
                        // stays on until the finger lifts.
                        if (scrollY == 0 || scrollY == maxScroll) {
                            pulling = true;
                        }

                        // Content follows a third of the finger movement, the header image a sixth
                        if (pulling) {
                            if (originalRect.isEmpty()) {
                                originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
                            }
                            // Worked example: a 30 px move shifts the content 10 px and the header
                            // 5 px. Integer division drops any single move under 3 px for the
                            // content and under 6 px for the header.
                            contentView.layout(contentView.getLeft(), contentView.getTop() + (deltaY / 3), contentView.getRight(), contentView.getBottom() + (deltaY / 3));
                            currentTop += (deltaY / 6);
                            currentBottom += (deltaY / 6);
                            headerImage.layout(headerImage.getLeft(), currentTop, headerImage.getRight(), currentBottom);
                        }

                        moved = true;
                        // lastTouchY advances only when a move passes the check above.
                        lastTouchY = currentY;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    pulling = false;
                    // A non-empty rect means at least one pull frame moved the content, so there
                    // is something to restore.
                    final boolean shouldReset = !originalRect.isEmpty();
                    if (shouldReset) {
                        // The header is animated over 200 ms and then laid out again at its
                        // recorded starting edges.
                        TranslateAnimation anim = new TranslateAnimation(0, 0,
                                currentTop + 200,
                                initialTop + 200);
                        anim.setDuration(200);
                        headerImage.startAnimation(anim);
                        headerImage.layout(headerImage.getLeft(),
                                initialTop,
                                headerImage.getRight(),
                                initialBottom);

                        // The content is animated from its shifted top to the saved top and laid
                        // out back at the saved bounds. Clearing the rect marks the pull as over.
                        TranslateAnimation innerAnim = new TranslateAnimation(0, 0, contentView.getTop(), originalRect.top);
                        innerAnim.setDuration(200);
                        contentView.startAnimation(innerAnim);
                        contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
                        originalRect.setEmpty();
                    }
                    // Reset so the next gesture starts with a zero delta again.
                    moved = false;
                    lastTouchY = 0;
                    break;
            }
        }
        // The parent is always called, so normal scrolling runs alongside the pull.
        return super.onTouchEvent(ev);
    }
}
