/*
 * Drives the vehicle-out and vehicle-in forms end to end from the menu. Each test opens one of two
 * vehicle grids, taps a card to open its entry form, fills fields, draws a signature and submits.
 * It then checks what the grids list afterwards. The helpers openGrid and tapCard each wait for
 * the loaded data before returning, so assertions never see a half-filled screen. Expected vehicle
 * numbers, readings and names are those the app loads at the start of each test, and a submitted
 * entry changes what grids opened later in the same test show.
 */
package mellero.monish.motorlogbook;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.gcacace.signaturepad.views.SignaturePad;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import mellero.monish.motorlogbook.Model.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Vehicles going out and coming in (jobs 8 to 11).
 */
public class VehicleOutInTest extends AppTest {

    /** Saving a signature writes to shared storage, which the user allows when asked. */
    @Before
    public void allowStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Opens a vehicle grid from the menu card and waits for its cards. */
    private <T extends Activity> T openGrid(MenuActivity menu, int card, Class<T> screen) {
        menu.findViewById(card).performClick();
        T grid = next(menu, screen);
        RecyclerView cards = grid.findViewById(R.id.recycler_view);
        // The grid counts as ready only once its adapter is set and every item has a laid-out
        // child; before that, cards() and tapCard would see a partial list. An empty list also
        // counts as ready (0 == 0), which the in-grid test relies on once no vehicle is left out.
        waitUntil("the vehicle cards", () -> cards.getAdapter() != null && cards.getChildCount() == cards.getAdapter().getItemCount());
        return grid;
    }

    /** The vehicle numbers the grid shows, in order. */
    private static String cards(Activity grid) {
        RecyclerView cards = grid.findViewById(R.id.recycler_view);
        StringBuilder numbers = new StringBuilder();
        // Only attached children are read, so a card scrolled out of the list would be missing
        // from the result.
        for (int i = 0; i < cards.getChildCount(); i++) {
            numbers.append(((TextView) cards.getChildAt(i).findViewById(R.id.txt_vehicle_no)).getText()).append(' ');
        }
        // trim removes the trailing space, so four cards give "A B C D" and no cards give "".
        return numbers.toString().trim();
    }

    /** Taps the card of a vehicle and brings up the entry screen it opens, with its fuel summary. */
    private <T extends Activity> T tapCard(Activity grid, String vehicleNo, Class<T> entry) {
        RecyclerView cards = grid.findViewById(R.id.recycler_view);
        for (int i = 0; i < cards.getChildCount(); i++) {
            View card = cards.getChildAt(i);
            if (((TextView) card.findViewById(R.id.txt_vehicle_no)).getText().toString().equals(vehicleNo)) {
                // getLeft and getTop are relative to the RecyclerView, so the tap goes to the list
                // at the card's centre in the list's own coordinates.
                tap(cards, card.getLeft() + card.getWidth() / 2f, card.getTop() + card.getHeight() / 2f);
                T screen = next(grid, entry);
                // The form's remaining-km field is filled from the fuel summary it loads, so the
                // tests read the form's fields only after it is non-empty.
                waitUntil("the fuel summary", () -> !text(screen, R.id.Edt_RemainingKM).isEmpty());
                return screen;
            }
        }
        // The message lists the cards the grid did show, so a failure names what was there
        // instead.
        throw new AssertionError(vehicleNo + " not in " + cards(grid));
    }

