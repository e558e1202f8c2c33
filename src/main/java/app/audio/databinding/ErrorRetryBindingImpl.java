/*
 * Concrete binding for the list footer layout. The constructor has ViewDataBinding.mapBindings
 * collect the layout's views into a four-slot array, keyed by their ids. It passes slots 1 to 3 to
 * the parent's three view fields and keeps slot 0 as the root layout. The layout declares no
 * variables or observable fields, so the only state is the dirty flag that invalidateAll sets and
 * executeBindings clears, both under the object's lock.
 */
package app.audio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lansavel.pandatv.R;

public class ErrorRetryBindingImpl extends ErrorRetryBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewsWithIds;

    @NonNull
    public final ConstraintLayout rootLayout;

    static {
        viewsWithIds = new SparseIntArray();
        // Each value is that view's slot in the array mapBindings fills, and slot 0 is the root.
        // The numbers must stay 1, 2 and 3 to match the casts in the constructor.
        viewsWithIds.put(R.id.error_msg, 1);
        viewsWithIds.put(R.id.progress_bar, 2);
        viewsWithIds.put(R.id.retry_button, 3);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id even though nothing is stored, so a caller cannot tell from
        // this result that the layout has no variables.
        boolean variableSet = true;
        return variableSet;
    }


    public ErrorRetryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the bindings array: the root plus the three id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    public ErrorRetryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (ProgressBar) bindings[2]
            , (Button) bindings[3]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        // Attaches this binding to the root view after the fields are set, so that the root view
        // is linked to a binding that is already complete.
        setRootTag(root);
        // rebind dirty flag
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single dirty bit keeps hasPendingBindings true until executeBindings runs
                // and clears it.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There are no expressions to push to the views, so executing bindings only resets the
            // flag, under the same lock that hasPendingBindings reads it with.
            dirtyFlags = 0;
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
