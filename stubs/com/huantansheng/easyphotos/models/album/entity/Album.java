/*
 * Stand-in for the album model of the EasyPhotos fork the photo module uses (not served by any
 * registry): the photos found by a scan, kept per list type, each list an ordered map of groups.
 * The photo module's AlbumManager fills type 0 (camera photos by day), 1 (album folders),
 * 2 (portraits by day) and 3 (every photo): the folder lists (1 and 3) group by album name, the
 * others by the section (day) the caller passes as parent.
 */
package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Album {
    private final Map<Integer, LinkedHashMap<String, AlbumItem>> albumItems = new HashMap<>();

    /** Forgets every list, before a new scan. */
    public void clear() {
        albumItems.clear();
    }

    public LinkedHashMap<String, AlbumItem> getAlbumItems(int type) {
        return albumItems.get(type);
    }

    /**
     * Returns the group of this type that the photo belongs to, made with this cover when it is
     * the group's first photo.
     */
    public AlbumItem addAlbumItem(int type, String parent, String name, String folderPath,
                                  String coverImagePath, Uri coverImageUri) {
        LinkedHashMap<String, AlbumItem> items = albumItems.get(type);
        if (items == null) {
            items = new LinkedHashMap<>();
            albumItems.put(type, items);
        }
        String key = (type == 1 || type == 3) ? name : parent;
        AlbumItem item = items.get(key);
        if (item == null) {
            item = new AlbumItem(name, folderPath, coverImagePath, coverImageUri);
            items.put(key, item);
        }
        return item;
    }
}
