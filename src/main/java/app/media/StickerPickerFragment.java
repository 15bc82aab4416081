/*
 * Shows a sticker picker as a tab strip over a ViewPager, with one page per category and each page
 * a six-column RecyclerView grid. Categories live in two parallel static tables, matched by index:
 * icons for the tabs and drawable names for the grids. The inner pager adapter builds each page
 * only when the pager asks for it, resolving names to drawable resource ids at that moment. It
 * hands the ids to a StickerAdapter whose listener is an EditorCallbackAdapter. The layout is
 * inflated in onCreateView, then pager, tabs and icons are wired in onActivityCreated, and removal
 * goes through dismissFragment.
 */
package app.media;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import com.google.android.material.tabs.TabLayout;
import com.text.photoeditor.R;

import app.editor2.ActionClickListener2;
import androidx.appcompat.content.res.AppCompatResources;
import app.util.ThemeUtils;
import app.editor.panel.StickerAdapter;

/**
 * dismissIfAdded is the ToolSession override; the other members are Fragment lifecycle callbacks,
 * dismissFragment, the category tables and the pager adapter.
 */
public final class StickerPickerFragment extends Fragment implements ToolSession
{
	/**
	 * Tab icons in tab order. Its length, six, sets the page count through getCount, and index i
	 * must stay aligned with categoryStickerNames[i]. The icon loop in onActivityCreated and the
	 * pager pages both address categories by the same positions.
	 */
	public static final int[] categoryIcons = {
			R.drawable.cat_nature,
			R.drawable.cat_foods,
			R.drawable.cat_activity,
			R.drawable.cat_travel,
			R.drawable.cat_symbols,
			R.drawable.cat_flags,
	};

