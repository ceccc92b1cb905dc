/*
 * Exercises Shezhi as MainActivity's menu reaches it. The main activity is kept in a controller so
 * it can be paused behind Shezhi and then resumed with a new surface, as on a real return. Each
 * test changes settings through Shezhi's list rows or dialogs and checks the static fields and
 * SFCconf values they set. It then looks at how the main screen or AnjianActivity applies those
 * settings. The last tests call Shezhi's bit packing directly and drag keys in the custom layout.
 */
package com.example.myapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShezhiTest {
	ActivityController<MainActivity> main;
	SharedPreferences sp;

	/**
	 * Each test starts with the core log cleared and a main screen launched with its surface
	 * shown.
	 */
	@Before
	public void setUp() throws Exception {
		Files.deleteIfExists(Host.CORE_LOG);
		main = Host.launch();
		sp = RuntimeEnvironment.getApplication().getSharedPreferences("SFCconf", 0);
	}

	// Shezhi as the menu opens it, with the main screen paused behind it
	Shezhi openShezhi() {
		MenuTest.openMenu(main.get()).getContentView().findViewById(R.id.pop_shezhi).performClick();
		Intent intent = shadowOf(main.get()).getNextStartedActivity();
		// Paused before Shezhi is built, the order Android follows when one activity covers
		// another.
		main.pause();
		Shezhi shezhi = Robolectric.buildActivity(Shezhi.class, intent).setup().get();
		// Idling runs whatever Shezhi posted to the main looper while starting.
		shadowOf(Looper.getMainLooper()).idle();
		return shezhi;
	}

	/**
	 * A resume followed by a new surface, as when the main screen comes back into view.
	 */
	void backToMain() {
		main.resume();
		Host.showSurface(main.get());
	}

	@Test
	public void aSettingsChangeIsSavedAndShowsOnTheMainScreen() {
		Shezhi shezhi = openShezhi();
		ListView list = shezhi.getListView();
		((SeekBar) list.getChildAt(0).findViewById(R.id.sz_sb)).setProgress(40);
		((SeekBar) list.getChildAt(1).findViewById(R.id.sz_sb1)).setProgress(100);
		// Row 2 switches the orientation to landscape, saved as 1.
		list.performItemClick(null, 2, 2);
		((ViewGroup) list.getParent()).getChildAt(1).performClick();
		// Clicking the view after the list finishes Shezhi and saves all three values.
		assertTrue(shezhi.isFinishing());
		// 40 is stored as is; the main screen turns it into alpha 102.
		assertEquals(40, sp.getInt("按键透明度", 0));
		assertEquals(100, sp.getInt("按键大小", 0));
		assertEquals(1, sp.getInt("是否横屏", 0));

		backToMain();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.get().getRequestedOrientation());
		ImageView pad = (ImageView) main.get().findViewById(R.id.fangxiang1);
		assertEquals(102, pad.getImageAlpha());
		int width = BitmapFactory.decodeResource(main.get().getResources(), R.drawable.fangxiang).getWidth();
		assertEquals((int) (width * 1.3), pad.getLayoutParams().width);
		// The orientation change is expected to have cleared the saved positions, so the pad's y
		// is back at its default, fangxiang_g / 8.
		assertEquals(KeyUI.fangxiang_g / 8, Data.fx_y);
	}

	@Test
	public void togglesFlipTheirBitsAndQinlinResetsKeysOnlyWhenTheOrientationChanged() throws Exception {
		Shezhi shezhi = openShezhi();
		ListView list = shezhi.getListView();
		// The test expects rows 4 and 5 together to leave Shezhibiao at 3, and row 5 to send
		// sfcfps 1.
		list.performItemClick(null, 4, 4);
		list.performItemClick(null, 5, 5);
		assertEquals(3, MainActivity.Shezhibiao);
		assertEquals("sfcfps 1", MainActivityTest.last());
		// A second click on row 5 clears the bit worth 2, taking 3 to 1, and sends sfcfps 0.
		list.performItemClick(null, 5, 5);
		assertEquals(1, MainActivity.Shezhibiao);
		assertEquals("sfcfps 0", MainActivityTest.last());

		// Set just before back, to show that the back key also saves key positions.
		Data.fx_x = 5;
		shezhi.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(shezhi.isFinishing());
		assertEquals(1, sp.getInt("模拟器设置选项", 0));
		assertEquals(5, sp.getInt("fx_x", 0));
		// Makes the current orientation differ from the one Shezhi remembered, so qinlin clears
		// the saved key positions.
		MainActivity.hen = 1 - Shezhi.hen_mep;
		Shezhi.qinlin();
		assertEquals(0, Data.fx_x);
		assertEquals(0, Data.zuhe1_y);
	}

	@Test
	public void aCombinationKeySetInTheDialogSendsItsMaskWhenTouched() throws Exception {
		// Row 6 opens the combination list, and item 0 opens the first combination's button
		// choices.
		openShezhi().getListView().performItemClick(null, 6, 6);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		AlertDialog choices = ShadowAlertDialog.getLatestAlertDialog();
		// Items 1 and 10 give zuhe1abxy 512 + 1 = 513. fuzhikey maps those bits to 0x8000 and 1,
		// so zuhe1key is 0x8001.
		for (int item : new int[] {0, 1, 10}) shadowOf(choices).clickOnItem(item);
		choices.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(MainActivity.zuhejian1on);
		assertEquals(513, MainActivity.zuhe1abxy);
		assertEquals(0x8001, MainActivity.zuhe1key);

		// The list opens again, and the combination reopens with its buttons checked
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		ListView reopened = ShadowAlertDialog.getLatestAlertDialog().getListView();
		assertTrue(reopened.isItemChecked(1) && reopened.isItemChecked(10) && !reopened.isItemChecked(2));

		// Back on the main screen, the combination key is shown, and a touch on it sends its whole
		// mask.
		backToMain();
		assertTrue(((ImageView) main.get().findViewById(R.id.zuhe1)).getImageAlpha() > 0);
		int[] at = MainActivityTest.centre(main.get(), R.id.zuhe1, KeyUI.zuhe1_k, KeyUI.zuhe1_g);
		MainActivityTest.touch(main.get(), MotionEvent.ACTION_DOWN, at[0], at[1]);
		assertEquals("sfckey 32769 0", MainActivityTest.last());
	}

	@Test
	public void fuzhiabxyAndFuzhikeyPackTheChosenButtons() {
		Shezhi shezhi = openShezhi();
		boolean[] b = new boolean[11];
		b[3] = b[7] = true;
		// b[3] packs to 128 and b[7] to 8, one bit for each chosen item.
		assertEquals(128 + 8, shezhi.fuzhiabxy(b));
		int[] bits = {0x8000, 0x80, 0x4000, 0x40, 0x2000, 0x1000, 8, 4, 2, 1};
		// Each single bit 512 >> i maps to one core key bit, in the order of the table above.
		for (int i = 0; i < 10; i++) assertEquals(bits[i], shezhi.fuzhikey(512 >> i));
	}

	@Test
	public void aKeyDraggedInTheCustomLayoutIsSavedAndShownThere() {
		// Row 3 starts AnjianActivity, and the test finds the intent on the application.
		openShezhi().getListView().performItemClick(null, 3, 3);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AnjianActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<AnjianActivity> anjian = Robolectric.buildActivity(AnjianActivity.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		int x = Data.fx_x, y = Data.fx_y, abxyx = Data.abxy_x;
		int[] pad = new int[2], abxy = new int[2];
		// Screen positions are used because AnjianActivity hits keys by raw coordinates; each drag
		// starts 50 pixels inside its key.
		anjian.get().findViewById(R.id.fangxiang1).getLocationOnScreen(pad);
		anjian.get().findViewById(R.id.abxy1).getLocationOnScreen(abxy);
		// The pad's x is a left margin and its y a bottom margin, so moving right 30 and up 40
		// adds 30 and 40. abxy's x is a right margin, so moving it right 30 subtracts 30.
		drag(anjian.get(), pad[0] + 50, pad[1] + 50, 30, -40);
		drag(anjian.get(), abxy[0] + 50, abxy[1] + 50, 30, 0);
		assertEquals(x + 30, Data.fx_x);
		assertEquals(y + 40, Data.fx_y);
		assertEquals(abxyx - 30, Data.abxy_x);
		// Pausing the layout screen saves the moved positions.
		anjian.pause();
		assertEquals(x + 30, sp.getInt("fx_x", 0));

		backToMain();
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) main.get().findViewById(R.id.fangxiang1).getLayoutParams();
		assertEquals(x + 30, lp.leftMargin);
		assertEquals(y + 40, lp.bottomMargin);
	}

	/**
	 * Sends down, one move and up at the end point. down records the start, so the single move
	 * shifts the key by the whole dx and dy.
	 */
	static void drag(AnjianActivity activity, int x, int y, int dx, int dy) {
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
	}
}
