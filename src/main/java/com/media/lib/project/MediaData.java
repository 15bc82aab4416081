/*
 * Describes one media item in a project: URI, duration, size, trim, crop, position matrix,
 * backgrounds, audio flags, tune values, transition and rotation. Tune values sit in a BFS wrapper
 * that is stored as a Gson JSON string inside the parcel; the other parts use their own
 * Parcelables. Duration and start come from the trim when one exists, the aspect ratio comes from
 * the size scaled by the crop, and the first background counts as the root. cloneA gives a copy
 * whose trim, crop, backgrounds and tune values are separate objects.
 */
package com.media.lib.project;

import app.render.OverlayParams;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import app.crashreport.Crashlytics;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import scene.NoBackground;

import com.media.lib.glsurface.BackgroundT;

import filter.Adjustments;
import filter.FilterConfig;

import app.editor.command.PreviewUtils;

import app.transition2.TransitionParams;


import gl.GlUtil;


import mime.MimeType;

import java.util.ArrayList;

@Keep
public class MediaData implements Parcelable, Cloneable {

    /** JSON mapper of the tune block (BFS) in the parcel. */
    public static final Gson MAPPER = new Gson();

    public static final Creator<MediaData> CREATOR = new Creator<MediaData>() {
        @Override
        public MediaData createFromParcel(Parcel in) {
            return new MediaData(in);
        }

        @Override
        public MediaData[] newArray(int size) {
            return new MediaData[size];
        }
    };
    private String mediaUri;
    private long totalDuration;
    private TrimParams trimParams;
    private int width, height;
    private CropParams cropParams;
    private String mimeType;
    /**
     * Starts as a reference to GlUtil.DEFAULT_MATRIX, not a copy of it.
     */
    private float[] positionTransform;
    /**
     * Index 0 is the root background; an empty or null list means there is none.
     */
    private ArrayList<VideoBackground> backgrounds = new ArrayList<>();
    private boolean silent;
    /**
     * hasAudioTrack is true only when this equals 2.
     */
    private int audioTrackStatus;
    /**
     * May be null; setTuneValues creates it on first use.
     */
    private BFS bfs;
    /**
     * Transition to assign to the selected media.
     */
    private Transition transition;
    private int rotation;

    /**
     * Not written to the parcel, so a parcelled copy comes back with a null filter.
     */
    public transient EffectItem effectItem;

    /**
     * Set for audio with more than two channels; such media is treated as having no audio.
     */
    private boolean twoPlusCh;

    /**
     * Width and height stay 0 until their setters run.
     */
    public MediaData(String mediaUri, long totalDuration, TrimParams trimParams, CropParams cropParams) {
        this.mediaUri = mediaUri;
        this.totalDuration = totalDuration;
        this.trimParams = trimParams;
        this.cropParams = cropParams;
        positionTransform = GlUtil.DEFAULT_MATRIX;
    }

    /**
     * Add Crop Information to the media
     */
    public void addCrop(CropParams crop) {
        this.cropParams = crop;
    }

    /**
     * Add Trim Information to the media
     */
    public void addTrim(TrimParams trim) {
        this.trimParams = trim;
    }

    /**
     * Deep clone of MediaData including its trim, crop, backgrounds and tune values.
     */
    public MediaData cloneA() {
        // Takes a field-by-field clone, then replaces the nested objects. If cloning is refused,
        // it reports the exception and returns null.
        try {
            return cloneTheInternals((MediaData) this.clone());
        } catch (CloneNotSupportedException e) {
            Crashlytics.getInstance().recordException(e);
            return null;
        }
    }

    /**
     * Gives the clone its own tune values (through cloneA), a new list of copied backgrounds, and
     * new trim and crop objects. When there are no tune values, the clone keeps the source's bfs
     * reference. positionTransform, transition and effectItem stay shared with the source.
     */
    public MediaData cloneTheInternals(MediaData clone) {

        MediaData theClone = clone;
        BFS bfs = this.bfs;
        TuneValues values = bfs != null ? bfs.tuneValues : null;
        TuneValues tuneValues = values;
        if (tuneValues != null) {
            theClone.bfs = new BFS();
            theClone.bfs.tuneValues = tuneValues.cloneA();
        }
        if (backgrounds != null) {
            ArrayList<VideoBackground> nb = new ArrayList<>();
            for (VideoBackground b : backgrounds) {
                nb.add(new VideoBackground(b));
            }
            theClone.backgrounds = nb;
        }

        if (this.trimParams != null) {
            theClone.addTrim(new TrimParams(this.trimParams));
        }
        if (this.cropParams != null) {
            theClone.addCrop(new CropParams(this.cropParams));
        }
        return clone;
    }

