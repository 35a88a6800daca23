/*
 * Keeps one health entry per name per day in an ObjectBox box and tells registered listeners after
 * each write. recordEntry and addToEntry work on today's day stamp, while recordEntryAtTime
 * overwrites the count on a chosen day. findEntry, entriesForDay and the week and month range
 * queries read entries back. Store-touching methods first check that the store taken at
 * construction exists and is open, and return early or return null if it is not. New entries are
 * built by createEntry with a score of 12.5, and their amounts can come from ProfileManager
 * reminder values.
 */
package app.health.core.manager.entry;

import android.text.TextUtils;
import android.util.Pair;

import app.profile.ProfileManager;

import cm.lib.core.im.CMObserverIntelligence;

import com.draratia.app.core.bean.HealthEntry;
import com.draratia.app.core.bean.HealthEntry_;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;
import io.objectbox.query.QueryBuilder.StringOrder;

import java.util.List;

import com.draratia.app.core.AppHolder;
import app.health.core.manager.DatabaseHolder;
import com.draratia.app.utils.TimeUtils;


public class HealthEntryRepository extends CMObserverIntelligence<HealthEntryListener> implements HealthEntryService {

    /**
     * Null when DatabaseHolder has no store; the store-touching methods check it and isClosed()
     * before using entryBox.
     */
    public BoxStore boxStore;
    /**
     * Assigned only when boxStore is non-null, so the boxStore guard also covers this field.
     */
    public Box<HealthEntry> entryBox;

    public HealthEntryRepository() {
        boxStore = DatabaseHolder.getBoxStore();
        if (boxStore != null) {
            entryBox = boxStore.boxFor(HealthEntry.class);
        }
    }

    @Override
    public void recordEntry(String entryName, int addedCount) {
        if (boxStore == null || boxStore.isClosed()) {
            return;
        }

        final long journalDate = TimeUtils.getDayStamp();
        HealthEntry entry = findEntry(entryName, journalDate);
        if (entry == null) {
            if (TextUtils.equals(entryName, HealthEntryContract.PULL_DRINK)) {
                // 0.5f * 25f = 12.5 is the score every new entry gets; all seven branches make the
                // same call and differ only in the name check.
                entry = createEntry(entryName, 0, addedCount, 0.5f * 25f);
            } else if (TextUtils.equals(entryName, HealthEntryContract.PULL_FRUIT)) {
                entry = createEntry(entryName, 0, addedCount, 0.5f * 25f);
            } else if (TextUtils.equals(entryName, HealthEntryContract.PULL_BREATH)) {
                // breath
                entry = createEntry(entryName, 0, addedCount, 0.5f * 25f);
            } else if (TextUtils.equals(entryName, HealthEntryContract.PULL_NECK)) {
                // neck
                entry = createEntry(entryName, 0, addedCount, 0.5f * 25f);
            } else if (TextUtils.equals(entryName, HealthEntryContract.PULL_STRETCH)) {
                // stretch
                entry = createEntry(entryName, 0, addedCount, 0.5f * 25f);
            } else if (TextUtils.equals(entryName, HealthEntryContract.PULL_PLANK)) {
                // plank
                entry = createEntry(entryName, 0, addedCount, 0.5f * 25f);
            } else if (TextUtils.equals(entryName, HealthEntryContract.TIPS_SLEEP)) {
                entry = createEntry(entryName, 0, addedCount, 0.5f * 25f);
            } else {
                throw new IllegalArgumentException("Illegal entry name : " + entryName);
            }
        } else {
            entry.addCount(addedCount);
        }
        // Saved after either branch; ObjectBox put inserts a new object or updates an existing one
        // by its id.
        entryBox.put(entry);
        // Listeners receive the increment, not the resulting count.
        notifyListener(listener -> listener.onEntryRecorded(entryName, addedCount));
    }

