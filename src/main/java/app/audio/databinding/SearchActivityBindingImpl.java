package app.audio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lansavel.pandatv.R;

import app.model.SearchResults;

public class SearchActivityBindingImpl extends SearchActivityBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, found by its tag layout/activity_search_0. Every other view is found
        // by its id; a key missing from activity_search leaves its slot null.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_title, 1);
        sViewsWithIds.put(R.id.search_keyword, 2);
        sViewsWithIds.put(R.id.key_board, 3);
        sViewsWithIds.put(R.id.result_hint, 4);
        sViewsWithIds.put(R.id.browse_layout, 5);
        sViewsWithIds.put(R.id.hot_search_gridview, 6);
        sViewsWithIds.put(R.id.user_search_browse_layout, 7);
        sViewsWithIds.put(R.id.user_search_gridview, 8);
        sViewsWithIds.put(R.id.empty_search, 9);
        sViewsWithIds.put(R.id.loading, 10);
        sViewsWithIds.put(R.id.error, 11);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    public SearchActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots covers indices 0 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private SearchActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, not slot order.
        super(bindingComponent, root, 0
            , (TextView) bindings[9]            // emptyText: empty_search
            , (TextView) bindings[1]            // titleText: search_title
            , (BrowseFrameLayout) bindings[5]   // browseLayout: browse_layout
            , (RecyclerView) bindings[8]        // resultList: user_search_gridview
            , (RecyclerView) bindings[3]        // keyboardList: key_board
            , (TextView) bindings[4]            // resultHintText: result_hint
            , (TextView) bindings[10]           // loadingText: loading
            , (TextView) bindings[11]           // errorText: error
            , (EditText) bindings[2]            // queryInput: search_keyword
            , (BrowseFrameLayout) bindings[7]   // searchLayout: user_search_browse_layout
            , (RecyclerView) bindings[6]        // suggestionList: hot_search_gridview
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // 5 is the searchResults variable id and 6 the suggestions one (see DataBinderMapperImpl).
        if (5 == variableId) {
            setSearchResults((SearchResults) variable);
        }
        else if (6 == variableId) {
            setSuggestions((SearchResults) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * No expression of the layout reads the variable, so setting it needs no rebind.
     */
    @Override
    public void setSearchResults(@Nullable SearchResults SearchResults) {
        this.mSearchResults = SearchResults;
    }

    @Override
    public void setSuggestions(@Nullable SearchResults Suggestions) {
        this.mSuggestions = Suggestions;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions: a pass only clears the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): searchResults
        flag 1 (0x2L): suggestions
        flag 2 (0x4L): null
    flag mapping end*/
}
