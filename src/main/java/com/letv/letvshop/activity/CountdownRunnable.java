package com.letv.letvshop.activity;

/**
 * The start ad's countdown: shows 4, 3, 2, 1 a second apart, then moves on to the main screen.
 */
final class CountdownRunnable implements Runnable {

    private final StartAdvertiseActivity activity;

    CountdownRunnable(StartAdvertiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.timerHandler == null) {
            return;
        }
        if (activity.countdownSeconds == 0) {
            activity.navigateToNext(null);
        } else {
            activity.countdownText.setText(String.valueOf(activity.countdownSeconds));
            activity.countdownSeconds--;
            activity.timerHandler.postDelayed(this, 1000);
        }
    }
}
