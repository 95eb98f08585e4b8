// Stand-in for androidx.databinding.DataBinderMapperImpl, which the data-binding compiler writes
// into the app: the mapper that DataBindingUtil uses, joining the app's own mapper. The app's
// mapper is loaded by name, so that this runtime compiles while the app's mapper is left out.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        try {
            addMapper((DataBinderMapper) Class.forName("com.samsung.android.samsungpass.DataBinderMapperImpl").getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The app's data binder mapper is not built", e);
        }
    }
}
