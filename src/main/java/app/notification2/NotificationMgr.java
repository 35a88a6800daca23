/*
 * Declares the operations for posting, cancelling and checking the app's step notifications, the
 * ids each notification is posted and cancelled under, a channel id and an hour constant.
 */
package app.notification2;

import android.app.Notification;

import cm.lib.core.in.ICMMgr;

import com.draratia.app.core.bean.BadgeBean;

public interface NotificationMgr extends ICMMgr {
    /**
     * NotificationMgrImpl uses these values as notification ids for notify and cancel. It also
     * uses the first four as request codes for the click PendingIntents and as the EXTRA_CATEGORY
     * values that ClickReceiver reads.
     */
    int ID_MORNING = 1;
    int ID_EVENING = 2;
    int ID_ONGOING = 3;
    int ID_ACHIEVEMENT = 4;
    int ID_REMINDER = 5;
    String CHANNEL_ID = "channel_drink";
    int LATE_HOUR = 23;

    void init();

    void refreshOngoingNotification();

    void showMorningNotification();
    void showEveningNotification();
    void cancelMorningNotification();
    void cancelEveningNotification();
    void cancelAchievementNotification();
    void cancelOngoingNotification();
    void cancelReminderNotification();
    boolean isMorningShown();
    boolean isEveningShown();
    void showAchievementNotification(BadgeBean bean);
    Notification createOngoingNotification(int steps);

    void release();
}
