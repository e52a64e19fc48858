package brameza.schoolcard.adapter;

import android.widget.TextView;

/**
 * Holds the text views of one list row; dealTimeView, merchantView and amountView are only
 * declared here.
 */
final class ItemHolder {
    public TextView dealTimeView;
    public TextView merchantView;
    public TextView amountView;
}
