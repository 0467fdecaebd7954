/*
 * Signs a user in against a configurable web service and routes them onward. onCreate reads saved
 * company, site and account-period values and the stored service link, puts that link in
 * Constants.BASE_URL, and shows the settings button only when no link is saved. If a user code and
 * password were stored by an earlier login, it validates them and calls LoginApi at once; the
 * login button repeats the same checks. LoginApi posts the credentials with the device ID and
 * hands the Set-Cookie value to RestAdapter. It stores the returned user fields, then goes either
 * through SendCompanyDeatils to MenuActivity or to SettingActivity, depending on the stored
 * "IsFirstTime" flag. The message and lStrLoginStatus fields must be set before ErrorDailog and
 * ErrorMessgaesMthd, which read them.
 */
package mellero.monish.motorlogbook;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import java.util.List;

import mellero.monish.motorlogbook.Model.ApiService;
import mellero.monish.motorlogbook.Model.ConnectionDetector;
import mellero.monish.motorlogbook.Model.ConnectionStringResponse;
import mellero.monish.motorlogbook.Model.Constants;
import mellero.monish.motorlogbook.Model.DataHandler;
import mellero.monish.motorlogbook.Model.ErrorResponse;
import mellero.monish.motorlogbook.Model.LoginResponse;
import mellero.monish.motorlogbook.com.mungiengineers.login.info.LoginInfo;
import mellero.monish.motorlogbook.util.RestAdapter;

import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

public class LoginActivity extends AppCompatActivity  {
    CoordinatorLayout coordinatorLayout;
    Button btnLoginSining;
    /**
     * Loaded from the app's asset fonts in onCreate and applied to the header, button and input
     * fields.
     */
    Typeface FontSemiBold, FontMedium;
    EditText edtUsername, edtPassword;
    ProgressDialog myProgressDialog;
    String lStrUserCode;
    String lStrPassword;
    String UserName,message;
    String lStrErrorMessage = "";
    String lStrApiLink = "";
    String lStrSettingLink = "";
    /**
     * Holds the Settings.Secure.ANDROID_ID value, sent with every login request.
     */
    String pstrDeviceId = "";
    /**
     * The company code, site code and account period are read once in onCreate and sent by
     * SendCompanyDeatils. Values saved later during this activity's life are not picked up.
     */
    String lStrCoCode = "";
    String lStrSelecSiteCode = "";
    /**
     * Used as the title text by ErrorMessgaesMthd, so it is assigned just before each call to it.
     */
    String lStrLoginStatus = "";
    /**
     * Stays 0 when the stored account period can't be parsed as an integer.
     */
    int IntAccPKId = 0;

    TextView txtHeader;

    private DataHandler datHandler;
    private ConnectionDetector connectionDetector;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FontMedium = Typeface.createFromAsset(getAssets(),"Muli-Regular.ttf");
        FontSemiBold = Typeface.createFromAsset(getAssets(),"Muli-Bold.ttf");
        setContentView(R.layout.activity_login);
        pstrDeviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        ButterKnife.bind(this);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());
        /***** Getting Company Code, Site Code And Account Period***/
        lStrCoCode = datHandler.getData("COCOde");
        lStrSelecSiteCode = datHandler.getData("SiteCOde");
        // An empty or non-numeric stored value throws NumberFormatException. It is caught here, so
        // startup continues with IntAccPKId at 0.
        try {
            IntAccPKId = Integer.parseInt(datHandler.getData("AccountPeriod"));
        } catch (NumberFormatException e) {
            System.out.println("Could not parse " + e);
        }
        txtHeader.setTypeface(FontSemiBold);
        btnLoginSining.setTypeface(FontSemiBold);
        edtUsername.setTypeface(FontMedium);
        edtPassword.setTypeface(FontMedium);
        // Clears any error markers before the fields are validated below.
        edtUsername.setError(null);
        edtPassword.setError(null);

        lStrSettingLink = datHandler.getData("websrevicelink");
        // Assigned before LoginApi can run, so Constants.BASE_URL already holds the saved link
        // when the first request is built.
        Constants.BASE_URL = lStrSettingLink;
        // The settings button appears only while no link is saved. Once the dialog stores one,
        // later launches hide the button.
        if (!lStrSettingLink.equalsIgnoreCase("")) {
            fab.setVisibility(View.GONE);
        } else {
            fab.setVisibility(View.VISIBLE);
        }
