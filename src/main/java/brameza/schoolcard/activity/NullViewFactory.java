/*
 * LayoutInflater factory that returns null for every view name, which makes the inflater create
 * each view itself.
 */
package brameza.schoolcard.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

final class NullViewFactory implements LayoutInflater.Factory {
	final BaseActivity activity;	
	
	NullViewFactory(BaseActivity baseActivity) {
		this.activity=baseActivity;
	}
	@Override
	public View onCreateView(String name, Context context,
			AttributeSet attrs) {
		return null;
	}
}
