/*
 * The settings screen of a lock screen app. It stores each option as a "0"/"1" string in one
 * private SharedPreferences file, shows those flags on three switches, and starts or stops
 * TrackingService to match the lock flag. handleClick routes every button by view id to toggles or
 * small dialogs that set, change or remove a four-character PIN and edit the slide text. A gallery
 * pick goes through onActivityResult, which resolves the file path and orientation on the main
 * thread and hands them to LoadImageTask to downsample, rotate and save off the main thread.
 * handleClick relies on sharedPref and the switches that onCreate assigns.
 */
package coconut.apps.lockscreen;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.FileOutputStream;

public class MainActivity extends FragmentActivity {
    /**
     * Request code passed to startActivityForResult for the gallery picker; onActivityResult acts
     * only on results carrying it.
     */
    private static final int SELECT_PICTURE = 1;
    /**
     * File system path of the last picked image, filled in by onActivityResult through getPath; it
     * may be null.
     */
    private String selectedImagePath;
    /**
     * Name of the app-private file that saveImage writes with openFileOutput; each save replaces
     * the previous image.
     */
    private String FILE_NAME = "lock_image";
    /**
     * Target size handed to resizeBitMapImage. It only steers the power-of-two sample size, so the
     * decoded image is not cut to exactly these bounds.
     */
    private int max_Width = 540;
    private int max_Height = 960;
    /**
     * Holds every option as a string, "1" for on and "0" for off, never as a boolean.
     */
    SharedPreferences sharedPref;
    /**
     * The switches only mirror the stored flags; the click handlers set them by hand and write the
     * matching preference next to them.
     */
    Switch enableLock, enablePin, enableSound;
    /**
     * Assigned only when the gallery picker is opened; the share case declares a local of the same
     * name that shadows it.
     */
    Intent intent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Any exception here is only printed and ends the rest of the setup, so fields assigned
        // after the failing step stay null.
        try {
            // Missing keys read as "0", so on a first launch every switch shows off and the
            // service is stopped.
            sharedPref = getSharedPreferences(getString(R.string.preference_file_key),
                    Context.MODE_PRIVATE);

            // get setting preference
            String isLock = sharedPref.getString(getString(R.string.preference_key_is_lock), "0");
            String isPin = sharedPref.getString(getString(R.string.preference_key_is_pin), "0");
            String isSound = sharedPref.getString(getString(R.string.preference_key_is_sound), "0");

            //enable lock
            enableLock = (Switch) findViewById(R.id.enableLock);
            // The stored lock flag decides the service state each time the screen is created: "1"
            // starts TrackingService, any other value stops it.
            if (isLock.equals("1")) {
                enableLock.setChecked(true);
                startService(new Intent(MainActivity.this, TrackingService.class));
            } else {
                enableLock.setChecked(false);
                stopService(new Intent(MainActivity.this, TrackingService.class));
            }

            //enable pin
            enablePin = (Switch) findViewById(R.id.enablePin);
            // The pin and sound switches only show their flags; unlike the lock flag they start or
            // stop nothing.
            if (isPin.equals("1")) {
                enablePin.setChecked(true);
            } else {
                enablePin.setChecked(false);
            }

            enableSound = (Switch) findViewById(R.id.enableSound);
            if (isSound.equals("1")) {
                enableSound.setChecked(true);
            } else {
                enableSound.setChecked(false);
            }

            //ads view
            AdView mAdView = (AdView) findViewById(R.id.adView);
            // A default banner request with no extra targeting.
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Branches on the clicked view's id; ids not listed fall through and do nothing.
     */
    public void handleClick(View v) {
        switch (v.getId()) {
            case R.id.btnLockEnable:
                String isPin = sharedPref.getString(getString(R.string.preference_key_is_pin), "0");
                // The lock switch toggles directly only while no PIN is set; with a PIN, turning
                // the lock off needs the current PIN entered first.
                if (isPin.equals("0")) {
                    //if does not have pin

                    enableLock.setChecked(enableLock.isChecked() ? false : true);
                    if (enableLock.isChecked()) {
                        sharedPref.edit().putString(getString(R.string.preference_key_is_lock), "1").commit();
                        startLockService(3);

                    } else {
                        sharedPref.edit().putString(getString(R.string.preference_key_is_lock), "0").commit();
                        stopLockService(3);
                    }
                } else {
                    //has pin code
                    //get current pin code
                    final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.remove_pin_dialog);

                    final EditText edtCurrentPin = (EditText) dialog.findViewById(R.id.edtCurrentPin);
                    // The stored code is read once when the dialog is built and compared with what
                    // is typed on each press of Remove.
                    final String currentPin = sharedPref.getString(getString(R.string.preference_key_pin_code),"");

                    Button btnRemove = (Button) dialog.findViewById(R.id.btnRemove);
                    btnRemove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String pin = edtCurrentPin.getText().toString();

                            // On a mismatch the dialog stays open and the pin flag and both
                            // switches are put back to on. On a match the service is stopped and
                            // the lock flag, pin flag and PIN code are all cleared in one step.
                            if (!checkPinMatch(pin, currentPin)) {
                                Toast.makeText(MainActivity.this, "Current Pin does not match", Toast.LENGTH_SHORT).show();
                                sharedPref.edit().putString(getString(R.string.preference_key_is_pin), "1").commit();
                                enablePin.setChecked(true);
                                enableLock.setChecked(true);
                            } else {
                                stopService(new Intent(MainActivity.this, TrackingService.class));
                                sharedPref.edit().putString(getString(R.string.preference_key_is_lock), "0").commit();
                                sharedPref.edit().putString(getString(R.string.preference_key_is_pin), "0").commit();
                                sharedPref.edit().putString(getString(R.string.preference_key_pin_code), "").commit();
                                enablePin.setChecked(false);
                                enableLock.setChecked(false);
                                dialog.dismiss();
                            }
                        }
                    });

