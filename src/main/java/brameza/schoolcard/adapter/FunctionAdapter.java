/*
 * Fills a grid of function cells, each with an icon, a name, a code, and texts holding the login
 * flag and the parameters. getView reuses a recycled cell through the FunctionHolder in its tag.
 * It resolves the icon by looking up a drawable resource named by the function, and falls back to
 * schoolcard_zwsy when no such resource exists or loading it fails. All five views are set on
 * every call, so a recycled cell keeps nothing from its previous function.
 */
package brameza.schoolcard.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import brameza.core.domain.Function;
import brameza.schoolcard.activity.R;

public final class FunctionAdapter extends BaseAdapter{
	
	private final Context context;
	private final List items;
	private final LayoutInflater inflater;
	
	public FunctionAdapter(Context context, List items) {
		
		super();
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FunctionHolder holder = null;
		if(convertView==null){
			convertView = this.inflater.inflate(R.layout.schoolcard_main_gridview, null);
			holder = new FunctionHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.imgv_main_item);
			holder.name = (TextView) convertView.findViewById(R.id.tev_main_item);
			holder.paras = (TextView) convertView.findViewById(R.id.tev_main_activityparas);
			holder.needLogin = (TextView) convertView.findViewById(R.id.tev_main_needlogin);
			holder.code = (TextView) convertView.findViewById(R.id.tev_main_code);
			convertView.setTag(holder);
			
		}else{
			holder = (FunctionHolder) convertView.getTag();
		}
		Function function = (Function)this.items.get(position);
		// A hidden function shows as a fresh cell does: no name or code, the placeholder icon.
		if(function.getIsDisplay()){
			holder.name.setText(function.getName());
			holder.code.setText(function.getCode());
			
			 // 动态加载图片
            int appIconId = context.getResources().getIdentifier(function.getIconName(), "drawable",
                    "brameza.schoolcard.activity");
            Drawable drawable = null;
            if (appIconId > 0) {
                // A lookup that finds an id but cannot load the drawable falls back to the same
                // placeholder through the catch.
                try {
                    drawable = context.getResources().getDrawable(appIconId);
                    holder.icon.setBackgroundDrawable(drawable);
                } catch (Exception e) {
                    drawable = context.getResources().getDrawable(R.drawable.schoolcard_zwsy);
                    holder.icon.setBackgroundDrawable(drawable);
                }
            } else {
                drawable = context.getResources().getDrawable(R.drawable.schoolcard_zwsy);
                holder.icon.setBackgroundDrawable(drawable);
            }
		}else{
			holder.name.setText("");
			holder.code.setText("");
			holder.icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.schoolcard_zwsy));
		}
		// The login flag is written as its string form by appending it to an empty builder.
		holder.needLogin.setText(new StringBuilder().append(function.getIsNeedLogin()).toString());
		// A null paras clears the previous text on a recycled row.
		if(function.getParas()!=null){
			holder.paras.setText(function.getParas());
		}else{
			holder.paras.setText("");
		}
		
		return convertView;
	}
}
