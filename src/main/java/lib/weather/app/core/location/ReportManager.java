/*
 * Gets one location fix and turns it into a LocationBean for the nearest known area. startLocation
 * checks the permission and the providers, then registers one system listener on the main looper.
 * The first fix, a disabled provider or destroy() removes that listener again through stop().
 * onFix looks up the area and stores the result in located. Every outcome reaches the registered
 * LocationListeners through notifyListener.
 */
package lib.weather.app.core.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import cm.lib.core.im.CMObserverIntelligence;
import cm.lib.core.in.ICMMgr;

import com.weather.app.bean.Area;
import com.weather.app.bean.LocationBean;

import java.util.ArrayList;
import java.util.List;

import app.core2.AppFactory;
import app.data.AreaRepository;

/**
 * Finds where the device is: one fix from the system's location service (network or GPS),
 * placed in the nearest area of the city database. The tag names who started the request.
 */
public class ReportManager extends CMObserverIntelligence<LocationListener> implements ICMMgr {

    private String tag;
    private LocationBean located;
    /**
     * The system listener of the pending request, or null when none is registered; stop() uses it
     * to unregister.
     */
    private android.location.LocationListener request;

    private LocationManager locationManager() {
        return (LocationManager) AppFactory.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * True once a fix was found.
     */
    public boolean isLocated() {
        return located != null;
    }

    private List<String> enabledProviders() {
        List<String> providers = new ArrayList<>();
        LocationManager manager = locationManager();
        // Network is checked before GPS, so with both on the list is [network, gps] and
        // startLocation asks the network provider; a null manager leaves the list empty.
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            if (manager != null && manager.isProviderEnabled(provider)) {
                providers.add(provider);
            }
        }
        return providers;
    }

    /**
     * True with the location permission and a location provider turned on.
     */
    public boolean canLocate() {
        // Needs both the fine-location permission and at least one enabled provider; the coarse
        // permission alone gives false.
        return ContextCompat.checkSelfPermission(AppFactory.getApplication(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED && !enabledProviders().isEmpty();
    }

    /**
     * Asks the first enabled provider for one fix; listeners hear the result on the main thread.
     */
    @SuppressWarnings("MissingPermission")
    public void startLocation() {
        List<String> providers = enabledProviders();
        if (!canLocate() || providers.isEmpty()) {
            notifyListener(listener -> listener.onLocationFailed("location unavailable"));
            return;
        }
        // Removes any earlier pending listener first, so a second call replaces the request
        // instead of adding another one.
        stop();
        request = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Unregisters before handling the fix; together with the zero interval and zero
                // distance, this makes the request one-shot.
                stop();
                onFix(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, android.os.Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
                // Only the requested provider reports here; when it is switched off, the request
                // ends as a failure.
                stop();
                notifyListener(listener -> listener.onLocationFailed(provider + " disabled"));
            }
        };
        try {
            // Because of the main looper, callbacks arrive on the main thread whatever thread
            // called startLocation.
            locationManager().requestLocationUpdates(providers.get(0), 0L, 0f, request, Looper.getMainLooper());
        } catch (SecurityException e) {
            // Cleared so that a later stop() does not try to remove a listener the system refused.
            request = null;
            notifyListener(listener -> listener.onLocationFailed(e.getMessage()));
        }
    }

    private void onFix(Location location) {
        Area area = AreaRepository.getInstance().getNearestArea(location.getLatitude(), location.getLongitude());
        if (area == null) {
            notifyListener(listener -> listener.onLocationFailed("no area near " + location.getLatitude() + "," + location.getLongitude()));
            return;
        }
        String address = area.getAddress();
        // Takes the text after the last comma: "A,B,C" gives "C". With no comma, lastIndexOf is -1
        // and the whole address stays. A trailing comma gives an empty string, which is replaced
        // by the address below.
        String district = address.substring(address.lastIndexOf(',') + 1);
        LocationBean bean = new LocationBean(String.valueOf(area.getCode()), address,
                TextUtils.isEmpty(district) ? address : district, location.getLatitude(), location.getLongitude());
        // Stored before notifying, so isLocated() is already true inside onLocationSuccess.
        located = bean;
        notifyListener(listener -> listener.onLocationSuccess(bean));
    }

    private void stop() {
        // The null check lets stop() run any number of times.
        if (request != null) {
            locationManager().removeUpdates(request);
            request = null;
        }
    }

    /**
     * Stops a request under way.
     */
    public void destroy() {
        stop();
    }
}
