/*
 * Holds the views of the activity_search layout, including a text input, three lists and several
 * status texts inside two browse frames, plus two bindable SearchResults values, one for results
 * and one for suggestions. Every inflate overload reaches inflateInternal and every bind overload
 * reaches the base bind with the activity_search layout id; the overloads without a component use
 * DataBindingUtil's default. Both setters are abstract, so how a new value reaches the views is
 * decided by the subclass.
 */
package app.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lansavel.pandatv.R;

import app.model.SearchResults;

public abstract class SearchActivityBinding extends ViewDataBinding {
    @NonNull
    public final TextView emptyText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final BrowseFrameLayout browseLayout;

    @NonNull
    public final RecyclerView resultList;

    @NonNull
    public final RecyclerView keyboardList;

    @NonNull
    public final TextView resultHintText;

    @NonNull
    public final TextView loadingText;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final EditText queryInput;

    @NonNull
    public final BrowseFrameLayout searchLayout;

    @NonNull
    public final RecyclerView suggestionList;

    /**
     * Both bindable fields share the SearchResults type but hold separate values; change them
     * through setSearchResults and setSuggestions, since writing a field directly triggers nothing
     * in this class.
     */
    @Bindable
    public SearchResults mSearchResults;

    @Bindable
    public SearchResults mSuggestions;

    /**
     * Each view argument is stored in the field of the same name, so a subclass must pass them in
     * exactly this order; two share the BrowseFrameLayout type and three the RecyclerView type, so
     * a swap among them still compiles.
     */
    public SearchActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView emptyText, TextView titleText, BrowseFrameLayout browseLayout, RecyclerView resultList
        , RecyclerView keyboardList, TextView resultHintText, TextView loadingText, TextView errorText
        , EditText queryInput, BrowseFrameLayout searchLayout, RecyclerView suggestionList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyText = emptyText;
        this.titleText = titleText;
        this.browseLayout = browseLayout;
        this.resultList = resultList;
        this.keyboardList = keyboardList;
        this.resultHintText = resultHintText;
        this.loadingText = loadingText;
        this.errorText = errorText;
        this.queryInput = queryInput;
        this.searchLayout = searchLayout;
        this.suggestionList = suggestionList;
    }

    public abstract void setSearchResults(@Nullable SearchResults searchResults);

    @Nullable
    public SearchResults getSearchResults() {
        return mSearchResults;
    }

    public abstract void setSuggestions(@Nullable SearchResults suggestions);

    @Nullable
    public SearchResults getSuggestions() {
        return mSuggestions;
    }

    @NonNull
    public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the two-argument overload, which inflates with no parent and attachToRoot
        // false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (SearchActivityBinding)inflateInternal(inflater, R.layout.activity_search, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (SearchActivityBinding)inflateInternal(inflater, R.layout.activity_search, null, false, component);
    }

    public static SearchActivityBinding bind(@NonNull View view) {
        // Wraps an already inflated activity_search view tree instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SearchActivityBinding bind(@NonNull View view, @Nullable Object component) {
        return (SearchActivityBinding)bind(component, view, R.layout.activity_search);
    }
}
