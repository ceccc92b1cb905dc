package com.example.myapp;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Custom key layout: the main screen's keys, laid out by KeyUI. A finger down picks the key
 * under it and moving the finger moves that key; its position goes into Data and is saved on
 * leaving.
 */
public class AnjianActivity extends Activity {
	// In KeyUI's key order, 1 to 9
	private static final int[] ids = {R.id.fangxiang1, R.id.abxy1, R.id.selectstart1, R.id.ll1, R.id.rr1,
		R.id.zuhe1, R.id.zuhe2, R.id.zuhe3, R.id.zuhe4};
	private int key = 0;
	private int lastx, lasty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(MainActivity.hen == 1 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_main);
		findViewById(R.id.kuang).setVisibility(View.GONE);
		KeyUI.Keyuiinit(this, (int)(MainActivity.Keyalpha*2.55));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getRawX();
		int y = (int) event.getRawY();
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// A combo key that is switched off is hidden and can't be picked.
			key = 0;
			for (int i = 1; i <= ids.length && key == 0; i++) {
				ImageView keyview = findViewById(ids[i - 1]);
				if (keyview.getImageAlpha() > 0 && KeyUI.Keyhit(keyview, x, y)) key = i;
			}
		}
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && key != 0) {
			yidong(x - lastx, y - lasty);
		}
		lastx = x;
		lasty = y;
		return true;
	}

	// x is a left margin for keys 1, 3 and 4 and a right margin for the others; y a bottom margin
	private void yidong(int dx, int dy) {
		if (key != 1 && key != 3 && key != 4) dx = -dx;
		int x = 0, y = 0;
		switch (key) {
		case 1: x = Data.fx_x += dx; y = Data.fx_y -= dy; break;
		case 2: x = Data.abxy_x += dx; y = Data.abxy_y -= dy; break;
		case 3: x = Data.ss_x += dx; y = Data.ss_y -= dy; break;
		case 4: x = Data.ll_x += dx; y = Data.ll_y -= dy; break;
		case 5: x = Data.rr_x += dx; y = Data.rr_y -= dy; break;
		case 6: x = Data.zuhe1_x += dx; y = Data.zuhe1_y -= dy; break;
		case 7: x = Data.zuhe2_x += dx; y = Data.zuhe2_y -= dy; break;
		case 8: x = Data.zuhe3_x += dx; y = Data.zuhe3_y -= dy; break;
		case 9: x = Data.zuhe4_x += dx; y = Data.zuhe4_y -= dy; break;
		}
		ImageView keyview = findViewById(ids[key - 1]);
		KeyUI.Keyinit(this, keyview, key, keyview.getImageAlpha(), x, y);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MainActivity.SFCconfsave();
	}
}