    /**
     * Test if the media has a root background and the root background is of the given {@link BackgroundT} type.
     */
    public boolean doesBackgroundTypeMatch(BackgroundT type) {
        return rootBackground() != null && rootBackground().getType() == type;
    }

    public int getAudioTrackStatus() {
        return audioTrackStatus;
    }

    /**
     * Requires a root background whose type has an entry in BTYPES, which maps the type to the
     * server id passed to OverlayParams.
     */
    public OverlayParams getBackground() {
        VideoBackground rootBackground = this.rootBackground();
        BackgroundT type = rootBackground.getType();
        int serverId = TransitionParams.BTYPES.get(type);
        String info = rootBackground.getInfo();
        float[] transform = rootBackground.getTransform();
        String mode = rootBackground.getMode();
        int blur = rootBackground.getBlur();
        return new OverlayParams(serverId, info, transform, mode, blur);
    }

    public ArrayList<VideoBackground> getBackgrounds() {
        return backgrounds;
    }

    public CropParams getCrop() {
        return cropParams;
    }

    /**
     * The length of the media on the screen
     */
    public long getDuration() {
        // Trimmed duration when a trim exists, otherwise the full duration.
        return getTrim() != null ? getTrim().duration() : getTotalDuration();
    }

    public FilterConfig getFilter() {
        return effectItem;
    }

    public int getHeight() {
        return height;
    }

    /**
     * @return the uri of the original file
     */
    public String getMediaUri() {
        return mediaUri;
    }

    /**
     * Integer division rounds down: 5001 gives 2500.
     */
    public long getMidPoint() {
        return this.getDuration() / 2;
    }

    public String getMimeType() {
        return mimeType;
    }

    public float[] getPosition() {
        return positionTransform;
    }

    public float[] getPositionTransform() {
        return positionTransform;
    }

    public float getRatio() {
        return mediaRatio();
    }

    public int getRotation() {
        return rotation;
    }

    /**
     * @return start of the media on the screen
     */
    public long getStart() {
        // 0 when there is no trim.
        return getTrim() != null ? getTrim().start : 0L;
    }

