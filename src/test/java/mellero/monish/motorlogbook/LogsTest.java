/*
 * Exercises the day history, the vehicle log book, the fuel summary and the motor log details
 * screens under Robolectric. Each screen is reached through the menu or built directly with the
 * intent extras it expects. Helpers pick dates through the screen's date listener, pick a vehicle
 * from the autocomplete drop-down, and read the vehicle numbers that a list shows. Searches and
 * suggestions are filtered off the main thread, so every check on them waits first and then
 * asserts. Dates are shown day first on screen but passed month first, as MM/dd/yyyy, in the
 * extras handed to the list screens.
 */
package mellero.monish.motorlogbook;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import mellero.monish.motorlogbook.Model.Constants;
import mellero.monish.motorlogbook.Model.VehicleListResponse;
import mellero.monish.motorlogbook.Presenter.HistoryAdapter;
import mellero.monish.motorlogbook.Presenter.HistoryList;
import mellero.monish.motorlogbook.Presenter.LogbookAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * History by date, the vehicle-wise log book, the fuel summary and the motor log details
 * (jobs 12 to 15).
 */
public class LogsTest extends AppTest {

    /** Opens the date picker from its icon and picks the day in it. */
    private static void pickDate(BaseActivity screen, int icon, int year, int month, int day) {
        screen.findViewById(icon).performClick();
        // A one-element array holds the found picker because the lambda below can only capture
        // effectively final locals.
        DatePickerDialog[] picker = new DatePickerDialog[1];
        // Waits until the picker fragment tagged datepicker is attached, then calls the screen's
        // own listener with month - 1, since the listener takes zero-based months: 12 is passed as
        // 11 for December.
        waitUntil("the date picker", () -> (picker[0] = (DatePickerDialog) screen.getSupportFragmentManager().findFragmentByTag("datepicker")) != null
                && picker[0].isAdded());
        ((DatePickerDialog.OnDateSetListener) screen).onDateSet(picker[0], year, month - 1, day);
        // Dismissing and waiting for removal lets the next pickDate find a new picker rather than
        // this one.
        picker[0].dismiss();
        waitUntil("the date picker to close", () -> !picker[0].isAdded());
    }

    /** The vehicle numbers of the rows that the list shows, in order. */
    private static String rows(Activity list) {
        RecyclerView rows = list.findViewById(R.id.card_recycler_view);
        // The adapter is set only after the service answers, so the wait comes before any read.
        waitUntil("the rows", () -> rows.getAdapter() != null);
        // History screens use HistoryAdapter and log-book screens use LogbookAdapter; any other
        // adapter would fail the cast. Reading the filtered list makes the result follow the
        // current search.
        List<HistoryList> shown = rows.getAdapter() instanceof HistoryAdapter
                ? ((HistoryAdapter) rows.getAdapter()).getFilteredList() : ((LogbookAdapter) rows.getAdapter()).getFilteredList();
        StringBuilder numbers = new StringBuilder();
        for (HistoryList row : shown) {
            numbers.append(row.getVehicleNo()).append(' ');
        }
        // trim drops the trailing space, and an empty list gives "".
        return numbers.toString().trim();
    }

    /** Waits for the list to show these rows: the search filters on another thread. */
    private static void expectRows(Activity list, String expected) {
        // If the wait times out, assertEquals runs the check again so the failure reports the
        // expected and actual rows rather than only a timeout.
        try {
            waitUntil("the rows " + expected, () -> rows(list).equals(expected));
        } catch (AssertionError timedOut) {
            assertEquals(expected, rows(list));
        }
    }

    /**
     * Passing false sets the text without submitting, so only the text change drives the filter.
     */
    private static void search(Activity list, String query) {
        ((SearchView) list.findViewById(R.id.seachview)).setQuery(query, false);
    }

    /** Types into the vehicle field and picks the first suggestion. */
    private static void pickVehicle(Activity screen, String typed) {
        AutoCompleteTextView vehicle = screen.findViewById(R.id.auto_Vehicle);
        waitUntil("the vehicles", () -> vehicle.getAdapter() != null);
        // The field is focused, and recorded as the activity's current focus, before typing so the
        // drop-down can show for it.
        vehicle.requestFocus();
        shadowOf(screen).setCurrentFocus(vehicle);
        vehicle.setText(typed);
        // Suggestions are in upper case, so the check uses typed.toUpperCase(): typing mh14 waits
        // for a first item starting with MH14.
        waitUntil("the suggestions", () -> ((VehicleListResponse) vehicle.getAdapter().getItem(0)).getVehicleNo().startsWith(typed.toUpperCase()));
        // The tap shows the drop-down, which is then read back as the application's latest popup
        // window.
        tap(vehicle, 10, 10);
        View suggestions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup content is either the list itself or a container whose first child is the
        // list.
        ListView list = suggestions instanceof ListView ? (ListView) suggestions : (ListView) ((ViewGroup) suggestions).getChildAt(0);
        waitUntil("the suggestion rows", () -> list.getChildCount() > 0);
        // Clicking the first row picks that vehicle, which also fills the model field and the
        // vehicle id sent on submit.
        list.performItemClick(list.getChildAt(0), 0, 0);
    }

