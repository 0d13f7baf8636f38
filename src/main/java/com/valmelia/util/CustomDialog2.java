package com.valmelia.util;

/**
 * 提示对话框，同 CustomDialog
 */
public class CustomDialog2 extends CustomDialog {
}