    /**
     * Returns the texture matrix built from the crop parameters.
     */
    public float[] getTextureTransform() {
        return PreviewUtils.buildPreviewMatrix(this.cropParams);
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    public Transition getTransition() {
        return transition;
    }

    /**
     * @return the trim, or null
     */
    public TrimParams getTrim() {
        return trimParams;
    }

    public TuneValues getTuneValues() {
        return getTuneValues_2();
    }

    public TuneValues getTuneParams() {
        return getTuneValues_2();
    }

    public String getUri() {
        return mediaUri;
    }

    public int getWidth() {
        return width;
    }

    public boolean hasAudio() {
        // True only when a track exists (status 2), the media is not silent, and the audio has no
        // more than two channels.
        return hasAudioTrack() && !isSilent() && !twoPlusCh;
    }

    public boolean hasAudioTrack() {
        return audioTrackStatus == 2;
    }

    public boolean hasMoreThanTwoChannels() {
        return twoPlusCh;
    }

    public boolean isImage() {
        return MimeType.isImageMime(getMimeType());
    }

    public boolean isSilent() {
        return silent;
    }

    /**
     * Width over height, each scaled by the crop's picture scale. Example: 1920x1080 with scaleX 1
     * and scaleY 0.5 gives 1920/540, about 3.56. A height of 0 yields Infinity or NaN through
     * float division.
     */
    public float mediaRatio() {
        float factor = 1, factorY = 1;
        if (this.getCrop() != null) {
            factor = getCrop().pictureScaleX;
            factorY = getCrop().pictureScaleY;
        }
        return factor * this.getWidth() / (factorY * this.getHeight());
    }

    /**
     * Returns the first background, or null when there is none.
     */
    public VideoBackground rootBackground() {
        VideoBackground result = null;
        // The size check keeps an empty list from throwing and returns null instead.
        if (backgrounds != null && backgrounds.size() > 0) {
            result = backgrounds.get(0);
        }
        return result;
    }

    public void setAudioTrackStatus(int audioTrackStatus) {
        this.audioTrackStatus = audioTrackStatus;
    }

    /**
     * NoBackground.INSTANCE, matched by identity, clears the list; any other value becomes the
     * only entry, replacing all earlier backgrounds.
     */
    public void setBackground(VideoBackground background) {
        if (background == NoBackground.INSTANCE) {
            backgrounds = new ArrayList<>();
        } else {
            ArrayList<VideoBackground> bgls = new ArrayList<>();
            bgls.add(background);
            backgrounds = bgls;
        }
    }

    /**
     * Stored as given; rootBackground treats null like an empty list.
     */
    public void setBackgrounds(ArrayList<VideoBackground> backgrounds) {
        this.backgrounds = backgrounds;
    }

    public void setHasMoreThanTwoChannels(boolean twoPlusCh) {
        this.twoPlusCh = twoPlusCh;
    }

    public MediaData getHeader() {
        return null;
    }

    public void setHeader(MediaData header) {
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setPositionTransform(float[] positionTransform) {
        this.positionTransform = positionTransform;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setTotalDuration(long totalDuration) {
        this.totalDuration = totalDuration;
    }

    public void setTransition(Transition transition) {
        this.transition = transition;
    }

    public void setTuneValues(TuneValues values) {
        if (bfs == null) {
            bfs = new BFS();
        }
        bfs.tuneValues = values;
    }

    public void setUri(String mediaUri) {
        this.mediaUri = mediaUri;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * True when the trim starts after 0 or ends inside the clip; an end of 0 counts as no end.
     * Example: with a total of 10000, a trim of 0 to 10000 gives false and 0 to 8000 gives true.
     */
    public boolean shouldTrim() {
        TrimParams trim = getTrim();
        return trim != null && (trim.start > 0 || (trim.end > 0 && trim.end < getTotalDuration()));
    }

    /**
     * Null when no BFS holder exists.
     */
    public TuneValues getTuneValues_2() {
        BFS bfs = this.bfs;
        TuneValues values;
        if (bfs != null) {
            values = bfs.tuneValues;
        } else {
            values = null;
        }
        return values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order must match the Parcel constructor exactly; bfs goes in as a JSON string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mediaUri);
        dest.writeLong(totalDuration);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeParcelable(trimParams, flags);
        dest.writeParcelable(cropParams, flags);
        dest.writeString(mimeType);
        dest.writeFloatArray(positionTransform);
        dest.writeTypedList(backgrounds);
        dest.writeInt(silent ? 1 : 0);
        dest.writeInt(audioTrackStatus);
        dest.writeString(MAPPER.toJson(bfs));
        dest.writeParcelable(transition, flags);
        dest.writeInt(rotation);
        dest.writeInt(twoPlusCh ? 1 : 0);
    }

    public MediaData(String uriOfA, TrimUs commonLimit, long countWithThis) {
    }

    public MediaData(Parcel in) {
        mediaUri = in.readString();
        totalDuration = in.readLong();
        width = in.readInt();
        height = in.readInt();
        trimParams = in.readParcelable(TrimParams.class.getClassLoader());
        cropParams = in.readParcelable(CropParams.class.getClassLoader());
        mimeType = in.readString();
        // The array is created at the written length, or null when null was written.
        positionTransform = in.createFloatArray();
        // Filled through VideoBackground.CREATOR, the reader that matches writeTypedList.
        backgrounds = in.createTypedArrayList(VideoBackground.CREATOR);
        silent = in.readInt() == 1;
        audioTrackStatus = in.readInt();
        // readString consumes the JSON string before parsing, so a parse failure still leaves the
        // parcel aligned for the fields that follow; bfs then stays null.
        try {
            Gson mapper = MAPPER;
            String json = in.readString();
            Class<BFS> bfsClass = BFS.class;
            bfs = mapper.fromJson(json, bfsClass);
        } catch (JsonParseException e) {
            Crashlytics.getInstance().recordException(e);
        }
        transition = in.readParcelable(Transition.class.getClassLoader());
        rotation = in.readInt();
        // Only a stored 1 reads back as true.
        twoPlusCh = in.readInt() == 1;
    }

}