    /** Opens the signature dialog, draws a stroke and saves it. */
    private static void sign(Activity entry) {
        entry.findViewById(R.id.btn_Signature).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The pad may not be in the dialog's layout yet, or may not be laid out; strokes on a
        // zero-width pad would draw nothing, so the wait covers both.
        waitUntil("the signature pad", () -> {
            LinearLayout pad = dialog.findViewById(R.id.linearLayout);
            return pad.getChildCount() > 0 && pad.getChildAt(0).getWidth() > 0;
        });
        SignaturePad pad = (SignaturePad) ((LinearLayout) dialog.findViewById(R.id.linearLayout)).getChildAt(0);
        Button save = dialog.findViewById(R.id.getsign);
        // Save stays disabled until something is drawn, which also shows the pad starts empty.
        assertFalse(save.isEnabled());
        // One stroke in a single gesture: down at (20,20), then ten moves of 15 px right and 8 px
        // down, 20 ms apart, ending at (170,100), then up there at 300 ms. Every event shares the
        // down time now, so the pad reads them as one gesture.
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        for (int i = 1; i <= 10; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, MotionEvent.ACTION_MOVE, 20 + i * 15, 20 + i * 8, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 170, 100, 0));
        assertTrue(save.isEnabled());
        save.performClick();
        // Saving closes the dialog and relabels the form's button, which the submit checks later
        // accept as signed.
        assertFalse(dialog.isShowing());
        Button signature = entry.findViewById(R.id.btn_Signature);
        assertEquals("SIGNATURE DONE", signature.getText().toString());
    }

    /** Opens the signature dialog and leaves it with the back key, drawing nothing. */
    private static void closeSignatureWithBack(Activity entry) {
        entry.findViewById(R.id.btn_Signature).performClick();
        // Leaves without saving. The tests call this before sign(), and getLatestDialog in sign()
        // then picks up the freshly reopened dialog, not this one.
        ShadowDialog.getLatestDialog().onBackPressed();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Gives null when the field shows no error, so a test can assertNull that an earlier error was
     * cleared by a later submit.
     */
    private static String error(Activity activity, int id) {
        CharSequence error = ((TextView) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * setText runs the field's text watchers as typing would; this is how Edt_Diffrence follows
     * Edt_Current in the in-form tests.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private CurrenAvilableCarsActivity openOutEntry(MenuActivity menu, String vehicleNo) {
        CarOutListActivity grid = openGrid(menu, R.id.crd_assignmanpower, CarOutListActivity.class);
        return tapCard(grid, vehicleNo, CurrenAvilableCarsActivity.class);
    }

    @Test
    public void vehicleOutEntryMovesTheVehicleToTheVehiclesOut() {
        MenuActivity menu = openMenu();
        CarOutListActivity grid = openGrid(menu, R.id.crd_assignmanpower, CarOutListActivity.class);
        // Four vehicles are in; MH04GH3456 is missing here because it is listed in the grid of
        // vehicles to come in.
        assertEquals("MH12AB1234 MH14CD5678 MH12EF9012 MH12IJ7890", cards(grid));
        CurrenAvilableCarsActivity entry = tapCard(grid, "MH14CD5678", CurrenAvilableCarsActivity.class);

        assertEquals("MH14CD5678", text(entry, R.id.Edt_Vehicle));
        assertEquals("15100", text(entry, R.id.Edt_Current));
        assertEquals("Petrol(10/12/2026)", text(entry, R.id.txt_lbl_Desel));
        assertEquals("450", text(entry, R.id.Edt_ExpectedKM));
        assertEquals("350", text(entry, R.id.Edt_RemainingKM));
        // Remaining 350 km is far above the 60 km alert point, so no low-fuel dialog shows.
        assertFalse(dialogShowing("Fill up the Fuel tank"));

        type(entry, R.id.Edt_Driver, "Suresh");
        type(entry, R.id.Edt_Journey, "Chakan");
        type(entry, R.id.Edt_Passenger, "Audit team");
        type(entry, R.id.Edt_Remark, "Full tank");
        sign(entry);
        entry.findViewById(R.id.btn_Submit).performClick();
        MenuActivity back = next(entry, MenuActivity.class);

        // After the out entry, MH14CD5678 leaves the out grid and joins the vehicles waiting to
        // come in, because both grids reload when reopened from the menu.
        assertEquals("MH12AB1234 MH12EF9012 MH12IJ7890", cards(openGrid(back, R.id.crd_assignmanpower, CarOutListActivity.class)));
        assertEquals("MH14CD5678 MH04GH3456", cards(openGrid(back, R.id.crd_line_report, MotorInActivity.class)));
    }

    @Test
    public void vehicleInEntryClosesTheTripAndRecordsTheFill() {
        MenuActivity menu = openMenu();
        MotorInActivity grid = openGrid(menu, R.id.crd_line_report, MotorInActivity.class);
        assertEquals("MH04GH3456", cards(grid));
        DetailMotorInActivity entry = tapCard(grid, "MH04GH3456", DetailMotorInActivity.class);

        assertEquals("60500", text(entry, R.id.Edt_Previous));
        assertEquals("Ganesh", text(entry, R.id.Edt_Driver));
        assertEquals("Mumbai Airport", text(entry, R.id.Edt_Journey));
        assertEquals("Plant head", text(entry, R.id.Edt_Passenger));
        type(entry, R.id.Edt_Current, "60650");
        // The difference is current minus previous: 60650 - 60500 = 150.
        assertEquals("150", text(entry, R.id.Edt_Diffrence));
        type(entry, R.id.Edt_Desel, "35.5");
        sign(entry);
        entry.findViewById(R.id.btn_Submit).performClick();
        MenuActivity back = next(entry, MenuActivity.class);

        // With its trip closed, no vehicle is left out, so the grid loads empty and cards() gives
        // "".
        assertEquals("", cards(openGrid(back, R.id.crd_line_report, MotorInActivity.class)));
        // The closed trip carries over to the out form: the in reading becomes Current and the
        // 35.5 litres become the fuel on board. The distance covered is 0 because nothing has been
        // driven since that fill.
        CurrenAvilableCarsActivity out = openOutEntry(back, "MH04GH3456");
        assertEquals("60650", text(out, R.id.Edt_Current));
        assertEquals("35.5", text(out, R.id.Edt_Desel));
        assertEquals("391", text(out, R.id.Edt_ExpectedKM));
        assertEquals("0", text(out, R.id.Edt_DistanceCovered));
    }

    @Test
    public void outFormChecksItsFieldsInOrder() {
        CurrenAvilableCarsActivity entry = openOutEntry(openMenu(), "MH14CD5678");
        View submit = entry.findViewById(R.id.btn_Submit);
        submit.performClick();
        assertEquals("Enter Driver Name", error(entry, R.id.Edt_Driver));
        type(entry, R.id.Edt_Driver, "Suresh");
        submit.performClick();
        assertNull(error(entry, R.id.Edt_Driver));
        assertEquals("Enter Journey Destination", error(entry, R.id.Edt_Journey));
        type(entry, R.id.Edt_Journey, "Chakan");
        // The reading is prefilled from the vehicle (15100 above), so it has to be cleared to
        // reach the empty-reading check.
        type(entry, R.id.Edt_Current, "");
        submit.performClick();
        assertEquals("Enter Current KM.", error(entry, R.id.Edt_Current));
        // 0 passes the presence check but fails the above-zero check, which runs only after the
        // signature check.
        type(entry, R.id.Edt_Current, "0");
        submit.performClick();
        Button signature = entry.findViewById(R.id.btn_Signature);
        assertEquals("sign here, please", signature.getText().toString());
        // A missing signature is shown on the button itself, in red, not as an error on a field.
        assertEquals(Color.RED, signature.getCurrentTextColor());
        closeSignatureWithBack(entry);
        sign(entry);
        submit.performClick();
        assertEquals("Current KM. Should Be Greater Than 0", error(entry, R.id.Edt_Current));
        // No screen was started, so none of the refused submits left the form.
        assertNull(shadowOf(entry).getNextStartedActivity());
    }

    @Test
    public void inFormChecksReadingAndSignature() {
        MenuActivity menu = openMenu();
        DetailMotorInActivity entry = tapCard(openGrid(menu, R.id.crd_line_report, MotorInActivity.class), "MH04GH3456", DetailMotorInActivity.class);
        View submit = entry.findViewById(R.id.btn_Submit);
        submit.performClick();
        assertEquals("Enter Current KM.", error(entry, R.id.Edt_Current));
        type(entry, R.id.Edt_Current, "60400");
        // 60400 - 60500 = -100: a negative difference is shown while typing and refused only on
        // submit.
        assertEquals("-100", text(entry, R.id.Edt_Diffrence));
        submit.performClick();
        assertEquals("sign here, please", text(entry, R.id.btn_Signature));
        closeSignatureWithBack(entry);
        sign(entry);
        // A lone "." is refused as fuel, while the empty field below passes, so fuel may be left
        // blank.
        type(entry, R.id.Edt_Desel, ".");
        submit.performClick();
        assertEquals("Enter Fuel In Liter.", error(entry, R.id.Edt_Desel));
        type(entry, R.id.Edt_Desel, "");
        submit.performClick();
        assertEquals("Current KM. Should Be Greater Than Previous KM.", error(entry, R.id.Edt_Current));
        // The refusal clears both the reading and its difference, so the user has to type the
        // reading again.
        assertEquals("", text(entry, R.id.Edt_Current));
        assertEquals("", text(entry, R.id.Edt_Diffrence));
        type(entry, R.id.Edt_Current, "60500");
        submit.performClick();
        // A reading equal to the previous one (60500) is refused as well, so the in reading must
        // be strictly greater.
        assertEquals("Current KM. Should Be Greater Than Previous KM.", error(entry, R.id.Edt_Current));
        assertNull(shadowOf(entry).getNextStartedActivity());
    }

    @Test
    public void anErrorPageInsteadOfTheVehiclesInClosesTheLoading() throws Exception {
        MenuActivity menu = openMenu();
        // BASE_URL is static, so every request the app makes after this line goes to the error
        // page, including the vehicles-in list loaded next.
        Constants.BASE_URL = errorPageLink();
        menu.findViewById(R.id.crd_line_report).performClick();
        next(menu, MotorInActivity.class);
        waitUntil("the loading to close", () -> !dialogShowing("Authenticating..."));
    }

    @Test
    public void lowFuelAlertsAtSixtyKilometresAndNotAbove() {
        MenuActivity menu = openMenu();
        CurrenAvilableCarsActivity sixtyOne = openOutEntry(menu, "MH12EF9012");
        assertEquals("61", text(sixtyOne, R.id.Edt_RemainingKM));
        assertFalse(dialogShowing("Fill up the Fuel tank"));

        CurrenAvilableCarsActivity sixty = openOutEntry(menu, "MH12IJ7890");
        assertEquals("60", text(sixty, R.id.Edt_RemainingKM));
        Dialog alert = dialogSaying("Fill up the Fuel tank");
        assertTrue(texts(alert.getWindow().getDecorView()).contains("You can drive 60 Kilometers only.Approx fuel left in tank is 7.5 liters"));
    }

    @Test
    public void speechFillsTheFieldWhoseMicWasTapped() {
        CurrenAvilableCarsActivity entry = openOutEntry(openMenu(), "MH14CD5678");
        int[] fields = {R.id.Edt_Driver, R.id.Edt_Journey, R.id.Edt_Passenger};
        String[] said = {"Ramesh", "Nashik", "Two guests"};
        // Each call removes one queued intent, so the loop ends once the queue is empty and the
        // next intent read comes from a mic tap.
        while (shadowOf(entry).getNextStartedActivityForResult() != null) {
            // Skips the screens started before this one.
        }
        for (int i = 0; i < fields.length; i++) {
            EditText field = entry.findViewById(fields[i]);
            tap(field, field.getWidth() / 2f, field.getHeight() / 2f);
            assertNull("a tap on the text starts no recogniser", shadowOf(entry).getNextStartedActivityForResult());
            tap(field, field.getWidth() - 2, field.getHeight() / 2f);
            Intent recognise = shadowOf(entry).getNextStartedActivityForResult().intent;
            assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognise.getAction());
            // The answer holds two results; only the first, said[i], is expected in the field.
            Intent answer = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(said[i], "other")));
            shadowOf(entry).receiveResult(recognise, Activity.RESULT_OK, answer);
        }
        assertEquals("Ramesh", text(entry, R.id.Edt_Driver));
        assertEquals("Nashik", text(entry, R.id.Edt_Journey));
        assertEquals("Two guests", text(entry, R.id.Edt_Passenger));
    }

    @Test
    public void anEntryTheServerRefusesShowsItsMessage() {
        MenuActivity menu = openMenu();
        CarOutListActivity grid = openGrid(menu, R.id.crd_assignmanpower, CarOutListActivity.class);
        CurrenAvilableCarsActivity first = tapCard(grid, "MH12AB1234", CurrenAvilableCarsActivity.class);
        // A second screen on the same vehicle, as a list loaded before the first entry would give.
        CurrenAvilableCarsActivity second = Robolectric.buildActivity(CurrenAvilableCarsActivity.class, first.getIntent()).setup().get();
        for (CurrenAvilableCarsActivity entry : new CurrenAvilableCarsActivity[]{first, second}) {
            type(entry, R.id.Edt_Driver, "Suresh");
            type(entry, R.id.Edt_Journey, "Chakan");
            sign(entry);
        }
        first.findViewById(R.id.btn_Submit).performClick();
        // Confirms the first entry went through before the second is sent.
        assertEquals(MenuActivity.class.getName(), nextIntent(first).getComponent().getClassName());
        second.findViewById(R.id.btn_Submit).performClick();
        // The refusal arrives asynchronously, so the test waits for the toast instead of checking
        // right after the click.
        waitUntil("the refusal", () -> ShadowToast.showedToast("Vehicle MH12AB1234 is not in the company."));
        assertNull(shadowOf(second).getNextStartedActivity());
        assertFalse(second.isFinishing());
    }
}