    @Override
    public void recordEntryAtTime(String entryName, int newValue, long targetTime) {
        if (boxStore == null || boxStore.isClosed()) {
            return;
        }
        final long journalDate = TimeUtils.getDayStart(targetTime);

        Query<HealthEntry> query = entryBox.query()
                .equal(HealthEntry_.date, journalDate)
                .equal(HealthEntry_.entryName, entryName, StringOrder.CASE_SENSITIVE)
                .build();

        List<HealthEntry> entries = query.find();
        final HealthEntry entry;
        final int oldValue;

        // createEntry always stamps today's date, so a new entry made here is re-stamped with the
        // targetTime's day start.
        if (entries.size() == 0) {
            // The profile's reminder value for this name goes in as addCount, with
            // SLEEP_DURATION_MS as the fallback for any name when ProfileManager is unavailable;
            // setCount then makes the count newValue.
            entry = createEntry(entryName, defaultAmountFor(entryName, HealthEntryContract.SLEEP_DURATION_MS), newValue, 0.5f * 25f);
            entry.setDate(journalDate);
            // With no prior entry, listeners see a change from 0 to newValue.
            oldValue = 0;
        } else {
            // query for exists entry
            entry = entries.get(0);
            oldValue = entry.getCount();
            entry.setCount(newValue);
        }

        entryBox.put(entry);
        // getCount() is read after put, so listeners get the stored count.
        notifyListener(listener -> listener.onEntryUpdated(entryName, oldValue, entry.getCount(), false));
    }

    @Override
    public HealthEntry findEntry(String entryName, long timestamp) {
        if (boxStore == null || boxStore.isClosed()) {
            return null;
        }

        QueryBuilder<HealthEntry> builder = entryBox.query();
        if (builder == null) {
            return null;
        }
        Query<HealthEntry> query = builder.equal(HealthEntry_.date, TimeUtils.getDayStart(timestamp))
                .equal(HealthEntry_.entryName, entryName, StringOrder.CASE_SENSITIVE)
                .order(HealthEntry_.date)
                .build();
        List<HealthEntry> entries = query.find();
        if (entries.isEmpty()) {
            return null;
        } else {
            return entries.get(0);
        }
    }

    @Override
    public float totalScoreForDay(long dayTime) {
        float result = 0;
        final List<HealthEntry> entriesForDay = entriesForDay(TimeUtils.getDayStart(dayTime));
        for (HealthEntry entry : entriesForDay) {
            result += entry.getScore();
        }
        return result;
    }

    @Override
    public List<HealthEntry> entriesForDay(long timestamp) {
        if (boxStore == null || boxStore.isClosed()) {
            return null;
        }

        return entryBox.query()
                .equal(HealthEntry_.date, TimeUtils.getDayStart(timestamp))
                .order(HealthEntry_.date)
                .build().find();
    }

    @Override
    public List<HealthEntry> entriesForCurrentWeek(long timestamp) {
        Pair<Long, Long> weekRange = TimeUtils.getWeekRange(System.currentTimeMillis());
        return queryEntriesBetween(weekRange.first, weekRange.second);
    }

