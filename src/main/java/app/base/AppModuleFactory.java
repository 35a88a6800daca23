/*
 * Maps service interfaces to implementation classes in mCMFactoryInterfaceMap, a field this class
 * assigns but does not declare. The constructor fills that map with one entry per interface. Each
 * entry holds an array of implementation classes and an object array of the same length that
 * starts out all null. getInstance builds the factory lazily, once. setApplication stores a static
 * Context that getApplication hands out; AppSettings reads that Context while it initializes, so
 * setApplication must run before AppSettings is loaded.
 */
package app.base;

import android.content.Context;

import cm.lib.core.im.CMFactory;
import cm.lib.core.im.CMThreadPool;
import cm.lib.core.in.ICMObj;
import cm.lib.core.in.ICMThreadPool;

import com.bramerel.app.core.album.AlbumManager;
import com.bramerel.app.core.filter.FilterMgr;
import com.bramerel.app.core.function.FunctionMgrImpl;
import com.bramerel.app.core.picdetail.PicDetailManager;
import com.bramerel.app.core.pull.SceneAlertMgr;

import java.util.Arrays;
import java.util.HashMap;

import app.adconfig.AdConfig;
import app.adconfig.AdConfigMgr;
import app.album.picker.AlbumPicker;
import app.battery.BatteryTempMgr;
import app.battery.BatteryTempMgrImpl;
import app.bgimage.BgImageApi;
import app.bgimage.BgImageManager;
import app.content.ContentMgr;
import app.content.PhotoApiImpl;
import app.cooling.CoolingMgr;
import app.cooling.CoolingMgrImpl;
import app.edit.ImageEditMgr;
import app.edit.ImageEditor;
import app.event.EventMgr;
import app.filter.FilterService;
import app.item.ItemMgr;
import app.lifecycle2.FragmentTimeTracker;
import app.lifecycle2.FragmentTrackerMgr;
import app.page.PageNavigator;
import app.ad.config.base.payment.PaymentService;
import app.ad.config.base.payment.PaymentServiceImpl;
import app.ad.config.base.scene.SceneService;
import app.ad.config.base.scene.SceneServiceImpl;
import app.share.ShareMgr;
import app.share.ShareMgrImpl;
import app.ad.config.base.tools.EditToolMgr;
import app.edit.tools.EditToolRegistry;

/**
 * APP 模块工厂
 */
public class AppModuleFactory extends CMFactory {

    public static AppModuleFactory INSTANCE = null;

    public static Context appContext;

    public AppModuleFactory() {
        // Replaces whatever the field held before, so only the entries below exist. Registering
        // the same interface twice keeps only the later entry.
        mCMFactoryInterfaceMap = new HashMap<>();

        registerMulti(AlbumPicker.class, AlbumManager.class);
        registerSingle(ImageEditMgr.class, ImageEditor.class);
        registerSingle(SceneService.class, SceneServiceImpl.class);
        registerSingle(ItemMgr.class, PicDetailManager.class);
        // EditToolRegistry is registered under two interfaces, here and on the next line; each
        // entry gets its own class array and object array.
        registerMulti(EditToolMgr.class, EditToolRegistry.class);
        registerMulti(app.edit.tools.FilterService.class, EditToolRegistry.class);
        registerMulti(BgImageApi.class, BgImageManager.class);
        registerMulti(ICMThreadPool.class, CMThreadPool.class);
        registerMulti(ContentMgr.class, PhotoApiImpl.class);
        registerMulti(AdConfigMgr.class, AdConfig.class);
        registerMulti(PaymentService.class, PaymentServiceImpl.class);
        registerMulti(ShareMgr.class, ShareMgrImpl.class);
        registerMulti(PageNavigator.class, FunctionMgrImpl.class);
        registerMulti(EventMgr.class, SceneAlertMgr.class);
        registerMulti(BatteryTempMgr.class, BatteryTempMgrImpl.class);
        registerMulti(CoolingMgr.class, CoolingMgrImpl.class);
        registerMulti(FragmentTrackerMgr.class, FragmentTimeTracker.class);
        registerMulti(FilterService.class, FilterMgr.class);
    }

    // 注册单个实现
    private void registerSingle(Class<?> inter, Class<?> impl) {
        // Builds the same one-class entry that registerMulti builds for a single class, but
        // without the compile-time check that inter and impl extend ICMObj.
        mCMFactoryInterfaceMap.put(inter, new CMFactoryImplementMap(new Class[]{impl}, new ICMObj[]{null}));
    }

    // 注册一个或多个实现
    @SafeVarargs
    private final <T extends ICMObj> void registerMulti(Class<T> inter, Class<? extends T>... impls) {
        final int size = impls.length;
        // Copies the varargs array so the entry never shares it with the caller. Both arrays get
        // impls.length slots; for example, two classes give two slots in each array.
        final Class<?>[] implSlice = Arrays.copyOf(impls, size);
        final ICMObj[] objCache = new ICMObj[size];
        Arrays.fill(objCache, null);
        final CMFactoryImplementMap factory = new CMFactoryImplementMap(implSlice, objCache);
        mCMFactoryInterfaceMap.put(inter, factory);
    }

    /**
     * The outer test skips locking once INSTANCE is set. The inner test keeps two threads that
     * both passed the outer test from each building a factory.
     */
    public static AppModuleFactory getInstance() {
        if (INSTANCE == null) {
            synchronized (AppModuleFactory.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AppModuleFactory();
                }
            }
        }
        return INSTANCE;
    }

    public static Context getApplication() {
        return appContext;
    }

    public static void setApplication(Context context) {
        appContext = context;
    }
}