    @Test
    public void historyListsTheTripsOfThePickedDay() {
        MenuActivity menu = openMenu();
        menu.findViewById(R.id.crd_machine_report).performClick();
        ViewHistoryActivity day = next(menu, ViewHistoryActivity.class);
        // The date screen starts with today's date as dd/MM/yyyy.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), ((TextView) day.findViewById(R.id.txt_DisplayDate)).getText().toString());
        pickDate(day, R.id.img_SelectDate, 2026, 12, 14);
        day.findViewById(R.id.btn_Submit).performClick();
        Intent opened = nextIntent(day);
        // Picking 14 Dec 2026 is sent as 12/14/2026, month first.
        assertEquals("12/14/2026", opened.getStringExtra("Date"));
        HistoryListActivity list = Robolectric.buildActivity(HistoryListActivity.class, opened).setup().get();

        expectRows(list, "MH12AB1234 MH14CD5678");
        RecyclerView rows = list.findViewById(R.id.card_recycler_view);
        String first = texts(rows.getChildAt(0));
        // The first row is MH12AB1234, and its distances are shown with two spaces before KM.
        assertTrue(first, first.contains("Suresh") && first.contains("Hinjewadi") && first.contains("41900  KM.")
                && first.contains("100  KM.") && first.contains("14/12/2026 13:40:00"));
        View row = rows.getChildAt(0);
        // Tapping the middle of the first row shows a toast naming that vehicle's model.
        tap(rows, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
        assertEquals("Tata Ace is selected!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historySearchNarrowsTheRowsWhateverTheCase() {
        openMenu();
        HistoryListActivity list = Robolectric.buildActivity(HistoryListActivity.class, new Intent().putExtra("Date", "12/14/2026")).setup().get();
        expectRows(list, "MH12AB1234 MH14CD5678");
        // Lower-case lonav keeps only the second vehicle, so the search ignores case and matches
        // more than the number; an empty query brings back every row.
        search(list, "lonav");
        expectRows(list, "MH14CD5678");
        search(list, "MH12");
        expectRows(list, "MH12AB1234");
        search(list, "");
        expectRows(list, "MH12AB1234 MH14CD5678");
    }

    @Test
    public void anErrorPageInsteadOfTheTripsClosesTheLoading() throws Exception {
        openMenu();
        // BASE_URL is a static field set directly, so the list screen's calls go to the error
        // page; the test only needs the loading dialog to close.
        Constants.BASE_URL = errorPageLink();
        Robolectric.buildActivity(HistoryListActivity.class, new Intent().putExtra("Date", "12/14/2026")).setup();
        waitUntil("the loading to close", () -> !dialogShowing("Loading..."));
    }

    @Test
    public void rowsShowAnOutTimeThatIsNotHoursMinutesSeconds() {
        // The row is built from JSON with a free-text OutTime, and both adapters show the date and
        // the time side by side as given: 14/12/2026 9 am.
        HistoryList row = new Gson().fromJson("{\"VehicleNo\":\"MH12AB1234\",\"FuelType\":\"\",\"Status\":\"I\",\"OutDate\":\"14/12/2026\",\"OutTime\":\"9 am\"}", HistoryList.class);
        ArrayList<HistoryList> rows = new ArrayList<>(Arrays.asList(row));
        // The FrameLayout only serves as the parent for inflating the rows.
        ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());
        HistoryAdapter history = new HistoryAdapter(rows, RuntimeEnvironment.getApplication());
        HistoryAdapter.ViewHolder historyRow = history.onCreateViewHolder(parent, 0);
        history.onBindViewHolder(historyRow, 0);
        assertTrue(texts(historyRow.itemView).contains("14/12/2026 9 am"));
        LogbookAdapter logBook = new LogbookAdapter(rows, RuntimeEnvironment.getApplication());
        LogbookAdapter.ViewHolder logBookRow = logBook.onCreateViewHolder(parent, 0);
        logBook.onBindViewHolder(logBookRow, 0);
        assertTrue(texts(logBookRow.itemView).contains("14/12/2026 9 am"));
    }

    @Test
    public void aDayWithoutTripsLeadsBackToTheDateScreen() {
        openMenu();
        HistoryListActivity list = Robolectric.buildActivity(HistoryListActivity.class,
                new Intent().putExtra("Date", "12/01/2026")).setup().get();
        // 1 Dec 2026 has no trips: the list screen shows this dialog and hides the list, and its
        // try-again button returns to the date screen and closes the list.
        Dialog none = dialogSaying("Oops No Records Found !");
        assertEquals(View.GONE, list.findViewById(R.id.card_recycler_view).getVisibility());
        clickText(none.getWindow().getDecorView(), "Try again/ पुनः प्रयास करें");
        assertEquals(ViewHistoryActivity.class.getName(), nextIntent(list).getComponent().getClassName());
        assertTrue(list.isFinishing());
    }

    @Test
    public void logBookListsTheVehiclesTripsBetweenTheDates() {
        MenuActivity menu = openMenu();
        menu.findViewById(R.id.crd_GetVehicleLogView).performClick();
        LogBookActivity form = next(menu, LogBookActivity.class);
        pickDate(form, R.id.img_SelectDate, 2026, 12, 1);
        pickDate(form, R.id.img_ToSelectDate, 2026, 12, 31);
        // The screen shows dates day first without padding, as 1/12/2026, while the extras below
        // are padded and month first, as 12/01/2026.
        assertEquals("1/12/2026", ((TextView) form.findViewById(R.id.txt_DisplayDate)).getText().toString());
        assertEquals("31/12/2026", ((TextView) form.findViewById(R.id.txt_TODisplayDate)).getText().toString());
        pickVehicle(form, "mh14");
        // Picking from mh14 fills both the full number and the model field.
        assertEquals("MH14CD5678", ((TextView) form.findViewById(R.id.auto_Vehicle)).getText().toString());
        assertEquals("Maruti Swift Dzire", ((TextView) form.findViewById(R.id.Edt_Traning)).getText().toString());
        form.findViewById(R.id.btn_Submit).performClick();

        Intent opened = nextIntent(form);
        assertEquals("12/01/2026", opened.getStringExtra("FromDate"));
        assertEquals("12/31/2026", opened.getStringExtra("ToDate"));
        // VehicleId comes from the picked suggestion, 2 for MH14CD5678.
        assertEquals("2", opened.getStringExtra("VehicleId"));
        LogBookListActivity list = Robolectric.buildActivity(LogBookListActivity.class, opened).setup().get();
        expectRows(list, "MH14CD5678");
        // A query with no match empties the list; upper-case PRAKASH then matches the row again.
        search(list, "nowhere");
        expectRows(list, "");
        search(list, "PRAKASH");
        expectRows(list, "MH14CD5678");
    }

    @Test
    public void vehicleSuggestionsMatchTheStartOfTheNumber() {
        openMenu();
        LogBookActivity form = Robolectric.buildActivity(LogBookActivity.class).setup().get();
        AutoCompleteTextView vehicle = form.findViewById(R.id.auto_Vehicle);
        waitUntil("the vehicles", () -> vehicle.getAdapter() != null);
        vehicle.requestFocus();
        vehicle.setText("mh12");
        // Lower-case mh12 yields three suggestions, each starting with MH12, so matching is on the
        // start of the number and ignores case.
        waitUntil("three suggestions", () -> vehicle.getAdapter().getCount() == 3);
        for (int i = 0; i < 3; i++) {
            // getView with a null parent inflates each suggestion as a plain TextView.
            assertTrue(((TextView) vehicle.getAdapter().getView(i, null, null)).getText().toString().startsWith("MH12"));
        }
    }

    @Test
    public void logBookChecksTheDatesThenTheVehicle() {
        openMenu();
        LogBookActivity form = Robolectric.buildActivity(LogBookActivity.class).setup().get();
        // A From date of 20 Dec after a To date of 10 Dec is refused with a toast even though a
        // vehicle is picked, so the dates are checked first.
        pickDate(form, R.id.img_SelectDate, 2026, 12, 20);
        pickDate(form, R.id.img_ToSelectDate, 2026, 12, 10);
        pickVehicle(form, "MH12A");
        form.findViewById(R.id.btn_Submit).performClick();
        assertEquals("To Date Should Be Grater Than From Date", ShadowToast.getTextOfLatestToast());

        // A To date equal to the From date passes the date check, since the next error concerns
        // only the vehicle.
        pickDate(form, R.id.img_ToSelectDate, 2026, 12, 20);
        ((TextView) form.findViewById(R.id.auto_Vehicle)).setText("");
        form.findViewById(R.id.btn_Submit).performClick();
        assertEquals("Please Select Vehicle No.", ((TextView) form.findViewById(R.id.auto_Vehicle)).getError().toString());
        assertNull(shadowOf(form).getNextStartedActivity());
        ((TextView) form.findViewById(R.id.auto_Vehicle)).setText("MH14CD5678");
        form.findViewById(R.id.btn_Submit).performClick();
        assertEquals("Please Select Vehicle No.", ((TextView) form.findViewById(R.id.auto_Vehicle)).getError().toString());
        assertNull(shadowOf(form).getNextStartedActivity());

        pickVehicle(form, "MH12A");
        // The vehicle picked from MH12A has no trips on 20 Dec, so the list screen shows the
        // no-records dialog and hides the list.
        form.findViewById(R.id.btn_Submit).performClick();
        LogBookListActivity list = Robolectric.buildActivity(LogBookListActivity.class, nextIntent(form)).setup().get();
        dialogSaying("Oops No Records Found !");
        assertEquals(View.GONE, list.findViewById(R.id.card_recycler_view).getVisibility());
    }

    @Test
    public void fuelSummaryShowsThePickedVehicle() {
        MenuActivity menu = openMenu();
        menu.findViewById(R.id.crd_Fuel_Summary).performClick();
        FuelSummaryActivity fuel = next(menu, FuelSummaryActivity.class);
        // Submitting with no vehicle puts the error on the vehicle field.
        fuel.findViewById(R.id.btn_Submit).performClick();
        assertEquals("Please Select Vehicle No.", ((TextView) fuel.findViewById(R.id.auto_Vehicle)).getError().toString());

        pickVehicle(fuel, "MH12E");
        fuel.findViewById(R.id.btn_Submit).performClick();
        TextView remaining = fuel.findViewById(R.id.txt_input_RemainingKM);
        // The summary arrives from the service off the main thread, so the test waits until the
        // remaining distance is filled.
        waitUntil("the summary", () -> remaining.getText().length() > 0);
        String screen = texts(fuel.findViewById(R.id.lyt_HPRejLosses));
        // The expected figures are related: 8039 - 8000 = 39, 100 - 39 = 61, and 61 / 10.0 = 6.1.
        for (String shown : new String[]{"MH12EF9012", "Mahindra Bolero", "15/12/2026", "Diesel", "8000", "10.0", "8039", "39", "100", "61", "6.1"}) {
            // Each value must be followed by a newline in the collected text, so it matches the
            // end of a shown value and not a longer number that starts with it.
            assertTrue(shown + " in " + screen, screen.contains(shown + "\n"));
        }
        assertFalse(dialogShowing("Fill up the Fuel tank"));
        ((TextView) fuel.findViewById(R.id.auto_Vehicle)).setText("MH12IJ7890");
        // A typed but unpicked number is refused here too.
        fuel.findViewById(R.id.btn_Submit).performClick();
        assertEquals("Please Select Vehicle No.", ((TextView) fuel.findViewById(R.id.auto_Vehicle)).getError().toString());

        pickVehicle(fuel, "MH12I");
        fuel.findViewById(R.id.btn_Submit).performClick();
        // For the vehicle picked from MH12I the summary raises the fuel alert, and the remaining
        // field shows the same 60 as the alert text.
        Dialog alert = dialogSaying("Fill up the Fuel tank");
        assertTrue(texts(alert.getWindow().getDecorView()).contains("You can drive 60 Kilometers only.Approx fuel left in tank is 7.5 liters"));
        assertEquals("60", remaining.getText().toString());
    }

    @Test
    public void motorLogDetailsShowTheVehicleAndTheDifference() {
        openMenu();
        // The details screen is filled straight from these extras, with an empty image link.
        Intent intent = new Intent().putExtra("Name", "MH12AB1234").putExtra("Model Name", "Tata Ace").putExtra("ImageUrl", "");
        DetailOutActivity details = Robolectric.buildActivity(DetailOutActivity.class, intent).setup().get();
        assertEquals("MH12AB1234", ((TextView) details.findViewById(R.id.Edt_Vehicle)).getText().toString());
        assertEquals("Tata Ace", ((TextView) details.findViewById(R.id.txt_Transport)).getText().toString());
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), ((TextView) details.findViewById(R.id.txt_DisplayDate)).getText().toString());
        ((TextView) details.findViewById(R.id.Edt_Current)).setText("424000");
        // Entering 424000 as the current reading shows a difference of 76; clearing the reading
        // clears the difference rather than showing a number.
        assertEquals("76", ((TextView) details.findViewById(R.id.Edt_Diffrence)).getText().toString());
        ((TextView) details.findViewById(R.id.Edt_Current)).setText("");
        assertEquals("", ((TextView) details.findViewById(R.id.Edt_Diffrence)).getText().toString());
    }
}