/**** Used to get usercode and password Id For Login purpose ***/
        String lStrSavedUserCode = datHandler.getData("UserCode");
        // A saved user code alone only fills the field and moves focus to the password. Auto-login
        // needs a non-empty saved password as well.
        if (!lStrSavedUserCode.equalsIgnoreCase("")) {
            edtUsername.setText(lStrSavedUserCode);
            edtPassword.requestFocus();
            String lStrSavedPassword = datHandler.getData("Password");
            if (!lStrSavedPassword.equalsIgnoreCase("")) {
                edtPassword.setText(lStrSavedPassword);
                if (connectionDetector.isConnectingToInternet()) {
                    edtUsername.setError(null);
                    edtPassword.setError(null);
                    lStrUserCode = edtUsername.getText().toString();
                    lStrPassword = edtPassword.getText().toString();
                    String lStrIpAddress = datHandler.getData("IpAddress");
                    /********Check Edittext is Empty Or Not ****************/
                    if (lStrIpAddress.equalsIgnoreCase("")) {
                        lStrLoginStatus = "Please Insert Settings";
                        ErrorMessgaesMthd();
                    } else if (lStrUserCode.equalsIgnoreCase("")) {
                        edtUsername.setError("Enter UserCode");
                    } else if (lStrPassword.equalsIgnoreCase("")) {
                        edtUsername.setError(null);
                        edtPassword.setError("Enter Password");
                    } else {
                        edtPassword.setError(null);
                        /***calling Login Api Here  */
                        if (connectionDetector.isConnectingToInternet()) {
                            LoginApi();
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        }
        //*Make Use inorder No InternetConnection *//
        if (!connectionDetector.isConnectingToInternet()) {
            String PkId = datHandler.getData("LastSrNo");
            if (!PkId.equalsIgnoreCase("")) {
                txtHeader.setText("Last SR No :-" + PkId);
            }
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A Dialog built with R.style.AppTheme for entering the service's IP address and
                // API name. It is created fresh on each tap, so its fields start empty every time.
                final Dialog dialog = new Dialog(LoginActivity.this, R.style.AppTheme);
                Typeface FontMedium = Typeface.createFromAsset(getAssets(), "Muli-Regular.ttf");
                Typeface FontSemiBold = Typeface.createFromAsset(getAssets(), "Muli-Bold.ttf");
                dialog.setContentView(R.layout.login_setting);
                final TextView txtSettings = (TextView) dialog.findViewById(R.id.txt_Settings);
                final Button btnSave = (Button) dialog.findViewById(R.id.btnSave);
                final Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
                final EditText edt_ipaddress = (EditText) dialog.findViewById(R.id.edt_ipaddress);
                final EditText edt_api_name = (EditText) dialog.findViewById(R.id.edt_api_name);
                final EditText edtHandler = (EditText) dialog.findViewById(R.id.edt_Handler);

                btnSave.setTypeface(FontMedium);
                btnCancel.setTypeface(FontMedium);
                edt_ipaddress.setTypeface(FontMedium);
                edtHandler.setTypeface(FontMedium);
                edt_api_name.setTypeface(FontMedium);
                txtSettings.setTypeface(FontSemiBold);


                btnSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /*******ENtring API Settings and WesService Link*******/
                        if (edt_ipaddress.getText().toString().trim().length() > 0) {
                            if (edt_api_name.getText().toString().trim().length() > 0) {
                                String lStrIpAddress = edt_ipaddress.getText().toString().trim();
                                String lStrApiName = edt_api_name.getText().toString().trim();
                                lStrApiLink = "http://" + lStrIpAddress + "/" + lStrApiName;
                                // The new link takes effect at once in Constants.BASE_URL. All
                                // three values are also persisted, and IpAddress is the one the
                                // login checks test.
                                Constants.BASE_URL = lStrApiLink;
                                datHandler.addData("websrevicelink", lStrApiLink);
                                datHandler.addData("IpAddress", lStrIpAddress);
                                datHandler.addData("ApiName", lStrApiName);
                                Toast.makeText(getApplicationContext(), "Settings Save SucessFully " + lStrApiLink, Toast.LENGTH_SHORT).show();
                                // The dialog closes only after a successful save; a validation
                                // error keeps it open for correction.
                                dialog.dismiss();
                            } else {
                                edt_api_name.setError("Enter API Name");
                            }
                        } else {
                            edt_ipaddress.setError("Enter IP Address");
                        }
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }

        });

        /*** Click Event For Login Button Here */
        btnLoginSining.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields are read fresh on every tap into lStrUserCode and lStrPassword, which
                // LoginApi sends.
                edtUsername.setError(null);
                edtPassword.setError(null);
                lStrUserCode = edtUsername.getText().toString();
                lStrPassword = edtPassword.getText().toString();
                String lStrIpAddress = datHandler.getData("IpAddress");
                /***** Validating All Edittexts***/
                if (lStrIpAddress.equalsIgnoreCase("")) {
                    lStrLoginStatus = "Please Insert Settings";
                    ErrorMessgaesMthd();
                } else if (lStrUserCode.equalsIgnoreCase("")) {
                    edtUsername.setError("Enter UserCode");
                } else if (lStrPassword.equalsIgnoreCase("")) {
                    edtUsername.setError(null);
                    edtPassword.setError("Enter Password");
                } else {
                    edtPassword.setError(null);
                    // Offline, the user stays on this screen. The header shows the stored last SR
                    // number, the same as on startup.
                    if (connectionDetector.isConnectingToInternet()) {
                        LoginApi();
                    } else {
                        String PkId = datHandler.getData("LastSrNo");
                        if (!PkId.equalsIgnoreCase("")) {
                            txtHeader.setText("Last SR No :-" + PkId);

                        }
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Sends lStrUserCode, lStrPassword and pstrDeviceId in that order, so both fields must be set
     * first. A success continues the chain of screens; a failure ends in ErrorDailog.
     */
    public void LoginApi() {
        myProgressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        myProgressDialog.setIndeterminate(true);
        myProgressDialog.setCancelable(false);
        myProgressDialog.setMessage("Authenticating...");
        myProgressDialog.show();
        RestAdapter.getRestAdapter().create(ApiService.class).postUserDetail(lStrUserCode, lStrPassword, pstrDeviceId, new retrofit.Callback<LoginResponse>() {

            @Override
            public void success(LoginResponse loginResponse, Response response) {
                Log.i("Test",String.valueOf(loginResponse));
                myProgressDialog.dismiss();
                // readCookie returns an empty string when there is no Set-Cookie header. Either
                // way the value goes to RestAdapter.addRequestInterceptor before
                // SendCompanyDeatils makes its request.
                String cookie = LoginActivity.this.readCookie(response);
                RestAdapter.addRequestInterceptor(cookie);
                if (loginResponse != null) {
                    myProgressDialog.dismiss();
                    if (loginResponse.getMessage() != null) {
                        message = loginResponse.getMessage();
                    }
                    // Each value is stored only when the response has it, so a missing field keeps
                    // whatever was saved before.
                    if (loginResponse.getUserCode() != null) {
                        datHandler.addData("UserCode", loginResponse.getUserCode());
                    }
                    if (loginResponse.getUserID() != null) {
                        datHandler.addData("UserID", loginResponse.getUserID());
                    }
                    if (loginResponse.getFirstName() != null) {
                        String strUserName = loginResponse.getFirstName();
                    }
                    if (loginResponse.getUserName() != null) {
                        UserName = loginResponse.getUserName();
                        LoginInfo.gStrEmployeeName = UserName;
                        datHandler.addData("UserName", UserName);
                        // The typed password is stored together with the user name. Next launch,
                        // that saved pair drives the auto-login in onCreate.
                        datHandler.addData("Password", lStrPassword);
                    }
                    if (loginResponse.getUserWorkEmail() != null) {
                        String strUserWorkEmail = loginResponse.getUserWorkEmail();
                    }
                    if (loginResponse.getUserWorkExtension() != null) {
                        String strUserWorkExtension = loginResponse.getUserWorkExtension();
                    }
                    if (loginResponse.getUserWorkMobile() != null) {
                        String strUserWorkMobile = loginResponse.getUserWorkMobile();
                    }
                }
                // This branch runs even when loginResponse is null. Only a stored "Saved" flag
                // leads to the menu; any other value opens SettingActivity and finishes this
                // screen.
                if (datHandler.getData("IsFirstTime").equalsIgnoreCase("Saved")) {
                    /**Send company details, then go to the menu */
                   SendCompanyDeatils();
                } else {
                    /**Send TO Setting Page IF User FirstTime login**/
                    Intent intent = new Intent(LoginActivity.this, SettingActivity.class);
                    startActivity(intent);
                    finish();
                    String app_name = getString(R.string.app_name);
                    Toast.makeText(getApplicationContext(), "WELCOME TO " + app_name + " APPLICATION", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // message is filled from the parsed error body, or else from Retrofit's own error
                // text, before ErrorDailog reads it.
                ErrorResponse body = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (body != null) {
                    myProgressDialog.dismiss();
                    if (body.getMessage() != null) {
                        message = body.getMessage();
                        ErrorDailog();
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    message = error.getMessage();
                    ErrorDailog();
                }
                myProgressDialog.dismiss();
            }
        });
    }

    /**
     * Returns the value of the first header named Set-Cookie, matched ignoring case, and ignores
     * any later ones. It returns an empty string when the response is null, has no headers or has
     * no such header.
     */
    private String readCookie(Response response) {
        if (response != null) {

            List<Header> headers = response.getHeaders();

            if (headers != null && !headers.isEmpty()) {
                for (Header header : headers) {
                    if (header.getName().equalsIgnoreCase("Set-Cookie")) {
                        return header.getValue();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Posts the company code, site code and account period read in onCreate. The response body is
     * not used. Success opens MenuActivity and finishes this screen; failure shows a toast and
     * leaves the user here.
     */
    public void SendCompanyDeatils() {
        myProgressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        myProgressDialog.setIndeterminate(true);
        myProgressDialog.setCancelable(false);
        myProgressDialog.setMessage("WELCOME TO MaterialOutwardRegister APPLICATION");
        myProgressDialog.show();
        RestAdapter.getRestAdapter().create(ApiService.class).postCompanyResponse(lStrCoCode,lStrSelecSiteCode, IntAccPKId, new retrofit.Callback<ConnectionStringResponse>() {

            @Override
            public void success(ConnectionStringResponse loginResponse, Response response) {
                myProgressDialog.dismiss();
                Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
                startActivity(intent);
                finish();
                String app_name = getString(R.string.app_name);
                Toast.makeText(getApplicationContext(), "WELCOME TO " + app_name + " APPLICATION", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failure(RetrofitError error) {
                ErrorResponse body = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (body != null) {
                    myProgressDialog.dismiss();
                    if (body.getMessage() != null) {
                        message = body.getMessage();
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // No error body could be parsed, so Retrofit's own error message is shown
                    // instead.
                    Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
                myProgressDialog.dismiss();
            }
        });
    }
    //USed to alert dialogbox When Something get Wrong
    public void ErrorDailog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Login Failed ");
        alertDialogBuilder.setMessage(message + " Please try Again");
        alertDialogBuilder.setIcon(R.drawable.smile);
        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        alertDialogBuilder.show();
    }

    @Override
    public void onBackPressed() {
        backButtonHandler();
    }
//USed to alert dialogbox When BackButton Pressed
    public void backButtonHandler() {
        String app_name = getResources().getString(R.string.app_name);
        // Uses the framework AlertDialog rather than the support version used by the other dialogs
        // here. YES finishes this activity, and NO only closes the dialog.
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(
                this);
        alertDialog.setTitle(app_name);
        alertDialog.setMessage("Are you sure you want to leave the application?");
        alertDialog.setIcon(R.mipmap.ic_launcher);
        alertDialog.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
        alertDialog.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        alertDialog.show();
    }
    //USed to alert dialogbox When error get occurs
    public void ErrorMessgaesMthd() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(" " + lStrLoginStatus);
        alertDialogBuilder.setMessage("Please try again !");
        alertDialogBuilder.setIcon(R.drawable.ic_highlight_off_red_700_36dp);
        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        alertDialogBuilder.show();
    }


}
