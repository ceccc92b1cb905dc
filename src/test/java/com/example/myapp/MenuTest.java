/*
 * Checks three things: the menu MainActivity opens from its kuang view, the ROM browser that menu
 * leads to, and the settings item; the core log is read through Host. The ROM test follows a game
 * through its full path. It goes from the menu through RomActivity, which writes MainActivity's
 * static file fields, to the next surface, where the cheats are reset and the game is started, and
 * finally to the folder saved at pause. A temporary folder gives the browser known contents.
 */
package com.example.myapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/**
	 * A fresh folder for each test, removed afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		// Static start state, so the launch never starts a ROM that an earlier test chose.
		Files.deleteIfExists(Host.CORE_LOG);
		MainActivity.Emubiao = 0;
		MainActivity.Filename = null;
	}

	/**
	 * Clicking kuang opens the menu, and Robolectric records the window so the test can reach its
	 * buttons.
	 */
	static PopupWindow openMenu(MainActivity activity) {
		activity.findViewById(R.id.kuang).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/**
	 * Returns the row labels as the browser's ArrayAdapter holds them.
	 */
	static String[] rows(ListView list) {
		String[] names = new String[list.getAdapter().getCount()];
		for (int i = 0; i < names.length; i++) names[i] = (String) list.getAdapter().getItem(i);
		return names;
	}

	@Test
	public void menuPausesTheCoreAndShowsItsItemsAndBackClosesItAndResumes() throws Exception {
		MainActivity activity = Host.launch().get();
		PopupWindow menu = openMenu(activity);
		// Opening the menu pauses the core and sends getemuming 0.
		assertTrue(Host.core().containsAll(Arrays.asList("javatoc 1 1", "getemuming 0")));
		assertTrue(menu.isShowing());
		assertEquals(MainActivity.wokuan, menu.getWidth());
		ViewGroup items = (ViewGroup) menu.getContentView();
		assertEquals(3, items.getChildCount());
		assertEquals("打开游戏", ((Button) items.getChildAt(0)).getText().toString());

		// Back goes to the open menu first. delpopup closes it, resumes the core with javatoc 0 1
		// and returns false, so no exit toast appears.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertFalse(menu.isShowing());
		assertTrue(Host.core().contains("javatoc 0 1"));
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void aRomPickedInTheBrowserStartsOnTheNextSurfaceAndItsFolderIsSaved() throws Exception {
		File folder = tmp.newFolder("roms");
		File rom = new File(folder, "game.sfc");
		// Exactly 1234 bytes, so the size handed to the core can be checked.
		Files.write(rom.toPath(), new byte[1234]);
		ActivityController<MainActivity> controller = Host.launch();
		// Set after launch, because launch loads Pathg from the preferences.
		MainActivity.Pathg = tmp.getRoot().getPath();
		openMenu(controller.get()).getContentView().findViewById(R.id.pop_rom).performClick();
		Intent intent = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(RomActivity.class.getName(), intent.getComponent().getClassName());
		// The browser covers the main screen, so the main screen is paused as Android would pause
		// it.
		controller.pause();

		RomActivity browser = Robolectric.buildActivity(RomActivity.class, intent).setup().get();
		ListView list = browser.getListView();
		// Row 0 is the way up; the next row is the temporary root's only folder.
		assertEquals(Arrays.asList("..", "roms/"), Arrays.asList(rows(list)));
		list.performItemClick(null, 1, 1);
		assertEquals(Arrays.asList("..", "game.sfc"), Arrays.asList(rows(list)));
		// A file row finishes the browser, stores the file's path, name and folder, and sets
		// Emubiao to 2.
		list.performItemClick(null, 1, 1);
		assertTrue(browser.isFinishing());
		assertEquals(rom.getPath(), MainActivity.Filename);
		assertEquals("game.sfc", MainActivity.Romname);
		assertEquals(2, MainActivity.Emubiao);

		// The next surface first resets the cheats, then starts the ROM with its path and size,
		// and moves Emubiao on to 3.
		controller.resume();
		Host.showSurface(controller.get());
		List<String> core = Host.core();
		assertEquals(Arrays.asList("jcheatsreset", "nativeInit " + rom.getPath() + " 0 size 1234"), core.subList(core.size() - 2, core.size()));
		assertEquals(3, MainActivity.Emubiao);
		controller.pause();
		// Pathg became the ROM's parent folder when the ROM was picked, and pause saves it.
		assertEquals(folder.getPath(), RuntimeEnvironment.getApplication().getSharedPreferences("SFCconf", 0).getString("rom路径", null));
	}

	@Test
	public void anEmptyFolderShowsJustTheWayUp() throws Exception {
		File empty = tmp.newFolder("empty");
		MainActivity.Pathg = empty.getPath();
		ListView list = Robolectric.buildActivity(RomActivity.class).setup().get().getListView();
		assertEquals(Arrays.asList(".."), Arrays.asList(rows(list)));
		// Row 0 lists the parent folder, which is the temporary root holding only this folder.
		list.performItemClick(null, 0, 0);
		assertEquals(Arrays.asList("..", "empty/"), Arrays.asList(rows(list)));
	}

	@Test
	public void theSettingsItemOpensShezhi() {
		MainActivity activity = Host.launch().get();
		openMenu(activity).getContentView().findViewById(R.id.pop_shezhi).performClick();
		assertEquals(Shezhi.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
