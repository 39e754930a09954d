package ui;

import android.os.CountDownTimer;
import android.view.View;

import net.norrilio.app.activity.MainActivity;

/** When the wait is over and the VPN is still not connected, shows the wait sheet. */
public final class WaitCountDownTimer extends CountDownTimer {
    public final MainActivity activity;

    public WaitCountDownTimer(MainActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (!activity.isVpnConnected()) {
            activity.quickDialogLayout.setVisibility(View.VISIBLE);
            activity.dialogArrow.setVisibility(View.VISIBLE);
        }
    }
}
