/*
 * Shows one button per plugin found by PluginScanner, labelled with the plugin's package name.
 * Each button's click goes to a SkinSelectClickListener that holds that plugin.
 */
package brameza.schoolcard.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.Iterator;
import java.util.List;

import brameza.core.domain.PluginBean;
import brameza.schoolcard.util.PluginScanner;

public class SettingSkinActivity extends BaseActivity{

	private LinearLayout pluginContainer;
	private List plugins;
	private ViewGroup rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Inflated with no parent, so the root's layout attributes are not applied at inflation.
		// setContentView then attaches it.
		rootView = (ViewGroup) LayoutInflater.from(SettingSkinActivity.this).inflate(R.layout.schoolcard_settingskin, null);
		setContentView(rootView);
		pluginContainer = (LinearLayout) findViewById(R.id.ll_main);
		this.plugins = PluginScanner.getPluginList(SettingSkinActivity.this);

		Button mButton;
		// An empty plugin list adds no buttons and leaves the container as the layout defines it.
		for (Iterator iterator = this.plugins.iterator(); iterator.hasNext();) {
			PluginBean plugin = (PluginBean) iterator.next();
			mButton = new Button(SettingSkinActivity.this);

			mButton.setText(plugin.getPackageName());
			
		
			pluginContainer.addView(mButton);
			mButton.setOnClickListener(new SkinSelectClickListener(this,plugin));
		}

		
	}
}
