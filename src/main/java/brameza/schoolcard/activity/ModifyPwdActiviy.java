/*
 * Screen for changing the card password, showing the student number from getSno and three password
 * fields. A check tap that is not already busy sets busy, shows a spinner dialog and locks the
 * three fields. It then calls getCardNo and starts ModifyPwdThread on this activity;
 * ModifyPwdHandler is also built with the activity. resetBusy is the only shown code that clears
 * busy. The Back button and the Back key both finish with the same slide-back animation. Touching
 * the new or confirm field shows a hint that the password must be six places long.
 */
package brameza.schoolcard.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import brameza.core.domain.ComResult;
import brameza.schoolcard.util.SettingsNavigator;
import brameza.schoolcard.util.ViewListeners;

public class ModifyPwdActiviy extends BaseActivity implements View.OnClickListener,View.OnTouchListener {
    private View titleBar;
    private TextView titleText;
    private ImageButton backButton;
    private ImageButton homeButton;
    private TextView studentNumberView;
    EditText oldPwdEdit;
    EditText newPwdEdit;
    EditText confirmPwdEdit;
    private Button    checkButton;
    boolean busy=false;
    ProgressDialog progressDialog;
    ComResult result;
    Handler handler=new ModifyPwdHandler(ModifyPwdActiviy.this);

    /**
     * Static and package-visible, so a class holding this activity can clear busy and allow the
     * next request.
     */
    static void resetBusy(ModifyPwdActiviy activity) {
        activity.busy = false;
    }

     @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.ib_back:
                ModifyPwdActiviy.this.finish();
                this.overridePendingTransition(R.anim.push_left_back_in,R.anim.push_left_back_out);
                break;
        case R.id.ib_home:
            SettingsNavigator.startCommonSettings(this);
            break;
        case R.id.bt_modifypassword_check:
            // busy stops a second thread from starting while one is running; a repeated tap only
            // shows a toast.
            if(busy==true){
                Toast.makeText(ModifyPwdActiviy.this,"正在加载.",Toast.LENGTH_SHORT).show();
            }else {
                busy=true;
                progressDialog= new ProgressDialog(ModifyPwdActiviy.this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("正在传输数据请耐心等待.");
                progressDialog.show();
                // The fields stop taking focus while the request runs, so they cannot be edited
                // mid-request.
                setViewFocusable(oldPwdEdit,false);
                setViewFocusable(newPwdEdit,false);
                setViewFocusable(confirmPwdEdit,false);
                        getCardNo();
                        ModifyPwdThread thread=new ModifyPwdThread(ModifyPwdActiviy.this);
                        thread.start();

            }
            break;
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.schoolcard_modifypwd);

        titleBar=findViewById(R.id.title_modifypwd);
        // The title and home button are looked up on the whole layout, while the back button is
        // looked up inside the title bar.
        titleText=(TextView)findViewById(R.id.tv_title);
        backButton=(ImageButton)titleBar.findViewById(R.id.ib_back);
        homeButton=(ImageButton)findViewById(R.id.ib_home);

        studentNumberView=(TextView)findViewById(R.id.tv_modifypassword_studentnumber);
        oldPwdEdit=(EditText)findViewById(R.id.et_modifypassword_oldpwd);
        newPwdEdit=(EditText)findViewById(R.id.et_modifypassword_newquerypwd);
        confirmPwdEdit=(EditText)findViewById(R.id.et_modifypassword_ensurequerypwd);
        checkButton=(Button)findViewById(R.id.bt_modifypassword_check);

       String studentNo=getSno();
       studentNumberView.setText(studentNo);

        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        checkButton.setOnClickListener(this);

        backButton.setOnTouchListener(ViewListeners.secondTouchListener);
        homeButton.setOnTouchListener(ViewListeners.secondTouchListener);
        checkButton.setOnTouchListener(ViewListeners.secondTouchListener);
        newPwdEdit.setOnTouchListener(this);
        confirmPwdEdit.setOnTouchListener(this);

        titleText.setText("修改密码");

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Finishes with the slide-back animation, then still passes the event on to
        // super.onKeyDown.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            ModifyPwdActiviy.this.finish();
            overridePendingTransition(R.anim.push_left_back_in,R.anim.push_left_back_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the first touch of a gesture shows the hint. false is always returned, so the field
        // still handles the touch and takes focus as usual.
        if (event.getAction()!=MotionEvent.ACTION_DOWN){
            return false;
        }
        switch (v.getId()){
            case R.id.et_modifypassword_newquerypwd:
                Toast.makeText(ModifyPwdActiviy.this,"密码必须为六位",Toast.LENGTH_SHORT).show();
                break;
            case R.id.et_modifypassword_ensurequerypwd:
                Toast.makeText(ModifyPwdActiviy.this,"密码必须为六位",Toast.LENGTH_SHORT).show();
                break;
            default:
                break;

        }
        return false;
    }
}
