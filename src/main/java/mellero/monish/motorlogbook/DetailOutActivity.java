/*
 * Shows an entry screen for a motor log: it loads two fonts, inflates activity_detail_out, binds
 * its views and fills them from the launching intent and the clock. The vehicle name and model
 * come from the Name and Model Name extras and the picture from ImageUrl, while the previous
 * reading is a fixed value parsed once into Intprevios. That field is the only state shared with
 * the text watcher on the current reading, which recomputes the read-only difference field on
 * every edit. onCreate does all the work, and its steps must keep their order: layout, then
 * binding, then use of the bound views.
 */
package mellero.monish.motorlogbook;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import mellero.monish.motorlogbook.Model.ConnectionDetector;
import mellero.monish.motorlogbook.Model.DataHandler;

public class DetailOutActivity extends BaseActivity {
    /**
     * Previous reading as a number; it stays 0 if parsing fails in onCreate, and then the
     * difference shown equals the current reading.
     */
    int Intprevios = 0;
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
    @BindView(R.id.txt_Select_Time)
    TextView txtSelectTime;
    @BindView(R.id.txt_Display_Time)
    TextView txtDisplayTime;
    @BindView(R.id.img_SelectTime)
    ImageView imgSelectTime;
    @BindView(R.id.txt_lbl_Transport)
    TextView txtLblTransport;
    @BindView(R.id.txt_Transport)
    TextView txtTransport;
    @BindView(R.id.img_Transport)
    ImageView imgTransport;
    @BindView(R.id.txt_lbl_Vehicle)
    TextView txtLblVehicle;
    @BindView(R.id.Edt_Vehicle)
    EditText EdtVehicle;
    @BindView(R.id.txt_lbl_Previous)
    TextView txtLblPrevious;
    @BindView(R.id.Edt_Previous)
    EditText EdtPrevious;
    @BindView(R.id.txt_lbl_Current)
    TextView txtLblCurrent;
    @BindView(R.id.Edt_Current)
    EditText EdtCurrent;
    @BindView(R.id.txt_lbl_Diffrence)
    TextView txtLblDiffrence;
    @BindView(R.id.Edt_Diffrence)
    EditText EdtDiffrence;
    @BindView(R.id.txt_lbl_Driver)
    TextView txtLblDriver;
    @BindView(R.id.Edt_Driver)
    EditText EdtDriver;
    @BindView(R.id.txt_lbl_Passenger)
    TextView txtLblPassenger;
    @BindView(R.id.Edt_Passenger)
    EditText EdtPassenger;
    @BindView(R.id.txt_lbl_Journey)
    TextView txtLblJourney;
    @BindView(R.id.Edt_Journey)
    EditText EdtJourney;
    @BindView(R.id.txt_lbl_Signature)
    TextView txtLblSignature;
    @BindView(R.id.btn_Signature)
    Button btnSignature;
    @BindView(R.id.btn_Submit)
    Button btnSubmit;
    private DataHandler datHandler;
    private ConnectionDetector connectionDetector;
    /**
     * Regular face for labels and inputs, bold face for the two buttons; both are read from the
     * app's assets on each onCreate.
     */
    Typeface Font, FontBold;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        {
            // createFromAsset throws if the named font file is absent from assets, so both files
            // must ship with the app.
            Font = Typeface.createFromAsset(getAssets(),  "Muli-Regular.ttf");
            FontBold = Typeface.createFromAsset(getAssets(),  "Muli-Bold.ttf");
            // setContentView must come before ButterKnife.bind, which looks the views up in the
            // window, and both must precede any use of the bound fields below.
            setContentView(R.layout.activity_detail_out);
            ButterKnife.bind(this);
            setHeader("Enter Motor Log Details", true, true);

            datHandler = new DataHandler(getApplicationContext());
            connectionDetector=new ConnectionDetector(getApplicationContext());

            // getStringExtra returns null for a missing key; a null title then shows as empty text
            // in the vehicle field.
            Intent intent=getIntent();
            String Title=intent.getStringExtra("Name");
            String ModelName=intent.getStringExtra("Model Name");
            String Url=intent.getStringExtra("ImageUrl");


            txtSelectDate.setTypeface(Font);
            txtTransport.setTypeface(Font);
            txtLblTransport.setTypeface(Font);
            txtDisplayTime.setTypeface(Font);
            txtSelectTime.setTypeface(Font);
            txtSelectDate.setTypeface(Font);
            txtDisplayDate.setTypeface(Font);
            txtLblCurrent.setTypeface(Font);
            txtLblPrevious.setTypeface(Font);
            txtLblVehicle.setTypeface(Font);

            txtLblDiffrence.setTypeface(Font);
            txtLblDriver.setTypeface(Font);
            txtLblPassenger.setTypeface(Font);
            txtLblJourney.setTypeface(Font);
            txtLblSignature.setTypeface(Font);
            txtTransport.setTypeface(Font);
            EdtCurrent.setTypeface(Font);
            EdtVehicle.setTypeface(Font);
            EdtPrevious.setTypeface(Font);
            EdtDiffrence.setTypeface(Font);
            EdtJourney.setTypeface(Font);
            EdtDriver.setTypeface(Font);
            EdtPassenger.setTypeface(Font);

            btnSignature.setTypeface(FontBold);
            btnSubmit.setTypeface(FontBold);

            // Day and month are zero-padded and the year has four digits, using the device's
            // default locale and time zone.
            String UseDate=new SimpleDateFormat("dd/MM/yyyy").format(new Date());
            txtDisplayDate.setText(UseDate);

            // 24-hour clock with zero padding, so a quarter past two in the afternoon shows as
            // 14:15.
            String Time=new SimpleDateFormat("HH:mm").format(Calendar.getInstance().getTime());
            txtDisplayTime.setText(Time);
            // Previous, difference and vehicle are display-only: vehicle comes from the intent,
            // previous is fixed, and the watcher computes difference.
            EdtPrevious.setEnabled(false);
            EdtDiffrence.setEnabled(false);

            EdtVehicle.setEnabled(false);

            EdtVehicle.setText(Title);
            // The previous reading is a literal rather than an intent extra; it must stay digits
            // only so the parse below can read it into Intprevios.
            EdtPrevious.setText("423924");
            txtTransport.setText(ModelName);
            // The placeholder drawable shows while Glide loads the URL and decodes it as a bitmap
            // into the transport image.
            Glide.with(this).load(Url).asBitmap().placeholder(R.drawable.user_placeholder).into(imgTransport);

            try {
                Intprevios = Integer.parseInt(EdtPrevious.getText().toString());

            } catch(NumberFormatException nfe) {
                System.out.println("Could not parse " + nfe);
            }

            // Only afterTextChanged acts; it runs after every change to the current reading,
            // including deletions.
            EdtCurrent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An empty string clears the difference instead of being parsed, since
                    // Integer.parseInt would reject it.
                    if (s.toString().equalsIgnoreCase("")){
                        EdtDiffrence.setText("");
                    }else {
                        int IntCurrent=0;
                        try {
                            // Input that is not numeric or that overflows int clears the
                            // difference. Nothing bounds the result. With previous 423924, current
                            // 424000 gives 76, but current 1000 gives -422924.
                            IntCurrent = Integer.parseInt(s.toString());
                        } catch(NumberFormatException nfe) {
                            System.out.println("Could not parse " + nfe);
                            EdtDiffrence.setText("");
                            return;
                        }
                        // Plain int subtraction. It is recomputed after each keystroke, so typing
                        // the first digit 4 briefly shows 4 - 423924 = -423920.
                        int IntDifference=IntCurrent-Intprevios;
                        // Writing the difference does not retrigger this watcher, which is
                        // attached only to the current-reading field.
                        EdtDiffrence.setText(IntDifference+"");
                    }
                }
            });
        }
    }
}
