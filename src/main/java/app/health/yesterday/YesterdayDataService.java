/*
 * Contract for deciding whether the yesterday summary is due and for showing it.
 */
package app.health.yesterday;

import androidx.appcompat.app.AppCompatActivity;

import cm.lib.core.in.ICMMgr;

public interface YesterdayDataService extends ICMMgr {

    boolean shouldShowYesterdayDialog();

    void showYesterdayDialog(AppCompatActivity activity);

}
