/*
 * Launches the app's launcher activity under Robolectric, prints each visible text or hint on its
 * window, and saves a PNG of that window. The activity class comes from resolving a MAIN/LAUNCHER
 * intent limited to this package. Robolectric builds the activity through its setup lifecycle.
 * printTexts then walks the decor view tree, and the same view is drawn into a bitmap of its own
 * size.
 */
package mellero.monish.motorlogbook;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

/**
 * Starts the app as the launcher does: the manifest's MAIN/LAUNCHER activity, on Robolectric's
 * Android. Prints the texts on its screen and writes a picture of it to target/screen.png.
 * Run: mvn -q test -Dtest=StartApp (see README.md)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Only the first match is used. If the manifest declares no launcher activity, found is
        // empty and get(0) throws, which fails the test.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so the decor view
        // is laid out and has a size before it is measured and drawn.
        Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen of " + launcher.getSimpleName() + ":");
        printTexts(screen);
        // createBitmap throws on a zero width or height, so this step depends on the layout done
        // by setup(). The class's NATIVE graphics mode is what makes draw() put real pixels into
        // the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory. If no target folder exists there, the
        // stream cannot be opened and the test fails.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
    }

    /**
     * Walks depth-first in child order and skips a view that is not VISIBLE along with its whole
     * subtree. A TextView prints its text, or its hint when the text is empty, and prints nothing
     * when both are empty. Button and EditText extend TextView, so their labels and hints print
     * too.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : text.getHint() == null ? "" : text.getHint().toString();
            if (!shown.isEmpty()) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
