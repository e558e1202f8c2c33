/*
 * Shows a list of key labels as a RecyclerView keyboard, with one holder per string.
 * onCreateViewHolder passes the view type from getItemViewType to the holder factory.
 * onBindViewHolder gives each holder its position, its label and the shared click listener. The
 * item count and the view types are read from the keys list on every call.
 */
package app.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.audio.program.adapter.KeyboardViewHolder;

import com.lansavel.pandatv.ui.adapters.OnKeyBoardClickListener;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class KeyboardAdapter extends RecyclerView.Adapter<KeyboardViewHolder> {

    @NotNull
    public final List<String> keys;

    @NotNull
    public final OnKeyBoardClickListener listener;

    public KeyboardAdapter(@NotNull List<String> keys, @NotNull OnKeyBoardClickListener onKeyBoardClickListener) {
        Intrinsics.checkNotNullParameter(keys, "KEYBOARD_LIST");
        Intrinsics.checkNotNullParameter(onKeyBoardClickListener, "onKeyBoardClickListener");
        this.keys = keys;
        listener = onKeyBoardClickListener;
    }

    @NotNull
    public final List<String> getKeys() {
        return this.keys;
    }

    @NotNull
    public final OnKeyBoardClickListener getListener() {
        return this.listener;
    }

    @Override
    public void onBindViewHolder(@NotNull KeyboardViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.bind(position, this.keys.get(position), this.listener);
    }

    @Override
    @NotNull
    public KeyboardViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return KeyboardViewHolder.FACTORY.create(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return this.keys.size();
    }

    // The last two keys use their own view type.
    @Override
    public int getItemViewType(int position) {
        // With 28 keys, positions 26 and 27 return 1 and positions 0 to 25 return 0. With a single
        // key, position 0 is both the last and the second-to-last key, so it returns 1.
        return position != this.keys.size() - 1 && position != this.keys.size() - 2 ? 0 : 1;
    }

}
