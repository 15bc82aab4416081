package com.media.lib.project.obf;

import androidx.annotation.Keep;

/**
 * trim 参数
 */
@Keep
public class DCCATrimParams {

	long startTime;    // 开始时间
	long endTime;      // 结束时间

}
