/*
 * ListView that swaps its row selector on each touch-down, so the pressed highlight's rounded
 * corners match where the row sits in the list. The choice is made before normal interception and
 * scrolling run.
 */
package brameza.schoolcard.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import brameza.schoolcard.activity.R;

public class MyCornerListView extends ListView {
    public MyCornerListView(Context context) {
        super(context);
    }

    public MyCornerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCornerListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // pointToPosition returns INVALID_POSITION for touches that miss every row, and in
                // that case the previous selector is kept.
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());

                // Pick a selector whose rounded corners match the touched row's place in the list
                if (position != MyCornerListView.INVALID_POSITION) {
                    // With one row, position 0 is both first and last and gets the fully rounded
                    // shape. With 3 rows, row 0 gets rounded top corners, row 2 rounded bottom
                    // corners, and row 1 the square shape.
                    if (position == 0) {
                        if (position == getAdapter().getCount() - 1) {
                            setSelector(R.drawable.app_list_corner_round);
                        } else {
                            setSelector(R.drawable.app_list_corner_round_top);
                        }
                    } else if (position == getAdapter().getCount() - 1) {
                        setSelector(R.drawable.app_list_corner_round_bottom);
                    } else {
                        setSelector(R.drawable.app_list_corner_shape);
                    }
                }
                break;
        }
        // The parent's result is returned unchanged, so swapping the selector never alters which
        // view receives the touch.
        return super.onInterceptTouchEvent(ev);
    }
}
