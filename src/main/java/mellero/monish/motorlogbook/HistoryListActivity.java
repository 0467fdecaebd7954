/*
 * Shows a searchable list of vehicle log history entries for a date passed in by the launching
 * screen. onCreate sets up the RecyclerView and search box, reads the date and, when a connection
 * is available, calls GetVehicleLogView, which fetches the entries through the REST service and
 * installs a HistoryAdapter on success. Search text and item taps both rely on that adapter, so
 * they depend on the fetch having succeeded. Server error messages drive the fallback paths: an
 * empty-result dialog that returns to ViewHistoryActivity, or a return to LoginActivity on an
 * expired session.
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
import mellero.monish.motorlogbook.Presenter.HistoryAdapter;
import mellero.monish.motorlogbook.Presenter.HistoryList;
import mellero.monish.motorlogbook.util.RestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HistoryListActivity extends BaseActivity {


    private RecyclerView mRecyclerView;
    private ArrayList<HistoryList> mArrayList;
    private HistoryAdapter mAdapter;

    private List<HistoryList> responseList;
    private List<HistoryList> FilterresponseList;
    LinearLayout lyt_empty;

    SearchView searchView;

    // Progress Dialog
    ProgressDialog myProgressDialog;

    /**
     * Date sent to the history service; stays empty unless the launching Intent carries extras.
     */
    String lStrFromDate = "";
    String lStrToDate = "";

    private ConnectionDetector connectionDetector;
    private DataHandler datHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_list);

        setHeader("View History/ इतिहास देखे", true, true);

        searchView = (SearchView) findViewById(R.id.seachview);

        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());
        responseList = new ArrayList<HistoryList>();


        mRecyclerView = (RecyclerView) findViewById(R.id.card_recycler_view);
        // Tells the RecyclerView its own size does not depend on adapter contents, so swapping or
        // filtering items does not force a re-layout of the list's bounds.
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // When extras exist but hold no "Date" key, getString returns null, which replaces the
        // empty default.
        if (getIntent().getExtras() != null) {
            lStrFromDate = getIntent().getExtras().getString("Date");

        }

        // Without a connection only a toast is shown and no retry happens, so the list stays empty
        // until the activity is recreated.
        if (connectionDetector.isConnectingToInternet()) {

            GetVehicleLogView();

        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {

                // The adapter exists only after a successful fetch; before that, typed text is
                // ignored. Returning true marks the change as handled.
                if (mAdapter != null) {
                    mAdapter.getFilter().filter(s);
                }

                return true;
            }
        });


        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {


                // Positions from the touch listener refer to what the RecyclerView shows, which is
                // the adapter's filtered list, so the entry is looked up there rather than in
                // responseList; after filtering down to two rows, position 1 is the second
                // filtered entry whatever its index in the full list.
                FilterresponseList = mAdapter.getFilteredList();

                HistoryList history = FilterresponseList.get(position);


                Toast.makeText(getApplicationContext(), history.getVehicleDesc() + " is selected!", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onLongClick(View view, int position) {


            }
        }));

    }

    public void GetVehicleLogView() {

        // The dialog cannot be cancelled, so the screen stays blocked until one of the callbacks
        // below dismisses it.
        myProgressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        myProgressDialog.setIndeterminate(true);
        myProgressDialog.setCancelable(false);
        myProgressDialog.setMessage("Loading...");
        myProgressDialog.show();

        // Retrofit's asynchronous form: the request carries only lStrFromDate, and the outcome
        // arrives later through success or failure on this callback.
        RestAdapter.getRestAdapter().create(ApiService.class).GetVehicleLogView(lStrFromDate,
                new Callback<List<HistoryList>>() {

                    @Override
                    public void success(List<HistoryList> historyList, Response response) {

                        responseList = historyList;

                        // A null body leaves any earlier adapter in place; the dialog is still
                        // dismissed below.
                        if (responseList != null) {
                            // The adapter wraps the whole response; later search text narrows what
                            // it shows without refetching.
                            mAdapter = new HistoryAdapter((ArrayList<HistoryList>) responseList, HistoryListActivity.this);
                            mRecyclerView.setAdapter(mAdapter);

                        }

                        myProgressDialog.dismiss();


                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // The error body is converted to ErrorResponse; when that yields null,
                        // none of the message checks run and only the final dismiss happens.
                        ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class); // convert error

                        if (errorResponse != null) {
                            myProgressDialog.dismiss();
                            if (errorResponse.getMessage() != null) {
                                String ResponseMessage = errorResponse.getMessage();

                                // Messages are matched against exact texts ignoring case, so a
                                // change in the server's wording makes these branches skip and
                                // only the toast remains.
                                if (ResponseMessage.equalsIgnoreCase("No Records Found!")) {
                                    mRecyclerView.setVisibility(View.GONE);
                                    EmptyRecords();
                                }

                                Toast.makeText(getApplicationContext(), ResponseMessage, Toast.LENGTH_SHORT).show();
                                // An invalid session opens LoginActivity and finishes this screen,
                                // so back navigation does not return to the list.
                                if (ResponseMessage.equalsIgnoreCase("Invalid Session. Please try to login again.")) {

                                    Toast.makeText(getApplicationContext(), ResponseMessage, Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                    startActivity(intent);
                                    finish();

                                }
                            }

                        }

                        // Reached on every failure path, including when errorResponse is null.
                        myProgressDialog.dismiss();
                    }


                }

        );
    }

    /**
     * Shown when the server reports no records. Because the dialog cannot be cancelled, its single
     * button is the only way out; it reopens ViewHistoryActivity to pick other dates and finishes
     * this activity.
     */
    public void EmptyRecords() {
        AlertDialog.Builder builder = new AlertDialog.Builder(HistoryListActivity.this);
        builder.setTitle("Oops No Records Found !\nओह रिकॉर्ड्स नहीं मिले !");
        builder.setIcon(R.drawable.smile);
        builder.setMessage("Please Select Different Dates \nकृपया अलग दिनांक चुनें")
                .setCancelable(false)
                .setNegativeButton("Try again/ पुनः प्रयास करें", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                        Intent intent = new Intent(getApplicationContext(), ViewHistoryActivity.class);
                        startActivity(intent);
                        finish();

                    }

                });
        AlertDialog alert = builder.create();
        alert.show();
    }


}
