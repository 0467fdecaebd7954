/*
 * Binds each @BindView field of LogBookActivity to its view and releases them all again. The
 * constructor looks every id up under the source view, checks it against the declared field type
 * and stores it on the target; ButterKnife.bind in onCreate reaches this class by its name. unbind
 * nulls the same fields and the stored target, and may be called only once.
 */
package mellero.monish.motorlogbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LogBookActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the fields; null afterwards marks the bindings as cleared.
   */
  private LogBookActivity target;

  @UiThread
  public LogBookActivity_ViewBinding(LogBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogBookActivity_ViewBinding(LogBookActivity target, View source) {
    this.target = target;

    // Each assignment is independent of the others, so their order has no effect.
    target.lytMahcineMain = Utils.findRequiredViewAsType(source, R.id.lyt_mahcine_main, "field 'lytMahcineMain'", RelativeLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.vsHeader = Utils.findRequiredViewAsType(source, R.id.vsHeader, "field 'vsHeader'", ViewStub.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.svMainCreateBatch = Utils.findRequiredViewAsType(source, R.id.svMainCreateBatch, "field 'svMainCreateBatch'", ScrollView.class);
    target.txtSelectDate = Utils.findRequiredViewAsType(source, R.id.txt_SelectDate, "field 'txtSelectDate'", TextView.class);
    target.txtDisplayDate = Utils.findRequiredViewAsType(source, R.id.txt_DisplayDate, "field 'txtDisplayDate'", TextView.class);
    target.imgSelectDate = Utils.findRequiredViewAsType(source, R.id.img_SelectDate, "field 'imgSelectDate'", ImageView.class);
    target.imgSelectTime = Utils.findRequiredViewAsType(source, R.id.img_SelectTime, "field 'imgSelectTime'", ImageView.class);
    target.txtSelectTime = Utils.findRequiredViewAsType(source, R.id.txt_Select_Time, "field 'txtSelectTime'", TextView.class);
    target.txtDisplayTime = Utils.findRequiredViewAsType(source, R.id.txt_Display_Time, "field 'txtDisplayTime'", TextView.class);
    // btnSelectTime is declared and looked up as ImageView, so the view behind this id must be an
    // ImageView despite the button-like name.
    target.btnSelectTime = Utils.findRequiredViewAsType(source, R.id.btn_SelectTime, "field 'btnSelectTime'", ImageView.class);
    target.txtLblVehicle = Utils.findRequiredViewAsType(source, R.id.txt_lbl_Vehicle, "field 'txtLblVehicle'", TextView.class);
    // autoVehicle is the field that the vehicle adapter, the pick handler and the submit check all
    // use.
    target.autoVehicle = Utils.findRequiredViewAsType(source, R.id.auto_Vehicle, "field 'autoVehicle'", AutoCompleteTextView.class);
    target.txtLblPartNo = Utils.findRequiredViewAsType(source, R.id.txt_lbl_Part_no, "field 'txtLblPartNo'", TextView.class);
    target.autoPartNo = Utils.findRequiredViewAsType(source, R.id.auto_Part_no, "field 'autoPartNo'", AutoCompleteTextView.class);
    target.txtLblMachineFamily = Utils.findRequiredViewAsType(source, R.id.txt_lbl_Machine_Family, "field 'txtLblMachineFamily'", TextView.class);
    target.autoMachineFamily = Utils.findRequiredViewAsType(source, R.id.auto_Machine_Family, "field 'autoMachineFamily'", AutoCompleteTextView.class);
    target.txtLblMachineName = Utils.findRequiredViewAsType(source, R.id.txt_lbl_Machine_Name, "field 'txtLblMachineName'", TextView.class);
    target.autoMachineName = Utils.findRequiredViewAsType(source, R.id.auto_Machine_Name, "field 'autoMachineName'", AutoCompleteTextView.class);
    target.txtLblShift = Utils.findRequiredViewAsType(source, R.id.txt_lbl_Shift, "field 'txtLblShift'", TextView.class);
    target.autoShift = Utils.findRequiredViewAsType(source, R.id.auto_Shift, "field 'autoShift'", AutoCompleteTextView.class);
    target.txtLblTraining = Utils.findRequiredViewAsType(source, R.id.txt_lbl_training, "field 'txtLblTraining'", TextView.class);
    target.EdtTraning = Utils.findRequiredViewAsType(source, R.id.Edt_Traning, "field 'EdtTraning'", EditText.class);
    target.txtLblSignature = Utils.findRequiredViewAsType(source, R.id.txt_lbl_Signature, "field 'txtLblSignature'", TextView.class);
    target.btnSignature = Utils.findRequiredViewAsType(source, R.id.btn_Signature, "field 'btnSignature'", Button.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_Submit, "field 'btnSubmit'", Button.class);
    // These three to-date views back the upper end of the range that the submit handler compares
    // against the from date.
    target.txt_TODisplayDate = Utils.findRequiredViewAsType(source, R.id.txt_TODisplayDate, "field 'txt_TODisplayDate'", TextView.class);
    target.txt_TOSelectDate = Utils.findRequiredViewAsType(source, R.id.txt_TOSelectDate, "field 'txt_TOSelectDate'", TextView.class);
    target.img_ToSelectDate = Utils.findRequiredViewAsType(source, R.id.img_ToSelectDate, "field 'img_ToSelectDate'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogBookActivity target = this.target;
    // A second call throws rather than repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later unbind hit the guard above.
    this.target = null;

    // After this, handlers in LogBookActivity that read these fields at event time would find
    // null, so no bound view should be used once unbind has run.
    target.lytMahcineMain = null;
    target.coordinatorLayout = null;
    target.vsHeader = null;
    target.linearLayout = null;
    target.svMainCreateBatch = null;
    target.txtSelectDate = null;
    target.txtDisplayDate = null;
    target.imgSelectDate = null;
    target.imgSelectTime = null;
    target.txtSelectTime = null;
    target.txtDisplayTime = null;
    target.btnSelectTime = null;
    target.txtLblVehicle = null;
    target.autoVehicle = null;
    target.txtLblPartNo = null;
    target.autoPartNo = null;
    target.txtLblMachineFamily = null;
    target.autoMachineFamily = null;
    target.txtLblMachineName = null;
    target.autoMachineName = null;
    target.txtLblShift = null;
    target.autoShift = null;
    target.txtLblTraining = null;
    target.EdtTraning = null;
    target.txtLblSignature = null;
    target.btnSignature = null;
    target.btnSubmit = null;
    target.txt_TODisplayDate = null;
    target.txt_TOSelectDate = null;
    target.img_ToSelectDate = null;
  }
}
