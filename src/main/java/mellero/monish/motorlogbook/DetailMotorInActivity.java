/*
 * Records a vehicle's return from an outside trip. The launching Intent supplies the vehicle, its
 * outgoing odometer reading, driver, destination and outgoing date. onCreate shows these values
 * and fetches the vehicle's fuel summary, and the user then enters the current odometer reading,
 * fuel litres, a remark and a drawn signature. Saving the signature in dialog_action goes through
 * addJpgSignatureToGallery and saveBitmapToJPG, which fill bitmapdata and image_str; the submit
 * handler refuses to continue while bitmapdata is null. A valid submit fills sendVechDetails and
 * posts it with the device id through SendVehicleInEntry, and success opens MenuActivity. In
 * either network call, a session-expired error message opens LoginActivity.
 */
package mellero.monish.motorlogbook;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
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

import com.bumptech.glide.Glide;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mellero.monish.motorlogbook.Model.ApiService;
import mellero.monish.motorlogbook.Model.ConnectionDetector;
import mellero.monish.motorlogbook.Model.DataHandler;
import mellero.monish.motorlogbook.Model.ErrorResponse;
import mellero.monish.motorlogbook.Model.GetFuelConsSummary;
import mellero.monish.motorlogbook.Model.SendVechInBody;
import mellero.monish.motorlogbook.com.mungiengineers.login.info.LoginInfo;
import mellero.monish.motorlogbook.util.RestAdapter;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The layout gives this activity its views, and BaseActivity supplies setHeader. The listeners
 * created in onCreate, the signature dialog and the Retrofit callbacks all share the fields below,
 * so a value set by one step, such as image_str or IntOutKm, is read later by another.
 */
public class DetailMotorInActivity extends BaseActivity {


    @BindView(R.id.img_transport)
    ImageView imgTransport;

    @BindView(R.id.txt_transport)
    TextView txtTransport;

    @BindView(R.id.txt_lbl_transport)
    TextView txtLblTransport;

    @BindView(R.id.edt_current)
    EditText EdtCurrent;

    @BindView(R.id.txt_lbl_current)
    TextView txtLblCurrent;

    @BindView(R.id.edt_previous)
    EditText EdtPrevious;

    @BindView(R.id.txt_lbl_previous)
    TextView txtLblPrevious;

    @BindView(R.id.edt_vehicle)
    EditText EdtVehicle;

    @BindView(R.id.txt_lbl_vehicle)
    TextView txtLblVehicle;

    @BindView(R.id.edt_diffrence)
    EditText EdtDiffrence;

    @BindView(R.id.txt_lbl_diffrence)
    TextView txtLblDiffrence;

    @BindView(R.id.edt_driver)
    EditText EdtDriver;

    @BindView(R.id.txt_lbl_driver)
    TextView txtLblDriver;

    @BindView(R.id.edt_passenger)
    EditText EdtPassenger;

    @BindView(R.id.txt_lbl_passenger)
    TextView txtLblPassenger;

    @BindView(R.id.edt_journey)
    EditText EdtJourney;

    @BindView(R.id.txt_lbl_journey)
    TextView txtLblJourney;

    @BindView(R.id.btn_signature)
    Button btnSignature;

    @BindView(R.id.txt_lbl_signature)
    TextView txtLblSignature;

    @BindView(R.id.txt_select_date)
    TextView txtSelectDate;

    @BindView(R.id.txt_display_date)
    TextView txtDisplayDate;

    @BindView(R.id.txt_select_time)
    TextView txtSelectTime;

    @BindView(R.id.txt_display_time)
    TextView txtDisplayTime;

    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @BindView(R.id.Edt_Desel)
    EditText Edt_Desel;

    @BindView(R.id.txt_lbl_Desel)
    TextView txt_lbl_Desel;

    @BindView(R.id.toolbar)
    CoordinatorLayout coordinatorLayout;

    @BindView(R.id.layout_toolbar)
    RelativeLayout lytMahcineMain;

    /**
     * Holds the outgoing reading parsed back from EdtPrevious at the end of onCreate, and stays 0
     * if that parse fails; the difference watcher subtracts it from each typed value.
     */
    int Intprevios = 0;
    /**
     * Holds the outgoing odometer reading from the "OutKm" extra, defaulting to 0 when the extra
     * is absent; submit accepts a current reading only when it is strictly greater than this.
     */
    int IntOutKm = 0;

    String lStrName = "";
    String lStrModel = "";
    String lStrImageUrl = "";
    String lStrVechicalId = "";
    String DeviceID;

