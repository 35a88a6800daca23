/*
 * Callbacks the entry repository fires after it stores a recorded or updated entry.
 */
package app.health.core.manager.entry;

public interface HealthEntryListener {

    void onEntryUpdated(String entryName, long oldValue, long newValue, boolean isDateChanged);

    void onEntryRecorded(String entryName, int addValue);

}
