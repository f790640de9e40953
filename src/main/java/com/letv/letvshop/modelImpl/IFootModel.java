/*
 * Foot-bar contract: registers an IFootClick listener, sets item backgrounds from id arrays,
 * tracks pressed flags and the current state, and shows a car number.
 */
package com.letv.letvshop.modelImpl;

import android.app.Activity;

public interface IFootModel {

    public void setFootClick(Activity context, IFootClick mFootClick);

    public boolean[] getCurrentFootArray();

    public void initFootItemBg(String[] ids, String[] bgResIds);

    public int getCurrentFootState();

    public void setFootBg(String fragmentFlag);

    public void changeFootPressed(boolean... items);

    public void changeCarNumber(String carNO);
}
