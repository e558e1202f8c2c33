package app.audio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lansavel.pandatv.R;

import app.model.ProgramInfo;

public class AudioProgramActivityBindingImpl extends AudioProgramActivityBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0, 1 and 2 (the root, nameText and detailText) are not listed here. Those views
        // are found by tag instead, and their tags are cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.program_image, 3);
        sViewsWithIds.put(R.id.play_all_control, 4);
        sViewsWithIds.put(R.id.play_btn_img, 5);
        sViewsWithIds.put(R.id.play_btn_tv, 6);
        sViewsWithIds.put(R.id.browse_layout, 7);
        sViewsWithIds.put(R.id.gridview, 8);
        sViewsWithIds.put(R.id.preparing_to_play, 9);
        sViewsWithIds.put(R.id.loading, 10);
        sViewsWithIds.put(R.id.error, 11);
        sViewsWithIds.put(R.id.retry, 12);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    public AudioProgramActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots covers indices 0 to 12, the largest value put into sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public AudioProgramActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, not slot order. For example,
        // errorText is slot 11 and episodeList is slot 8.
        super(bindingComponent, root, 0
            , (BrowseFrameLayout) bindings[7]
            , (TextView) bindings[11]
            , (RecyclerView) bindings[8]
            , (TextView) bindings[10]
            , (LinearLayout) bindings[4]
            , (ImageView) bindings[5]
            , (TextView) bindings[6]
            , (ProgressBar) bindings[9]
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[12]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root and the two bound text views carried tags only so the array could be built. The
        // tags are cleared once that is done.
        this.mboundView0.setTag(null);
        this.detailText.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass writes the texts even before a program is set.
        // With a null program, both texts are null and detailText is gone.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits rather than merging them. This is harmless because 0x2
                // alone passes the 0x3 test in executeBindings.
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
        // 4 is the id of the audioProgram variable. Any other id returns false so the caller knows
        // it was not handled.
        if (4 == variableId) {
            setAudioProgram((ProgramInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAudioProgram(@Nullable ProgramInfo AudioProgram) {
        // The field is written before the dirty bit and the rebind request, so the scheduled pass
        // reads the new value.
        this.mAudioProgram = AudioProgram;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProgramInfo audioProgram = mAudioProgram;
        java.lang.String audioProgramDetail = null;
        java.lang.String audioProgramName = null;
        boolean hasDetail = false;
        int audioProgramDetailVisibility = 0;

        // 0x3 means the program changed (0x1) or everything was invalidated (0x2). Either one
        // recomputes both texts and the visibility.
        if ((dirtyFlags & 0x3L) != 0) {

                if (audioProgram != null) {
                    audioProgramDetail = audioProgram.getDetail();
                    audioProgramName = audioProgram.getName();
                }

                hasDetail = (audioProgramDetail) != (null);
            if((dirtyFlags & 0x3L) != 0) {
                if(hasDetail) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // the text is hidden when there is nothing to show
                audioProgramDetailVisibility = ((hasDetail) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.detailText, audioProgramDetail);
            this.detailText.setVisibility(audioProgramDetailVisibility);
            TextViewBindingAdapter.setText(this.nameText, audioProgramName);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffff_ffff_ffff_ffffL;
    /* flag mapping
        flag 0 (0x1L): audioProgram
        flag 1 (0x2L): invalidate all
        flag 2 (0x4L): detail text gone
        flag 3 (0x8L): detail text visible
    flag mapping end*/
}
