/*
 * Shared listener instances that dim views. The touch listeners lower alpha on press and restore
 * it on release or cancel, and the focus listeners lower it while a view has focus. The secondary
 * variants reuse the primary logic with 0.7 instead of 0.5. They hold no per-view state, so each
 * single static instance can be attached to many views.
 */
package brameza.schoolcard.util;

import android.view.MotionEvent;
import android.view.View;

public final class ViewListeners {
    public static final View.OnTouchListener touchListener = new PrimaryTouchListener();
    public static final View.OnTouchListener secondTouchListener = new SecondaryTouchListener();
    public static final View.OnFocusChangeListener focusListener = new PrimaryFocusListener();
    public static final View.OnFocusChangeListener secondFocusListener = new SecondaryFocusListener();

    /** 按下时变暗，抬起后恢复；返回 false，点击事件照常触发 */
    static class PrimaryTouchListener implements View.OnTouchListener {
        private final float pressedAlpha;

        PrimaryTouchListener() {
            this(0.5f);
        }

        PrimaryTouchListener(float pressedAlpha) {
            this.pressedAlpha = pressedAlpha;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            // Other actions such as moves leave alpha unchanged, so a finger that slides off the
            // view keeps it dimmed until up or cancel.
            if (action == MotionEvent.ACTION_DOWN) {
                v.setAlpha(pressedAlpha);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                v.setAlpha(1.0f);
            }
            return false;
        }
    }

    /** 标题栏按钮用，变暗程度较轻 */
    static final class SecondaryTouchListener extends PrimaryTouchListener {
        SecondaryTouchListener() {
            super(0.7f);
        }
    }

    /** 获得焦点时变暗，失去焦点后恢复 */
    static class PrimaryFocusListener implements View.OnFocusChangeListener {
        private final float focusedAlpha;

        PrimaryFocusListener() {
            this(0.5f);
        }

        PrimaryFocusListener(float focusedAlpha) {
            this.focusedAlpha = focusedAlpha;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Losing focus sets alpha back to full opacity, 1.0, whatever it was before.
            v.setAlpha(hasFocus ? focusedAlpha : 1.0f);
        }
    }

    /**
     * Same focus behaviour at alpha 0.7, matching SecondaryTouchListener.
     */
    static final class SecondaryFocusListener extends PrimaryFocusListener {
        SecondaryFocusListener() {
            super(0.7f);
        }
    }
}
