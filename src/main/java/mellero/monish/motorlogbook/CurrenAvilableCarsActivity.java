/*
 * Records a company vehicle going out. The screen takes the vehicle's name, model, image, id,
 * out-KM and fuel details from the launching intent. When online, it fetches a fuel summary for
 * the vehicle and shows a low-fuel alert when the remaining range is small. The user enters
 * driver, destination, passenger and remark, either typed or by speech, and must sign in a dialog;
 * saving the signature writes a JPEG to public storage and keeps a small Base64 copy. Submit
 * validates the fields in a fixed order, fills a SendVechOutBody and posts it through Retrofit. On
 * success it opens MenuActivity; on a session error it opens LoginActivity.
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
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import mellero.monish.motorlogbook.Model.ApiService;
import mellero.monish.motorlogbook.Model.ConnectionDetector;
import mellero.monish.motorlogbook.Model.DataHandler;
import mellero.monish.motorlogbook.Model.ErrorResponse;
import mellero.monish.motorlogbook.Model.GetFuelConsSummary;
import mellero.monish.motorlogbook.Model.SendVechOutBody;
import mellero.monish.motorlogbook.Presenter.DrawableClickListener;
import mellero.monish.motorlogbook.com.mungiengineers.login.info.LoginInfo;
import mellero.monish.motorlogbook.util.RestAdapter;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Fields marked with BindView are filled by ButterKnife in onCreate. The other views are looked up
 * there with findViewById after setContentView.
 */
