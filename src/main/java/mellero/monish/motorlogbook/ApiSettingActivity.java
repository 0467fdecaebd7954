/*
 * Lets the user view and change the web-service address the app calls. On creation it reads the
 * saved link, IP address and API name through DataHandler, shows them as labels and prefilled edit
 * boxes, and fills in the installed version name and code from the package manager. Tapping a
 * row's image swaps its label for its edit box. Save rebuilds the base URL from the edited address
 * and API name, writes it to the static Constants.BASE_URL and to storage, then reopens the login
 * screen; Cancel only closes this screen.
 */
package mellero.monish.motorlogbook;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import mellero.monish.motorlogbook.Model.ConnectionDetector;
import mellero.monish.motorlogbook.Model.Constants;
import mellero.monish.motorlogbook.Model.DataHandler;

public class ApiSettingActivity extends BaseActivity{
    TextView txtHeading,handlername,txt_ipaddress,
             ipaddress,apiname,txt_api_name,txt_Handler,
             txt_version,txt_version_code,txt_versionname,txt_vcode,txt_currnetApilink,txt_apilink;
    ImageView img_Home,img_Overflow,Img_ipaddress,img_action_overflow,Img_api_name,Img_Handler;
    EditText edt_ipaddress,edt_api_name,edt_Handler;
    Typeface FontMedium,FontSemiBold;
    Boolean mBlIsLoginSuccessful = false;
    private DataHandler mDataHolder;
    /**
     * Scheme placed in front of every link Save builds, so the saved link is always plain http.
     */
    String lStrHTTP = "http://";
    String lStrTestSession, lStrIpAdress, lStrAPIName, lStrHandlerName;
    private ConnectionDetector connectionDetector;
    private View popupView;
    private PopupWindow pw;
    Button btnSave,btnCancel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These assignments fill this class's own FontMedium and FontSemiBold fields, which hide
        // the same-named fields in BaseActivity; setHeader styles the title with the base-class
        // copy that BaseActivity.onCreate loaded.
        FontMedium = Typeface.createFromAsset(getAssets(), "Muli-Regular.ttf");
        FontSemiBold = Typeface.createFromAsset(getAssets(), "Muli-Bold.ttf");
        setContentView(R.layout.activity_api_setting);
        // Must follow setContentView, because setHeader looks up the header ViewStub inside the
        // layout just set.
        setHeader("API SETTINGS",true,true);

        mDataHolder = new DataHandler(getApplicationContext());

        btnSave = (Button)findViewById(R.id.btnSave);
        btnCancel =(Button)findViewById(R.id.btnCancel);
        Img_Handler=(ImageView)findViewById(R.id.Img_Handler);
        Img_api_name= (ImageView)findViewById(R.id.Img_api_name);
        Img_ipaddress =(ImageView)findViewById(R.id.Img_ipaddress);
        ipaddress=(TextView)findViewById(R.id.ipaddress);
        txt_ipaddress=(TextView)findViewById(R.id.txt_ipaddress);
        apiname=(TextView)findViewById(R.id.apiname);
        txt_api_name=(TextView)findViewById(R.id.txt_api_name);
        handlername=(TextView)findViewById(R.id.handlername);
        txt_Handler=(TextView)findViewById(R.id.txt_Handler);
        txt_version=(TextView)findViewById(R.id.txt_version);
        txt_versionname=(TextView)findViewById(R.id.txt_versionname);
        txt_version_code=(TextView)findViewById(R.id.txt_version_code);
        txt_vcode=(TextView)findViewById(R.id.txt_vcode);
        txt_currnetApilink=(TextView)findViewById(R.id.txt_currnetApilink);
        txt_apilink=(TextView)findViewById(R.id.txt_apilink);
        edt_ipaddress =(EditText)findViewById(R.id.edt_ipaddress);
        edt_Handler=(EditText)findViewById(R.id.edt_Handler);
        edt_api_name=(EditText)findViewById(R.id.edt_api_name);

