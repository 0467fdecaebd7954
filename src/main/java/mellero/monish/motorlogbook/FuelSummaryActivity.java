/*
 * Lets the user pick a vehicle from a server-supplied list and shows its fuel consumption summary.
 * onCreate styles the views, fetches the list when online and wires listeners: touching the field
 * opens the dropdown, picking an entry stores its id, number and description, and submit requests
 * the summary only while the field still holds the picked number. The summary callback fills the
 * value fields and raises a refuel alert when remaining distance reads as 60 or less. Both server
 * calls show a blocking progress dialog held in the shared dialog field. Both answer a
 * session-expired message by opening the login screen.
 */
package mellero.monish.motorlogbook;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import mellero.monish.motorlogbook.Model.ApiService;
import mellero.monish.motorlogbook.Model.ConnectionDetector;
import mellero.monish.motorlogbook.Model.DataHandler;
import mellero.monish.motorlogbook.Model.ErrorResponse;
import mellero.monish.motorlogbook.Model.GetFuelConsSummary;
import mellero.monish.motorlogbook.Model.VehicleListResponse;
import mellero.monish.motorlogbook.Presenter.ResponseAdapter;
import mellero.monish.motorlogbook.util.RestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FuelSummaryActivity extends BaseActivity{

    /**
     * Label views paired with value views; the txtInput views, txtFuelDate and txtEinputMileage
     * receive summary values, and all of those are blanked before each summary request.
     */
    TextView txtLblVehicle, txtLblTraining, txtVehicleNo, txtInputVehicleNo, txtVehicleDesc,
            txtInputVehicleDesc, txtDate, txtFuelDate, txtFuelType, txtInputFuelType,txt_fuelheader,
            txtFuelFilledAtKM, txtInputFuelFilledAtKM, txtFuelInLiter, txtInputFuelInLiter,
            txtMileage, txtEinputMileage, txtCurrentKM, txtInputCurrentKM, txtDistanceCovered,
            txtInputDistanceCovered, txtExpectedKM, txtInputExpectedKM, txtRemainingKM,
            txtInputRemainingKM, txtRemainingFuel, txtInputRemainingFuel;
    Typeface Font, FontBold;
    AutoCompleteTextView autoVehicle;
    EditText EdtTraning;
    ViewStub vsHeader;
    ImageView imgCmpName;
    Button btnSubmit;

    /**
     * Holds whichever progress dialog was created last; both request methods replace it and their
     * callbacks dismiss it.
     */
    private ProgressDialog dialog;
    private DataHandler datHandler;
    private ConnectionDetector connectionDetector;

    /**
     * The three vehicle strings are filled only by a dropdown pick and are empty before one.
     * lstrVehicleId is the key sent with the summary request, and lstrVehicleNo is what submit
     * compares the typed text against.
     */
    private String lstrVehicleId = "";
    private String message = "";
    private String lstrVehicleNo = "";
    private String lstrVehicleDesc = "";

    ScrollView svBatchHour;
    LinearLayout lytHPRejLosses;

    /**
     * Stays null until the vehicle list arrives; the item-click listener reads picked entries from
     * it.
     */
    ResponseAdapter adapter = null;
    ArrayList<VehicleListResponse> customers = null;

    /**
     * Remaining distance and fuel from the last summary, kept as text so FuelAlert can put them in
     * its message.
     */
    String lStrReM="";
    String lStrRemFuel = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Font = Typeface.createFromAsset(getAssets(), "Muli-Regular.ttf");
        FontBold = Typeface.createFromAsset(getAssets(), "Muli-Bold.ttf");

        setContentView(R.layout.activity_fuel_summary);
        // Must follow setContentView so the layout's views exist when binding looks them up.
        ButterKnife.bind(this);

        setHeader(" View Vehicle Wise Fuel Summary ", true, true);

        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());

        // Looked up directly by id rather than by binding; it gets the bold font along with the
        // submit button.
        txt_fuelheader = (TextView)findViewById(R.id.txt_fuelheader);
        btnSubmit.setTypeface(FontBold);
        txt_fuelheader.setTypeface(FontBold);
        txtLblVehicle.setTypeface(Font);
        autoVehicle.setTypeface(Font);
        txtLblTraining.setTypeface(Font);
        EdtTraning.setTypeface(Font);
        txtVehicleNo.setTypeface(Font);
        txtInputVehicleNo.setTypeface(Font);
        txtVehicleDesc.setTypeface(Font);
        txtInputVehicleDesc.setTypeface(Font);
        txtDate.setTypeface(Font);
        txtFuelDate.setTypeface(Font);
        txtFuelType.setTypeface(Font);
        txtInputFuelType.setTypeface(Font);
        txtFuelFilledAtKM.setTypeface(Font);
        txtInputFuelFilledAtKM.setTypeface(Font);
        txtFuelInLiter.setTypeface(Font);
        txtInputFuelInLiter.setTypeface(Font);
        txtMileage.setTypeface(Font);
        txtEinputMileage.setTypeface(Font);
        txtCurrentKM.setTypeface(Font);
        txtInputCurrentKM.setTypeface(Font);
        txtDistanceCovered.setTypeface(Font);
        txtInputDistanceCovered.setTypeface(Font);
        txtExpectedKM.setTypeface(Font);
        txtInputExpectedKM.setTypeface(Font);
        txtRemainingKM.setTypeface(Font);
        txtInputRemainingKM.setTypeface(Font);
        txtRemainingFuel.setTypeface(Font);
        txtInputRemainingFuel.setTypeface(Font);

        // The list is fetched only here, once. When offline at start, only a toast shows and
        // adapter stays null, so no pick can happen and submit always shows the field error. An
        // empty field fails the first test, and any typed text differs from the still-empty
        // lstrVehicleNo.
        if (connectionDetector.isConnectingToInternet()) {
            GetVehicleList();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet),
                    Toast.LENGTH_SHORT).show();
        }

        // With a threshold of 1, the dropdown filters after one typed character.
        autoVehicle.setThreshold(1);
        // Touching the field opens the dropdown at once; returning false leaves the touch to the
        // field's own handling, so focus and cursor still move.
        autoVehicle.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                autoVehicle.showDropDown();
                return false;
            }
        });

        autoVehicle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hides the soft keyboard through the window token of the focused view once an
                // entry is picked.
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                // Clears any earlier "Please Select Vehicle No." error, since a pick now exists.
                autoVehicle.setError(null);
                VehicleListResponse item = adapter.getItem(position);
                lstrVehicleId = item.getVehicleId();
                lstrVehicleNo = item.getVehicleNo();
                lstrVehicleDesc = item.getVehicleDesc();

                // An empty description blanks the training field and any other text is copied in,
                // so a previous vehicle's text never lingers.
                if (lstrVehicleDesc.equalsIgnoreCase("")){
                    EdtTraning.setText("");
                }else{
                    EdtTraning.setText(lstrVehicleDesc);
                }
                Toast.makeText(getApplicationContext(), lstrVehicleNo, Toast.LENGTH_SHORT).show();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The summary request uses lstrVehicleId from the last pick, so the field must
                // still show the picked number.
                if (autoVehicle.getText().toString().equalsIgnoreCase("") || !autoVehicle.getText().toString().equalsIgnoreCase(lstrVehicleNo)){
                    // The check ignores case. After picking KA01, typing ka01 passes, while
                    // editing it to KA0 fails even though lstrVehicleId still holds the earlier
                    // pick.
                    autoVehicle.setError("Please Select Vehicle No.");
                }else{
                    autoVehicle.setError(null);
                    GetFuelConsSummary();
                }

            }
        });

    }

    /**
     * Shows a non-cancelable progress dialog, then starts the list request; only the callbacks
     * below close that dialog.
     */
    public void GetVehicleList() {
        dialog = new ProgressDialog(FuelSummaryActivity.this, R.style.AppTheme_Dark_Dialog);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Loading...");
        dialog.show();

        RestAdapter.getRestAdapter().create(ApiService.class).GetVehicleList(
                new Callback<List<VehicleListResponse>>() {

                    @Override
                    public void success(List<VehicleListResponse> vehicles, Response response) {

                        // Builds the adapter from the returned list, which the cast requires to be
                        // an ArrayList, and attaches it, so the dropdown has entries to pick from
                        // here on.
                        adapter = new ResponseAdapter(FuelSummaryActivity.this, (ArrayList<VehicleListResponse>) vehicles);
                        autoVehicle.setAdapter(adapter);
                        dialog.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        // getBodyAs parses the error body as ErrorResponse. When there is no
                        // response, such as on a network error, it yields null, and only the
                        // dialog is closed with no message shown.
                        ErrorResponse errorResponse = (ErrorResponse) retrofitError.getBodyAs(ErrorResponse.class);
                        if (errorResponse!=null) {
                            dialog.dismiss();
                            if (errorResponse.getMessage() != null) {
                                message = errorResponse.getMessage();

                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                                // Only this exact text, ignoring case, sends the user to
                                // LoginActivity and closes this screen; any other message is just
                                // shown.
                                if (message.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Blanks every value field first so a failed or null reply never leaves the previous vehicle's
     * figures on screen, then requests the summary for lstrVehicleId.
     */
    public void GetFuelConsSummary() {
        dialog = new ProgressDialog(FuelSummaryActivity.this, R.style.AppTheme_Dark_Dialog);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Loading Fuel Summary...");
        dialog.show();

        txtInputFuelFilledAtKM.setText("");
        txtInputCurrentKM.setText("");
        txtInputExpectedKM.setText("");
        txtInputRemainingKM.setText("");
        txtInputFuelInLiter.setText("");
        txtEinputMileage.setText("");
        txtInputDistanceCovered.setText("");
        txtInputRemainingFuel.setText("");
        txtInputVehicleNo.setText("");
        txtInputVehicleDesc.setText("");
        txtFuelDate.setText("");
        txtInputFuelType.setText("");

        RestAdapter.getRestAdapter().create(ApiService.class).GetFuelConsSummary(
                lstrVehicleId, new Callback<GetFuelConsSummary>() {

                    @Override
                    public void success(GetFuelConsSummary mResponse, Response response) {

                        String vehicleNo, vehicleDesc, date, fuelType, fuelInLiter, mileage,
                                distanceCovered, remainingFuel, fuelFilledAtKM,
                                currentKM, expectedKM, remainingKM;

                        // A null reply leaves the just-blanked fields empty and only closes the
                        // dialog.
                        if (mResponse!= null) {
                            vehicleNo = mResponse.getVehicleNo();
                            vehicleDesc = mResponse.getVehicleDesc();
                            date= mResponse.getDate();
                            fuelType = mResponse.getFuelType();
                            // Appending "" turns each getter result into text; if a getter returns
                            // a null object, the field shows the word null.
                            fuelInLiter = mResponse.getFuelInLiter()+"";
                            mileage = mResponse.getMileage()+"";
                            distanceCovered = mResponse.getDistanceCovered()+"";
                            remainingFuel = mResponse.getRemainingFuel()+"";
                            fuelFilledAtKM = mResponse.getFuelFilledAtKM()+"";
                            currentKM = mResponse.getCurrentKM()+"";
                            expectedKM = mResponse.getExpectedKM()+"";
                            remainingKM = mResponse.getRemainingKM()+"";

                            txtInputFuelFilledAtKM.setText(fuelFilledAtKM);
                            txtInputCurrentKM.setText(currentKM);
                            txtInputExpectedKM.setText(expectedKM);
                            txtInputRemainingKM.setText(remainingKM);
                            txtInputFuelInLiter.setText(fuelInLiter);
                            txtEinputMileage.setText(mileage);
                            txtInputDistanceCovered.setText(distanceCovered);
                            txtInputRemainingFuel.setText(remainingFuel);
                            txtInputVehicleNo.setText(vehicleNo);
                            txtInputVehicleDesc.setText(vehicleDesc);
                            txtFuelDate.setText(date);

                            // An empty fuel type is shown as the fixed fallback text instead of a
                            // blank.
                            if(fuelType.equalsIgnoreCase("")){
                                txtInputFuelType.setText("Petrol/Disel");
                            }else{
                                txtInputFuelType.setText(fuelType);
                            }

                            lStrReM = remainingKM;
                            lStrRemFuel = remainingFuel;

                            // number starts at 0, so text that Integer.parseInt rejects still
                            // triggers the alert. "45" gives 45 and alerts, and "120" gives 120
                            // and does not, while "60.5" or "null" fails to parse, stays 0 and
                            // alerts.
                            int number = 0;
                            try {
                                number = Integer.parseInt(lStrReM);
                            } catch (NumberFormatException ex) {
                                System.out.println("Could not parse " + ex);
                            }

                            if (number <= 60){
                                FuelAlert();
                            }
                        }
                        // Closes the progress dialog whether or not the reply was null; the alert,
                        // if raised, stays on screen.
                        dialog.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                        if (errorResponse!=null) {
                            dialog.dismiss();
                            if (errorResponse.getMessage() != null) {
                                String message = errorResponse.getMessage();

                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                                if (message.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }
                        // Reached on every failure, so the dialog closes even when no
                        // ErrorResponse could be read.
                        dialog.dismiss();
                    }

                });
    }

    /**
     * Back does not return to the previous screen; it opens MenuActivity and finishes this one.
     */
    @Override
    public void onBackPressed() {
        backButtonHandler();
    }

    public void backButtonHandler() {
        startActivity(new Intent(getApplicationContext(), MenuActivity.class));
        finish();
    }

    /**
     * Reads lStrReM and lStrRemFuel as set by the latest summary. With "45" and "3.2", the message
     * reads "You can drive 45 Kilometers only.Approx fuel left in tank is 3.2 liters". The YES
     * button only closes the dialog.
     */
    public void FuelAlert(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Fill up the Fuel tank");
        builder.setMessage("You can drive "+lStrReM+" Kilometers only."+"Approx fuel left in tank is "+lStrRemFuel+" liters");
        builder.setIcon(R.drawable.ic_action_006_gasoline_pump);
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

}
