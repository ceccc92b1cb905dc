/*
 * Drives MainActivity through Host, which launches it and shows its surface, and checks three
 * things: the commands in the core log, the key views KeyUI lays out, and what the SFCconf
 * preferences hold. Touches and key presses go in through the activity's own dispatch and key
 * methods, and most checks read the log's last line right after the action. Settings are written
 * to the preferences before a launch or read back after a pause. That way the tests follow the
 * order Android uses: create, surface, pause, resume.
 */
package com.example.myapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The SFCconf preferences that MainActivity saves to on pause and loads from on launch.
	 */
	SharedPreferences sp;

	@Before
	public void setUp() throws Exception {
		// The log file outlives a test, so it is cleared first. Emubiao and Filename are static,
		// so they are set back to 0 and null, and no launch picks up a ROM an earlier test chose.
		Files.deleteIfExists(Host.CORE_LOG);
		MainActivity.Emubiao = 0;
		MainActivity.Filename = null;
		sp = RuntimeEnvironment.getApplication().getSharedPreferences("SFCconf", Context.MODE_PRIVATE);
	}

	/**
	 * Returns the most recent core command. When nothing was logged the list is empty, and get(-1)
	 * throws IndexOutOfBoundsException.
	 */
	static String last() throws Exception {
		List<String> core = Host.core();
		return core.get(core.size() - 1);
	}

	// A touch with one pointer for each (x, y) pair, in window coordinates
	static void touch(MainActivity activity, int action, int... xy) {
		// Values are read as (x, y) pairs, so an odd trailing value is dropped. Pointer ids run
		// from 0 to n-1, so each pointer's index and id match.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// n tells MotionEvent how many props and coords to read. The event goes through
		// dispatchTouchEvent, as a real touch would.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/**
	 * Takes the key's top-left in the window and adds half the width and height passed in; callers
	 * pass KeyUI's key sizes.
	 */
	static int[] centre(MainActivity activity, int id, int w, int h) {
		int[] xy = new int[2];
		activity.findViewById(id).getLocationInWindow(xy);
		return new int[] {xy[0] + w / 2, xy[1] + h / 2};
	}

	@Test
	public void startHandsTheSurfaceToTheCoreAndLaysOutTheSavedKeys() throws Exception {
		// Alpha 40 becomes 40 * 2.55 = 102 on the key. Size 100 is expected to give 1.3 times the
		// bitmap width. 55 and 66 become the pad's left and bottom margins.
		sp.edit().putInt("按键透明度", 40).putInt("按键大小", 100).putInt("fx_x", 55).putInt("fx_y", 66).commit();
		MainActivity activity = Host.launch().get();

		// The first command carries a path ending in the native library file; the surface handover
		// comes after it.
		assertTrue(Host.core().get(0).matches("tolujin .*/libemu_199.so"));
		assertTrue(Host.core().contains("setSurface surface 0"));
		ImageView pad = (ImageView) activity.findViewById(R.id.fangxiang1);
		assertEquals(102, pad.getImageAlpha());
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pad.getLayoutParams();
		int width = BitmapFactory.decodeResource(activity.getResources(), R.drawable.fangxiang).getWidth();
		assertEquals((int) (width * 1.3), lp.width);
		assertEquals(55, lp.leftMargin);
		assertEquals(66, lp.bottomMargin);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
	}

	@Test
	public void touchedKeysSendTheirBitsAndShowPressed() throws Exception {
		MainActivity activity = Host.launch().get();
		// A point 2/5 of the key width below the abxy centre lands on A, and 2/5 of the pad width
		// left of the pad centre lands on left.
		int[] abxy = centre(activity, R.id.abxy1, KeyUI.abxy_k, KeyUI.abxy_g);
		int[] pad = centre(activity, R.id.fangxiang1, KeyUI.fangxiang_k, KeyUI.fangxiang_g);
		int a = KeyUI.abxy_k * 2 / 5, left = KeyUI.fangxiang_k * 2 / 5;

		touch(activity, MotionEvent.ACTION_DOWN, abxy[0], abxy[1] + a);
		// A alone sends mask 32768, and the key shows pressed as a layer of abxy_a over kb.
		assertEquals("sfckey 32768 0", last());
		LayerDrawable pressed = (LayerDrawable) ((ImageView) activity.findViewById(R.id.abxy1)).getDrawable();
		assertEquals(R.drawable.abxy_a, shadowOf(pressed.getDrawable(0)).getCreatedFromResId());
		assertEquals(R.drawable.kb, shadowOf(pressed.getDrawable(1)).getCreatedFromResId());

		// A second finger, at index 1, goes down on left: 32768 + 2 = 32770.
		touch(activity, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
				abxy[0], abxy[1] + a, pad[0] - left, pad[1]);
		assertEquals("sfckey 32770 0", last());
		// The first finger lifts while the second stays on the pad
		touch(activity, MotionEvent.ACTION_POINTER_UP, abxy[0], abxy[1] + a, pad[0] - left, pad[1]);
		// With the first finger lifted, only left's bit 2 stays set.
		assertEquals("sfckey 2 0", last());
		touch(activity, MotionEvent.ACTION_UP, pad[0] - left, pad[1]);
		assertEquals("sfckey 0 0", last());
		// The last finger up sends 0, and the abxy key goes back to a plain drawable.
		assertFalse(((ImageView) activity.findViewById(R.id.abxy1)).getDrawable() instanceof LayerDrawable);
	}

	@Test
	public void gamepadKeysKeepTheMaskAndLeaveVolumeToTheSystem() throws Exception {
		MainActivity activity = Host.launch().get();
		// Gamepad keys combine like touches: A 32768 plus up 8 gives 32776, and each release
		// clears only its own bit.
		activity.onKeyDown(KeyEvent.KEYCODE_BUTTON_A, null);
		activity.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, null);
		assertEquals("sfckey 32776 0", last());
		activity.onKeyUp(KeyEvent.KEYCODE_BUTTON_A, null);
		assertEquals("sfckey 8 0", last());
		activity.onKeyUp(KeyEvent.KEYCODE_DPAD_UP, null);
		assertEquals("sfckey 0 0", last());
		// Volume returns false so Android handles it, while START is consumed. START is released
		// again so no bit stays held.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null));
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BUTTON_START, null));
		activity.onKeyUp(KeyEvent.KEYCODE_BUTTON_START, null);
	}

	@Test
	public void pausePausesTheCoreAndSavesAndAComingBackSurfaceResumesIt() throws Exception {
		ActivityController<MainActivity> controller = Host.launch();
		// Keyalpha changes after launch, to show that pause writes the current value rather than
		// the one loaded.
		MainActivity.Keyalpha = 33;
		// Pausing sends javatoc 1 1 and saves the settings.
		controller.pause();
		assertEquals("javatoc 1 1", last());
		assertEquals(33, sp.getInt("按键透明度", 0));

		// Emubiao 3 marks a running game, so the surface shown on return resumes the core with
		// javatoc 0 1 instead of starting a game.
		MainActivity.Emubiao = 3;
		controller.resume();
		Host.showSurface(controller.get());
		assertEquals("javatoc 0 1", last());
	}

	@Test
	public void exitAsksAndCancelResumesAndBackWantsASecondPress() throws Exception {
		MainActivity activity = Host.launch().get();
		// openexit pauses the core before asking. The negative button's handler runs once the main
		// looper is idled, and it resumes the core.
		activity.openexit(null);
		assertEquals("javatoc 1 1", last());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javatoc 0 1", last());

		// The first back press is consumed and only shows the toast, so the activity keeps
		// running.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, null));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void settingsSavedAreLoadedOnTheNextStart() throws Exception {
		// Each setting below is saved on pause and then cleared in memory. The asserts after the
		// second launch can therefore pass only if that launch loads the values from the
		// preferences.
		ActivityController<MainActivity> controller = Host.launch();
		MainActivity.Pathg = "/roms";
		MainActivity.hen = 1;
		MainActivity.Keydax = 90;
		MainActivity.Shezhibiao = 3;
		MainActivity.zuhejian4on = true;
		MainActivity.zuhe4key = 0x8001;
		MainActivity.zuhe4abxy = 513;
		Data.zuhe4_y = 77;
		controller.pause();
		MainActivity.Pathg = null;
		MainActivity.hen = MainActivity.Keydax = MainActivity.Shezhibiao = MainActivity.zuhe4key = MainActivity.zuhe4abxy = Data.zuhe4_y = 0;
		MainActivity.zuhejian4on = false;

		MainActivity activity = Host.launch().get();
		assertEquals("/roms", MainActivity.Pathg);
		assertEquals(1, MainActivity.hen);
		assertEquals(90, MainActivity.Keydax);
		assertEquals(3, MainActivity.Shezhibiao);
		assertTrue(MainActivity.zuhejian4on);
		assertEquals(0x8001, MainActivity.zuhe4key);
		assertEquals(513, MainActivity.zuhe4abxy);
		assertEquals(77, Data.zuhe4_y);
		// hen 1, loaded back, asks for landscape.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
	}
}
