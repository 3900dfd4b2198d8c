package coconut.apps.lockscreen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** What the tests share: the app, its settings file, and a wait for work handed to other threads. */
public abstract class AppTest {
    protected Application app;
    protected SharedPreferences prefs;

    @Before
    public void setUpApp() {
        // Robolectric gives each test a fresh application, so settings start empty.
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(app.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
    }

    protected void put(int key, String value) {
        // commit writes synchronously, so the code under test sees the value at once.
        prefs.edit().putString(app.getString(key), value).commit();
    }

    protected String get(int key) {
        // A null result means the key was never written.
        return prefs.getString(app.getString(key), null);
    }

    /** Runs the main looper until work that the app hands to other threads has come back. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // The loop runs at most 500 rounds of 20 ms, about 10 seconds. Each round runs whatever
        // has reached the main looper.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The test fails if the condition is still false after the last round.
        assertTrue(done.getAsBoolean());
    }
}
