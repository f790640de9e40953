/*
 * Callbacks for a countdown: its starting value, each remaining count, and its end.
 */
package com.melrevia.common.view;

public interface CounterListener {

    void onTimerFinish();

    void onTicking(int time);

    void onTimerStart(int curentTime);
}
