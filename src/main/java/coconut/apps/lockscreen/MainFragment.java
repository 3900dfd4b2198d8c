/*
 * Runs a lock-screen page: a clock that refreshes on each minute while the fragment is resumed, a
 * sliding panel whose expansion tilts two views and hides the bottom bar, quick toggles (Wi-Fi,
 * Bluetooth, auto-rotate, the preference_key_is_day_night flag, torch), launchers for camera,
 * calculator and alarm, a brightness slider, and a list of events fed by broadcasts. onCreate
 * registers the receiver and prepares a wake lock, and onCreateView wires every view and listener.
 * onResume and onPause start and cancel the Timer, and onDestroy unregisters the receiver. Torch
 * and day/night state live in SharedPreferences, while the camera handle is a static field shared
 * by all instances.
 */
package coconut.apps.lockscreen;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class MainFragment extends Fragment{
    /**
     * Used both as the IntentFilter action when registering the receiver and as the action that
     * onReceive checks.
     */
    public static final String TAG_MESSAGE = "MESSAGE";
    private SlidingUpPanelLayout mLayout;
    TextView txtHour, txtMinutes, txtDate, txtAM_PM;
    /**
     * Static, so one Camera handle is shared by every instance of this fragment. The torch toggle
     * opens it on demand and releases it and sets it to null when switching off.
     */
    static Camera cam;
    /**
     * Created in startRepeatingTask and cancelled and set to null in stopRepeatingTask, so each
     * resume works with a fresh Timer.
     */
    Timer timer;
    /**
     * Shared by the touch listener and the panel listener. It is set once the tilt is applied and
     * cleared on any move or collapse, so the tilt is started at most once until something
     * straightens the views.
     */
    boolean isActived;
    View view1, view2;
    SharedPreferences sharedPref;
    ListView listEvent;
    /**
     * Messages, newest first, each a map with "type" and "content". The adapter is given this same
     * list, so any change must be followed by notifyDataSetChanged.
     */
    ArrayList<HashMap<String,String>> listEventContent;
    EventAdapter eventAdapter;
    PowerManager.WakeLock screenLock;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A failure in either step is caught and ignored, which leaves screenLock unset.
        try {
            // Only senders holding this app's signature permission reach the receiver
            getActivity().registerReceiver(broadcastReceiver, new IntentFilter(TAG_MESSAGE), Manifest.permission.MESSAGE, null);
            PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
            // ACQUIRE_CAUSES_WAKEUP makes acquiring the lock turn the screen on, not just keep an
            // already-lit screen on.
            screenLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
        } catch (Exception e){

        }
    }
    /**
     * Last read value of the system ACCELEROMETER_ROTATION setting, where 1 means auto-rotate is
     * on. It is read again on each click before toggling.
     */
    int isOrientation;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.main_fragment_update, container, false);
        sharedPref = getActivity().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        listEventContent = new ArrayList<HashMap<String, String>>();
        view1 = v.findViewById(R.id.view1);
        view2 = v.findViewById(R.id.view2);
        listEvent = (ListView) v.findViewById(R.id.listEvent);
        // The adapter is given listEventContent itself, so the list must exist before this line.
        eventAdapter = new EventAdapter(getActivity(), listEventContent);
        listEvent.setAdapter(eventAdapter);
        txtHour = (TextView) v.findViewById(R.id.txtHour);
        txtMinutes = (TextView) v.findViewById(R.id.txtMinutes);
        txtDate = (TextView) v.findViewById(R.id.txtDate);
        txtAM_PM = (TextView) v.findViewById(R.id.txtAM_PM);
        // Instant 20-degree rotation around the view's top-left corner. fillAfter keeps the
        // rotated pose after the zero-length animation ends, until clearAnimation is called.
        final RotateAnimation rotateAnimationLeft = new RotateAnimation(0, 20, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
        rotateAnimationLeft.setDuration(0);
        rotateAnimationLeft.setFillAfter(true);
        final LinearLayout bottom = (LinearLayout) v.findViewById(R.id.bottom);
        // Mirror tilt of -20 degrees. With ABSOLUTE, the pivot is 55 pixels right of the view's
        // left edge.
        final RotateAnimation rotateAnimationRight = new RotateAnimation(0, -20, Animation.ABSOLUTE, 55, Animation.ABSOLUTE, 0);
        rotateAnimationRight.setDuration(0);
        rotateAnimationRight.setFillAfter(true);
        mLayout = (SlidingUpPanelLayout) v.findViewById(R.id.sliding_layout);
        // Lifting a finger tilts the two views if they are not tilted yet, and any drag
        // straightens them.
        mLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getActionMasked() ;
                switch ( action ){
                    case MotionEvent.ACTION_UP:
                        if (!isActived) {
                            // onTouch already runs on the UI thread, so runOnUiThread executes the
                            // Runnable at once.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run(){
                                      view1.startAnimation(rotateAnimationLeft);
                                      view2.startAnimation(rotateAnimationRight);
                                }
                            });
                            isActived = true;
                        }
                        break;
                    // Each move clears the tilt and the flag, so the next ACTION_UP applies it
                    // again.
                    case MotionEvent.ACTION_MOVE:
                            view1.clearAnimation();
                            view2.clearAnimation();
                        isActived = false;
                        break;
                }
                // Returning false leaves the event unconsumed, so the panel still receives it and
                // can slide.
                return false;
            }
        });
        mLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }
            @Override
            public void onPanelExpanded(View panel) {
                // Expansion applies the same tilt as a finger lift, guarded by the shared flag so
                // an existing tilt is not restarted. The bottom bar is hidden while the panel is
                // open.
                if (!isActived) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run(){
                            view1.startAnimation(rotateAnimationLeft);
                            view2.startAnimation(rotateAnimationRight);
                        }
                    });
                    isActived = true;
                }
                bottom.setVisibility(View.INVISIBLE);
            }
            @Override
            public void onPanelCollapsed(View panel) {
                    // Collapsing always straightens both views, resets the flag and shows the
                    // bottom bar again.
                    view1.clearAnimation();
                    view2.clearAnimation();
                isActived = false;
                bottom.setVisibility(View.VISIBLE);
            }
            @Override
            public void onPanelAnchored(View panel) {
            }

            @Override
            public void onPanelHidden(View panel) {
            }
        });

        final LinearLayout btnCameraMain = (LinearLayout) v.findViewById(R.id.btnCamera);
        btnCameraMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens any app that handles image capture. No result is requested.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivity(intent);
            }
        });
        final WifiManager wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        boolean isWifiEnabled = wifiManager.isWifiEnabled();
        final LinearLayout btnWifi = (LinearLayout) v.findViewById(R.id.btnWifi);
        // The colored fill drawable marks a toggle as on. This shows the Wi-Fi state as it is when
        // the view is built.
        btnWifi.setBackgroundResource(isWifiEnabled ? R.drawable.passcode_fill_color : R.drawable.passcode_fill);
        btnWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the live state on each click, so the toggle still flips correctly if Wi-Fi
                // was changed elsewhere. The background reflects the requested state.
                boolean wifiEnabled = wifiManager.isWifiEnabled();
                wifiManager.setWifiEnabled(!wifiEnabled);
                btnWifi.setBackgroundResource(!wifiEnabled ? R.drawable.passcode_fill_color : R.drawable.passcode_fill);
            }
        });
        // Stored as the string "1" or "0". It reads "0" when never written.
        String isDayNight = sharedPref.getString(getString(R.string.preference_key_is_day_night), "0");
        final LinearLayout btnDayDream  = (LinearLayout) v.findViewById(R.id.btnDayDream);
        btnDayDream.setBackgroundResource(isDayNight.equals("1") ? R.drawable.passcode_fill_color : R.drawable.passcode_fill);
        btnDayDream.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read again on each click. Only "0" switches to "1"; any other stored value
                // switches to "0".
                String isDayNight = sharedPref.getString(getString(R.string.preference_key_is_day_night), "0");
                if(isDayNight.equals("0")){
                    sharedPref.edit().putString(getString(R.string.preference_key_is_day_night), "1").commit();
                    btnDayDream.setBackgroundResource(R.drawable.passcode_fill_color);
                } else {
                    sharedPref.edit().putString(getString(R.string.preference_key_is_day_night), "0").commit();
                    btnDayDream.setBackgroundResource(R.drawable.passcode_fill);
                }
            }
        });
        // Null on devices without Bluetooth.
        final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        final LinearLayout btnBlueTooth  = (LinearLayout) v.findViewById(R.id.btnBlueTooth);
        // A phone without Bluetooth has no default adapter
        btnBlueTooth.setBackgroundResource(mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() ? R.drawable.passcode_fill_color : R.drawable.passcode_fill);
        btnBlueTooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBluetoothAdapter == null) {
                    return;
                }
                // enable() and disable() return before the radio changes state, so the background
                // shows the requested state rather than a confirmed one.
                if (mBluetoothAdapter.isEnabled()) {
                    mBluetoothAdapter.disable();
                    btnBlueTooth.setBackgroundResource(R.drawable.passcode_fill);
                } else {
                    mBluetoothAdapter.enable();
                    btnBlueTooth.setBackgroundResource(R.drawable.passcode_fill_color);
                }
            }
        });
        final LinearLayout btnLockRotate = (LinearLayout) v.findViewById(R.id.btnLockRotate);
        // If the setting is missing, isOrientation keeps its previous value and the button keeps
        // its layout background.
        try {
            isOrientation = Settings.System.getInt(getActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
            btnLockRotate.setBackgroundResource( isOrientation == 1 ?  R.drawable.passcode_fill_color : R.drawable.passcode_fill);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        btnLockRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // If this read fails, the click toggles based on the previously cached
                    // isOrientation.
                    isOrientation = Settings.System.getInt(getActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
                // 0 means auto-rotate is off, so the click turns it on. Any other value turns it
                // off.
                if (isOrientation == 0){
                    setAutoOrientationEnabled(getActivity(), true);
                    btnLockRotate.setBackgroundResource(R.drawable.passcode_fill_color);
                }
                else{
                    setAutoOrientationEnabled(getActivity(), false);
                    btnLockRotate.setBackgroundResource(R.drawable.passcode_fill);
                }
            }
        });
        LinearLayout btnCalculator = (LinearLayout) v.findViewById(R.id.btnCalculator);
        btnCalculator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Collects installed packages whose lowercased package name contains "calcul",
                    // for example one ending in ".calculator". The match is on the package name,
                    // not the visible label.
                    ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
                    final PackageManager pm = getActivity().getPackageManager();
                    List<PackageInfo> packs = pm.getInstalledPackages(0);
                    for (PackageInfo pi : packs) {
                        if (pi.packageName.toLowerCase().contains("calcul")) {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("appName", pi.applicationInfo.loadLabel(pm));
                            map.put("packageName", pi.packageName);
                            items.add(map);
                        }
                    }
                    if (items.size() >= 1) {
                        // The first match, in the order getInstalledPackages returns, is the one
                        // launched.
                        String packageName = (String) items.get(0).get("packageName");
                        Intent i = pm.getLaunchIntentForPackage(packageName);
                        // A package with no launcher activity yields null, and the click then does
                        // nothing.
                        if (i != null){
                            startActivity(i);
                        }
                    } else {
                        Toast.makeText(getActivity(), "Application not found", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e){

                }
            }
        });

        LinearLayout btnClock = (LinearLayout) v.findViewById(R.id.btnClock);
        btnClock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // No alarm extras are given. If no app handles the action, startActivity
                    // throws and the toast below is shown.
                    Intent i = new Intent(AlarmClock.ACTION_SET_ALARM);
                    startActivity(i);
                } catch (Exception e){
                    Toast.makeText(getActivity(), "Application not found", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // "1" means the torch was last switched on.
        String isFlashLight = sharedPref.getString(getString(R.string.preference_key_is_flash_light), "0");
        final LinearLayout btnLightUp = (LinearLayout) v.findViewById(R.id.btnLightUp);
        btnLightUp.setBackgroundResource( isFlashLight.equals("1") ?  R.drawable.buttom_rounded_edges_fill : R.drawable.buttom_rounded_edges);
        btnLightUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored flag, not the camera handle, decides which way the toggle goes.
                String isFlashLightButton = sharedPref.getString(getString(R.string.preference_key_is_flash_light), "0");
                if(isFlashLightButton.equals("0")) {
                    if (cam == null)
                       cam = Camera.open();
                    Camera.Parameters p = cam.getParameters();
                    // The LED lights in torch mode only once the preview is started.
                    p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    cam.setParameters(p);
                    cam.startPreview();
                    // Written only after the camera calls return. If Camera.open throws, the flag
                    // stays "0" and the button is unchanged.
                    sharedPref.edit().putString(getString(R.string.preference_key_is_flash_light), "1").commit();
                    btnLightUp.setBackgroundResource(R.drawable.buttom_rounded_edges_fill);
                } else {
                    // The stored state may outlive the camera handle
                    if (cam != null) {
                        cam.stopPreview();
                        cam.release();
                        // Setting the handle to null lets the next switch-on open the camera
                        // again.
                        cam = null;
                    }
                    sharedPref.edit().putString(getString(R.string.preference_key_is_flash_light), "0").commit();
                    btnLightUp.setBackgroundResource(R.drawable.buttom_rounded_edges);
                }
            }
        });

        SeekBar seekBar = (SeekBar) v.findViewById(R.id.seekBar);
        // Matches the 0–255 range of SCREEN_BRIGHTNESS.
        seekBar.setMax(255);
        // Stays 0 if the setting cannot be read.
        int screen_brightness = 0;
        try {
            screen_brightness = Settings.System.getInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        seekBar.setProgress(screen_brightness);
        seekBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    // Starts from the initial progress, so a touch that does not move writes back
                    // the current brightness.
                    int progress = seekBar.getProgress();
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                        progress = progressValue;
                    }
                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Written once when the finger lifts, not on every change. Writing system
                        // settings requires the app to be allowed to modify them.
                        Settings.System.putInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,  progress);
                    }
                });
        // Unlock hint from preferences, with a fixed default text.
        String message = sharedPref.getString(getString(R.string.preference_key_slide_text),"> Slide To Unlock");
        ShimmerTextView textView = (ShimmerTextView ) v.findViewById(R.id.textView);
        textView.setText(message);
        Shimmer shimmer = new Shimmer();
        // Each shimmer sweep lasts 2000 ms.
        shimmer.setDuration(2000);
        shimmer.start(textView);
        return v;
    }
    public void setAutoOrientationEnabled(Context context, boolean enabled)
    {
        // Auto-rotate is on when this setting is 1 and off when it is 0.
        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0);
    }
    /**
     * Handles TAG_MESSAGE broadcasts carrying a "type" and a "content" extra. A registered
     * receiver's onReceive runs on the main thread, so it can update the adapter directly.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if(intent.getAction().equals(MainFragment.TAG_MESSAGE)){
                    // If the "type" extra is missing, the equals call throws and the catch below
                    // drops the message.
                    String type = intent.getExtras().getString("type");
                    if(type.equals("1")){
                        // Briefly wake the screen
                        screenLock.acquire();
                        // The lock is released right after acquiring, so it is not held.
                        screenLock.release();
                    }
                    String content = intent.getExtras().getString("content");
                    HashMap<String, String> item = new HashMap<>();
                    item.put("type", type);
                    item.put("content", content);
                    // Inserting at index 0 puts the newest message at the top of the list.
                    listEventContent.add(0, item);
                    eventAdapter.notifyDataSetChanged();
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    };
    void startRepeatingTask() {
        try {
            // A cancelled Timer cannot schedule new tasks, so a new one is created whenever
            // stopRepeatingTask has set it to null.
            if (timer == null)
                timer = new Timer();
            // Shows the time now, then again as each minute begins
            startClock();
            Calendar c = Calendar.getInstance();
            // The first run lands on the next whole minute. For example, at 10:15:42.300 the delay
            // is 60000 − 42000 − 300 = 17700 ms, and runs then repeat every 60000 ms.
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public synchronized void run() {
                    startClock();
                }
            }, 60000 - c.get(Calendar.SECOND) * 1000 - c.get(Calendar.MILLISECOND), 60000);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    void stopRepeatingTask() {
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops ticking while the fragment is not in the foreground. onResume schedules again.
        stopRepeatingTask();
    }

    @Override
    public void onResume() {
        super.onResume();
        startRepeatingTask();
    }
    private void startClock() {
        try {
            // If the fragment is detached, getActivity() is null, and the exception is caught and
            // printed below.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Calendar c = Calendar.getInstance();
                    // HOUR runs from 0 to 11, so 12 o'clock comes out as 0 and is shown as 12.
                    int hour = c.get(Calendar.HOUR);
                    int day = c.get(Calendar.DATE);
                    // The month abbreviation uses the default locale, while the weekday and AM/PM
                    // are forced to English.
                    SimpleDateFormat month_date = new SimpleDateFormat("MMM");
                    SimpleDateFormat minutes_format = new SimpleDateFormat("mm");
                    SimpleDateFormat day_in_week = new SimpleDateFormat("EEEE", Locale.ENGLISH);
                    SimpleDateFormat am_pm_format = new SimpleDateFormat("aaa", Locale.ENGLISH);
                    String month_name = month_date.format(c.getTime());
                    String dayWeek = day_in_week.format(c.getTime());
                    String am_pm = am_pm_format.format(c.getTime());
                    String minutes = minutes_format.format(c.getTime());
                    if (hour == 0)
                        txtHour.setText(12 + "");
                    else
                        txtHour.setText(hour + "");
                    txtMinutes.setText(minutes);
                    // Bold text such as "Monday,Mar 4", with no space after the comma.
                    txtDate.setText(Html.fromHtml("<b>" + dayWeek + "," + month_name + " " + day + "</b>"));
                    txtAM_PM.setText(Html.fromHtml("<b>" + am_pm + "</b>"));
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        getActivity().unregisterReceiver(broadcastReceiver);
    }
}
