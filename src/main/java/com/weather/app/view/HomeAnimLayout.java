/*
 * Paints the home background from a skycon. updateAnim maps the skycon to a kind through
 * SkyconIconMapper, using the default kind when it maps to nothing, and sets one of four colour
 * resources. The last kind is kept, so repeated calls with the same kind skip
 * setBackgroundResource.
 */
package com.weather.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.weather.app.R;

import app.weather.base.core.icon.SkyconIconMapper;

/**
 * The background of the weather home, in the colour of the shown city's sky.
 */
public class HomeAnimLayout extends FrameLayout {

    /**
     * Null until the first updateAnim, so the first call always sets a background because
     * newKind.equals(null) is false.
     */
    private String kind;

    public HomeAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateAnim(String skycon) {
        SkyconIconMapper sky = SkyconIconMapper.fromSkycon(skycon);
        String newKind = sky == null ? SkyconIconMapper.DEFAULT.getKind() : sky.getKind();
        if (newKind.equals(kind)) {
            return;
        }
        kind = newKind;
        int color;
        switch (kind) {
            case "rain":
                color = R.color.weather_bg_rain;
                break;
            case "snow":
                color = R.color.weather_bg_snow;
                break;
            case "cloudy":
            case "haze":
            case "dust":
            case "wind":
                color = R.color.weather_bg_cloudy;
                break;
            // Any kind not listed above gets the clear colour.
            default:
                color = R.color.weather_bg_clear;
        }
        setBackgroundResource(color);
    }

    public String getKind() {
        return kind;
    }
}
