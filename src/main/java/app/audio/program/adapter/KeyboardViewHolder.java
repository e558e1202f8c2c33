/*
 * Shows one key of an on-screen keyboard grid. The factory inflates the regular key layout for
 * view type 0 and the small layout for any other type, and the constructor keeps the text size
 * that layout declares. bind shows the key title, sizes its text from that stored value and
 * installs a click listener that reports the bound position to the OnKeyBoardClickListener.
 */
package app.audio.program.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lansavel.pandatv.R;
import com.lansavel.pandatv.ui.adapters.OnKeyBoardClickListener;

import org.jetbrains.annotations.NotNull;

public final class KeyboardViewHolder extends RecyclerView.ViewHolder {

    public static final Factory FACTORY = new Factory();

    public final TextView keyView;

    // The layout's text size in pixels, which every bind starts from.
    private final float keyTextSize;

    public KeyboardViewHolder(@NotNull View itemView){
        super(itemView);
        keyView = itemView.findViewById(R.id.key_value);
        keyTextSize = keyView.getTextSize();
    }

    public final void bind(final int position, @NotNull String title, @NotNull final OnKeyBoardClickListener onKeyBoardClickListener){
        keyView.setText(title);
        // Titles longer than one character get half the layout's text size; single characters keep it.
        keyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, keyTextSize);
        if (title.length() > 1){
            keyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, keyTextSize / 2);
        }
        // A new listener is created on every bind and captures the position passed to that bind,
        // so a click reports that value rather than the holder's adapter position at click time.
        itemView.setOnClickListener(new KeyboardClickListener(onKeyBoardClickListener, position));
    }

    public static final class Factory{
        public Factory(){
        }

        @NotNull
        public final KeyboardViewHolder create(@NotNull ViewGroup parent, int viewType){
            View view = LayoutInflater.from(parent.getContext()).inflate((viewType == 0? R.layout.layout_keyboard_item : R.layout.layout_keyboard_item_small), parent, false);
            return new KeyboardViewHolder(view);
        }
    }


    /**
     * Carries the listener and position from one bind and forwards only the position on each
     * click.
     */
    private static final class KeyboardClickListener implements View.OnClickListener{

        private final OnKeyBoardClickListener listener;
        private final int position;

        KeyboardClickListener(OnKeyBoardClickListener listener, int position){
            this.listener = listener;
            this.position = position;
        }

        @Override
        public final void onClick(View view) {
            listener.onKeyClick(position);
        }
    }





}
