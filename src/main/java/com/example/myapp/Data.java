package com.example.myapp;

/**
 * The saved key positions, in pixels: x is a left or right margin and y a bottom margin, as
 * KeyUI.Keyinit places each key. 0 means unset, and KeyUI.Keyuiinit puts that key at its default.
 */
public class Data {
	static int fx_x, fx_y, abxy_x, abxy_y, ss_x, ss_y, ll_x, ll_y, rr_x, rr_y;
	static int zuhe1_x, zuhe1_y, zuhe2_x, zuhe2_y, zuhe3_x, zuhe3_y, zuhe4_x, zuhe4_y;
}
