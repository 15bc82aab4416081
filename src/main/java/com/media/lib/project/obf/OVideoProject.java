/*
 * Data model of a video project, holding a list of media entries and an output size, that converts
 * itself into a VideoProject. buildVideoProject walks the medias list in order. It turns each
 * HMediaData's optional trim and crop holders into TrimParams and CropParams, and appends one
 * MediaData per entry to the new project's medias().
 */
package com.media.lib.project.obf;

import androidx.annotation.Keep;

import com.media.lib.project.CropParams;
import com.media.lib.project.MediaData;
import com.media.lib.project.TrimParams;
import com.media.lib.project.VideoProject;

import java.util.ArrayList;

@Keep
public class OVideoProject {

    public ArrayList<HMediaData>  medias;
    public DCCsCropParams cropParams;
    public int width;
    public int height;

    public VideoProject buildVideoProject() {

        VideoProject project = new VideoProject();
        project.setWidth(width);
        project.setHeight(height);

        // medias must be non-null; an empty list yields a project with only its width and height
        // set.
        for (int index = 0; index < medias.size(); ++index) {
            HMediaData mediaProfile = medias.get(index);
            TrimParams trimParams = null;

            // A missing trim or crop holder stays null in the MediaData instead of being given
            // default values.
            if (mediaProfile.trimParams != null) {
                trimParams = new TrimParams(mediaProfile.trimParams.startTime, mediaProfile.trimParams.endTime);
            }

            CropParams cropParams = null;

            if (mediaProfile.cropParams != null) {
                cropParams = new CropParams(mediaProfile.cropParams.offsetX,
                        mediaProfile.cropParams.offsetY,
                        mediaProfile.cropParams.scale, mediaProfile.cropParams.rotation,
                        mediaProfile.cropParams.cropRect,
                        mediaProfile.cropParams.aspectRatio);
            }

            // Width, height and mime type are not constructor arguments, so they are set right
            // after construction, before the entry is added.
            MediaData mediaData = new MediaData(mediaProfile.path, mediaProfile.duration, trimParams, cropParams);
            mediaData.setWidth(mediaProfile.width);
            mediaData.setHeight(mediaProfile.height);
            mediaData.setMimeType(mediaProfile.mimeType);
            project.medias().add(mediaData);
        }

        return project;
    }


}
