package androidx.databinding;

/**
 * The mapper DataBindingUtil creates in its static initializer. It merges the app's own mapper
 * (which brings in the data-binding library's mapper through collectDependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.lansavel.pandatv.DataBinderMapperImpl());
    }
}
