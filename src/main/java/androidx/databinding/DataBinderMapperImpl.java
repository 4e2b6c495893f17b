package androidx.databinding;

/**
 * The app's root data-binding mapper, the one DataBindingUtil uses. It merges the mapper of the
 * app module, cn.zaltador.metro.main.DataBinderMapperImpl, with the mappers that one depends on
 * (the data-binding adapters library, metroview and bindingcollectionadapter), which
 * MergedDataBinderMapper.addMapper adds through collectDependencies().
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new cn.zaltador.metro.main.DataBinderMapperImpl());
  }
}
