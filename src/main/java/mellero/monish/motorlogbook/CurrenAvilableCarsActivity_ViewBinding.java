/*
 * Assigns the views of an inflated layout to fields of CurrenAvilableCarsActivity, and later
 * clears them. Either constructor finds each view by id under a root view, checks its class and
 * writes it straight into the activity's field, so those fields must be reachable from this
 * package. The stored target lets unbind null those same fields, and clearing it makes any later
 * unbind call throw. A binding is therefore constructed first and unbound at most once.
 */
package mellero.monish.motorlogbook;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Returned as an Unbinder so the owner can release the views without knowing the concrete activity
 * type.
 */
public class CurrenAvilableCarsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; its null value is the already-unbound flag
   * checked there.
   */
  private CurrenAvilableCarsActivity target;

  /**
   * Takes the root from the activity's window, so the activity must already have set its content
   * view; otherwise the first required lookup fails.
   */
  public CurrenAvilableCarsActivity_ViewBinding(CurrenAvilableCarsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup below is required: if an id is absent from source's tree, or the view found is
   * not of the given class, ButterKnife throws an IllegalStateException whose message uses the
   * quoted field description. The constructor then stops with only the fields before that point
   * assigned.
   */
  public CurrenAvilableCarsActivity_ViewBinding(CurrenAvilableCarsActivity target, View source) {
    this.target = target;

    // The quoted text only labels the field in error messages; the id and the class argument
    // decide which view is taken and how it is cast.
    target.lytMahcineMain = Utils.findRequiredViewAsType(source, R.id.lyt_mahcine_main, "field 'lytMahcineMain'", RelativeLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.vsHeader = Utils.findRequiredViewAsType(source, R.id.vsHeader, "field 'vsHeader'", ViewStub.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.svMainCreateBatch = Utils.findRequiredViewAsType(source, R.id.svMainCreateBatch, "field 'svMainCreateBatch'", ScrollView.class);
    target.txtSelectDate = Utils.findRequiredViewAsType(source, R.id.txt_SelectDate, "field 'txtSelectDate'", TextView.class);
    target.txtDisplayDate = Utils.findRequiredViewAsType(source, R.id.txt_DisplayDate, "field 'txtDisplayDate'", TextView.class);
    target.imgSelectDate = Utils.findRequiredViewAsType(source, R.id.img_SelectDate, "field 'imgSelectDate'", ImageView.class);
    target.txtSelectTime = Utils.findRequiredViewAsType(source, R.id.txt_Select_Time, "field 'txtSelectTime'", TextView.class);
    target.txtDisplayTime = Utils.findRequiredViewAsType(source, R.id.txt_Display_Time, "field 'txtDisplayTime'", TextView.class);
    target.imgSelectTime = Utils.findRequiredViewAsType(source, R.id.img_SelectTime, "field 'imgSelectTime'", ImageView.class);
    target.txtLblTransport = Utils.findRequiredViewAsType(source, R.id.txt_lbl_Transport, "field 'txtLblTransport'", TextView.class);
    target.txtTransport = Utils.findRequiredViewAsType(source, R.id.txt_Transport, "field 'txtTransport'", TextView.class);
    target.imgTransport = Utils.findRequiredViewAsType(source, R.id.img_Transport, "field 'imgTransport'", ImageView.class);
    target.txtLblVehicle = Utils.findRequiredViewAsType(source, R.id.txt_lbl_Vehicle, "field 'txtLblVehicle'", TextView.class);
    target.EdtVehicle = Utils.findRequiredViewAsType(source, R.id.Edt_Vehicle, "field 'EdtVehicle'", EditText.class);
    target.txtLblPrevious = Utils.findRequiredViewAsType(source, R.id.txt_lbl_Previous, "field 'txtLblPrevious'", TextView.class);
    target.EdtPrevious = Utils.findRequiredViewAsType(source, R.id.Edt_Previous, "field 'EdtPrevious'", EditText.class);
    target.txtLblCurrent = Utils.findRequiredViewAsType(source, R.id.txt_lbl_Current, "field 'txtLblCurrent'", TextView.class);
    target.EdtCurrent = Utils.findRequiredViewAsType(source, R.id.Edt_Current, "field 'EdtCurrent'", EditText.class);
    target.txtLblDiffrence = Utils.findRequiredViewAsType(source, R.id.txt_lbl_Diffrence, "field 'txtLblDiffrence'", TextView.class);
    target.EdtDiffrence = Utils.findRequiredViewAsType(source, R.id.Edt_Diffrence, "field 'EdtDiffrence'", EditText.class);
    target.txtLblDriver = Utils.findRequiredViewAsType(source, R.id.txt_lbl_Driver, "field 'txtLblDriver'", TextView.class);
    target.EdtDriver = Utils.findRequiredViewAsType(source, R.id.Edt_Driver, "field 'EdtDriver'", EditText.class);
    target.txtLblPassenger = Utils.findRequiredViewAsType(source, R.id.txt_lbl_Passenger, "field 'txtLblPassenger'", TextView.class);
    target.EdtPassenger = Utils.findRequiredViewAsType(source, R.id.Edt_Passenger, "field 'EdtPassenger'", EditText.class);
    target.txtLblJourney = Utils.findRequiredViewAsType(source, R.id.txt_lbl_Journey, "field 'txtLblJourney'", TextView.class);
    target.EdtJourney = Utils.findRequiredViewAsType(source, R.id.Edt_Journey, "field 'EdtJourney'", EditText.class);
    target.txtLblSignature = Utils.findRequiredViewAsType(source, R.id.txt_lbl_Signature, "field 'txtLblSignature'", TextView.class);
    target.btnSignature = Utils.findRequiredViewAsType(source, R.id.btn_Signature, "field 'btnSignature'", Button.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_Submit, "field 'btnSubmit'", Button.class);
    // Edt_Desel and txt_lbl_Desel use underscore names and are bound last, but they are handled
    // like every other field here and in unbind.
    target.Edt_Desel = Utils.findRequiredViewAsType(source, R.id.Edt_Desel, "field 'Edt_Desel'", EditText.class);
    target.txt_lbl_Desel = Utils.findRequiredViewAsType(source, R.id.txt_lbl_Desel, "field 'txt_lbl_Desel'", TextView.class);
  }

  /**
   * Releases the view references held by the activity; after it returns, reading any of these
   * fields in the activity yields null.
   */
  @Override
  public void unbind() {
    // Copied to a local so the stored field can be cleared before the view fields are, which makes
    // a second call fail the null check below.
    CurrenAvilableCarsActivity target = this.target;
    // A second unbind on the same binding throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields set in the constructor, in the same order, so a field added to one
    // list must also be added to the other.
    target.lytMahcineMain = null;
    target.coordinatorLayout = null;
    target.vsHeader = null;
    target.linearLayout = null;
    target.svMainCreateBatch = null;
    target.txtSelectDate = null;
    target.txtDisplayDate = null;
    target.imgSelectDate = null;
    target.txtSelectTime = null;
    target.txtDisplayTime = null;
    target.imgSelectTime = null;
    target.txtLblTransport = null;
    target.txtTransport = null;
    target.imgTransport = null;
    target.txtLblVehicle = null;
    target.EdtVehicle = null;
    target.txtLblPrevious = null;
    target.EdtPrevious = null;
    target.txtLblCurrent = null;
    target.EdtCurrent = null;
    target.txtLblDiffrence = null;
    target.EdtDiffrence = null;
    target.txtLblDriver = null;
    target.EdtDriver = null;
    target.txtLblPassenger = null;
    target.EdtPassenger = null;
    target.txtLblJourney = null;
    target.EdtJourney = null;
    target.txtLblSignature = null;
    target.btnSignature = null;
    target.btnSubmit = null;
    target.Edt_Desel = null;
    target.txt_lbl_Desel = null;
  }
}