        ipaddress.setTypeface(FontMedium);
        txt_ipaddress.setTypeface(FontMedium);
        apiname.setTypeface(FontMedium);
        txt_api_name.setTypeface(FontMedium);
        handlername.setTypeface(FontMedium);
        txt_Handler.setTypeface(FontMedium);
        txt_version.setTypeface(FontMedium);
        txt_versionname.setTypeface(FontMedium);
        txt_version_code.setTypeface(FontMedium);
        txt_vcode.setTypeface(FontMedium);
        txt_apilink.setTypeface(FontMedium);
        txt_currnetApilink.setTypeface(FontMedium);

        edt_ipaddress.setTypeface(FontMedium);
        edt_Handler.setTypeface(FontMedium);
        edt_api_name.setTypeface(FontMedium);

        btnSave.setTypeface(FontSemiBold);
        btnCancel.setTypeface(FontSemiBold);

        // The keys must match, letter for letter, the ones Save writes ("websrevicelink",
        // "IpAddress", "ApiName"); a different spelling would read a value that was never stored.
        lStrTestSession = mDataHolder.getData("websrevicelink");
        lStrIpAdress = mDataHolder.getData("IpAddress");
        lStrAPIName = mDataHolder.getData("ApiName");

        // The address and API name are each shown twice, as a label and as an edit box, so
        // whichever of the pair is visible shows the saved value.
        txt_currnetApilink.setText(lStrTestSession);
        txt_ipaddress.setText(lStrIpAdress);
        edt_ipaddress.setText(lStrIpAdress);
        txt_api_name.setText(lStrAPIName);
        edt_api_name.setText(lStrAPIName);
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            int verCode = pInfo.versionCode;
            txt_versionname.setText(version);
            // The int is joined to "" because setText(int) would treat the number as a string
            // resource ID rather than text to show.
            txt_version_code.setText("" + verCode);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version labels keep whatever text the layout gave
            // them.
            e.printStackTrace();
        }


        // Each of these image listeners makes its row editable by showing the edit box and hiding
        // both the label and the image itself, so the row stays in edit mode until the screen is
        // reopened.
        Img_ipaddress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                edt_ipaddress.setVisibility(View.VISIBLE);
                txt_ipaddress.setVisibility(View.GONE);
                Img_ipaddress.setVisibility(View.GONE);
            }
        });
        Img_api_name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                edt_api_name.setVisibility(View.VISIBLE);
                txt_api_name.setVisibility(View.GONE);
                Img_api_name.setVisibility(View.GONE);
            }
        });
        Img_Handler.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                edt_Handler.setVisibility(View.VISIBLE);
                txt_Handler.setVisibility(View.GONE);
                Img_Handler.setVisibility(View.GONE);
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String ipaddress=edt_ipaddress.getText().toString().trim();
                String api_name=edt_api_name.getText().toString().trim();
                String websrevicelink = lStrHTTP + ipaddress + "/" + api_name ;
                // Setting the static field makes later requests in this process use the new
                // address at once, while the stored copy keeps it across restarts.
                Constants.BASE_URL=websrevicelink;
                mDataHolder.addData("websrevicelink", websrevicelink);
                mDataHolder.addData("IpAddress", ipaddress);
                mDataHolder.addData("ApiName", api_name);
                mDataHolder.addData("IsFirstTime", "");
                Toast.makeText(getApplicationContext(),"Settings Save SucessFully "+ websrevicelink,Toast.LENGTH_SHORT).show();
                Intent i=new Intent(ApiSettingActivity.this,LoginActivity.class);
                // CLEAR_TOP closes any screens stacked above an existing LoginActivity in the
                // task, and finish() removes this screen, so the user logs in again against the
                // new address.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel writes nothing, so edits made in the boxes are dropped.
                finish();
            }
        });
    }
}
