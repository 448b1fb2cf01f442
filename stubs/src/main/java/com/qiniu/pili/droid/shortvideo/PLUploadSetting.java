// Stand-in for the Qiniu PLShortVideo SDK (com.qiniu.pili.droid.shortvideo), which no Maven registry serves: no camera capture, encoding or upload host.
package com.qiniu.pili.droid.shortvideo;

/** Upload options; the defaults are what the callers use. */
public class PLUploadSetting {
}
