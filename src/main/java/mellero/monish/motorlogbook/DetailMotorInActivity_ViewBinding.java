/*
 * Fills the view fields of DetailMotorInActivity from a layout and empties them again on request.
 * Each constructor resolves every view by id below a root view, verifies its type and stores it
 * directly in the activity, which requires those fields to be accessible within this package. The
 * remembered target is what unbind uses to reset the same set of fields to null, and setting it to
 * null turns any repeat unbind into an exception. Construction comes first and unbind can succeed
 * only once.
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
 * Exposed through Unbinder so the activity can drop its view references through one call.
 */
public class DetailMotorInActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; null afterwards, and unbind relies on that to detect a
   * repeat call.
   */
  private DetailMotorInActivity target;

  /**
   * Uses the window's decor view as the root, which only contains the layout once setContentView
   * has been called on the activity.
   */
  public DetailMotorInActivity_ViewBinding(DetailMotorInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * If any id is missing under source or resolves to a view of another class, ButterKnife raises
   * an IllegalStateException mentioning the quoted field. Fields assigned before the failing line
   * keep their values.
   */
  public DetailMotorInActivity_ViewBinding(DetailMotorInActivity target, View source) {
    this.target = target;

    // The description string is used only for error text; matching depends on the R.id value and
    // the expected class.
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
    // These two underscore-named fields are bound after all the others and are cleared last in
    // unbind as well.
    target.Edt_Desel = Utils.findRequiredViewAsType(source, R.id.Edt_Desel, "field 'Edt_Desel'", EditText.class);
    target.txt_lbl_Desel = Utils.findRequiredViewAsType(source, R.id.txt_lbl_Desel, "field 'txt_lbl_Desel'", TextView.class);
  }

  /**
   * After this returns, every field bound in the constructor reads as null in the activity.
   */
  @Override
  public void unbind() {
    // Reading into a local and then nulling the field ensures a repeated call sees null and throws
    // at the check below.
    DetailMotorInActivity target = this.target;
    // Unbinding twice is treated as an error and raises an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor field for field, so any field added to binding needs a matching null
    // here.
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
