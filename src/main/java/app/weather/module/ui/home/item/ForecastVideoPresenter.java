/*
 * Shows the weather video panel for one entry. createView replaces the parent's children with the
 * panel and remembers the parent. render hides that parent when there is no entry, or shows it
 * with the title. createView must run before render, because render uses the stored parent.
 */
package app.weather.module.ui.home.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weather.app.R;
import com.weather.app.core.weathervideo.WeatherEntry;

/**
 * The weather video panel: the video's title; hidden without a video.
 */
public class ForecastVideoPresenter {

    private final WeatherEntry entry;
    private ViewGroup parent;

    public ForecastVideoPresenter(WeatherEntry entry) {
        this.entry = entry;
    }

    public View createView(ViewGroup parent) {
        this.parent = parent;
        parent.removeAllViews();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weather_video, parent, false);
        parent.addView(view);
        return view;
    }

    public void render(View view) {
        if (entry == null) {
            parent.setVisibility(View.GONE);
            return;
        }
        parent.setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.tv_video_title)).setText(entry.getTitle());
    }
}
