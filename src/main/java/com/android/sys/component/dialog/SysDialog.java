package com.android.sys.component.dialog;

/**
 * The same dialogs as {@link SysAlertDialog}, under the name some screens use.
 */
public class SysDialog extends SysAlertDialog {
}
