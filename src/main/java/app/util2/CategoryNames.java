/*
 * Maps numeric content category ids to their Chinese display names in one static HashMap, filled
 * lazily on the first lookup. getNameById and getIdByName both call initCategories first, so
 * callers need no set-up. The map is public and mutable, and a non-empty map is taken as already
 * filled.
 */
package app.util2;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class CategoryNames {
    public static Map<Integer, String> categoryNames = new HashMap<>();

    public static int getIdByName(String name) {
        // A null or empty name gives -1 without touching the map; so does a name with no entry.
        if (TextUtils.isEmpty(name)) return -1;
        initCategories();
        int id = -1;
        // The scan keeps the last match. Some names sit under two ids (搞笑 at 1025 and 1059, 游戏 at
        // 1040 and 1067), so which id is returned follows HashMap iteration order.
        for (Map.Entry<Integer, String> v : categoryNames.entrySet()) {
            if (v.getValue().equals(name)) {
                id = v.getKey();
            }
        }
        return id;
    }

    public static String getNameById(int id) {
        initCategories();
        String name = categoryNames.get(id);
        // Unknown ids give an empty string rather than null, e.g. getNameById(9999) returns "".
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        return name;
    }

    public static void initCategories() {
        // Any entry, even one put in from outside, makes this skip filling the table.
        if (!categoryNames.isEmpty()) {
            return;// 已经初始化，直接返回
        }

        categoryNames.put(1022, "推荐");
        categoryNames.put(1001, "娱乐");
        categoryNames.put(1057, "视频");
        categoryNames.put(1081, "热讯");
        categoryNames.put(1043, "健康");
        categoryNames.put(1012, "军事");
        categoryNames.put(1042, "母婴");
        categoryNames.put(1035, "生活");
        categoryNames.put(1040, "游戏");
        categoryNames.put(1007, "汽车");
        categoryNames.put(1006, "财经");
        categoryNames.put(1013, "科技");
        categoryNames.put(1021, "热点");
        categoryNames.put(1068, "图集");
        categoryNames.put(1025, "搞笑");
        categoryNames.put(1002, "体育");
        categoryNames.put(1009, "时尚");
        categoryNames.put(1034, "女人");
        categoryNames.put(1080, "本地");
        categoryNames.put(1065, "萌萌哒");
        categoryNames.put(1047, "看点");
        categoryNames.put(1055, "动漫");
        categoryNames.put(1062, "小品");
        categoryNames.put(1036, "文化");
        categoryNames.put(1005, "手机");
        categoryNames.put(1008, "房产");
        categoryNames.put(1058, "音乐");
        categoryNames.put(1059, "搞笑");
        categoryNames.put(1060, "影视");
        categoryNames.put(1067, "游戏");
        categoryNames.put(1066, "生活");
        categoryNames.put(1064, "观天下");
        categoryNames.put(1061, "娱乐");
        categoryNames.put(1063, "社会");
        categoryNames.put(2015, "养生");
        categoryNames.put(2011, "老歌");
        categoryNames.put(2014, "中医");
        categoryNames.put(2013, "太极");
        categoryNames.put(2017, "茶道");
        categoryNames.put(2016, "菜谱");
        categoryNames.put(1088, "广场舞");
        categoryNames.put(2012, "戏曲");
        categoryNames.put(2025, "情感");
        categoryNames.put(2020, "书法");
        categoryNames.put(2003, "野史");
    }
}
