/*
 * One class fills four untyped slots for several roles, chosen by constructor. Built from ry, dy,
 * args and h80, g_4 sends a JSON message holding a fresh UUID as "id" and the serialized args
 * through the given engine, and it reports failures to the result and the completion. Built from
 * three providers, get resolves the slots into a MediaSource. The eight-argument form carries
 * render parameters and also places them in the slots.
 */
package app.render;

import android.content.Context;

import assets.AssetStore;

import com.google.android.gms.internal.ads.dy;
import com.google.android.gms.internal.ads.ee0;
import com.google.android.gms.internal.ads.h80;
import com.google.android.gms.internal.ads.hy;
import com.google.android.gms.internal.ads.k80;
import com.google.android.gms.internal.ads.lv;
import com.google.android.gms.internal.ads.n7_2;
import com.google.android.gms.internal.ads.ny;
import com.google.android.gms.internal.ads.qy;
import com.google.android.gms.internal.ads.ry;
import com.google.android.gms.internal.ads.se0;
import com.google.android.gms.internal.ads.u70;
import com.google.android.gms.internal.ads.ux;

import context.ContextProvider;

import filter.AdjustmentValues;
import filter.FilterConfig;

import format.FormatInfo;
import format.FormatInfoProvider;

import inject.DependencyProvider;

import java.util.UUID;

import media.Demuxer;
import media.MediaSource;

import org.json.JSONObject;

public final class MediaParams implements k80, DependencyProvider {
    public final Object factoryProvider;
    public final Object contextProvider;
    public final Object sessionProvider;
    public final Object sourceProvider;
    // The render parameters of a media (8-argument constructor); null or 0 for the other roles.
    public final String uri;
    public final float ratio;
    public final float[] positionTransform;
    public final float[] textureTransform;
    public final int rotation;
    public final float[] crop;
    public final AdjustmentValues adjustment;
    public final OverlayParams background;
    public final FilterConfig filterConfig;

    /**
     * This is the slot layout that g_4 casts back: factoryProvider is the ry, contextProvider the
     * dy, sessionProvider the args and sourceProvider the h80.
     */
    public MediaParams(ry function, dy completion, Object args, h80 result) {
        this.factoryProvider = function;
        this.contextProvider = completion;
        this.sessionProvider = args;
        this.sourceProvider = result;
        this.uri = null;
        this.ratio = 0;
        this.positionTransform = null;
        this.textureTransform = null;
        this.rotation = 0;
        this.crop = null;
        this.adjustment = null;
        this.background = null;
        this.filterConfig = null;
    }

    /**
     * Puts source, factory, context and session in the slots and leaves every render field null or
     * 0.
     */
    public MediaParams(ee0 source, se0 factory, Long context, String session) {
        this.sourceProvider = source;
        this.factoryProvider = factory;
        this.contextProvider = context;
        this.sessionProvider = session;
        this.uri = null;
        this.ratio = 0;
        this.positionTransform = null;
        this.textureTransform = null;
        this.rotation = 0;
        this.crop = null;
        this.adjustment = null;
        this.background = null;
        this.filterConfig = null;
    }

    /**
     * Render values go to both the named fields and the slots; positionTransform and
     * textureTransform hold the same cropParams array, so a change made through one shows in the
     * other.
     */
    public MediaParams(String name, float level, float[] cropParams, int intensity, float[] parlay, AdjustmentValues levels, OverlayParams overlayParams, FilterConfig matrix) {
        contextProvider = levels;
        sessionProvider = overlayParams;
        sourceProvider = parlay;
        factoryProvider = matrix;
        this.uri = name;
        this.ratio = level;
        this.positionTransform = cropParams;
        this.textureTransform = cropParams;
        this.rotation = intensity;
        this.crop = parlay;
        this.adjustment = levels;
        this.background = overlayParams;
        this.filterConfig = matrix;
    }

    @Override
    public void g_4(Object input) {
        ux engine = (hy) input;
        ry function = (ry) factoryProvider;
        dy completion = (dy) contextProvider;
        Object args = sessionProvider;
        h80 result = (h80) sourceProvider;
        try {
            String uuid = UUID.randomUUID().toString();
            // The UUID handed to lv.j.b together with a qy of function, completion and result is
            // the same string sent as "id".
            lv.j.b(uuid, new qy(function, completion, result));
            JSONObject message = new JSONObject();
            message.put("id", uuid);
            // args becomes the JSON value through function.c, which must be an ny or the cast
            // throws.
            message.put("args", ((ny) function.c).d_4(args));
            engine.M((String) function.e, message);
        } catch (Exception e) {
            // Any exception while building or sending goes to result.c; completion.e sits in
            // finally, so it runs even if result.c or u70.d throws.
            try {
                result.c(e);
                u70.d();
            } finally {
                completion.e();
            }
        }
    }

    @Override
    public Object get() {
        // Each slot is cast to DependencyProvider and its get result to the expected type; a slot
        // holding anything else throws ClassCastException here.
        Context context = (Context) ((DependencyProvider) contextProvider).get();
        AssetStore assetManagerProvider = (AssetStore) ((DependencyProvider) sessionProvider).get();
        Demuxer demuxerProvider = (Demuxer) ((DependencyProvider) sourceProvider).get();
        FormatInfo formatProvider = (FormatInfo) ((DependencyProvider) factoryProvider).get();
        return new MediaSource(context, assetManagerProvider, demuxerProvider);
    }

    public MediaParams(ContextProvider context, DependencyProvider session, n7_2 source) {
        // The slots are set as contextProvider context, sessionProvider session, sourceProvider
        // source and factoryProvider the FormatInfoProvider holder instance, which is the order
        // get reads them.
        FormatInfoProvider instance = FormatInfoProvider.Holder.INSTANCE;
        contextProvider = context;
        sessionProvider = session;
        sourceProvider = source;
        factoryProvider = instance;
        this.uri = null;
        this.ratio = 0;
        this.positionTransform = null;
        this.textureTransform = null;
        this.rotation = 0;
        this.crop = null;
        this.adjustment = null;
        this.background = null;
        this.filterConfig = null;
    }
}
