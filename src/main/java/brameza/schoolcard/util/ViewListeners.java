package brameza.schoolcard.util;

import android.view.View;

public final class ViewListeners {
    public static final View.OnTouchListener touchListener = new PrimaryTouchListener();
    public static final View.OnTouchListener secondTouchListener = new SecondaryTouchListener();
    public static final View.OnFocusChangeListener focusListener = new PrimaryFocusListener();
    public static final View.OnFocusChangeListener secondFocusListener = new SecondaryFocusListener();
}
