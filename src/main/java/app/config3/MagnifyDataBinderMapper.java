/*
 * Data binding mapper that holds no layouts of its own and returns four dependent mappers from
 * collectDependencies for the library to consult. Its layout table starts empty, so tag lookups
 * give 0 and both getDataBinder overloads return null. The binding-id table holds only two
 * entries.
 */
package app.config3;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MagnifyDataBinderMapper extends DataBinderMapper {
  /**
   * Starts empty, so get returns the SparseIntArray default of 0 for any layout id until entries
   * are put in.
   */
  public static final SparseIntArray requiredViewIds = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new app.sport.binding.SportDataBinderMapper());
    result.add(new app.config4.AppDataBinderMapper());
    result.add(new app.databinding.AppDataBinderMapper());
    return result;
  }

  @Override
  public String convertBrIdToString(int localizedId) {
    // Id 0 maps to "_all" and id 1 to "sVM"; any other id gives null from SparseArray.get.
    return BrIds.brIds.get(localizedId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    if (requiredViewIds.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    final Integer tmpVal = LayoutIds.layoutIds.get(tag);
    return (tmpVal == null) ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
      int layoutId) {
    // A null or empty array, or a layout with no required-view entry, returns null before any tag
    // is read.
    if (view == null || view.length == 0 || requiredViewIds.get(layoutId) <= 0) {
      return null;
    }
    if (view[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  public static class LayoutIds {
    public static final HashMap<String, Integer> layoutIds = new HashMap<>(0);
  }

  public static class BrIds {
    public static final SparseArray<String> brIds = new SparseArray<String>(2);

    static {
      brIds.put(1, "sVM");
      brIds.put(0, "_all");
    }
  }
}
