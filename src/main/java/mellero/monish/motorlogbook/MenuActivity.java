/*
 * Builds the main menu of the app: a collapsing toolbar, a remote banner image and five cards that
 * each open a different screen. onCreate loads the Muli fonts from assets, applies them to the
 * toolbar titles and card headers, sets the card texts and attaches the click listeners. Back
 * presses do not close the screen directly; they show a confirmation dialog, and only its YES
 * button finishes the activity.
 */
package mellero.monish.motorlogbook;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import mellero.monish.motorlogbook.com.mungiengineerspvtltd.dataholder.DataHolder;

public class MenuActivity extends BaseActivity {

    private TextToSpeech mTts;
    CardView crd_assignmanpower, crd_GetVehicleLogView, crd_line_report, crd_machine_report, crd_Fuel_Summary;
    private DataHolder session;
    Typeface FontBold, Font;
    ImageView imageView;
    String lStrEmployeeName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The two typefaces are read from assets before any view is styled, since the toolbar and
        // every card header below use them.
        Font = Typeface.createFromAsset(getAssets(), "Muli-Regular.ttf");
        FontBold = Typeface.createFromAsset(getAssets(), "Muli-Bold.ttf");
        setContentView(R.layout.activity_menu);
        session = new DataHolder(MenuActivity.this);
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // The Plus1 appearances set next replace these two, so those are the styles that take
        // effect.
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);

        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBarPlus1);
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBarPlus1);
        // Colours and typefaces are set for both the expanded and the collapsed title, so the
        // white Muli title stays the same while the toolbar collapses.
        collapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);
        collapsingToolbarLayout.setExpandedTitleColor(Color.WHITE);
        collapsingToolbarLayout.setExpandedTitleTypeface(Font);
        collapsingToolbarLayout.setCollapsedTitleTypeface(Font);

        // Each card is looked up once here and kept in a field; its click listener is attached
        // further down.
        crd_assignmanpower = (CardView) findViewById(R.id.crd_assignmanpower);
        crd_line_report = (CardView) findViewById(R.id.crd_line_report);
        crd_machine_report = (CardView) findViewById(R.id.crd_machine_report);
        crd_GetVehicleLogView = (CardView) findViewById(R.id.crd_GetVehicleLogView);
        crd_Fuel_Summary = (CardView) findViewById(R.id.crd_Fuel_Summary);
        imageView = (ImageView) findViewById(R.id.backdrop);

        TextView txt_hdr_info = (TextView) findViewById(R.id.txt_hdr_info);
        TextView txt_hdr_desc = (TextView) findViewById(R.id.txt_hdr_desc);
        TextView txt_header_mid1 = (TextView) findViewById(R.id.txt_header_mid1);
        TextView txt_header_mid2 = (TextView) findViewById(R.id.txt_header_mid2);
        TextView txt_desc_mid1 = (TextView) findViewById(R.id.txt_desc_mid1);
        TextView txt_desc_mid2 = (TextView) findViewById(R.id.txt_desc_mid2);
        TextView txt_header_Fuel_Summary= (TextView) findViewById(R.id.txt_header_Fuel_Summary);
        TextView txt_header_GetVehicleLogView = (TextView) findViewById(R.id.txt_header_GetVehicleLogView);

        txt_header_GetVehicleLogView.setTypeface(FontBold);
        txt_header_mid2.setTypeface(FontBold);
        txt_hdr_info.setTypeface(FontBold);
        txt_hdr_desc.setTypeface(FontBold);
        txt_desc_mid1.setTypeface(Font);
        txt_header_mid1.setTypeface(FontBold);
        txt_header_mid2.setTypeface(FontBold);
        txt_desc_mid2.setTypeface(Font);
        txt_header_Fuel_Summary.setTypeface(FontBold);

        // The banner can load only after the backdrop ImageView has been looked up above, because
        // the load writes into that field.
        loadBackdrop();

        setHeader("Menu Screen",false, true);
        // The collapsing toolbar shows its own title, set apart from the header text passed to
        // setHeader.
        collapsingToolbarLayout.setTitle("Motor Log Book");
                txt_hdr_info.setText(" Vehicle Out Entry ");
                txt_header_mid1.setText(" Vehicle In Entry ");
                txt_header_mid2.setText(" View Vehicle Motor Log Book Entries ");
                txt_header_GetVehicleLogView.setText(" View Vehicle Wise Motor Log Book Entries ");
                txt_header_Fuel_Summary.setText(" Fuel Summary ");

                //Vechicle OUT List
                crd_assignmanpower.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View views) {
                        Intent intent = new Intent(MenuActivity.this.getApplicationContext(), CarOutListActivity.class);
                        startActivity(intent);
                    }
                });
                //Vechicle IN List
                crd_line_report.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MenuActivity.this.getApplicationContext(), MotorInActivity.class);
                        startActivity(intent);
                    }
                });

                //View History Entry
                crd_machine_report.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MenuActivity.this.getApplicationContext(), ViewHistoryActivity.class);
                        startActivity(intent);
                    }
                });
                //View  Vehicle Wise History Entry
                crd_GetVehicleLogView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MenuActivity.this.getApplicationContext(), LogBookActivity.class);
                        startActivity(intent);
                    }
                });
        //Fuel Summary Entry
        crd_Fuel_Summary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MenuActivity.this.getApplicationContext(), FuelSummaryActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Glide fetches the banner from the web in the background, centre-crops it to the backdrop's
     * size and sets it when ready, so the menu shows before the image arrives.
     */
    private void loadBackdrop() {
        Glide.with(this).load("https://www.vehicle-photos.example/android/photos_vehicals/app_ban1.jpg").centerCrop().into(imageView);
    }
    /**
     * super.onBackPressed is not called, so back never leaves the menu on its own; the dialog
     * decides.
     */
    @Override
    public void onBackPressed() {
        backButtonHandler();
    }

    /**
     * Asks for confirmation before leaving: YES finishes this activity, and NO only closes the
     * dialog, leaving the menu open.
     */
    public void backButtonHandler() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MenuActivity.this);
        alertDialog.setTitle("Motor Log Book");
        alertDialog.setMessage("Are you sure you want to leave the application?");
        alertDialog.setIcon(R.mipmap.ic_launcher);
        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

}
