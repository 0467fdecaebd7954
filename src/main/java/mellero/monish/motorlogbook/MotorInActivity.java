/*
 * Shows the vehicles returned by the server's vehicle-in list in a three-column grid under a
 * collapsing toolbar with a banner image. onCreate sets up the toolbar, the tap listener and the
 * banner, then fetches the list only when a connection is reported. The fetched list is kept in
 * responseList and also handed to the adapter, so a tapped grid position indexes the same data. A
 * tap copies that vehicle's fields into extras for DetailMotorInActivity and closes this screen. A
 * failed fetch shows the server's message and, for an expired session, sends the user to the login
 * screen.
 */
package mellero.monish.motorlogbook;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import mellero.monish.motorlogbook.Model.ApiService;
import mellero.monish.motorlogbook.Model.ConnectionDetector;
import mellero.monish.motorlogbook.Model.DataHandler;
import mellero.monish.motorlogbook.Model.ErrorResponse;
import mellero.monish.motorlogbook.Model.RecyclerTouchListener;
import mellero.monish.motorlogbook.Model.VehicleOut;
import mellero.monish.motorlogbook.Presenter.VechicleAdapterOut;
import mellero.monish.motorlogbook.util.Album;
import mellero.monish.motorlogbook.util.RestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MotorInActivity extends BaseActivity {

    private List<Album> albumList;
    private DataHandler datHandler;
    private ConnectionDetector connectionDetector;
    private VechicleAdapterOut adapter;
    private RecyclerView recyclerView;
    Typeface FontMedium, FontSemiBold;
    String DeviceID;

    ProgressDialog myProgressDialog;
    private List<Album> movieList = new ArrayList<>();
    String Name = "";

    /**
     * Starts as an empty list, so until the fetch succeeds there are no items to tap; success
     * replaces it with the server's list.
     */
    List<VehicleOut> responseList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motor_in);
        setHeader("Motor IN LOG BOOK",true,true);
        initCollapsingToolbar();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        Name = getIntent().getStringExtra("Name");
        albumList = new ArrayList<>();
        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());
        DeviceID = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // The position comes from the grid, whose adapter holds this same list, so both
                // agree on which vehicle sits at each index.
                VehicleOut vehicle = responseList.get(position);
                Intent intent = new Intent(MotorInActivity.this.getApplicationContext(), DetailMotorInActivity.class);
                intent.putExtra("Name", vehicle.getVehicleNo());
                intent.putExtra("Model Name", vehicle.getVehicleDesc());
                intent.putExtra("ImageUrl", vehicle.getImagePath());
                intent.putExtra("VechicalId", vehicle.getVehicleId());//Send Vechical ID
                intent.putExtra("OutKm", vehicle.getOutKM());//Send Out KM
                intent.putExtra("Destination", vehicle.getDestination());//Send Destination
                intent.putExtra("JourneyDet", vehicle.getJourneyDet());//Send Journey Details
                intent.putExtra("DriverName", vehicle.getDriverName());//Send Driver Name
                intent.putExtra("OutDate", vehicle.getOutDate());//Send Out Date
                intent.putExtra("OutTime", vehicle.getOutTime());//Send Out time
                intent.putExtra("FuelType", vehicle.getFuelType());//Send Fuel Type
                intent.putExtra("FuelDate", vehicle.getFuelDate());//Send Fuel Date
                // Appending an empty string turns the fuel values into String extras, whatever
                // type the getters return, so the detail screen must read them as strings; a null
                // object becomes the text null.
                intent.putExtra("FuelKM", vehicle.getFuelKM() + "");//Send Fuel KM
                intent.putExtra("FuelInLiter", vehicle.getFuelInLiter() + "");//Send Fuel In Liter
                startActivity(intent);
                // Finishing here removes the list from the back stack, so going back from the
                // detail screen does not return to this list.
                finish();

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        // Any exception thrown while starting the banner load is only printed, so the screen still
        // opens without the image.
        try {
            // loading banner image using Glide library
            Glide.with(this).load("https://www.vehicle-photos.example/android/photos_vehicals/app_ban_in.jpg").into((ImageView) findViewById(R.id.backdrop));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a reported connection no request is made and the grid stays empty; a toast tells
        // the user why.
        if (connectionDetector.isConnectingToInternet()) {
            GetVehicleList();// IF internet is on , then get vehicle in list from SERVER
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Expands the app bar at start and tracks whether it is fully collapsed. The offset is 0 when
     * expanded and minus the total scroll range when collapsed, so a zero sum means collapsed:
     * with a range of 300, an offset of -300 sets isShow and -120 clears it.
     */
    private void initCollapsingToolbar() {
        final CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        final AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        appBarLayout.setExpanded(true);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The scroll range is read once, on the first offset callback, and reused after
                // that.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    isShow = true;
                } else if (isShow) {
                    isShow = false;
                }
            }
        });
    }

    /**
     * Spaces grid items so that every gap between neighbours is equal. With 3 columns, 30 px
     * spacing and edges included, columns get left and right of 30 and 10, 20 and 20, 10 and 30,
     * so each inner gap is 10 + 20 = 30. Without edges they get 0 and 20, 10 and 10, 20 and 0. The
     * divisions are integer ones, so a gap can be a pixel short.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
                // With edges included, only items in the first row get top spacing; every row gets
                // bottom spacing, so rows are one spacing apart.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Without edges, every row but the first gets top spacing, so the outer rows touch
                // the borders.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Converts density-independent pixels to whole pixels for this screen: at density 2.0, 10 dp
     * becomes 20 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }


    /**
     * Shows a progress dialog that cannot be cancelled and asks the server for the vehicle-in
     * list. Retrofit returns the result through this callback without blocking, and the adapter,
     * grid and spacing are set up only once data has arrived. Each branch dismisses the dialog, so
     * it closes whether the call succeeds or fails.
     */
    public void GetVehicleList() {
        myProgressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        myProgressDialog.setIndeterminate(true);
        myProgressDialog.setCancelable(false);
        myProgressDialog.setMessage("Authenticating...");
        myProgressDialog.show();
        RestAdapter.getRestAdapter().create(ApiService.class).GetVehicleInList(new Callback<List<VehicleOut>>() {
            @Override
            public void success(List<VehicleOut> list, Response response) {
                responseList = list;
                adapter = new VechicleAdapterOut(MotorInActivity.this, responseList);
                // Three columns, matching the span count given to the spacing decoration next, so
                // the offsets line up with the real grid.
                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(MotorInActivity.this, 3);
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, dpToPx(10), true));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);
                myProgressDialog.dismiss();
            }
            @Override
            public void failure(RetrofitError error) {
                // The error body is parsed into ErrorResponse; when no such object comes back, no
                // message is shown and only the dialog is closed.
                ErrorResponse errorCodes = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (errorCodes != null) {
                    myProgressDialog.dismiss();
                    if (errorCodes.getMessage() != null) {
                        String lStrMsg = errorCodes.getMessage();
                        Toast.makeText(MotorInActivity.this.getApplicationContext(), lStrMsg, Toast.LENGTH_SHORT).show();
                        // The server signals an expired session with this exact text, matched
                        // without regard to case, and the user is sent back to the login screen
                        // while this screen closes.
                        if (lStrMsg.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(MotorInActivity.this.getApplicationContext(), lStrMsg, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(MotorInActivity.this.getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
                // Covers failures that did not go through the branch above, so the dialog never
                // stays open.
                myProgressDialog.dismiss();
            }
        });
    }
}
