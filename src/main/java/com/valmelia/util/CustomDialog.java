/*
 * Wraps the platform AlertDialog.Builder under its own name, adding only the constructor.
 */
package com.valmelia.util;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 提示对话框：标题、内容、确定与取消按钮
 */
public class CustomDialog {

    public static class Builder extends AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}
