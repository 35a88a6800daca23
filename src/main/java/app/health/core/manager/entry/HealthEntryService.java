package app.health.core.manager.entry;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

import com.draratia.app.core.bean.HealthEntry;

import java.util.List;

/**
 * Listeners are registered through ICMObserver and are called once after each successful write.
 */
public interface HealthEntryService extends ICMMgr, ICMObserver<HealthEntryListener> {

    /**
     * 新增指定名字
     *
     * @param value 新增数值
     * @param name  条目名字
     */
    void recordEntry(String name, int value);

    /**
     * @param entryName  条目名字
     * @param value      目标数值
     * @param targetTime 指定日期
     */
    void recordEntryAtTime(String entryName, int value, long targetTime);

    /**
     * 查找对应时间的 entry，不存在则返回 null
     *
     * @param entryName 条目名字
     * @param timestamp 时间戳
     */
    HealthEntry findEntry(String entryName, long timestamp);

    /**
     * 查询指定日期的健康得分
     *
     * @param timestamp 时间戳
     */
    float totalScoreForDay(long timestamp);

    /**
     * 查询指定日期的数据
     */
    List<HealthEntry> entriesForDay(long timestamp);

    /**
     * 查询本周的数据
     *
     * @param timestamp 时间戳
     */
    List<HealthEntry> entriesForCurrentWeek(long timestamp);

    /**
     * 叠加指定名字
     *
     * @param entryName 条目名字
     * @param addValue  叠加数值
     */
    void addToEntry(String entryName, int addValue);

    /**
     * 查询本月数据
     *
     * @param timestamp 时间戳
     */
    List<HealthEntry> entriesForCurrentMonth(long timestamp);


}