	/**
	 * One inner array per category page, in the same order as categoryIcons. Each entry is a
	 * drawable resource name looked up when its page is created. A name with no matching drawable
	 * is skipped rather than failing, and a duplicate name would appear twice in the grid. Order
	 * within an array is the grid order, filled left to right, six per row.
	 */
	public static final String[][] categoryStickerNames = {
			{
					"dog", "cat", "mouse", "hamster", "rabbit", "bear", "panda_face", "koala", "tiger", "lion_face", "cow", "pig", "pig_nose", "frog", "octopus", "monkey_face", "see_no_evil", "hear_no_evil", "speak_no_evil", "monkey",
					"chicken", "penguin", "bird", "baby_chick", "hatching_chick", "hatched_chick", "wolf", "boar", "horse", "unicorn", "bee", "bug", "snail", "beetle", "ant", "spider", "scorpion", "crab", "snake", "turtle",
					"tropical_fish", "fish", "blowfish", "dolphin", "whale", "whale2", "crocodile", "leopard", "tiger2", "water_buffalo",
					"ox", "cow2", "dromedary_camel", "camel", "elephant", "goat", "ram", "sheep", "racehorse", "pig2", "rat", "mouse2", "rooster", "turkey", "dove", "dog2", "poodle", "cat2", "rabbit2", "chipmunk", "feet",
					"dragon", "dragon_face", "cactus", "christmas_tree", "evergreen_tree", "deciduous_tree", "palm_tree", "seedling", "herb", "shamrock", "four_leaf_clover", "bamboo", "tanabata_tree", "leaves", "fallen_leaf",
					"maple_leaf", "ear_of_rice", "hibiscus", "sunflower", "rose", "tulip", "blossom", "cherry_blossom", "bouquet", "mushroom", "chestnut",
					"jack_o_lantern", "shell", "spider_web", "earth_americas", "earth_africa", "earth_asia", "full_moon", "waning_gibbous_moon", "last_quarter_moon", "waning_crescent_moon",
					"new_moon", "waxing_crescent_moon", "first_quarter_moon", "waxing_gibbous_moon", "new_moon_with_face", "full_moon_with_face",
					"first_quarter_moon_with_face", "last_quarter_moon_with_face", "sun_with_face", "crescent_moon", "star", "star2", "dizzy", "sparkles", "comet", "sunny",
					"white_sun_small_cloud", "partly_sunny", "white_sun_cloud", "white_sun_rain_cloud", "cloud", "cloud_rain", "thunder_cloud_rain", "cloud_lightning", "zap", "fire", "boom", "snowflake", "cloud_snow",
					"snowman2", "snowman", "wind_blowing_face", "dash", "cloud_tornado", "fog", "umbrella2", "umbrella", "droplet", "sweat_drops", "ocean", "eagle", "duck", "bat", "shark", "owl", "fox", "butterfly",
					"deer", "gorilla", "lizard", "rhino", "wilted_rose", "shrimp", "squid",
			},
			{
					"green_apple", "apple", "pear", "tangerine", "lemon", "banana", "watermelon", "grapes", "strawberry", "melon", "cherries", "peach", "pineapple", "tomato", "eggplant", "hot_pepper",
					"corn", "sweet_potato", "honey_pot", "bread", "cheese", "poultry_leg", "meat_on_bone", "fried_shrimp", "cooking", "hamburger", "fries",
					"hotdog", "pizza", "spaghetti", "taco", "burrito", "ramen", "stew", "fish_cake", "sushi", "bento", "curry", "rice_ball", "rice", "oden", "dango", "shaved_ice",
					"ice_cream", "icecream", "cake", "birthday", "custard", "candy", "lollipop", "chocolate_bar", "popcorn", "doughnut", "cookie",
					"beer", "beers", "wine_glass", "cocktail", "tropical_drink", "champagne", "sake", "tea", "coffee", "baby_bottle", "fork_and_knife",
					"fork_knife_plate", "croissant", "avocado", "cucumber", "bacon", "potato", "carrot", "french_bread",
					"salad", "shallow_pan_of_food", "stuffed_flatbread", "champagne_glass", "tumbler_glass", "spoon", "egg", "milk", "kiwi", "pancakes",
			},
			{
					"soccer", "basketball", "football", "baseball", "tennis", "volleyball", "rugby_football", "golf", "golfer", "ping_pong", "badminton", "hockey", "field_hockey",
					"cricket", "ski", "skier", "snowboarder", "ice_skate", "bow_and_arrow",
					"fishing_pole_and_fish", "rowboat", "swimmer", "surfer", "bath", "basketball_player", "lifter", "bicyclist", "mountain_bicyclist",
					"horse_racing", "levitate", "trophy", "running_shirt_with_sash", "medal", "military_medal", "reminder_ribbon", "rosette", "ticket", "tickets", "performing_arts",
					"art", "circus_tent", "microphone", "headphones", "musical_score", "musical_keyboard", "saxophone", "trumpet", "guitar", "violin", "clapper", "video_game", "space_invader", "dart",
					"game_die", "slot_machine", "bowling", "rowboat_tone1", "rowboat_tone2", "rowboat_tone3", "rowboat_tone4", "rowboat_tone5",
					"swimmer_tone1", "swimmer_tone2", "swimmer_tone3", "swimmer_tone4", "swimmer_tone5", "surfer_tone1", "surfer_tone2", "surfer_tone3", "surfer_tone4",
					"surfer_tone5", "bath_tone1", "bath_tone2", "bath_tone3", "bath_tone4", "bath_tone5", "basketball_player_tone1", "basketball_player_tone2", "basketball_player_tone3", "basketball_player_tone4",
					"basketball_player_tone5", "lifter_tone1", "lifter_tone2", "lifter_tone3", "lifter_tone4", "lifter_tone5", "bicyclist_tone1", "bicyclist_tone2", "bicyclist_tone3", "bicyclist_tone4",
					"bicyclist_tone5", "mountain_bicyclist_tone1", "mountain_bicyclist_tone2", "mountain_bicyclist_tone3", "mountain_bicyclist_tone4", "mountain_bicyclist_tone5", "horse_racing_tone1", "horse_racing_tone2",
					"horse_racing_tone3", "horse_racing_tone4", "horse_racing_tone5", "man_dancing_tone1", "man_dancing_tone2", "man_dancing_tone3", "man_dancing_tone4", "man_dancing_tone5", "cartwheel_tone1",
					"cartwheel_tone2", "cartwheel_tone3", "cartwheel_tone4", "cartwheel_tone5", "wrestlers_tone1", "wrestlers_tone2", "wrestlers_tone3", "wrestlers_tone4", "wrestlers_tone5", "water_polo_tone1",
					"water_polo_tone2", "water_polo_tone3", "water_polo_tone4", "water_polo_tone5", "handball_tone1", "handball_tone2", "handball_tone3", "handball_tone4", "handball_tone5", "juggling_tone1",
					"juggling_tone2", "juggling_tone3", "juggling_tone4", "juggling_tone5", "cartwheel", "juggling", "wrestlers", "boxing_glove", "martial_arts_uniform", "water_polo", "handball", "goal", "fencer", "first_place",
					"second_place", "third_place", "drum",
			},
			{
					"red_car", "taxi", "blue_car", "bus", "trolleybus", "race_car", "police_car", "ambulance", "fire_engine", "minibus", "truck", "articulated_lorry", "tractor", "motorcycle", "bike",
					"rotating_light", "oncoming_police_car", "oncoming_bus", "oncoming_automobile", "oncoming_taxi", "aerial_tramway", "mountain_cableway", "suspension_railway", "railway_car", "train", "monorail", "bullettrain_side",
					"bullettrain_front", "light_rail", "mountain_railway", "steam_locomotive", "train2", "metro", "tram", "station", "helicopter", "airplane_small", "airplane", "airplane_departure", "airplane_arriving", "sailboat",
					"motorboat", "speedboat", "ferry", "cruise_ship", "rocket", "satellite_orbital", "seat", "anchor", "construction", "fuelpump", "busstop", "vertical_traffic_light", "traffic_light", "checkered_flag",
					"ship", "ferris_wheel", "roller_coaster", "carousel_horse", "construction_site", "foggy", "tokyo_tower", "factory", "fountain", "rice_scene", "mountain", "mountain_snow", "mount_fuji", "volcano",
					"japan", "camping", "tent", "park", "motorway", "railway_track", "sunrise", "sunrise_over_mountains", "desert", "beach", "island", "city_sunset", "city_dusk", "cityscape", "night_with_stars",
					"bridge_at_night", "milky_way", "stars", "sparkler", "fireworks", "rainbow", "homes", "european_castle", "japanese_castle", "stadium", "statue_of_liberty", "house", "house_with_garden", "house_abandoned",
					"office", "department_store", "post_office", "european_post_office", "hospital", "bank", "hotel", "convenience_store", "school", "love_hotel", "wedding", "classical_building", "church", "mosque", "synagogue",
					"kaaba", "shinto_shrine", "scooter", "motor_scooter", "canoe",
			},
			{
					"heart", "yellow_heart", "green_heart", "blue_heart", "purple_heart", "broken_heart", "heart_exclamation", "two_hearts", "revolving_hearts", "heartbeat", "heartpulse", "sparkling_heart", "cupid", "gift_heart",
					"heart_decoration", "peace", "cross", "star_and_crescent", "om_symbol", "wheel_of_dharma", "star_of_david", "six_pointed_star", "menorah", "yin_yang", "orthodox_cross", "place_of_worship", "ophiuchus",
					"aries", "taurus", "gemini", "cancer", "leo", "virgo", "libra", "scorpius", "sagittarius", "capricorn", "aquarius", "pisces", "id", "atom", "u7a7a", "u5272", "radioactive", "biohazard", "mobile_phone_off",
					"vibration_mode", "u6709", "u7121", "u7533", "u55b6", "u6708", "eight_pointed_black_star",
					"vs", "accept", "white_flower", "ideograph_advantage", "secret", "congratulations", "u5408", "u6e80", "u7981", "a", "b", "ab", "cl", "o2", "sos", "no_entry", "name_badge",
					"no_entry_sign", "x", "o", "anger", "hotsprings", "no_pedestrians", "do_not_litter", "no_bicycles", "underage", "no_mobile_phones", "exclamation", "grey_exclamation",
					"question", "grey_question", "bangbang", "interrobang", "low_brightness", "high_brightness", "trident", "part_alternation_mark", "warning", "children_crossing",
					"beginner", "recycle", "u6307", "chart", "sparkle", "eight_spoked_asterisk", "negative_squared_cross_mark", "white_check_mark", "diamond_shape_with_a_dot_inside", "cyclone",
					"loop", "globe_with_meridians", "m", "atm", "sa", "passport_control", "customs", "baggage_claim", "left_luggage", "wheelchair", "no_smoking", "wc", "parking", "potable_water",
					"mens", "womens", "baby_symbol", "restroom", "put_litter_in_its_place", "cinema", "signal_strength", "koko", "ng", "ok", "up", "cool", "free", "zero", "one", "two", "three", "four",
					"five", "six", "seven", "eight", "nine", "keycap_ten", "arrow_forward", "pause_button", "play_pause", "stop_button", "record_button", "track_next", "track_previous",
					"fast_forward", "rewind", "twisted_rightwards_arrows", "repeat", "repeat_one", "arrow_backward", "arrow_up_small", "arrow_down_small", "arrow_double_up", "arrow_double_down",
					"arrow_right", "arrow_left", "arrow_up", "arrow_down", "arrow_upper_right", "arrow_lower_right", "arrow_lower_left", "arrow_upper_left", "arrow_up_down", "left_right_arrow",
					"arrows_counterclockwise", "arrow_right_hook", "leftwards_arrow_with_hook", "arrow_heading_up", "arrow_heading_down", "hash", "asterisk", "information_source", "abc", "abcd", "capital_abcd", "symbols",
					"musical_note", "notes", "wavy_dash", "curly_loop", "heavy_check_mark", "arrows_clockwise", "heavy_plus_sign", "heavy_minus_sign", "heavy_division_sign", "heavy_multiplication_x", "heavy_dollar_sign",
					"currency_exchange", "copyright", "registered", "tm", "end", "back", "on", "top", "soon", "ballot_box_with_check", "radio_button", "white_circle", "black_circle", "red_circle", "large_blue_circle", "small_orange_diamond",
					"small_blue_diamond", "large_orange_diamond", "large_blue_diamond", "small_red_triangle", "black_small_square", "white_small_square", "black_large_square", "white_large_square", "small_red_triangle_down",
					"black_medium_square", "white_medium_square", "black_medium_small_square", "white_medium_small_square", "black_square_button", "white_square_button", "speaker", "sound", "loud_sound", "mute", "mega", "loudspeaker",
					"bell", "no_bell", "black_joker", "mahjong", "spades", "clubs", "hearts", "diamonds", "flower_playing_cards", "thought_balloon", "anger_right", "speech_balloon", "clock1", "clock2", "clock3", "clock4", "clock5",
					"clock6", "clock7", "clock8", "clock9", "clock10", "clock11", "clock12", "clock130", "clock230", "clock330", "clock430",
					"clock530", "clock630", "clock730", "clock830", "clock930", "clock1030", "clock1130", "clock1230", "eye_in_speech_bubble", "speech_left", "eject", "black_heart", "octagonal_sign",
			},
			{
					"flag_af", "flag_al", "flag_dz", "flag_ad", "flag_ao", "flag_ai", "flag_ag", "flag_ar", "flag_am", "flag_aw", "flag_au", "flag_at", "flag_az", "flag_bs", "flag_bh", "flag_bd", "flag_bb", "flag_by",
					"flag_be", "flag_bz", "flag_bj", "flag_bm", "flag_bt", "flag_bo",
					"flag_ba", "flag_bw", "flag_br", "flag_bn", "flag_bg", "flag_bf", "flag_bi", "flag_cv", "flag_kh", "flag_cm", "flag_ca", "flag_ky", "flag_cf", "flag_td", "flag_cl", "flag_cn", "flag_co", "flag_km",
					"flag_cg", "flag_cd", "flag_cr", "flag_hr", "flag_cu", "flag_cy", "flag_cz", "flag_dk", "flag_dj", "flag_dm", "flag_do", "flag_ec", "flag_eg", "flag_sv", "flag_gq", "flag_er", "flag_ee",
					"flag_et", "flag_fk", "flag_fo", "flag_fj", "flag_fi", "flag_fr", "flag_pf", "flag_ga", "flag_gm", "flag_ge", "flag_de", "flag_gh", "flag_gi", "flag_gr", "flag_gl", "flag_gd", "flag_gu",
					"flag_gt", "flag_gn", "flag_gw", "flag_gy", "flag_ht", "flag_hn", "flag_hk", "flag_hu", "flag_is", "flag_in", "flag_id", "flag_ir", "flag_iq", "flag_ie", "flag_il", "flag_it", "flag_ci",
					"flag_jm", "flag_jp", "flag_je", "flag_jo", "flag_kz", "flag_ke", "flag_ki", "flag_xk", "flag_kw", "flag_kg", "flag_la", "flag_lv", "flag_lb", "flag_ls", "flag_lr", "flag_ly",
					"flag_li", "flag_lt", "flag_lu", "flag_mo", "flag_mk", "flag_mg", "flag_mw", "flag_my", "flag_mv", "flag_ml", "flag_mt", "flag_mh",
					"flag_mr", "flag_mu", "flag_mx", "flag_fm", "flag_md", "flag_mc", "flag_mn", "flag_me", "flag_ms", "flag_ma", "flag_mz", "flag_mm", "flag_na", "flag_nr", "flag_np", "flag_nl",
					"flag_nc", "flag_nz", "flag_ne", "flag_ng", "flag_nu", "flag_kp", "flag_no", "flag_om", "flag_pk", "flag_pw", "flag_ps", "flag_pa", "flag_pg", "flag_py", "flag_pe", "flag_ph", "flag_pl",
					"flag_pt", "flag_pr", "flag_qa", "flag_ro", "flag_ru", "flag_rw", "flag_sh", "flag_kn", "flag_lc", "flag_vc", "flag_ws", "flag_sm", "flag_st", "flag_sa", "flag_sn", "flag_rs", "flag_sc",
					"flag_sl", "flag_sg", "flag_sk", "flag_si", "flag_sb", "flag_so", "flag_za", "flag_kr", "flag_es", "flag_lk", "flag_sd", "flag_sr", "flag_sz", "flag_se", "flag_ch", "flag_sy", "flag_tw",
					"flag_tj", "flag_tz", "flag_th", "flag_tl", "flag_tg", "flag_to", "flag_tt", "flag_tn",
					"flag_tr", "flag_tm", "flag_tv", "flag_ug", "flag_ua", "flag_ae", "flag_gb", "flag_us", "flag_vi", "flag_uy", "flag_uz", "flag_vu", "flag_va", "flag_ve",
					"flag_vn", "flag_wf", "flag_eh", "flag_ye", "flag_zm", "flag_zw", "flag_re", "flag_ax", "flag_ta", "flag_io", "flag_bq", "flag_cx", "flag_cc", "flag_gg", "flag_im",
					"flag_yt", "flag_nf", "flag_pn", "flag_bl", "flag_pm", "flag_tk", "flag_bv", "flag_hm",
					"flag_sj", "flag_um", "flag_ic", "flag_ea", "flag_cp", "flag_dg", "flag_as", "flag_aq", "flag_ck", "flag_cw", "flag_eu", "flag_gf", "flag_tf", "flag_gp", "flag_mq", "flag_mp", "flag_sx",
					"flag_ss", "flag_tc", "flag_mf",
			},
	};
	public StickerPickerListener listener;

