package app.audio.program.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lansavel.pandatv.R;

import e.y.o;

import app.audio.databinding.ErrorRetryBindingBase;

import h.d1.b.t;
import h.s0;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * Footer row that shows a progress bar while loading, or an error message and a retry button in
 * any other state.
 */
public final class LoadStateViewHolder extends RecyclerView.ViewHolder {

    public final ErrorRetryBindingBase binding;

    public static final Factory FACTORY = new Factory(null);

    public LoadStateViewHolder(@NotNull ErrorRetryBindingBase binding, @NotNull Function0<s0> retry){
        super(binding.k());
        this.binding = binding;
        // The retry callback is attached once here and stays the same across every later bind.
        binding.retryButton.setOnClickListener(new RetryClickListener(retry));
    }

    /**
     * The error text changes only for an o.a_2 state; other states keep the previous text. o.b
     * counts as loading and hides the retry button and error message.
     */
    public final void bind(@NotNull o loadState){
        if (loadState instanceof o.a_2){
            TextView textView = binding.errorMsg;
            textView.setText((((o.a_2) loadState).b()).getLocalizedMessage());
        }
        boolean loading = loadState instanceof o.b;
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
        public final LoadStateViewHolder create(@NotNull ViewGroup parent, @NotNull Function0<s0> retry){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_program_load_state_footer_view_item, parent, false);
            ErrorRetryBindingBase binding = ErrorRetryBindingBase.bind(view);
            return new LoadStateViewHolder(binding, retry);
        }

        /**
         * Delegates to the no-argument constructor; FACTORY passes null here.
         */
        public Factory(t marker){
            this();
        }
    }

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
