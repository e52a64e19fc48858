/*
 * Caches the icon and the four text views of one FunctionAdapter grid cell.
 */
package brameza.schoolcard.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class FunctionHolder {
	public ImageView icon;
	public TextView name;
	public TextView needLogin;
	public TextView paras;
	public TextView code;
}
