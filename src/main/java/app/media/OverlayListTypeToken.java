package app.media;

import java.util.ArrayList;

import app.layer.LayerData;

/**
 * Carries the generic list type for deserializing the draft.
 */
public final class OverlayListTypeToken extends s8.a_2<ArrayList<LayerData>> {}
