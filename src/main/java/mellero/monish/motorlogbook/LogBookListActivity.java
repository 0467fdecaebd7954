/*
 * Shows the vehicle log history that the server returns for a date range and vehicle ID passed in
 * through the intent. A search box filters the list through the adapter's filter, and tapping a
 * row shows the selected entry's vehicle description. onCreate wires the views and reads the
 * extras, then calls GetVehicleLogView only when a connection is available. That call shows a
 * blocking progress dialog, and its callback either installs a new LogbookAdapter or acts on the
 * server's error message. mAdapter stays null until a successful response arrives, so the search
 * handler checks it before filtering.
 */
package mellero.monish.motorlogbook;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import mellero.monish.motorlogbook.Model.ApiService;
import mellero.monish.motorlogbook.Model.ConnectionDetector;
import mellero.monish.motorlogbook.Model.DataHandler;
import mellero.monish.motorlogbook.Model.ErrorResponse;
import mellero.monish.motorlogbook.Model.RecyclerTouchListener;
import mellero.monish.motorlogbook.Presenter.HistoryList;
import mellero.monish.motorlogbook.Presenter.LogbookAdapter;
import mellero.monish.motorlogbook.util.RestAdapter;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class LogBookListActivity extends BaseActivity{
    private RecyclerView mRecyclerView;
    private LogbookAdapter mAdapter;
    private List<HistoryList> responseList;
    /**
     * Empty defaults are sent as they are when the intent has no extras. If extras exist but a key
     * is missing, Bundle.getString returns null, and that null replaces the default.
     */
    String lStrFromDate = "", lStrToDate = "";
    String lpstrVehicleId = "";
    SearchView searchView;
    LinearLayout lyt_empty;
    ProgressDialog myProgressDialog;
    private ArrayList<HistoryList> mArrayList;
    private List<HistoryList> FilterresponseList;
    private ConnectionDetector connectionDetector;
    private DataHandler datHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_book_list);
        setHeader("View History/ इतिहास देखे", true, true);
        searchView = (SearchView) findViewById(R.id.seachview);
        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());

        responseList = new ArrayList<HistoryList>();
        mRecyclerView = (RecyclerView) findViewById(R.id.card_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // All three values must be read before GetVehicleLogView runs below, because the request
        // takes them from these fields.
        if (getIntent().getExtras() != null) {
            lStrToDate = getIntent().getExtras().getString("ToDate");
            lStrFromDate = getIntent().getExtras().getString("FromDate");
            lpstrVehicleId = getIntent().getExtras().getString("VehicleId");
        }
        //USed To Check Internet Connection
        if (connectionDetector.isConnectingToInternet()) {
            GetVehicleLogView();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {

                // The adapter is created only in the success callback, so text typed before the
                // response arrives is ignored.
                if (mAdapter != null) {
                    mAdapter.getFilter().filter(newText);
                }
                // Returning true tells the SearchView the change was handled; filtering happens on
                // every keystroke, not on submit.
                return true;
            }
        });
        //Used inorder to get single recycler item id
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The touch position indexes the adapter's filtered list rather than responseList.
                // After a search narrows the rows, position 0 is the first row shown on screen,
                // not the first entry from the server.
                FilterresponseList = mAdapter.getFilteredList();
                HistoryList history = FilterresponseList.get(position);
                Toast.makeText(getApplicationContext(), history.getVehicleDesc() + " is selected!", Toast.LENGTH_SHORT).show();

            }
            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Fetches the history for lStrFromDate, lStrToDate and lpstrVehicleId asynchronously. The
     * progress dialog stays up until one of the two callbacks dismisses it.
     */
    public void GetVehicleLogView() {
        myProgressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        myProgressDialog.setIndeterminate(true);
        // Not cancelable, so the user can't act on the screen until the callback closes the
        // dialog.
        myProgressDialog.setCancelable(false);
        myProgressDialog.setMessage("Loading...");
        myProgressDialog.show();
        RestAdapter.getRestAdapter().create(ApiService.class).GetVehicleLogViewV1(lStrFromDate, lStrToDate, lpstrVehicleId, new retrofit.Callback<List<HistoryList>>() {

            @Override
            public void success(List<HistoryList> historyList, Response response) {
                responseList = historyList;
                // A null body leaves the RecyclerView without an adapter, and only the dialog is
                // dismissed.
                if (responseList != null) {
                    // The adapter takes an ArrayList, so the list parsed from the response is cast
                    // to that type.
                    mAdapter = new LogbookAdapter((ArrayList<HistoryList>) responseList, LogBookListActivity.this);
                    mRecyclerView.setAdapter(mAdapter);
                }
                myProgressDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                // The error body is parsed as ErrorResponse. When that yields null, only the final
                // dismiss below runs and no message is shown.
                ErrorResponse body = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (body != null) {
                    myProgressDialog.dismiss();
                    if (body.getMessage() != null) {
                        String res = body.getMessage();
                        // This is matched against the exact server text, ignoring case. On a match
                        // the list is hidden and the non-cancelable EmptyRecords dialog takes
                        // over.
                        if (res.equalsIgnoreCase("No Records Found!")) {
                            mRecyclerView.setVisibility(View.GONE);
                           EmptyRecords();
                        }
                        Toast.makeText(getApplicationContext(), res, Toast.LENGTH_SHORT).show();
                        // For an expired session the user goes back to LoginActivity. finish()
                        // removes this screen so Back does not return to it.
                        if (res.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getApplicationContext(), res, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
                // Runs on every failure path, including when no error body could be parsed.
                myProgressDialog.dismiss();
            }
        });
    }
    //USed to alert dialogbox When No Records get Empty from server
    public void EmptyRecords() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Oops No Records Found !\nओह रिकॉर्ड्स नहीं मिले !");
        alertDialogBuilder.setIcon(R.drawable.smile);
        // The dialog can't be cancelled. Its only button reopens ViewHistoryActivity and finishes
        // this screen so the user can pick new dates.
        alertDialogBuilder.setMessage("Please Select Different Dates \nकृपया अलग दिनांक चुनें").setCancelable(false)
                .setNegativeButton("Try again/ पुनः प्रयास करें", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Intent intent = new Intent(getApplicationContext(), ViewHistoryActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

}