    Typeface Font,FontBold;

    /**
     * A single request body, created in onCreate and filled only when every submit check passes; a
     * later valid submit overwrites the same fields.
     */
    SendVechInBody sendVechDetails;
    /**
     * SendVehicleInEntry and GetFuelConsSummary both reassign this, so a callback dismisses
     * whichever dialog was created last.
     */
    ProgressDialog myProgressDialog;




    /**
     * Refers to DIRECTORY, which onCreate creates if missing; signature images are written under
     * getAlbumStorageDir instead.
     */
    File file;
    /**
     * The dialog is built once in onCreate and reused; each dialog_action call rebuilds its pad
     * and listeners before showing it.
     */
    Dialog dialog;

    LinearLayout mContent;
    Button mGetSign, mClear, mCancel;
    View view;
    private SignaturePad mSignaturePad;


    EditText Edt_ExpectedKM,Edt_DistanceCovered,Edt_RemainingKM,Edt_Remark,Edt_RemainingFuel;
    TextView txt_lbl_DistanceCovered,txt_lbl_ExpectedKM,
            txt_lbl_RemainingKM,txt_lbl_RemainingFuel;

    /**
     * Stays null until a signature has been saved in saveBitmapToJPG, and submit reports a missing
     * signature while it is null.
     */
    public byte[] bitmapdata;
    public ByteArrayOutputStream bos;
    Bitmap bitmap;

    private DataHandler datHandler;
    private ConnectionDetector connectionDetector;
    /**
     * Field initializers run when the activity object is constructed, before onCreate, so the path
     * and the timestamp in pic_name are fixed for the life of this instance.
     */
    String DIRECTORY = Environment.getExternalStorageDirectory().getPath() + "/DigitSign/";
    String pic_name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
    String StoredPath = DIRECTORY + pic_name + ".png";
    /**
     * Base64 text of the scaled signature JPEG. It is empty until a save succeeds and is sent as
     * the employee signature.
     */
    String image_str = "";
    /**
     * Request code passed to requestPermissions and checked again in onRequestPermissionsResult to
     * recognise the storage answer.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * All three speech launchers share this request code, so onActivityResult relies on
     * lStrSPechRec to know which field the text belongs to.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    ImageView imgSelectDate,imgSelectTime,img_driver_mic;

    int IntTrainingId = 0;
    String ImagePath = "";
    /**
     * Parsed from the current-reading field on each submit; set to 0 when that text is not an int.
     */
    int IntCurrenKM = 0;
    int Incount = 0;
    /**
     * Copies of the remaining range and fuel from the last summary, kept only to build the
     * FuelAlert message.
     */
    String lStrReM = "";
    String lStrRemFuel= "";

    /**
     * Tag naming the speech launcher that ran last; onActivityResult compares it
     * case-insensitively.
     */
    String lStrSPechRec = "";

    /**
     * Values from the launching Intent; the driver, journey details and destination prefill
     * editable fields, and lStrOutDate is sent back unchanged in the body.
     */
    String lStrDestination = "";
    String lStrJourneyDet = "";
    String lStrDriverName = "";
    String lStrOutDate = "";
    String lStrOutTime = "";

    List<GetFuelConsSummary> responseList = new ArrayList<>();
    ProgressDialog progressDialog;
    ViewStub vsHeader;
    JSONObject jsonShifts;
    ScrollView  svMainCreateBatch;
    LinearLayout linearLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fonts are loaded from assets and the permission prompt is requested before the layout is
        // set. The prompt is asynchronous, so onCreate carries on before the user answers.
        super.onCreate(savedInstanceState);

        /**
         * Typeface
         * */
        Font = Typeface.createFromAsset(getAssets(),"Muli-Regular.ttf");
        FontBold = Typeface.createFromAsset(getAssets(),"Muli-Bold.ttf");

        verifyStoragePermissions(this);
        setContentView(R.layout.activity_detail_motor_in);
        // Binding must follow setContentView, because ButterKnife looks the annotated views up in
        // the inflated layout; every bound field is used below this line.
        ButterKnife.bind(this);

