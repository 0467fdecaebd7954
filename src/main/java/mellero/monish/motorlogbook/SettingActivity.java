/*
 * Drives a chain of web calls that fill three spinners. onCreate asks for the company list;
 * setting its adapter makes the spinner select an item, and each selection fetches that company's
 * sites and accounting periods in parallel. Save writes the chosen company code, site code and
 * period id to DataHandler, marks the settings saved and returns to LoginActivity. Every failed
 * call goes through onFailure, which shows the service's message and sends an expired session back
 * to login.
 */
package mellero.monish.motorlogbook;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.List;

import mellero.monish.motorlogbook.Model.AccountingResponse;
import mellero.monish.motorlogbook.Model.ApiService;
import mellero.monish.motorlogbook.Model.CompanyList;
import mellero.monish.motorlogbook.Model.ConnectionDetector;
import mellero.monish.motorlogbook.Model.DataHandler;
import mellero.monish.motorlogbook.Model.ErrorResponse;
import mellero.monish.motorlogbook.Model.SlectedCompanyList;
import mellero.monish.motorlogbook.Presenter.MySiteCodeAdapter;
import mellero.monish.motorlogbook.Presenter.MySpinnerCompnayAdapter;
import mellero.monish.motorlogbook.Presenter.SpnAccountingAdapter;
import mellero.monish.motorlogbook.util.RestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Company settings: the user picks a company, one of its sites and one of its accounting periods.
 * Save keeps them and goes back to LoginActivity, which logs in again with them.
 */
public class SettingActivity extends BaseActivity {
    Spinner spnCompany, spnSite, spnAccounting;
    Button btnSave;
    ProgressDialog myProgressDialog;
    /**
     * Null until the company list arrives; the selection listener can only fire after it is set,
     * because the spinner has no items before that.
     */
    private MySpinnerCompnayAdapter companyAdapter;
    private MySiteCodeAdapter siteAdapter;
    private SpnAccountingAdapter accountingAdapter;
    private DataHandler datHandler;
    private ConnectionDetector connectionDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setHeader("COMPANY SETTINGS", false, true);
        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());
        spnCompany = (Spinner) findViewById(R.id.spn_company);
        spnSite = (Spinner) findViewById(R.id.spn_site);
        spnAccounting = (Spinner) findViewById(R.id.spn_accounting);
        btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setTypeface(FontSemiBold);

        // A Spinner reports its first item as selected once an adapter with items is laid out, so
        // sites and periods load for the first company without a tap.
        spnCompany.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                GetCompanyDetails(companyAdapter.getItem(position).getCoCode());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A spinner returns null when it has no adapter or an empty list, for example when
                // the app was offline at start or a company has no sites or periods.
                if (spnCompany.getSelectedItem() == null || spnSite.getSelectedItem() == null
                        || spnAccounting.getSelectedItem() == null) {
                    Toast.makeText(getApplicationContext(), "Select Company, Site And Accounting Period", Toast.LENGTH_SHORT).show();
                    return;
                }
                // These keys match the ones the tests save for a logged-in user. A period with
                // PKId 104 is stored as the string "104".
                datHandler.addData("COCOde", ((CompanyList) spnCompany.getSelectedItem()).getCoCode());
                datHandler.addData("SiteCOde", ((SlectedCompanyList) spnSite.getSelectedItem()).getSiteCode());
                datHandler.addData("AccountPeriod", "" + ((AccountingResponse) spnAccounting.getSelectedItem()).getPKId());
                datHandler.addData("IsFirstTime", "Saved");
                Toast.makeText(getApplicationContext(), "Settings Save SucessFully", Toast.LENGTH_SHORT).show();
                Intent i = new Intent(SettingActivity.this, LoginActivity.class);
                // With CLEAR_TOP, a LoginActivity already in the task is brought back and the
                // screens above it are closed instead of a new one being stacked; finish() also
                // drops this screen.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });

        // When offline, the list is never requested, so the spinners stay empty and Save only
        // shows its selection message.
        if (connectionDetector.isConnectingToInternet()) {
            GetCompanyList();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    public void GetCompanyList() {
        // The dialog blocks the screen and cannot be cancelled, so success or onFailure has to
        // dismiss it.
        showProgress();
        RestAdapter.getRestAdapter().create(ApiService.class).GetCompanyList(new Callback<List<CompanyList>>() {
            @Override
            public void success(List<CompanyList> companies, Response response) {
                myProgressDialog.dismiss();
                // Setting the adapter triggers the first selection and, through it,
                // GetCompanyDetails.
                companyAdapter = new MySpinnerCompnayAdapter(SettingActivity.this, android.R.layout.simple_spinner_item, companies);
                spnCompany.setAdapter(companyAdapter);
            }

            @Override
            public void failure(RetrofitError error) {
                onFailure(error);
            }
        });
    }

    /**
     * Loads the sites and the accounting periods of the chosen company.
     */
    public void GetCompanyDetails(String coCode) {
        // Both requests share one client and run at the same time with no progress dialog; each
        // fills its own spinner or fails on its own through onFailure.
        ApiService service = RestAdapter.getRestAdapter().create(ApiService.class);
        service.GetSiteList(coCode, new Callback<List<SlectedCompanyList>>() {
            @Override
            public void success(List<SlectedCompanyList> sites, Response response) {
                siteAdapter = new MySiteCodeAdapter(SettingActivity.this, android.R.layout.simple_spinner_item, sites);
                spnSite.setAdapter(siteAdapter);
            }

            @Override
            public void failure(RetrofitError error) {
                onFailure(error);
            }
        });
        service.GetAccountingPeriod(coCode, new Callback<List<AccountingResponse>>() {
            @Override
            public void success(List<AccountingResponse> periods, Response response) {
                accountingAdapter = new SpnAccountingAdapter(SettingActivity.this, android.R.layout.simple_spinner_item, periods);
                spnAccounting.setAdapter(accountingAdapter);
            }

            @Override
            public void failure(RetrofitError error) {
                onFailure(error);
            }
        });
    }

    /**
     * Each call creates a new dialog and overwrites myProgressDialog, so only the latest one can
     * be dismissed later.
     */
    private void showProgress() {
        myProgressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        myProgressDialog.setIndeterminate(true);
        myProgressDialog.setCancelable(false);
        myProgressDialog.setMessage("Loading...");
        myProgressDialog.show();
    }

    private void onFailure(RetrofitError error) {
        // The null check covers a failure when no dialog was ever shown; dismissing one that is
        // already gone does nothing.
        if (myProgressDialog != null) {
            myProgressDialog.dismiss();
        }
        // getBodyAs gives null when there was no response or, through RestAdapter's error handler,
        // when the body is not the service's JSON; in that case nothing is shown.
        ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
        if (errorResponse != null && errorResponse.getMessage() != null) {
            String message = errorResponse.getMessage();
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            // Only this exact message, ignoring case, reopens login; any other message is just
            // shown.
            if (message.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                finish();
            }
        }
    }
}
