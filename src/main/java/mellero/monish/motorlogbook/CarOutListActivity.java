/*
 * Shows the vehicles returned by the out-list API as a three-column grid under a collapsing
 * banner. onCreate sets up the header and toolbar, attaches a tap listener to the grid, loads the
 * banner image, and calls GetVehicleList only when a connection is available. The Retrofit
 * callback stores the result in responseList and only then builds the adapter, grid layout and
 * spacing. Tapping a card sends that vehicle's details as extras to CurrenAvilableCarsActivity and
 * closes the list. On failure the server's message is shown, and an invalid-session message sends
 * the user back to login.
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
import mellero.monish.motorlogbook.Model.VehicleIN;
import mellero.monish.motorlogbook.Presenter.VechicleAdapterIn;
import mellero.monish.motorlogbook.util.Album;
import mellero.monish.motorlogbook.util.RestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CarOutListActivity extends BaseActivity {
    Typeface FontMedium,FontSemiBold;
    ProgressDialog myProgressDialog;
    private List<Album> movieList = new ArrayList<>();
    private RecyclerView recyclerView;
    private VechicleAdapterIn adapter;
    private List<Album> albumList;
    /**
     * Starts empty and is replaced by the API result; the tap listener indexes it by adapter
     * position, so it must stay the same list the adapter was built from.
     */
    List<VehicleIN> responseList = new ArrayList<>();
    private DataHandler datHandler;
    String DeviceID;
    private ConnectionDetector connectionDetector;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_out_list);
        setHeader("Motor OUT LOG BOOK",true,true);
        initCollapsingToolbar();

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        albumList = new ArrayList<>();
        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());
        DeviceID = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);


        // Attached before any data arrives; until the adapter is set there are no items to tap.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                VehicleIN in = responseList.get(position);
                Intent in1 = new Intent(getApplicationContext(),CurrenAvilableCarsActivity.class);
                in1.putExtra("Name", in.getVehicleNo());
                in1.putExtra("Model Name", in.getVehicleDesc());
                in1.putExtra("ImageUrl", in.getImagePath());
                in1.putExtra("VechicalId", in.getVehicleId());
                in1.putExtra("OutKm", in.getCurrentKM());
                in1.putExtra("FuelType", in.getFuelType());
                in1.putExtra("FuelDate", in.getFuelDate());
                // FuelKM and FuelInLiter are joined to "" so they travel as strings, while the
                // other extras keep their getter types; the receiver has to read each with the
                // matching getter to get a value back.
                in1.putExtra("FuelKM", in.getFuelKM()+"");
                in1.putExtra("FuelInLiter", in.getFuelInLiter()+"");
                startActivity(in1);
                // Closing the list means back from the next screen does not return here.
                finish();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        // A failure while starting the banner load is only logged, so the screen still opens.
        try{
            final ImageView imageView=  (ImageView)findViewById(R.id.backdrop);
            final String imageUrl = "https://images.example/android/photos_vehicals/app_ban_out.jpg";
            Glide.with(this)
                    .load(imageUrl)
                    .placeholder(R.drawable.car)
                    .dontAnimate()
                    .into(imageView);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        // When offline the user gets only a toast, and the grid stays empty with no retry from
        // this screen.
        if (connectionDetector.isConnectingToInternet())
        {
            GetVehicleList();
        }
        else {
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.no_internet),Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Initializing collapsing toolbar
     * Tracks whether the toolbar is fully collapsed on scroll
     */
    private void initCollapsingToolbar() {
        final CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        final AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        appBarLayout.setExpanded(true);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            int scrollRange = -1;
            boolean isShow = false;
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The total scroll range is read once, on the first callback, after layout has set
                // it.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when expanded down to minus the range, so for a range
                // of 300 the sum reaches 0 at -300, which marks the bar as fully collapsed.
                if (scrollRange + verticalOffset == 0) {
                    isShow = true;
                } else if (isShow) {
                    isShow = false;
                }
            }
        });

    }

    /**
     * RecyclerView item decoration - give equal margin around grid item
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
            // Example with spanCount 3, spacing 30 and includeEdge: columns 0, 1, 2 get left/right
            // of 30/10, 20/20, 10/30, so the outer edges and each gap (10+20) all come to 30.
            // Without includeEdge they get 0/20, 10/10, 20/0, giving 30 gaps and no outer margin.
            // The division is integer, so spacing not divisible by spanCount is rounded down.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top spacing and every item gets bottom spacing, so each
                // row is separated by spacing exactly once.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Converting dp to pixel
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        // Converts using the screen density and rounds; for example 10 dp at density 2.0 becomes
        // 20 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
    public  void GetVehicleList() {
        myProgressDialog = new ProgressDialog(CarOutListActivity.this, R.style.AppTheme_Dark_Dialog);
        myProgressDialog.setIndeterminate(true);
        // Not cancelable, so the screen stays blocked until one of the callbacks dismisses the
        // dialog.
        myProgressDialog.setCancelable(false);
        myProgressDialog.setMessage("Authenticating...");
        myProgressDialog.show();
        // Retrofit 1 calls success or failure on the main thread, so the views can be updated
        // directly inside them.
        RestAdapter.getRestAdapter().create(ApiService.class).GetVehicleOutList(new Callback<List<VehicleIN>>() {
            @Override
            public void success(List<VehicleIN> vehicles, Response response) {
                // The grid's layout manager, spacing and adapter are attached only once data has
                // arrived.
                responseList = vehicles;
                adapter = new VechicleAdapterIn(CarOutListActivity.this, responseList);
                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(CarOutListActivity.this,3);
                recyclerView.setLayoutManager(mLayoutManager);
                // The span count given to the decoration must match the GridLayoutManager's 3, or
                // the column worked out for each item will not match its real column.
                recyclerView.addItemDecoration(new CarOutListActivity.GridSpacingItemDecoration(3, dpToPx(10), true));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);
                myProgressDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                // getBodyAs parses the error body as an ErrorResponse and yields null when there
                // is no response body to parse.
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (errorResponse != null) {
                    myProgressDialog.dismiss();
                    if(errorResponse.getMessage()!=null)
                    {
                        String errorMessage= errorResponse.getMessage();
                        Toast.makeText(getApplicationContext(),errorMessage,Toast.LENGTH_SHORT).show();
                        // Only this exact message, compared ignoring case, sends the user to
                        // login; any other message is just shown.
                        if(errorMessage.equalsIgnoreCase("Invalid Session. Please try to login again."))
                        {
                            Toast.makeText(getApplicationContext(),errorMessage,Toast.LENGTH_SHORT).show();
                            Intent in = new Intent(getApplicationContext(),LoginActivity.class);
                            startActivity(in);
                            finish();
                        }
                    }
                }
                // Reached on every failure path, including when there was no error body, so the
                // dialog is always closed.
                myProgressDialog.dismiss();
            }
        });
    }
}
