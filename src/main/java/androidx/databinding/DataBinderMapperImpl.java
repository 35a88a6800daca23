/*
 * The constructor's single addMapper call is the only work here. The merged base class then
 * resolves layouts through that mapper.
 */
package androidx.databinding;

/**
 * The app-level mapper DataBindingUtil loads by this name, as the data-binding compiler generates
 * it: it merges the app's mapper, which brings in the sport, app and base-adapter mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new app.config3.MagnifyDataBinderMapper());
  }
}