	/**
	 * Closes the picker when called through ToolSession. It calls dismissFragment only while the
	 * fragment is attached to an activity, so a call before attachment or after removal does
	 * nothing.
	 */
	@Override
	public final void dismissIfAdded()
	{
		final FragmentActivity activity = getActivity();
		if(activity != null && isAdded()) dismissFragment();
	}

	/**
	 * Removes this fragment through the activity's support FragmentManager. It returns without
	 * doing anything when there is no activity or the activity is already finishing.
	 */
	public final void dismissFragment()
	{
		final FragmentActivity activity = getActivity();
		if(activity == null || activity.isFinishing()) return;

		final androidx.fragment.app.FragmentManager manager = activity.getSupportFragmentManager();

		final androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
		// commitAllowingStateLoss lets a dismiss that arrives after the activity saved its state
		// go through instead of throwing IllegalStateException, as plain commit would. The cost is
		// that the removal can be lost if that saved state is later restored.
		transaction.remove(this);
		// Committed allowing state loss.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Wires the inflated view once the host activity exists: the empty-space click handler, the
	 * pager adapter, the tab strip and its icons. If getView or getActivity is null here, none of
	 * this is set up.
	 */
	@Override
	public final void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		final View view = getView();
		final FragmentActivity activity = getActivity();
		if(view == null || activity == null) return;

		// Clicks on sticker_empty_space are handled by an ActionClickListener2 built with 1 and
		// this fragment.
		view.findViewById(R.id.sticker_empty_space).setOnClickListener(new ActionClickListener2(1, this));

		final ViewPager viewPager = view.findViewById(R.id.viewpager);
		viewPager.setAdapter(new CategoryPagerAdapter());
		final TabLayout tabLayout = view.findViewById(R.id.tablayout);
		// setupWithViewPager creates one tab per adapter page, six here. It must run after
		// setAdapter and before the icon loop below, which looks tabs up by index.
		tabLayout.setupWithViewPager(viewPager);

		// setup tab icons
		final int tabIconColor = ThemeUtils.resolveThemeResourceId(tabLayout.getContext(), R.attr.themeElementColor);
		// On -1 the tint call is skipped and the tabs keep TabLayout's default icon tint.
		if(tabIconColor != -1)
			tabLayout.setTabIconTintResource(tabIconColor);

		// Fixed bound of 6 rather than categoryIcons.length. It matches the current six
		// categories, but getTabAt(i) would return null and fail on tab.setIcon if fewer tabs existed.
		for(int i = 0; i < 6; ++i)
		{
			// The icon for tab i comes from categoryIcons[i]; AppCompatResources is used so vector
			// drawables also load on older platform versions.
			final Drawable icon = AppCompatResources.getDrawable(tabLayout.getContext(), categoryIcons[i]);
			final TabLayout.Tab tab = tabLayout.getTabAt(i);
			// setIcon also refreshes the tab layout when its gravity or mode depends on the icons,
			// and the tab's own view.
			tab.setIcon(icon);
		}
	}

