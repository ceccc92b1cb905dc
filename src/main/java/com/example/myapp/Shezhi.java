/*
 * Builds a settings list for the emulator whose rows read and change static fields of MainActivity
 * directly. showFileDir fills the list from nItems and attaches a MyAdapter1, which draws sliders
 * for rows 0 and 1, a checkmark image for rows 2, 4 and 5, and a description line from nItems1.
 * Clicking a row toggles a flag, opens AnjianActivity, or opens the combo-key dialogs, and each
 * toggle rebuilds the adapter so the checkmarks redraw. Leaving through huiqu or the back key
 * first calls qinlin, which compares the orientation snapshot hen_mep, then saves the config with
 * MainActivity.SFCconfsave before finishing.
 */
package com.example.myapp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;

public class Shezhi extends ListActivity {

	/**
	 * Row titles; rows 0 and 1 get the current slider value appended in getView, so their order
	 * must match the position checks there.
	 */
	static String[] nItems= new String[]{"按键透明度：",
		"按键大小：",
		"启用横屏","自定义按键布局","阻止不完整块写入显存","显示帧数","组合按键设置"};//字符串数组 
	static String[] nItems1= new String[]{"按键透明度0--255",
		"按键大小80--130","设置横屏模式","重新调整按键位置","SFC天外魔境等游戏菜单乱码就不要勾选","显示游戏运行帧数","设置组合按键"};
	/**
	 * Snapshot of the orientation flag, refreshed in onCreate, that qinlin compares against to
	 * tell whether row 2 was toggled during this visit.
	 */
	static int hen_mep=MainActivity.hen;
	
	private ArrayList<String> names = null;
	
	@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			hen_mep=MainActivity.hen;
			setContentView(R.layout.oh_main);
			
