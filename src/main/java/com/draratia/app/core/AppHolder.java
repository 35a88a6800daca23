/*
 * Holds one factory instance that maps each service interface to the class registered for it. The
 * map is filled once, in the private constructor. getInstance hands out that single object, and
 * callers call createInstance on it with an interface class. getApplication forwards to
 * SolroVexFactory, so the application object comes from there rather than from this class.
 */
package com.draratia.app.core;

import android.app.Application;

import java.util.HashMap;

import app.health.core.manager.entry.HealthEntryRepository;
import app.health.core.manager.entry.HealthEntryService;
import app.health.core.manager.level.LevelService;
import app.health.yesterday.YesterdayDataManager;
import app.health.yesterday.YesterdayDataService;
import app.notification2.NotificationMgr;
import app.notification2.NotificationMgrImpl;
import app.profile.ProfileManager;
import app.profile.ProfileStore;
import app.reminder.settings.ReminderSettings;
import app.reminder.settings.ReminderSettingsStore;
import app.settings.UserSettings;
import app.sleep.SleepManager;
import app.sleep.SleepRecordStore;
import app.stats.daily.ActiveTimeManager;
import app.stats.daily.StepCountManager;
import cm.lib.SolroVexFactory;
import cm.lib.core.im.CMFactory;
import cm.lib.core.in.ICMFactory;
import step.counter.StepManager;
import step.counter.StepManagerImpl;
import workout.WorkoutManager;
import workout.WorkoutManagerImpl;

/**
 * Factory of the pedometer and health module's services (steps, active time, workouts, health
 * checklist, sleep, reminders, notifications, profile), on the framework's application.
 */
public class AppHolder extends CMFactory {

    /**
     * Built eagerly when the class loads, so every registration exists before any getInstance call
     * returns.
     */
    private static final AppHolder sInstance = new AppHolder();

    @SuppressWarnings("unchecked")
    private AppHolder() {
        // The map field comes from CMFactory. It gets a new map here, keyed by the interface class
        // that callers ask for.
        mCMFactoryInterfaceMap = new HashMap<>();
        mCMFactoryInterfaceMap.put(StepManager.class, implement(StepManagerImpl.class));
        // Some classes are registered under themselves (StepCountManager, ActiveTimeManager,
        // UserSettings, LevelService), so key and value are the same class.
        mCMFactoryInterfaceMap.put(StepCountManager.class, implement(StepCountManager.class));
        mCMFactoryInterfaceMap.put(ActiveTimeManager.class, implement(ActiveTimeManager.class));
        mCMFactoryInterfaceMap.put(WorkoutManager.class, implement(WorkoutManagerImpl.class));
        mCMFactoryInterfaceMap.put(UserSettings.class, implement(UserSettings.class));
        mCMFactoryInterfaceMap.put(NotificationMgr.class, implement(NotificationMgrImpl.class));
        // The remaining keys differ from their values. HealthEntryService goes to
        // HealthEntryRepository, SleepManager to SleepRecordStore, ReminderSettings to
        // ReminderSettingsStore and ProfileManager to ProfileStore.
        mCMFactoryInterfaceMap.put(HealthEntryService.class, implement(HealthEntryRepository.class));
        mCMFactoryInterfaceMap.put(LevelService.class, implement(LevelService.class));
        mCMFactoryInterfaceMap.put(YesterdayDataService.class, implement(YesterdayDataManager.class));
        mCMFactoryInterfaceMap.put(SleepManager.class, implement(SleepRecordStore.class));
        mCMFactoryInterfaceMap.put(ReminderSettings.class, implement(ReminderSettingsStore.class));
        mCMFactoryInterfaceMap.put(ProfileManager.class, implement(ProfileStore.class));
    }

    /**
     * Returns the interface type, so callers see only ICMFactory's methods.
     */
    public static ICMFactory getInstance() {
        return sInstance;
    }

    public static Application getApplication() {
        return SolroVexFactory.getApplication();
    }
}