	/**
	 * Inflates the picker layout with attachToRoot false: container only supplies layout params,
	 * and the FragmentManager attaches the returned view itself. Attaching it here as well would
	 * give the view a second parent and fail.
	 */
	@Nullable
	@Override
	public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_sticker_picker, container, false);
	}

	/**
	 * Builds one page per category on demand. Pages are not cached, because destroyItem drops the
	 * grid once ViewPager moves it out of its kept range. Returning to that page repeats the name
	 * lookups and creates a new StickerAdapter.
	 */
	public final class CategoryPagerAdapter extends PagerAdapter
	{
		@Override
		public int getCount()
		{
			// The page count comes from the icon table, so a category added only to
			// categoryStickerNames would get no page.
			return categoryIcons.length;
		}

		@Override
		public boolean isViewFromObject(@NonNull View view, @NonNull Object object)
		{
			// instantiateItem returns the page view itself as the key object, so an identity check
			// is the match ViewPager needs.
			return view == object;
		}

		/**
		 * A grid of the category's stickers; names with no drawable in the app are left out. A tap
		 * goes to EditorCallbackAdapter, which adds the sticker and dismisses this fragment.
		 */
		@NonNull
		@Override
		public Object instantiateItem(@NonNull ViewGroup container, int position)
		{
			// Collects this page's resource ids. A position beyond categoryStickerNames leaves the
			// list empty and yields an empty grid instead of an index error.
			final ArrayList<Integer> stickers = new ArrayList<>();
			if(position < categoryStickerNames.length) for(String name : categoryStickerNames[position])
			{
				// getIdentifier searches this app package's drawables by name and returns 0 when
				// none exists. For example, the entry "dog" adds the id of a drawable named dog if
				// the app has one; otherwise the check below drops it.
				final int id = container.getResources().getIdentifier(name, "drawable", container.getContext().getPackageName());
				if(id != 0) stickers.add(id);
			}
			final RecyclerView grid = new RecyclerView(container.getContext());
			// Six columns, so a category with 20 resolved stickers fills three full rows of six
			// and two cells of a fourth.
			grid.setLayoutManager(new GridLayoutManager(container.getContext(), 6));
			final StickerAdapter adapter = new StickerAdapter();
			adapter.setItems(stickers);
			// The callback gets the same stickers list that was just given to the adapter, plus
			// this fragment.
			adapter.listener = new EditorCallbackAdapter(StickerPickerFragment.this, stickers);
			grid.setAdapter(adapter);
			// PagerAdapter requires instantiateItem to add the page to the container itself. The
			// returned grid is the key later passed to isViewFromObject and destroyItem.
			container.addView(grid);
			return grid;
		}

		@Override
		public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
		{
			// The key object is the grid added in instantiateItem, so casting it to View and
			// removing it undoes exactly that addView.
			container.removeView((View) object);
		}
	}

	/**
	 * Declares no methods; it only gives the listener field its type.
	 */
	public interface StickerPickerListener
	{

	}
}