                    dialog.show();

                }

                break;
            case R.id.btnSetPin:
                // Unlike btnChangePin, this branch follows the switch state rather than the stored
                // flag: off opens the set dialog, on asks for the current PIN before removing it.
                if (!enablePin.isChecked()) {
                    showSetPinDialog();
                } else {
                    final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.remove_pin_dialog);

                    final EditText edtCurrentPin = (EditText) dialog.findViewById(R.id.edtCurrentPin);
                    final String currentPin = sharedPref.getString(getString(R.string.preference_key_pin_code),"");

                    Button btnRemove = (Button) dialog.findViewById(R.id.btnRemove);
                    btnRemove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String pin = edtCurrentPin.getText().toString();

                            if (!checkPinMatch(pin, currentPin)) {
                                Toast.makeText(MainActivity.this, "Current Pin does not match", Toast.LENGTH_SHORT).show();
                                sharedPref.edit().putString(getString(R.string.preference_key_is_pin), "1").commit();
                                enablePin.setChecked(true);
                            } else {
                                Toast.makeText(MainActivity.this, "Pin Removed!", Toast.LENGTH_SHORT).show();
                                // Removing the PIN here clears only the pin flag and code; the
                                // lock flag and the running service are left as they are.
                                sharedPref.edit().putString(getString(R.string.preference_key_is_pin), "0").commit();
                                sharedPref.edit().putString(getString(R.string.preference_key_pin_code), "").commit();
                                enablePin.setChecked(false);
                                dialog.dismiss();
                            }
                        }
                    });

                    dialog.show();

                }
                break;

            case R.id.btnChangePin:
                String hasPin = sharedPref.getString(getString(R.string.preference_key_is_pin), "0");
                // Changing needs a stored PIN; without one the button behaves like setting a new
                // PIN.
                if (hasPin.equals("1")) {
                    final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.change_pin_dialog);


                    final EditText edtCurrentPin = (EditText) dialog.findViewById(R.id.edtCurrentPin);
                    final EditText edtNewPin = (EditText) dialog.findViewById(R.id.edtNewPin);
                    final EditText edtConfirmNewPin = (EditText) dialog.findViewById(R.id.edtConfirmNewPin);

                    final String currentPin = sharedPref.getString(getString(R.string.preference_key_pin_code),"");

                    Button btnChange = (Button) dialog.findViewById(R.id.btnSetChangePin);
                    btnChange.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String pin = edtCurrentPin.getText().toString();
                            String newPin = edtNewPin.getText().toString();
                            String confirmNewPin = edtConfirmNewPin.getText().toString();

                            // Checks run in a fixed order and the first failure shows its message
                            // while the dialog stays open. For example a correct current PIN with
                            // new "12345" stops at the length check, and a new "1234" with confirm
                            // "1243" stops at the match check.
                            if (!checkPinMatch(pin, currentPin)) {
                                Toast.makeText(MainActivity.this, "Current Pin does not match", Toast.LENGTH_SHORT).show();
                            } else if (!checkLengthRequire(newPin)) {
                                Toast.makeText(MainActivity.this, "New Pin 4 Digits Only", Toast.LENGTH_SHORT).show();

                            } else if (!checkLengthRequire(confirmNewPin)) {
                                Toast.makeText(MainActivity.this, "Confirm Pin 4 Digits Only", Toast.LENGTH_SHORT).show();
                            } else if (!checkPinMatch(newPin, confirmNewPin)) {
                                Toast.makeText(MainActivity.this, "Pin does not match the Confirm Pin", Toast.LENGTH_SHORT).show();

                            } else {
                                Toast.makeText(MainActivity.this, "Pin change successful", Toast.LENGTH_SHORT).show();
                                // Only the pin flag and code are rewritten; the lock flag and
                                // service are not touched.
                                sharedPref.edit().putString(getString(R.string.preference_key_is_pin), "1").commit();
                                sharedPref.edit().putString(getString(R.string.preference_key_pin_code), newPin).commit();
                                dialog.dismiss();
                            }

                        }
                    });
                    dialog.show();

                } else {
                    showSetPinDialog();
                }
                break;

            case R.id.btnChangeImage:
                final Dialog dialogWall = new Dialog(MainActivity.this, R.style.Theme_Transparent);
                dialogWall.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogWall.setContentView(R.layout.set_lock_wallpaper_dialog);
                // Offers two sources: GalleryActivity inside the app, or any app that answers
                // ACTION_GET_CONTENT for images. Only the second returns its result through
                // onActivityResult.
                Button btnChooseIOS = (Button) dialogWall.findViewById(R.id.btnChooseIOS);
                btnChooseIOS.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainActivity.this.startActivity(new Intent(MainActivity.this, GalleryActivity.class));
                        dialogWall.dismiss();
                    }
                });

                Button btnChooseGallery = (Button) dialogWall.findViewById(R.id.btnChooseGallery);
                btnChooseGallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(intent, SELECT_PICTURE);
                        dialogWall.dismiss();
                    }
                });
                dialogWall.show();

                break;

            case R.id.btnEditTextSlide:
                // The dialog opens showing the stored text, or the default when none has been
                // saved.
                final String text_slide = sharedPref.getString(getString(R.string.preference_key_slide_text),"> Slide To Unlock");
                // edit text slide
                final Dialog dialog = new Dialog(MainActivity.this, R.style.Theme_Transparent);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.set_text_slide_dialog);
                final EditText edtTextSlide = (EditText) dialog.findViewById(R.id.edtTextSlide);
                edtTextSlide.setText(text_slide);
                Button btnSetText = (Button) dialog.findViewById(R.id.btnSetText);
                btnSetText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The entry is trimmed before the check and before saving, so text of only
                        // spaces counts as empty and keeps the dialog open.
                        String text = edtTextSlide.getText().toString().trim();
                        if (text.length() < 1) {
                            Toast.makeText(MainActivity.this, "Text Slide can't be empty", Toast.LENGTH_SHORT).show();
                        } else {
                            sharedPref.edit().putString(getString(R.string.preference_key_slide_text),text).commit();
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();
                break;

            case R.id.btnSetSound:
                // Flips and saves the sound flag; it starts or stops no service.
                enableSound.setChecked(enableSound.isChecked() ? false : true);
                if (enableSound.isChecked()) {
                    sharedPref.edit().putString(getString(R.string.preference_key_is_sound), "1").commit();
                } else {
                    sharedPref.edit().putString(getString(R.string.preference_key_is_sound), "0").commit();
                }
                break;


            case R.id.btnShare:
                // Shares a fixed plain-text message built from the package name through the system
                // chooser.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                String sAux = "http://play.google.com/store/apps/details?id=" + "coconut.apps.lockscreen";
                intent.putExtra(Intent.EXTRA_SUBJECT, "Nice Mobile Applications");
                intent.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(intent, "Share with friend"));
                break;

            case R.id.btnVote:
                Intent intentVote = new Intent(Intent.ACTION_VIEW);
                // Opens the package's page through a market: URI, handled by whichever store app
                // answers it.
                intentVote.setData(Uri.parse("market://details?id=coconut.apps.lockscreen"));
                startActivity(intentVote);
                break;

        }
    }


    // Each retries a few times; a start or stop that keeps failing is given up
    private void startLockService(int attempts) {
        // With attempts = 3 the call is tried at most three times. Each exception is printed and
        // the method calls itself with one less; a failure at 1 is printed and dropped.
        try {
            MainActivity.this.startService(new Intent(MainActivity.this, TrackingService.class));
        } catch (Exception e) {
            e.printStackTrace();
            if (attempts > 1) {
                startLockService(attempts - 1);
            }
        }
    }

    private void stopLockService(int attempts) {
        try {
            // Same attempt counting as startLockService, for stopping the service.
            MainActivity.this.stopService(new Intent(MainActivity.this, TrackingService.class));
        } catch (Exception e) {
            e.printStackTrace();
            if (attempts > 1) {
                stopLockService(attempts - 1);
            }
        }
    }


    /**
     * Any failed check clears the pin flag and code and unchecks the pin switch, while the dialog
     * stays open for another try. A valid PIN also turns the lock on: it starts the service and
     * writes the pin flag, lock flag and code together.
     */
    private void showSetPinDialog() {
        try {
            final Dialog dialog = new Dialog(MainActivity.this, R.style.Theme_Transparent);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.pin_dialog);
            final EditText edtPin = (EditText) dialog.findViewById(R.id.edtPin);
            final EditText edtConfirmPin = (EditText) dialog.findViewById(R.id.edtConfirmPin);

            Button btnSetPin = (Button) dialog.findViewById(R.id.btnSetPin);

            btnSetPin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String pin = edtPin.getText().toString();
                    String confirmPin = edtConfirmPin.getText().toString();

                    // Checks the PIN length, then the confirmation length, then whether the two
                    // match, and reports only the first failure.
                    if (!checkLengthRequire(pin)) {
                        Toast.makeText(MainActivity.this, "Pin 4 Digits Only", Toast.LENGTH_SHORT).show();
                        enablePin.setChecked(false);
                        sharedPref.edit().putString(getString(R.string.preference_key_is_pin), "0").commit();
                        sharedPref.edit().putString(getString(R.string.preference_key_pin_code), "").commit();
                    } else if (!checkLengthRequire(confirmPin)) {
                        Toast.makeText(MainActivity.this, "Confirm Pin 4 Digits Only", Toast.LENGTH_SHORT).show();
                        enablePin.setChecked(false);
                        sharedPref.edit().putString(getString(R.string.preference_key_is_pin), "0").commit();
                        sharedPref.edit().putString(getString(R.string.preference_key_pin_code), "").commit();
                    } else if (!checkPinMatch(pin, confirmPin)) {
                        Toast.makeText(MainActivity.this, "Pin does not match the Confirm Pin", Toast.LENGTH_SHORT).show();
                        enablePin.setChecked(false);
                        sharedPref.edit().putString(getString(R.string.preference_key_is_pin), "0").commit();
                        sharedPref.edit().putString(getString(R.string.preference_key_pin_code), "").commit();
                    } else {
                        // create pin and lock screen
                        Toast.makeText(MainActivity.this, "Pin Saved!", Toast.LENGTH_SHORT).show();
                        startService(new Intent(MainActivity.this, TrackingService.class));
                        sharedPref.edit().putString(getString(R.string.preference_key_is_pin), "1").commit();
                        sharedPref.edit().putString(getString(R.string.preference_key_is_lock), "1").commit();
                        sharedPref.edit().putString(getString(R.string.preference_key_pin_code), pin).commit();
                        enablePin.setChecked(true);
                        enableLock.setChecked(true);
                        dialog.dismiss();
                    }

                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the character count is checked: "1234" passes, while "123" and "12345" fail.
     */
    private boolean checkLengthRequire(String value) {
        return value.length() == 4;
    }

    /**
     * Exact, case-sensitive String.equals; both arguments come from EditText text or a preference
     * read with a default, so neither is null here.
     */
    private boolean checkPinMatch(String pin, String confirm) {
        return pin.equals(confirm);
    }


    /* Choose Image From Gallery*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled pick or any other request code is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_PICTURE) {
                //get image orientation
                //saving or parsing image must use orientation number
                Uri selectedImageUri = data.getData();
                // The path and orientation are resolved here on the main thread; only the
                // decoding, resizing and saving run in LoadImageTask.
                selectedImagePath = getPath(selectedImageUri);
                new LoadImageTask(getOrientation(selectedImageUri))
                        .execute(selectedImagePath);


            }
        }
    }

    /**
     * Keeps the orientation read on the main thread so the background step can rotate the image.
     * doInBackground decodes and saves the file; onPostExecute, on the main thread, shows a toast
     * only when saving worked, so a failure shows nothing.
     */
    private class LoadImageTask extends AsyncTask<String, Void, Boolean> {

        int orientation;

        public LoadImageTask(int orientation) {
            this.orientation = orientation;
        }

        @Override
        protected Boolean doInBackground(String... file) {
            // file[0] is the path given to execute; a null bitmap from resizing makes saveImage
            // return false.
            return saveImage(resizeBitMapImage(file[0], max_Width, max_Height, orientation));
        }

        @Override
        protected void onPostExecute(Boolean saved) {
            if (saved) {
                Toast.makeText(MainActivity.this, "Saved!", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 into the private file FILE_NAME. Returns true only
     * when the stream opened and closed without an exception.
     */
    public boolean saveImage(Bitmap bitmap) {
        // An image that could not be decoded leaves the stored one as it is
        if (bitmap == null) {
            return false;
        }
        try {

            FileOutputStream out = openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                // getByteCount is the in-memory size of the pixel buffer, not the length of the
                // written JPEG.
                Log.d("compress size", bitmap.getByteCount() + "");
            } finally {
                // Closed in finally so the stream is released even when compress throws; that
                // exception then reaches the outer catch and the method returns false.
                out.close();
            }
            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public int getOrientation(Uri photoUri) {
        // Asks the content provider for the single ORIENTATION column of the picked image.
        Cursor cursor = getContentResolver().query(photoUri,
                new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);
        int orientation;
        // No cursor, or anything other than exactly one row, including zero rows, is reported as
        // -1. That value later means "do not rotate".
        if (cursor == null || cursor.getCount() != 1) {
            orientation = -1;
            if (cursor != null) {
                cursor.close();
            }
            return orientation;
        }

        cursor.moveToFirst();
        // MediaStore stores the rotation in degrees, such as 0, 90, 180 or 270, which
        // resizeBitMapImage passes to postRotate as it is.
        orientation = cursor.getInt(0);
        cursor.close();
        return orientation;

    }


    /**
     * Decodes twice: a bounds-only pass reads the dimensions, the sample size is chosen from them,
     * and a full pass decodes at that size. The result is then rotated when orientation is
     * positive. Returns null when the file cannot be decoded.
     */
    public static Bitmap resizeBitMapImage(String filePath, int targetWidth,
                                             int targetHeight, int orientation) {
        Bitmap bitMapImage = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills outWidth and outHeight and loads no
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int inSampleSize = 1;
        Log.d("orientation", orientation + "");
        // source width and height are taken crosswise against the target size
        int width = options.outHeight;
        int height = options.outWidth;
        // Sampling starts only when a side exceeds twice its target, and it doubles while both
        // halved sides stay above target. Example: a 4000x3000 file with target 540x960 gives
        // height 4000 and width 3000, halves 2000 and 1500, then 1 → 2 → 4, stopping because
        // 2000/4 = 500 is not above 960. The decode is then 1000x750.
        if (height > targetHeight * 2 || width > targetWidth * 2) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > targetHeight
                    && (halfWidth / inSampleSize) > targetWidth) {
                inSampleSize *= 2;
            }
        }
        // Must be reset here, or the full decode would again return only the bounds and no bitmap.
        options.inJustDecodeBounds = false;
        // Decoding is retried with a doubled inSampleSize each time it runs out of memory. The
        // loop ends only on the first decode that returns without throwing.
        while (true) {
            try {
                Log.d("inSampleSize", inSampleSize + "");
                // The same options object is reused, so each retry changes only the sample size.
                options.inSampleSize = inSampleSize;
                bitMapImage = BitmapFactory.decodeFile(filePath, options);
                break; // bitmap decoding success.
            } catch (OutOfMemoryError e) {
                inSampleSize *= 2; // bitmap decoding failed and try double inSampleSize

            }
        }

        // Only a positive MediaStore orientation rotates the image. Both 0 and the -1 that
        // getOrientation returns for an unknown image leave the bitmap as decoded, and so does a
        // file that could not be decoded.
        if (orientation > 0 && bitMapImage != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);

            // Builds a new rotated bitmap with filtering on. For 90 or 270 the result swaps width
            // and height, e.g. 1000x750 becomes 750x1000.
            bitMapImage = Bitmap.createBitmap(bitMapImage, 0, 0, bitMapImage.getWidth(),
                    bitMapImage.getHeight(), matrix, true);
        }

        return bitMapImage;

    }

    public String getPath(Uri uri) {
        String path = null;
        // A null uri gives a null path, which the bounds and full decodes then receive.
        if (uri == null) {
            path = null;
        } else {
            String[] projection = {MediaStore.Images.Media.DATA};
            // managedQuery leaves the cursor's lifecycle to the activity, so it is not closed
            // here.
            Cursor cursor = managedQuery(uri, projection, null, null, null);
            if (cursor == null) {
                // With no cursor, the uri's path part is used as a file path.
                path = uri.getPath();
            } else {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                // Reads the DATA column of the first row, which holds the file path the provider
                // records for the image.
                path = cursor.getString(column_index);
            }
        }

        return path;
    }


}
