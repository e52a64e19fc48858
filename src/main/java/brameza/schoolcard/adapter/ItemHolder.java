package brameza.schoolcard.adapter;

import android.widget.TextView;

/**
 * Holds the text views of one list row; nameView, typeView and valueView are only declared here.
 */
final class ItemHolder {
    public TextView nameView;
    public TextView typeView;
    public TextView valueView;
}
