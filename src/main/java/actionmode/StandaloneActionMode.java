/*
 * Runs an action mode on top of an ActionBarContextView. Title, subtitle, the title-optional flag
 * and the custom view are forwarded to that view, while menu events from the MenuBuilder go to the
 * ActionModeCallback. No constructor assigns actionBarView, callback, context or menu, and the
 * methods dereference them, so callers must set them first. The finished flag limits
 * onDestroyActionMode to one run.
 */
package actionmode;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class StandaloneActionMode extends ActionModeBase implements MenuBuilder.Callback {
    public ActionBarContextView actionBarView;
    public ActionModeBase.ActionModeCallback callback;
    public boolean finished;
    public Context context;
    /**
     * Held weakly, so getCustomView can return null once the view has been collected, even after a
     * non-null set.
     */
    public WeakReference<View> customViewRef;
    public MenuBuilder menu;

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem item) {
        // The click counts as handled exactly when the callback returns true.
        return this.callback.onActionItemClicked(this, item);
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menuBuilder) {
        // A menu mode change re-runs menu preparation, then refreshes the view's presenter when one
        // exists.
        invalidate();
        this.actionBarView.showOverflowMenu();
    }

    @Override
    public final void finish() {
        // A repeated finish returns here, so the accessibility event and onDestroyActionMode each
        // fire only on the first call.
        if (this.finished) {
            return;
        }
        this.finished = true;
        this.actionBarView.sendAccessibilityEvent(32);
        this.callback.onDestroyActionMode(this);
    }

    @Override
    public final View getCustomView() {
        Reference<View> reference = this.customViewRef;
        if (reference != null) {
            return reference.get();
        }
        return null;
    }

    @Override
    public final MenuBuilder getMenu() {
        return this.menu;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        // A new inflater is built on each call, from the context view's own context rather than
        // the context field.
        return new SupportMenuInflater(this.actionBarView.getContext());
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.actionBarView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return this.actionBarView.getTitle();
    }

    @Override
    public final void invalidate() {
        // Re-runs onPrepareActionMode on the existing menu, so created items are not added again.
        this.callback.onPrepareActionMode(this, this.menu);
    }

    @Override
    public final boolean isTitleOptional() {
        return this.actionBarView.isTitleOptional();
    }

    @Override
    public final void setCustomView(View view) {
        this.actionBarView.setCustomView(view);
        // Passing null clears the reference as well as the view, so getCustomView then returns
        // null.
        this.customViewRef = view != null ? new WeakReference<>(view) : null;
    }

    @Override
    public final void setSubtitle(int resId) {
        // The resource id is resolved through the context field and then goes down the
        // CharSequence path to the view.
        setSubtitle(this.context.getString(resId));
    }

    @Override
    public final void setSubtitle(CharSequence charSequence) {
        this.actionBarView.setSubtitle(charSequence);
    }

    @Override
    public final void setTitle(int resId) {
        setTitle(this.context.getString(resId));
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        this.actionBarView.setTitle(charSequence);
    }

    @Override
    public final void setTitleOptional(boolean titleOptional) {
        // The flag is kept in the base-class field as well as pushed to the view.
        this.titleOptional = titleOptional;
        this.actionBarView.setTitleOptional(titleOptional);
    }
}
