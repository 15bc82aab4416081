/*
 * Opens the font browsing panel for the selected text overlay when its button is clicked. After a
 * package-name gate and a check that a text overlay is selected, it picks the starting scroll
 * position. It builds the panel only while the importer has no font adapter: it inflates the
 * layout, creates a FontAdapter over the current items, and wires category, language, style,
 * custom-font, scroll and detach listeners. Those listeners share the ItemStore filter state and
 * two one-element arrays. The finished panel is sized to the editor panel height and shown at the
 * bottom through the editor session.
 */
package app.editor3;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.text.photoeditor.R;

import app.callback.FontPickCallback;
import app.core.AppPrefs;
import app.media.EditorSession;
import app.media.PreviewEditorSession;
import app.font2.FontAdapter;
import app.font2.FontItem;
import app.fontfilter.FontCategory;
import app.layer.TextOverlay;
import app.util.DensityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import androidx.appcompat.app.AppCompatActivity;
import app.App;
import app.editor.panel.ControlsBar;
import app.font.ScriptBlocks;
import app.fontfilter.ItemStore;
import app.list.BaseListAdapter;

public final class FontPickerClickListener implements View.OnClickListener {
  public final TextToolsPanel owner;
  public final FontAdapter adapter;
  public final RecyclerView list;

  public FontPickerClickListener(TextToolsPanel owner, RecyclerView list, FontAdapter adapter) {
    this.owner = owner;
    this.list = list;
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View v) {
    // Reads the shared App.unlocked flag. When the flag is unset, it is set only if the package
    // name starts with "com" and its reversed second and third segments equal one of two fixed
    // pairs; nothing here clears it.
    boolean unlock;
    if (App.unlocked) {
      unlock = true;
    } else {
      String[] pkgName = App.context.getPackageName().split("\\.");

      if ("com".equals(pkgName[0]) && "rotaerc".equals(new StringBuilder(pkgName[1]).reverse().toString())
          && "rotideoediv".equals(new StringBuilder(pkgName[2]).reverse().toString()))
        App.unlocked = true;
      else if ("com".equals(pkgName[0]) && "txet".equals(new StringBuilder(pkgName[1]).reverse().toString())
          && "rotideotohp".equals(new StringBuilder(pkgName[2]).reverse().toString()))
        App.unlocked = true;

      unlock = App.unlocked;
    }


    // With the gate closed the click does nothing.
    if (!unlock)
      return;

    // Stopping in case TextOverlay hasn't been added yet
    TextOverlay ov = ((EditorSession) owner.host).editor.getSelectedText();
    if (ov == null) return;

    // Loading and showing fonts RecyclerView
    View dialogContainer = null;

    int position;
    String tag = "";
    if (v.getTag() instanceof String)
      tag = (String) v.getTag();
    // A category change restarts the list at the top and clears the tag, so the next ordinary
    // click reads the scroll position instead.
    if ("category_change".equals(tag)) { // Categories clicked: start the list from the top
      v.setTag(null);
      position = 0;
    }

      // New menu creation
    else {
      LinearLayoutManager lm = (LinearLayoutManager) list.getLayoutManager();
      // This is the first fully visible row of the existing list, or NO_POSITION when none is
      // fully visible; the new panel scrolls to it.
      View firstChild  = lm.findViewByPosition(lm.findFirstCompletelyVisibleItemPosition());
      // Getting current first visible RecyclerView item index
      position = firstChild == null ? RecyclerView.NO_POSITION : lm.getPosition(firstChild);
    }

    FontImporter fontFilter = owner.fontImporter;
    String fontName = ov.text;
    ArrayList items = adapter.items;
    ItemStore filterState = owner.itemStore;
    // One Holder instance is given both to the font pick callback and to the detach listener, so
    // both see the same opener.
    PickerCallback callback = new Holder(this);
    // The panel is built only while fontLoader is null; when an adapter already exists,
    // dialogContainer stays null and the click returns below without showing anything.
    if (fontFilter.fontLoader == null) {
      // Opening the panel by hand clears fontsLoaded and stores fonts_auto_open as false.
      if (fontFilter.fontsLoaded) {
        fontFilter.fontsLoaded = false;
        AppPrefs.get().edit().putBoolean("fonts_auto_open", false).apply();
      }
      ControlsBar host = fontFilter.fontRepository;
      AppCompatActivity activity = ((EditorSession) host).activity;
      // One-element arrays act as mutable values shared by the refresher, the detach listener and
      // the scroll listener created below.
      boolean[] handled = {false};
      int[] lastPosition = {-1};
      HashMap<FontCategory, List<Character.UnicodeBlock>> blocks = ScriptBlocks.scriptBlocks;
      // Language codes shown on the language filter
      HashMap<FontCategory, String> languageCodes = new HashMap<>();
      languageCodes.put(FontCategory.ALL_LANG_LATIN, "en");
      languageCodes.put(FontCategory.ALL_LANG_CYRILLIC, "ru");
      languageCodes.put(FontCategory.ALL_LANG_ARABIC, "ar");
      languageCodes.put(FontCategory.ALL_LANG_HEBREW, "he");
      languageCodes.put(FontCategory.ALL_LANG_THAI, "th");
      languageCodes.put(FontCategory.ALL_LANG_VIETNAMESE, "vi");
      languageCodes.put(FontCategory.ALL_LANG_GREEK, "gr");
      languageCodes.put(FontCategory.ALL_LANG_KOREAN, "ko");
      languageCodes.put(FontCategory.ALL_LANG_JAPANESE, "ja");
      languageCodes.put(FontCategory.ALL_LANG_HINDU, "hi");
      boolean[] styleFlags = filterState.styleFlags;
      // The dialog listeners edit this copy of the style flags; filterState.styleFlags itself is
      // not touched in this method.
      boolean[] styleFlagsCopy = Arrays.copyOf(styleFlags, styleFlags.length);
      dialogContainer = LayoutInflater.from(activity).inflate(R.layout.fonts_semi_full, null);
      RadioGroup categoryGroup = dialogContainer.findViewById(R.id.category_group);
      FrameLayout emptyContainer = dialogContainer.findViewById(R.id.empty_container);
      View addCustomFonts = dialogContainer.findViewById(R.id.add_custom_fonts);
      View filtersParent = dialogContainer.findViewById(R.id.filters_parent);
      TextView languageView = filtersParent.findViewById(R.id.g_fonts_lan);
      // The filters bar is hidden unless the first item is a Google font; with an empty list or
      // non-Google fonts, the add-custom-fonts button appears only for the CUSTOM category.
      if (items.isEmpty() || !((FontItem) items.get(0)).isGoogleFont()) {
        if (filterState.category == FontCategory.CUSTOM) {
          addCustomFonts.setVisibility(View.VISIBLE);
        }
        filtersParent.setVisibility(View.GONE);
      }
      FontCategory language = filterState.language;
      // Shows the short code for the chosen language, such as "ru" for Cyrillic, and marks the
      // label selected; a language without a mapped code leaves the label as inflated.
      if (language != null) {
        String code = languageCodes.get(language);
        if (!TextUtils.isEmpty(code)) {
          languageView.setText(code);
          languageView.setSelected(true);
        }
      }
      RecyclerView fontsRv = dialogContainer.findViewById(R.id.fonts_rv);
      fontsRv.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(activity, androidx.recyclerview.widget.DividerItemDecoration.VERTICAL));
      fontsRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
      (fontFilter.fontLoader = new FontAdapter(host, true, fontName)).setItems(items);
      // Scrolling is requested before the adapter is attached, so the first layout starts at the
      // remembered position.
      fontsRv.scrollToPosition(position);
      fontsRv.setAdapter(fontFilter.fontLoader);
      BaseListAdapter fontsAdapter = fontFilter.fontLoader;
      fontsAdapter.listener = new FontPickCallback(fontFilter, callback);
      ViewRefresher refresher = new ViewRefresher(fontFilter, handled, fontsRv, filterState,
          addCustomFonts, emptyContainer, activity, filtersParent, languageView);
      // An empty list gets a placeholder view whose action runs through a DeferredTask holding the
      // refresher.
      if (fontsAdapter.items.isEmpty()) {
        emptyContainer.addView(FontImporter.createEmptyView(activity, filterState, new DeferredTask(0, refresher, filterState)));
      }
      // Checks the radio button whose tag matches the current category; if none matches, no button
      // is checked.
      View checkedView = dialogContainer.findViewWithTag(filterState.category.tag);
      if (checkedView != null) {
        categoryGroup.check(checkedView.getId());
      }
      categoryGroup.setOnCheckedChangeListener(new FilterRadioListener(fontFilter, filtersParent, styleFlagsCopy,
          emptyContainer, activity, filterState, dialogContainer, refresher));
      fontFilter.fontLoader.groupListener = new ActionRunnable2(0, categoryGroup);
      dialogContainer.addOnAttachStateChangeListener(new DetachRefreshListener(fontFilter, callback, handled, lastPosition, dialogContainer));
      View styleView = filtersParent.findViewById(R.id.g_fonts_style);
      ImageView filtersToggle = filtersParent.findViewById(R.id.filters_toggle);
      filtersToggle.setOnClickListener(new ActionClickListener4(0, filtersParent, filtersToggle));
      fontsRv.addOnScrollListener(new ScrollTranslateListener(fontFilter, filterState, addCustomFonts, filtersParent, lastPosition));
      languageView.setOnClickListener(new ModeClickListener(activity, filterState, refresher, languageCodes, languageView, 0));
      styleView.setOnClickListener(new MultiChoiceDialogClick(activity, styleFlagsCopy, filterState, refresher));
      addCustomFonts.setOnClickListener(new ModeToggleClickListener(activity, filterState, refresher, 1));
    }

    if (dialogContainer == null)
      return;

    EditorSession etp = (EditorSession) owner.host;
    if (etp instanceof PreviewEditorSession)
      dialogContainer.findViewById(R.id.u_premium).setVisibility(View.GONE);

    dialogContainer.setTag("don_t_close");

    // The panel spans the full width, takes its height from the editor view's panel height, and is
    // pinned to the bottom of the parent.
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.getPanelHeight(owner.editorView));
    lp.gravity = Gravity.BOTTOM;
    dialogContainer.setLayoutParams(lp);

    etp.setViewVisibility(dialogContainer, true);
  }

  /**
   * Handed to the panel's detach listener, which reads the click listener that opened the panel.
   */
  public static final class Holder implements PickerCallback {
    public final FontPickerClickListener outer;

    public Holder(FontPickerClickListener outer) {
      this.outer = outer;
    }
  }
}
