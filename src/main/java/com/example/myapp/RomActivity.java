package com.example.myapp;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The ROM browser. Row 0 goes up a folder; the other rows are the folder's entries. A file is
 * handed to MainActivity, whose next surface starts it.
 */
public class RomActivity extends ListActivity {

	private ArrayList<File> files = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showFileDir(new File(MainActivity.Pathg));
	}

	private void showFileDir(File dir) {
		files = new ArrayList<File>();
		ArrayList<String> names = new ArrayList<String>();
		files.add(dir.getParentFile() == null ? dir : dir.getParentFile());
		names.add("..");
		// null when the folder can't be listed
		File[] list = dir.listFiles();
		if (list != null) {
			Arrays.sort(list);
			for (File f : list) {
				files.add(f);
				names.add(f.isDirectory() ? f.getName() + "/" : f.getName());
			}
		}
		setTitle(dir.getPath());
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	protected void onListItemClick(ListView l, View v, int position, long id) {
		File f = files.get(position);
		if (!f.isFile()) {
			showFileDir(f);
			return;
		}
		MainActivity.Filename = f.getPath();
		MainActivity.Romname = f.getName();
		MainActivity.Pathg = f.getParent();
		MainActivity.Emubiao = 2;
		finish();
	}
}
