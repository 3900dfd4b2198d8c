/*
 * Drives the settings screen, MainActivity, under Robolectric. Its switches mirror stored flags,
 * its dialogs check PIN input in a fixed order before storing anything, and turning the lock on or
 * off starts or stops TrackingService. Dialog tests open a dialog with dialog, then submit fills
 * fields and reads the toast; fields keep their text between submits, so later calls refill only
 * what changes. The wallpaper tests register test media providers, feed a picked address back
 * through receiveResult and read the saved image from the app's files, and the last test follows
 * the bundled-wallpaper path through GalleryActivity and GridViewAdapter.
 */
package coconut.apps.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {
    /**
     * Compared with the entries in the started-service and stopped-service queues to tell whether
     * the screen turned tracking on or off.
     */
    private static final ComponentName TRACKING = new ComponentName("coconut.apps.lockscreen", TrackingService.class.getName());

    /**
     * Stores the three keys a PIN lock needs: lock on, PIN mode on, and the code.
     */
    private void pinIs(String pin) {
        put(R.string.preference_key_is_lock, "1");
        put(R.string.preference_key_is_pin, "1");
        put(R.string.preference_key_pin_code, pin);
    }

    private static MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static boolean checked(Activity activity, int id) {
        return ((Switch) activity.findViewById(id)).isChecked();
    }

    /** Opens the dialog behind a settings button. */
    private static Dialog dialog(Activity activity, int button) {
        // The newest dialog Robolectric has seen is taken as the one this click opened, so a
        // dialog opened in between would be returned instead.
        activity.findViewById(button).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Fills the dialog's fields in order, presses its button and gives the toast it showed. */
    private static String submit(Dialog dialog, int button, Object... idsAndTexts) {
        // Arguments come in pairs of view id and text; an odd count throws at i + 1. Fields not
        // named keep whatever an earlier submit put there.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) dialog.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
        // Resetting first means a null result shows the button raised no toast at all.
        ShadowToast.reset();
        dialog.findViewById(button).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void openShowsStoredFlagsAndFollowsLockFlag() {
        pinIs("1234");
        MainActivity activity = open();
        // Flags stored as 1 switch on; the sound flag was never stored, so its switch is off, and
        // with the lock on, opening starts tracking.
        assertTrue(checked(activity, R.id.enableLock));
        assertTrue(checked(activity, R.id.enablePin));
        assertFalse(checked(activity, R.id.enableSound));
        assertEquals(TRACKING, shadowOf(activity).getNextStartedService().getComponent());
        assertEquals("Ad", ((TextView) activity.findViewById(R.id.adView)).getText().toString());

        // Any stored value but 1, even true, counts as off, and opening then stops the service.
        put(R.string.preference_key_is_lock, "true");
        activity = open();
        assertFalse(checked(activity, R.id.enableLock));
        assertEquals(TRACKING, shadowOf(activity).getNextStoppedService().getComponent());
    }

    @Test
    public void lockTogglesFreelyWithoutPin() {
        MainActivity activity = open();
        // Drains the stop made on opening with the lock off, so the next stopped-service read
        // below is the one caused by the toggle.
        shadowOf(activity).getNextStoppedService();
        activity.findViewById(R.id.btnLockEnable).performClick();
        assertTrue(checked(activity, R.id.enableLock));
        assertEquals("1", get(R.string.preference_key_is_lock));
        assertEquals(TRACKING, shadowOf(activity).getNextStartedService().getComponent());
        activity.findViewById(R.id.btnLockEnable).performClick();
        assertFalse(checked(activity, R.id.enableLock));
        assertEquals("0", get(R.string.preference_key_is_lock));
        assertEquals(TRACKING, shadowOf(activity).getNextStoppedService().getComponent());
    }

    @Test
    public void lockOffWithPinNeedsCurrentPin() {
        pinIs("1234");
        MainActivity activity = open();
        // With a PIN set, the lock switch opens a dialog asking for the current PIN instead of
        // turning off at once.
        Dialog dialog = dialog(activity, R.id.btnLockEnable);
        // A wrong PIN changes nothing: both switches and both stored values stay.
        assertEquals("Current Pin does not match", submit(dialog, R.id.btnRemove, R.id.edtCurrentPin, "4321"));
        assertTrue(checked(activity, R.id.enableLock) && checked(activity, R.id.enablePin));
        assertEquals("1", get(R.string.preference_key_is_lock));
        assertEquals("1234", get(R.string.preference_key_pin_code));

        // Clears any stop recorded so far, so the check below sees only the stop caused by the
        // right PIN.
        shadowOf(activity).getNextStoppedService();
        // The right PIN turns lock and PIN mode off together, empties the stored code, stops
        // tracking and closes the dialog.
        submit(dialog, R.id.btnRemove, R.id.edtCurrentPin, "1234");
        assertFalse(checked(activity, R.id.enableLock) || checked(activity, R.id.enablePin));
        assertEquals("0", get(R.string.preference_key_is_lock));
        assertEquals("0", get(R.string.preference_key_is_pin));
        assertEquals("", get(R.string.preference_key_pin_code));
        assertEquals(TRACKING, shadowOf(activity).getNextStoppedService().getComponent());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void setPinChecksLengthsAndMatchThenTurnsLockOn() {
        MainActivity activity = open();
        Dialog dialog = dialog(activity, R.id.btnSetPin);
        // Checks run in order: PIN length, confirm length, then match, and each failure stores
        // nothing.
        assertEquals("Pin 4 Digits Only", submit(dialog, R.id.btnSetPin, R.id.edtPin, "123", R.id.edtConfirmPin, "123"));
        assertEquals("Confirm Pin 4 Digits Only", submit(dialog, R.id.btnSetPin, R.id.edtPin, "1234", R.id.edtConfirmPin, "12345"));
        // Only the confirm field is refilled; the PIN field still holds 1234 from the call before,
        // so both lengths pass and the mismatch is reached.
        assertEquals("Pin does not match the Confirm Pin", submit(dialog, R.id.btnSetPin, R.id.edtConfirmPin, "1235"));
        assertEquals("0", get(R.string.preference_key_is_pin));
        assertEquals("", get(R.string.preference_key_pin_code));

        // without a PIN, Change PIN opens the same dialog
        dialog = dialog(activity, R.id.btnChangePin);
        // Saving a PIN also turns the lock on and starts tracking.
        assertEquals("Pin Saved!", submit(dialog, R.id.btnSetPin, R.id.edtPin, "2468", R.id.edtConfirmPin, "2468"));
        assertEquals("2468", get(R.string.preference_key_pin_code));
        assertEquals("1", get(R.string.preference_key_is_pin));
        assertEquals("1", get(R.string.preference_key_is_lock));
        assertTrue(checked(activity, R.id.enableLock) && checked(activity, R.id.enablePin));
        assertEquals(TRACKING, shadowOf(activity).getNextStartedService().getComponent());
    }

    @Test
    public void removePinNeedsCurrentPinAndKeepsLock() {
        pinIs("1234");
        MainActivity activity = open();
        Dialog dialog = dialog(activity, R.id.btnSetPin);
        // With a PIN stored, the Set PIN dialog offers removal, which again needs the current PIN.
        assertEquals("Current Pin does not match", submit(dialog, R.id.btnRemove, R.id.edtCurrentPin, "0000"));
        assertTrue(checked(activity, R.id.enablePin));
        assertEquals("Pin Removed!", submit(dialog, R.id.btnRemove, R.id.edtCurrentPin, "1234"));
        assertFalse(checked(activity, R.id.enablePin));
        assertEquals("0", get(R.string.preference_key_is_pin));
        assertEquals("", get(R.string.preference_key_pin_code));
        // Removing the PIN leaves the lock itself on.
        assertEquals("1", get(R.string.preference_key_is_lock));
    }

    @Test
    public void changePinChecksInOrder() {
        pinIs("1234");
        Dialog dialog = dialog(open(), R.id.btnChangePin);
        // The current PIN is checked first: 9999 fails before the new fields, though 1 and 2 are
        // also too short. Each later call fixes one field and reaches the next check.
        assertEquals("Current Pin does not match", submit(dialog, R.id.btnSetChangePin,
                R.id.edtCurrentPin, "9999", R.id.edtNewPin, "1", R.id.edtConfirmNewPin, "2"));
        assertEquals("New Pin 4 Digits Only", submit(dialog, R.id.btnSetChangePin, R.id.edtCurrentPin, "1234"));
        assertEquals("Confirm Pin 4 Digits Only", submit(dialog, R.id.btnSetChangePin, R.id.edtNewPin, "5678"));
        assertEquals("Pin does not match the Confirm Pin", submit(dialog, R.id.btnSetChangePin, R.id.edtConfirmNewPin, "5679"));
        // Nothing is saved until every check passes.
        assertEquals("1234", get(R.string.preference_key_pin_code));
        assertEquals("Pin change successful", submit(dialog, R.id.btnSetChangePin, R.id.edtConfirmNewPin, "5678"));
        assertEquals("5678", get(R.string.preference_key_pin_code));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void slideTextRejectsBlankAndStoresTrimmedText() {
        MainActivity activity = open();
        Dialog dialog = dialog(activity, R.id.btnEditTextSlide);
        // The field starts with the stored text, or the default when none is stored.
        assertEquals("> Slide To Unlock", ((EditText) dialog.findViewById(R.id.edtTextSlide)).getText().toString());
        // Text of spaces only counts as empty, and the dialog stays open.
        assertEquals("Text Slide can't be empty", submit(dialog, R.id.btnSetText, R.id.edtTextSlide, "   "));
        assertTrue(dialog.isShowing());
        // Surrounding spaces are trimmed before the text is stored, and a valid entry closes the
        // dialog.
        submit(dialog, R.id.btnSetText, R.id.edtTextSlide, " Swipe up ");
        assertEquals("Swipe up", get(R.string.preference_key_slide_text));
        assertFalse(dialog.isShowing());
        // Reopening the dialog fills the field with the stored text.
        assertEquals("Swipe up", ((EditText) dialog(activity, R.id.btnEditTextSlide).findViewById(R.id.edtTextSlide)).getText().toString());
    }

    @Test
    public void soundSwitchFlipsAndIsStored() {
        MainActivity activity = open();
        activity.findViewById(R.id.btnSetSound).performClick();
        assertTrue(checked(activity, R.id.enableSound));
        assertEquals("1", get(R.string.preference_key_is_sound));
        activity.findViewById(R.id.btnSetSound).performClick();
        assertFalse(checked(activity, R.id.enableSound));
        assertEquals("0", get(R.string.preference_key_is_sound));
    }

    @Test
    public void shareAndRateOpenTheStoreLinks() {
        MainActivity activity = open();
        activity.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with the store-page query naming the app's own package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=coconut.apps.lockscreen"));

        activity.findViewById(R.id.btnVote).performClick();
        Intent vote = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, vote.getAction());
        // Rate views the store app's page for the same package directly.
        assertEquals(Uri.parse("market://details?id=coconut.apps.lockscreen"), vote.getData());
    }

    /** The device's media provider: one picked image, lying on its side. */
    public static class PickedImageProvider extends ContentProvider {
        /**
         * Static so the test can choose the file the cursor reports before Robolectric creates the
         * provider.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // One row with exactly the requested columns: the DATA column gives path and every
            // other column gives 90, so the picture is reported as turned a quarter.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = projection[i].equals(MediaStore.Images.Media.DATA) ? path : (Object) 90;
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** A media provider that gives no cursor, so the picked address is taken as the file's path. */
    public static class NoCursorProvider extends PickedImageProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }
    }

    /** A 2000x1200 image in the phone's storage. */
    private File picture() throws Exception {
        // A blank 2000x1200 PNG in the cache dir; only its size matters to the tests.
        File picked = new File(app.getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(picked);
        Bitmap.createBitmap(2000, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return picked;
    }

    /** Picks the image at the address in the phone's gallery, as the wallpaper dialog asks; gives the request. */
    private static Intent pick(MainActivity activity, String address) {
        // Opens the change-image dialog and taps the gallery choice; Robolectric records the
        // request, and receiveResult hands the picked address back as a successful result.
        dialog(activity, R.id.btnChangeImage).findViewById(R.id.btnChooseGallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse(address)));
        return pick;
    }

    private Bitmap savedImage() {
        // Reads back the saved wallpaper from lock_image in the app's private files, the file the
        // lock screen loads.
        return BitmapFactory.decodeFile(new File(app.getFilesDir(), "lock_image").getPath());
    }

    @Test
    public void galleryImageIsSampledRotatedAndSaved() throws Exception {
        PickedImageProvider.path = picture().getPath();
        Robolectric.setupContentProvider(PickedImageProvider.class, "picked");

        Intent pick = pick(open(), "content://picked/1");
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Saving runs off the main thread, so the test waits for its toast.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Saved!", ShadowToast.getTextOfLatestToast());
        Bitmap saved = savedImage();
        // 2000x1200 saved as 600x1000: sampling by two gives 1000x600, and the quarter turn swaps
        // the sides.
        assertEquals(600, saved.getWidth());
        assertEquals(1000, saved.getHeight());
    }

    @Test
    public void galleryPickWithoutCursorIsSavedAndAnUnreadableOneKeepsIt() throws Exception {
        // Async tasks run at once on the calling thread, so after the result and one looper idle
        // the file is already written.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.setupContentProvider(NoCursorProvider.class, "nocursor");
        MainActivity activity = open();
        // The file's absolute path follows the authority, so the address's path is the file path
        // itself.
        pick(activity, "content://nocursor" + picture().getPath());
        shadowOf(Looper.getMainLooper()).idle();
        // Width 1000 means the picture was sampled by two and not turned, since this provider
        // reports no orientation.
        assertEquals(1000, savedImage().getWidth());

        // a rotated photo whose path can't be read, which a phone's decoder gives no bitmap for
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        PickedImageProvider.path = new File(app.getCacheDir(), "gone.png").getPath();
        Robolectric.setupContentProvider(PickedImageProvider.class, "picked");
        pick(activity, "content://picked/2");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1000, savedImage().getWidth());
    }

    @Test
    public void bundledWallpaperIsSavedOnTap() {
        MainActivity activity = open();
        // This choice starts GalleryActivity; its intent is then used to build that activity.
        dialog(activity, R.id.btnChangeImage).findViewById(R.id.btnChooseIOS).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());

        GalleryActivity grid = Robolectric.buildActivity(GalleryActivity.class, gallery).setup().get();
        GridView gridView = (GridView) grid.findViewById(R.id.gridImage);
        // The grid holds 34 wallpapers, and position 5 is the sixth entry.
        assertEquals(34, gridView.getAdapter().getCount());
        ImageView cell = (ImageView) gridView.getAdapter().getView(5, null, gridView).findViewById(R.id.imageView);
        assertEquals(R.mipmap.anh6, shadowOf(cell.getDrawable()).getCreatedFromResId());
        // Tapping saves that image as lock_image, shows a toast and closes the gallery.
        gridView.performItemClick(cell, 5, 5);
        assertEquals("Saved!", ShadowToast.getTextOfLatestToast());
        assertTrue(grid.isFinishing());
        int expected = BitmapFactory.decodeResource(app.getResources(), R.mipmap.anh6).getPixel(0, 0);
        int saved = BitmapFactory.decodeFile(new File(app.getFilesDir(), "lock_image").getPath()).getPixel(0, 0);
        // Each channel may differ by up to 2 between the bundled image and the saved one.
        assertEquals(Color.red(expected), Color.red(saved), 2);
        assertEquals(Color.green(expected), Color.green(saved), 2);
        assertEquals(Color.blue(expected), Color.blue(saved), 2);
    }
}
