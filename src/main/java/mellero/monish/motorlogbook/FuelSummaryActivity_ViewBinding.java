/*
 * Connects a FuelSummaryActivity to the views of its layout by looking up each view by resource id
 * and storing it in the matching activity field, then clears those fields again on unbind. One
 * constructor takes the activity window's decor view as the search root and delegates to the
 * other, which does all the lookups. The binding holds the activity from construction until
 * unbind, and unbind may run only once per binding.
 */
package mellero.monish.motorlogbook;

import android.view.View;
import android.view.ViewStub;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Implements ButterKnife's Unbinder, whose unbind call releases the field references this binding
 * set on the activity.
 */
public class FuelSummaryActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields were filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private FuelSummaryActivity target;

  /**
   * Searches the whole window, so every listed id must be somewhere in the activity's current view
   * hierarchy; setContentView has to have run before this constructor.
   */
  public FuelSummaryActivity_ViewBinding(FuelSummaryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup finds the id under source, casts the view to the given class and stores it in the
   * field. If a view is absent, findRequiredViewAsType throws an IllegalStateException that uses
   * the description string to name the field, so a layout lacking any of these ids fails at bind
   * time rather than at first use.
   */
  public FuelSummaryActivity_ViewBinding(FuelSummaryActivity target, View source) {
    this.target = target;

    // The ViewStub itself is stored, not whatever layout it later inflates.
    target.vsHeader = Utils.findRequiredViewAsType(source, R.id.vsHeader, "field 'vsHeader'", ViewStub.class);
    target.svBatchHour = Utils.findRequiredViewAsType(source, R.id.svBatchHour, "field 'svBatchHour'", ScrollView.class);
    target.txtLblVehicle = Utils.findRequiredViewAsType(source, R.id.txt_lbl_Vehicle, "field 'txtLblVehicle'", TextView.class);
    target.autoVehicle = Utils.findRequiredViewAsType(source, R.id.auto_Vehicle, "field 'autoVehicle'", AutoCompleteTextView.class);
    target.txtLblTraining = Utils.findRequiredViewAsType(source, R.id.txt_lbl_training, "field 'txtLblTraining'", TextView.class);
    // Field and id names such as EdtTraning are kept exactly as the activity and layout declare
    // them; renaming either side breaks this lookup.
    target.EdtTraning = Utils.findRequiredViewAsType(source, R.id.Edt_Traning, "field 'EdtTraning'", EditText.class);
    target.lytHPRejLosses = Utils.findRequiredViewAsType(source, R.id.lyt_HPRejLosses, "field 'lytHPRejLosses'", LinearLayout.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_Submit, "field 'btnSubmit'", Button.class);
    // From here the fields mostly come in label and value pairs, such as txtVehicleNo with
    // txtInputVehicleNo, each bound as a plain TextView.
    target.txtVehicleNo = Utils.findRequiredViewAsType(source, R.id.txt_VehicleNo, "field 'txtVehicleNo'", TextView.class);
    target.txtInputVehicleNo = Utils.findRequiredViewAsType(source, R.id.txt_input_VehicleNo, "field 'txtInputVehicleNo'", TextView.class);
    target.txtVehicleDesc = Utils.findRequiredViewAsType(source, R.id.txt_VehicleDesc, "field 'txtVehicleDesc'", TextView.class);
    target.txtInputVehicleDesc = Utils.findRequiredViewAsType(source, R.id.txt_input_VehicleDesc, "field 'txtInputVehicleDesc'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_Date, "field 'txtDate'", TextView.class);
    target.txtFuelDate = Utils.findRequiredViewAsType(source, R.id.txt_fuelDate, "field 'txtFuelDate'", TextView.class);
    target.txtFuelType = Utils.findRequiredViewAsType(source, R.id.txt_FuelType, "field 'txtFuelType'", TextView.class);
    target.txtInputFuelType = Utils.findRequiredViewAsType(source, R.id.txt_input_FuelType, "field 'txtInputFuelType'", TextView.class);
    target.txtFuelFilledAtKM = Utils.findRequiredViewAsType(source, R.id.txt_FuelFilledAtKM, "field 'txtFuelFilledAtKM'", TextView.class);
    target.txtInputFuelFilledAtKM = Utils.findRequiredViewAsType(source, R.id.txt_input_FuelFilledAtKM, "field 'txtInputFuelFilledAtKM'", TextView.class);
    target.txtFuelInLiter = Utils.findRequiredViewAsType(source, R.id.txt_FuelInLiter, "field 'txtFuelInLiter'", TextView.class);
    target.txtInputFuelInLiter = Utils.findRequiredViewAsType(source, R.id.txt_input_FuelInLiter, "field 'txtInputFuelInLiter'", TextView.class);
    target.txtMileage = Utils.findRequiredViewAsType(source, R.id.txt_Mileage, "field 'txtMileage'", TextView.class);
    // txtEinputMileage breaks the txtInput naming pattern but is bound the same way; the
    // description string must match the field name for error messages to point at the right field.
    target.txtEinputMileage = Utils.findRequiredViewAsType(source, R.id.txt_einput_Mileage, "field 'txtEinputMileage'", TextView.class);
    target.txtCurrentKM = Utils.findRequiredViewAsType(source, R.id.txt_CurrentKM, "field 'txtCurrentKM'", TextView.class);
    target.txtInputCurrentKM = Utils.findRequiredViewAsType(source, R.id.txt_input_CurrentKM, "field 'txtInputCurrentKM'", TextView.class);
    target.txtDistanceCovered = Utils.findRequiredViewAsType(source, R.id.txt_DistanceCovered, "field 'txtDistanceCovered'", TextView.class);
    target.txtInputDistanceCovered = Utils.findRequiredViewAsType(source, R.id.txt_input_DistanceCovered, "field 'txtInputDistanceCovered'", TextView.class);
    target.txtExpectedKM = Utils.findRequiredViewAsType(source, R.id.txt_ExpectedKM, "field 'txtExpectedKM'", TextView.class);
    target.txtInputExpectedKM = Utils.findRequiredViewAsType(source, R.id.txt_input_ExpectedKM, "field 'txtInputExpectedKM'", TextView.class);
    target.txtRemainingKM = Utils.findRequiredViewAsType(source, R.id.txt_RemainingKM, "field 'txtRemainingKM'", TextView.class);
    target.txtInputRemainingKM = Utils.findRequiredViewAsType(source, R.id.txt_input_RemainingKM, "field 'txtInputRemainingKM'", TextView.class);
    target.txtRemainingFuel = Utils.findRequiredViewAsType(source, R.id.txt_RemainingFuel, "field 'txtRemainingFuel'", TextView.class);
    target.txtInputRemainingFuel = Utils.findRequiredViewAsType(source, R.id.txt_input_RemainingFuel, "field 'txtInputRemainingFuel'", TextView.class);
    target.imgCmpName = Utils.findRequiredViewAsType(source, R.id.img_CmpName, "field 'imgCmpName'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling this.target before clearing the fields makes a second unbind
    // throw IllegalStateException instead of touching the already released activity again.
    FuelSummaryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset to null here so the activity no longer holds
    // view references; a field added to the constructor needs a matching line here.
    target.vsHeader = null;
    target.svBatchHour = null;
    target.txtLblVehicle = null;
    target.autoVehicle = null;
    target.txtLblTraining = null;
    target.EdtTraning = null;
    target.lytHPRejLosses = null;
    target.btnSubmit = null;
    target.txtVehicleNo = null;
    target.txtInputVehicleNo = null;
    target.txtVehicleDesc = null;
    target.txtInputVehicleDesc = null;
    target.txtDate = null;
    target.txtFuelDate = null;
    target.txtFuelType = null;
    target.txtInputFuelType = null;
    target.txtFuelFilledAtKM = null;
    target.txtInputFuelFilledAtKM = null;
    target.txtFuelInLiter = null;
    target.txtInputFuelInLiter = null;
    target.txtMileage = null;
    target.txtEinputMileage = null;
    target.txtCurrentKM = null;
    target.txtInputCurrentKM = null;
    target.txtDistanceCovered = null;
    target.txtInputDistanceCovered = null;
    target.txtExpectedKM = null;
    target.txtInputExpectedKM = null;
    target.txtRemainingKM = null;
    target.txtInputRemainingKM = null;
    target.txtRemainingFuel = null;
    target.txtInputRemainingFuel = null;
    target.imgCmpName = null;
  }
}
