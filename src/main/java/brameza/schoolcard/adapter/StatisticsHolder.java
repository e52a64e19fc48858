/*
 * Caches the row container and the name and count views of one ClickAppAdapter row, and keeps the
 * adapter it was created for.
 */
package brameza.schoolcard.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 
 * 类：StatisticsHolder   使用频率的holder
 */
final class StatisticsHolder {
	final ClickAppAdapter adapter;
	public TextView name;
	public TextView count;
	public LinearLayout container;
	StatisticsHolder(ClickAppAdapter adapter) {
		super();
		this.adapter=adapter;
	}
}
