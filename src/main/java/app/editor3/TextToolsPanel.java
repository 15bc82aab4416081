/*
 * Runs the text-styling tools bar of the editor. Each tool has a page that is inflated once into a
 * shared container, wired to its listeners, and then kept in step with the selected text overlay.
 * The constructor finds the tools list and the container, adds a hidden back button and a loading
 * view beside the list, and fills the list with nine tools. Showing a tool goes through
 * initToolView, which builds and caches the page and calls refreshToolState to copy the overlay's
 * style into its controls; toggleTool shows at most one page, tracked in currentTool. Style edits
 * wrap the overlay change between the session history's beginChange and commit, so each edit
 * becomes one undoable step.
 */
package app.editor3;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.editor.ToolClickListener;
import app.list.BaseListAdapter;
import app.list.ListScroller;
import app.editor2.CropClickListener;
import app.editor2.MultiClickListener;
import app.editor2.RatioClickListener;
import app.editor.tools.ColorPickerAdapter;
import app.App;
import app.core.AppPrefs;
import app.font2.FontAdapter;
import app.font2.FontItem;
import app.font2.FontUtils;
import app.fontfilter.FontCategory;
import app.fontfilter.ItemStore;
import app.gesture.PanGestureDetector;
import app.ui.GradientFactory;
import app.history.Dispatcher;
import app.layer.TextOverlay;
import app.layer.TextOverlayStyle;
import preview.PreviewDragListener;
import scripts.PresetClickListener;
import app.font.ScriptBlocks;
import app.media.EditorSession;
import app.media.PreviewEditorSession;
import text.StringFormat;
import app.editor.panel.ControlsBar;
import tools.PanelGestureListener;
import app.editor.panel.TextTool;
import app.util.ArrayUtils;
import app.util.ColorUtils;
import app.util.ContextUtils;
import app.util.DensityUtils;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;
import com.android.rangeview.SplitRangeView;
import com.google.android.gms.internal.ads.p11;
import com.solsavex.addtext.ui.EditorSeekBar;
import com.solsavex.addtext.ui.DefaultSeekBarListener;
import com.solsavex.addtext.ui.TouchInterceptView;
import com.solsavex.addtext.ui.editor.OverlayController;
import com.solsavex.addtext.ui.editor.PositionControls;
import com.solsavex.addtext.ui.editor.TexturePreview;
import com.solsavex.addtext.video.CharAdapter;
import com.solsavex.addtext.video.CustomHorizontalScrollView;
import com.solsavex.addtext.video.EditorContainer;
import com.solsavex.addtext.video.ScrollListener;
import com.solsavex.addtext.video.TextRangeController;
import com.solsavex.addtext.wheel.WheelView;
import com.solsavex.common.CircleView;
import com.solsavex.common.ui.recycleview.SpeedScrollLinearLayoutManager;
import com.text.photoeditor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class TextToolsPanel {
  /**
   * Maps each TextTool to its inflated page, filled only by initToolView. A missing key means that
   * page has not been built yet, and most branches of refreshToolState skip such a tool.
   */
  public final HashMap toolViews = new HashMap();
  /**
   * Font list and category state. The font page reads and sets its category here, and the range
   * page's EditorContainer receives it too.
   */
  public final ItemStore itemStore = new ItemStore();
  /**
   * Holds a ControlCache whose map the shadow branch of refreshToolState searches for colour
   * pairs. It is also handed to ColorPanelController and, as preset state, to ToolPanelController.
   */
  public final TimelineBinder binder;
  /**
   * 74 dp converted to pixels. Together with toolViewHeight it sets the threshold that
   * updatePanelHeight uses for the background page.
   */
  public final int toolbarHeight;
  /**
   * Editor session. It is cast to EditorSession wherever the activity, the selected overlay or the
   * undo history is needed.
   */
  public final ControlsBar host;
  /** The same session as host. */
  public final ControlsBar controls;
  /** The same store as itemStore. */
  public final ItemStore fontFilter = this.itemStore;
  /** The tool page container (toolContainer); the colour picker covers it and all below. */
  public final View panelView;
  /** The editor's canvas view; the full-screen font list covers it and all below. */
  public final View editorView;
  /** The same objects under the names other panels use. */
  public final ControlsBar session;
  public final RecyclerView toolBar;
  public final ViewGroup stylesView;
  /**
   * Same adapter object as toolAdapter.
   */
  public final OptionAdapter<TextTool> adapter;
  /**
   * Same object as fontImporter.
   */
  public final FontImporter fontPanel;
  /**
   * The text_tools view from the activity; the tools list recycler is looked up inside it.
   */
  public final View toolsView;
  public final ViewGroup stylesContainer;
  public final ViewGroup toolContainer;
  /**
   * Height of the tools list recorded by hideToolPanel just before it hides the list.
   */
  public int savedPanelHeight;
  /**
   * Default page height in pixels, taken from the tool_view_height dimension.
   */
  public final int toolViewHeight;
  public final PositionControls editorPanel;
  public final ExtraToolPanel extraPanel;
  public final TextRangeController rangePanel;
  /**
   * The horizontal list of tool buttons. Positions in it follow the order in which the constructor
   * adds the tools.
   */
  public final RecyclerView toolsRecycler;
  public final OptionAdapter<TextTool> toolAdapter;
  /**
   * Tool whose page is shown, or null when no page is open. Within this class only toggleTool
   * changes it.
   */
  public TextTool currentTool;
  public final FontImporter fontImporter;
  public final ToolPanelController toolPanelController;
  /**
   * Created the first time the page for ordinal 10 is built, and null until then. The shadow
   * branch of refreshToolState checks it for null before use.
   */
  public ColorPanelController colorPanel;
  /**
   * Set when the fill colour becomes 0 on an overlay without stroke. The next non-zero colour then
   * clears the colour range and resets this flag.
   */
  public boolean pendingDelete;
  /** Back button of the tools bar: shown while a tool page is open, closes it. */
  public final View backButton;
  /** Shown over the tools while a font is still loading. */
  public final View loadingView;

  /**
   * Looks up every view it needs from the host's activity, so the activity layout must already
   * contain text_tools, styles_container and text_tool_container. Tool pages are not built here;
   * that happens later in initToolView.
   */
  public TextToolsPanel(PreviewEditorSession host) {
    // The binder gets its ControlCache, with an empty map, before the binder is stored or handed
    // to ToolPanelController.
    TimelineBinder binder = new TimelineBinder();
    ControlCache cache = new ControlCache();
    cache.cache = new HashMap();
    binder.renderer = cache;
    this.binder = binder;
    // 74 dp in pixels, so the value depends on screen density.
    this.toolbarHeight = DensityUtils.dpToPx(74.0f);
    this.host = host;
    // One session object is kept under three field names: host, controls and session.
    this.controls = host;
    this.session = host;
    this.toolsView = host.activity.findViewById(R.id.text_tools);
    AppCompatActivity activity = host.activity;
    this.stylesContainer = (ViewGroup) activity.findViewById(R.id.styles_container);
    this.stylesView = this.stylesContainer;
    this.toolContainer = (ViewGroup) activity.findViewById(R.id.text_tool_container);
    this.toolViewHeight = activity.getResources().getDimensionPixelSize(R.dimen.tool_view_height);
    this.editorPanel = new PositionControls(host);
    this.extraPanel = new ExtraToolPanel(host);
    this.rangePanel = new TextRangeController(host);
    // This is the tools list recycler inside text_tools. Its parent receives the back button and
    // the loading view further down.
    RecyclerView fontImporter = (RecyclerView) this.toolsView.findViewById(R.id.text_tools_recycler);
    this.toolsRecycler = fontImporter;
    this.panelView = this.toolContainer;
    this.editorView = host.view;
    this.toolBar = fontImporter;
    // The back button and the loading view sit over the tools list, both hidden at first.
    ImageView back = new ImageView(activity);
    back.setImageResource(R.drawable.ic_arrow_left_24dp);
    android.widget.FrameLayout.LayoutParams backParams = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // FrameLayout params with start and vertical-centre gravity. The list's parent is cast to
    // ViewGroup, so it must be one.
    backParams.gravity = android.view.Gravity.START | android.view.Gravity.CENTER_VERTICAL;
    back.setLayoutParams(backParams);
    back.setVisibility(View.GONE);
    // Closes the open page by toggling the current tool off. The null check makes a click do
    // nothing when no page is open.
    back.setOnClickListener(v -> {
      if (currentTool != null) closePage(currentTool);
    });
    ((ViewGroup) fontImporter.getParent()).addView(back);
    this.backButton = back;
    // The loading view is added to the same parent as the back button and starts hidden.
    this.loadingView = EditorViewFactory.createProgressBar(activity);
    this.loadingView.setVisibility(View.GONE);
    ((ViewGroup) fontImporter.getParent()).addView(this.loadingView);
    fontImporter.setLayoutManager(new SpeedScrollLinearLayoutManager(host.activity));
    // Turns off the layout manager's measurement cache for the tools list.
    this.toolsRecycler.getLayoutManager().setMeasurementCacheEnabled(false);
    OptionAdapter<TextTool> adapter = new OptionAdapter<>();
    // Icons start shown. toggleTool hides them while a page is open and shows them again when it
    // closes.
    adapter.showIcons = true;
    adapter.maxHeightFlag = false;
    adapter.res = R.layout.photo_tool_btn;
    this.toolAdapter = adapter;
    this.adapter = adapter;
    // This order sets the positions in the tools bar, which selectColorItem and the adapter's
    // selection work with. Position 0 is FORMAT and position 8 is BEND.
    ArrayList tools = new ArrayList();
    tools.add(TextTool.FORMAT);
    tools.add(TextTool.COLOR);
    tools.add(TextTool.STROKE);
    tools.add(TextTool.BACKGROUND);
    tools.add(TextTool.HIGHLIGHT);
    tools.add(TextTool.SHADOW);
    tools.add(TextTool.SPACING);
    tools.add(TextTool.STYLING);
    tools.add(TextTool.BEND);
    adapter.setItems(tools);
    BaseListAdapter panel = this.toolAdapter;
    // ActionListener receives clicks on the tool buttons. The 0 is passed through to it as given.
    panel.listener = new ActionListener(0, this);
    this.toolsRecycler.setAdapter(panel);
    // The tools list runs without an item animator, so selection and icon changes take effect at
    // once.
    this.toolsRecycler.setItemAnimator(null);
    FontImporter fontAdd = new FontImporter();
    fontAdd.fontRepository = host;
    // Reads the fonts_auto_open preference; when the key has never been stored, the value is true.
    fontAdd.fontsLoaded = AppPrefs.get().getBoolean("fonts_auto_open", true);
    this.fontImporter = fontAdd;
    this.fontPanel = fontAdd;
    // Only the session and the binder are set here. Its views and wheels are bound later, when the
    // page with ordinal 15 is first built.
    ToolPanelController toolPanelController = new ToolPanelController();
    toolPanelController.editorContext = host;
    toolPanelController.presetState = this.binder;
    this.toolPanelController = toolPanelController;
  }

  /**
   * Puts one background colour over the whole text, [0, length). The colour and the opacity are
   * first combined by ColorUtils.withAlpha.
   */
  public static void applyColor(TextOverlay target, Integer color, int opacity) {
    target.setBackgroundRange(0, target.text.length(), ColorUtils.withAlpha(opacity, color));
  }

  /**
   * Asks the fill colour for one colour shared by the whole text. Elsewhere in this class,
   * Integer.MIN_VALUE from commonColor is treated as "no single colour".
   */
  public static int getColorAt(TextOverlay target) {
    return target.style.fillColor.commonColor(0, target.text.length());
  }

  public static int textColorOf(TextOverlay target) {
    return getColorAt(target);
  }

  /**
   * Returns the part after the last slash. For example, "/fonts/a.ttf" gives lastIndexOf 6, so
   * slash is 7 and the result is "a.ttf". With no slash, slash is 0 and the whole path comes back.
   * With a trailing slash, as in "dir/", slash equals the length, so "dir/" comes back unchanged.
   * A null path gives "".
   */
  public static String fileName(FontItem item) {
    String path = item.filePath;
    if (path == null) {
      path = "";
    }
    int slash = path.lastIndexOf("/") + 1;
    return slash > 0 && slash < path.length() ? path.substring(slash) : path;
  }

  /**
   * Selects a colour in a colour list and scrolls to it. A colour that is not in a
   * ColorPickerAdapter is first put into slot 0. With autoSelect unset, the colour is inserted at
   * 0 and the flag is set. Any later miss then overwrites slot 0 instead of growing the list, so
   * at most one extra slot is ever added.
   */
  public static void scrollToColor(RecyclerView panel, int color) {
    BaseListAdapter adapter = (BaseListAdapter) panel.getAdapter();
    int position = adapter.indexOfItem(color);
    if (position == -1 && adapter instanceof ColorPickerAdapter) {
      // The color is not in the list: put it in the first slot
      ColorPickerAdapter colorAdapter = (ColorPickerAdapter) adapter;
      boolean selectIndex = colorAdapter.autoSelect;
      ArrayList items = colorAdapter.items;
      if (selectIndex) {
        items.set(0, color);
        colorAdapter.notifyChanged();
      } else {
        items.add(0, Integer.valueOf(color));
        colorAdapter.notifyChanged();
        colorAdapter.autoSelect = true;
      }
      // Looked up again because the colour now sits in slot 0.
      position = adapter.indexOfItem(color);
    }
    if (adapter instanceof BaseListAdapter) {
      adapter.selectItem(position, true);
    }
    // A negative position means the colour was not found and could not be inserted, so nothing
    // scrolls. Before the list has been laid out, only positions above 6 are scrolled to; after
    // layout, any found position is.
    if (position >= 0) {
      if (!panel.isLaidOut()) {
        if (position > 6) {
          panel.getLayoutManager().scrollToPosition(position);
        }
      } else {
        panel.getLayoutManager().scrollToPosition(position);
      }
    }
  }

  /**
   * Closes the open page first, by toggling the current tool, so currentTool becomes null. The
   * list is hidden only if it is VISIBLE (0), and its height is saved before that.
   */
  public final void hideToolPanel() {
    TextTool toolType = this.currentTool;
    if (toolType != null) {
      toggleTool(toolType);
    }
    if (this.toolsRecycler.getVisibility() == 0) {
      this.savedPanelHeight = this.toolsRecycler.getHeight();
      this.toolsRecycler.setVisibility(View.GONE);
    }
  }

  /** Collapsed, the tools bar shows the tool names without their icons. */
  public final void setToolBarCollapsed(boolean collapsed) {
    toolAdapter.setShowIcons(!collapsed);
  }

  /**
   * Same as hideToolPanel.
   */
  public final void collapse() {
    hideToolPanel();
  }

  /**
   * Same as hideToolPanel.
   */
  public final void close() {
    hideToolPanel();
  }

  /**
   * Works only as a close when tool is currentTool. For any other tool, toggleTool opens that
   * tool's page instead.
   */
  public final void closePage(TextTool tool) {
    toggleTool(tool);
  }

  /**
   * Builds the page if needed and syncs it with the selected overlay, but does not show it;
   * toggleTool does that.
   */
  public final void selectTool(TextTool tool) {
    initToolView(tool);
  }

  /**
   * Selects and scrolls to a position in the tools bar by way of selectColorItem.
   */
  public final void scrollToPosition(int position) {
    selectColorItem(position);
  }

  public final void updateLayout() {
    updatePanelHeight();
  }

  /**
   * Turns off item animation, attaches an ItemActionDelegate carrying the value callback and the
   * list, then sets the adapter and a SpeedScrollLinearLayoutManager built on the session's
   * activity.
   */
  public final void setupRecycler(RecyclerView panelView, ColorListAdapter targetView, TextValueListener adapter) {
    panelView.setItemAnimator(null);
    targetView.listener = new ItemActionDelegate(this, adapter, panelView);
    panelView.setAdapter(targetView);
    panelView.setLayoutManager(new SpeedScrollLinearLayoutManager(((EditorSession) this.host).activity));
  }

  /**
   * The listener is wrapped in an EditorSeekDelegate together with the host, and that delegate is
   * what the bar calls.
   */
  public final void bindSeekBar(EditorSeekBar textToolsPanel, DefaultSeekBarListener toolType) {
    textToolsPanel.setDelegate(new EditorSeekDelegate(this.host, toolType));
  }

  /**
   * Inflates the view for a tool once and caches it in toolViews, hidden, with its controls wired
   * up. Every call, even a cached one, then syncs the controls with the selected overlay. The
   * switch is on the enum ordinal, so reordering TextTool changes which branch wires which layout.
   */
  public final void initToolView(TextTool toolType) {
    // Builds and wires a page only once per tool. Later calls skip straight to the sync at the
    // end.
    if (!this.toolViews.containsKey(toolType)) {
      LayoutInflater controlsFactory = LayoutInflater.from(this.toolContainer.getContext());
      ViewGroup stylePreviewLayout = this.toolContainer;
      // Inflated against the container only for its layout params. It is then added by hand and
      // stays hidden until toggleTool shows it.
      View opacitySelect = controlsFactory.inflate(toolType.layoutRes, stylePreviewLayout, false);
      stylePreviewLayout.addView(opacitySelect);
      opacitySelect.setVisibility(View.GONE);
      // Stored before wiring, so the key is already present while the rest of the branch runs.
      this.toolViews.put(toolType, opacitySelect);
      switch (toolType.ordinal()) {
        // Font page: the font list, the category button, and the bold, italic, align, underline,
        // strikethrough and size controls.
        case 0: {
          RecyclerView panel = (RecyclerView) opacitySelect.findViewById(R.id.font_recycler);
          panel.setItemAnimator(null);
          View categoryButton = opacitySelect.findViewById(R.id.btn_choose_font_category);
          FontAdapter adapter = new FontAdapter(this.host, false, null);
          adapter.listener = new FontCallbackHolder(this, adapter, panel, categoryButton);
          panel.setAdapter(adapter);
          EditorSession opacitySeek = (EditorSession) this.host;
          AppCompatActivity controlsFactory2 = opacitySeek.activity;
          panel.setLayoutManager(new SpeedScrollLinearLayoutManager(controlsFactory2));
          if (panel.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) panel.getItemAnimator()).setSupportsChangeAnimations(false);
          }
          // Starts in the LOCAL category when the context uses a local script and FontUtils.fonts
          // is not empty; otherwise it starts in DEFAULT.
          this.itemStore.setDefaultCategory(ContextUtils.usesLocalScript(controlsFactory2) && !ArrayUtils.isEmpty(FontUtils.fonts) ? FontCategory.LOCAL : FontCategory.DEFAULT);
          TextOverlay textOverlay = opacitySeek.editor.getSelected();
          if (textOverlay != null) {
            ItemStore panelLayout = this.itemStore;
            if (panelLayout.category == FontCategory.LOCAL && textOverlay.text.length() > 0) {
              // Pick the font category whose script contains the first character
              char c = textOverlay.text.charAt(0);
              FontCategory key = null;
              // The label lets a match in the inner loop leave both loops. The first category in
              // the map's iteration order whose block list holds the character's block wins. If
              // UnicodeBlock.of throws, that category is skipped.
              scan:
              for (Map.Entry<FontCategory, List<Character.UnicodeBlock>> entry : ScriptBlocks.scriptBlocks.entrySet()) {
                List<Character.UnicodeBlock> list = entry.getValue();
                Character.UnicodeBlock foundBlock;
                try {
                  foundBlock = Character.UnicodeBlock.of(c);
                } catch (Exception exception) {
                  continue;
                }
                for (Character.UnicodeBlock value : list) {
                  if (value.equals(foundBlock)) {
                    key = entry.getKey();
                    break scan;
                  }
                }
              }
              // When no category matches, the default category stays and the adapter keeps its own
              // preview text.
              if (key != null) {
                panelLayout.setCategory(key);
                adapter.previewText = key.sampleText;
              }
            }
          }
          // Filled only after the category is settled, so the list shows that category's fonts.
          adapter.setItems(this.itemStore.getItems());
          adapter.dismissAction = new ConditionalRunnable(this, adapter, panel, categoryButton);
          categoryButton.setOnClickListener(new FontPickerClickListener(this, panel, adapter));
          View gradientView = opacitySelect.findViewById(R.id.btn_bold);
          gradientView.setOnClickListener(new ActionButtonClickListener(this, gradientView, 1));
          View paddingView = opacitySelect.findViewById(R.id.btn_italic);
          paddingView.setOnClickListener(new ToggleClickListener(this, paddingView, 0));
          View alignTool = (ImageButton) opacitySelect.findViewById(R.id.btn_align);
          alignTool.setOnClickListener(new AlignClickListener(1, this, alignTool));
          View underlineView = opacitySelect.findViewById(R.id.btn_underline);
          underlineView.setOnClickListener(new SelectToggleListener(this, underlineView));
          View strikethroughView = opacitySelect.findViewById(R.id.btn_strikethrough);
          strikethroughView.setOnClickListener(new ClickDispatcher2(0, this, strikethroughView));
          TextView shadowView = (TextView) opacitySelect.findViewById(R.id.font_size);
          shadowView.setSelected(true);
          shadowView.setOnClickListener(new TextPositionListener(this, panel, shadowView));
          break;
        }
        // Colour page: two gradient circles, an add-colour button, a gradient angle bar from -180
        // to 180 starting at 0, and a list of gradient presets.
        case 1: {
          ViewGroup gradientLayout = (ViewGroup) opacitySelect.findViewById(R.id.texture_settings);
          CircleView firstColor = (CircleView) gradientLayout.findViewById(R.id.first_color);
          CircleView secondColor = (CircleView) gradientLayout.findViewById(R.id.second_color);
          ImageView colorButton = (ImageView) gradientLayout.findViewById(R.id.add_color);
          EditorSeekBar mode = (EditorSeekBar) gradientLayout.findViewById(R.id.gradient_angle);
          // The second circle starts selected. applyColorChange edits the second gradient colour
          // whenever the first circle is not selected.
          secondColor.setSelected(true);
          // A single listener serves the add button and both circles.
          ColorOptionClickListener optionListener = new ColorOptionClickListener(this, colorButton, mode, secondColor, firstColor);
          colorButton.setOnClickListener(optionListener);
          firstColor.setOnClickListener(optionListener);
          secondColor.setOnClickListener(optionListener);
          mode.min = -180;
          mode.max = 180;
          mode.setProgress(0);
          mode.setDelegate(new RotationSeekListener(this));
          RecyclerView eyedropperButton = (RecyclerView) opacitySelect.findViewById(R.id.recycler_color);
          ArrayList opacityLabel = GradientFactory.PRESETS;
          ColorListAdapter highlightAdapter = new ColorListAdapter(opacityLabel);
          setupRecycler(eyedropperButton, highlightAdapter, new ColorBindCallback(this, highlightAdapter, opacitySelect, firstColor, secondColor, mode, colorButton));
          opacitySelect.findViewById(R.id.btn_color_picker).setOnClickListener(new ApplyEffectClickListener(eyedropperButton, secondColor, firstColor, highlightAdapter, this));
          opacitySelect.findViewById(R.id.btn_eyedropper).setOnClickListener(new EyedropperClickListener(eyedropperButton, firstColor, secondColor, highlightAdapter, this));
          TextOverlay highlightToggle = ((EditorSession) this.host).editor.getSelected();
          // Only for an overlay without a gradient, and only when the page is first built. The
          // colour comes from the pending style when that is active, otherwise from the shared
          // fill colour. A zero colour is passed on as 0; any other has its alpha stripped.
          // Integer.MIN_VALUE clears the selection instead.
          if (highlightToggle != null && !highlightToggle.style.hasGradient) {
            int stroke2 = highlightToggle.text.length();
            int fillColor = !highlightToggle.pendingStyle.isActive() ? highlightToggle.style.fillColor.commonColor(0, stroke2) : highlightToggle.pendingStyle.color;
            int rightStart = fillColor == 0 ? 0 : ColorUtils.stripAlpha(fillColor);
            RecyclerView multiStroke = (RecyclerView) opacitySelect.findViewById(R.id.recycler_color);
            if (fillColor != Integer.MIN_VALUE) {
              scrollToColor(multiStroke, rightStart);
            } else {
              ((BaseListAdapter) multiStroke.getAdapter()).clearSelection();
            }
          }
          break;
        }
        // Stroke page: a width bar with its label, an on/off toggle, and a colour list that gets
        // its items from rebuild().
        case 2: {
          EditorSeekBar shadowButton2 = (EditorSeekBar) opacitySelect.findViewById(R.id.seekBar_stroke_width);
          ImageView underlineButton2 = (ImageView) opacitySelect.findViewById(R.id.stroke_toggle);
          RecyclerView shadowLayout = (RecyclerView) opacitySelect.findViewById(R.id.recycler_color);
          ColorListAdapter underlineLayout = new ColorListAdapter();
          underlineLayout.rebuild();
          setupRecycler(shadowLayout, underlineLayout, new StrokeColorListener(this, underlineLayout, opacitySelect, shadowButton2, underlineButton2));
          opacitySelect.findViewById(R.id.btn_color_picker).setOnClickListener(new ModeClickListener(this, underlineLayout, shadowButton2, underlineButton2, shadowLayout, 1));
          opacitySelect.findViewById(R.id.btn_eyedropper).setOnClickListener(new ClickHandler(this, shadowLayout, underlineLayout, shadowButton2, 0));
          TextView strikethroughLayout = (TextView) opacitySelect.findViewById(R.id.textView_stroke_width);
          bindSeekBar(shadowButton2, new TextSelectionListener(this, strikethroughLayout, underlineButton2));
          underlineButton2.setOnClickListener(new ToggleColorClickListener(this, shadowButton2, underlineLayout));
          break;
        }
        // Highlight page: an opacity bar from 0 to 255, a toggle, and a colour list.
        // refreshToolState shows the label as a percentage of 255.
        case 3: {
          EditorSeekBar alphaSeekBar = (EditorSeekBar) opacitySelect.findViewById(R.id.seekBar_highlight_opacity);
          alphaSeekBar.min = 0;
          alphaSeekBar.max = 255;
          View highlightToggle2 = opacitySelect.findViewById(R.id.highlight_toggle);
          RecyclerView highlightToggle3 = (RecyclerView) opacitySelect.findViewById(R.id.recycler_color);
          ColorListAdapter highlightColorAdapter = new ColorListAdapter();
          highlightColorAdapter.rebuild();
          setupRecycler(highlightToggle3, highlightColorAdapter, new SeekBarBindCallback(this, highlightColorAdapter, opacitySelect, alphaSeekBar, highlightToggle2));
          opacitySelect.findViewById(R.id.btn_color_picker).setOnClickListener(new ColorApplyClickListener(this, highlightColorAdapter, alphaSeekBar, highlightToggle2, highlightToggle3));
          TextView lineColorList = (TextView) opacitySelect.findViewById(R.id.textView_highlight_opacity);
          bindSeekBar(alphaSeekBar, new OpacitySliderListener(this, lineColorList, highlightToggle2));
          highlightToggle2.setOnClickListener(new ToggleSelectClickListener(this, alphaSeekBar, highlightColorAdapter));
          opacitySelect.findViewById(R.id.btn_eyedropper).setOnClickListener(new ColorPickClickListener(this, highlightToggle3, highlightColorAdapter, alphaSeekBar));
          break;
        }
        // Spacing page. The justify button is shown and wired only on API 26 and up; below that it
        // stays gone and gets no listener.
        case 4: {
          View gradientLayout2 = opacitySelect.findViewById(R.id.btn_justify);
          if (Build.VERSION.SDK_INT >= 26) {
            gradientLayout2.setVisibility(View.VISIBLE);
            gradientLayout2.setOnClickListener(new ToggleClickListener(this, gradientLayout2, 1));
          } else {
            gradientLayout2.setVisibility(View.GONE);
          }
          TextView strikethroughView2 = (TextView) opacitySelect.findViewById(R.id.lt_txt);
          TextView underlineView2 = (TextView) opacitySelect.findViewById(R.id.ln_txt);
          WheelView paddingView2 = (WheelView) opacitySelect.findViewById(R.id.letter_space_s);
          // Both wheels go up to 100. refreshToolState sets their progress to spacing / 2 + 0.01.
          paddingView2.setMax(100);
          RoundedSliderListener shadowLayout2 = new RoundedSliderListener(this, strikethroughView2);
          paddingView2.setListener(new WheelTouchListener(this.host, shadowLayout2));
          WheelView bendLayout = (WheelView) opacitySelect.findViewById(R.id.line_space_s);
          bendLayout.setMax(100);
          RoundingWheelListener bendLabel = new RoundingWheelListener(this, underlineView2);
          bendLayout.setListener(new WheelTouchListener(this.host, bendLabel));
          break;
        }
        // Position controls wire their own buttons inside this page.
        case 5:
          this.editorPanel.bindButtons(opacitySelect);
          break;
        // Layer-style page. X and Y bars run from -180 to 180 with thumbs 4 px smaller than 21 dp.
        // The depth bar runs from 0 to 90 and the darkness bar from 0 to 100, both with 12 dp text
        // and 6 dp tracks.
        case 6: {
          opacitySelect.findViewById(R.id.layer_tint_mode).setOnClickListener(new ActionClickListener(0, this));
          opacitySelect.findViewById(R.id.color_picker).setOnClickListener(new ActionButtonClickListener(this, opacitySelect, 0));
          int zoomButton = DensityUtils.dpToPx(21.0f);
          int bendRadius = DensityUtils.dpToPx(12.0f);
          EditorSeekBar zoomSeekBar2 = (EditorSeekBar) opacitySelect.findViewById(R.id.top_left);
          EditorSeekBar textScale = (EditorSeekBar) opacitySelect.findViewById(R.id.top_right);
          zoomSeekBar2.min = -180;
          zoomSeekBar2.max = 180;
          zoomSeekBar2.setText("X");
          zoomSeekBar2.setThumbSize(zoomButton - 4);
          textScale.min = -180;
          textScale.max = 180;
          textScale.setText("Y");
          textScale.setThumbSize(zoomButton - 4);
          bindSeekBar(zoomSeekBar2, new ValueChangeListener2(this));
          bindSeekBar(textScale, new OpacityListener(this));
          EditorSeekBar rotationButton2 = (EditorSeekBar) opacitySelect.findViewById(R.id.bottom_right);
          EditorSeekBar insets = (EditorSeekBar) opacitySelect.findViewById(R.id.bottom_left);
          rotationButton2.min = 0;
          rotationButton2.max = 90;
          insets.min = 0;
          insets.max = 100;
          rotationButton2.setThumbSize(zoomButton);
          insets.setThumbSize(zoomButton);
          rotationButton2.setTextSize(bendRadius);
          insets.setTextSize(bendRadius);
          rotationButton2.setTrackHeightDp(6);
          insets.setTrackHeightDp(6);
          rotationButton2.setTint(-12303292);
          insets.setTint(-12303292);
          bindSeekBar(rotationButton2, new ProgressLabelListener(this, rotationButton2));
          bindSeekBar(insets, new EditorSeekListener(this, insets));
          break;
        }
        // Range page. The range controller receives an EditorContainer, a horizontal character
        // list (orientation 0), a range view with minimum size 0, and a scroll view whose touch
        // handler is given 32 dp.
        case 7: {
          TextRangeController addTextLayout = this.rangePanel;
          ViewGroup resizeLayout = (ViewGroup) opacitySelect.findViewById(R.id.values_container);
          addTextLayout.toolPanel = new EditorContainer(resizeLayout, (PreviewEditorSession) addTextLayout.editorContext, this.itemStore, addTextLayout);
          addTextLayout.recyclerView = (RecyclerView) opacitySelect.findViewById(R.id.a_rv);
          addTextLayout.rangeView = (SplitRangeView) opacitySelect.findViewById(R.id.a_ranges);
          addTextLayout.rangeView.setMinimumSize(0);
          CustomHorizontalScrollView compressedGrid = (CustomHorizontalScrollView) opacitySelect.findViewById(R.id.a_scroll);
          int zoomLabel = DensityUtils.dpToPx(32.0f);
          compressedGrid.setOnTouchListener(new TouchScrollHandler(addTextLayout, zoomLabel, compressedGrid));
          addTextLayout.recyclerView.setAdapter(new CharAdapter(addTextLayout));
          addTextLayout.recyclerView.setLayoutManager(new LinearLayoutManager(opacitySelect.getContext(), 0, false));
          compressedGrid.setScrollChangeListener(new ScrollListener(addTextLayout));
          // The range view reports to the controller's own selection listener.
          addTextLayout.rangeView.listener = addTextLayout.selectionListener;
          View blur = (ImageView) opacitySelect.findViewById(R.id.range_picker);
          blur.setOnClickListener(new ActionClickListener4(2, addTextLayout, blur));
          break;
        }
        // Reset button plus four predefined-style buttons, each with its own listener class.
        case 8:
          opacitySelect.findViewById(R.id.free_transform_reset).setOnClickListener(new ResetStyleClickListener(this));
          opacitySelect.findViewById(R.id.btn_predefined_1).setOnClickListener(new ActionClickListener2(0, this));
          opacitySelect.findViewById(R.id.btn_predefined_2).setOnClickListener(new RatioClickListener(1, this));
          opacitySelect.findViewById(R.id.btn_predefined_3).setOnClickListener(new PresetClickListener(1, this));
          opacitySelect.findViewById(R.id.btn_predefined_4).setOnClickListener(new PredefinedStyleClickListener(this));
          break;
        // Bend page: the bar runs from -50 to 50, with one-step decrement and increment buttons.
        // refreshToolState maps the stored bend value to this range by subtracting 50.
        case 9: {
          EditorSeekBar bendButton = (EditorSeekBar) opacitySelect.findViewById(R.id.seekBar_bend);
          TextView bendCountLabel = (TextView) opacitySelect.findViewById(R.id.textView_bend);
          bendButton.min = -50;
          bendButton.max = 50;
          bindSeekBar(bendButton, new ValueChangeListener(this, bendCountLabel, 0));
          opacitySelect.findViewById(R.id.bend_decrement).setOnClickListener(new MultiClickListener(1, bendButton));
          opacitySelect.findViewById(R.id.bend_increment).setOnClickListener(new CropClickListener(2, bendButton));
          break;
        }
        // The ColorPanelController builds the rest of this page from the view, the host, a fresh
        // ShadowOptions and the binder.
        case 10: {
          ShadowOptions shadowAdapter = new ShadowOptions();
          this.colorPanel = new ColorPanelController(opacitySelect, this.host, shadowAdapter, this.binder);
          break;
        }
        // Texture page. The preview shows the selected overlay, which may be null here, and the
        // photo, remove, reset and adjust buttons are wired. No branch exists for ordinal 11, so
        // that tool only gets its inflated, hidden view.
        case 12: {
          TextOverlay presetPanel = ((EditorSession) this.host).editor.getSelected();
          View miniLayout = opacitySelect.findViewById(R.id.btn_texture_photo);
          View propertiesLayout = opacitySelect.findViewById(R.id.texture_remove);
          View encodedBitmap = opacitySelect.findViewById(R.id.texture_reset);
          miniLayout.setOnClickListener(new TexturePhotoClickListener(0, this));
          TexturePreview panelView2 = (TexturePreview) opacitySelect.findViewById(R.id.texture_preview);
          panelView2.setTextOverlay(presetPanel);
          TouchInterceptView texturePanelLayout = (TouchInterceptView) opacitySelect.findViewById(R.id.gesture_view);
          // The pinch detector's touch slop is set to 2 dp in pixels, so small finger moves
          // already count as gestures on the preview.
          float pinchBitmap = DensityUtils.dpToPxFloat(2.0f);
          PanGestureDetector e = texturePanelLayout.pinchDetector;
          float pinchFactor = e.touchSlop;
          e.touchSlop = pinchBitmap;
          texturePanelLayout.setTouchObserver(new PreviewTouchHandler(this, panelView2));
          DeferredAction2 removeButton = new DeferredAction2(0, this);
          panelView2.setClickable(true);
          panelView2.setFocusable(true);
          // The preview is made clickable and focusable and given a gesture detector whose
          // PanelGestureListener wraps DeferredAction2.
          panelView2.gestureDetector = new GestureDetector(panelView2.getContext(), new PanelGestureListener(removeButton));
          encodedBitmap.setOnClickListener(new PreviewDragListener(1, this, panelView2));
          propertiesLayout.setOnClickListener(new ToolClickListener(1, this, panelView2));
          opacitySelect.findViewById(R.id.preview_adjust_btn).setOnClickListener(new app.editor.tools.ToolClickListener(3, this, opacitySelect));
          break;
        }
        // Opacity page: a bar from 0 to 255 whose listener updates the percentage label.
        case 13: {
          EditorSeekBar opacitySeek2 = (EditorSeekBar) opacitySelect.findViewById(R.id.seekBar_opacity);
          TextView opacitySelect2 = (TextView) opacitySelect.findViewById(R.id.textView_opacity);
          opacitySeek2.min = 0;
          opacitySeek2.max = 255;
          bindSeekBar(opacitySeek2, new OpacityLabelListener(this, opacitySelect2));
          break;
        }
        case 14:
          this.extraPanel.bind(opacitySelect);
          break;
        // Transform page bound into ToolPanelController. The rootView check stops the wiring from
        // running twice for the same page view.
        case 15: {
          ToolPanelController toolPanelController = this.toolPanelController;
          if (toolPanelController.rootView != opacitySelect) {
            toolPanelController.rootView = opacitySelect;
            RecyclerView presetStyle = (RecyclerView) opacitySelect.findViewById(R.id.shapes_rv);
            toolPanelController.presetList = (RecyclerView) opacitySelect.findViewById(R.id.recycler_color);
            toolPanelController.seekBar = (EditorSeekBar) opacitySelect.findViewById(R.id.radius_bar);
            toolPanelController.xWheel = (WheelView) opacitySelect.findViewById(R.id.size_wheel);
            toolPanelController.skewWheel = (WheelView) opacitySelect.findViewById(R.id.x_tr);
            toolPanelController.yWheel = (WheelView) opacitySelect.findViewById(R.id.y_tr);
            toolPanelController.zWheel = (WheelView) opacitySelect.findViewById(R.id.scale_x);
            toolPanelController.alphaWheel = (WheelView) opacitySelect.findViewById(R.id.scale_y);
            toolPanelController.angleWheel = (WheelView) opacitySelect.findViewById(R.id.rot_wheel);
            // The size and both scale wheels go up to 1000; the corner-radius bar runs from 0 to
            // 30.
            toolPanelController.xWheel.setMax(1000);
            toolPanelController.zWheel.setMax(1000);
            toolPanelController.alphaWheel.setMax(1000);
            toolPanelController.rootView.findViewById(R.id.bg_remove).setOnClickListener(new MultiClickListener(2, toolPanelController));
            EditorSeekBar mode = toolPanelController.seekBar;
            mode.min = 0;
            mode.max = 30;
            LayerParamListener shadowLayout3 = new LayerParamListener(toolPanelController);
            // Every wheel and the radius bar share the static stickerHandler.
            LayerHandler strikethroughLayout2 = LayerHandler.stickerHandler;
            ControlsBar editorContext = toolPanelController.editorContext;
            mode.setDelegate(new StrokeSliderListener((PreviewEditorSession) editorContext, strikethroughLayout2, shadowLayout3));
            ToolPanelController.bindWheel(editorContext, toolPanelController.xWheel, new WheelDragListener2(toolPanelController), strikethroughLayout2);
            RecyclerView adapter2 = (RecyclerView) toolPanelController.rootView.findViewById(R.id.recycler_color);
            ColorAdapter shapesAdapter = new ColorAdapter();
            // The colour list is filled from the backgrounds array resource.
            shapesAdapter.setItems(DensityUtils.intArray(App.context, R.array.backgrounds));
            shapesAdapter.rebuild();
            p11 placeholder = new p11();
            SelectionListener selectionListener = new SelectionListener(toolPanelController);
            toolPanelController.presetState.setup(toolPanelController.editorContext, adapter2, shapesAdapter, strikethroughLayout2, placeholder, selectionListener, null);
            ToolPanelController.bindWheel(editorContext, toolPanelController.skewWheel, new RotationWheelListener(toolPanelController), strikethroughLayout2);
            ToolPanelController.bindWheel(editorContext, toolPanelController.yWheel, new YOffsetWheelListener(toolPanelController), strikethroughLayout2);
            ToolPanelController.bindWheel(editorContext, toolPanelController.zWheel, new ScaleXWheelListener(toolPanelController), strikethroughLayout2);
            ToolPanelController.bindWheel(editorContext, toolPanelController.alphaWheel, new WheelDelegate(toolPanelController), strikethroughLayout2);
            ToolPanelController.bindWheel(editorContext, toolPanelController.angleWheel, new OffsetWheelListener(toolPanelController), strikethroughLayout2);
          }
          break;
        }
        // Ordinals with no case here get only the inflated, hidden view.
        default:
          break;
      }
    }
    // Runs on every call, built or cached. The selected overlay is marked active only for
    // PERSPECTIVE, its cache state is updated, and the page's controls are synced. With nothing
    // selected, no sync happens.
    TextOverlay textOverlay2 = ((EditorSession) this.host).editor.getSelected();
    if (textOverlay2 != null) {
      textOverlay2.active = toolType == TextTool.PERSPECTIVE;
      textOverlay2.updateCacheState();
      refreshToolState(toolType, textOverlay2);
    }
  }

  /**
   * Sizes the page container, and only when the editor has a listener. On the background page, i
   * is the list's full height minus its current height. If i is 0 or less, nothing changes. For
   * example, with i = 300 while the container is hidden, and toolbarHeight + toolViewHeight
   * greater than 300, the height becomes 300 + toolViewHeight. Every other tool gets
   * toolViewHeight.
   */
  public final void updatePanelHeight() {
    EditorSession session = (EditorSession) this.host;
    if (session instanceof PreviewEditorSession) {
      return;
    }
    if (session.editor.listener != null) {
      if (this.currentTool == TextTool.BACKGROUND) {
        int i = DensityUtils.fullHeight(this.toolsRecycler) - this.toolsRecycler.getHeight();
        if (i <= 0) {
          return;
        }
        if (this.toolContainer.getVisibility() != 0 && i < this.toolbarHeight + this.toolViewHeight) {
          setPanelHeight(i + this.toolViewHeight);
        } else {
          setPanelHeight(i);
        }
      } else {
        setPanelHeight(this.toolViewHeight);
      }
    }
  }

  /**
   * Applies a picked colour to the overlay, or does nothing if the overlay is null. With a
   * gradient, the selected circle takes the colour and a new GradientFactory is built that keeps
   * the other colour and the angle. Without one, the first circle and the whole text take the
   * colour. Only a final change is wrapped in a history step; intermediate changes skip the
   * history.
   */
  public final void applyColorChange(TextOverlay previewOverlay, int selectedColor, boolean isFinalChange, CircleView firstColorView, CircleView secondColorView) {
    if (previewOverlay == null) {
      return;
    }
    TextOverlayStyle overlayStyle = previewOverlay.style;
    if (overlayStyle.hasGradient) {
      if (firstColorView.isSelected()) {
        firstColorView.updateFillColor(selectedColor);
        previewOverlay.setGradient(new GradientFactory(selectedColor, overlayStyle.gradientColors[1], overlayStyle.gradientDegree));
      } else {
        secondColorView.updateFillColor(selectedColor);
        previewOverlay.setGradient(new GradientFactory(overlayStyle.gradientColors[0], selectedColor, overlayStyle.gradientDegree));
      }
    } else {
      firstColorView.updateFillColor(selectedColor);
      if (isFinalChange) {
        Dispatcher textEffectAdapter = ((EditorSession) this.host).history.beginChange(previewOverlay);
        previewOverlay.setColorRange(0, previewOverlay.text.length(), selectedColor);
        textEffectAdapter.commit(previewOverlay);
      } else {
        previewOverlay.setColorRange(0, previewOverlay.text.length(), selectedColor);
      }
      // A zero colour on an overlay without stroke applies a span with colour -1 and width 1 over
      // the whole text (same argument order as applySpanValue) and sets pendingDelete. The next
      // colour that does not meet this condition clears the colour range once and resets the flag.
      if (selectedColor == 0 && !overlayStyle.hasStroke()) {
        this.pendingDelete = true;
        previewOverlay.applySpanRange(-1, 1, 0, previewOverlay.text.length());
      } else if (this.pendingDelete) {
        this.pendingDelete = false;
        previewOverlay.clearColorRange(0, previewOverlay.text.length());
      }
    }
  }

  /**
   * One undoable step that puts the stroke colour and width over the whole text.
   */
  public final void applySpanValue(TextOverlay renderer, Integer strokeColor, int strokeWidth) {
    Dispatcher request = ((EditorSession) this.host).history.beginChange(renderer);
    renderer.applySpanRange(strokeColor, strokeWidth, 0, renderer.text.length());
    request.commit(renderer);
  }

  /**
   * Selects the tools-bar item at that position, scrolls the bar to it, and stores that item in
   * the selected overlay's style.format.
   */
  public final void selectColorItem(int overlay) {
    this.toolAdapter.selectItem(overlay, true);
    ListScroller.scrollTo(this.toolsRecycler, overlay);
    TextOverlay afterEdit = ((EditorSession) this.host).editor.getSelected();
    if (afterEdit != null) {
      afterEdit.style.format = this.toolAdapter.getItemAt(overlay);
    }
  }

  /**
   * Opens a tool's page, or closes it if it is already open. The page must already be in
   * toolViews, because startView is used without a null check. Opening B while A is open shows B,
   * hides A and sets currentTool to B. Tapping B again hides it, clears the bar's selection and
   * sets currentTool to null.
   */
  public final void toggleTool(TextTool overlayStyle) {
    View anchorView = null;
    View startView = (View) this.toolViews.get(overlayStyle);
    if (overlayStyle != this.currentTool) {
      startView.setVisibility(View.VISIBLE);
      TextTool previousTool = this.currentTool;
      if (previousTool != null) {
        anchorView = (View) this.toolViews.get(previousTool);
      }
      if (anchorView != null) {
        anchorView.setVisibility(View.GONE);
      }
      this.currentTool = overlayStyle;
    } else {
      startView.setVisibility(View.GONE);
      this.toolAdapter.clearSelection();
      this.currentTool = null;
    }
    // Runs before the container's visibility changes. When a page is opened from the closed state,
    // updatePanelHeight still sees the container as hidden.
    updatePanelHeight();
    boolean panelSize;
    if (this.currentTool != null) {
      panelSize = true;
    } else {
      panelSize = false;
    }
    View panelView = this.toolContainer;
    // The bar hides its icons while a page is open and shows them again once all pages are closed.
    if (panelSize) {
      panelView.setVisibility(View.VISIBLE);
      this.toolAdapter.setShowIcons(false);
    } else {
      panelView.setVisibility(View.GONE);
      this.toolAdapter.setShowIcons(true);
    }
  }

  /**
   * Copies the overlay's style into the page of one tool. Most branches stop quietly if that page
   * is not built. Several branches read the overlay without a null check, so it must be non-null;
   * initToolView calls this only with a selected overlay.
   */
  public final void refreshToolState(TextTool toolType, TextOverlay overlay) {
    TextTool animation = TextTool.ANIMATION;
    HashMap views = this.toolViews;
    int index = 0;
    int found = -1;
    switch (toolType.ordinal()) {
      case 0: {
        View view = (View) views.get(TextTool.FORMAT);
        if (view == null) {
          break;
        }
        ((TextView) view.findViewById(R.id.font_size)).setText(String.valueOf(overlay.style.textSize.valueAt(1)));
        ImageButton alignButton = (ImageButton) view.findViewById(R.id.btn_align);
        // While a pending style is active, the align, underline and strikethrough buttons are
        // hidden instead of updated.
        if (!overlay.pendingStyle.isActive()) {
          alignButton.setVisibility(View.VISIBLE);
          int icon = R.drawable.ic_format_align_left_24dp;
          // Left alignment is the fallback icon for any value other than centre or opposite.
          switch (overlay.style.layoutAlign) {
            case ALIGN_CENTER:
              icon = R.drawable.ic_format_align_center_24dp;
              break;
            case ALIGN_OPPOSITE:
              icon = R.drawable.ic_format_align_right_24dp;
              break;
            default:
              break;
          }
          alignButton.setImageResource(icon);
        } else {
          alignButton.setVisibility(View.GONE);
        }
        View underlineView = view.findViewById(R.id.btn_underline);
        if (!overlay.pendingStyle.isActive()) {
          underlineView.setVisibility(View.VISIBLE);
          underlineView.setSelected(overlay.style.underline.isRangeSet(0, overlay.text.length()));
        } else {
          underlineView.setVisibility(View.GONE);
        }
        View strikethroughView = view.findViewById(R.id.btn_strikethrough);
        if (!overlay.pendingStyle.isActive()) {
          strikethroughView.setVisibility(View.VISIBLE);
          strikethroughView.setSelected(overlay.style.strikethrough.isRangeSet(0, overlay.text.length()));
        } else {
          strikethroughView.setVisibility(View.GONE);
        }
        view.findViewById(R.id.btn_italic).setSelected(overlay.style.italic.isRangeSet(0, overlay.text.length()));
        view.findViewById(R.id.btn_bold).setSelected(overlay.style.bold.isRangeSet(0, overlay.text.length()));
        // The font of the first character, range [0, 1), drives which list item is selected.
        FontItem font = overlay.style.fontInfo.fontInRange(0, 1);
        RecyclerView fontList = (RecyclerView) view.findViewById(R.id.font_recycler);
        FontAdapter adapter = (FontAdapter) fontList.getAdapter();
        if (adapter == null) {
          break;
        }
        // A built-in font with an empty family name has nothing to match on, so the selection is
        // cleared. Otherwise the first list item that matches is selected and scrolled to.
        if (font != null && (!font.isBuiltIn() || !TextUtils.isEmpty(font.familyName))) {
          // File fonts match by file name, built-in ones by name
          ArrayList items = adapter.items;
          for (; index < items.size(); index++) {
            if (font.isFile() ? fileName(font).equals(fileName((FontItem) items.get(index)))
                : font.isBuiltIn() ? font.familyName.equals(((FontItem) items.get(index)).familyName) : font.equals(items.get(index))) {
              found = index;
              break;
            }
          }
          if (found >= 0) {
            adapter.selectItem(found, true);
            fontList.scrollToPosition(found);
            break;
          }
          adapter.clearSelection();
          break;
        }
        adapter.clearSelection();
        break;
      }
      // With a gradient, the second circle and the angle bar are shown and both gradient colours
      // are loaded. Without one, both are hidden and the first circle takes the shared fill
      // colour.
      case 1: {
        if (overlay == null) {
          break;
        }
        View view = (View) views.get(TextTool.COLOR);
        if (view == null) {
          break;
        }
        CircleView firstColor = (CircleView) view.findViewById(R.id.first_color);
        CircleView secondColor = (CircleView) view.findViewById(R.id.second_color);
        ImageView colorButton = (ImageView) view.findViewById(R.id.add_color);
        View angleBar = (EditorSeekBar) view.findViewById(R.id.gradient_angle);
        boolean gradient = overlay.style.hasGradient;
        colorButton.setSelected(gradient);
        if (!gradient) {
          secondColor.setVisibility(View.GONE);
          angleBar.setVisibility(View.GONE);
          firstColor.updateFillColor(getColorAt(overlay));
          break;
        }
        secondColor.setVisibility(View.VISIBLE);
        angleBar.setVisibility(View.VISIBLE);
        firstColor.updateFillColor(overlay.style.gradientColors[0]);
        secondColor.updateFillColor(overlay.style.gradientColors[1]);
        break;
      }
      case 2: {
        View view = (View) views.get(TextTool.STROKE);
        if (view == null) {
          break;
        }
        int length = overlay.text.length();
        // The toggle is selected when the overlay has no stroke, the inverse of the stroke being
        // on.
        view.findViewById(R.id.stroke_toggle).setSelected(!overlay.style.hasStroke());
        int strokeWidth;
        if (!overlay.pendingStyle.isActive()) {
          strokeWidth = overlay.style.stroke.widthIn(0, length);
        } else {
          strokeWidth = overlay.pendingStyle.strokeWidth;
        }
        // A width of -1 is shown as 10 on both the bar and the label.
        if (strokeWidth == -1) {
          strokeWidth = 10;
        }
        EditorSeekBar widthBar = (EditorSeekBar) view.findViewById(R.id.seekBar_stroke_width);
        TextView widthLabel = (TextView) view.findViewById(R.id.textView_stroke_width);
        widthBar.applyProgress(strokeWidth, false);
        widthLabel.setText(String.valueOf(strokeWidth));
        int strokeColor;
        if (!overlay.pendingStyle.isActive()) {
          strokeColor = overlay.style.stroke.colorIn(0, length);
        } else {
          strokeColor = overlay.pendingStyle.strokeColor;
        }
        RecyclerView colorList = (RecyclerView) view.findViewById(R.id.recycler_color);
        // Integer.MIN_VALUE, meaning no single stroke colour, clears the list's selection; any
        // other colour has its alpha stripped before it is found.
        if (strokeColor != Integer.MIN_VALUE) {
          scrollToColor(colorList, ColorUtils.stripAlpha(strokeColor));
          break;
        }
        ((BaseListAdapter) colorList.getAdapter()).clearSelection();
        break;
      }
      case 3: {
        View view = (View) views.get(TextTool.HIGHLIGHT);
        if (view == null) {
          break;
        }
        int length = overlay.text.length();
        view.findViewById(R.id.highlight_toggle).setSelected(!overlay.style.hasHighlightColor());
        int highlightColor;
        if (!overlay.pendingStyle.isActive()) {
          highlightColor = overlay.style.highlightColor.commonColor(0, length);
        } else {
          highlightColor = overlay.pendingStyle.color;
        }
        int alpha;
        // With no single highlight colour, the opacity shows as 255. The label is alpha * 100 /
        // 255 with integer division: alpha 128 shows 50 and alpha 255 shows 100.
        if (highlightColor != Integer.MIN_VALUE) {
          alpha = Color.alpha(highlightColor);
        } else {
          alpha = 255;
        }
        EditorSeekBar opacityBar = (EditorSeekBar) view.findViewById(R.id.seekBar_highlight_opacity);
        TextView opacityLabel = (TextView) view.findViewById(R.id.textView_highlight_opacity);
        opacityBar.applyProgress(alpha, false);
        opacityLabel.setText(String.valueOf(alpha * 100 / 255));
        // ColorUtils.stripAlpha is also given the MIN_VALUE marker, but its result is used only when a
        // real color was found.
        int opaqueColor = ColorUtils.stripAlpha(highlightColor);
        RecyclerView colorList = (RecyclerView) view.findViewById(R.id.recycler_color);
        if (highlightColor != Integer.MIN_VALUE) {
          scrollToColor(colorList, opaqueColor);
          break;
        }
        ((BaseListAdapter) colorList.getAdapter()).clearSelection();
        break;
      }
      case 4: {
        View view = (View) views.get(TextTool.SPACING);
        if (view == null) {
          break;
        }
        WheelView letterWheel = (WheelView) view.findViewById(R.id.letter_space_s);
        WheelView lineWheel = (WheelView) view.findViewById(R.id.line_space_s);
        // For example, a letter space of 10 gives progress 5.01, while the label shows the raw
        // value 10.
        letterWheel.setProgress(overlay.style.letterSpace / 2.0f + 0.01f);
        ((TextView) view.findViewById(R.id.lt_txt)).setText(String.valueOf(overlay.style.letterSpace));
        // While a pending style is active, the whole line-spacing row is hidden and its wheel is
        // not updated.
        if (overlay.pendingStyle.isActive()) {
          ((View) lineWheel.getParent()).setVisibility(View.GONE);
        } else {
          ((View) lineWheel.getParent()).setVisibility(View.VISIBLE);
          lineWheel.setProgress(overlay.style.lineSpacing / 2.0f + 0.01f);
          ((TextView) view.findViewById(R.id.ln_txt)).setText(String.valueOf(overlay.style.lineSpacing));
        }
        View justifyButton = view.findViewById(R.id.btn_justify);
        // The justify button shows only without a pending style and on API 26 and up. It is
        // selected when justificationMode is non-zero.
        if (!overlay.pendingStyle.isActive() && Build.VERSION.SDK_INT >= 26) {
          justifyButton.setVisibility(View.VISIBLE);
          justifyButton.setSelected(overlay.style.justificationMode != 0);
          break;
        }
        justifyButton.setVisibility(View.GONE);
        break;
      }
      // Loads the X and Y rotation, depth and darkness into the four bars. Depth and darkness are
      // also written as the bars' text, and the colour button is tinted with tdColor.
      case 6: {
        View view = (View) views.get(TextTool.LAYER_STYLE);
        if (view == null) {
          break;
        }
        EditorSeekBar topLeft = (EditorSeekBar) view.findViewById(R.id.top_left);
        EditorSeekBar topRight = (EditorSeekBar) view.findViewById(R.id.top_right);
        EditorSeekBar bottomRight = (EditorSeekBar) view.findViewById(R.id.bottom_right);
        EditorSeekBar bottomLeft = (EditorSeekBar) view.findViewById(R.id.bottom_left);
        topLeft.applyProgress(overlay.style.rotationX, false);
        topRight.applyProgress(overlay.style.rotationY, false);
        bottomRight.applyProgress(overlay.style.tdDepth, false);
        bottomRight.setText("" + overlay.style.tdDepth);
        bottomLeft.applyProgress(overlay.style.tdDarkness, false);
        bottomLeft.setText("" + overlay.style.tdDarkness);
        view.findViewById(R.id.layer_tint_mode).setSelected(overlay.style.tdLayerTint);
        ViewCompat.setBackgroundTintList(view.findViewById(R.id.color_picker), ColorStateList.valueOf(overlay.style.tdColor));
        break;
      }
      // Binds the range controller with its current range type, whether or not its page has been
      // built.
      case 7: {
        this.rangePanel.bindViewModel(overlay, this.rangePanel.rangeType);
        break;
      }
      case 9: {
        View view = (View) views.get(TextTool.BEND);
        if (view == null) {
          break;
        }
        EditorSeekBar bendBar = (EditorSeekBar) view.findViewById(R.id.seekBar_bend);
        TextView bendLabel = (TextView) view.findViewById(R.id.textView_bend);
        // The stored bend value minus 50 fills the -50..50 bar. A stored 80 shows "+30", 20 shows
        // "-30", and 50 shows "0".
        bendBar.applyProgress(overlay.style.bendProgress - 50, false);
        int bendProgress = overlay.style.bendProgress - 50;
        bendLabel.setText(bendProgress > 0 ? StringFormat.withPrefix(bendProgress, "+") : String.valueOf(bendProgress));
        break;
      }
      // Needs both the built page and the colour panel. When the shadow is off, the list selection
      // is cleared; in both cases the panel's seek bars are then updated from the overlay.
      case 10: {
        View view = (View) views.get(TextTool.SHADOW);
        ColorPanelController panel = this.colorPanel;
        if (panel != null && view != null) {
          TextOverlayStyle style = overlay.style;
          boolean shadowEnabled = style.hasShadow;
          RecyclerView colorList = panel.colorList;
          if (shadowEnabled) {
            int shadowColor = style.shadowColor;
            int opaqueColor = ColorUtils.stripAlpha(shadowColor);
            if (colorList.getAdapter() instanceof ColorAdapter) {
              ColorAdapter adapter = (ColorAdapter) colorList.getAdapter();
              // Find the list color matching the shadow, directly or through the cache
              Iterator iterator = adapter.items.iterator();
              Integer match;
              Pair key;
              // Walks the list items. An item matches if it equals the alpha-stripped shadow
              // colour, or if the binder's cache holds the pair (item, full shadow colour). The
              // first item to match wins, and running out of items leaves match null.
              do {
                if (!iterator.hasNext()) {
                  match = null;
                  break;
                }
                match = (Integer) iterator.next();
                if (match.intValue() == opaqueColor) {
                  break;
                }
                key = new Pair<>(match, shadowColor);
              } while (!panel.controller.renderer.cache.containsKey(key));
              if (match != null) {
                int position = adapter.indexOfItem(match);
                adapter.selectItem(position, false);
                colorList.scrollToPosition(position);
              } else {
                adapter.selectItem(2, false);
                Integer added = opaqueColor;
                adapter.items.add(0, added);
                adapter.notifyItemInserted(2);
                colorList.scrollToPosition(2);
              }
            }
          } else {
            ((BaseListAdapter) colorList.getAdapter()).clearSelection();
          }
          panel.updateSeekBars(overlay);
        }
        break;
      }
      // Delegates to refreshTexturePanel, which does nothing if the texture page is not built.
      case 12:
        refreshTexturePanel(overlay);
        break;
      case 13: {
        View view = (View) views.get(TextTool.STYLING);
        if (view == null) {
          break;
        }
        EditorSeekBar opacityBar = (EditorSeekBar) view.findViewById(R.id.seekBar_opacity);
        TextView opacityLabel = (TextView) view.findViewById(R.id.textView_opacity);
        opacityBar.applyProgress(overlay.style.opacity, false);
        // Opacity as a whole-number percentage: 255 shows "100 %" and 128 shows "50 %".
        opacityLabel.setText(overlay.style.opacity * 100 / 255 + " %");
        break;
      }
      case 14:
        // The extra panel is updated only once the ANIMATION page is in toolViews.
        if (views.containsKey(animation)) {
          this.extraPanel.update(overlay);
        }
        break;
      case 15:
        this.toolPanelController.refreshFromClip(overlay);
        break;
      default:
        break;
    }
  }

  /**
   * Same as runWithUpdate.
   */
  public final void applyChange(TextOverlay self, Runnable runnable) {
    runWithUpdate(self, runnable);
  }

  /**
   * Wraps one edit in a single undoable step. beginChange sees the overlay before the runnable
   * runs and commit sees it after. With a null overlay the runnable is not run at all.
   */
  public final void runWithUpdate(TextOverlay self, Runnable runnable) {
    if (self == null) {
      return;
    }
    Dispatcher padding = ((EditorSession) this.host).history.beginChange(self);
    runnable.run();
    padding.commit(self);
  }

  /**
   * Works only once the texture page is built. With a texture file, the photo button hides and the
   * remove, reset and adjust buttons show; without one it is the other way round (8 is GONE, 0 is
   * VISIBLE). The adjust panel itself is always collapsed.
   */
  public final void refreshTexturePanel(TextOverlay position) {
    View textureView = (View) this.toolViews.get(TextTool.TEXTURE);
    if (textureView == null) {
      return;
    }
    ((TexturePreview) textureView.findViewById(R.id.texture_preview)).setTextOverlay(position);
    boolean hasTexture = position.style.hasTextureFile();
    textureView.findViewById(R.id.btn_texture_photo).setVisibility(hasTexture ? 8 : 0);
    textureView.findViewById(R.id.texture_remove).setVisibility(hasTexture ? 0 : 8);
    textureView.findViewById(R.id.texture_reset).setVisibility(hasTexture ? 0 : 8);
    textureView.findViewById(R.id.preview_adjust_btn).setVisibility(!hasTexture ? 8 : 0);
    View have = textureView.findViewById(R.id.preview_adjust);
    if (have != null) {
      have.setVisibility(View.GONE);
    }
  }

  /**
   * Writes the height and requests layout only when it differs, so repeated calls with the same
   * value do not start a new layout pass. The container must already have layout params.
   */
  public final void setPanelHeight(int mapping) {
    if (this.toolContainer.getLayoutParams().height != mapping) {
      this.toolContainer.getLayoutParams().height = mapping;
      this.toolContainer.requestLayout();
    }
  }

  /**
   * Callback passed to setupRecycler, which hands it to the list's ItemActionDelegate along with
   * the list view.
   */
  public interface TextValueListener {
    void onValueChanged(TextOverlay overlay, int value);
  }
}