        setHeader("Enter Motor Log In Details For Vechical Coming From OutSide",true,true);



        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());
        sendVechDetails = new SendVechInBody();
        Intent intent = getIntent();
        // This is the ANDROID_ID; it is sent with the return entry in SendVehicleInEntry.
        DeviceID = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        lStrName = intent.getStringExtra("Name");
        lStrModel = intent.getStringExtra("Model Name");
        lStrImageUrl = intent.getStringExtra("ImageUrl");
        lStrVechicalId = intent.getStringExtra("VechicalId");
        IntOutKm = intent.getIntExtra("OutKm", 0);
        lStrDestination = intent.getStringExtra("Destination");
        lStrJourneyDet = intent.getStringExtra("JourneyDet");
        lStrDriverName = intent.getStringExtra("DriverName");
        lStrOutDate = intent.getStringExtra("OutDate");
        lStrOutTime = intent.getStringExtra("OutTime");

        String lStrFuelType = intent.getStringExtra("FuelType");
        String lStrFuelDate = intent.getStringExtra("FuelDate");
        String lStrFuelKM = intent.getStringExtra("FuelKM");
        String lStrFuelInLiter = intent.getStringExtra("FuelInLiter");


        // These views are not bound by ButterKnife and are looked up by id; they exist only after
        // setContentView above.
        txt_lbl_RemainingKM = (TextView) findViewById(R.id.txt_lbl_RemainingKM);
        txt_lbl_RemainingFuel = (TextView) findViewById(R.id.txt_lbl_RemainingFuel);
        txt_lbl_DistanceCovered = (TextView) findViewById(R.id.txt_lbl_DistanceCovered);

        txt_lbl_ExpectedKM = (TextView) findViewById(R.id.txt_lbl_ExpectedKM);
        Edt_ExpectedKM = (EditText) findViewById(R.id.Edt_ExpectedKM);

        Edt_DistanceCovered = (EditText) findViewById(R.id.Edt_DistanceCovered);
        Edt_RemainingKM = (EditText) findViewById(R.id.Edt_RemainingKM);
        Edt_RemainingFuel = (EditText) findViewById(R.id.Edt_RemainingFuel);
        Edt_Remark = (EditText) findViewById(R.id.Edt_Remark);


        /**
         * Font Apply
         * */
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


        txt_lbl_Desel.setTypeface(Font);
        txt_lbl_ExpectedKM.setTypeface(Font);
        txt_lbl_DistanceCovered.setTypeface(Font);
        txt_lbl_RemainingKM.setTypeface(Font);
        txt_lbl_RemainingFuel.setTypeface(Font);

        EdtCurrent.setTypeface(Font);
        EdtVehicle.setTypeface(Font);
        EdtPrevious.setTypeface(Font);
        EdtDiffrence.setTypeface(Font);
        EdtJourney.setTypeface(Font);
        EdtDriver.setTypeface(Font);
        EdtPassenger.setTypeface(Font);

        Edt_Desel.setTypeface(Font);
        Edt_ExpectedKM.setTypeface(Font);
        Edt_DistanceCovered.setTypeface(Font);
        Edt_RemainingKM.setTypeface(Font);
        Edt_RemainingFuel.setTypeface(Font);

        btnSignature.setTypeface(FontBold);
        btnSubmit.setTypeface(FontBold);

        // The date and time are captured once, when the screen opens, and only shown; the
        // submitted body carries lStrOutDate rather than these values.
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String date = df.format(new Date());
        txtDisplayDate.setText(date);

        String time = new SimpleDateFormat("HH:mm").format(Calendar.getInstance().getTime());
        txtDisplayTime.setText(time);
        // Previous reading, difference and vehicle name are filled by code (from extras and from
        // the watcher below), so the user cannot edit them.
        EdtPrevious.setEnabled(false);
        EdtDiffrence.setEnabled(false);
        EdtVehicle.setEnabled(false);

        EdtVehicle.setText(lStrName);
        txtTransport.setText(lStrModel);

        // String concatenation turns the int into text, for example 12000 becomes "12000"; the
        // same text is parsed back into Intprevios further down.
        EdtPrevious.setText("" + IntOutKm);
        EdtDriver.setText(lStrDriverName);
        EdtPassenger.setText(lStrJourneyDet);
        EdtJourney.setText(lStrDestination);


        // Glide shows the placeholder drawable while the vehicle image from the ImageUrl extra
        // loads, then decodes the image as a bitmap into imgTransport.
        Glide.with(DetailMotorInActivity.this)
                .load(lStrImageUrl)
                .asBitmap()
                .placeholder(R.drawable.user_placeholder)
                .into(imgTransport);

        // mkdir creates only the last folder level, so DIRECTORY is created only when its parent
        // already exists.
        file = new File(DIRECTORY);
        if (!file.exists()) {
            file.mkdir();
        }
        //Dialog Function
        dialog = new Dialog(DetailMotorInActivity.this);
        // Removing the features of Normal Dialogs
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_signature);
        dialog.setCancelable(true);

        btnSignature.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog_action();
            }

        });

        EdtDriver.setError(null);
        EdtJourney.setError(null);
        EdtCurrent.setError(null);


        // The checks run in a fixed order and only the first failure is reported: a bad fuel value
        // first, then an empty current reading, a missing signature, and a reading not above the
        // outgoing one. Nothing is sent unless all of them pass.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Driver, journey and current reading are trimmed, so a field holding only spaces
                // counts as empty; fuel and remark are read as typed.
                String lStrDriver = EdtDriver.getText().toString().trim();
                String lStrJourney = EdtJourney.getText().toString().trim();
                String lStrCurrrent = EdtCurrent.getText().toString().trim();
                String lStrPassenger = EdtPassenger.getText().toString().trim();
                String lStrFuel =  Edt_Desel.getText().toString();
                String lStrRemark =  Edt_Remark.getText().toString();

                // An empty fuel field is sent as 0.0 litres. Other text that is not a number
                // stops the submit with an error on the field.
                double   lStrFuelConsInLiter;
                try {
                    lStrFuelConsInLiter = lStrFuel.equalsIgnoreCase( "" )?0.0:Double.parseDouble(Edt_Desel.getText().toString());
                } catch (NumberFormatException e) {
                    Edt_Desel.setError("Enter Fuel In Liter.");
                    return;
                }
                // Clears errors left by an earlier attempt, so each press shows only the error it
                // finds.
                EdtDriver.setError(null);
                EdtJourney.setError(null);
                EdtCurrent.setError(null);


                // Text that fails to parse counts as 0 for the checks below, so it is refused.
                if (!lStrCurrrent.equalsIgnoreCase( "" )) {
                    try {
                        // Integer.parseInt accepts an optional sign and digits within the int
                        // range; for example "12150" gives 12150.
                        IntCurrenKM = Integer. parseInt(lStrCurrrent);
                        Log.i("", IntCurrenKM + " is a number");
                    } catch (NumberFormatException e) {
                        IntCurrenKM = 0;
                        Log.i("", lStrCurrrent+ " is not a number");
                    }
                }
                /**
                 *  Field Validations
                 */

                if (lStrCurrrent.equalsIgnoreCase( "" )) {
                    EdtCurrent.setError("Enter Current KM.");
                } else if (bitmapdata == null ) {
                    btnSignature.setText("sign here, please");
                    btnSignature.setTextColor(Color.RED);
                }


                else if (IntCurrenKM <= IntOutKm ) {
                        // Emptying EdtCurrent also fires its TextWatcher, which clears the
                        // difference field anyway; the error is set after the clear so it stays on
                        // the field.
                        EdtDiffrence.setText( "" );
                        EdtCurrent.setText( "" );
                        EdtCurrent.setError("Current KM. Should Be Greater Than Previous KM.");
                    } else {
                     EdtDriver.setError( null );
                     EdtJourney.setError( null );
                     EdtCurrent.setError( null );

                    // Only the vehicle id, outgoing date, current reading, signature, fuel and
                    // remark go into the body; the device id is passed as a separate argument in
                    // SendVehicleInEntry.
                    sendVechDetails.setVehicleId( lStrVechicalId );
                    sendVechDetails.setOutDate( lStrOutDate );
                    sendVechDetails.setInKM( IntCurrenKM );
                    sendVechDetails.setEmpSign( image_str ); //base64 encoded string

                    sendVechDetails.setFuelInLiter( lStrFuelConsInLiter );
                    sendVechDetails.setRemark(lStrRemark );

                    // Without a connection the filled body is kept, and pressing submit again
                    // re-runs every check and refills it.
                    if (connectionDetector.isConnectingToInternet()) {
                        SendVehicleInEntry();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        try
        {
            // Reads back the text set from IntOutKm, so in practice Intprevios equals IntOutKm; on
            // a parse failure it keeps its initial 0.
            Intprevios = Integer.parseInt(EdtPrevious.getText().toString());
        }
        catch (NumberFormatException e)
        {
            System.out.println("Could not parse " + e);
        }




        // Recomputes the difference on each edit of the current reading, using only
        // afterTextChanged.
        EdtCurrent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                String lStrcurrent = s.toString();

                // An empty field clears the difference instead of showing a negative value such as
                // 0 minus the previous reading.
                if (lStrcurrent.equalsIgnoreCase( "" )) {
                    EdtDiffrence.setText("");
                }
                else {
                    int res = 0;
                    int Cur = 0;
                    try
                    {
                        Cur = Integer.parseInt(s.toString());
                    }
                    catch (NumberFormatException e)
                    {
                        System.out.println("Could not parse " + e);
                        EdtDiffrence.setText("");
                        return;
                    }
                    // Example: previous 12000 and typed 12150 gives 150. Text that cannot be
                    // parsed as an int, such as a number beyond the int range, clears it above.
                    res = Cur - Intprevios;


                    EdtDiffrence.setText("" + res);
                }

            }
        });

        // The fuel summary is requested once per opening of the screen, and only when a connection
        // is reported.
        if (connectionDetector.isConnectingToInternet()) {
            GetFuelConsSummary();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }





    }


    /**
     * Puts a new SignaturePad in place of any earlier one in the dialog's container on every call.
     * A successful save disables btnSignature, so the dialog cannot be reopened from there.
     */
    public void dialog_action() {

        // The container comes from the dialog's layout. A fresh SignaturePad is created on each
        // call, so strokes from an earlier opening are gone.
        mContent = (LinearLayout) dialog.findViewById(R.id.linearLayout);
        mSignaturePad = new SignaturePad(getApplicationContext(), null);
        mSignaturePad.setBackgroundColor(Color.WHITE);

        // Removing old children first keeps exactly one pad in the container no matter how many
        // times the dialog is opened.
        mContent.removeAllViews();
        mContent.addView(mSignaturePad, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mClear = (Button) dialog.findViewById(R.id.clear);
        mGetSign = (Button) dialog.findViewById(R.id.getsign);

        mCancel = (Button) dialog.findViewById(R.id.cancel);



        TextView lblName = (TextView)dialog.findViewById(R.id.txt_name);
        ImageView imgprofile = (ImageView)dialog.findViewById(R.id.img_profilepic1);

        // The employee name and image come from static LoginInfo fields set elsewhere; an empty
        // image string selects a fixed remote placeholder.
        String lstrLoginUserImage = LoginInfo.gStrEmployeeImage;

        lblName.setText("SIGN HERE  ( "+LoginInfo.gStrEmployeeName+" ) ");
        if(lstrLoginUserImage.equalsIgnoreCase( "" )){

            Glide.with(DetailMotorInActivity.this)
                    .load("https://daks2k3a4ib2z.cloudfront.net/587ea7dec4152d552e5fc40e/5893848a10e4983970766f4e_img_placeholder_male_v1%402x.png")
                    .asBitmap()
                    .into(imgprofile);
        } else {
            // The employee image is stored as a Base64 string
            byte[] imageAsBytes = Base64.decode(lstrLoginUserImage, Base64.DEFAULT);
            Glide.with(DetailMotorInActivity.this)
                    .load(imageAsBytes)
                    .asBitmap()
                    .into(imgprofile);
        }



        // view is the same container; the save handler switches on its drawing cache, while the
        // saved image itself comes from getSignatureBitmap.
        view = mContent;
        // Save and clear start disabled and grey, and the pad's signing callbacks below turn them
        // on once a stroke begins.
        mGetSign.setEnabled(false);
        mGetSign.setTextColor(Color.GRAY);
        mClear.setEnabled(false);
        mClear.setTextColor(Color.GRAY);

        mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
                mGetSign.setEnabled(true);
                mClear.setEnabled(true);
                mGetSign.setTextColor(Color.WHITE);
                mClear.setTextColor(Color.WHITE);
            }

            @Override
            public void onSigned() {
                mGetSign.setEnabled(true);
                mClear.setEnabled(true);
                mGetSign.setTextColor(Color.WHITE);
                mClear.setTextColor(Color.WHITE);
            }

            // When the pad reports it is empty, both buttons return to the disabled grey state.
            @Override
            public void onClear() {
                mGetSign.setEnabled(false);
                mGetSign.setTextColor(Color.GRAY);

                mClear.setEnabled(false);
                mClear.setTextColor(Color.GRAY);


            }
        });

        // Clearing wipes the pad and disables save at once; the text colour is left as it was.
        mClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v("log_tag", "Panel Cleared");
                mSignaturePad.clear();
                mGetSign.setEnabled(false);
            }
        });

        // The signature's bitmap goes through addJpgSignatureToGallery. On success the form's
        // signature button is disabled and relabelled. refreshGallery then removes the MediaStore
        // row whose DATA column equals ImagePath, the file path recorded during the save. The
        // dialog closes whether the save worked or not.
        mGetSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v("log_tag", "Panel Saved");
                view.setDrawingCacheEnabled(true);

                Bitmap signatureBitmap = mSignaturePad.getSignatureBitmap();
                if (addJpgSignatureToGallery(signatureBitmap )) {
                    btnSignature.setEnabled( false );
                    btnSignature.setText("SIGNATURE DONE");
                    btnSignature.setTextColor( Color.RED );
                    refreshGallery(ImagePath);

                    Toast.makeText(DetailMotorInActivity.this                      , "Signature saved into the Gallery", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(DetailMotorInActivity.this, "Unable to store the signature", Toast.LENGTH_SHORT).show();
                }

                dialog.dismiss();
            }
        });

        // Cancel closes the dialog and empties the container; bitmapdata and image_str from any
        // earlier save are not touched.
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v("log_tag", "Panel Canceled");

                dialog.dismiss();
                mContent.removeAllViews();
            }
        });

        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a denial is acted on, with a toast; the request is not repeated, so later file
        // writes may fail and are reported by addJpgSignatureToGallery returning false.
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Cannot write images to external storage", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns a SignaturePad folder inside the public pictures directory. File.mkdirs also returns
     * false when the folder already exists, so the error log also appears on later calls where
     * nothing is wrong.
     */
    public File getAlbumStorageDir(String albumName) {
        // Get the directory for the user's public pictures directory.
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), albumName);
        if (!file.mkdirs()) {
            Log.e("SignaturePad", "Directory not created");
        }
        return file;
    }

    /**
     * JPEG stores no alpha channel, so a same-size copy is filled with white and the signature
     * drawn over it before the file is written.
     */
    public void saveBitmapToJPG(Bitmap bitmap, File photo) throws IOException {
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);

        bos = new ByteArrayOutputStream();
        if (bitmap != null) {

            // Scaled-down copy is kept as Base64 for upload
            bitmap = Bitmap.createScaledBitmap(bitmap, 250, 250, false);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);

            // These fields are assigned before the file is opened, so they already hold the new
            // signature when the file write below throws an IOException.
            bitmapdata = bos.toByteArray();
            Log.w("Image Conversion", String.valueOf(bitmapdata.length));
            // Base64.DEFAULT breaks the output into lines with newline characters; the server
            // receives it as it is.
            image_str = Base64.encodeToString(bitmapdata, Base64.DEFAULT);
            // Recorded so refreshGallery can later match this file's path in MediaStore.
            ImagePath = photo.getAbsolutePath();

        }

        // The file receives the full-size white-backed copy at quality 80, not the scaled upload
        // copy.
        OutputStream stream = new FileOutputStream(photo);
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        stream.close();
    }

    /**
     * Returns true only when the JPEG write and the scan broadcast both finish without an
     * IOException. The name uses the current epoch milliseconds, for example
     * Signature_1500000000000.jpg, so two saves in the same millisecond would share a name.
     */
    public boolean addJpgSignatureToGallery(Bitmap signature) {
        boolean result = false;
        try {
            File photo = new File(getAlbumStorageDir("SignaturePad"), String.format("Signature_%d.jpg", System.currentTimeMillis()));
            saveBitmapToJPG(signature, photo);
            scanMediaFile(photo);

            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Asks the media scanner, through a broadcast, to index the new file so it shows up in gallery
     * apps.
     */
    private void scanMediaFile(File photo) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(photo);
        mediaScanIntent.setData(contentUri);
        DetailMotorInActivity.this.sendBroadcast(mediaScanIntent);


    }

    /**
     * Writes the SVG text with the writer's default charset into the same SignaturePad folder and
     * scans it, returning false on any IOException.
     */
    public boolean addSvgSignatureToGallery(String signatureSvg) {
        boolean result = false;
        try {
            File svgFile = new File(getAlbumStorageDir("SignaturePad"), String.format("Signature_%d.svg", System.currentTimeMillis()));
            OutputStream stream = new FileOutputStream(svgFile);
            OutputStreamWriter writer = new OutputStreamWriter(stream);
            writer.write(signatureSvg);
            writer.close();
            stream.flush();
            stream.close();
            scanMediaFile(svgFile);
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Static so it takes any Activity; it only asks when the permission is missing, and the answer
     * arrives later in onRequestPermissionsResult.
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(activity,PERMISSIONS_STORAGE,REQUEST_EXTERNAL_STORAGE);
        }
    }

    /**
     * On KitKat and later it deletes the MediaStore rows whose DATA column equals the given path;
     * the file on disk is not deleted here. Any exception is printed and ignored.
     */
    public void refreshGallery(String imagePath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                DetailMotorInActivity.this.getContentResolver().delete(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.ImageColumns.DATA+"=?", new String[]{new File(imagePath).getPath()});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Showing google speech input dialog
     * */
    private void PessangerSpeechInput() {
        // Free-form recognition in the device's default locale, using the shared prompt string.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,getString(R.string.speech_prompt));
        try {
            // The tag is set before launching so onActivityResult knows the passenger field is the
            // target; a missing recogniser ends in the toast below.
            lStrSPechRec = "PessangerSpeechInput";
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void driverSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        try {
            // Marks the driver field as the target of the next recognition result.
            lStrSPechRec = "driverSpeechInput";
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Showing google speech input dialog
     * */
    private void JourneyDestination() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,getString(R.string.speech_prompt));
        try {
            // Marks the destination field as the target of the next recognition result.
            lStrSPechRec = "JourneyDestination";
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receiving speech input
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                // A cancelled recognition or a missing data Intent leaves all fields unchanged.
                if (resultCode == RESULT_OK && null != data) {

                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);


                    // Only the first entry of the results list is used, and it is written to the
                    // field named by the tag; the three checks are separate ifs, but one tag
                    // matches at most one of them.
                    if(lStrSPechRec.equalsIgnoreCase( "driverSpeechInput" )){
                        EdtDriver.setText(result.get(0));
                    }

                    if(lStrSPechRec.equalsIgnoreCase( "PessangerSpeechInput" )){
                        EdtPassenger.setText(result.get(0));
                    }

                    if (lStrSPechRec.equalsIgnoreCase("JourneyDestination")) {
                        EdtJourney.setText(result.get(0));
                    }
                }
                break;
            }

        }
    }


    public void SendVehicleInEntry() {
        // The progress dialog cannot be cancelled, so the form stays blocked until a callback
        // dismisses it.
        myProgressDialog = new ProgressDialog(DetailMotorInActivity.this, R.style.AppTheme_Dark_Dialog);
        myProgressDialog.setIndeterminate(true);
        myProgressDialog.setCancelable(false);
        myProgressDialog.setMessage("Sending Data...");
        myProgressDialog.show();



        ApiService getDataService = RestAdapter.getRestAdapter().create(ApiService.class);
        // Retrofit runs the request and invokes the callback, which touches views here, so the
        // callbacks rely on being delivered on the main thread.
        getDataService.VehicleInEntry(DeviceID, sendVechDetails, new Callback<SendVechInBody>() {
            @Override
            public void success(SendVechInBody status, Response response) {
                // On success the dialog is closed, the signature's MediaStore entry is removed,
                // and MenuActivity replaces this screen.
                myProgressDialog.dismiss();
                refreshGallery(ImagePath);
                Toast.makeText(DetailMotorInActivity.this, "Submitted Sucessfully",Toast.LENGTH_LONG).show();
                Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
                startActivity(intent);
                finish();



            }

            @Override
            public void failure(RetrofitError error) {
                // The error body is converted to ErrorResponse; when that gives null, or a null
                // message, the user sees nothing and only the dismiss at the end runs.
                ErrorResponse response = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (response != null) {
                    myProgressDialog.dismiss();
                    if (response!= null) {
                        if(response.getMessage() != null) {
                            String strMessage=response.getMessage();
                            Toast.makeText(getApplicationContext(), strMessage, Toast.LENGTH_SHORT).show();
                            // The session check is an exact, case-insensitive match on the
                            // server's message text; a match shows the toast again and opens the
                            // login screen.
                            if(strMessage.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                                Toast.makeText(getApplicationContext(), strMessage, Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }

                        }
                    }
                }
                // Runs on every failure path, covering the case where no ErrorResponse could be
                // read.
                myProgressDialog.dismiss();

            }
        });
    }

    /**
     * Loads the fuel summary for lStrVechicalId to fill the read-only fuel fields and label. It
     * shares myProgressDialog with SendVehicleInEntry, so each call replaces the previous dialog
     * reference.
     */
    public void GetFuelConsSummary() {


        myProgressDialog = new ProgressDialog(DetailMotorInActivity.this, R.style.AppTheme_Dark_Dialog);
        myProgressDialog.setIndeterminate(true);
        myProgressDialog.setCancelable(false);
        // The same non-cancelable style as the submit dialog, so the form cannot be used until the
        // summary call returns.
        myProgressDialog.setMessage("Authenticating...");
        myProgressDialog.show();


        ApiService getDataService = RestAdapter.getRestAdapter().create(ApiService.class);
        getDataService.GetFuelConsSummary(lStrVechicalId,new Callback<GetFuelConsSummary>() {
            @Override
            public void success(GetFuelConsSummary summary, Response response) {


                String TAG = "ResponseParameters";
                Gson gson = new Gson();
                // Gson serialises the whole summary to JSON only for the debug log.
                String collectorJson = gson.toJson(summary);
                Log.d(TAG, collectorJson);

                 // A null summary skips filling the fields and the alert, and the dialog is still
                 // dismissed below.
                 if(summary != null){



                     String lStrFuelType = summary.getFuelType();
                     String lStrDate =   summary.getDate();
                     String lStrFullFilledKM = ""+  summary.getFuelFilledAtKM();
                     String lStrActualKm = ""+  summary.getCurrentKM(); //CurrentKM
                     String lStrExpectedKm = ""+  summary.getExpectedKM(); //ExpectedKM
                     String lStrRemainingKm = ""+   summary.getRemainingKM(); //RemainingKM
                     String lStrFuelInLiter = ""+   summary.getFuelInLiter(); //FuelInLiter
                     String lStrMileage = ""+   summary.getMileage(); //Mileage
                     String lStrDistanceCovered = ""+   summary.getDistanceCovered(); //DistanceCovered
                     String RemainingFuel = ""+   summary.getRemainingFuel(); //RemainingFuel



                     // Label choice: an empty fuel type shows a fixed text; otherwise the type is
                     // shown alone, or followed by the date in parentheses when a date is present,
                     // as in type(date).
                     if(lStrFuelType.equalsIgnoreCase( "" )){
                         txt_lbl_Desel.setText("Disel/Petrol");
                     } else {
                         if (lStrDate.equalsIgnoreCase( "" )) {
                             txt_lbl_Desel.setText(lStrFuelType);
                         } else {
                             txt_lbl_Desel.setText(lStrFuelType+"("+lStrDate+")");
                         }
                     }

                   Edt_ExpectedKM.setText(lStrExpectedKm);
                   Edt_DistanceCovered.setText(lStrDistanceCovered);
                   Edt_RemainingKM.setText(lStrRemainingKm);
                   Edt_RemainingFuel.setText(RemainingFuel);

                   // These copies feed the FuelAlert message, so they must be set before FuelAlert
                   // is called below.
                   lStrReM = lStrRemainingKm;
                   lStrRemFuel  = RemainingFuel;

                     int Rem = 0;
                     try
                     {
                         // The remaining range must be plain int text; a value such as "45.5" does
                         // not parse and leaves Rem at 0.
                         Rem = Integer.parseInt(lStrRemainingKm);
                     }
                     catch (NumberFormatException e)
                     {
                         System.out.println("Could not parse " + e);
                     }


                     // Warn when the remaining range is low
                     if(Rem <= 60){
                         FuelAlert();
                     }


                 }
                myProgressDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                // Same handling as in SendVehicleInEntry: a readable message is shown, and the
                // exact session message opens the login screen.
                ErrorResponse response = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (response != null) {
                    myProgressDialog.dismiss();
                    if (response!= null) {
                        if(response.getMessage() != null) {
                            String strMessage=response.getMessage();
                            Toast.makeText(getApplicationContext(), strMessage, Toast.LENGTH_SHORT).show();
                            if(strMessage.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                                Toast.makeText(getApplicationContext(), strMessage, Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }

                        }
                    }
                }
                myProgressDialog.dismiss();

            }
        });

    }


    @Override
    public void onBackPressed() {

        // The system back action is replaced, so going back opens MotorInActivity through
        // backButtonHandler.
        backButtonHandler();
    }

    public void backButtonHandler() {


        // Starts MotorInActivity and finishes this one, so this screen and any unsent input are
        // dropped.
        Intent intent = new Intent(getApplicationContext(), MotorInActivity.class);
        startActivity(intent);
        finish();
    }

    public void FuelAlert(){


        // Shown from the summary callback with the values copied into lStrReM and lStrRemFuel. For
        // example, "45" and "3.2" give "You can drive 45 Kilometers only.Approx fuel left in tank
        // is 3.2 liters".
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Fill up the Fuel tank");
        builder.setMessage("You can drive "+lStrReM+" Kilometers only.Approx fuel left in tank is "+lStrRemFuel+" liters");
        builder.setIcon(R.drawable.ic_action_006_gasoline_pump);
        // The single button only closes the alert; the user stays on this screen.
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {

                dialog.cancel();
            }
        });

        // Create and show the AlertDialog
        builder.show();



    }


}
