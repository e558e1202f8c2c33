/*
 * Holds the views of the activity_player_main layout, a set of text, image and seek bar views,
 * together with a bindable ProgramInfo. The static inflate and bind overloads all resolve to that
 * one layout id, using DataBindingUtil's default component unless one is passed.
 * PlayerActivityBindingImpl keeps an instance of it for the copy included in activity_player, and
 * PlayerMainBindingImpl supplies setProgram.
 */
package app.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lansavel.pandatv.R;

import app.model.ProgramInfo;

public abstract class PlayerMainBinding extends ViewDataBinding {
    @NonNull
    public final TextView durationText;

    @NonNull
    public final ImageView nextButton;

    @NonNull
    public final ImageView playPauseButton;

    @NonNull
    public final ImageView prevButton;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ImageView backgroundView;

    @NonNull
    public final TextView progressText;

    @NonNull
    public final AppCompatSeekBar progressBar;

    @NonNull
    public final ImageView showListButton;

    @NonNull
    public final TextView titleText;

    /**
     * PlayerMainBindingImpl.setProgram only stores this value and its executeBindings writes
     * nothing to the views, so setting a program changes nothing on screen by itself.
     */
    @Bindable
    public ProgramInfo mProgram;

    /**
     * The implementation passes the views in this parameter order, taken from non-consecutive
     * slots, so a reordering here must be matched by its casts.
     */
    public PlayerMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView durationText, ImageView nextButton, ImageView playPauseButton, ImageView prevButton
        , ImageView coverImage, ImageView backgroundView, TextView progressText, AppCompatSeekBar progressBar
        , ImageView showListButton, TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.durationText = durationText;
        this.nextButton = nextButton;
        this.playPauseButton = playPauseButton;
        this.prevButton = prevButton;
        this.coverImage = coverImage;
        this.backgroundView = backgroundView;
        this.progressText = progressText;
        this.progressBar = progressBar;
        this.showListButton = showListButton;
        this.titleText = titleText;
    }

    public abstract void setProgram(@Nullable ProgramInfo program);

    @Nullable
    public ProgramInfo getProgram() {
        return mProgram;
    }

    @NonNull
    public static PlayerMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PlayerMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PlayerMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a non-null root and attachToRoot false, the root only supplies layout parameters
        // for the inflated view.
        return (PlayerMainBinding)inflateInternal(inflater, R.layout.activity_player_main, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static PlayerMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (PlayerMainBinding)inflateInternal(inflater, R.layout.activity_player_main, null, false, component);
    }

    public static PlayerMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PlayerMainBinding bind(@NonNull View view, @Nullable Object component) {
        // bind only wraps an existing view tree, which must have been inflated from
        // activity_player_main.
        return (PlayerMainBinding)bind(component, view, R.layout.activity_player_main);
    }
}
