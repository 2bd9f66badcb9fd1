package androidx.databinding;

/**
 * The app's merged mapper, which DataBindingUtil loads by name: the app binds no layouts of its
 * own, so it registers the mappers of the modules that do (they add their own dependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  public DataBinderMapperImpl() {
    // Every module that binds layouts needs its mapper added here; a module left out gets no
    // bindings.
    addMapper(new com.dalletia.app.updater.DataBinderMapperImpl());
  }
}
