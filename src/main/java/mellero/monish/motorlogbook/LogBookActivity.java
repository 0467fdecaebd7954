/*
 * Lets the user pick a vehicle and a from/to date range, then opens LogBookListActivity with those
 * values as extras. onCreate binds the views through ButterKnife and fills both date fields with
 * today in dd/MM/yyyy. When a connection is reported, it also loads the vehicle list over Retrofit
 * into the autoVehicle dropdown. A dropdown pick stores the vehicle id, number and description in
 * fields that the submit handler later checks and sends. One date picker is shared: onDateSet
 * writes to the from or to field according to lStrValdDate, which each calendar icon sets as it
 * opens the picker.
 */
package mellero.monish.motorlogbook;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mellero.monish.motorlogbook.Model.ApiService;
import mellero.monish.motorlogbook.Model.ConnectionDetector;
import mellero.monish.motorlogbook.Model.DataHandler;
import mellero.monish.motorlogbook.Model.ErrorResponse;
import mellero.monish.motorlogbook.Model.VehicleListResponse;
import mellero.monish.motorlogbook.Presenter.ResponseAdapter;
import mellero.monish.motorlogbook.util.RestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LogBookActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener,TimePickerDialog.OnTimeSetListener {
    /**
     * Fragment tags under which the pickers are shown through the support fragment manager.
     */
    public static final String DATEPICKER_TAG = "datepicker";
    public static final String TIMEPICKER_TAG = "timepicker";
    @BindView(R.id.lyt_mahcine_main)
    RelativeLayout lytMahcineMain;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.vsHeader)
    ViewStub vsHeader;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.svMainCreateBatch)
    ScrollView svMainCreateBatch;
    @BindView(R.id.txt_SelectDate)
    TextView txtSelectDate;
    @BindView(R.id.txt_DisplayDate)
    TextView txtDisplayDate;
    @BindView(R.id.img_SelectDate)
    ImageView imgSelectDate;
    @BindView(R.id.img_SelectTime)
    ImageView imgSelectTime;
    @BindView(R.id.txt_Select_Time)
    TextView txtSelectTime;
    @BindView(R.id.txt_Display_Time)
    TextView txtDisplayTime;
    @BindView(R.id.btn_SelectTime)
    ImageView btnSelectTime;
    @BindView(R.id.txt_lbl_Vehicle)
    TextView txtLblVehicle;
    @BindView(R.id.auto_Vehicle)
    AutoCompleteTextView autoVehicle;
    @BindView(R.id.txt_lbl_Part_no)
    TextView txtLblPartNo;
    @BindView(R.id.auto_Part_no)
    AutoCompleteTextView autoPartNo;
    @BindView(R.id.txt_lbl_Machine_Family)
    TextView txtLblMachineFamily;
    @BindView(R.id.auto_Machine_Family)
    AutoCompleteTextView autoMachineFamily;
    @BindView(R.id.txt_lbl_Machine_Name)
    TextView txtLblMachineName;
    @BindView(R.id.auto_Machine_Name)
    AutoCompleteTextView autoMachineName;
    @BindView(R.id.txt_lbl_Shift)
    TextView txtLblShift;
    @BindView(R.id.auto_Shift)
    AutoCompleteTextView autoShift;
    @BindView(R.id.txt_lbl_training)
    TextView txtLblTraining;
    @BindView(R.id.Edt_Traning)
    EditText EdtTraning;
    @BindView(R.id.txt_lbl_Signature)
    TextView txtLblSignature;
    @BindView(R.id.btn_Signature)
    Button btnSignature;
    @BindView(R.id.btn_Submit)
    Button btnSubmit;
    @BindView(R.id.txt_TODisplayDate)
    TextView txt_TODisplayDate;
    @BindView(R.id.txt_TOSelectDate)
    TextView txt_TOSelectDate;
    @BindView(R.id.img_ToSelectDate)
    ImageView img_ToSelectDate;
    Typeface Font;
    Typeface FontBold;
    String message;
    private ProgressDialog dialog;
    int corePoolSize = 60;
    int Intposition =0;
    int maximumPoolSize = 80;
    int keepAliveTime = 10;
    /**
     * Holds "From" or "To", set by the icon that opened the shared date picker; onDateSet reads it
     * to choose the target field, and any other value, including the initial empty string, sends
     * the date to the to field.
     */
    String lStrValdDate="";
    private DataHandler datHandler;
    private ConnectionDetector connectionDetector;
    /**
     * These three are set only by a dropdown pick; submit compares the typed text with
     * lstrVehicleNo and sends lstrVehicleId, so both stay empty until the user picks from the
     * list.
     */
    private String lstrVehicleId="";
    private String lstrVehicleNo="";
    private String lstrVehicleDesc="";
    String lStrSiteCode="";
    int IntPkid=104;
    /**
     * Built when the vehicle list arrives; onItemClick reads each pick from it.
     */
    ResponseAdapter adapter = null;
    ArrayList<VehicleListResponse> customers =null;
    int year_x,month_x,day_x;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Font = Typeface.createFromAsset(getAssets(), "Muli-Regular.ttf");
        FontBold = Typeface.createFromAsset(getAssets(), "Muli-Bold.ttf");
        // The layout must be set before ButterKnife.bind, which reaches
        // LogBookActivity_ViewBinding by name and looks every bound id up in the window's views.
        setContentView(R.layout.activity_log_book);
        ButterKnife.bind(this);
        setHeader(" View Vehicle Wise Motor Log Book Entries ", true,true);
         customers = new ArrayList<VehicleListResponse>();
        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());


        // Both date fields start on today's date in the same dd/MM/yyyy pattern the submit handler
        // parses them with.
        String lStrCurrentDate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        txtDisplayDate.setText(lStrCurrentDate);
        txt_TODisplayDate.setText(lStrCurrentDate);
        String lStrCurrentTime = new SimpleDateFormat("HH:mm").format(Calendar.getInstance().getTime());
       final Calendar calendar = Calendar.getInstance();
        // One picker instance serves both the from and the to icon, and both pickers open on the
        // current date and time.
        final  DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(LogBookActivity.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), isVibrate());
        final TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(LogBookActivity.this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true, false);
        txtDisplayTime.setText(lStrCurrentTime);

        txtSelectDate.setTypeface(Font);
        txtSelectTime.setTypeface(Font);
        txtLblVehicle.setTypeface(Font);
        txtDisplayTime.setTypeface(Font);
        txtDisplayDate.setTypeface(Font);
        txt_TOSelectDate.setTypeface(Font);
        txt_TODisplayDate.setTypeface(Font);
        txtLblTraining.setTypeface(Font);
        EdtTraning.setTypeface(Font);
        autoVehicle.setTypeface(Font);
        btnSubmit.setTypeface(FontBold);
        btnSignature.setTypeface(FontBold);

        imgSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Options are set again each time before showing; the year range limits picks to
                // 1985 through 2028.
                datePickerDialog.setVibrate(isVibrate());
                datePickerDialog.setYearRange(1985, 2028);
                datePickerDialog.setCloseOnSingleTapDay(isCloseOnSingleTapDay());
                datePickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);
                // Setting this after show still routes correctly, since the value is read only
                // when onDateSet fires on the user's pick.
                lStrValdDate="From";

            }
        });
        imgSelectTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked time only updates txtDisplayTime; submit does not read it.
                timePickerDialog.setVibrate(isVibrate());
                timePickerDialog.show(getSupportFragmentManager(), TIMEPICKER_TAG);
            }
        });
        img_ToSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.setVibrate(isVibrate());
                datePickerDialog.setYearRange(1985, 2028);
                datePickerDialog.setCloseOnSingleTapDay(isCloseOnSingleTapDay());
                datePickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);
                try {
                    lStrValdDate="To";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Without a reported connection the list is never requested, so no adapter is set and the
        // vehicle check in submit cannot pass.
        if(connectionDetector.isConnectingToInternet()) {
            GetVehicleList();
        }else{

            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String    lStrStartDate="";
                String    lStrEndDate="";

                  // Both display fields are parsed with this pattern, which also accepts the
                  // unpadded text onDateSet writes, so 7/4/yyyy parses like 07/04/yyyy.
                  SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                String FromSelDate=txtDisplayDate.getText().toString().trim();
                String ToSelDate=txt_TODisplayDate.getText().toString().trim();
                String VehicleNo=autoVehicle.getText().toString();

                try {

                   // A parse failure on either field jumps to the outer catch, which only prints
                   // the trace, so nothing opens.
                   Date strDate = sdf.parse(FromSelDate);
                   Date endDate = sdf.parse(ToSelDate);

                    // compare the dates
                    if (strDate.after(endDate)) {
                        Toast.makeText(LogBookActivity.this, "To Date Should Be Grater Than From Date", Toast.LENGTH_SHORT).show();
                    } else if (VehicleNo.equalsIgnoreCase("") || !VehicleNo.equalsIgnoreCase(lstrVehicleNo)) {
                        autoVehicle.setError("Please Select Vehicle No.");
                    }else {

                        autoVehicle.setError(null);
                        try{
                        // Swaps day and month for the extras: 07/04/yyyy becomes 04/07/yyyy.
                        SimpleDateFormat formatTo = new SimpleDateFormat("dd/MM/yyyy");
                        SimpleDateFormat formatFrom = new SimpleDateFormat("MM/dd/yyyy");
                            lStrStartDate = formatFrom.format(formatTo.parse(FromSelDate));
                            lStrEndDate = formatFrom.format(formatTo.parse(ToSelDate));
                        } catch (ParseException e) {
                                e.printStackTrace();
                            }
                                Intent intent = new Intent(getApplicationContext(), LogBookListActivity.class);
                                intent.putExtra("ToDate", lStrEndDate);
                                intent.putExtra("FromDate", lStrStartDate);
                                // The id sent comes from the last dropdown pick; typed text
                                // that is not the picked number was refused above.
                                intent.putExtra("VehicleId", lstrVehicleId);
                                startActivity(intent);
                }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });



        // Suggestions filter from the first typed character.
        autoVehicle.setThreshold(1);
        autoVehicle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                    // Opens the list on every touch, even with empty text; returning false lets
                    // the field still take focus and place the cursor.
                    autoVehicle.showDropDown();
                    return false;
            }
        });


        autoVehicle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hides the soft keyboard after a pick, using the window token of whichever view
                // has focus.
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                // And to hide it:
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                autoVehicle.setError(null);
                // The picked item comes from the adapter built in GetVehicleList; the three fields
                // set here are what submit later checks and sends.
                VehicleListResponse response = adapter.getItem(position);
                lstrVehicleId = response.getVehicleId();
                lstrVehicleNo = response.getVehicleNo();
                lstrVehicleDesc = response.getVehicleDesc();
                // An empty description clears EdtTraning, so text from an earlier pick does not
                // remain.
                if (lstrVehicleDesc.equalsIgnoreCase("")) {
                    EdtTraning.setText("");
                } else {
                    EdtTraning.setText(lstrVehicleDesc);
                }
                Toast.makeText(getApplicationContext(), lstrVehicleNo, Toast.LENGTH_SHORT).show();

            }
        });


    }

    /**
     * Both picker options are fixed to true.
     */
    private boolean isVibrate() {
        return true;
    }

    private boolean isCloseOnSingleTapDay() {
        return true;
    }

    /**
     * The picker's month is zero-based, so it is shifted by one before display: day 7 with month
     * index 3 gives 7/4/yyyy, with no zero padding.
     */
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
            month=month+1;
        if(lStrValdDate.equalsIgnoreCase("From")) {
            txtDisplayDate.setText(day + "/" + month + "/" + year);
        }else{
            txt_TODisplayDate.setText(day + "/" + month + "/" + year);
        }

        Toast.makeText(LogBookActivity.this, "Selected Date: " + day + "/" + month + "/" + year, Toast.LENGTH_LONG).show();
    }

    /**
     * Neither value is zero-padded, so 9 hours 5 minutes shows as 9:5 rather than the HH:mm form
     * set in onCreate.
     */
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        txtDisplayTime.setText(hourOfDay + ":" + minute);
        Toast.makeText(LogBookActivity.this, "Selected time: " + hourOfDay + ":" + minute, Toast.LENGTH_LONG).show();
    }


    /**
     * Shows a loading dialog that cannot be cancelled and requests the vehicle list
     * asynchronously; the Retrofit callback either installs the adapter or reports the error,
     * dismissing the dialog in both paths.
     */
    public void GetVehicleList() {
        dialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Loading...");
        dialog.show();
        RestAdapter.getRestAdapter().create(ApiService.class).GetVehicleList(new Callback<List<VehicleListResponse>>() {
            @Override
            public void success(List<VehicleListResponse> vehicles, Response response) {
                // The adapter field is replaced with each response and is the source onItemClick
                // reads picks from.
                adapter = new ResponseAdapter(LogBookActivity.this, (ArrayList<VehicleListResponse>) vehicles);
                autoVehicle.setAdapter(adapter);
                dialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                // If the error body cannot be read as ErrorResponse, the null result skips
                // straight to the final dismiss.
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (errorResponse != null) {
                    dialog.dismiss();
                    if (errorResponse.getMessage() != null) {

                        message = errorResponse.getMessage();

                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        // This exact server message, compared ignoring case, ends the screen and
                        // opens LoginActivity.
                        if (message.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }

                }
                // Covers the case where no ErrorResponse could be read.
                dialog.dismiss();
            }
        });
    }

}
