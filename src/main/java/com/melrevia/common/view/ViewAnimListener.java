package com.melrevia.common.view;

/**
 * CounterButton's width animation: expanding and retracting, each with a start and a stop.
 */
public interface ViewAnimListener {
    void onExpandAnimStart();

    void onExpandAnimStop();

    void onRetractAnimStart();

    void onRetractAnimStop();
}
