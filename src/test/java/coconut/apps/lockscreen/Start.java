/*
 * Resolves the app's MAIN/LAUNCHER activity through the package manager under Robolectric, builds
 * it through its lifecycle, then prints its title and an indented tree of the views under the
 * content root. launch drives the flow and print walks the tree depth-first.
 */
package coconut.apps.lockscreen;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: opens the manifest's MAIN/LAUNCHER activity as the launcher would and prints what
 * its screen shows. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Takes the first match; if the manifest declares no launcher activity the list is empty
        // and get(0) throws.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
        Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setClassName makes the intent explicit, so the built activity receives that intent;
        // setup runs it through to resumed and visible.
        Activity activity = Robolectric.buildActivity(cls, intent.setClassName(info.activityInfo.packageName, cls.getName())).setup().get();
        System.out.println(activity.getTitle() + " (" + cls.getSimpleName() + ")");
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent + view.getClass().getSimpleName());
        // Only app resource ids, whose top byte is the 0x7f package id (0x7f0a0012 >>> 24 ==
        // 0x7f), get an entry name; framework and unset ids are skipped.
        if (view.getId() > 0 && view.getId() >>> 24 == 0x7f) {
            line.append(" ").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof Checkable) {
            line.append(((Checkable) view).isChecked() ? " [on]" : " [off]");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each nesting level adds two spaces of indent.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
