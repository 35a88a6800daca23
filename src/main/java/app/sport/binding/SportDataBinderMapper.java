/*
 * Maps layout resource ids and view tags to data binding objects for a single layout,
 * activity_sports_setting. INTERNAL_LAYOUT_IDS turns the resource id into a local number, and
 * getDataBinder switches on that number and checks the root view's tag before building the
 * binding. The two inner lookups answer the reverse questions: tag to layout id, and binding id to
 * name. collectDependencies returns the library's base adapters mapper as its one dependency.
 */
package app.sport.binding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alvaza.sport.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SportDataBinderMapper extends DataBinderMapper {
  public static final int LAYOUT_SPORTS_SETTING = 1;

  public static final SparseIntArray INTERNAL_LAYOUT_IDS = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_IDS.put(R.layout.activity_sports_setting, LAYOUT_SPORTS_SETTING);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an id not put in the static block, so any other layout skips
    // the switch and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_SPORTS_SETTING: {
          // The tag must match exactly; any other string, say "layout/activity_sports_setting_1",
          // throws IllegalArgumentException.
          if ("layout/activity_sports_setting_0".equals(tag)) {
            return new app.sport.binding.layout.SportSettingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sports_setting is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup. Otherwise the first view's tag is only
    // checked for null, and null is returned on every path.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown or null tags give 0, the same value the layout-id lookups use for not found.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for ids other than 0 and 1.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "sVM");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/activity_sports_setting_0", R.layout.activity_sports_setting);
    }
  }
}
