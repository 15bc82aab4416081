package com.media.lib.project.obf;

import androidx.annotation.Keep;

/**
 * Kept so fields keep their names for name-based loading; all fields may be absent, and trim and
 * crop are left null then.
 */
@Keep
public class HMediaData {

	String path;    // 媒体文件路径
	long duration;    // 时长
	int width;    // 宽
	int height;    // 高
	DCCATrimParams trimParams;  // trim 参数
	DCCsCropParams cropParams; // crop params
	String mimeType;

}
