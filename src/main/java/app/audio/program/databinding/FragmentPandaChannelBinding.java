/*
 * Declares the typed views of fragment_panda_channel and its bindable ProgramViewModel slot, with
 * static entry points that create a binding for the layout. inflate overloads inflate
 * R.layout.fragment_panda_channel through ViewDataBinding.inflateInternal, and bind overloads wrap
 * an existing root through ViewDataBinding.bind. Each casts the mapper's result to this type. The
 * concrete subclass fills error, gridview and loading in its constructor and implements
 * setViewModel, which only stores the model. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package app.audio.program.databinding;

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

import app.audio.program.viewmodel.ProgramViewModel;

/**
 * Binding for fragment_panda_channel: the views with ids (gridview, loading, error) and the bindable viewModel,
 * which no expression of the layout reads.
 */
public abstract class FragmentPandaChannelBinding extends ViewDataBinding {
    @NonNull
    public final TextView error;

    @NonNull
    public final RecyclerView gridview;

    @NonNull
    public final TextView loading;

    /**
     * Null until setViewModel stores a value; getViewModel reads it back without copying.
     */
    @Bindable
    protected ProgramViewModel mViewModel;

    /**
     * Parameter order is fixed: the subclass passes its bindings-array slots by position.
     */
    protected FragmentPandaChannelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView error, RecyclerView gridview, TextView loading
    ) {
        // The subclass passes slot 3 as error, slot 1 as gridview and slot 2 as loading, so the
        // parameter order here does not follow slot order.
        super(_bindingComponent, _root, _localFieldCount);
        this.error = error;
        this.gridview = gridview;
        this.loading = loading;
    }

    /**
     * The subclass's setVariable also reaches this method for variable id 7.
     */
    public abstract void setViewModel(@Nullable ProgramViewModel viewModel);

    @Nullable
    public ProgramViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentPandaChannelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component may be null when none was set through
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPandaChannelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast fails with ClassCastException if the mapper maps this layout id to another
        // binding class.
        return (FragmentPandaChannelBinding)inflateInternal(inflater, R.layout.fragment_panda_channel, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentPandaChannelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPandaChannelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent and attachToRoot false, the inflated root stays detached and gets no
        // layout params from a parent.
        return (FragmentPandaChannelBinding)inflateInternal(inflater, R.layout.fragment_panda_channel, null, false, component);
    }

    /**
     * The view must be the root of fragment_panda_channel.
     */
    public static FragmentPandaChannelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPandaChannelBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id, not the view, selects which binding class the mapper builds.
        return (FragmentPandaChannelBinding)bind(component, view, R.layout.fragment_panda_channel);
    }
}
