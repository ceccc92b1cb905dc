package com.example.myapp;

public class Cheats_main {
	// Clears the core's cheats, so a new game starts without the last one's
	public static void reset() {
		MainActivity.jcheatsreset();
	}
}
