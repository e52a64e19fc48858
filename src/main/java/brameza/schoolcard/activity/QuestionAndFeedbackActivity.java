/*
 * Sends the user's question or feedback text to the server. onCreate binds the views and reads the
 * stored userId. Pressing submit checks the text, shows a progress bar and a spinner dialog,
 * builds RequestParams with action "submitQuestion" and runs a RequestThread given this activity's
 * QuestionFeedbackHandler. Back, by button or key, closes the screen with a slide animation.
 */
package brameza.schoolcard.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import brameza.schoolcard.request.RequestDispatcher;
import brameza.schoolcard.request.RequestParams;
import brameza.schoolcard.request.RequestThread;
import brameza.schoolcard.util.MyApplication;
import brameza.schoolcard.util.ViewListeners;

public class QuestionAndFeedbackActivity extends BaseActivity implements View.OnClickListener {

	// Control
	private View titleLayout;
	private TextView titleView;
	private ImageButton backButton;
	private ImageButton homeButton;
	ProgressBar progressBar;
	private ImageView logoView;
	public EditText contentEdit;
	private Button submitButton;
	
	// Variable
	String userId;
	ProgressDialog progressDialog;	
	
	boolean submitting = false;
	boolean canSubmit = true;
	
	SharedPreferences settings;
	

	// Request
	private RequestDispatcher questionService;
	private RequestParams questionRequest;
	

	/**
	 * Built when the activity is constructed, with a reference to this activity, and passed to
	 * each RequestThread created on submit.
	 */
	Handler handler = new QuestionFeedbackHandler(this);

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.ib_back:
			this.finish();
			this.overridePendingTransition(R.anim.push_left_back_in,
					R.anim.push_left_back_out);
			return;
		case R.id.question_submit_bt:
			// Text that is empty after trimming, or the word "null" in any letter case, is
			// rejected with a toast and nothing is sent.
			String box = contentEdit.getText().toString().trim();
			if (box == null || box.equals("") || box.equalsIgnoreCase("null")) {
				Toast.makeText(QuestionAndFeedbackActivity.this, "请输入问题内容！", Toast.LENGTH_LONG).show();
		
			} else {
				try {
					progressBar.setVisibility(View.VISIBLE);

					// The dialog is created only while the activity is not finishing, since
					// showing a dialog on a closing window can fail.
					if (!isFinishing()) {
						progressDialog = new ProgressDialog(this);
						progressDialog
								.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						progressDialog.setMessage("正在提交中，请稍后...");
						progressDialog.show();
					}

					// A new dispatcher and parameter object are built on every submit. The
					// question text goes in the receiver field, and userId is whatever onCreate
					// read, which may be empty.
					questionService = new RequestDispatcher(MyApplication.getServerUrl());
					questionRequest = new RequestParams();
					questionRequest.setUserId(userId);
					questionRequest.setReceiver(box);
					questionRequest.setAction("submitQuestion");	
					// The thread is stored in loadThread and cast back to RequestThread to run it
					// with the dispatcher and this activity.
					loadThread = new RequestThread(handler, questionRequest);
					((RequestThread) loadThread).execute(questionService, this);
				} catch (Exception e) {
					// A failure while building or starting the request only logs the error and
					// shows the data-error string from resources.
					e.printStackTrace();
					Toast.makeText(this, getResources().getString(R.string.schoolcard_jsondate_error), Toast.LENGTH_SHORT).show();
					return;
				}
			}
			return;
		case R.id.question_content:
			contentEdit.setHint("");
			return;

		default:
			break;
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.schoolcard_submitquestion);
		titleLayout = this.findViewById(R.id.title_account);
		titleView = (TextView) titleLayout.findViewById(R.id.tv_title);
		backButton = (ImageButton) titleLayout.findViewById(R.id.ib_back);
		homeButton = (ImageButton) titleLayout.findViewById(R.id.ib_home);
		progressBar = (ProgressBar) titleLayout.findViewById(R.id.bar2);
		// The home button is hidden on this screen, though it still shares the click listener.
		homeButton.setVisibility(View.GONE);
		logoView = (ImageView) findViewById(R.id.logo_imageview);
		contentEdit = (EditText) findViewById(R.id.question_content);
		submitButton = (Button) findViewById(R.id.question_submit_bt);
		
		backButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		contentEdit.setOnClickListener(this);

		backButton.setOnTouchListener(ViewListeners.secondTouchListener);
		homeButton.setOnTouchListener(ViewListeners.secondTouchListener);
		submitButton.setOnTouchListener(ViewListeners.secondTouchListener);
		titleView.setText("问题与反馈");
		// userId falls back to an empty string when none is stored.
		settings = getSharedPreferences("setting", MODE_PRIVATE);
		userId = settings.getString("userId", "");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back finishes the screen with the slide-out animation, and the event still goes to super
		// afterward.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.push_left_back_in,
					R.anim.push_left_back_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
