/*
 * Footer row for a paged program list that reflects a LoadState: a progress bar while loading,
 * otherwise the retry button with the error message. The factory inflates the footer layout, binds
 * it with the generated ErrorRetryBinding and passes the retry callback. The constructor attaches
 * that callback to the retry button once. Each later state change goes through bind.
 */
package app.audio.program.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lansavel.pandatv.R;

import androidx.paging.LoadState;

import app.audio.databinding.ErrorRetryBinding;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class LoadStateViewHolder extends RecyclerView.ViewHolder {

    /**
     * Generated binding that holds the error message, progress bar and retry button that bind
     * toggles.
     */
    public final ErrorRetryBinding binding;

    public static final Factory FACTORY = new Factory();

    public LoadStateViewHolder(@NotNull ErrorRetryBinding binding, @NotNull Function0<Unit> retry){
        super(binding.getRoot());
        this.binding = binding;
        binding.retryButton.setOnClickListener(new RetryClickListener(retry));
    }

    /**
     * The error text changes only for a LoadState.Error state; other states keep the previous text. LoadState.Loading
     * counts as loading and hides the retry button and error message.
     */
    public final void bind(@NotNull LoadState loadState){
        if (loadState instanceof LoadState.Error){
            TextView textView = binding.errorMsg;
            textView.setText((((LoadState.Error) loadState).getError()).getLocalizedMessage());
        }
        // Loading and not-loading are the only two display modes here, so an idle state after
        // success shows the retry button and the old error text just as an error state does.
        boolean loading = loadState instanceof LoadState.Loading;
        View progressBar = binding.progressBar;
        progressBar.setVisibility(loading? View.VISIBLE : View.GONE);
        View view = binding.retryButton;
        view.setVisibility(loading? View.GONE : View.VISIBLE);
        View textView1 = binding.errorMsg;
        textView1.setVisibility((loading? View.GONE : View.VISIBLE));
    }

    public static final class Factory{
        public Factory(){
        }

        @NotNull
        public final LoadStateViewHolder create(@NotNull ViewGroup parent, @NotNull Function0<Unit> retry){
            // The footer is inflated against the parent for its layout params and left detached;
            // the generated bind then looks up the error message, progress bar and retry button by
            // id in that view.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_program_load_state_footer_view_item, parent, false);
            ErrorRetryBinding binding = ErrorRetryBinding.bind(view);
            return new LoadStateViewHolder(binding, retry);
        }
    }

    /**
     * Wraps a Kotlin no-argument function as a click listener that invokes it once per click and
     * discards its result.
     */
    private static final class RetryClickListener implements View.OnClickListener{

        private Function0 retry;

        RetryClickListener(Function0 retry){
            this.retry = retry;
        }

        @Override
        public final void onClick(View view) {
            this.retry.invoke();
        }


    }

}
