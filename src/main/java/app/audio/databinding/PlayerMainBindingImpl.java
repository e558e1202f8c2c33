/*
 * Fills PlayerMainBinding from an activity_player_main view tree and keeps its dirty state.
 * mapBindings gathers eleven slots, the root ConstraintLayout in slot 0 and ten id-mapped views in
 * slots 1 to 10, and the constructor hands them to the parent in its parameter order. There are no
 * observed fields and no view expressions, so a binding pass here only resets the dirty flags.
 */
package app.audio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lansavel.pandatv.R;

import app.model.ProgramInfo;

public class PlayerMainBindingImpl extends PlayerMainBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0, the root, is absent from this map; it is located by its binding tag, which the
        // constructor then clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.program_image, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(com.lansavel.pandatv.R.id.play_pause, 3);
        sViewsWithIds.put(com.lansavel.pandatv.R.id.play_prev, 4);
        sViewsWithIds.put(com.lansavel.pandatv.R.id.play_next, 5);
        sViewsWithIds.put(com.lansavel.pandatv.R.id.show_list, 6);
        sViewsWithIds.put(com.lansavel.pandatv.R.id.progress_background_view, 7);
        sViewsWithIds.put(R.id.seekbar_in_player, 8);
        sViewsWithIds.put(R.id.duration_tv, 9);
        sViewsWithIds.put(R.id.progress_tv, 10);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    public PlayerMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the slot count: the root plus the ten ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public PlayerMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, not slot order. For example, durationText
        // is slot 9 and titleText is slot 2.
        super(bindingComponent, root, 0
            , (TextView) bindings[9]
            , (ImageView) bindings[5]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[1]
            , (ImageView) bindings[7]
            , (TextView) bindings[10]
            , (AppCompatSeekBar) bindings[8]
            , (ImageView) bindings[6]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Makes the first pass pending, so hasPendingBindings reports true until executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is accepted; other ids return false, matching
        // PlayerActivityBindingImpl.
        if (4 == variableId) {
            setProgram((ProgramInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProgram(@Nullable ProgramInfo Program) {
        // No dirty flag or rebind request follows, so the stored program is only visible through
        // getProgram.
        this.mProgram = Program;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags ends the pending state, which the containing binding checks
            // through hasPendingBindings.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffff_ffff_ffff_ffffL;
}
