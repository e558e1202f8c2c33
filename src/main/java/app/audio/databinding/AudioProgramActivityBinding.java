/*
 * Holds direct references to the views of the activity_audio_program layout together with the
 * ProgramInfo shown in it, and gives the static entry points that inflate or bind that layout.
 * Each inflate overload ends in inflateInternal with the layout id, and each bind overload ends in
 * the base bind with the same id. The overloads without a component argument take
 * DataBindingUtil's default component. A subclass supplies setAudioProgram, which is what turns a
 * new program into view updates.
 */
package app.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lansavel.pandatv.R;

import app.model.ProgramInfo;

public abstract class AudioProgramActivityBinding extends ViewDataBinding {
    @NonNull
    public final BrowseFrameLayout browseLayout;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final RecyclerView episodeList;

    @NonNull
    public final TextView loadingText;

    @NonNull
    public final LinearLayout playAllControl;

    @NonNull
    public final ImageView playButtonImage;

    @NonNull
    public final TextView playButtonText;

    @NonNull
    public final ProgressBar loadingBar;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView retryText;

    /**
     * Read it through getAudioProgram but assign it through setAudioProgram, because in
     * AudioProgramActivityBindingImpl only the setter sets the dirty flag and requests a rebind;
     * writing the field directly leaves the views showing the old name and detail.
     */
    @Bindable
    public ProgramInfo mAudioProgram;

    /**
     * Each view argument is stored in the field of the same name, and the implementation picks
     * them out of its slot array in this order, so changing the parameter order means changing the
     * casts there too.
     */
    public AudioProgramActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BrowseFrameLayout browseLayout, TextView errorText, RecyclerView episodeList, TextView loadingText
        , LinearLayout playAllControl, ImageView playButtonImage, TextView playButtonText, ProgressBar loadingBar
        , ImageView coverImage, TextView detailText, TextView nameText, TextView retryText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.browseLayout = browseLayout;
        this.errorText = errorText;
        this.episodeList = episodeList;
        this.loadingText = loadingText;
        this.playAllControl = playAllControl;
        this.playButtonImage = playButtonImage;
        this.playButtonText = playButtonText;
        this.loadingBar = loadingBar;
        this.coverImage = coverImage;
        this.detailText = detailText;
        this.nameText = nameText;
        this.retryText = retryText;
    }

    public abstract void setAudioProgram(@Nullable ProgramInfo audioProgram);

    @Nullable
    public ProgramInfo getAudioProgram() {
        return mAudioProgram;
    }

    @NonNull
    public static AudioProgramActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Ends in the null-root form below, so the returned binding's root view is not attached to
        // any parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AudioProgramActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AudioProgramActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate path ends here or in the overload below, so both must name the same layout
        // id.
        return (AudioProgramActivityBinding)inflateInternal(inflater, R.layout.activity_audio_program, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static AudioProgramActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (AudioProgramActivityBinding)inflateInternal(inflater, R.layout.activity_audio_program, null, false, component);
    }

    public static AudioProgramActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AudioProgramActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // Unlike inflate, bind does no inflation: it wraps a view tree that was already inflated
        // from activity_audio_program.
        return (AudioProgramActivityBinding)bind(component, view, R.layout.activity_audio_program);
    }
}
