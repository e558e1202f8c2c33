/*
 * Declares the single typed view of fragment_panda_history, a RecyclerView, and a bindable
 * HistoryContentViewModel slot, plus static entry points for the layout. inflate overloads inflate
 * R.layout.fragment_panda_history through ViewDataBinding.inflateInternal, and bind overloads wrap
 * an inflated root through ViewDataBinding.bind. Each casts the result to this type. A concrete
 * subclass supplies gridview in its constructor and implements setViewModel. Overloads without a
 * component pass DataBindingUtil.getDefaultComponent().
 */
package app.audio.program.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lansavel.pandatv.R;

import app.audio.program.history.HistoryContentViewModel;

/**
 * Binding for fragment_panda_history: the views with ids (gridview) and the bindable viewModel,
 * which no expression of the layout reads.
 */
public abstract class FragmentPandaHistoryBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView gridview;

    /**
     * Null until a setViewModel implementation stores a value; getViewModel returns it as is.
     */
    @Bindable
    protected HistoryContentViewModel mViewModel;

    /**
     * Parameter order is fixed: the subclass passes its bindings-array slots by position.
     */
    protected FragmentPandaHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView gridview
    ) {
        // _localFieldCount is the number of observable fields the subclass watches; the view
        // arrives as the only extra constructor argument.
        super(_bindingComponent, _root, _localFieldCount);
        this.gridview = gridview;
    }

    public abstract void setViewModel(@Nullable HistoryContentViewModel viewModel);

    @Nullable
    public HistoryContentViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentPandaHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component may be null when none was set through
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPandaHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast throws ClassCastException if the mapper returns a binding of another class for
        // this layout id.
        return (FragmentPandaHistoryBinding)inflateInternal(inflater, R.layout.fragment_panda_history, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentPandaHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPandaHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent and attachToRoot false, the root stays detached and gets no layout params
        // from a parent.
        return (FragmentPandaHistoryBinding)inflateInternal(inflater, R.layout.fragment_panda_history, null, false, component);
    }

    /**
     * The view must be the root of fragment_panda_history.
     */
    public static FragmentPandaHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPandaHistoryBinding bind(@NonNull View view, @Nullable Object component) {
        // The binding class is chosen by the fragment_panda_history layout id passed here.
        return (FragmentPandaHistoryBinding)bind(component, view, R.layout.fragment_panda_history);
    }
}
