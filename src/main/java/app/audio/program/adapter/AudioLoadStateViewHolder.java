/*
 * Footer row that mirrors a paging LoadState under an audio list: a progress bar while loading,
 * otherwise the retry button and the error text. The factory inflates the footer layout, binds it
 * through the generated view binding and passes the retry callback. The constructor wires that
 * callback to the retry button once, so each click invokes it. bind is then called with each new
 * state.
 */
package app.audio.program.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lansavel.pandatv.R;

import app.audio.databinding.AudioLoadStateFooterBinding;

import androidx.paging.LoadState;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class AudioLoadStateViewHolder extends RecyclerView.ViewHolder  {

    /**
     * Generated binding that gives bind direct access to the error text, progress bar and retry
     * button, with no per-call lookups.
     */
    public final AudioLoadStateFooterBinding binding;

    public AudioLoadStateViewHolder(@NotNull AudioLoadStateFooterBinding binding, @NotNull Function0<Unit> retry){
        super(binding.getRoot());
        this.binding = binding;
        binding.retryButton.setOnClickListener(new RetryClickListener(retry));
    }

    /**
     * The error text is replaced only for a LoadState.Error state; other states keep whatever text was
     * shown before. LoadState.Loading counts as loading and shows just the progress bar.
     */
    public final void bind(@NotNull LoadState loadState){
        if (loadState instanceof LoadState.Error){
            TextView textView = binding.errorMsg;
            textView.setText((((LoadState.Error) loadState).getError()).getLocalizedMessage());
        }
        // Any state that is not Loading, including a plain not-loading state, shows the retry
        // button and the error text, which then keeps the last error message set.
        boolean loading = loadState instanceof LoadState.Loading;
        View progressBar = binding.progressBar;
        progressBar.setVisibility(loading? View.VISIBLE : View.GONE);
        View view = binding.retryButton;
        view.setVisibility(loading? View.GONE : View.VISIBLE);
        View textView1 = binding.errorMsg;
        textView1.setVisibility((loading? View.GONE : View.VISIBLE));
    }

    public static final Factory FACTORY = new Factory();

    public static final class Factory{
        public Factory(){
        }

        @NotNull
        public final AudioLoadStateViewHolder create(@NotNull ViewGroup parent, @NotNull Function0<Unit> retry){
            // Inflating against the parent gives the footer the parent's layout params without
            // attaching it; bind on the generated binding then resolves the footer's child views
            // by id.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_program_audio_load_state_footer_item, parent, false);
            AudioLoadStateFooterBinding binding = AudioLoadStateFooterBinding.bind(view);
            return new AudioLoadStateViewHolder(binding, retry);
        }
    }


    /**
     * Adapts a Kotlin no-argument function to a click listener: each click invokes it once,
     * ignores the clicked view and discards the Unit result.
     */
    private static final class RetryClickListener implements View.OnClickListener{

        private Function0 retry;

        RetryClickListener(Function0 retry){
            this.retry = retry;
        }

        @Override
        public final void onClick(View view) {
            retry.invoke();
        }
    }


}
