package com.example.myapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part: starts MainActivity as Android does, shows its window's surface, and reads what
 * the engine stand-in was handed. Its one test is the start command: it prints those lines.
 */
@RunWith(RobolectricTestRunner.class)
public class Host {
	static final Path CORE_LOG = Paths.get(System.getenv("MYAPP_CORE_LOG"));

	@Test
	public void start() throws Exception {
		Files.deleteIfExists(CORE_LOG);
		launch();
		for (String line : core()) System.out.println("engine: " + line);
	}

	static ActivityController<MainActivity> launch() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		showSurface(controller.get());
		return controller;
	}

	// What Android does when the window shows: the surface's callbacks learn it was created.
	static void showSurface(Activity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		SurfaceView view = (SurfaceView) activity.findViewById(R.id.surface_view);
		SurfaceHolder holder = view.getHolder();
		for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(view).getFakeSurfaceHolder().getCallbacks())) {
			callback.surfaceCreated(holder);
		}
	}

	static List<String> core() throws Exception {
		return Files.exists(CORE_LOG) ? Files.readAllLines(CORE_LOG) : new ArrayList<String>();
	}
}
