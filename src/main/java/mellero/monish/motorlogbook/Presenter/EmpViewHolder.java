/*
 * Holds references to four text views and one image view, and has no methods or logic of its own.
 */
package mellero.monish.motorlogbook.Presenter;

import android.widget.ImageView;
import android.widget.TextView;

public class EmpViewHolder {
    public TextView txt_empcode;
    public TextView txt_empname;
    public TextView txt_emp_dept;
    public TextView txt_emp_desg;
    ImageView list_image;
}
