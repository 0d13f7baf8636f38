/*
 * AlertDialog preset with one positive button; titles and messages go through two thin setters.
 */
package com.valmelia.view.Dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示框：标题、内容与确定按钮
 */
public class MyAlertDialog extends AlertDialog {

    public MyAlertDialog(Context context) {
        super(context);
        // A null listener still lets the platform dismiss the dialog when the button is pressed.
        setButton(DialogInterface.BUTTON_POSITIVE, "确定", (DialogInterface.OnClickListener) null);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setContentText(String content) {
        setMessage(content);
    }
}
