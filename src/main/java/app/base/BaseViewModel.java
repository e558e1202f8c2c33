/*
 * Creates a ContentRepository when the view model is constructed and keeps it for the view model's
 * lifetime.
 */
package app.base;

import androidx.lifecycle.ViewModel;

import app.remote.api.ContentRepository;

public final class BaseViewModel extends ViewModel {

    public final ContentRepository repository;

    public BaseViewModel() {
        super();
        this.repository = new ContentRepository();
    }

}
