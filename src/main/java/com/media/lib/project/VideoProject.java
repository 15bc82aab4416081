/*
 * Aggregates an editing project: ordered media clips, audio tracks, output size and aspect ratio,
 * layered effects and a stored width/height pair. Lists, size, ratio and effects are parcelled in
 * a fixed order, while the pair set by storeWH is kept only in memory. Accessors hand out the live
 * lists, so edits made through them change the project directly.
 */
package com.media.lib.project;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import app.util.ListUtils;

import app.crashreport.Crashlytics;

import java.util.ArrayList;
import java.util.List;

@Keep
public class VideoProject implements Parcelable {
  private ArrayList<MediaData> medias;
  private ArrayList<AudioData> audios;
  private int width;
  private int height;
  private float ratio = 0f;
  private Effects effects;
  private int wR;
  private int hR;

  public VideoProject() {
    medias = new ArrayList<>();
    audios = new ArrayList<>();
  }

  /**
   * Mirrors the order in writeToParcel; wR and hR are not read and stay 0 after unparcelling.
   */
  public VideoProject(Parcel in) {
    medias = in.createTypedArrayList(MediaData.CREATOR);
    audios = in.createTypedArrayList(AudioData.CREATOR);
    width = in.readInt();
    height = in.readInt();
    ratio = in.readFloat();
    effects = in.readParcelable(Effects.class.getClassLoader());
  }

  /**
   * Builds a diagnostic such as "NaN 3 1920x1080": the ratio, the clip count, and the first clip's
   * size when a clip exists.
   */
  private String info(float ratio) {
    StringBuilder sb = new StringBuilder();
    sb.append(ratio).append(" ");
    sb.append(medias.size()).append(" ");
    if (medias.size() > 0) {
      sb.append(medias.get(0).getWidth()).append("x").append(medias.get(0).getHeight());
    }
    return sb.toString();
  }

  public MediaData firstMedia() {
    return medias.size() > 0 ? medias.get(0) : null;
  }

  public MediaData lastMedia() {
    return medias.size() > 0 ? ListUtils.get(1, medias) : null;
  }

  /**
   * effects.items holds layers as lists. With no effects or no layers, a fresh empty list is
   * returned, so adding to it does not change the project.
   */
  public List<EffectItem> firstLayer(){
    if(effects == null || effects.items.isEmpty()){
      return new ArrayList<>();
    }
    return effects.items.get(0);
  }

  @Deprecated
  public int getWidth() {
    return width;
  }

  @Deprecated
  public int getHeight() {
    return height;
  }

  @Deprecated
  public void setWidth(int width) {
    this.width = width;
  }

  @Deprecated
  public void setHeight(int height) {
    this.height = height;
  }

  public void setAudios(ArrayList<AudioData> audios) {
    this.audios = audios;
  }

  public void setEffects(Effects effects) {
    this.effects = effects;
  }

  public ArrayList<MediaData> medias() {
    return medias;
  }

  public ArrayList<AudioData> getAudios() {
    return audios;
  }

  public Effects getEffects() {
    return effects;
  }

  /**
   * NaN is rejected: it is reported along with project details, and the previous ratio is kept.
   */
  public void setRatio(float ratio) {
    if (Float.isNaN(ratio)) {
      Crashlytics.getInstance().recordException(new IllegalStateException("ratio wants to be NAN " + info(ratio)));
      return;
    }
    this.ratio = ratio;
  }

  public float getRatio() {
    return ratio;
  }

  public void setBackgrounds(MediaData data, ArrayList<VideoBackground> backgrounds) {
    data.setBackgrounds(backgrounds);
  }

  public int size() {
    return medias.size();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(@NonNull Parcel parcel, int i) {
    parcel.writeTypedList(medias);
    parcel.writeTypedList(audios);
    parcel.writeInt(width);
    parcel.writeInt(height);
    parcel.writeFloat(ratio);
    parcel.writeParcelable(effects, i);
  }

  public static final Creator<VideoProject> CREATOR = new Creator<VideoProject>() {
    @Override
    public VideoProject createFromParcel(Parcel in) {
      return new VideoProject(in);
    }

    @Override
    public VideoProject[] newArray(int size) {
      return new VideoProject[size];
    }
  };

  public void storeWH(int wR, int hR) {
    this.wR = wR;
    this.hR = hR;
  }

  /**
   * Returns a new {wR, hR} array on each call; both values are 0 until storeWH runs.
   */
  public int[] getWH() {
    return new int[]{wR, hR};
  }
}
