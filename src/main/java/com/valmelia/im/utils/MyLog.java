package com.valmelia.im.utils;

/**
 * 视频通话模块的日志，同 com.valmelia.util.MyLog
 */
public class MyLog extends com.valmelia.util.MyLog {
}