			showFileDir();
	}

	@SuppressLint("DefaultLocale")
	private void showFileDir() {
		names = new ArrayList<String>();

		for (int i = 0; i < nItems.length; i++) {
			names.add(nItems[i]);
		}
		// A fresh adapter is set on every call, which is how toggles in onListItemClick get their
		// checkmark images redrawn.
		setListAdapter(new MyAdapter1(Shezhi.this, names));
	}
	public class MyAdapter1 extends BaseAdapter {

		private LayoutInflater inflater;
		private ArrayList<String> names = null;
		private Bitmap xz,xzk;

		public MyAdapter1(Context context, ArrayList<String> na) {
			names = na;
			// xz is shown for an enabled option and xzk for a disabled one; scaling by 1 keeps the
			// decoded size.
			xz=BitmapFactory.decodeResource(context.getResources(), R.drawable.xz);
			xzk=BitmapFactory.decodeResource(context.getResources(), R.drawable.xzk);
			xz=small(xz,1);
			xzk=small(xzk,1);
			inflater = LayoutInflater.from(context);
		}

		public int getCount() {

			return names.size();
		}

		public Object getItem(int position) {

			return names.get(position);
		}
		
		public long getItemId(int position) {

			return position;
		}

		/**
		 * Row views are inflated once and then reused through the ViewHolder tag; titles,
		 * descriptions and images are reapplied on every call, while slider setup runs only at
		 * inflation.
		 */
		@SuppressLint("InflateParams") public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.shezhi, null);
				holder = new ViewHolder();
				holder.text = convertView.findViewById(R.id.sz_text);
				holder.text1 = convertView.findViewById(R.id.sz_text1);
				holder.image = convertView.findViewById(R.id.sz_image);
				holder.seekbar = convertView.findViewById(R.id.sz_sb);
				holder.seekbar1 = convertView.findViewById(R.id.sz_sb1);
				
				// The listener writes the slider value straight into MainActivity and updates the
				// title, using the position captured when this row view was inflated.
				SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener(){

			           @Override
			           public void onProgressChanged(SeekBar seekBar,
			                   int progress, boolean fromUser) {
			        	   
			        	   if (position==0){
			        		   MainActivity.Keyalpha=progress;
			        		   holder.text.setText(nItems[0]+MainActivity.Keyalpha);
			        	   }
			        	   if (position==1){
			        		   MainActivity.Keydax=progress; 
			        		   holder.text.setText(nItems[1]+MainActivity.Keydax);
			        	   } 
			           }

			           @Override
			           public void onStartTrackingTouch(SeekBar seekBar) {
			           }
			           @Override
			           public void onStopTrackingTouch(SeekBar seekBar) {
			           }};

			   // Row 0 uses seekbar and row 1 uses seekbar1, each ranged 0 to 100; the other rows
			   // keep their description text1 visible instead.
			   if (position==0){
		           holder.text1.setVisibility(View.GONE);
		           holder.seekbar.setVisibility(View.VISIBLE);
		           holder.seekbar.setMax(100);
		           holder.seekbar.setProgress(MainActivity.Keyalpha);
		           holder.seekbar.setOnSeekBarChangeListener(seekListener);
		   }
		   if (position==1){
		           holder.text1.setVisibility(View.GONE);
		           holder.seekbar1.setVisibility(View.VISIBLE);
		           holder.seekbar1.setMax(100);
		           holder.seekbar1.setProgress(MainActivity.Keydax);
		           holder.seekbar1.setOnSeekBarChangeListener(seekListener);
		   }
				holder.text.setTextColor(Color.WHITE);
				holder.text.setTextSize(20);
				holder.text1.setTextSize(14);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if(position==0){
		        holder.text.setText(nItems[position]+MainActivity.Keyalpha);
			}
			else if(position==1){
				holder.text.setText(nItems[position]+MainActivity.Keydax);
			}
			else{
				holder.text.setText(nItems[position]);
			}
			holder.text1.setText(nItems1[position]);
			// Row 2 shows the checkmark when MainActivity.hen is nonzero, row 4 when bit 0 of
			// Shezhibiao is set, and row 5 when bit 1 is set.
			if (position==2||position==4||position==5){
			switch (position) {
			case 2:
				if(MainActivity.hen==0){
				holder.image.setImageBitmap(xzk);
				}
				else{
					holder.image.setImageBitmap(xz);
				}
				break;

			case 4:
				if((MainActivity.Shezhibiao&1)==0){
					holder.image.setImageBitmap(xzk);
				}
				else{
					holder.image.setImageBitmap(xz);
				}
				break;
			case 5:
				if((MainActivity.Shezhibiao&2)==0){
					holder.image.setImageBitmap(xzk);
				}
				else{
					holder.image.setImageBitmap(xz);
				}
				break;
			default:
				break;
			}
			}
			else{
				// Clearing the image matters for reused views, so a row without a checkbox does
				// not keep the bitmap of a row that had one.
				holder.image.setImageBitmap(null);
			}

			return convertView;
		}
		
		private class ViewHolder {
			private TextView text;
			private TextView text1;
			private ImageView image;
			private SeekBar seekbar;
			private SeekBar seekbar1;
		}
		
		private Bitmap small(Bitmap map,float num){
			 Matrix matrix = new Matrix();
			 matrix.postScale(num,num);
		     return Bitmap.createBitmap(map, 0,0, map.getWidth(), map.getHeight(),matrix, true);
		}
		
	}
	
	/**
	 * Rows 0 and 1 do nothing on click because their sliders handle input.
	 */
	protected void onListItemClick(ListView l, View v, int position, long id) {
		switch (position) {
		case 2:
			// Flipping hen here is what later makes hen_mep differ, so qinlin resets the key
			// positions on exit.
			if(MainActivity.hen==0)MainActivity.hen=1;else MainActivity.hen=0;
			showFileDir();
			break;
		case 3:
			Intent intent1=new Intent(this,AnjianActivity.class);
			startActivity(intent1);
			break;
		case 4:
			if((MainActivity.Shezhibiao&1)==0){
				MainActivity.Shezhibiao|=1;
			}else{
				MainActivity.Shezhibiao&=~1;
			}
			showFileDir();
			break;
		case 5:
			if((MainActivity.Shezhibiao&2)==0){
				MainActivity.Shezhibiao|=2;
			}else{
				MainActivity.Shezhibiao&=~2;
			}
			showFileDir();
			// Passes only bit 1 as 0 or 1; for example Shezhibiao 3 gives 3>>1&1 = 1.
			MainActivity.sfcfps(MainActivity.Shezhibiao>>1&1);
			break;
		case 6:
			showListDialog();
			break;
		default:
			break;
		}
		super.onListItemClick(l, v, position, id);
	}
	
	/**
	 * Click handler for the return control; it runs the same reset-then-save sequence as the back
	 * key.
	 */
	public void huiqu(View v){
		 qinlin();
		 MainActivity.SFCconfsave();
         Shezhi.this.finish();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Leaving saves the config after any position reset, so the
		// reset values get saved.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			 qinlin();
			 MainActivity.SFCconfsave();
	         Shezhi.this.finish();
		}
		// Returning false for every key, this activity finishes itself on back instead of relying
		// on the default handling.
		return false;
	}
	
	// Resets the saved key positions when the orientation setting was changed
	public static void  qinlin(){
		// Only a changed orientation zeroes the Data position fields; unchanged, the layout stays
		// as it was.
		if (hen_mep!=MainActivity.hen){
			Data.fx_x=0;Data.fx_y=0;Data.abxy_x=0;Data.abxy_y=0;
			Data.ss_x=0;Data.ss_y=0;Data.ll_x=0;Data.ll_y=0;
			Data.rr_x=0;Data.rr_y=0;Data.zuhe1_x=0;Data.zuhe1_y=0;
		}
	}
	
	ArrayList<Integer> yourChoices = new ArrayList<Integer>();
	/**
	 * Each list entry opens the multi-choice dialog for one of four combo keys, passing its number
	 * and its current enable flag and button mask.
	 */
	private void showListDialog() {
		final String[] items = { "组合键1设置", "组合键2设置", "组合键3设置", "组合键4设置" };
		AlertDialog.Builder listDialog = new AlertDialog.Builder(Shezhi.this);
		listDialog.setTitle("组合键设置");
		listDialog.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					showMultiDialog(1,"组合键1使用",MainActivity.zuhejian1on,MainActivity.zuhe1abxy);
					break;
				case 1:
					showMultiDialog(2,"组合键2使用",MainActivity.zuhejian2on,MainActivity.zuhe2abxy);
					break;
				case 2:
					showMultiDialog(3,"组合键3使用",MainActivity.zuhejian3on,MainActivity.zuhe3abxy);
					break;
				case 3:
					showMultiDialog(4,"组合键4使用",MainActivity.zuhejian4on,MainActivity.zuhe4abxy);
					break;
				default:
					break;
				}
			}
		});
		listDialog.show();
	}
	
	private void showMultiDialog(final int lei,String anjian,boolean zuheon,int abxy) {
		final String[] items = {anjian,"A键","B键", "X键", "Y键","L键", "R键", "方向上键","方向下键","方向左键","方向右键"};
		// Entry 0 is the enable flag and entries 1 to 10 read mask bits 9 down to 0, the same
		// order fuzhiabxy packs them back in.
		final boolean[] initChoiceSets = {zuheon,(abxy&512)>>9==1,
				(abxy&256)>>8==1,
				(abxy&128)>>7==1,
				(abxy&64)>>6==1,
				(abxy&32)>>5==1,
				(abxy&16)>>4==1,
				(abxy&8)>>3==1,
				(abxy&4)>>2==1,
				(abxy&2)>>1==1,
				(abxy&1)>>0==1,};
		yourChoices.clear();
		AlertDialog.Builder multiChoiceDialog = new AlertDialog.Builder(Shezhi.this);
		// Checking a box only edits this array; nothing reaches MainActivity unless the confirm
		// button runs.
		multiChoiceDialog.setMultiChoiceItems(items, initChoiceSets, new DialogInterface.OnMultiChoiceClickListener() {
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				initChoiceSets[which] = isChecked;
			}
		});
		// Confirm stores the enable flag, the repacked mask and the key value derived from that
		// mask for the chosen combo, then reopens the combo list.
		multiChoiceDialog.setPositiveButton("确定",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch(lei){
				case 1:
					MainActivity.zuhejian1on=initChoiceSets[0];
					MainActivity.zuhe1abxy=fuzhiabxy(initChoiceSets);
					MainActivity.zuhe1key=fuzhikey(MainActivity.zuhe1abxy);
					break;
				case 2:
					MainActivity.zuhejian2on=initChoiceSets[0];
					MainActivity.zuhe2abxy=fuzhiabxy(initChoiceSets);
					MainActivity.zuhe2key=fuzhikey(MainActivity.zuhe2abxy);
					break;
				case 3:
					MainActivity.zuhejian3on=initChoiceSets[0];
					MainActivity.zuhe3abxy=fuzhiabxy(initChoiceSets);
					MainActivity.zuhe3key=fuzhikey(MainActivity.zuhe3abxy);
					break;
				case 4:
					MainActivity.zuhejian4on=initChoiceSets[0];
					MainActivity.zuhe4abxy=fuzhiabxy(initChoiceSets);
					MainActivity.zuhe4key=fuzhikey(MainActivity.zuhe4abxy);
					break;
				default:
					break;
				}
				showListDialog();
			}
		});

		// Cancel discards the edits and returns to the combo list.
		multiChoiceDialog.setNegativeButton("取消",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				showListDialog();
			}
		});
		multiChoiceDialog.show();
	}
	
	// Packs the checked buttons (entries 1..10) into a 10-bit mask, A at the highest bit
	public int fuzhiabxy(boolean[] initChoiceSets){
		int abxy=0;
		// Index 10-i pairs bit 9 with entry 1 and bit 0 with entry 10; with A and right checked,
		// entries 1 and 10 give 512|1 = 513.
		for(int i=9;i>=0;i--){
			if(initChoiceSets[10-i]) abxy|=1<<i;
		}
		return abxy;
	}
	
	// Maps the 10-bit button mask to the emulator's key bits
	public int fuzhikey(int abxy){
		int key=0;
		// Each of the ten mask bits sets one fixed key bit; for example mask 513 gives
		// 0x8000|0x0001 = 0x8001.
		if((abxy&512)>>9==1) key|=0x8000;
		if((abxy&256)>>8==1) key|=0x80;
		if((abxy&128)>>7==1) key|=0x4000;
		if((abxy&64)>>6==1) key|=0x40;
		if((abxy&32)>>5==1) key|=0x2000;
		if((abxy&16)>>4==1) key|=0x1000;
		if((abxy&8)>>3==1) key|=0x0008;
		if((abxy&4)>>2==1) key|=0x0004;
		if((abxy&2)>>1==1) key|=0x0002;
		if((abxy&1)>>0==1) key|=0x0001;
		return key;
	}
	
}
