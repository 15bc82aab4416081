/*
 * Declares the contract of a contextual action mode, meaning a title, subtitle, custom view and
 * menu plus finish and invalidate, and a callback interface with hooks for creating, preparing,
 * handling clicks and destroying the mode.
 */
package actionmode;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;

public abstract class ActionModeBase {
    public Object tag;
    /**
     * StandaloneActionMode writes this in setTitleOptional, but its isTitleOptional reads the flag
     * back from the view.
     */
    public boolean titleOptional;

    public abstract void finish();

    public abstract View getCustomView();

    public abstract MenuBuilder getMenu();

    public abstract MenuInflater getMenuInflater();

    public abstract CharSequence getSubtitle();

    public abstract CharSequence getTitle();

    public abstract void invalidate();

    public abstract boolean isTitleOptional();

    public abstract void setCustomView(View view);

    public abstract void setSubtitle(int i);

    public abstract void setSubtitle(CharSequence charSequence);

    public abstract void setTitle(int i);

    public abstract void setTitle(CharSequence charSequence);

    public abstract void setTitleOptional(boolean titleOptional);

    /**
     * StandaloneActionMode uses three of these hooks: onActionItemClicked on menu selection,
     * onPrepareActionMode from invalidate, and onDestroyActionMode from finish.
     */
    public interface ActionModeCallback {
        boolean onActionItemClicked(ActionModeBase mode, MenuItem item);

        boolean onCreateActionMode(ActionModeBase mode, Menu menu);

        void onDestroyActionMode(ActionModeBase mode);

        boolean onPrepareActionMode(ActionModeBase mode, MenuBuilder menu);
    }
}
