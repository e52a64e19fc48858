/*
 * Shows the card-usage type query page, whose spinner is filled with two fixed entries.
 */
package brameza.schoolcard.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

/**
 * 
 * 
 * 用卡类型查询
 * 
 * 
 * 
 */
public class TypeAccountActivity extends BaseActivity {

	/**
	 * Each entry is drawn into tv_account_item_content of the account row layout, and with no
	 * drop-down resource set the spinner's open list uses that same row layout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 加载用卡类型查询页面
		setContentView(R.layout.schoolcard_typeaccount);

		// 定义选择框
		Spinner spinner =  (Spinner) findViewById(R.id.sp_typeaccount_type);
		// 定义选择框存放的数据信息
		String[] spinDate={"类型1","类型2"};

		// 将存放数据放入适配器当中
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				TypeAccountActivity.this,
				R.layout.schoolcard_account_item,
				R.id.tv_account_item_content, spinDate);
		// 把适配器放到选择框中
		spinner.setAdapter(adapter);
	}

}
