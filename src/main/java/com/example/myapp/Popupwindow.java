package com.example.myapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The menu: open game, settings, exit. It takes no focus, so touches and the back key still reach
 * MainActivity, which closes it with delpopup().
 */
public class Popupwindow {
	private static PopupWindow popupWindow = null;

	public static void showPopupWindow(final Context context, int width) {
		View view = LayoutInflater.from(context).inflate(R.layout.popup, null);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A choice closes the menu without resuming the core: the chosen screen does that.
				popupWindow.dismiss();
				popupWindow = null;
				if (v.getId() == R.id.pop_rom) context.startActivity(new Intent(context, RomActivity.class));
				if (v.getId() == R.id.pop_shezhi) context.startActivity(new Intent(context, Shezhi.class));
				if (v.getId() == R.id.pop_exit) ((MainActivity) context).openexit(v);
			}
		};
		view.findViewById(R.id.pop_rom).setOnClickListener(listener);
		view.findViewById(R.id.pop_shezhi).setOnClickListener(listener);
		view.findViewById(R.id.pop_exit).setOnClickListener(listener);
		popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	// Returns true when no menu was showing; otherwise closes it and resumes the core
	public static boolean delpopup() {
		if (popupWindow == null || !popupWindow.isShowing()) return true;
		popupWindow.dismiss();
		popupWindow = null;
		MainActivity.javatoc(0, 1);
		return false;
	}
}