    @Override
    public void addToEntry(String entryName, int addValue) {
        if (boxStore == null || boxStore.isClosed()) {
            return;
        }

        final long journalDate = TimeUtils.getDayStamp();
        final HealthEntry entry = findEntry(entryName, journalDate);

        final int oldValue;
        final int newValue;
        if (entry == null) {
            oldValue = 0;

            // new entry: default amount per entry name
            if (TextUtils.equals(entryName, HealthEntryContract.PULL_DRINK)) {
                // DRINK_DEFAULT_AMOUNT (8) is used only when ProfileManager cannot be created;
                // otherwise the profile value wins.
                final int defaultValue = defaultAmountFor(entryName, HealthEntryContract.DRINK_DEFAULT_AMOUNT);

                final HealthEntry update = createEntry(HealthEntryContract.PULL_DRINK, defaultValue, addValue, 0.5f * 25f);
                newValue = update.getCount();
                entryBox.put(update);
            } else if (TextUtils.equals(entryName, HealthEntryContract.PULL_FRUIT)) {
                final int defaultValue = defaultAmountFor(entryName, HealthEntryContract.FRUIT_AMOUNT);
                final HealthEntry update = createEntry(HealthEntryContract.PULL_FRUIT, defaultValue, addValue, 0.5f * 25f);
                newValue = update.getCount();
                entryBox.put(update);
            } else if (TextUtils.equals(entryName, HealthEntryContract.PULL_BREATH)) {
                final int defaultValue = defaultAmountFor(entryName, HealthEntryContract.BREATH_AMOUNT);
                final HealthEntry update = createEntry(HealthEntryContract.PULL_BREATH, defaultValue, addValue, 0.5f * 25f);
                newValue = update.getCount();
                entryBox.put(update);
            } else if (TextUtils.equals(entryName, HealthEntryContract.PULL_NECK)) {
                final int defaultValue = defaultAmountFor(entryName, HealthEntryContract.NECK_AMOUNT);
                final HealthEntry update = createEntry(HealthEntryContract.PULL_NECK, defaultValue, addValue, 0.5f * 25f);
                newValue = update.getCount();
                entryBox.put(update);
            } else if (TextUtils.equals(entryName, HealthEntryContract.PULL_STRETCH)) {
                final int defaultValue = defaultAmountFor(entryName, HealthEntryContract.STRETCH_AMOUNT);
                final HealthEntry update = createEntry(HealthEntryContract.PULL_STRETCH, defaultValue, addValue, 0.5f * 25f);
                newValue = update.getCount();
                entryBox.put(update);
            } else if (TextUtils.equals(entryName, HealthEntryContract.PULL_PLANK)) {
                final int defaultValue = defaultAmountFor(entryName, HealthEntryContract.PLANK_AMOUNT);
                final HealthEntry update = createEntry(HealthEntryContract.PULL_PLANK, defaultValue, addValue, 0.5f * 25f);
                newValue = update.getCount();
                entryBox.put(update);
            } else if (TextUtils.equals(entryName, HealthEntryContract.TIPS_SLEEP)) {
                final int defaultValue = defaultAmountFor(entryName, HealthEntryContract.SLEEP_DURATION_MS);
                final HealthEntry update = createEntry(HealthEntryContract.TIPS_SLEEP, defaultValue, addValue, 0.5f * 25f);
                newValue = update.getCount();
                entryBox.put(update);
            } else {
                throw new IllegalArgumentException("Illegal entry name : " + entryName);
            }
        } else {
            oldValue = entry.getCount();

            int newAdd = oldValue + addValue;
            entry.setCount(newAdd);
            newValue = newAdd;

            entryBox.put(entry);
        }

        notifyListener(listener -> listener.onEntryUpdated(entryName, oldValue, newValue, false));
    }

    @Override
    public List<HealthEntry> entriesForCurrentMonth(long timestamp) {
        Pair<Long, Long> monthRange = TimeUtils.getMonthRange(System.currentTimeMillis());
        return queryEntriesBetween(monthRange.first, monthRange.second);
    }

    /**
     * Matches stored day-start dates against the given bounds; returns null when the store is
     * missing or closed.
     */
    private List<HealthEntry> queryEntriesBetween(long startTime, long endTime) {
        if (boxStore == null || boxStore.isClosed()) {
            return null;
        }

        final QueryBuilder<HealthEntry> weekBuilder = entryBox.query();
        weekBuilder.between(HealthEntry_.date, startTime, endTime);
        return weekBuilder.build().find();
    }

    /**
     * Builds an unsaved entry stamped with TimeUtils.getDayStamp(). addCount is applied before
     * setCount, and the caller must put it, and re-stamp the date if it wants another day.
     */
    private HealthEntry createEntry(String entryName, int addCount, int count, float score) {
        final HealthEntry entry = new HealthEntry();
        entry.setEntryName(entryName)
                .setDate(TimeUtils.getDayStamp())
                .addCount(addCount)
                .setCount(count)
                .setScore(score);
        return entry;
    }

    /**
     * def is returned only when ProfileManager cannot be obtained; otherwise the profile's
     * reminder value for entryName is used as is.
     */
    private int defaultAmountFor(String entryName, int def) {
        final ProfileManager pm = AppHolder.getInstance().createInstance(ProfileManager.class);
        if (pm == null) {
            return def;
        }
        return pm.getReminderValue(entryName);
    }
}
