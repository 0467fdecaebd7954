/*
 * Shared base for the app's screens. Its onCreate loads the two Muli typefaces, inflates the popup
 * menu layout, creates a Handler and opens a DataHolder session. Subclasses call setHeader after
 * setContentView to inflate the common header, link its home image to the menu screen and its
 * overflow image to a dropdown popup, and load the profile picture. The click methods at the end
 * take a View, the form used for handlers named in layout XML. Each one dismisses the popup the
 * overflow tap created, so they rely on that popup having been shown.
 */
package mellero.monish.motorlogbook;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import mellero.monish.motorlogbook.com.mungiengineers.login.info.LoginInfo;
import mellero.monish.motorlogbook.com.mungiengineerspvtltd.dataholder.DataHolder;

public class BaseActivity extends AppCompatActivity {
    Typeface FontMedium, FontSemiBold;
    private ImageView img;
    // Progress Dialog
    public ProgressDialog barProgressDialog;
    Handler updateBarHandler;

    private LayoutInflater inflater;
    private View popupView;
    private PopupWindow pw;

    String lStrApiLink;
    private DataHolder session;

    public String gStrDateTimePickerValue = "";
    String ScrnTabCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FontMedium = Typeface.createFromAsset(getAssets(), "Muli-Regular.ttf");
        FontSemiBold = Typeface.createFromAsset(getAssets(), "Muli-Bold.ttf");

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This first inflation is replaced by a fresh one on each overflow tap before the popup is
        // shown.
        popupView = inflater.inflate(R.layout.menu_layout, null, false);

        updateBarHandler = new Handler();

        // Session storage that the logout handler clears.
        session = new DataHolder(this);
    }

    public void setHeader(String title,boolean isHome,boolean isMenu)
    {
        // A ViewStub can be inflated only once and then leaves the hierarchy, so a second
        // setHeader call on the same screen would get null here; call it once per activity.
        ViewStub stub = (ViewStub) findViewById(R.id.vsHeader);
        View inflatedView = stub.inflate();

        TextView txtHeading = (TextView) inflatedView.findViewById(R.id.txtHeading);
        txtHeading.setText(title);
        txtHeading.setTypeface(FontSemiBold);
        ImageView img_Home = (ImageView) inflatedView.findViewById(R.id.img_Home);
        if(isHome == false)
            img_Home.setVisibility(View.INVISIBLE);

        ImageView img_Overflow = (ImageView) inflatedView.findViewById(R.id.img_Overflow);
        ImageView imag_profilepic_f = (ImageView) inflatedView.findViewById(R.id.img_profilepic);
        if(isMenu == false)
        {
            img_Overflow.setVisibility(View.INVISIBLE);
        }
        img_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(BaseActivity.this, MenuActivity.class);
                startActivity(i);
                finish();
            }
        });
        img_Overflow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LayoutInflater layoutInflater
                        = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                // A new popup is built on every overflow tap, and pw always points at the latest
                // one, which the click methods dismiss.
                popupView = layoutInflater.inflate(R.layout.menu_layout, null, false);
                pw=new PopupWindow(BaseActivity.this);
                pw.setTouchable(true);
                // Focusable lets the popup take key input, so the back key dismisses it.
                pw.setFocusable(true);
                pw.setOutsideTouchable(true);
                pw.setTouchInterceptor(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if(event.getAction() == MotionEvent.ACTION_OUTSIDE)
                        {
                            pw.dismiss();
                            return true;
                        }
                        return false;
                    }
                });

                pw.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                pw.setOutsideTouchable(false);
                pw.setContentView(popupView);
                // Opens the menu right under the tapped overflow image, with no offset.
                pw.showAsDropDown(v,0,0);
            }
        });

        String gStrImageUrl = "https://daks2k3a4ib2z.cloudfront.net/587ea7dec4152d552e5fc40e/5893848a10e4983970766f4e_img_placeholder_male_v1%402x.png";

        // An empty employee image means no photo, so a fallback image is fetched from a fixed URL;
        // otherwise the string is decoded as Base64 image bytes and handed to Glide, with the
        // local placeholder shown while it loads.
        String gStrEmployeeImage = LoginInfo.gStrEmployeeImage;
        if(gStrEmployeeImage.equalsIgnoreCase(""))
        {
            Glide.with(this)
                    .load(gStrImageUrl)
                    .asBitmap()
                    .placeholder(R.drawable.user_placeholder)
                    .into(imag_profilepic_f);
        }
        else
        {
            byte[] decodedString = Base64.decode(gStrEmployeeImage, Base64.DEFAULT);
            Glide.with(this)
                    .load(decodedString)
                    .asBitmap()
                    .placeholder(R.drawable.user_placeholder)
                    .into(imag_profilepic_f);
        }
    }
    /**
     * Logout: clears the stored password and user code, returns to login with the back stack above
     * it cleared, and closes this screen.
     */
    public void clickOne(View item){
        pw.dismiss();
        session.addData("Password", "");
        session.addData("UserCode", "");
        Intent i = new Intent(this, LoginActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
        Toast.makeText(BaseActivity.this, "SucessFully Logout", Toast.LENGTH_LONG).show();
    }
    public void clickTwo(View item){
        // Only closes the popup menu.
        pw.dismiss();

    }

    public void clickfive(View item){
        pw.dismiss();
        // Opens the API settings screen and closes the current one.
        Intent i=new Intent(BaseActivity.this,ApiSettingActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();

    }

    public void clickSix(View item){
        pw.dismiss();
        // Opens SettingActivity the same way, closing the current screen.
        Intent i=new Intent(BaseActivity.this,SettingActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();

    }
}
