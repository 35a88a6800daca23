/*
 * Serves place lookups from a tab-separated city list in the assets and keeps the user's cities
 * and the location city as JSON in private preferences. The asset is parsed once, on first use,
 * into a list of all areas and a hot subset. Every area returned from that cache is a Gson copy,
 * so callers can set inMyCity or other fields without changing the cache. The user's cities are
 * read from preferences and written back on each call, and getCities puts the location city first.
 * All public methods synchronize on the single instance, and they need AppFactory's application to
 * be set before the first call.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weather.app.bean.Area;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.core2.AppFactory;

/**
 * The places the weather knows: the city database shipped with the app (assets/city.tsv: area
 * code, address, longitude, latitude, hot or not) and the user's cities, kept in preferences
 * together with the city found by location.
 */
public class AreaRepository {

    private static final String DATABASE = "city.tsv";
    private static final String PREFS = "weather_cities";
    private static final String KEY_CITIES = "cities";
    private static final String KEY_LOCATION = "location_city";

    /**
     * The one shared instance; its locks guard both the parsed cache and the read-modify-write of
     * the preferences.
     */
    private static final AreaRepository sInstance = new AreaRepository();

    private final Gson gson = new Gson();
    /**
     * Both stay null until database() first parses the asset. hotCodes holds Area objects, not
     * codes, and shares those objects with database.
     */
    private List<Area> database;
    private List<Area> hotCodes;

    public static AreaRepository getInstance() {
        return sInstance;
    }

