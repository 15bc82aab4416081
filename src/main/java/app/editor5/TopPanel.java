/*
 * Builds the helper from three providers: the context provider sits in container, the database
 * name provider in panelView and the version provider in panelCache. The panel constructor instead
 * stores views. With toolsCount 1, container is the top panel container and panelView starts null.
 * Any other count uses the tools panel as container and the existing top panel container view as
 * panelView. show() and get() each work only with the matching constructor, because each casts the
 * fields to that constructor's types.
 */
package app.editor5;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import inject.DependencyProvider;
import context.ContextProvider;
import app.store.DatabaseHelper;
import app.store.DatabaseNameProvider;
import app.store.DatabaseVersionProvider;

import com.text.photoeditor.R;

import java.util.HashMap;

/**
 * Shared holder with two uses: as a panel host it inflates the top panel into its container,
 * and as a provider it builds a {@link DatabaseHelper} from three other providers.
 */
public final class TopPanel implements DependencyProvider {

    public final Object panelCache;
    public final Object container;
    public Object panelView;

    public TopPanel(ContextProvider contextProvider) {
        DatabaseNameProvider nameProvider = DatabaseNameProvider.InstanceHolder.INSTANCE;
        DatabaseVersionProvider versionProvider = DatabaseVersionProvider.InstanceHolder.INSTANCE;
        this.container = contextProvider;
        panelView = nameProvider;
        panelCache = versionProvider;
    }

    public void show() {
        // The container is shown and emptied before the panel view is added back, so repeated
        // calls leave exactly that one view as its child.
        FrameLayout root = (FrameLayout) container;
        root.setVisibility(View.VISIBLE);
        root.removeAllViews();
        // The layout is inflated only when no panel view exists yet, which happens after the
        // toolsCount 1 constructor. It is inflated without attaching and then kept for later
        // calls.
        if ((View) panelView == null) {
            LayoutInflater inflater = LayoutInflater.from(root.getContext());
            panelView = inflater.inflate(R.layout.top_panel, root, false);
        }
        root.addView((View) panelView);
    }

    @Override
    public Object get() {
        // Each field is unwrapped through its provider. The version provider's integer goes first,
        // then the context, then the name string.
        Context context = (Context) ((DependencyProvider) container).get();
        String marker = (String) ((DependencyProvider) panelView).get();
        int width = (Integer) ((DependencyProvider) panelCache).get();
        DatabaseHelper frame = new DatabaseHelper(width, context, marker);
        return frame;
    }

    public TopPanel(Activity holder, int toolsCount) {
        // Only a count of exactly 1 selects the top panel container; every other value, including
        // 0, takes the default case.
        switch (toolsCount) {
            case 1: {
                panelCache = new HashMap<>();
                container = (FrameLayout) holder.findViewById(R.id.top_panel_container);
                break;
            }
            default: {
                panelCache = new HashMap<>();
                container = (FrameLayout) holder.findViewById(R.id.tools_panel);
                panelView = holder.findViewById(R.id.top_panel_container);
                break;
            }
        }
    }
}
