package app.config2;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Holds an ordered set of keyed URL entries along with a title, request headers and a looping
 * flag, and tracks the current entry by its position. Each constructor either stores one URL under
 * the default key or copies a given map, and resets the current index to 0. Lookups by position
 * walk the keys in insertion order, so they take linear time and return null for any index outside
 * the map.
 */
public class UrlHolder{
    
    public static final String DEFAULT_URL_KEY = "URL_KEY_DEFAULT";
    /**
     * Insertion order sets the position that currentIndex, getKeyAt and getValueAt refer to.
     */
    public LinkedHashMap urls = new LinkedHashMap();// <mapkey, url>
    public String title = "";
    public HashMap<String, String> headers = new HashMap<>();
    public boolean looping = false;
    public Object[] items;
    public int currentIndex;
    
    
    public UrlHolder(String url){
        this.urls.put(DEFAULT_URL_KEY, url);
        currentIndex = 0;
    }
    
    public UrlHolder(Object url){
        this.urls.put(DEFAULT_URL_KEY, url);
        currentIndex = 0;
    }
    
    public UrlHolder(String url, String title){
        this.urls.put(DEFAULT_URL_KEY, url);
        this.title = title;
        currentIndex = 0;
    }
    
    public UrlHolder(LinkedHashMap urls){
        this.urls.clear();
        this.urls.putAll(urls);
        currentIndex = 0;
    }
    
    public UrlHolder(LinkedHashMap urls, String title){
        this.urls.clear();
        this.urls.putAll(urls);
        this.title = title;
        currentIndex = 0;
    }
    
    /**
     * Only the map and the title are copied. Headers, looping, items and currentIndex are not
     * carried over, so the copy starts at index 0.
     */
    public UrlHolder copy(){
        LinkedHashMap<Object, Object> urls = new LinkedHashMap<>();
        urls.putAll(this.urls);
        return new UrlHolder(urls, title);
    }
    
    public boolean containsUrl(Object url){
        // A null argument returns false without searching the values.
        if(url != null)
            return urls.containsValue(url);
        return false;
    }
    
    public Object getCurrentKey(){
        return getKeyAt(currentIndex);
    }
    
    public Object getCurrentUrl(){
        return getValueAt(currentIndex);
    }
    
    /**
     * Example: with keys A, B, C, index 1 returns B's toString, and index 3 or -1 returns null.
     */
    public String getKeyAt(int index){
        int i = 0;
        for(Object key : urls.keySet()){
            if(i == index)
                return key.toString();
            i++;
        }
        return null;
    }
    
    public Object getValueAt(int index){
        int i = 0;
        for(Object key : urls.keySet()){
            if(i == index)
                return urls.get(key);
            i++;
        }
        return null;
    }
    
}