public class CurrenAvilableCarsActivity extends BaseActivity {
    int Intprevios=0;
    /**
     * Odometer reading from the "OutKm" extra, 0 when the extra is absent. A nonzero value
     * prefills the current-KM field and locks it.
     */
    int IntOutKm=0;
    String lStrName="";
    String lStrModel="";
    String lStrImageUrl="";
    String lStrVechicalId="";
    @BindView(R.id.EdtCurrent)
    EditText EdtCurrent;
    @BindView(R.id.EdtVehicle)
    EditText EdtVehicle;
    @BindView(R.id.EdtPrevious)
    EditText EdtPrevious;
    @BindView(R.id.EdtDiffrence)
    EditText EdtDiffrence;
    @BindView(R.id.EdtDriver)
    EditText EdtDriver;
    @BindView(R.id.EdtPassenger)
    EditText EdtPassenger;
    @BindView(R.id.EdtJourney)
    EditText EdtJourney;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.btnSignature)
    Button btnSignature;
    @BindView(R.id.txtTransport)
    TextView txtTransport;
    @BindView(R.id.txtLblTransport)
    TextView txtLblTransport;
    @BindView(R.id.txtSelectTime)
    TextView txtSelectTime;
    @BindView(R.id.txtSelectDate)
    TextView txtSelectDate;
    @BindView(R.id.txtDisplayDate)
    TextView txtDisplayDate;
    @BindView(R.id.txtDisplayTime)
    TextView txtDisplayTime;
    @BindView(R.id.imgTransport)
    ImageView imgTransport;
    @BindView(R.id.txtLblCurrent)
    TextView txtLblCurrent;
    @BindView(R.id.txtLblPrevious)
    TextView txtLblPrevious;
    @BindView(R.id.txtLblVehicle)
    TextView txtLblVehicle;
    @BindView(R.id.txtLblDiffrence)
    TextView txtLblDiffrence;
    @BindView(R.id.txtLblDriver)
    TextView txtLblDriver;
    @BindView(R.id.txtLblPassenger)
    TextView txtLblPassenger;
    @BindView(R.id.txtLblJourney)
    TextView txtLblJourney;
    @BindView(R.id.txtLblSignature)
    TextView txtLblSignature;
    ImageView img_driver_mic;
    LinearLayout linearLayout;
    Typeface Font,FontBold;
    ProgressDialog myProgressDialog;
    private ConnectionDetector connectionDetector;
    String DeviceID;
    private DataHandler datHandler;
    SendVechOutBody sendVechDetails;
    /**
     * DIRECTORY, pic_name and StoredPath are computed once, when the activity object is built. The
     * yyyyMMdd_HHmmss stamp therefore stays the same for the whole life of this screen instance.
     */
    String DIRECTORY = Environment.getExternalStorageDirectory().getPath() + "/DigitSign/";
    String pic_name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
    String StoredPath = DIRECTORY + pic_name + ".png";
    LinearLayout mContent;
    private SignaturePad mSignaturePad;
    Button mClear;
    Button mGetSign;
    Button mCancel;
    View view;
    Dialog dialog;
    File file;
    /**
     * Base64 text of the 250x250 JPEG copy of the signature. It is set by saveBitmapToJPG and sent
     * as the employee sign on submit.
     */
    String image_str="";
    /**
     * Raw JPEG bytes behind image_str. Submit treats a null value as "not signed yet", so only a
     * saved signature lets the entry through.
     */
    public byte[] bitmapdata;
    public ByteArrayOutputStream bos;
    /**
     * One request code serves all three speech prompts. lStrSPechRec tells onActivityResult which
     * field the recognised text belongs to.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    int IntTrainingId=0;
    String ImagePath="";
    Bitmap bitmap;
    /**
     * Current KM parsed on the latest submit tap. Input that does not parse becomes 0 and is then
     * rejected by the greater-than-zero check.
     */
    int IntCurrenKM=0;
    int Incount=0;
    /**
     * Tag naming the speech launcher that ran last: "PessangerSpeechInput", "driverSpeechInput" or
     * "JourneyDestination". It stays empty until one of them runs.
     */
    String lStrSPechRec="";
    EditText Edt_DistanceCovered,Edt_ExpectedKM,Edt_RemainingKM,Edt_Remark,Edt_RemainingFuel;
    @BindView(R.id.Edt_Desel)
    EditText Edt_Desel;
    TextView txt_lbl_RemainingFuel,txt_lbl_RemainingKM,txt_lbl_ExpectedKM,txt_lbl_DistanceCovered;
    @BindView(R.id.txt_lbl_Desel)
    TextView txt_lbl_Desel;
    /**
     * Remaining-km and remaining-fuel text copied from the fuel summary, kept so that FuelAlert
     * can quote them in its message.
     */
    String lStrReM="";
    String lStrRemFuel="";
    @BindView(R.id.lytMahcineMain)
    RelativeLayout lytMahcineMain;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.vsHeader)
    ViewStub vsHeader;
    ProgressDialog progressDialog;
    @BindView(R.id.imgSelectDate)
    ImageView imgSelectDate;
    @BindView(R.id.imgSelectTime)
    ImageView imgSelectTime;
    @BindView(R.id.svMainCreateBatch)
    ScrollView svMainCreateBatch;
    JSONObject jsonShifts;
    /**
     * Request code shared by verifyStoragePermissions and onRequestPermissionsResult. It matches
     * the storage permission answer to its request.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Font = Typeface.createFromAsset(getAssets(), "Muli-Regular.ttf");
        FontBold = Typeface.createFromAsset(getAssets(),"Muli-Bold.ttf");
        // Write access is asked for early because the signature JPEG goes to public external
        // storage. The request is asynchronous, so onCreate carries on without waiting for the
        // user's answer.
        verifyStoragePermissions(this);
        setContentView(R.layout.activity_curren_avilable_cars);
        // Binding has to follow setContentView; before it, the BindView fields would have no views
        // to bind to.
        ButterKnife.bind(this);
        setHeader("Enter Motor Log Details For Vechical Available In Company ", true, true);

        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());

        txt_lbl_RemainingKM=(TextView)findViewById(R.id.txt_lbl_RemainingKM);
        txt_lbl_RemainingFuel=(TextView)findViewById(R.id.txt_lbl_RemainingFuel);
        txt_lbl_DistanceCovered=(TextView)findViewById(R.id.txt_lbl_DistanceCovered);
        txt_lbl_ExpectedKM=(TextView)findViewById(R.id.txt_lbl_ExpectedKM);

        Edt_ExpectedKM=(EditText)findViewById(R.id.Edt_ExpectedKM);
        Edt_DistanceCovered=(EditText)findViewById(R.id.Edt_DistanceCovered);
        Edt_RemainingKM=(EditText)findViewById(R.id.Edt_RemainingKM);
        Edt_RemainingFuel=(EditText)findViewById(R.id.Edt_RemainingFuel);
        Edt_Remark=(EditText)findViewById(R.id.Edt_Remark);
        sendVechDetails=new SendVechOutBody();
        Intent intent=getIntent();
        // The Android ID is sent as the first argument of the vehicle-out request.
        DeviceID = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        lStrName=intent.getStringExtra("Name");
        lStrModel=intent.getStringExtra("Model Name");
        lStrImageUrl=intent.getStringExtra("ImageUrl");
        lStrVechicalId=intent.getStringExtra("VechicalId");
        // getIntExtra falls back to 0 when "OutKm" is missing, which leaves the current-KM field
        // editable.
        IntOutKm=intent.getIntExtra("OutKm",0);

        String lStrfuelType=intent.getStringExtra("FuelType");
        String lStrfuelDate=intent.getStringExtra("FuelDate");
        String lStrfuelInLiter=intent.getStringExtra("FuelInLiter");

        // Fuel litres from the extra go into the fuel field. An empty value leaves the field
        // blank.
        if(lStrfuelInLiter.equalsIgnoreCase(""))
        {
            Edt_Desel.setText("");
        }
        else {
            Edt_Desel.setText(lStrfuelInLiter);
        }

        // Label choice: no fuel type gives a generic label; a type without a date shows the type
        // alone; both together give the type followed by the date in parentheses, e.g. type T and
        // date D show "T(D)". GetFuelConsSummary later applies the same rule to the server's
        // values.
        if(lStrfuelType.equalsIgnoreCase(""))
        {
            txt_lbl_Desel.setText("Disel/Petrol Fill");
        }
        else if(lStrfuelDate.equalsIgnoreCase(""))
        {
            txt_lbl_Desel.setText(lStrfuelType);
        }
        else
        {
            String lStrFulDescription=lStrfuelType+"("+lStrfuelDate+")";
            txt_lbl_Desel.setText(lStrFulDescription);
        }



        // A known out-KM from the caller locks the current-KM field, so the reading passed in
        // cannot be changed before submit.
        if(IntOutKm!=0)
        {
            EdtCurrent.setEnabled(false);
        }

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

        // The current date is shown as day/month/year. The time line below uses a 24-hour clock,
        // e.g. 14:05.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String currentDateandTime = sdf.format(new Date());
        txtDisplayDate.setText(currentDateandTime);

        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
        String currentTime = sdfTime.format(Calendar.getInstance().getTime());
        txtDisplayTime.setText(currentTime);


        // Previous and difference KM and the vehicle name are display-only. The user can edit only
        // the journey fields and, when unlocked, the current KM.
        EdtPrevious.setEnabled(false);
        EdtDiffrence.setEnabled(false);
        EdtVehicle.setEnabled(false);
        EdtVehicle.setText(lStrName);
        txtTransport.setText(lStrModel);
        // Concatenating with an empty string turns the int into text, so a missing extra shows
        // "0".
        EdtCurrent.setText(""+IntOutKm);


        // Glide loads the vehicle image from the passed URL as a bitmap and shows the placeholder
        // until the load completes.
        Glide.with(this).load(lStrImageUrl).asBitmap().placeholder(R.drawable.user_placeholder).into(imgTransport);

        // The signature folder is created only if absent. mkdir creates just the last path level,
        // so it relies on the parent storage directory existing.
        file = new File(DIRECTORY);
        if(!file.exists()){
            file.mkdir();
        }

        // Dialog Function
        dialog = new Dialog(CurrenAvilableCarsActivity.this);
        // Removing the features of Normal Dialogs
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is built once here and reused. dialog_action refills its layout and listeners
        // each time the signature button is pressed.
        dialog.setContentView(R.layout.dialog_signature);
        dialog.setCancelable(true);

        btnSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_action();
            }
        });

        // A tap on the field's right-hand drawable starts speech recognition for the passenger
        // field. The listener returns true for that tap.
        EdtPassenger.setOnTouchListener(new DrawableClickListener.RightDrawableClickListener(EdtPassenger) {
            @Override
            public boolean onDrawableClick() {
                PessangerSpeechInput();
                return true;
            }
        });

        EdtDriver.setOnTouchListener(new DrawableClickListener.RightDrawableClickListener(EdtDriver) {
            @Override
            public boolean onDrawableClick() {
                driverSpeechInput();
                return true;
            }
        });


        EdtJourney.setOnTouchListener(new DrawableClickListener.RightDrawableClickListener(EdtJourney) {
            @Override
            public boolean onDrawableClick() {
                JourneyDestination();
                return true;
            }
        });

        EdtDriver.setError(null);
        EdtJourney.setError(null);
        EdtCurrent.setError(null);

        // The fuel summary is requested only when a connection is reported. Otherwise a toast is
        // shown and the summary fields stay empty.
        if (connectionDetector.isConnectingToInternet()) {
            GetFuelConsSummary();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }


        // Submit handler. It reads all fields, clears old errors, validates them, and only then
        // builds and sends the request body.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String DriverName = EdtDriver.getText().toString().trim();
                String Journey = EdtJourney.getText().toString().trim();
                String Strcurrent = EdtCurrent.getText().toString().trim();
                String StrPassenger= EdtPassenger.getText().toString().trim();
                String Strremark= Edt_Remark.getText().toString();


                EdtDriver.setError(null);
                EdtJourney.setError(null);
                EdtCurrent.setError(null);

                // The current KM is parsed before validation so that the last check can compare
                // it. E.g. "12a" fails to parse, becomes 0, and is reported as "Should Be Greater
                // Than 0".
                if(!Strcurrent.equalsIgnoreCase("")) {
                    try {
                        IntCurrenKM = Integer.parseInt(Strcurrent);

                        Log.i("", IntCurrenKM + " is a number");
                    } catch (NumberFormatException e) {
                        IntCurrenKM = 0;
                        Log.i("", Strcurrent + " is not a number");
                    }
                }

                // Checks run in order and stop at the first failure: driver name, destination,
                // current KM text, signature, then KM greater than 0. Only one error shows per
                // tap.
                if (DriverName.equalsIgnoreCase("")) {
                    EdtDriver.setError("Enter Driver Name");
                } else if (Journey.equalsIgnoreCase("")) {
                    EdtJourney.setError("Enter Journey Destination");
                } else if (Strcurrent.equalsIgnoreCase("")) {
                    EdtCurrent.setError("Enter Current KM.");
                } else if (bitmapdata == null) {
                    btnSignature.setText("sign here, please");
                    btnSignature.setTextColor(Color.RED);
                } else if (IntCurrenKM > 0) {
                    EdtDriver.setError(null);
                    EdtJourney.setError(null);
                    EdtCurrent.setError(null);
                    // Passenger text is sent as the journey detail. The remark is sent untrimmed,
                    // unlike the other fields.
                    sendVechDetails.setVehicleId(lStrVechicalId);
                    sendVechDetails.setOutKM(IntCurrenKM);
                    sendVechDetails.setDestination(Journey);
                    sendVechDetails.setJourneyDetail(StrPassenger);
                    sendVechDetails.setDriverName(DriverName);
                    sendVechDetails.setEmpSign(image_str);
                    sendVechDetails.setRemark(Strremark);
                    // Connectivity is checked again at submit time, since it may have changed
                    // after onCreate.
                    if (connectionDetector.isConnectingToInternet()) {
                        SendVehicleOutEntry();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    EdtCurrent.setError("Current KM. Should Be Greater Than 0");
                }
            }
        });
    }

    /**
     * Puts a fresh SignaturePad in place of any earlier one in the dialog layout and wires Clear,
     * Save and Cancel. Cancel empties the layout with removeAllViews.
     */
    public void dialog_action() {
        // Method to Action on the Dialog
        // Getting Reference to Linear Layout in Dialog Box
        mContent = (LinearLayout) dialog.findViewById(R.id.linearLayout);
        // Method to Generate Signature
        mSignaturePad = new SignaturePad(getApplicationContext(), null);
        // The white background gives the pad an opaque area behind the strokes.
        mSignaturePad.setBackgroundColor(Color.WHITE);
        // Removing earlier children first means repeated taps on the signature button never stack
        // several pads in the layout.
        mContent.removeAllViews();
        mContent.addView(mSignaturePad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Getting Reference to Buttons Clear ,Cancel ,Save
        mClear = (Button) dialog.findViewById(R.id.clear);
        mGetSign = (Button) dialog.findViewById(R.id.getsign);
        mCancel = (Button) dialog.findViewById(R.id.cancel);
        TextView txt_name = (TextView) dialog.findViewById(R.id.txt_name);
        ImageView img_profilepic = (ImageView) dialog.findViewById(R.id.img_profilepic1);
        // The header names the logged-in employee. The stored employee image is Base64 text, which
        // is decoded to bytes for Glide; when it is empty, a generic picture is loaded from a web
        // address instead.
        String lstrLoginUserImage = LoginInfo.gStrEmployeeImage;
        txt_name.setText("SIGN HERE  ( " + LoginInfo.gStrEmployeeName + " ) ");
        if (lstrLoginUserImage.equalsIgnoreCase("")) {
            Glide.with(this).load("https://daks2k3a4ib2z.cloudfront.net/587ea7dec4152d552e5fc40e/5893848a10e4983970766f4e_img_placeholder_male_v1%402x.png").asBitmap().into(img_profilepic);

        } else {
            byte[] decodedString = Base64.decode(lstrLoginUserImage, Base64.DEFAULT);
            Glide.with(this).load(decodedString).asBitmap().into(img_profilepic);
        }


        // view points at the pad's container. The save handler uses it to turn on the drawing
        // cache.
        view = mContent;

        // Save and Clear start disabled and grey. They are switched on only by the pad's signing
        // callbacks, so an untouched pad cannot be saved.
        mGetSign.setEnabled(false);
        mGetSign.setTextColor(Color.GRAY);
        mClear.setEnabled(false);
        mClear.setTextColor(Color.GRAY);
        mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            // The first stroke enables Save and Clear and turns their text white.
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

            // When the pad reports it is empty, both buttons return to the disabled, grey state.
            @Override
            public void onClear() {
                mGetSign.setEnabled(false);
                mGetSign.setTextColor(Color.GRAY);

                mClear.setEnabled(false);
                mClear.setTextColor(Color.GRAY);
            }
        });

        mClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v("log_tag", "Panel Cleared");
                // Clearing the pad also disables Save directly, so no empty signature can be saved
                // right after a clear.
                mSignaturePad.clear();
                mGetSign.setEnabled(false);
            }
        });

        mGetSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v("log_tag", "Panel Saved");
                view.setDrawingCacheEnabled(true);

                // The pad supplies the signature as a bitmap at its current on-screen size.
                Bitmap bitmap = mSignaturePad.getSignatureBitmap();

                // On success the signature button is locked and relabelled, so the user cannot
                // sign again on this screen, and refreshGallery runs on the new file's path. The
                // dialog closes whether the save worked or not.
                if (addJpgSignatureToGallery(bitmap)) {
                    btnSignature.setEnabled(false);
                    btnSignature.setText("SIGNATURE DONE");
                    btnSignature.setTextColor(Color.RED);
                    refreshGallery(ImagePath);
                    Toast.makeText(CurrenAvilableCarsActivity.this, "Signature saved into the Gallery", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(CurrenAvilableCarsActivity.this, "Unable to store the signature", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });



        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v("log_tag", "Panel Canceled");
                dialog.dismiss();
                // Cancel closes the dialog and empties the layout. The next dialog_action call
                // adds a fresh pad.
                mContent.removeAllViews();
            }
        });


        dialog.show();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only the storage request code is handled. A grant needs no further action; a denial, or
        // an empty result from an interrupted request, shows a toast.
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(this,
                            "Cannot write images to external storage",
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Returns Pictures/<albumName> in public storage. mkdirs also returns false when the folder
     * already exists, so the log line then appears even though the folder is usable.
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
     * Makes two outputs from one signature. A full-size copy is flattened onto white and written
     * to photo as JPEG at quality 80. A 250x250 copy at quality 60 is kept in memory as bitmapdata
     * and image_str for upload.
     */
    public void saveBitmapToJPG(Bitmap bitmap, File photo) throws IOException {
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        // JPEG has no alpha channel, so the white fill keeps the pad's transparent areas white in
        // the saved file.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        bos = new ByteArrayOutputStream();

        if (bitmap != null) {
            // Scaling ignores the aspect ratio, e.g. a 600x300 pad image becomes 250x250. Passing
            // false turns off bilinear filtering.
            Bitmap out = Bitmap.createScaledBitmap(bitmap, 250, 250, false);
            out.compress(Bitmap.CompressFormat.JPEG, 60, bos);
            bitmapdata = bos.toByteArray();
            Log.w("Image Conversion", String.valueOf(bitmapdata.length));
            image_str = Base64.encodeToString(bitmapdata, Base64.DEFAULT);
            // The path is remembered so that refreshGallery can act on this file after saving and
            // again after a successful submit.
            ImagePath = photo.getAbsolutePath();

        }
        // If the file write throws, the IOException reaches addJpgSignatureToGallery, which
        // returns false. bitmapdata and image_str have already been set by that point.
        OutputStream fos = new FileOutputStream(photo);
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);

        fos.close();
    }



    /**
     * Returns true only when the file is written and the scan broadcast is sent. The name embeds
     * the current milliseconds, as Signature_<millis>.jpg, so each save makes a new file.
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
     * Asks the media scanner to index the file by broadcasting its file URI.
     */
    private void scanMediaFile(File photo) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(photo);
        mediaScanIntent.setData(contentUri);
        CurrenAvilableCarsActivity.this.sendBroadcast(mediaScanIntent);
    }

    /**
     * SVG variant: writes the SVG text with the platform default charset into the same album
     * folder, then announces the file to the media scanner. Any IOException is printed and gives
     * false.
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
     * Static so that any activity can call it. It asks only when write access is missing, and the
     * answer arrives in that activity's onRequestPermissionsResult under REQUEST_EXTERNAL_STORAGE.
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int writePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }

    /**
     * Deletes the MediaStore image rows whose DATA column equals the given path. This runs only on
     * KitKat and later, and any exception is printed rather than passed to the caller.
     */
    public  void refreshGallery(String imagePath){

        File imageFile = new File(imagePath);

        // Removes the image's entry from the media store
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            try {
                getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA
                                + "=?",
                        new String[]{imageFile.getPath()});

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

    }


    /**
     * Sets the passenger tag before launching, so onActivityResult writes the best match into the
     * passenger field. With no recogniser installed, startActivityForResult throws
     * ActivityNotFoundException and a toast is shown instead.
     */
    private void PessangerSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        try {
            lStrSPechRec="PessangerSpeechInput";
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same as the passenger launcher, but tagged so the result fills the driver field.
     */
    private void driverSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        try {
            lStrSPechRec="driverSpeechInput";
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same launcher, tagged so the result fills the journey destination field.
     */
    private void JourneyDestination() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        try {
            lStrSPechRec="JourneyDestination";
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only speech results with RESULT_OK and non-null data are used. The first entry of
        // EXTRA_RESULTS is the recogniser's top match. lStrSPechRec holds one tag, so at most one
        // of the three checks fills a field.
        if (requestCode == REQ_CODE_SPEECH_INPUT) {
            if (resultCode == RESULT_OK && null != data) {

                ArrayList<String> result = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if(lStrSPechRec.equalsIgnoreCase("driverSpeechInput"))
                {
                    EdtDriver.setText(result.get(0));
                }
                if(lStrSPechRec.equalsIgnoreCase("PessangerSpeechInput"))
                {
                    EdtPassenger.setText(result.get(0));
                }
                if(lStrSPechRec.equalsIgnoreCase("JourneyDestination"))
                {
                    EdtJourney.setText(result.get(0));
                }
            }
        }

    }

    /**
     * Posts sendVechDetails with DeviceID behind a progress dialog the user cannot cancel.
     * Retrofit 1 delivers the callbacks on the main thread, so they can touch views directly.
     */
    public void SendVehicleOutEntry() {

        // myProgressDialog is shared with GetFuelConsSummary. Each call replaces the reference,
        // and its own callback dismisses whichever dialog the field holds at that time.
        myProgressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        myProgressDialog.setIndeterminate(true);
        myProgressDialog.setCancelable(false);
        myProgressDialog.setMessage("Sending Data...");
        myProgressDialog.show();

        RestAdapter.getRestAdapter().create(ApiService.class).VehicleOutEntry(DeviceID,sendVechDetails, new Callback<SendVechOutBody>() {
            @Override
            public void success(SendVechOutBody sendVechOutBody, Response response) {
                // On success the file's media entry goes through refreshGallery, the user is taken
                // to MenuActivity, and this screen finishes, so Back will not return to it.
                myProgressDialog.dismiss();
                refreshGallery(ImagePath);
                Toast.makeText(CurrenAvilableCarsActivity.this, "Submitted Sucessfully", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
                startActivity(intent);
                finish();

            }

            @Override
            public void failure(RetrofitError error) {
                // getBodyAs returns the parsed error body or null. A message from the server is
                // toasted; the session-expired message also opens LoginActivity and finishes this
                // screen.
                ErrorResponse eRes = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (eRes != null) {
                    myProgressDialog.dismiss();

                    if (eRes.getMessage() != null) {
                        String message = eRes.getMessage();
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        if(message.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }

                }
                // The dialog is dismissed on every failure path, including when no error body
                // could be parsed.
                myProgressDialog.dismiss();
            }
        });
    }
    @Override
    public void onBackPressed() {
        backButtonHandler();
    }
    /**
     * Back always opens CarOutListActivity explicitly and finishes this screen, rather than simply
     * popping the back stack.
     */
    public void backButtonHandler() {
        startActivity(new Intent(getApplicationContext(), CarOutListActivity.class));
        finish();
    }
    /**
     * Fetches the vehicle's fuel summary by lStrVechicalId and fills the read-only summary fields.
     * It runs once from onCreate, and only when a connection is reported.
     */
    public void  GetFuelConsSummary()
    {
        myProgressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        myProgressDialog.setIndeterminate(true);
        myProgressDialog.setCancelable(false);
        myProgressDialog.setMessage("Authenticating...");
        myProgressDialog.show();

        RestAdapter.getRestAdapter().create(ApiService.class).GetFuelConsSummary(lStrVechicalId, new Callback<GetFuelConsSummary>() {
            @Override
            public void success(GetFuelConsSummary summaryVechResponse, Response response) {
                if(summaryVechResponse!=null)
                {
                    // Values are turned into text by string concatenation before display. The
                    // label rule below repeats onCreate's, but with its own default text, so the
                    // server's values replace the label built from the extras.
                    String lStrDate=summaryVechResponse.getDate();
                    String  lStrFulType=  summaryVechResponse.getFuelType();
                    String lStrFuelAtKM=""+summaryVechResponse.getFuelFilledAtKM();
                    String lStrCurrentKM=""+summaryVechResponse.getCurrentKM();
                    String  lStrExpectkm= ""+summaryVechResponse.getExpectedKM();
                    String lStrRemKM=""+ summaryVechResponse.getRemainingKM();
                    String lStrfuelReq=""+summaryVechResponse.getFuelInLiter();
                    String lStrMileage=""+summaryVechResponse.getMileage();
                    String lStrDistancecovered=""+ summaryVechResponse.getDistanceCovered();
                    String lStrRemFuel=""+summaryVechResponse.getRemainingFuel();


                    if(lStrFulType.equalsIgnoreCase(""))
                    {
                        txt_lbl_Desel.setText("Disel/Petrol");
                    }
                    else if(lStrDate.equalsIgnoreCase(""))
                    {
                        txt_lbl_Desel.setText(lStrFulType);
                    }
                    else
                    {
                        String lStrFulDescription=lStrFulType+"("+lStrDate+")";
                        txt_lbl_Desel.setText(lStrFulDescription);
                    }
                    Edt_ExpectedKM.setText(lStrExpectkm);
                    Edt_DistanceCovered.setText(lStrDistancecovered);
                    Edt_RemainingKM.setText(lStrRemKM);
                    Edt_RemainingFuel.setText(lStrRemFuel);
                    // The remaining-km and remaining-fuel text is copied to fields because
                    // FuelAlert reads them from there, not from parameters.
                    lStrReM=lStrRemKM;
                    CurrenAvilableCarsActivity.this.lStrRemFuel=lStrRemFuel;
                    // A remaining-km that does not parse leaves IntReMkm at 0, which triggers the
                    // alert. E.g. "45" gives 45, which is 60 or less, so the alert shows; "120"
                    // gives no alert; "45.5" fails to parse, becomes 0, and shows the alert.
                    int IntReMkm=0;
                    try {
                        IntReMkm = Integer.parseInt(lStrRemKM);
                    }
                    catch (NumberFormatException e)
                    {
                        System.out.println("Could not parse " + e);
                    }
                    if(IntReMkm<=60)
                    {
                        FuelAlert();
                    }

                }
                // The dialog is dismissed even when the response body is null. In that case the
                // summary fields simply stay as they were.
                myProgressDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                ErrorResponse eRes = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (eRes != null) {
                    myProgressDialog.dismiss();

                    if (eRes.getMessage() != null) {
                        String message = eRes.getMessage();
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        if(message.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }

                }
                myProgressDialog.dismiss();
            }
        });

    }

    /**
     * Warns that fuel is low, using the stored summary values, e.g. remaining "45" and fuel "3"
     * give "You can drive 45 Kilometers only.Approx fuel left in tank is 3 liters". The single YES
     * button only closes the alert.
     */
    public void FuelAlert()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(CurrenAvilableCarsActivity.this);
        builder.setTitle("Fill up the Fuel tank");
        builder.setMessage("You can drive "+lStrReM+ " Kilometers only.Approx fuel left in tank is "+lStrRemFuel+" liters");

        builder.setIcon(R.drawable.ic_action_006_gasoline_pump);
        builder.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                    }
                });
        builder.show();


    }
}
