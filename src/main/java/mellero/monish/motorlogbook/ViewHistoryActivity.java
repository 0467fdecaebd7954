/*
 * Shows today's date as day/month/year, lets the date picker replace it, and on Submit parses the
 * shown text again and starts HistoryListActivity with a "Date" extra written month first. The
 * text view is the only state passed between the picker and Submit.
 */
package mellero.monish.motorlogbook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fourmob.datetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Picks the day whose motor log entries HistoryListActivity lists.
 */
public class ViewHistoryActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {
    public static final String DATEPICKER_TAG = "datepicker";
    TextView txtSelectDate, txtDisplayDate;
    ImageView imgSelectDate;
    Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_history);
        setHeader(" View Vehicle Motor Log Book Entries ", true, true);
        txtSelectDate = (TextView) findViewById(R.id.txt_SelectDate);
        txtDisplayDate = (TextView) findViewById(R.id.txt_DisplayDate);
        imgSelectDate = (ImageView) findViewById(R.id.img_SelectDate);
        btnSubmit = (Button) findViewById(R.id.btn_Submit);
        txtSelectDate.setTypeface(FontMedium);
        txtDisplayDate.setTypeface(FontMedium);
        btnSubmit.setTypeface(FontSemiBold);

        // Starting with today lets Submit work without opening the picker.
        txtDisplayDate.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        Calendar calendar = Calendar.getInstance();
        // The picker opens preset to today's year, month and day.
        final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), true);
        imgSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker offers only the years 1985 to 2028.
                datePickerDialog.setYearRange(1985, 2028);
                datePickerDialog.setCloseOnSingleTapDay(true);
                datePickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // When parsing, dd and MM accept one-digit numbers, so the unpadded text from
                    // onDateSet, such as 5/3/ followed by a year, still reads as the fifth of
                    // March.
                    Date date = new SimpleDateFormat("dd/MM/yyyy").parse(txtDisplayDate.getText().toString().trim());
                    Intent intent = new Intent(getApplicationContext(), HistoryListActivity.class);
                    // Day comes first in and month first out, so that same date leaves as 03/05/
                    // followed by the year.
                    intent.putExtra("Date", new SimpleDateFormat("MM/dd/yyyy").format(date));
                    startActivity(intent);
                } catch (ParseException e) {
                    // A text that cannot be parsed only prints the trace; no screen opens and the
                    // user sees no message.
                    e.printStackTrace();
                }
            }
        });
    }

    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        // The month arrives zero-based, as Calendar.MONTH was, hence the +1; day and month are not
        // zero-padded.
        txtDisplayDate.setText(day + "/" + (month + 1) + "/" + year);
    }
}
