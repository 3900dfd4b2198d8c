/*
 * Full-screen lock screen that shows the saved wallpaper (or anh1) behind a two-page ViewPager. It
 * opens on page 1, the main page. Page 0 is a PIN unlock page when the "is pin" preference is "1";
 * otherwise it is an empty page that dismisses the screen when reached. While the user swipes, it
 * fades either a blurred copy of the wallpaper or the whole main layout. It also blocks the home
 * key, hides the status bar, lays a touch-absorbing strip over the status bar area and ignores
 * Back; onDestroy removes the strip, recycles bitmaps and may play a sound.
 */
package coconut.apps.lockscreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class LockActivity extends FragmentActivity {
    MediaPlayer mp;

    ViewPager mViewPager;
    MainPagerAdapter pageAdapter;
    MainFragment mainFragment;
    UnlockFragment unlockFragment;
    EmptyFragment emptyFragment;
    FrameLayout mainLayout;
    String isPin;
    SharedPreferences sharedPref;

    private ImageView mBlurredImage;
    private ImageView mNormalImage;
    private static final String BLURRED_IMG_PATH = "blurred_image.png";
    private String FILE_NAME = "lock_image";
    /**
     * newImg, bmpBlurred and b are recycled before being replaced and again in onDestroy.
     */
    Bitmap newImg, bmpBlurred, wallpaper;
    Bitmap b;
    WindowManager manager;
    CustomViewGroup customViewGroup; //outside the oncreate method

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        //init shared preferences
        sharedPref = getSharedPreferences(
                getString(R.string.preference_file_key), Context.MODE_PRIVATE);

        //disable lock with home key
        HomeKeyLocker homeKeyLocker = new HomeKeyLocker();
        homeKeyLocker.lock(this);

        //disable status bar
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        //disable status bar pull down
        manager = ((WindowManager) getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // A system-level window type lets the strip be drawn above the status bar so it can catch
        // the pull-down gesture.
        lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        lp.gravity = Gravity.TOP;
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                // lets touches outside the overlay pass through
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                // Draws over status bar
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is 50 scaled pixels; with scaledDensity 3.0 the strip is 150 px tall and spans
        // the full width at the top.
        lp.height = (int) (50 * getResources().getDisplayMetrics().scaledDensity);
        lp.format = PixelFormat.TRANSPARENT;

        customViewGroup = new CustomViewGroup(this);
        // Consuming every touch on the strip keeps swipes there from reaching the status bar.
        customViewGroup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Added through the application's window manager rather than the activity's layout, so it
        // stays on screen until onDestroy removes it.
        manager.addView(customViewGroup, lp);


        this.setContentView(R.layout.lock_main);

        View v = findViewById(R.id.viewTop);
        // viewTop swallows its touches so they never reach the views beneath it.
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // "1" selects PIN mode for the fragments and fading, but the swipe-to-dismiss in
        // onPageSelected checks for exactly "0".
        isPin = sharedPref.getString(getString(R.string.preference_key_is_pin), "0");

        mBlurredImage = (ImageView) findViewById(R.id.blurred_image);
        mNormalImage = (ImageView) findViewById(R.id.normal_image);

        try{
            if (wallpaper != null) {
                wallpaper.recycle();
            }
            // Falls back to anh1 when no saved file can be read; a decode failure or
            // OutOfMemoryError below also falls back to the anh1 resource.
            wallpaper = getImageBitmap() == null ? BitmapFactory.decodeResource(getResources(), R.mipmap.anh1) : getImageBitmap();
            mNormalImage.setImageBitmap(wallpaper);
        } catch (OutOfMemoryError ex) {
            mNormalImage.setImageResource(R.mipmap.anh1);
        } catch (Exception e) {
            mNormalImage.setImageResource(R.mipmap.anh1);
        }

        mViewPager = (ViewPager) findViewById(R.id.pager);
        mainLayout = (FrameLayout) findViewById(R.id.mainFrame);

        // Deleting the cached blurred file forces initImageBlurred to rebuild it from the current
        // wallpaper, so a newly chosen wallpaper is always reflected.
        deleteCurrentImage();

        initImageBlurred();

        List<Fragment> fragments = getFragments();
        pageAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pageAdapter);
        // Index 1 is MainFragment, so the screen opens on the main page with page 0 to its left.
        mViewPager.setCurrentItem(1);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // In PIN mode the offset is inverted so the blur becomes opaque toward page 0.
                // Swiping left, position is 0 and an offset of 0.2 gives alpha 0.8. At rest on
                // page 1 the offset is 0, which inverts to 1 and is reset to 0, so the blur stays
                // hidden.
                if (isPin.equals("1")) {
                    positionOffset = 1 - positionOffset;
                    if (position == 1 ) {
                        if(positionOffset>=1) positionOffset = 0;
                        mBlurredImage.setAlpha(positionOffset);
                    } else {
                        if (positionOffset > 0) mBlurredImage.setAlpha(positionOffset);
                    }
                } else {
                    // Without a PIN the main layout fades out as the empty page comes in. At rest
                    // on page 1 an offset of 0 is treated as 1, so the layout is fully visible;
                    // position 0 with offset 0.3 gives alpha 0.3.
                    if (position == 1 ) {
                        if(positionOffset==0) positionOffset = 1;
                        mainLayout.setAlpha(positionOffset);
                    } else {
                        if (positionOffset > 0) mainLayout.setAlpha(positionOffset);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                try{
                    // Reaching the empty page in non-PIN mode closes the lock screen, and
                    // overridePendingTransition(0, 0) drops the exit animation.
                    if (isPin.equals("0") && position == 0) {
                        LockActivity.this.finish();
                        LockActivity.this.overridePendingTransition(0, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });

    }

    /**
     * Returns the saved wallpaper, or null when the file is missing, cannot be decoded, or memory
     * runs out. The previous b is recycled before each decode, so b holds only the latest result.
     */
    public Bitmap getImageBitmap () {
        Bitmap bitmap = null;
        try {
            FileInputStream fis = openFileInput(FILE_NAME);
            if (b != null) {
                b.recycle();
            }
            try {
                b = BitmapFactory.decodeStream(fis);
            } finally {
                // The stream is closed even if decoding throws.
                fis.close();
            }
        } catch (OutOfMemoryError ex) {
            return bitmap;
        } catch (Exception e) {
            return bitmap;
        }
        bitmap = b;

        return bitmap;
    }

    @Override
    protected void onDestroy() {
        try {
            if (b != null) {
                b.recycle();
                b = null;
            }
            if (newImg != null) {
                newImg.recycle();
                newImg = null;
            }
            if (bmpBlurred != null) {
                bmpBlurred.recycle();
                bmpBlurred = null;
            }
            if (customViewGroup != null) {
                // The strip belongs to the application's window manager, so without this removal
                // it would stay on screen after the activity ends.
                manager.removeViewImmediate(customViewGroup);
            }
            // The unlock sound plays only when the sound preference is "1".
            if (sharedPref.getString(getString(R.string.preference_key_is_sound), "0").equals("1")) {
                mp = MediaPlayer.create(LockActivity.this, R.raw.lock_sound);
                // The player lets go of its resources once the sound has played
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        player.release();
                    }
                });
                mp.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }


    /**
     * Empty body: Back does nothing, so the lock screen can be left only through the pager.
     */
    @Override
    public void onBackPressed() {

    }

    /** Init blurred image **/
    private void initImageBlurred() {
        final int screenWidth = ImageUtils.getScreenWidth(this);

        // The path is the files-directory string joined directly to the name. deleteCurrentImage
        // and updateView use the same expression, so all three refer to one file.
        final File blurredImage = new File(getFilesDir() + BLURRED_IMG_PATH);
        // onCreate deletes this file first, so this branch normally runs and the blur is rebuilt.
        if (!blurredImage.exists()) {
            setProgressBarIndeterminateVisibility(true);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 2;
                        if (newImg != null) {
                            newImg.recycle();
                        }
                        // Blurs the current wallpaper with radius 12 on a worker thread, keeping
                        // the slow pixel work off the UI thread.
                        newImg = Blur.fastblur(LockActivity.this, wallpaper, 12);
                        ImageUtils.storeImage(newImg, blurredImage);

                        // View changes must happen on the UI thread, so updateView is posted back
                        // once the file is stored.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateView(screenWidth);

                                setProgressBarIndeterminateVisibility(false);
                            }
                        });
                    } catch (OutOfMemoryError ex) {
                        ex.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            updateView(screenWidth);
        }
    }

    /**
     * Delete current image
     */
    private void deleteCurrentImage() {
        try {
            File blurredImage = new File(getFilesDir() + BLURRED_IMG_PATH);
            if (blurredImage.exists()) {
                blurredImage.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return Init pager fragments
     */
    private List<Fragment> getFragments() {
        // The PIN or empty page must come first: onPageSelected and onPageScrolled assume
        // MainFragment sits at index 1.
        List<Fragment> fList = new ArrayList<Fragment>();
        if (isPin.equals("1")) {
            unlockFragment = new UnlockFragment();
            fList.add(unlockFragment);
        } else {
            emptyFragment = new EmptyFragment();
            fList.add(emptyFragment);
        }

        mainFragment = new MainFragment();
        fList.add(mainFragment);

        return fList;
    }

    /**
     * Update view
     *
     * @param screenWidth
     */
    private void updateView(final int screenWidth) {
        try {
            if (bmpBlurred != null) {
                bmpBlurred.recycle();
            }
            // Reads back the file that the blur thread stored.
            bmpBlurred = BitmapFactory.decodeFile(getFilesDir() + BLURRED_IMG_PATH);
            // Scales to the screen width and keeps the aspect ratio; a 540x960 image on a 1080
            // px-wide screen becomes 1080x1920.
            bmpBlurred = Bitmap.createScaledBitmap(
                    bmpBlurred,
                    screenWidth,
                    (int) ((float) bmpBlurred.getHeight() * screenWidth / bmpBlurred.getWidth()),
                    false
            );
            mBlurredImage.setImageBitmap(bmpBlurred);
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Child-less view used as the status-bar strip. onInterceptTouchEvent returning true claims
     * every touch, and onLayout has nothing to place.
     */
    public class CustomViewGroup extends ViewGroup {

        public CustomViewGroup(Context context) {
            super(context);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return true;
        }
    }
}
