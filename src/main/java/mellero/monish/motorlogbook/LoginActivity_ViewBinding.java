/*
 * Binds the login screen's five view fields to views looked up by id under a source view, and
 * clears them again when unbound. Each field is found with Utils.findRequiredViewAsType, which
 * also checks the view's type. The field name given with each lookup is used by that library to
 * describe the failing field. The binding keeps its target only between construction and the
 * single unbind call.
 */
package mellero.monish.motorlogbook;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * With no source view given, the window's decor view is used, so every id is searched in the
     * whole activity layout.
     */
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.txtHeader = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txtHeader'", TextView.class);
        target.edtUsername = Utils.findRequiredViewAsType(source, R.id.edt_Username, "field 'edtUsername'", EditText.class);
        target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_Password, "field 'edtPassword'", EditText.class);
        target.btnLoginSining = Utils.findRequiredViewAsType(source, R.id.btn_Login_Sining, "field 'btnLoginSining'", Button.class);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A binding can be unbound only once, because the target reference is nulled right after
        // this check and a second call finds it null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.coordinatorLayout = null;
        target.txtHeader = null;
        target.edtUsername = null;
        target.edtPassword = null;
        target.btnLoginSining = null;
    }
}
