/*
 * Exposes the drawer, navigation view and list of the activity_player layout plus a bindable
 * ProgramInfo, and routes every inflate and bind overload to that one layout id. The forms without
 * a component argument take DataBindingUtil's default component; the deprecated forms pass the
 * given one through. setProgram is left to a subclass.
 */
package app.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.lansavel.pandatv.R;

import app.model.ProgramInfo;

public abstract class PlayerActivityBinding extends ViewDataBinding {
    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final NavigationView navigationView;

    /**
     * In PlayerActivityBindingImpl setProgram only stores this reference: it sets no dirty flag,
     * requests no rebind and does not pass the value to the included player binding, which keeps
     * its own program field.
     */
    @Bindable
    public ProgramInfo mProgram;

    /**
     * drawerLayout is the layout's root view; the implementation fills it from slot 0,
     * recyclerView from slot 3 and navigationView from slot 2.
     */
    public PlayerActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , DrawerLayout drawerLayout, RecyclerView recyclerView, NavigationView navigationView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.drawerLayout = drawerLayout;
        this.recyclerView = recyclerView;
        this.navigationView = navigationView;
    }

    public abstract void setProgram(@Nullable ProgramInfo program);

    @Nullable
    public ProgramInfo getProgram() {
        return mProgram;
    }

    @NonNull
    public static PlayerActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PlayerActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PlayerActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (PlayerActivityBinding)inflateInternal(inflater, R.layout.activity_player, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static PlayerActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Null root with attachToRoot false, so the caller attaches the returned root itself.
        return (PlayerActivityBinding)inflateInternal(inflater, R.layout.activity_player, null, false, component);
    }

    public static PlayerActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PlayerActivityBinding bind(@NonNull View view, @Nullable Object component) {
        return (PlayerActivityBinding)bind(component, view, R.layout.activity_player);
    }
}
