/*
 * Declares the Room queries for the account table: inserting entries, listing one month's entries
 * overall or for a pid, and summing money per month, for one month or for the previous day. Times
 * are bound as milliseconds and divided by 1000 into Unix seconds, and no localtime modifier is
 * applied, so every month or day comparison is made in UTC.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.evvetec.bratenix.bean.AccountMenuBean;
import com.evvetec.bratenix.bean.AccountYearMenuBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@Dao
public interface AccountDao {

    /**
     * An entry that conflicts with an existing row replaces the stored row.
     */
    @Insert(onConflict= OnConflictStrategy.REPLACE)
    public void  insert(@NotNull AccountMenuBean menuBean);


    /**
     * 获取月账单
     */
    @Query("SELECT * FROM account Where datetime(`time`/1000,'unixepoch','start of month') = datetime(:time/1000,'unixepoch','start of month') order by time DESC")
    public @NotNull List<AccountMenuBean>  getMonthMenus(long time);

    /**
     * 按月获取总结账单
     */
    @Transaction
    @Query("SELECT STRFTIME('%Y%m', datetime(`time`/1000, 'unixepoch'))  as times ,sum(money) as moneys FROM account group by STRFTIME('%Y%m', datetime(time/1000, 'unixepoch'))")
    public @NotNull List<AccountYearMenuBean> getMonthlySummaries();

    /**
     * Sums money over the month that contains time; with no matching rows the SQL sum is NULL.
     */
    @Query("SELECT sum(money) FROM account Where datetime(`time`/1000,'unixepoch','start of month') = datetime(:time/1000,'unixepoch','start of month')")
    public @NotNull String getMonthTotal(long time);

    /**
     * 获取数据
     */
    @Query("SELECT * FROM account Where `pid`=:pid and  datetime(`time`/1000,'unixepoch','start of month') = datetime(:time/1000,'unixepoch','start of month') order by time DESC")
    public @NotNull List<AccountMenuBean>  getMonthMenusByPid(int pid,long time);

    /**
     * The sum of money of the day before the given millisecond time's day.
     */
    @Transaction
    @Query("SELECT sum(money) FROM account WHERE date(`time`/1000,'unixepoch') = date(:time/1000,'unixepoch','-1 day')")
    public @NotNull String getYesterdayTotal(long time);

}
