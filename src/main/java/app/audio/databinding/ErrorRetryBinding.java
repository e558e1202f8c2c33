/*
 * Gives typed access to a list footer's error text, progress bar and retry button, and inflates or
 * binds the footer layout that holds them. Each overload without a component argument passes
 * DataBindingUtil's default component to the deprecated overload that takes one. Those overloads
 * call ViewDataBinding's inflateInternal or bind and cast the result to this type. The three view
 * fields are set once, in the constructor, from arguments the subclass supplies, and cannot be
 * reassigned.
 */
package app.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lansavel.pandatv.R;

/**
 * Binding for layout_program_load_state_footer_view_item: the error message, the progress bar and
 * the retry button of a list footer. ErrorRetryBindingImpl builds it.
 */
public abstract class ErrorRetryBinding extends ViewDataBinding {
    @NonNull
    public final TextView errorMsg;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Button retryButton;

    /**
     * Parameter order is fixed: ErrorRetryBindingImpl passes its bindings-array slots by position.
     */
    protected ErrorRetryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView errorMsg, ProgressBar progressBar, Button retryButton
    ) {
        // Java requires the ViewDataBinding constructor to run first, so the parent state exists
        // before the three final view fields are filled.
        super(_bindingComponent, _root, _localFieldCount);
        this.errorMsg = errorMsg;
        this.progressBar = progressBar;
        this.retryButton = retryButton;
    }

    @NonNull
    public static ErrorRetryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ErrorRetryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds because the footer layout resource produces this binding class; routing
        // another layout id through here would end in a ClassCastException.
        return (ErrorRetryBinding)inflateInternal(inflater, R.layout.layout_program_load_state_footer_view_item, root, attachToRoot, component);
    }

    @NonNull
    public static ErrorRetryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ErrorRetryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view to a parent itself, for example as a list item view.
        return (ErrorRetryBinding)inflateInternal(inflater, R.layout.layout_program_load_state_footer_view_item, null, false, component);
    }

    /**
     * The view must be the root of layout_program_load_state_footer_view_item.
     */
    public static ErrorRetryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ErrorRetryBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast fails if the view was not inflated from the footer layout, since
        // ViewDataBinding then yields a different binding type or none.
        return (ErrorRetryBinding)bind(component, view, R.layout.layout_program_load_state_footer_view_item);
    }
}
