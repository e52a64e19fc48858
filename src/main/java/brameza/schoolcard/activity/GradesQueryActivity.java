/*
 * Sets up the grades screen and starts loading grades on a separate GradesQueryThread for the
 * current page number. The handler, page number and row list are set in the constructor, so they
 * exist before onCreate starts the first load. gradeCache is static and lives as long as the
 * process, across instances of this screen.
 */
package brameza.schoolcard.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import brameza.core.api2.GradeService;
import brameza.core.domain.ComResult;

public class GradesQueryActivity extends BaseActivity implements View.OnClickListener {

	private View titleBar;
	private TextView titleText;
	private ProgressBar loadingBar;
	ProgressBar footerLoading;
	private Button semesterButton;
	ListView gradeList;
	RelativeLayout loadingLayout, footerView;
	LinearLayout emptyLayout;
	TextView footerText;
	private int pageCount = 0;
	private int screenWidth;
	private String semesterCode = "";

	GradeService gradeService;
	ComResult lastResult;
	Boolean footerAdded;
	Handler handler;
	boolean gradesLoaded;
	List gradeRows;
	/**
	 * Static, so it is shared by every instance of this screen for the life of the process.
	 */
	private static List gradeCache = new ArrayList();


	/**
	 * The handler is built here, before onCreate, so it exists when the first load thread starts.
	 */
	public GradesQueryActivity() {
		footerAdded = Boolean.valueOf(false);
		gradeRows = new ArrayList();
		pageNumber = 1;
		handler = new GradesQueryHandler(this);
	}

	/**
	 * Each call starts its own thread for the given page.
	 */
	void loadGrades(int pageNo) {
		Thread thread = new GradesQueryThread(this, pageNo);
		thread.start();
	}

	/**
	 * Lets other classes record that grades have been loaded.
	 */
	static void markGradesLoaded(GradesQueryActivity activity) {
		activity.gradesLoaded = true;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The screen width is read before the layout is set.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		setContentView(R.layout.schoolcard_gradesquery);
		titleBar = findViewById(R.id.title_gradesquery);
		titleText = (TextView) titleBar.findViewById(R.id.tv_title);
		backButton = (ImageButton) titleBar.findViewById(R.id.ib_back);
		homeButton = (ImageButton) titleBar.findViewById(R.id.ib_home);
		loadingBar = (ProgressBar) findViewById(R.id.bar2);
		gradeList = (ListView) findViewById(R.id.lv_gradesquery_content);
		semesterButton = ((Button) findViewById(R.id.bt_grades_table_semester));
		loadingLayout = (RelativeLayout) findViewById(R.id.rl_grades_loading);
		emptyLayout = ((LinearLayout) findViewById(R.id.ll_gradesquery_null));
		backButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);
		titleText.setText("成绩查询");
		// Requests the page set in the constructor, which is page 1.
		loadGrades(pageNumber);
	}

	/**
	 * Declared after its uses, which Java allows for fields, and set to 1 in the constructor.
	 */
	int pageNumber;
}
