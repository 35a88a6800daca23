/*
 * Callback receiving a reminder key and its newly stored int value.
 */
package app.profile;

public interface ProfileListener {

    void onReminderChanged(String key, int value);
}
