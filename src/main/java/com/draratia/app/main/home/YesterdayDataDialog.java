/*
 * Builds, at construction, an alert dialog that reports how many health entries were recorded for
 * yesterday and their total score. Both values are read once in the constructor, so show() always
 * displays the figures as they stood when the dialog was created.
 */
package com.draratia.app.main.home;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.draratia.app.core.AppHolder;
import com.draratia.app.core.bean.HealthEntry;
import com.draratia.app.utils.TimeUtils;

import java.util.List;

import app.health.core.manager.entry.HealthEntryService;

/**
 * Yesterday's summary: the health checklist score earned yesterday.
 */
public class YesterdayDataDialog {
    private final AlertDialog dialog;

    public YesterdayDataDialog(AppCompatActivity activity) {
        // Today's midnight minus one millisecond, the last moment of yesterday; this is the value
        // passed to both service queries.
        long yesterday = TimeUtils.getDayStamp() - 1;
        HealthEntryService entries = AppHolder.getInstance().createInstance(HealthEntryService.class);
        List<HealthEntry> done = entries.entriesForDay(yesterday);
        // When the entry list is null, the score is shown as 0 and the service is not asked for a
        // total, so the count and the score agree.
        float score = done == null ? 0 : entries.totalScoreForDay(yesterday);
        dialog = new AlertDialog.Builder(activity)
                .setTitle("昨日数据")
                .setMessage("健康打卡 " + (done == null ? 0 : done.size()) + " 项，得分 " + score)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
