package ph.com.welmenix.lift.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import java.util.List;

import ph.com.welmenix.lift.activities.SplashActivity;
import ph.com.welmenix.lift.constants.ALARM;
import ph.com.welmenix.lift.constants.Key;
import ph.com.welmenix.lift.model.Goal;
import ph.com.welmenix.lift.utils.LoginAuthHelper;
import ph.com.welmenix.lift.utils.NotifUtils;
import ph.com.welmenix.lift.utils.ProfileSessionHelper;
import ph.com.welmenix.lift.utils.RealmController;

/**
 * Logout confirmation. OK cancels every goal's alarm, signs out of Google and Facebook, clears the
 * stored user and the database, then restarts at the splash screen.
 */
public class LogoutDialogFragment extends DialogFragment {

    /**
     * One shared instance. The message from the first getInstance call is kept for every later
     * call.
     */
    private static LogoutDialogFragment mDialog;

    /**
     * Create a new instance of LogoutDialogFragment.
     */
    private static LogoutDialogFragment newInstance(String message) {
        LogoutDialogFragment f = new LogoutDialogFragment();
        // Supply the message as an argument.
        Bundle args = new Bundle();
        args.putString(Key.MESSAGE, message);
        f.setArguments(args);
        return f;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getArguments().getString(Key.MESSAGE));

        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // Goals are read before the database is cleared, because the alarms are
                        // cancelled per goal.
                        List<Goal> goals = RealmController.with(getActivity()).getEvents();

                        //CANCEL ALL ALARM
                        for(Goal goal : goals){
                            NotifUtils.scheduleNotificationForEvent(goal, getContext(), ALARM.CANCEL);
                        }

                        //SIGN OUT OF GOOGLE AND FACEBOOK
                        LoginAuthHelper authHelper = new LoginAuthHelper(getActivity(), null);
                        authHelper.doGoogleLogout();
                        authHelper.doFacebookLogout();

                        //CLEAR USER
                        ProfileSessionHelper.getInstance().removeUser();

                        //CLEAR DB
                        RealmController.with(getActivity()).deleteObjects();

                        //CALL SPLASH
                        getActivity().startActivity(new Intent(getActivity() , SplashActivity.class));
                        // Finishing this activity after starting SplashActivity keeps back
                        // navigation from returning to the logged-out screens.
                        getActivity().finish();
                    }
                });
        // Back presses and outside taps cannot dismiss the dialog, and OK is its only button.
        setCancelable(false);
        // Create the AlertDialog object and return it
        return builder.create();
    }

    /**
     * Synchronized, so concurrent callers share one instance. A different message passed later is
     * ignored.
     */
    public static synchronized LogoutDialogFragment getInstance(String message){
        if(mDialog == null){
            mDialog =  newInstance(message);
        }
        return mDialog;
    }
}
