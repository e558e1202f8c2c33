/*
 * Declares the typed views of fragment_panda_best and the bindable view-model slot, plus static
 * inflate and bind entry points for the layout. The inflate overloads go through
 * ViewDataBinding.inflateInternal and the bind overloads through ViewDataBinding.bind, both with
 * R.layout.fragment_panda_best, and cast the result to this type. The subclass the mapper builds
 * fills the three view fields in its constructor and implements setViewModel. Overloads without a
 * component use DataBindingUtil.getDefaultComponent().
 */
package app.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lansavel.pandatv.R;

import app.core.main.viewmodel.PandaBestViewModel;

/**
 * Binding for fragment_panda_best: the views with ids (gridview, loading, error) and the bindable viewModel,
 * which no expression of the layout reads.
 */
public abstract class PandaBestFragmentBinding extends ViewDataBinding {
    @NonNull
    public final TextView error;

    @NonNull
    public final RecyclerView gridview;

    @NonNull
    public final TextView loading;

    /**
     * Null until setViewModel stores a value; getViewModel returns the field unchanged.
     */
    @Bindable
    protected PandaBestViewModel mViewModel;

    /**
     * Parameter order is fixed: the subclass passes its bindings-array slots by position.
     */
    protected PandaBestFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView error, RecyclerView gridview, TextView loading
    ) {
        // The subclass passes slot 3 as error, slot 1 as gridview and slot 2 as loading, so this
        // parameter order does not follow slot order.
        super(_bindingComponent, _root, _localFieldCount);
        this.error = error;
        this.gridview = gridview;
        this.loading = loading;
    }

    /**
     * setVariable with variable id 7 in the subclass routes here as well.
     */
    public abstract void setViewModel(@Nullable PandaBestViewModel viewModel);

    @Nullable
    public PandaBestViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static PandaBestFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component may be null when none was set through
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PandaBestFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast fails with ClassCastException if the mapper returns a binding of another class
        // for this layout id.
        return (PandaBestFragmentBinding)inflateInternal(inflater, R.layout.fragment_panda_best, root, attachToRoot, component);
    }

    @NonNull
    public static PandaBestFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PandaBestFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and attachToRoot false, the root stays unattached and gets no layout
        // params from a parent.
        return (PandaBestFragmentBinding)inflateInternal(inflater, R.layout.fragment_panda_best, null, false, component);
    }

    /**
     * The view must be the root of fragment_panda_best.
     */
    public static PandaBestFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PandaBestFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds by the fragment_panda_best layout id, so the mapper builds the binding class
        // registered for that layout.
        return (PandaBestFragmentBinding)bind(component, view, R.layout.fragment_panda_best);
    }
}
