/*
 * Contract for a filter manager. It prepares filters with a completion callback, applies a named
 * filter to a bitmap, lists filter names by group and the filter groups, checks whether a filter
 * is unlocked and downloads filter packs. Asynchronous results come back through Kotlin function
 * callbacks returning Unit. It also extends ICMObserver with FilterCallback as the listener type.
 */
package app.filter;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.activity.ComponentActivity;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

import com.bramerel.app.core.filter.FilterMgr;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FilterService extends ICMMgr, ICMObserver<FilterCallback> {

    void prepareFilters(@NotNull Context context, @NotNull Function0<Unit> function0);

    /**
     * Both arguments and the result may be null, so callers must handle a null bitmap.
     */
    @Nullable
    Bitmap applyFilter(@Nullable String filterName, @Nullable Bitmap source);

    @NotNull
    String getSelectedFilterName();

    void queryFilterNames(int groupId, @NotNull Function1<? super List<String>, Unit> resultCallback);

    void checkFilterUnlocked(@NotNull ComponentActivity activity, @NotNull String filterName, @NotNull Function1<? super Boolean, Unit> callback);

    /**
     * The source URL may be null. The callback receives a Boolean for the outcome.
     */
    void downloadFilterPack(@Nullable String resUrl, @NotNull String dstPath, @NotNull Function1<? super Boolean, Unit> callback);

    @NotNull
    List<FilterMgr.FilterGroupBean> getFilterList();



}
