/*
 * Tab content factory that inflates a new copy of the login item layout for each tab, whatever its
 * tag, with the load task's activity as context.
 */
package brameza.schoolcard.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;

/**
 * 创建内容
 */
final class LoginTabContentFactory implements TabHost.TabContentFactory {

	final LoginTabLoadTask owner ;
	
	LoginTabContentFactory(LoginTabLoadTask loadTask){
		owner = loadTask;
		
	}
	
    @Override
    public final View createTabContent(String tag) {
      // 获取布局文件的视图
      return LayoutInflater.from(owner.activity).inflate(R.layout.schoolcard_userlogin_item,
          null);
    }

}