    private SharedPreferences prefs() {
        return AppFactory.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Parses the asset on the first call and returns the cached list after that. Being
     * synchronized, two threads cannot both parse it. The lists hold the original objects, so
     * public methods copy areas before returning them.
     */
    private synchronized List<Area> database() {
        if (database == null) {
            List<Area> areas = new ArrayList<>();
            List<Area> hot = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    AppFactory.getApplication().getAssets().open(DATABASE), StandardCharsets.UTF_8))) {
                // Empty lines and lines starting with # are skipped, so the asset can carry
                // comments and blank separators.
                for (String line; (line = reader.readLine()) != null; ) {
                    if (line.isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    // A line with fewer than five fields throws ArrayIndexOutOfBoundsException,
                    // and a code or coordinate that is not a number throws NumberFormatException.
                    // Neither is caught; the fields stay null, so the next call parses again.
                    String[] fields = line.split("\t");
                    Area area = new Area();
                    area.setCode(Long.parseLong(fields[0]));
                    area.setAddress(fields[1]);
                    // address and realAddr start out equal; searchCity matches against realAddr,
                    // and getNearbyAreas matches against address.
                    area.setRealAddr(fields[1]);
                    area.setLng(Double.parseDouble(fields[2]));
                    area.setLat(Double.parseDouble(fields[3]));
                    areas.add(area);
                    // Only the exact text "1" marks a hot city; any other value leaves the area
                    // out of the hot list.
                    if ("1".equals(fields[4])) {
                        hot.add(area);
                    }
                }
            } catch (IOException e) {
                // An unreadable asset is fatal to the call: the exception reaches the caller and
                // database stays null, so every later call tries the read again.
                throw new IllegalStateException("city database unreadable", e);
            }
            database = areas;
            hotCodes = hot;
        }
        return database;
    }

    /**
     * A deep copy made by a JSON round trip. Any field Gson does not serialize comes back at its
     * default, and null stays null.
     */
    private Area copy(Area area) {
        return area == null ? null : gson.fromJson(gson.toJson(area), Area.class);
    }

    private List<Area> copies(List<Area> areas) {
        List<Area> list = new ArrayList<>();
        for (Area area : areas) {
            list.add(copy(area));
        }
        return list;
    }

    /**
     * The cities the user added, in the order added.
     */
    private List<Area> savedCities() {
        // When nothing is stored yet, json is null and the result is an empty list; a stored
        // "null" also ends up as an empty list.
        String json = prefs().getString(KEY_CITIES, null);
        List<Area> list = json == null ? null : gson.fromJson(json, new TypeToken<List<Area>>() {
        }.getType());
        // Returns a fresh mutable list, which callers edit and then pass to saveCities.
        return list == null ? new ArrayList<>() : list;
    }

    private void saveCities(List<Area> cities) {
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // the next savedCities sees the new list.
        prefs().edit().putString(KEY_CITIES, gson.toJson(cities)).apply();
    }

    /**
     * A linear scan by code; the first match wins, and the result is -1 when there is none.
     */
    private static int indexOf(List<Area> list, long code) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCode() == code) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The codes of the city found by location and of the user's cities.
     */
    public synchronized List<Long> getCityCodes() {
        List<Long> codes = new ArrayList<>();
        for (Area area : getCities()) {
            codes.add(area.getCode());
        }
        return codes;
    }

    /**
     * The hot cities, each marked when it is among the user's cities.
     */
    public synchronized List<Area> getAreas() {
        // Called only for its side effect: it fills hotCodes, which is null until the asset has
        // been parsed.
        database();
        List<Area> hot = copies(hotCodes);
        // The codes include the location city, so it is marked too.
        List<Long> codes = getCityCodes();
        for (Area area : hot) {
            // For example, with user codes [101, 205], hot area 205 is marked true and 330 false.
            // The marks are set on the copies only.
            area.setInMyCity(codes.contains(area.getCode()));
        }
        return hot;
    }

    /**
     * The cities the user added.
     */
    public synchronized List<Area> getMyAreas() {
        // Unlike getCities, this leaves out the location city, and it keeps any saved entry that
        // shares the location city's code.
        return savedCities();
    }

    /**
     * The city found by location first, then the cities the user added.
     */
    public synchronized List<Area> getCities() {
        List<Area> cities = new ArrayList<>();
        Area location = getLocationCity();
        if (location != null) {
            cities.add(location);
        }
        for (Area area : savedCities()) {
            // A saved city with the location city's code is skipped, so that city appears only
            // once, at the front.
            if (location == null || area.getCode() != location.getCode()) {
                cities.add(area);
            }
        }
        return cities;
    }

    /**
     * The places under the same parent as the area (its city, or itself when it has none), the
     * area's own code left out.
     */
    public synchronized List<Area> getNearbyAreas(Area area) {
        List<Area> nearby = new ArrayList<>();
        // realAddr is preferred, with address as the fallback. A null area or an empty address
        // gives an empty list.
        String address = area == null ? null : area.getRealAddr() != null ? area.getRealAddr() : area.getAddress();
        if (TextUtils.isEmpty(address)) {
            return nearby;
        }
        int comma = address.lastIndexOf(',');
        // For example, A,B,C gives the parent A,B, and every database address that starts with A,B
        // matches, the parent's own entry included. Without a comma, the whole address is the
        // prefix.
        String parent = comma < 0 ? address : address.substring(0, comma);
        List<Long> codes = getCityCodes();
        for (Area candidate : database()) {
            // Matches against each candidate's address, not its realAddr, and skips the given area
            // by its code.
            if (candidate.getAddress().startsWith(parent) && candidate.getCode() != area.getCode()) {
                Area copy = copy(candidate);
                copy.setInMyCity(codes.contains(copy.getCode()));
                nearby.add(copy);
            }
        }
        return nearby;
    }

    /**
     * Places whose address holds the keyword.
     */
    public synchronized List<Area> searchCity(String keyword) {
        List<Area> found = new ArrayList<>();
        for (Area area : database()) {
            // A null or empty keyword finds nothing. Matching is case sensitive and checks
            // realAddr, which parsing sets to the address.
            if (!TextUtils.isEmpty(keyword) && area.getRealAddr().contains(keyword)) {
                found.add(copy(area));
            }
        }
        return found;
    }

    /**
     * False when a city with that code is already in the user's list (or is the location city).
     */
    public synchronized boolean addCity(Area area) {
        // The codes include the location city, so adding the location city again is refused.
        if (getCityCodes().contains(area.getCode())) {
            return false;
        }
        // Marks and stores the caller's own object, not a copy.
        area.setInMyCity(true);
        List<Area> cities = savedCities();
        cities.add(area);
        saveCities(cities);
        return true;
    }

    public synchronized void removeCity(Area area) {
        List<Area> cities = savedCities();
        // Removing a code that is not saved leaves the stored list untouched.
        int index = indexOf(cities, area.getCode());
        if (index >= 0) {
            cities.remove(index);
            saveCities(cities);
        }
        // Removing the location city's code also clears the stored location, whether or not that
        // code was in the saved list.
        Area location = getLocationCity();
        if (location != null && location.getCode() == area.getCode()) {
            prefs().edit().remove(KEY_LOCATION).apply();
        }
    }

    /**
     * Stores what is known of the city (e.g. its last weather) in place of the entry with its code.
     */
    public synchronized void updateCity(Area area) {
        List<Area> cities = savedCities();
        int index = indexOf(cities, area.getCode());
        if (index >= 0) {
            // The caller's area replaces the stored entry as a whole. An area that is not yet
            // saved is not added here.
            cities.set(index, area);
            saveCities(cities);
        }
        Area location = getLocationCity();
        if (location != null && location.getCode() == area.getCode()) {
            // The stored location city is updated too, so getCities returns the same data at the
            // front.
            setLocationCity(area);
        }
    }

    public synchronized Area getLocationCity() {
        String json = prefs().getString(KEY_LOCATION, null);
        // Returns a new object on each call; changes to it are not kept until setLocationCity is
        // called.
        return json == null ? null : gson.fromJson(json, Area.class);
    }

    public synchronized void setLocationCity(Area area) {
        prefs().edit().putString(KEY_LOCATION, gson.toJson(area)).apply();
    }

    /**
     * The place of the city database with that code, or null.
     */
    public synchronized Area getArea(long code) {
        List<Area> areas = database();
        int index = indexOf(areas, code);
        // Searches all areas in order and returns a copy, so the cache stays unchanged.
        return index < 0 ? null : copy(areas.get(index));
    }

    /**
     * The user's city (or the location city) with that code, or null.
     */
    public synchronized Area getCity(long adcode) {
        List<Area> cities = getCities();
        int index = indexOf(cities, adcode);
        // Returns the object built by getCities from a fresh read of the preferences; changes to
        // it are kept only after updateCity.
        return index < 0 ? null : cities.get(index);
    }

    /**
     * The place of the city database nearest to the coordinates.
     */
    public synchronized Area getNearestArea(double lat, double lng) {
        Area nearest = null;
        double best = Double.MAX_VALUE;
        for (Area area : database()) {
            double dLat = area.getLat() - lat;
            // The longitude difference is scaled by the cosine of the latitude to approximate
            // ground distance; at 60 degrees, a degree of longitude counts half. The squared
            // distance is enough for comparing.
            double dLng = (area.getLng() - lng) * Math.cos(Math.toRadians(lat));
            double distance = dLat * dLat + dLng * dLng;
            if (distance < best) {
                best = distance;
                nearest = area;
            }
        }
        // Null only when the database is empty.
        return copy(nearest);
    }
}
