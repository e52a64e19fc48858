/*
 * Lets the user choose a date range and opens the transaction list for it. onCreate wires the
 * title buttons, both date fields and the query button to onClick. It also fills the fields with a
 * default 30-day range ending yesterday, in the yyyy-M-d pattern. Tapping a date field opens a
 * CalendarPopup for that field. The query button reads both fields back as text and checks their
 * order with isRangeInvalid. It then either starts TrjnListActivity with the two strings or clears
 * both fields.
 */
package brameza.schoolcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import brameza.util.StringUtils;
import brameza.schoolcard.calendar.CalendarPopup;
import brameza.schoolcard.util.SettingsNavigator;
import brameza.schoolcard.util.ViewListeners;

public class HistoryAccountActivity extends BaseActivity implements View.OnClickListener  {

    private View titleBar;
    private TextView titleText;
    private ImageButton backButton;
    private ImageButton homeButton;

    private TextView startTimeView;
    private TextView endTimeView;
    private Button  queryButton;

    private String startTime;
    private String endTime;

    private String today;
    private String queryStart;
    private SimpleDateFormat dateFormat;

    private Date defaultStartDate;
    private Date defaultEndDate;
    private boolean enabled=true;
    private final Calendar currentCalendar=Calendar.getInstance();
    private final Calendar tempCalendar=Calendar.getInstance();
    private Date currentDate;
    private View startPickerView;
    private View endPickerView;
    private DatePicker startPicker;
    private DatePicker endPicker;


    /**
     * Parses both strings with dateFormat, so onCreate must have run first. The flag starts true
     * and only a successful parse replaces it, so an unparseable or empty string counts as
     * invalid, the same as a start after the end. after() is strict, so a start equal to the end
     * is accepted.
     */
    private boolean isRangeInvalid(String start,String end){
        boolean invalid=true;
        try {
            Date endDate=dateFormat.parse(end);
            Date startDate=dateFormat.parse(start);
            Calendar endCal=Calendar.getInstance();
            Calendar startCal=Calendar.getInstance();
            endCal.setTime(endDate);
            startCal.setTime(startDate);
            invalid= startCal.after(endCal);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return invalid;
    }

    @Override
    public void onClick(View v) {

        switch(v.getId()){
            case R.id.ib_back:
                // Back opens TrjnQueryActivity explicitly and then finishes, so this screen is not
                // kept under it.
                openActivity(getApplicationContext(), TrjnQueryActivity.class);
                finish();
                break;

            case R.id.ib_home:
                SettingsNavigator.startCommonSettings(this);
                break;
            case R.id.tv_historyaccount_rstarttime:
                // A new popup is built on each tap and given the field it belongs to; the end-date
                // case below does the same with its own view.
                CalendarPopup dialog=new CalendarPopup(HistoryAccountActivity.this);
                dialog.show(startTimeView);
                break;
            case R.id.tv_historyaccount_rendtime:
                CalendarPopup enddialog=new CalendarPopup(HistoryAccountActivity.this);
                enddialog.show(endTimeView);
                break;
            case R.id.bt_historyaccount_query:
                // The query uses whatever text the fields hold at this moment, whether the
                // defaults from onCreate or a value set after a popup.
                String endDate=endTimeView.getText().toString().trim();
                queryStart=startTimeView.getText().toString().trim();
                if(!isRangeInvalid(queryStart,endDate)) {
                    startTime = startTimeView.getText().toString().trim();
                    endTime = endTimeView.getText().toString().trim();
                    String start = startTime;
                    String end = endTime;
                    if (StringUtils.isEmpty(start) || StringUtils.isEmpty(end)) {
                        Toast.makeText(HistoryAccountActivity.this, "查询时间不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        // TrjnListActivity receives which=2 and both dates as strings in the
                        // yyyy-M-d pattern, not as Date objects.
                        Intent intent = new Intent(HistoryAccountActivity.this, TrjnListActivity.class);
                        intent.putExtra("which", 2);
                        intent.putExtra("startTime", start);
                        intent.putExtra("endTime", end);
                        startActivity(intent);
                    }
                }else{
                    // A reversed or unparseable range clears both fields, so both dates have to be
                    // chosen again before a new query.
                    Toast.makeText(HistoryAccountActivity.this, "日期设置有误，请重新设置...", Toast.LENGTH_SHORT).show();
                    startTimeView.setText("");
                    endTimeView.setText("");
                }
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schoolcard_historyaccount);
        currentDate=new Date();
        currentCalendar.setTime(currentDate);


        startPickerView=LayoutInflater.from(this).inflate(R.layout.schoolcard_datepicker1, null);
        endPickerView=LayoutInflater.from(this).inflate(R.layout.schoolcard_datepicker2, null);

        titleBar=findViewById(R.id.title_historyaccount);

        titleText=(TextView)titleBar.findViewById(R.id.tv_title);
        backButton =(ImageButton)titleBar.findViewById(R.id.ib_back);
        homeButton =(ImageButton)titleBar.findViewById(R.id.ib_home);

        startTimeView=(TextView)findViewById(R.id.tv_historyaccount_rstarttime);
        endTimeView=(TextView)findViewById(R.id.tv_historyaccount_rendtime);
        queryButton=(Button)findViewById(R.id.bt_historyaccount_query);
        startPicker=(DatePicker)startPickerView.findViewById(R.id.datepicker1);
        endPicker=(DatePicker)endPickerView.findViewById(R.id.datepicker2);


        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        queryButton.setOnClickListener(this);

        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        backButton.setOnTouchListener(ViewListeners.secondTouchListener);
        homeButton.setOnTouchListener(ViewListeners.secondTouchListener);
        queryButton.setOnTouchListener(ViewListeners.secondTouchListener);

        titleText.setText("历史记录查询");

        // The pattern has no zero padding, so month 3 day 7 prints as 3-7 after the year. The same
        // instance formats the defaults and parses the fields in isRangeInvalid, so field text
        // must follow this pattern.
        dateFormat=new SimpleDateFormat("yyyy-M-d");

        Calendar cal=Calendar.getInstance();
        Date now=new Date();
        today=dateFormat.format(now);

        // Stepping back 1 day gives yesterday as the end, and 29 more days gives the start. Both
        // ends are included, so the range covers 30 days. Example: if today is day 31 of a month,
        // the end is day 30 and the start is day 1.
        cal.add(Calendar.DAY_OF_MONTH, -1);
        defaultEndDate=cal.getTime();
        cal.add(Calendar.DAY_OF_MONTH, -29);
        defaultStartDate=cal.getTime();

        startTimeView.setText(dateFormat.format(defaultStartDate));
        endTimeView.setText(dateFormat.format(defaultEndDate));

    }

}
