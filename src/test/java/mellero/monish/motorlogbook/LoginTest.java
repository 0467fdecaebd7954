/*
 * Drives the login side of the app under Robolectric against the MotorLogBookService held in
 * service. It covers the server dialog, the first-run company settings, start-up with a saved
 * login, the header's overflow menu, the menu cards, and lost connections or sessions. Three
 * private helpers fill and click the login form and the server dialog. Each test builds a fresh
 * activity and checks the results through stored preferences, the next started intent, dialogs and
 * toasts. A login reaches the service only after a server link is saved, so tests that log in save
 * one first or start from openMenu.
 */
package mellero.monish.motorlogbook;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.List;

import mellero.monish.motorlogbook.Model.CompanyList;
import mellero.monish.motorlogbook.Model.SlectedCompanyList;
import webservice.MotorLogBookService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log in, server and company settings, API settings, log out and the menu (jobs 1 to 7 and 16).
 */
public class LoginTest extends AppTest {

    /**
     * Fills both login fields and clicks sign-in, then returns the same activity so a call can be
     * passed straight to next(...); validation errors are left on the fields for the test to read.
     */
    private LoginActivity typeLogin(LoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.edt_Username)).setText(user);
        ((EditText) login.findViewById(R.id.edt_Password)).setText(password);
        login.findViewById(R.id.btn_Login_Sining).performClick();
        return login;
    }

    /**
     * ShadowDialog.getLatestDialog returns the most recently shown dialog, so this must run right
     * after the floating button's click with no other dialog opened in between.
     */
    private Dialog openServerDialog(LoginActivity login) {
        login.findViewById(R.id.fab).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * A failed save leaves the dialog open, so the same dialog can be filled and saved again, as
     * serverDialogAsksForBothFields does.
     */
    private void saveServer(Dialog dialog, String ip, String api) {
        ((EditText) dialog.findViewById(R.id.edt_ipaddress)).setText(ip);
        ((EditText) dialog.findViewById(R.id.edt_api_name)).setText(api);
        dialog.findViewById(R.id.btnSave).performClick();
    }

    @Test
    public void launcherOpensLoginFormWithSettingsButtonOnFirstRun() {
        // The launcher intent is limited to this package, so the query returns only the app's own
        // entry activities.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // The first resolved launcher activity must be the login screen.
        assertEquals(LoginActivity.class.getName(), launchers.get(0).activityInfo.name);

        // setup() takes the activity through create, start and resume, so the layout exists before
        // its texts are read.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, main).setup().get();
        String screen = texts(login.getWindow().getDecorView());
        assertTrue(screen, screen.contains("LOGIN"));
        assertEquals(View.VISIBLE, login.findViewById(R.id.fab).getVisibility());
    }

    @Test
    public void serverDialogAndFirstLoginLeadToCompanySettingsThenMenu() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog dialog = openServerDialog(login);
        saveServer(dialog, "127.0.0.1:" + port, API);
        assertFalse(dialog.isShowing());
        assertEquals("http://127.0.0.1:" + port + "/" + API, prefs().getData("websrevicelink"));
        assertEquals("127.0.0.1:" + port, prefs().getData("IpAddress"));
        assertEquals(API, prefs().getData("ApiName"));

        typeLogin(login, "driver1", "secret");
        // A first login with no saved company settings goes to the settings screen, and the user
        // code is stored once the login succeeds.
        SettingActivity settings = next(login, SettingActivity.class);
        assertEquals("driver1", prefs().getData("UserCode"));

        Spinner company = settings.findViewById(R.id.spn_company);
        Spinner site = settings.findViewById(R.id.spn_site);
        Spinner period = settings.findViewById(R.id.spn_accounting);
        // The three spinners are filled from the service off the main thread, so the test waits
        // for all of their adapters.
        waitUntil("the companies", () -> company.getAdapter() != null && site.getAdapter() != null && period.getAdapter() != null);
        // Switching to the second company and back forces the site list to reload; site code S11,
        // and then two rows in both site and period lists, show that each reload finished before
        // anything is picked.
        company.setSelection(1);
        waitUntil("the second company's sites", () -> "S11".equals(((SlectedCompanyList) site.getSelectedItem()).getSiteCode()));
        company.setSelection(0);
        waitUntil("the first company's sites", () -> site.getAdapter().getCount() == 2 && period.getAdapter().getCount() == 2);
        // Index 1 of the site and period lists must come out as S02 and 104 in the preferences
        // checked below.
        site.setSelection(1);
        period.setSelection(1);
        assertEquals("C01", ((CompanyList) company.getSelectedItem()).getCoCode());
        settings.findViewById(R.id.btnSave).performClick();

        assertEquals("C01", prefs().getData("COCOde"));
        assertEquals("S02", prefs().getData("SiteCOde"));
        assertEquals("104", prefs().getData("AccountPeriod"));
        // IsFirstTime set to Saved lets the next login screen skip settings and open the menu,
        // which the last two lines check.
        assertEquals("Saved", prefs().getData("IsFirstTime"));
        LoginActivity again = next(settings, LoginActivity.class);
        next(again, MenuActivity.class);
    }

    @Test
    public void serverDialogAsksForBothFields() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog dialog = openServerDialog(login);
        // An empty address is refused first; then an API name of a single space is refused too, so
        // whitespace counts as empty.
        saveServer(dialog, "", API);
        assertEquals("Enter IP Address", ((EditText) dialog.findViewById(R.id.edt_ipaddress)).getError().toString());
        saveServer(dialog, "127.0.0.1:" + port, " ");
        assertEquals("Enter API Name", ((EditText) dialog.findViewById(R.id.edt_api_name)).getError().toString());
        assertTrue(dialog.isShowing());
        // The link stays empty because neither save passed validation.
        assertEquals("", prefs().getData("websrevicelink"));
    }

    @Test
    public void loginChecksSettingsAndFieldsBeforeCallingTheServer() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With no server saved, a login shows a dialog asking for settings instead of calling the
        // service.
        typeLogin(login, "driver1", "secret");
        dialogSaying("Please Insert Settings");

        saveServer(openServerDialog(login), "127.0.0.1:" + port, API);
        EditText user = login.findViewById(R.id.edt_Username);
        EditText password = login.findViewById(R.id.edt_Password);
        typeLogin(login, "", "secret");
        assertEquals("Enter UserCode", user.getError().toString());
        // The second attempt clears the user-code error left by the first, so only the field that
        // is wrong now carries an error.
        typeLogin(login, "driver1", "");
        assertNull(user.getError());
        assertEquals("Enter Password", password.getError().toString());
        // None of the refused attempts started another screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        saveServer(openServerDialog(login), "127.0.0.1:" + port, API);
        typeLogin(login, "driver1", "wrong");
        Dialog failed = dialogSaying("Login Failed");
        // The failure dialog shows the service's own message, and the password is not stored after
        // a failed login.
        assertTrue(texts(failed.getWindow().getDecorView()).contains("Invalid User Code or Password."));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", prefs().getData("Password"));
    }

    @Test
    public void loginAndCompanyFailuresWithoutTheServicesAnswerAreShown() throws Exception {
        // With a saved user the login screen logs in on start; with the service stopped that call
        // fails and shows the generic retry message.
        saveLoggedInUser();
        service.stop();
        Robolectric.buildActivity(LoginActivity.class).setup();
        Dialog failed = dialogSaying("Login Failed");
        assertTrue(texts(failed.getWindow().getDecorView()).contains("Please try Again"));

        // With the link pointing at a page that answers with an error, the company-details step
        // shows the HTTP status line as a toast, and neither the welcome dialog nor another screen
        // appears.
        prefs().addData("websrevicelink", errorPageLink());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitUntil("the company details to fail", () -> "502 Bad Gateway".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialogShowing("WELCOME TO MaterialOutwardRegister APPLICATION"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void savedLoginLogsInAtStartAndLogOutForgetsIt() {
        // Log Out in the overflow menu clears the stored code and password and returns to the
        // login screen.
        MenuActivity menu = openMenu();
        menu.findViewById(R.id.img_Overflow).performClick();
        clickText(popupView(menu), "Log Out");
        assertEquals("", prefs().getData("UserCode"));
        assertEquals("", prefs().getData("Password"));
        LoginActivity login = next(menu, LoginActivity.class);
        // The condition is already true, so this passes through the helper's wait only once,
        // letting the new login screen finish starting before the test checks that it does not log
        // in by itself.
        waitUntil("the start to settle", () -> true);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", ((TextView) login.findViewById(R.id.edt_Username)).getText().toString());
    }

    /** The header's overflow pop-up, once it shows. */
    private static View popupView(BaseActivity activity) {
        // Reads the latest popup window recorded for the whole application, so it must be called
        // right after the overflow click that opens it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void apiSettingsEditAndSaveTheLink() {
        MenuActivity menu = openMenu();
        menu.findViewById(R.id.img_Overflow).performClick();
        clickText(popupView(menu), "API Settings");
        ApiSettingActivity api = next(menu, ApiSettingActivity.class);

        String screen = texts(api.getWindow().getDecorView());
        // The settings screen shows the saved address.
        assertTrue(screen, screen.contains("127.0.0.1:" + port));
        assertTrue(screen, screen.contains("1.0"));
        EditText apiName = api.findViewById(R.id.edt_api_name);
        // The API name field stays hidden until its edit icon is clicked.
        assertEquals(View.GONE, apiName.getVisibility());
        api.findViewById(R.id.Img_api_name).performClick();
        assertEquals(View.VISIBLE, apiName.getVisibility());
        apiName.setText("LogBook2");
        api.findViewById(R.id.btnSave).performClick();

        // Saving rebuilds the link with the new name and clears IsFirstTime, which the first-run
        // test sets to Saved, then sends the user back to login.
        assertEquals("http://127.0.0.1:" + port + "/LogBook2", prefs().getData("websrevicelink"));
        assertEquals("", prefs().getData("IsFirstTime"));
        assertEquals(LoginActivity.class.getName(), nextIntent(api).getComponent().getClassName());
    }

    @Test
    public void companySettingsOpenFromTheHeaderMenu() {
        MenuActivity menu = openMenu();
        menu.findViewById(R.id.img_Overflow).performClick();
        clickText(popupView(menu), "Company Settings");
        SettingActivity settings = next(menu, SettingActivity.class);
        Spinner company = settings.findViewById(R.id.spn_company);
        waitUntil("the companies", () -> company.getAdapter() != null && company.getAdapter().getCount() == 2);
    }

    @Test
    public void menuCardsOpenTheirScreensAndBackAsksFirst() {
        MenuActivity menu = openMenu();
        // Cards and screens are matched by index, so both arrays must keep the same order and
        // length; each getNextStartedActivity call takes the intent that the click just started.
        int[] cards = {R.id.crd_assignmanpower, R.id.crd_line_report, R.id.crd_machine_report, R.id.crd_GetVehicleLogView, R.id.crd_Fuel_Summary};
        Class<?>[] screens = {CarOutListActivity.class, MotorInActivity.class, ViewHistoryActivity.class, LogBookActivity.class, FuelSummaryActivity.class};
        for (int i = 0; i < cards.length; i++) {
            menu.findViewById(cards[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        // Back asks before leaving: NO keeps the menu running, and YES finishes it.
        menu.onBackPressed();
        Dialog leave = dialogSaying("Are you sure you want to leave the application?");
        clickText(leave.getWindow().getDecorView(), "NO");
        assertFalse(menu.isFinishing());
        menu.onBackPressed();
        clickText(dialogSaying("Are you sure you want to leave the application?").getWindow().getDecorView(), "YES");
        assertTrue(menu.isFinishing());
    }

    @Test
    public void aSessionTheServerForgotLeadsBackToLogin() throws Exception {
        MenuActivity menu = openMenu();
        // Restarting the service on the same port with fresh stub data means it no longer knows
        // the session opened by openMenu, so the next screen's call is rejected.
        service.stop();
        service = new MotorLogBookService(API, Paths.get("stubs/data.json"));
        service.start(port);
        CarOutListActivity list = Robolectric.buildActivity(CarOutListActivity.class).setup().get();
        // A rejected session sends the user to login with a toast and closes the list screen.
        assertEquals(LoginActivity.class.getName(), nextIntent(list).getComponent().getClassName());
        assertTrue(ShadowToast.showedToast("Invalid Session. Please try to login again."));
        assertTrue(list.isFinishing());
    }

    @Test
    public void noConnectionShowsTheToastAndCallsNothing() {
        openMenu();
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network the fuel screen shows the no-internet string and never gets a
        // vehicle adapter.
        shadowOf(manager).setActiveNetworkInfo(null);
        FuelSummaryActivity fuel = Robolectric.buildActivity(FuelSummaryActivity.class).setup().get();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertNull(((AutoCompleteTextView) fuel.findViewById(R.id.auto_Vehicle)).getAdapter());
    }
}
