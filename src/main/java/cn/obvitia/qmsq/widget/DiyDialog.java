/*
 * Base dialog using the CustomDialog style, showing the given layout. The back key cannot cancel
 * it.
 */
package cn.obvitia.qmsq.widget;

import android.app.Dialog;
import android.content.Context;

import cn.obvitia.qmsq.R;

public class DiyDialog extends Dialog {

	public DiyDialog(Context context, int layoutResID) {
		super(context, R.style.CustomDialog);
		setContentView(layoutResID);
		setCancelable(false);
	}

}
