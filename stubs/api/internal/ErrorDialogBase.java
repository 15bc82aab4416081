package api.internal;

import androidx.fragment.app.DialogFragment;

/** Stand-in for the play-services error dialog fragment base (play-services-base is not served here). */
public class ErrorDialogBase extends DialogFragment {
}
