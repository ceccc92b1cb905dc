/*
 * Runs a native emulator core inside a full-window SurfaceView and relays screen, input and
 * settings to it. A static initializer loads the "Myapp" library, onCreate passes it a library
 * path and restores saved settings into static fields, and every onResume rebuilds the layout,
 * sizes the surface and sets the orientation. When the surface is created, a background image is
 * drawn, the Surface goes to native code, and Emubiao decides whether to start the core (state 2)
 * or resume it (state 3). Physical keys and touches are folded into bit masks sent through sfckey.
 * Pause, popups and exit call javatoc and write the settings back.
 */
package com.example.myapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Settings live in static fields, so SFCconfload and SFCconfsave read and write one shared copy
 * that outlives a single activity instance.
 */
public class MainActivity extends Activity {
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private TextView tvLog;
	static {
		// The library loads when the class initializes, before any native method below can be
		// called; if it cannot be found, class initialization fails.
		System.loadLibrary("Myapp");       //加载lib包
	   }
       /**
        * Display height and width in pixels, filled in by mainstart; the width is also passed to
        * Popupwindow.showPopupWindow.
        */
       static int wogao;
       static int wokuan;
       /**
        * startThreads starts the core only when this is non-null; nothing in this class assigns
        * it.
        */
       static String Filename=null;
       static String Romname=null;
       /**
        * Start-up state read in surfaceCreated: 2 means start the core now, 3 means it is already
        * running and only needs resuming.
        */
       static int Emubiao =0;
       static String Pathg =Environment.getExternalStorageDirectory().getPath();
       /**
        * Kept in the range 0 to 100 and scaled by 2.55 in onResume, so the default 60 becomes 153
        * and 100 becomes 255.
        */
       static int Keyalpha =60;
       static int Keydax =60;
       /**
        * Four combination-key groups, each with an on flag, a key value and a combination value;
        * all twelve fields are saved and loaded together.
        */
       static boolean zuhejian1on=false;
       static int zuhe1key =0;
       static int zuhe1abxy =0;
       static boolean zuhejian2on=false;
       static int zuhe2key =0;
       static int zuhe2abxy =0;
       static boolean zuhejian3on=false;
       static int zuhe3key =0;
       static int zuhe3abxy =0;
       static boolean zuhejian4on=false;
       static int zuhe4key =0;
       static int zuhe4abxy =0;
       /**
        * Passed as the second argument of nativeInit.
        */
       static int Shezhibiao =0;
       /**
        * 1 selects landscape with fullscreen; any other value selects portrait, and it also picks
        * the surface size and background layout.
        */
       static int hen =0;
       static  int Emugame=0;
    /**
     * Set in onCreate; SFCconfsave and SFCconfload dereference both, so they must not run before
     * onCreate.
     */
    private static SharedPreferences mSettinsSP = null;
    private static SharedPreferences.Editor mSettinsEd = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Settings are loaded last so that hen and Keyalpha hold saved values before onResume
		// reads them.
		context = this;
		loadLibraries();
		// The full path of that file inside the app's native library directory is handed to native
		// code.
		String PathName = getApplicationInfo().nativeLibraryDir+"/"+"libemu_199.so";		
		tolujin(PathName);
		mSettinsSP = getSharedPreferences("SFCconf", MODE_PRIVATE);
        mSettinsEd = mSettinsSP.edit();
		SFCconfload();
		
	}
    protected void onPause() {
        super.onPause();
        // The same javatoc(1,1) call runs before the exit dialog and the popup; surfaceCreated or
        // the dialog's cancel button later sends javatoc(0,1).
        javatoc(1,1);
        SFCconfsave();
    }
	protected void onResume() {
        super.onResume();
        // Orientation is set before the layout is built; mainstart replaces the whole content view
        // on every resume.
        windowshen();
        mainstart();
        KeyUI.Keyuiinit(this,(int)(Keyalpha*2.55));		
	}
	protected void windowshen() {
		//窗口横屏竖屏选择(开始就自动去运行下面选择)
		if(hen == 1) {
	    	//全屏显示
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    	// Changing the requested orientation can make the system recreate the activity, so the
	    	// request is made only when the value differs.
	    	if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)//请求的界面是横屏吗，如果不是则运行下面设置窗体为横屏
	    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//把整个窗体设置成横屏
	    	
		}else {
	    if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//请求的界面是竖屏吗，如果不是则运行下面
	        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//把整个窗体设置成竖屏
		}		
	}
	protected void mainstart() {
		//窗口一直保持亮屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// A fresh layout means a fresh SurfaceView, so a new callback is registered below each
		// time.
		setContentView(R.layout.activity_main);
        surfaceView = findViewById(R.id.surface_view);
        tvLog = findViewById(R.id.log_view);
        // 让tvLog里面的文本可以滚动
        tvLog.setMovementMethod(ScrollingMovementMethod.getInstance());
        //读取手机参数像素
        Resources resources = this.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        wokuan = dm.widthPixels;
        wogao = dm.heightPixels;
        Log.v("物理分辨率x:   ",""+wokuan);
		Log.v("物理分辨率y:   ",""+wogao);
		//设置模拟器屏幕在手机中占用参数
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    // The view keeps a 380:256 ratio: a 1080-pixel portrait width gives a height of
	    // (int)(1.484375*1080) = 1603, and a 1080-pixel landscape height gives that same 1603 as
	    // width.
	    if(hen == 0) {
	    lp.width = wokuan;
		lp.height = (int)(380.0/256.0*wokuan) ;
	    }else {
	    lp.width = (int)(380.0/256.0*wogao) ;
		lp.height = wogao;	    	
	    }
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);	
		surfaceView.setLayoutParams(lp);
		// 760 by 512 is exactly twice 380 by 256, so the buffer keeps the view's ratio and is
		// scaled to fit it.
		if(hen == 0) {
		surfaceView.getHolder().setFixedSize(512, 760);
		} else {
		surfaceView.getHolder().setFixedSize(760, 512);
		}
 	    surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Canvas canvas = holder.lockCanvas();
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg);
                // In portrait the 512x448 image fills the top of the 512x760 buffer; in landscape
                // the 600-pixel image is drawn at x = (760-600)/2 = 80 to centre it.
                if(hen == 0) {
                bitmap = Bitmap.createScaledBitmap(bitmap, 512, 448, true);
                canvas.drawBitmap(bitmap, 0, 0, null);
                } else {
                bitmap = Bitmap.createScaledBitmap(bitmap, 600, 512, true);
                canvas.drawBitmap(bitmap, 80, 0, null);	                	
                }
                holder.unlockCanvasAndPost(canvas);
                // The canvas is posted first, then the Surface and orientation flag go to native
                // code.
                setSurface(holder.getSurface(),hen);
                if (Emubiao == 3) {javatoc(0,1);}
                // Moving the state to 3 before starting means the next surface creation, after a
                // pause and resume, only resumes through javatoc(0,1) instead of starting again.
                if(Emubiao == 2) {
                	Emubiao =3;
                	startThreads();
                }
            }
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }
            @Override
                public void surfaceDestroyed(SurfaceHolder holder) {

                }
        });

    }
	/**
	 * The strings asset is copied to external storage once, the cheat state is reset, then the
	 * core starts with the chosen file and the settings value.
	 */
	void startThreads() {
		if(Filename != null) {
		    copylibso("/storage/emulated/0/emuSaves/mame/Chinese/strings.mo","strings.mo");
		    Cheats_main.reset();
		    nativeInit(Filename,Shezhibiao);
		}
    }

    /**
     * Implemented in the native library loaded above.
     */
    public static native int getemuming();
    //游戏数据传递
 	private native void nativeInit(String romName, int X);
 	//游戏画面写入
 	public native int setSurface(Surface surface, int X);
 	//jni传递数据
 	public static native void sfckey(int KEY,int debug_mode);
 	/**
 	 * Calls here pass 1 as the first argument when pausing, opening the popup or the exit dialog,
 	 * and 0 when resuming or exiting; Exit alone passes 0 as the second argument.
 	 */
 	public static native void javatoc(int KEY_Emubiao,int checkiffiles_exits);
 	public static native void sfcfps(int zhengshu);
 	public static native void jianlockdata(int xianqu);
 	public static native void jcheatsreset();
 	public static native void jsetlockdata(int lockdatayours,int xianqu,int zhi);
	public static native void jsetdata(int yours,int xianqu,int zhi);
	public static native String jgetaddr(int dizhiyours);
	public static native int jgetdataxu(int leixingyours,int xianqu);
	public static native int jgetdataoffset(int dizhiyours,int leixingyours);
	public static native int jsousuo(int jinzhiyours,int shezhidizhilindensousuoqu);
	public static native String jinttohex(int lindensousuoquchuzhi);
	private native void tolujin(String PathName);
    /**
     * Set by the first back press and cleared by a timer 2000 ms later.
     */
    private static Boolean isExit = false;
    /**
     * The core gets the pause call before the dialog shows; confirming exits, cancelling resumes
     * it.
     */
    public void openexit(View view) {
    	javatoc(1,1);
        new AlertDialog.Builder(this).setTitle("嘻嘻哈哈~~").setMessage("确认退出吗？").setIcon(R.drawable.ic_launcher)
        .setPositiveButton("确定", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which){
            	Exit();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				javatoc(0,1);
			}
		}).show();
    }  
	
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    	// Each release clears the bit its press set: up 8, down 4, left 2, right 1, Start bit 4,
    	// Select bit 5, X bit 6, B bit 7, R1 bit 12, L1 bit 13, Y bit 14, A bit 15. Holding up and
    	// A gives 8|32768 = 32776; releasing up leaves 32768.
    	if (keyCode == KeyEvent.KEYCODE_DPAD_UP){KEY_zhi &= ~8;}
    	if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN){KEY_zhi &= ~4;}
    	if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT){KEY_zhi &= ~2;}
    	if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){KEY_zhi &= ~1;}
    	if (keyCode ==  KeyEvent.KEYCODE_BUTTON_B){KEY_zhi &= ~(1<<7);}
    	if (keyCode ==  KeyEvent.KEYCODE_BUTTON_A){KEY_zhi &= ~(1<<15);}
    	if (keyCode ==  KeyEvent.KEYCODE_BUTTON_X){KEY_zhi &= ~(1<<6);}
    	if (keyCode ==  KeyEvent.KEYCODE_BUTTON_Y){KEY_zhi &= ~(1<<14);}
    	if (keyCode == 	KeyEvent.KEYCODE_BUTTON_L1){KEY_zhi &= ~(1<<13);}
    	if (keyCode == 	KeyEvent.KEYCODE_BUTTON_R1){KEY_zhi &= ~(1<<12);}
    	if (keyCode ==  KeyEvent.KEYCODE_BUTTON_SELECT){KEY_zhi &= ~(1<<5);}
    	if (keyCode ==  KeyEvent.KEYCODE_BUTTON_START){KEY_zhi &= ~(1<<4);}
    	// The mask is sent for every key-up, even keys that change no bit.
    	sfckey(KEY_zhi,0);
    	// Volume keys return false so the system still adjusts volume; every other key is
    	// consumed.
    	if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return false;
        }
    	return true;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Back leads to the double-press exit only when Popupwindow.delpopup() returns true; the
      // back key still falls through to the mask code below.
      if(keyCode == KeyEvent.KEYCODE_BACK){
    	  if(Popupwindow.delpopup()) {
    		  exitBy2Click(); 
    	  }
      }
      if(keyCode == KeyEvent.KEYCODE_DPAD_UP){KEY_zhi |= 1<<3;}
      if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN){KEY_zhi |= 1<<2;}
      if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT){KEY_zhi |= 1<<1;}
      if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){KEY_zhi |= 1<<0;}
      if(keyCode == KeyEvent.KEYCODE_BUTTON_B){KEY_zhi |= 1<<7;}
      if(keyCode == KeyEvent.KEYCODE_BUTTON_A){KEY_zhi |= 1<<15;}
      if(keyCode == KeyEvent.KEYCODE_BUTTON_X){KEY_zhi |= 1<<6;}
      if(keyCode == KeyEvent.KEYCODE_BUTTON_Y){KEY_zhi |= 1<<14;}
      if(keyCode == KeyEvent.KEYCODE_BUTTON_L1){KEY_zhi |= 1<<13;}
      if(keyCode == KeyEvent.KEYCODE_BUTTON_R1){KEY_zhi |= 1<<12;}
      if(keyCode == KeyEvent.KEYCODE_BUTTON_SELECT){KEY_zhi |= 1<<5;}
      if(keyCode == KeyEvent.KEYCODE_BUTTON_START){KEY_zhi |= 1<<4;}
      sfckey(KEY_zhi,0);
      if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
          return false;
      }
    return true;
    }
    /**
     * A first press shows a toast and arms the reset timer; a second press within 2000 ms calls
     * Exit.
     */
    private void exitBy2Click() {  
        if (!isExit) {  
         isExit = true; // 准备退出  
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();  
         Timer tExit = new Timer();  
          tExit.schedule(new TimerTask() {  
              @Override  
              public void run() {  
                 isExit = false; // 取消退出  
             }  
          }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务  
  
          } else {  
            Exit();
        }  
    }  
    private Context context = null;
	/**
	 * Bit mask of physical keys held down, shared by onKeyDown and onKeyUp.
	 */
	private static int KEY_zhi = 0;
	/**
	 * Number of fingers counted from the action codes; it bounds the loop in onTouchEvent.
	 */
	private int pointerCount = 0;
	
	public void openkuang(View view) {
		javatoc(1,1);
		// The value from the native core is stored before the popup opens.
		Emugame = this.getemuming();
		Popupwindow.showPopupWindow(this,wokuan);

		
    }  
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch closes an open popup before the touch keys are read.
		Popupwindow.delpopup();
		int pointerIndex;
		// The touch mask is rebuilt from zero for every event and sent on its own, without the
		// physical-key bits in KEY_zhi.
		int KEY_jianzhi =0; 
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
            	pointerCount = 1;
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
            	pointerCount ++;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
            	pointerCount --;
                break;
            }
            // On the final lift the count drops to 0, so an empty mask is sent and every touch key
            // is released.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
            	pointerCount = 0;
                break;
            }
            default:
                break;
        }
        // Example: with two fingers at indices 0 and 1, lifting index 0 leaves a count of 1 and an
        // action index of 0, so the loop reads index 1.
        for (int i = 0; i < pointerCount; i ++) {
            // On ACTION_POINTER_UP the lifted pointer is still in the event, so its index is skipped.
            pointerIndex = (action == MotionEvent.ACTION_POINTER_UP && i >= event.getActionIndex()) ? i + 1 : i;
            final int x = (int)event.getX(pointerIndex);
            final int y = (int)event.getY(pointerIndex);
            KEY_jianzhi |= KeyUI.getkey(this,x,y);
        }    	
    	sfckey(KEY_jianzhi,0);
    	// KeyUI is given the same mask, which it uses along with this activity.
    	KeyUI.xiansikey(this,KEY_jianzhi); 
	return true;
	}
	
	/**
	 * The core is told to stop and settings are saved before System.exit ends the process.
	 */
	public void Exit() {
		javatoc(0,0);
		SFCconfsave();
        this.finish();
        System.exit(0);
	}
	/**
	 * Names the same library the static initializer loads.
	 */
	protected String[] getLibraries() {
	       return new String[] {
	           "Myapp"
	       };
	   }
	 
	   public void loadLibraries() {
	   }
	   /**
	    * Each key here must match the key and type used in SFCconfload; commit writes
	    * synchronously.
	    */
	   public static void SFCconfsave(){
			   mSettinsEd.putString("rom路径", Pathg);//字符串
			   mSettinsEd.putInt("是否横屏", hen);
			   mSettinsEd.putInt("按键透明度", Keyalpha);
			   mSettinsEd.putInt("按键大小", Keydax);
			   mSettinsEd.putInt("模拟器设置选项", Shezhibiao);//整数
			   mSettinsEd.putBoolean("组合键1开启", zuhejian1on);//布尔值
			   mSettinsEd.putInt("组合键1键值", zuhe1key);//整数
			   mSettinsEd.putInt("组合键1哪些按键组合", zuhe1abxy);//整数
			   mSettinsEd.putBoolean("组合键2开启", zuhejian2on);//布尔值
			   mSettinsEd.putInt("组合键2键值", zuhe2key);//整数
			   mSettinsEd.putInt("组合键2哪些按键组合", zuhe2abxy);//整数
			   mSettinsEd.putBoolean("组合键3开启", zuhejian3on);//布尔值
			   mSettinsEd.putInt("组合键3键值", zuhe3key);//整数
			   mSettinsEd.putInt("组合键3哪些按键组合", zuhe3abxy);//整数
			   mSettinsEd.putBoolean("组合键4开启", zuhejian4on);//布尔值
			   mSettinsEd.putInt("组合键4键值", zuhe4key);//整数
			   mSettinsEd.putInt("组合键4哪些按键组合", zuhe4abxy);//整数

		   // The on-screen button positions are stored as x and y pairs taken from Data.
		   mSettinsEd.putInt("fx_x",Data.fx_x);
		   mSettinsEd.putInt("fx_y",Data.fx_y);
		   mSettinsEd.putInt("abxy_x",Data.abxy_x);
		   mSettinsEd.putInt("abxy_y",Data.abxy_y);
		   mSettinsEd.putInt("ss_x",Data.ss_x);
		   mSettinsEd.putInt("ss_y",Data.ss_y);
		   mSettinsEd.putInt("ll_x",Data.ll_x);
		   mSettinsEd.putInt("ll_y",Data.ll_y);
		   mSettinsEd.putInt("rr_x",Data.rr_x);
		   mSettinsEd.putInt("rr_y",Data.rr_y);
		   mSettinsEd.putInt("zuhe1_x",Data.zuhe1_x);
		   mSettinsEd.putInt("zuhe1_y",Data.zuhe1_y);
		   mSettinsEd.putInt("zuhe2_x",Data.zuhe2_x);
		   mSettinsEd.putInt("zuhe2_y",Data.zuhe2_y);
		   mSettinsEd.putInt("zuhe3_x",Data.zuhe3_x);
		   mSettinsEd.putInt("zuhe3_y",Data.zuhe3_y);
		   mSettinsEd.putInt("zuhe4_x",Data.zuhe4_x);
		   mSettinsEd.putInt("zuhe4_y",Data.zuhe4_y);
		   mSettinsEd.commit();
		   }
	   /**
	    * Defaults match the fields' initial values, so a first run without saved settings behaves
	    * the same as before loading.
	    */
	   public static void SFCconfload(){
		   //相关配置读取文件设置项
		   Pathg = mSettinsSP.getString("rom路径", Environment.getExternalStorageDirectory().getPath());
		   hen = mSettinsSP.getInt("是否横屏", 0);
		   Keyalpha = mSettinsSP.getInt("按键透明度", 60);
		   Keydax = mSettinsSP.getInt("按键大小", 60);
		   Shezhibiao = mSettinsSP.getInt("模拟器设置选项", 0);
		   zuhejian1on = mSettinsSP.getBoolean("组合键1开启", false);
		   zuhe1key = mSettinsSP.getInt("组合键1键值", 0);
		   zuhe1abxy = mSettinsSP.getInt("组合键1哪些按键组合", 0);
		   zuhejian2on = mSettinsSP.getBoolean("组合键2开启", false);
		   zuhe2key = mSettinsSP.getInt("组合键2键值", 0);
		   zuhe2abxy = mSettinsSP.getInt("组合键2哪些按键组合", 0);
		   zuhejian3on = mSettinsSP.getBoolean("组合键3开启", false);
		   zuhe3key = mSettinsSP.getInt("组合键3键值", 0);
		   zuhe3abxy = mSettinsSP.getInt("组合键3哪些按键组合", 0);
		   zuhejian4on = mSettinsSP.getBoolean("组合键4开启", false);
		   zuhe4key = mSettinsSP.getInt("组合键4键值", 0);
		   zuhe4abxy = mSettinsSP.getInt("组合键4哪些按键组合", 0);

		   // Missing positions load as 0.
		   Data.fx_x = mSettinsSP.getInt("fx_x", 0);
		   Data.fx_y = mSettinsSP.getInt("fx_y", 0);
		   Data.abxy_x = mSettinsSP.getInt("abxy_x", 0);
		   Data.abxy_y = mSettinsSP.getInt("abxy_y", 0);
		   Data.ss_x = mSettinsSP.getInt("ss_x", 0);
		   Data.ss_y = mSettinsSP.getInt("ss_y", 0);
		   Data.ll_x = mSettinsSP.getInt("ll_x", 0);
		   Data.ll_y = mSettinsSP.getInt("ll_y", 0);
		   Data.rr_x = mSettinsSP.getInt("rr_x", 0);
		   Data.rr_y = mSettinsSP.getInt("rr_y", 0);
		   Data.zuhe1_x = mSettinsSP.getInt("zuhe1_x", 0);
		   Data.zuhe1_y = mSettinsSP.getInt("zuhe1_y", 0);
		   Data.zuhe2_x = mSettinsSP.getInt("zuhe2_x", 0);
		   Data.zuhe2_y = mSettinsSP.getInt("zuhe2_y", 0);
		   Data.zuhe3_x = mSettinsSP.getInt("zuhe3_x", 0);
		   Data.zuhe3_y = mSettinsSP.getInt("zuhe3_y", 0);
		   Data.zuhe4_x = mSettinsSP.getInt("zuhe4_x", 0);
		   Data.zuhe4_y = mSettinsSP.getInt("zuhe4_y", 0);
		   }
       /**
        * Copies the asset named dbName to Pathfile only when that file does not exist yet,
        * creating its parent folders first.
        */
       private void copylibso(String Pathfile,String dbName) {
           File outFile = new File(Pathfile); 
           if (!outFile.exists()) {				
	           InputStream in = null;
	           FileOutputStream out = null;
	           try {
	               outFile.getParentFile().mkdirs();
	               out = new FileOutputStream(outFile);
	               in = getAssets().open(dbName);
	               byte b[] = new byte[1024];
	               int len = 0;
	               // Reads in 1024-byte blocks until read returns -1 at end of stream.
	               while ((len = in.read(b)) != -1) {
	                   out.write(b, 0, len);
	               }
	           } catch (Exception e) {
	               e.printStackTrace();			
	               // A partial copy is removed so that the next start copies it again.
	               outFile.delete();
	           } finally {
	               try {
	                   out.close();
	                   in.close();
	               } catch (Exception e) {
	                   e.printStackTrace();
	               }
	           }
           }
       }
  }
