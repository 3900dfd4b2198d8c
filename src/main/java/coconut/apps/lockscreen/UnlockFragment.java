/*
 * Shows a four-digit PIN keypad, fills one indicator view per digit press, and finishes the host
 * activity when the typed digits match the PIN stored in the app's private shared preferences.
 * onCreateView inflates the layout, opens the preferences and registers this fragment as the click
 * listener for the ten digit keys, Clear and Emergency. onClick appends digits to userInput and
 * calls setPassNum, which advances the press counter, redraws the indicators through setPassColor
 * and compares the PIN once the counter reaches four. A mismatch shakes the indicator row, and
 * Clear resets both the typed digits and the counter.
 */
package coconut.apps.lockscreen;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UnlockFragment extends Fragment implements View.OnClickListener{

    LinearLayout btnNum0, btnNum1, btnNum2, btnNum3, btnNum4, btnNum5, btnNum6, btnNum7, btnNum8, btnNum9;
    TextView btnClear,btnEmergency;
    LinearLayout linearPassCode;
    View pass1,pass2,pass3,pass4;
    /**
     * Counts digit presses, not stored digits; it drives the indicators and the PIN check and is
     * capped at 5 by setPassNum.
     */
    private int totalInputPasscode = 0;
    /**
     * Digits typed so far, never longer than four characters because each digit case checks the
     * length before appending.
     */
    String userInput = "";
    SharedPreferences sharedPref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.unlock_fragment, container, false);
        // setPassNum reads the stored PIN from this object, so it must be opened here before any
        // key can be pressed.
        sharedPref = this.getActivity().getSharedPreferences(
                getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        pass1 = v.findViewById(R.id.pass1);
        pass2 = v.findViewById(R.id.pass2);
        pass3 = v.findViewById(R.id.pass3);
        pass4 = v.findViewById(R.id.pass4);
        linearPassCode = (LinearLayout) v.findViewById(R.id.linearPassCode);
        btnNum0 = (LinearLayout) v.findViewById(R.id.btnNum0);
        btnNum0.setOnClickListener(this);
        btnNum1 = (LinearLayout) v.findViewById(R.id.btnNum1);
        btnNum1.setOnClickListener(this);
        btnNum2 = (LinearLayout) v.findViewById(R.id.btnNum2);
        btnNum2.setOnClickListener(this);
        btnNum3 = (LinearLayout) v.findViewById(R.id.btnNum3);
        btnNum3.setOnClickListener(this);
        btnNum4 = (LinearLayout) v.findViewById(R.id.btnNum4);
        btnNum4.setOnClickListener(this);
        btnNum5 = (LinearLayout) v.findViewById(R.id.btnNum5);
        btnNum5.setOnClickListener(this);
        btnNum6 = (LinearLayout) v.findViewById(R.id.btnNum6);
        btnNum6.setOnClickListener(this);
        btnNum7 = (LinearLayout) v.findViewById(R.id.btnNum7);
        btnNum7.setOnClickListener(this);
        btnNum8 = (LinearLayout) v.findViewById(R.id.btnNum8);
        btnNum8.setOnClickListener(this);
        btnNum9 = (LinearLayout) v.findViewById(R.id.btnNum9);
        btnNum9.setOnClickListener(this);
        btnClear = (TextView) v.findViewById(R.id.btnClear);
        btnClear.setOnClickListener(this);
        btnEmergency = (TextView) v.findViewById(R.id.btnEmergency);
        btnEmergency.setOnClickListener(this);
        return v;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnNum1:
                // When four digits are already held the digit is dropped, but setPassNum still
                // runs, so the counter can move ahead of the string length.
                if(userInput.length() < 4) userInput += "1";
                setPassNum(); break;
            case R.id.btnNum2: 
                if(userInput.length() < 4) userInput += "2";
                setPassNum(); break;
            case R.id.btnNum3: 
                if(userInput.length() < 4) userInput += "3";
                setPassNum(); break;
            case R.id.btnNum4: 
                if(userInput.length() < 4) userInput += "4";
                setPassNum(); break;
            case R.id.btnNum5: 
                if(userInput.length() < 4) userInput += "5";
                setPassNum(); break;
            case R.id.btnNum6: 
                if(userInput.length() < 4) userInput += "6";
                setPassNum(); break;
            case R.id.btnNum7: 
                if(userInput.length() < 4) userInput += "7";
                setPassNum(); break;
            case R.id.btnNum8: 
                if(userInput.length() < 4) userInput += "8";
                setPassNum(); break;
            case R.id.btnNum9: 
                if(userInput.length() < 4) userInput += "9";
                setPassNum(); break;
            case R.id.btnNum0: 
                if(userInput.length() < 4) userInput += "0";
                setPassNum(); break;
            case R.id.btnEmergency:
                Intent callIntent = new Intent(Intent.ACTION_MAIN);
                // Starts the dialer by an explicit component name rather than by resolving an
                // action, so only that package's activity is targeted.
                callIntent.setComponent(ComponentName.unflattenFromString("com.android.phone/.EmergencyDialer"));
                startActivity(callIntent);
                break;
            case R.id.btnClear:
                // The counter and the string are reset together so the next press starts a fresh
                // four-digit entry, and setPassColor(0) hollows all four indicators.
                totalInputPasscode = 0;
                userInput = "";
                setPassColor(totalInputPasscode);
                break;
            default: break;
        }
    }
    
    private void setPassNum(){
        // Presses one to four give counts 1 to 4, a fifth press gives 5, and later presses stay at
        // 5. Because the comparison below runs only at exactly 4, each entry is checked once;
        // after a mismatch, further digits change nothing until Clear resets the counter.
        if (totalInputPasscode < 5) totalInputPasscode++;
        setPassColor(totalInputPasscode);
        if(totalInputPasscode == 4){
            // The PIN is read on every check, so a value changed elsewhere in the same preferences
            // file applies on the next four-digit entry.
            String currentPin = sharedPref.getString(getString(R.string.preference_key_pin_code), "");
            if(userInput.equals(currentPin)) {
                getActivity().finish();
                // Passing 0 for both animations right after finish closes the lock screen without
                // a transition.
                getActivity().overridePendingTransition(0, 0);
            }
            else{
                // A wrong PIN only plays the shake animation; the typed digits and the counter are
                // kept, so the user must press Clear to try again.
                Animation animationServiceList = AnimationUtils.loadAnimation(getActivity(), R.anim.vibrate_anim);
                linearPassCode.startAnimation(animationServiceList);
            }
        }
    }
        
    /**
     * Fills the first numCount indicators and hollows the rest, so 2 fills pass1 and pass2 and
     * leaves pass3 and pass4 empty. A count of 5, reachable from setPassNum, hits the default case
     * and leaves the indicators as they were.
     */
    private void setPassColor(int numCount){
        switch (numCount) {
            case 0:
                pass1.setBackgroundResource(R.drawable.passcodev2);
                pass2.setBackgroundResource(R.drawable.passcodev2);
                pass3.setBackgroundResource(R.drawable.passcodev2);
                pass4.setBackgroundResource(R.drawable.passcodev2);
                break;
            case 1:
                pass1.setBackgroundResource(R.drawable.passcode_fillv2);
                pass2.setBackgroundResource(R.drawable.passcodev2);
                pass3.setBackgroundResource(R.drawable.passcodev2);
                pass4.setBackgroundResource(R.drawable.passcodev2);
                break;
            case 2:
                pass1.setBackgroundResource(R.drawable.passcode_fillv2);
                pass2.setBackgroundResource(R.drawable.passcode_fillv2);
                pass3.setBackgroundResource(R.drawable.passcodev2);
                pass4.setBackgroundResource(R.drawable.passcodev2);
                break;
            case 3:
                pass1.setBackgroundResource(R.drawable.passcode_fillv2);
                pass2.setBackgroundResource(R.drawable.passcode_fillv2);
                pass3.setBackgroundResource(R.drawable.passcode_fillv2);
                pass4.setBackgroundResource(R.drawable.passcodev2);
                break;
            case 4:
                pass1.setBackgroundResource(R.drawable.passcode_fillv2);
                pass2.setBackgroundResource(R.drawable.passcode_fillv2);
                pass3.setBackgroundResource(R.drawable.passcode_fillv2);
                pass4.setBackgroundResource(R.drawable.passcode_fillv2);
                break;
            default: break;
        }
    }
    
    
}
