/*
 * Hosts a Presenter inside a DialogFragment and forwards the fragment's lifecycle to the
 * presenter's view. onCreateView asks the presenter to build its view and wraps it with
 * PresenterView.prepareView, and onCreateDialog supplies an AppBrainDialog set up by DialogUtils.
 * Pause, stop and destroy each call PresenterView.suspend first and then pause or destroy the
 * view. Resume goes through presenter.resume. The DialogHost methods let the presenter close the
 * dialog, check whether it is still attached, or reopen the same arguments as an activity.
 */
package unnamed;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.appbrain.AppBrainActivity;

public final class AppBrainDialogFragment extends DialogFragment implements DialogHost {
    public final Presenter presenter = new Presenter();

    @Override
    public final boolean isFinishing() {
        // This host reports false unconditionally, so callers must use isClosed to learn that the
        // fragment has gone.
        return false;
    }

    @Override
    public final boolean openAsActivity() {
        // The arguments bundle is handed to AppBrainActivity.c only when ActivityUtils.isUsable
        // accepts the activity, and the return value tells the caller whether the switch happened.
        if (ActivityUtils.isUsable(getActivity())) {
            AppBrainActivity.c(getActivity(), getArguments());
            return true;
        }
        return false;
    }

    @Override
    public final void close() {
        // Unlike plain dismiss, this variant does not throw when it runs after the fragment's
        // state has been saved.
        dismissAllowingStateLoss();
    }

    @Override
    public final Context getContext() {
        return getActivity();
    }

    @Override
    public final boolean isClosed() {
        // The dialog counts as closed as soon as the fragment is no longer added to its activity.
        return !isAdded();
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        Dialog dialog = getDialog();
        View presenterView;
        PresenterView pView = presenter.view;
        if (pView != null) {
            presenterView = pView.getView();
        } else {
            presenterView = null;
        }
        // After a configuration change the existing presenter view is set again as the dialog
        // content rather than rebuilt. Nothing happens if either the dialog or the view is
        // missing.
        if (dialog != null && presenterView != null) {
            dialog.setContentView(PresenterView.prepareView(presenterView));
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AppBrainDialog appBrainDialog = new AppBrainDialog(
                this,
                getActivity()
        );
        DialogUtils.configure(appBrainDialog);
        return appBrainDialog;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return PresenterView.prepareView(presenter.createView(this, savedInstanceState));
    }

    @Override
    public final void onDestroy() {
        Presenter presenter = this.presenter;
        if (presenter.view != null) {
            PresenterView.suspend(presenter.view);
            presenter.view.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        Presenter presenter = this.presenter;
        if (presenter.view != null) {
            PresenterView.suspend(presenter.view);
            presenter.view.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.presenter.resume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        Presenter presenter = this.presenter;
        // The start time is saved even when there is no view, so it survives recreation on its
        // own.
        outState.putLong("StartTime", presenter.startTime);
        if (presenter.view != null) {
            presenter.view.saveState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStop() {
        Presenter presenter = this.presenter;
        if (presenter.view != null) {
            // onStop only suspends the view; it neither pauses it nor destroys it.
            PresenterView.suspend(presenter.view);
        }
        super.onStop();
    }
}
