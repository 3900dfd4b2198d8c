/*
 * Drives LockActivity under Robolectric and checks what the user sees and what it changes: the
 * wallpaper and its blurred copy, paging to unlock, the PIN pad, the unlock sound, the clock, the
 * slide text, the event list fed by in-app broadcasts, and the quick panel's toggles and
 * shortcuts. Most tests first store settings with put, since the activity reads them when it
 * opens, then build it with open and inspect views, stored values, started intents and shadows.
 * Work done off the main thread is waited for with await, which idles the main looper between
 * checks.
 */
package coconut.apps.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.romainpiel.shimmer.ShimmerTextView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class LockActivityTest extends AppTest {

    /**
     * setup() takes the activity through create, start, resume and making it visible, so its views
     * are laid out and have sizes when the test reads them.
     */
    private static LockActivity open() {
        return Robolectric.buildActivity(LockActivity.class).setup().get();
    }

    /**
     * Expects an ImageView showing a BitmapDrawable; any other view or drawable makes a cast
     * throw.
     */
    private static Bitmap bitmap(View view) {
        return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
    }

    /**
     * Gives the drawable resource the background was loaded from, which is how the tests tell a
     * button's on look from its off look.
     */
    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static void click(LockActivity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
    }

    @Test
    public void opensOnMainPageOverWallpaperAndItsBlur() throws Exception {
        // With no saved image the wallpaper is the bundled anh1; one pixel of the decoded resource
        // is enough to tell which image is shown.
        int anh1 = BitmapFactory.decodeResource(app.getResources(), R.mipmap.anh1).getPixel(0, 0);
        assertEquals(anh1, bitmap(open().findViewById(R.id.normal_image)).getPixel(0, 0));

        // A 100x100 picture, black for x 0 to 49 and white for x 50 to 99, so a blur shows as grey
        // along the seam at x = 50.
        Bitmap halves = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        halves.eraseColor(Color.BLACK);
        for (int y = 0; y < 100; y++) {
            for (int x = 50; x < 100; x++) {
                halves.setPixel(x, y, Color.WHITE);
            }
        }
        // Saved under lock_image in the app's private files, the same file the settings screen
        // writes a chosen wallpaper to.
        FileOutputStream out = app.openFileOutput("lock_image", Context.MODE_PRIVATE);
        halves.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        final LockActivity activity = open();
        ImageView normal = (ImageView) activity.findViewById(R.id.normal_image);
        // The top-right pixel is white, so the saved picture, not the bundled one, is shown.
        assertEquals(Color.WHITE, bitmap(normal).getPixel(99, 0));
        // scaled to the view's width from the top, keeping its aspect ratio
        float[] matrix = new float[9];
        normal.getImageMatrix().getValues(matrix);
        // Both scales must equal view width over drawable width; for example a drawable 100 wide
        // in a view 480 wide gives 4.8 on each axis.
        assertEquals((float) normal.getWidth() / normal.getDrawable().getIntrinsicWidth(), matrix[Matrix.MSCALE_X], 0.001f);
        assertEquals(matrix[Matrix.MSCALE_X], matrix[Matrix.MSCALE_Y], 0.001f);
        // a resize scales to the new width, not the old one
        normal.layout(0, 0, normal.getWidth() / 2, normal.getHeight());
        normal.getImageMatrix().getValues(matrix);
        assertEquals((float) normal.getWidth() / normal.getDrawable().getIntrinsicWidth(), matrix[Matrix.MSCALE_X], 0.001f);
        // The blurred copy is made off the main thread, so the test waits until the blurred view
        // has a drawable.
        await(() -> ((ImageView) activity.findViewById(R.id.blurred_image)).getDrawable() != null);
        Bitmap blurred = bitmap(activity.findViewById(R.id.blurred_image));
        // At the seam the blur mixes black and white, so red lies strictly between 0 and 255,
        // while the pixel at x = 0 averages only left-half pixels and repeated edge pixels and
        // stays pure black.
        int edge = Color.red(blurred.getPixel(blurred.getWidth() / 2, 0));
        assertTrue(edge > 0 && edge < 255);
        assertEquals(Color.BLACK, blurred.getPixel(0, 0));

        // The newest dialog, the home-key overlay, must be showing, and customViewGroup must be
        // attached to a window.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.customViewGroup.isAttachedToWindow());
        // Opening lands on page 1; page 0 is the unlock page, so landing there would unlock at
        // once.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        // Back must leave the lock screen open.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void swipingToFirstPageUnlocksWithoutPin() {
        LockActivity activity = open();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(0);
        // With no PIN stored, reaching page 0 finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pinPadUnlocksOnlyWithStoredPin() {
        // PIN mode needs both keys: is_pin set to 1 and the code itself.
        put(R.string.preference_key_is_pin, "1");
        put(R.string.preference_key_pin_code, "1234");
        LockActivity activity = open();
        View dots = activity.findViewById(R.id.linearPassCode);

        // Four wrong digits shake the dot row, and the fourth dot stays filled while the animation
        // runs.
        click(activity, R.id.btnNum9, R.id.btnNum0, R.id.btnNum9, R.id.btnNum0);
        assertTrue(dots.getAnimation() != null);
        assertEquals(R.drawable.passcode_fillv2, background(activity.findViewById(R.id.pass4)));
        // A further digit after a wrong entry does not unlock; the last four typed, 0, 9, 0, 4,
        // are not the PIN anyway.
        click(activity, R.id.btnNum4);
        assertFalse(activity.isFinishing());

        // Clear empties the dots; three digits then fill exactly the first three, and only the
        // fourth digit completing 1234 unlocks.
        click(activity, R.id.btnClear);
        assertEquals(R.drawable.passcodev2, background(activity.findViewById(R.id.pass1)));
        click(activity, R.id.btnNum1, R.id.btnNum2, R.id.btnNum3);
        assertEquals(R.drawable.passcode_fillv2, background(activity.findViewById(R.id.pass3)));
        assertEquals(R.drawable.passcodev2, background(activity.findViewById(R.id.pass4)));
        assertFalse(activity.isFinishing());
        click(activity, R.id.btnNum4);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emergencyOpensTheEmergencyDialer() {
        // With a PIN set, the emergency button starts the phone app's emergency dialer component
        // by name.
        put(R.string.preference_key_is_pin, "1");
        LockActivity activity = open();
        click(activity, R.id.btnEmergency);
        assertEquals(ComponentName.unflattenFromString("com.android.phone/.EmergencyDialer"),
                shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void closingPlaysTheUnlockSoundOnlyWhenItIsOn() {
        // Every data source is given empty media info, so Robolectric's MediaPlayer can be
        // prepared and started without a real file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ActivityController<LockActivity> silent = Robolectric.buildActivity(LockActivity.class).setup();
        silent.pause().stop().destroy();
        // With sound off, closing never creates a player.
        assertNull(silent.get().mp);

        put(R.string.preference_key_is_sound, "1");
        ActivityController<LockActivity> loud = Robolectric.buildActivity(LockActivity.class).setup();
        // turning the phone neither closes the lock screen nor plays the sound
        LockActivity shown = loud.get();
        // Landscape qualifiers plus configurationChange recreate the activity unless it handles
        // the change itself, so getting the same instance back shows the lock screen handles
        // rotation in place.
        RuntimeEnvironment.setQualifiers("+land");
        loud.configurationChange();
        assertSame(shown, loud.get());
        assertFalse(shown.isFinishing());
        assertNull(shown.mp);
        loud.pause().stop().destroy();
        // Only the real close, pause through destroy, creates the player and starts it.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(loud.get().mp).getState());
    }

    @Test
    public void clockShowsTwelveAtMidnightAndTurnsWithTheMinute() throws Exception {
        // The default zone is shared by the whole JVM, so it is put back in finally for the tests
        // that follow.
        TimeZone zone = TimeZone.getDefault();
        long day = 24 * 3600000L;
        // offset is the zone offset that makes local time 00:30:57. If UTC time of day is
        // 10:00:00, offset is -9:29:03; at 20:00:00 it would be -19:29:03, below -11 hours, so a
        // day is added, giving +4:30:57 and keeping every offset between -11 and +13 hours.
        long offset = (30 * 60000 + 57000) - System.currentTimeMillis() % day;
        // a zone in which it is now 00:30:57, three seconds before the minute turns
        TimeZone.setDefault(new SimpleTimeZone((int) (offset < -11 * 3600000L ? offset + day : offset), "half past midnight"));
        try {
            final LockActivity activity = open();
            final TextView minutes = (TextView) activity.findViewById(R.id.txtMinutes);
            // The minute text starts empty and is filled after the activity opens, so the test
            // waits for it.
            await(() -> minutes.getText().length() > 0);
            // A 12-hour clock shows hour 0 as 12 with AM; the minutes only have to match 3x
            // because the minute may turn before they are read.
            assertEquals("12", ((TextView) activity.findViewById(R.id.txtHour)).getText().toString());
            assertTrue(minutes.getText().toString().matches("3[0-9]"));
            assertEquals("AM", ((TextView) activity.findViewById(R.id.txtAM_PM)).getText().toString());
            // The date is a weekday, a comma, a word with no space before it, then a space and the
            // day number, e.g. Monday,January 5.
            assertTrue(((TextView) activity.findViewById(R.id.txtDate)).getText().toString().matches("[A-Z][a-z]+day,\\S+ \\d+"));
            // the next minute shows when it begins, not a minute after the page resumed
            await(() -> minutes.getText().toString().equals("31"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void slideTextIsStoredTextShimmering() {
        ShimmerTextView plain = (ShimmerTextView) open().findViewById(R.id.textView);
        // With no stored slide text, the default text is shown.
        assertEquals("> Slide To Unlock", plain.getText().toString());
        put(R.string.preference_key_slide_text, "Swipe me");
        ShimmerTextView text = (ShimmerTextView) open().findViewById(R.id.textView);
        assertEquals("Swipe me", text.getText().toString());
        // the shimmer has swept its gradient across the text
        assertTrue(text.getGradientX() > 0);
    }

    @Test
    public void messagesAndMissedCallsListNewestFirst() throws Exception {
        // The controller is kept so the test can close the activity itself at the end.
        ActivityController<LockActivity> controller = Robolectric.buildActivity(LockActivity.class).setup();
        LockActivity activity = controller.get();
        ListView list = (ListView) activity.findViewById(R.id.listEvent);
        // Type 2 is a missed call and type 1 a message, matching what SmsReceiver and the call
        // handling send.
        app.sendBroadcast(new Intent(MainFragment.TAG_MESSAGE).putExtra("type", "2").putExtra("content", "555"));
        app.sendBroadcast(new Intent(MainFragment.TAG_MESSAGE).putExtra("type", "1").putExtra("content", "777"));
        // another installed app's broadcast adds no row
        PackageInfo other = new PackageInfo();
        other.packageName = "org.example.other";
        // A second package is installed only so a broadcast can be sent from a context of that
        // package; that broadcast must not add a row.
        shadowOf(app.getPackageManager()).installPackage(other);
        app.createPackageContext(other.packageName, 0).sendBroadcast(
                new Intent(MainFragment.TAG_MESSAGE).putExtra("type", "1").putExtra("content", "666"));
        shadowOf(Looper.getMainLooper()).idle();

        // Newest first: the message sent second is row 0 and the missed call row 1; the expected
        // missed-call text has two spaces before the number.
        assertEquals(2, list.getAdapter().getCount());
        View sms = list.getAdapter().getView(0, null, list);
        assertEquals("New message from 777", ((TextView) sms.findViewById(R.id.txtEvent)).getText().toString());
        assertEquals(R.mipmap.sms, shadowOf(((ImageView) sms.findViewById(R.id.imgEvent)).getDrawable()).getCreatedFromResId());
        View call = list.getAdapter().getView(1, null, list);
        assertEquals("Missed call from  555", ((TextView) call.findViewById(R.id.txtEvent)).getText().toString());
        assertEquals(R.mipmap.missed_call, shadowOf(((ImageView) call.findViewById(R.id.imgEvent)).getDrawable()).getCreatedFromResId());
        // The latest wake lock ends with a hold count of exactly one.
        assertEquals(1, shadowOf(ShadowPowerManager.getLatestWakeLock()).getTimesHeld());

        // the page's view made again still gets events, and closing the lock screen ends them once
        FragmentManager fragments = activity.getSupportFragmentManager();
        // Detaching and attaching mainFragment destroys and rebuilds its view; the rebuilt list
        // holds only 888, the event sent after the rebuild, so earlier rows are not carried over
        // and the new view is the one receiving.
        fragments.beginTransaction().detach(activity.mainFragment).commit();
        fragments.executePendingTransactions();
        fragments.beginTransaction().attach(activity.mainFragment).commit();
        fragments.executePendingTransactions();
        app.sendBroadcast(new Intent(MainFragment.TAG_MESSAGE).putExtra("type", "2").putExtra("content", "888"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ListView) activity.findViewById(R.id.listEvent)).getAdapter().getCount());
        // Android's unregisterReceiver throws for a receiver that is not registered, so destroy
        // must run through without such an error.
        controller.pause().stop().destroy();
    }

    @Test
    public void quickPanelTogglesShowTheirState() {
        // Brightness is stored as 191 before opening, so the seek bar starts from a known system
        // value.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 191);
        LockActivity activity = open();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        boolean wifiWas = wifi.isWifiEnabled();
        click(activity, R.id.btnWifi);
        assertEquals(!wifiWas, wifi.isWifiEnabled());
        // A toggle shows passcode_fill_color when its new state is on and passcode_fill when off;
        // the expected look follows from the state before the tap.
        assertEquals(wifiWas ? R.drawable.passcode_fill : R.drawable.passcode_fill_color, background(activity.findViewById(R.id.btnWifi)));

        boolean bluetoothWas = BluetoothAdapter.getDefaultAdapter().isEnabled();
        click(activity, R.id.btnBlueTooth);
        assertEquals(!bluetoothWas, BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(bluetoothWas ? R.drawable.passcode_fill : R.drawable.passcode_fill_color, background(activity.findViewById(R.id.btnBlueTooth)));

        // Day-dream keeps its state in the app's settings file as 1 or 0; rotation below uses the
        // system's accelerometer setting, where -1 would mean it was never written.
        click(activity, R.id.btnDayDream);
        assertEquals("1", get(R.string.preference_key_is_day_night));
        assertEquals(R.drawable.passcode_fill_color, background(activity.findViewById(R.id.btnDayDream)));
        click(activity, R.id.btnDayDream);
        assertEquals("0", get(R.string.preference_key_is_day_night));

        click(activity, R.id.btnLockRotate);
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1));
        click(activity, R.id.btnLockRotate);
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1));
        // After two taps rotation is off again and the button shows the off background.
        assertEquals(R.drawable.passcode_fill, background(activity.findViewById(R.id.btnLockRotate)));

        click(activity, R.id.btnLightUp);
        // Turning the torch on stores 1 and shows the filled rounded background; the Camera held
        // by mainFragment is kept to check later that it was released.
        assertEquals("1", get(R.string.preference_key_is_flash_light));
        assertEquals(R.drawable.buttom_rounded_edges_fill, background(activity.findViewById(R.id.btnLightUp)));
        // the next lock screen puts out the torch that this one lit
        Camera torch = activity.mainFragment.cam;
        // A second lock screen reads the stored 1, so its tap turns the torch off, and that must
        // release the camera the first screen opened.
        LockActivity next = open();
        click(next, R.id.btnLightUp);
        assertTrue(shadowOf(torch).isReleased());
        assertEquals(R.drawable.buttom_rounded_edges, background(next.findViewById(R.id.btnLightUp)));

        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekBar);
        // a tap that leaves the thumb where it is keeps the stored brightness
        shadowOf(seekBar).getOnSeekBarChangeListener().onStartTrackingTouch(seekBar);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(191, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        // A user change to 120 followed by stop writes 120 as the system brightness.
        seekBar.setProgress(120);
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 120, true);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(120, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));

        // a phone without Bluetooth shows it off and ignores the button
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        LockActivity noBluetooth = open();
        click(noBluetooth, R.id.btnBlueTooth);
        assertEquals(R.drawable.passcode_fill, background(noBluetooth.findViewById(R.id.btnBlueTooth)));
    }

    @Test
    public void quickPanelOpensAppsAndHidesBottomBar() {
        LockActivity activity = open();
        // With no matching app installed the tap shows a not-found toast; once a package with a
        // main launcher activity is installed, the same tap starts that activity.
        click(activity, R.id.btnCalculator);
        assertEquals("Application not found", ShadowToast.getTextOfLatestToast());
        PackageInfo calculator = new PackageInfo();
        calculator.packageName = "org.example.calculator";
        shadowOf(app.getPackageManager()).installPackage(calculator);
        ComponentName main = new ComponentName(calculator.packageName, calculator.packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        click(activity, R.id.btnCalculator);
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());

        // Clock and camera start intents by action alone, so no particular app has to be
        // installed.
        click(activity, R.id.btnClock);
        assertEquals(AlarmClock.ACTION_SET_ALARM, shadowOf(activity).getNextStartedActivity().getAction());
        click(activity, R.id.btnCamera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivity().getAction());

        SlidingUpPanelLayout panel = (SlidingUpPanelLayout) activity.findViewById(R.id.sliding_layout);
        // Expanding is animated: 100 frames of 16 ms, with computeScroll moving the panel each
        // frame, run the slide to its end, after which the bottom bar must be invisible.
        panel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        for (int frame = 0; frame < 100; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            panel.computeScroll();
        }
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.bottom).getVisibility());
    }
}
