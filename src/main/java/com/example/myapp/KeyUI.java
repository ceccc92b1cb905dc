/*
 * Places and drives an on-screen button overlay of nine image keys: a directional key, a four-way
 * cluster, a two-part key, two side keys and four optional combination keys. Keyuiinit calls
 * Image_dx for each key to store its scaled bitmap size in the static fields, fills in default
 * positions for any unset coordinate in Data, and then calls Keyinit to attach each view to the
 * bottom of its RelativeLayout parent. On touch, getkey asks Keyread for each key in turn and
 * returns a bitmask of the hit button, or a direction. xiansikey takes such a mask and redraws
 * every key, stacking a highlight layer for each set bit. The combination keys also share the
 * zuheNan flags: Keyread sets one on a hit, and xiansikey clears it after drawing one highlight.
 */
package com.example.myapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Every member is static, so there is one shared layout state for the whole process, and the views
 * are found by id on the Activity passed in.
 */
public class KeyUI {
    /**
     * Each _g field holds a key's scaled bitmap height and each _k field its scaled width, both
     * written by Image_dx. Keyinit uses them as view sizes, and Keyread uses them as hit areas.
     * They stay 0 until Image_dx has run for that key.
     */
    static int fangxiang_g = 0;
    static int fangxiang_k = 0;
    static int abxy_g = 0;
    static int abxy_k = 0;
    static int selectstart_g = 0;
    static int selectstart_k = 0;
    static int ll_g = 0, ll_k = 0, rr_g = 0, rr_k = 0;
    static int zuhe1_g = 0, zuhe1_k = 0;
    static int zuhe2_g = 0, zuhe2_k = 0;
    static int zuhe3_g = 0, zuhe3_k = 0;
    static int zuhe4_g = 0, zuhe4_k = 0;
    /**
     * Set by Keyread when its combination key is hit, and cleared by xiansikey after drawing that
     * key's pressed layer once, so a press shows highlighted for a single redraw.
     */
    static boolean zuhe1an = false, zuhe2an = false, zuhe3an = false, zuhe4an = false;
    /**
     * The order of calls matters here: each Image_dx call must come before the matching Keyinit,
     * and the defaults for later keys read sizes already stored for earlier ones. The select/start
     * default uses selectstart_k, the side-key defaults use fangxiang_g, and the combination
     * defaults use rr_k.
     */
    public static void Keyuiinit(Context context,int alpha){
      int y,k;
       // Scale factor for all keys, for example Keydax 40 gives (20+80)/100 = 1.0, so bitmaps keep
       // their decoded size.
       double daxiao=(MainActivity.Keydax/2+80)/100.0;
       ImageView fangxiang1=((Activity)context).findViewById(R.id.fangxiang1);
       Image_dx(context,fangxiang1,1,daxiao);
        // When hen is 0, the vertical base offset is half the directional key's height, and k is
        // the shorter screen side. Otherwise the offset is an eighth of that height, and k is the
        // longer side.
        if(MainActivity.hen==0) {
            y = fangxiang_g/2 ;
            if (MainActivity.wokuan > MainActivity.wogao)
                k=MainActivity.wogao;
            else
                k=MainActivity.wokuan;
        }
        else {
            y = fangxiang_g/8 ;
            if (MainActivity.wokuan > MainActivity.wogao)
                k=MainActivity.wokuan;
            else
                k=MainActivity.wogao;
        }
      // A zero x or y counts as "no saved position", so both coordinates are reset to defaults. A
      // key saved at exactly 0 on either axis is therefore moved on the next init.
      if(Data.fx_x==0||Data.fx_y==0){
          Data.fx_x=20;
          Data.fx_y=y;
      }

      Keyinit(context,fangxiang1,1,alpha,Data.fx_x,Data.fx_y);
        ImageView abxy1=((Activity)context).findViewById(R.id.abxy1);
        Image_dx(context,abxy1,2,daxiao);
        if(Data.abxy_x==0||Data.abxy_y==0){
            Data.abxy_x=20;
            Data.abxy_y=y;
        }

        Keyinit(context,abxy1,2,alpha,Data.abxy_x,Data.abxy_y);
        ImageView selectstart1=((Activity)context).findViewById(R.id.selectstart1);
        Image_dx(context,selectstart1,3,daxiao);
        // Centres the key horizontally: it is aligned to the left edge, so the margin is half the
        // screen side k minus half the key width. For example, k 1080 and width 200 give 440.
        if(Data.ss_x==0||Data.ss_y==0){
            Data.ss_x=k/2-selectstart_k/2;
            Data.ss_y=20;
        }
        Keyinit(context,selectstart1,3,alpha,Data.ss_x,Data.ss_y);
       ImageView ll1=((Activity)context).findViewById(R.id.ll1);
       Image_dx(context,ll1,4,daxiao);
       // The default rises above the directional key. For example, fangxiang_g 200 with hen 0
       // gives y 100, so 200+100+100 = 400 from the bottom.
       if(Data.ll_x==0||Data.ll_y==0){
           Data.ll_x=10;
           Data.ll_y=fangxiang_g+y+fangxiang_g/2;
       }
       Keyinit(context,ll1,4,alpha,Data.ll_x , Data.ll_y);
       ImageView rr1=((Activity)context).findViewById(R.id.rr1);
       Image_dx(context,rr1,5,daxiao);
        // Same margin of 10 as the left side key, but Keyinit measures key 5 from the right edge,
        // so the two keys mirror each other.
        if(Data.rr_x==0||Data.rr_y==0){
            Data.rr_x=10;
            Data.rr_y=fangxiang_g+y+fangxiang_g/2;
        }
       Keyinit(context,rr1,5,alpha,Data.rr_x, Data.rr_y);
        //组合1
        ImageView zuhe1=((Activity)context).findViewById(R.id.zuhe1);
        Image_dx(context,zuhe1,6,daxiao);
        // Combination keys are lined up leftward from the right side key in steps of rr_k+10. With
        // rr_k 100, combination keys 1 to 4 get right margins 230, 340, 450 and 560.
        if(Data.zuhe1_x==0||Data.zuhe1_y==0){
            Data.zuhe1_x=10+(rr_k+10)*2;
            Data.zuhe1_y=fangxiang_g+y+fangxiang_g/2;
        }
        // A disabled combination key is still laid out at its position but with alpha 0, so it is
        // invisible. getkey and xiansikey skip it by checking the same flag.
        if(MainActivity.zuhejian1on){
            Keyinit(context,zuhe1,6,alpha,Data.zuhe1_x, Data.zuhe1_y);
        }
        else Keyinit(context,zuhe1,6,0,Data.zuhe1_x, Data.zuhe1_y);

        ImageView zuhe2=((Activity)context).findViewById(R.id.zuhe2);
        Image_dx(context,zuhe2,7,daxiao);
        if(Data.zuhe2_x==0||Data.zuhe2_y==0){
            Data.zuhe2_x=10+(rr_k+10)*3;
            Data.zuhe2_y=fangxiang_g+y+fangxiang_g/2;
        }
        if(MainActivity.zuhejian2on){
            Keyinit(context,zuhe2,7,alpha,Data.zuhe2_x, Data.zuhe2_y);
        }
        else Keyinit(context,zuhe2,7,0,Data.zuhe2_x, Data.zuhe2_y);

        ImageView zuhe3=((Activity)context).findViewById(R.id.zuhe3);
        Image_dx(context,zuhe3,8,daxiao);
        if(Data.zuhe3_x==0||Data.zuhe3_y==0){
            Data.zuhe3_x=10+(rr_k+10)*4;
            Data.zuhe3_y=fangxiang_g+y+fangxiang_g/2;
        }
        if(MainActivity.zuhejian3on){
            Keyinit(context,zuhe3,8,alpha,Data.zuhe3_x, Data.zuhe3_y);
        }
        else Keyinit(context,zuhe3,8,0,Data.zuhe3_x, Data.zuhe3_y);
        ImageView zuhe4=((Activity)context).findViewById(R.id.zuhe4);
        Image_dx(context,zuhe4,9,daxiao);
        if(Data.zuhe4_x==0||Data.zuhe4_y==0){
            Data.zuhe4_x=10+(rr_k+10)*5;
            Data.zuhe4_y=fangxiang_g+y+fangxiang_g/2;
        }
        if(MainActivity.zuhejian4on){
            Keyinit(context,zuhe4,9,alpha,Data.zuhe4_x, Data.zuhe4_y);
        }
        else Keyinit(context,zuhe4,9,0,Data.zuhe4_x, Data.zuhe4_y);
    }
    /**
     * Sizes the view from the static fields for its key number. Keys 1, 3 and 4 take weizhix as a
     * left margin, and the others take it as a right margin. weizhiy is always the distance up
     * from the parent's bottom edge.
     */
    @SuppressLint({"InflateParams", "NewApi"})
    public static void Keyinit(Context context,ImageView keyview, int key  , int alpha, int weizhix, int weizhiy){
        RelativeLayout.LayoutParams Rockerparams=null;
        // key must be 1 to 9: any other value leaves Rockerparams null, so the bottom margin
        // assignment below throws NullPointerException.
        switch (key){
            case  1:
                Rockerparams = new RelativeLayout.LayoutParams(fangxiang_k, fangxiang_g);
                Rockerparams.leftMargin=weizhix;
                Rockerparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
                break;
            case 2:
                Rockerparams = new RelativeLayout.LayoutParams(abxy_k, abxy_g);
                Rockerparams.rightMargin=weizhix;
                Rockerparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
                break;
            case 3:
                Rockerparams = new RelativeLayout.LayoutParams(selectstart_k, selectstart_g);
                Rockerparams.leftMargin=weizhix;
                Rockerparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
                break;
            case 4:
                Rockerparams = new RelativeLayout.LayoutParams(ll_k, ll_g);
                Rockerparams.leftMargin=weizhix;
                Rockerparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
                break;
            case 5:
                Rockerparams = new RelativeLayout.LayoutParams(rr_k, rr_g);
                Rockerparams.rightMargin=weizhix;
                Rockerparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
                break;
            case 6:
                Rockerparams = new RelativeLayout.LayoutParams(zuhe1_k, zuhe1_g);
                Rockerparams.rightMargin=weizhix;
                Rockerparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
                break;
            case 7:
                Rockerparams = new RelativeLayout.LayoutParams(zuhe2_k, zuhe2_g);
                Rockerparams.rightMargin=weizhix;
                Rockerparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
                break;
            case 8:
                Rockerparams = new RelativeLayout.LayoutParams(zuhe3_k, zuhe3_g);
                Rockerparams.rightMargin=weizhix;
                Rockerparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
                break;
            case 9:
                Rockerparams = new RelativeLayout.LayoutParams(zuhe4_k, zuhe4_g);
                Rockerparams.rightMargin=weizhix;
                Rockerparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
                break;

        }
        Rockerparams.bottomMargin=weizhiy;
        Rockerparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        keyview.setLayoutParams(Rockerparams);
        // setImageAlpha takes 0 to 255, and 0 makes the key invisible while leaving it in the
        // layout.
        keyview.setImageAlpha(alpha);
    }
    /**
     * Decodes the key's drawable only to read its pixel size, then stores width and height times
     * bili into that key's _k and _g fields, truncated toward zero. For example, a 240×240 bitmap
     * with bili 0.9 gives 216. A key outside 1 to 9 changes nothing. The return value is always 0.
     */
    public static int Image_dx(Context context,ImageView image,int key,double bili){
        switch (key){
            case 1:{
                Bitmap Bitfangxiang= BitmapFactory.decodeResource(context.getResources(), R.drawable.fangxiang);
                int k=Bitfangxiang.getWidth();
                int g=Bitfangxiang.getHeight();
                fangxiang_g=(int)(g*bili);
                fangxiang_k=(int)(k*bili);
                break;
            }
            case 2:{
                Bitmap Bitabxy= BitmapFactory.decodeResource(context.getResources(), R.drawable.abxy);
                int k=Bitabxy.getWidth();
                int g=Bitabxy.getHeight();
                abxy_g=(int)(g*bili);
                abxy_k=(int)(k*bili);
                break;
            }
            case 3:{
                Bitmap Bitselectstart= BitmapFactory.decodeResource(context.getResources(), R.drawable.selectstart);
                int k=Bitselectstart.getWidth();
                int g=Bitselectstart.getHeight();
                selectstart_g=(int)(g*bili);
                selectstart_k=(int)(k*bili);
                break;
            }
            case 4:{
                Bitmap Bitll= BitmapFactory.decodeResource(context.getResources(), R.drawable.ll);
                int k=Bitll.getWidth();
                int g=Bitll.getHeight();
                ll_g=(int)(g*bili);
                ll_k=(int)(k*bili);
                break;
            }
            case 5:{
                Bitmap Bitrr= BitmapFactory.decodeResource(context.getResources(), R.drawable.rr);
                int k=Bitrr.getWidth();
                int g=Bitrr.getHeight();
                rr_g=(int)(g*bili);
                rr_k=(int)(k*bili);
                break;
            }
            case 6:{
                Bitmap Bitzuhe1= BitmapFactory.decodeResource(context.getResources(), R.drawable.zuhe1);
                int k=Bitzuhe1.getWidth();
                int g=Bitzuhe1.getHeight();
                zuhe1_g=(int)(g*bili);
                zuhe1_k=(int)(k*bili);
                break;
            }
            case 7:{
                Bitmap Bitzuhe2= BitmapFactory.decodeResource(context.getResources(), R.drawable.zuhe2);
                int k=Bitzuhe2.getWidth();
                int g=Bitzuhe2.getHeight();
                zuhe2_g=(int)(g*bili);
                zuhe2_k=(int)(k*bili);
                break;
            }
            case 8:{
                Bitmap Bitzuhe3= BitmapFactory.decodeResource(context.getResources(), R.drawable.zuhe3);
                int k=Bitzuhe3.getWidth();
                int g=Bitzuhe3.getHeight();
                zuhe3_g=(int)(g*bili);
                zuhe3_k=(int)(k*bili);
                break;
            }
            case 9:{
                Bitmap Bitzuhe4= BitmapFactory.decodeResource(context.getResources(), R.drawable.zuhe4);
                int k=Bitzuhe4.getWidth();
                int g=Bitzuhe4.getHeight();
                zuhe4_g=(int)(g*bili);
                zuhe4_k=(int)(k*bili);
                break;
            }
    }
        return 0;
    }
    /**
     * arg is the same bitmask that getkey returns. For each key the code builds a LayerDrawable
     * whose lower layers are either a pressed overlay (a set bit) or a blank kb/kb1 drawable (a
     * clear bit), with the key's base image as the last layer, so it is drawn on top.
     */
    public static void xiansikey(Context context, int arg){
        Resources r=context.getResources();
        // Shared by the directional key and the four-way cluster: four overlay slots plus the base
        // image in slot 4. Every slot is reassigned before each LayerDrawable is built.
        Drawable layers[]=new Drawable[5];
        ImageView keyview=((Activity)context).findViewById(R.id.fangxiang1);
        // The low four bits are direction flags: 0x8 up, 0x4 down, 0x2 left and 0x1 right,
        // matching Keyread's results, so a diagonal such as 10 (0x8|0x2) lights two overlays. With
        // none set, the plain image is shown.
        if((arg&0xf)>0){
             if((arg&0x8)>0){
                 layers[0]=ResourcesCompat.getDrawable(r, R.drawable.fx_s, null);
             }
            else layers[0]=ResourcesCompat.getDrawable(r, R.drawable.kb, null);
            if((arg&0x4)>0){
                layers[1]= ResourcesCompat.getDrawable(r, R.drawable.fx_x, null);
            }
            else layers[1]=ResourcesCompat.getDrawable(r,R.drawable.kb,null);
            if((arg&0x2)>0){
                layers[2]=ResourcesCompat.getDrawable(r,R.drawable.fx_z ,null);
            }
            else layers[2]=ResourcesCompat.getDrawable(r,R.drawable.kb,null);
            if((arg&0x1)>0){
                layers[3]=ResourcesCompat.getDrawable(r,R.drawable.fx_y ,null);
            }
            else layers[3]=ResourcesCompat.getDrawable(r,R.drawable.kb,null);
            layers[4]=ResourcesCompat.getDrawable(r, R.drawable.fangxiang, null);
            LayerDrawable layerDrawable=new LayerDrawable(layers);
            keyview.setImageDrawable(layerDrawable);
        }
        else keyview.setImageResource(R.drawable.fangxiang);
        keyview=((Activity)context).findViewById(R.id.abxy1);
        // The mask 0xc0c0 covers the four cluster bits 0x8000, 0x80, 0x4000 and 0x40, which
        // Keyread returns for the down, right, left and up quarters.
        if((arg&0xc0c0)>0){
            if((arg&0x8000)>0){
                layers[0]=ResourcesCompat.getDrawable(r,R.drawable.abxy_a ,null);
            }
            else layers[0]=ResourcesCompat.getDrawable(r,R.drawable.kb,null);
            if((arg&0x80)>0){
                layers[1]=ResourcesCompat.getDrawable(r,R.drawable.abxy_b,null);
            }
            else layers[1]=ResourcesCompat.getDrawable(r,R.drawable.kb,null);
            if((arg&0x4000)>0){
                layers[2]=ResourcesCompat.getDrawable(r,R.drawable.abxy_x ,null);
            }
            else layers[2]=ResourcesCompat.getDrawable(r,R.drawable.kb,null);
            if((arg&0x40)>0){
                layers[3]=ResourcesCompat.getDrawable(r, R.drawable.abxy_y, null);
            }
            else layers[3]=ResourcesCompat.getDrawable(r,R.drawable.kb,null);
            keyview.setImageResource(R.drawable.abxy_y);
            layers[4]=ResourcesCompat.getDrawable(r,  R.drawable.abxy, null);
            LayerDrawable layerDrawable=new LayerDrawable(layers);
            keyview.setImageDrawable(layerDrawable);
        }
        else keyview.setImageResource(R.drawable.abxy);
        // The two-part key uses its own blank drawable kb1 and a three-slot array: 0x20 marks its
        // left half and 0x10 its right half.
        Drawable layers1[]=new Drawable[3];
        keyview=((Activity)context).findViewById(R.id.selectstart1);
        if((arg&0x30)>0){
            if((arg&0x20)>0){
                layers1[0]=ResourcesCompat.getDrawable(r,  R.drawable.ss_x, null);
            }
            else layers1[0]=ResourcesCompat.getDrawable(r,  R.drawable.kb1, null);
            if((arg&0x10)>0){
                layers1[1]=ResourcesCompat.getDrawable(r,  R.drawable.ss_k, null);
            }
            else layers1[1]=ResourcesCompat.getDrawable(r,  R.drawable.kb1, null);
            layers1[2]=ResourcesCompat.getDrawable(r, R.drawable.selectstart, null);
            LayerDrawable layerDrawable=new LayerDrawable(layers1);
            keyview.setImageDrawable(layerDrawable);
        }
        else keyview.setImageResource(R.drawable.selectstart);
        Drawable layers2[]=new Drawable[2];
        keyview=((Activity)context).findViewById(R.id.ll1);
        // Unlike the keys above, the side keys are always drawn as a two-layer stack: 0x2000 picks
        // the left-side overlay and 0x1000 the right-side overlay, with a blank layer otherwise.
        if((arg&0x2000)>0){
            layers2[0]=ResourcesCompat.getDrawable(r,R.drawable.ll_l ,null);
        }
        else layers2[0]=ResourcesCompat.getDrawable(r,R.drawable.kb,null);
        layers2[1]=ResourcesCompat.getDrawable(r,  R.drawable.ll, null);
        LayerDrawable layerDrawable=new LayerDrawable(layers2);
        keyview.setImageDrawable(layerDrawable);
        keyview=((Activity)context).findViewById(R.id.rr1);
        if((arg&0x1000)>0){
            layers2[0]=ResourcesCompat.getDrawable(r, R.drawable.rr_r, null);
        }
        else layers2[0]=ResourcesCompat.getDrawable(r,R.drawable.kb,null);
        layers2[1]=ResourcesCompat.getDrawable(r,R.drawable.rr,null);
        LayerDrawable layerDrawable1=new LayerDrawable(layers2);
        keyview.setImageDrawable(layerDrawable1);
        // Only enabled combination keys are redrawn. Reading the flag here consumes the press that
        // Keyread recorded, so the next redraw without a new hit shows the key unpressed.
        if(MainActivity.zuhejian1on){
            keyview=((Activity)context).findViewById(R.id.zuhe1);
            if(zuhe1an){
                layers2[0]=ResourcesCompat.getDrawable(r,R.drawable.zuhe1_1,null);
                zuhe1an=false;
            }
            else layers2[0]=ResourcesCompat.getDrawable(r,R.drawable.kb,null);
            layers2[1]=ResourcesCompat.getDrawable(r,R.drawable.zuhe1,null);
            LayerDrawable layerDrawable2=new LayerDrawable(layers2);
            keyview.setImageDrawable(layerDrawable2);
        }
        if(MainActivity.zuhejian2on){
            keyview=((Activity)context).findViewById(R.id.zuhe2);
            if(zuhe2an){
                layers2[0]=ResourcesCompat.getDrawable(r,R.drawable.zuhe2_2,null);
                zuhe2an=false;
            }
            else layers2[0]=ResourcesCompat.getDrawable(r,R.drawable.kb,null);
            layers2[1]=ResourcesCompat.getDrawable(r,R.drawable.zuhe2,null);
            LayerDrawable layerDrawable2=new LayerDrawable(layers2);
            keyview.setImageDrawable(layerDrawable2);
        }
        if(MainActivity.zuhejian3on){
            keyview=((Activity)context).findViewById(R.id.zuhe3);
            if(zuhe3an){
                layers2[0]=ResourcesCompat.getDrawable(r,R.drawable.zuhe3_3,null);
                zuhe3an=false;
            }
            else layers2[0]=ResourcesCompat.getDrawable(r,R.drawable.kb,null);
            layers2[1]=ResourcesCompat.getDrawable(r,R.drawable.zuhe3,null);
            LayerDrawable layerDrawable2=new LayerDrawable(layers2);
            keyview.setImageDrawable(layerDrawable2);
        }
        if(MainActivity.zuhejian4on){
            keyview=((Activity)context).findViewById(R.id.zuhe4);
            if(zuhe4an){
                layers2[0]=ResourcesCompat.getDrawable(r,R.drawable.zuhe4_4,null);
                zuhe4an=false;
            }
            else layers2[0]=ResourcesCompat.getDrawable(r,R.drawable.kb,null);
            layers2[1]=ResourcesCompat.getDrawable(r,R.drawable.zuhe4,null);
            LayerDrawable layerDrawable2=new LayerDrawable(layers2);
            keyview.setImageDrawable(layerDrawable2);
        }
    }

    /**
     * Tests the keys in a fixed order and returns the first non-zero result, so only one key's
     * value is reported per touch. The result is 0 when nothing is hit. tx and ty must be in
     * window coordinates, as Keyread compares them with getLocationInWindow.
     */
    public static int getkey(Context context,int tx , int ty) {
        int KEY_holo=0;
        ImageView keyview;
        keyview = ((Activity) context).findViewById(R.id.fangxiang1);
        KEY_holo = Keyread(keyview, tx, ty,1);
        if (KEY_holo != 0) {
            return KEY_holo;
        }
        keyview = ((Activity) context).findViewById(R.id.abxy1);
        KEY_holo = Keyread(keyview, tx, ty, 2);
        if (KEY_holo != 0) {
            return KEY_holo;
        }
        keyview = ((Activity) context).findViewById(R.id.selectstart1);
        KEY_holo = Keyread(keyview, tx, ty, 3);
        if (KEY_holo != 0) {
            return KEY_holo;
        }
        keyview = ((Activity) context).findViewById(R.id.ll1);
        KEY_holo = Keyread(keyview, tx, ty, 4);
        if (KEY_holo != 0) {
            return KEY_holo;
        }
        keyview = ((Activity) context).findViewById(R.id.rr1);
        KEY_holo = Keyread(keyview, tx, ty, 5);
        if (KEY_holo != 0) {
            return KEY_holo;
        }
        if(MainActivity.zuhejian1on){
            keyview=((Activity)context).findViewById(R.id.zuhe1);
            KEY_holo=Keyread(keyview,tx,ty,6);
            if (KEY_holo!=0)return KEY_holo;
        }
        if(MainActivity.zuhejian2on){
            keyview=((Activity)context).findViewById(R.id.zuhe2);
            KEY_holo=Keyread(keyview,tx,ty,7);
            if (KEY_holo!=0)return KEY_holo;
        }
        if(MainActivity.zuhejian3on){
            keyview=((Activity)context).findViewById(R.id.zuhe3);
            KEY_holo=Keyread(keyview,tx,ty,8);
            if (KEY_holo!=0)return KEY_holo;
        }
        // The last check needs no early return: its result, or the 0 left from the earlier checks,
        // is returned as is.
        if(MainActivity.zuhejian4on){
            keyview=((Activity)context).findViewById(R.id.zuhe4);
            KEY_holo=Keyread(keyview,tx,ty,9);
        }
        return KEY_holo;
    }
    /**
     * Works out the key's current window rectangle or centre and returns that key's bitmask value
     * for the touch point, or 0 for a miss. The directional key and the four-way cluster are
     * tested by distance and angle from their centre; the other keys use plain rectangle bounds
     * with strict inequalities, so their edge pixels do not count.
     */
    static public int Keyread(ImageView imageView,int x,int y,int key){
        int []location =new int [2];
        imageView.getLocationInWindow(location);
        Point zongxinPoint,cumoPoint;
        double jiaodu=0;
        int juli=0;
        zongxinPoint= new Point();
        cumoPoint=new Point();
        cumoPoint.x=x;
        cumoPoint.y=y;
        switch (key){
            case 1:

                zongxinPoint.x=location[0]+ fangxiang_k/2;
                zongxinPoint.y=location[1]+ fangxiang_g /2;

                // The touch must fall in a ring: at least 25 px from the centre and at most
                // fangxiang_k/5*3 in integer steps. For example, a width of 200 gives an outer
                // radius of 120. The inner limit also keeps the distance above zero, which
                // getRockerPositionPoint divides by.
                juli=(int)liangdian(zongxinPoint,cumoPoint);
                if(juli>=25&&juli<=fangxiang_k/5*3){
                    // Angles run clockwise on screen from 0 (right) through 90 (down) and 180
                    // (left) to 270 (up). Each 45-degree sector maps to direction bits: 8 up, 4
                    // down, 2 left, 1 right, and the sums for diagonals (10, 6, 9, 5). The angle
                    // is a whole number, so the half-degree sector bounds never tie.
                    jiaodu=getRockerPositionPoint(zongxinPoint,cumoPoint);
                    if(jiaodu>247.5&&jiaodu<292.5)return 8;
                    if(jiaodu>67.5&&jiaodu<112.5)return 4;
                    if(jiaodu>157.5&&jiaodu<202.5)return 2;
                    if(jiaodu>337.5||jiaodu<22.5)return 1;
                    if(jiaodu>202.5&&jiaodu<247.5)return 10;
                    if(jiaodu>112.5&&jiaodu<157.5)return 6;
                    if(jiaodu>292.5&&jiaodu<337.5)return 9;
                    if(jiaodu>22.5&&jiaodu<67.5)return 5;
                }
                break;
            case 2:
                zongxinPoint.x=location[0]+ abxy_k/2;
                zongxinPoint.y=location[1]+ abxy_g /2;
                juli=(int)liangdian(zongxinPoint,cumoPoint);
                // The four-way cluster has a 30 px dead zone and quarter sectors. An angle exactly
                // on 45, 135, 225 or 315 matches none of the tests and falls through to return 0.
                if(juli>=30&&juli<=abxy_k/5*3){
                    jiaodu=getRockerPositionPoint(zongxinPoint,cumoPoint);
                    if(jiaodu>225&&jiaodu<315)return 0x40;
                    if(jiaodu>45&&jiaodu<135)return 0x8000;
                    if(jiaodu>135&&jiaodu<225)return 0x4000;
                    if(jiaodu>315||jiaodu<45)return 0x80;
                }
                break;
            case 3:
                // The two-part key is split at half its width: the left half returns 0x20 and the
                // right half 0x10. A touch exactly on the middle column matches neither half.
                if(x>location[0]&&x<location[0]+selectstart_k/2
                        &&y>location[1]&&y<location[1]+selectstart_g
                         )return 0x20;
                if(x>location[0]+selectstart_k/2&&x<location[0]+selectstart_k
                        &&y>location[1]&&y<location[1]+selectstart_g
                        )return 0x10;
                break;
            case 4:
                if(x>location[0]&&x<location[0]+ll_k
                        &&y>location[1]&&y<location[1]+ll_g
                        )return 0x2000;
                break;
            case 5:
                if(x>location[0]&&x<location[0]+rr_k
                        &&y>location[1]&&y<location[1]+rr_g
                        )return 0x1000;
                break;
            // A hit records the press in zuhe1an for xiansikey and returns the combination value
            // held in MainActivity, not a fixed bit.
            case 6:
                if(x>location[0]&&x<location[0]+zuhe1_k
                        &&y>location[1]&&y<location[1]+zuhe1_g
                        ){zuhe1an=true;return MainActivity.zuhe1key;}
                break;
            case 7:
                if(x>location[0]&&x<location[0]+zuhe2_k
                        &&y>location[1]&&y<location[1]+zuhe2_g
                        ){zuhe2an=true;return MainActivity.zuhe2key;}
                break;
            case 8:
                if(x>location[0]&&x<location[0]+zuhe3_k
                        &&y>location[1]&&y<location[1]+zuhe3_g
                        ){zuhe3an=true;return MainActivity.zuhe3key;}
                break;
            case 9:
                if(x>location[0]&&x<location[0]+zuhe4_k
                        &&y>location[1]&&y<location[1]+zuhe4_g
                        ){zuhe4an=true;return MainActivity.zuhe4key;}
                break;
        }
        return 0;
    }

    /**
     * Differs from Keyread's rectangle tests: it uses screen coordinates, inclusive edges and the
     * view's measured size. measure(0,0) passes an unspecified spec, so the size is the view's own
     * wanted size rather than its laid-out size.
     */
    static public boolean Keyhit(View imageView, int x, int y) {
        int[] location = new int[2];
        imageView.getLocationOnScreen(location);
        imageView.measure(0, 0);
        int width = imageView.getMeasuredWidth();
        int height = imageView.getMeasuredHeight();
        if (x >= location[0] && x <= location[0] + width &&
                y >= location[1] && y <= location[1] + height)
            return true;
        else
            return false;
    }
    /**
     * Returns the direction of the touch from the centre, in whole degrees from 0 to 359. acos
     * gives 0 to 180 degrees from the x offset, and the result is negated when the touch is above
     * the centre. For example, centre (100,100) and touch (100,50) give acos(0) = 90, negated to
     * -90 and then turned into 270.
     */
    public static double getRockerPositionPoint(Point centerPoint, Point touchPoint) {
        float lenX = touchPoint.x - centerPoint.x;
        float lenY = touchPoint.y - centerPoint.y;
        float lenXY = (float) Math.sqrt((lenX * lenX + lenY * lenY));
        double radian = Math.acos(lenX / lenXY) * (touchPoint.y < centerPoint.y ? -1 : 1);
        return radian2Angle(radian);
    }

    /**
     * 根据弧度获取角度
     */
    public static double radian2Angle(double radian) {
        // Rounds to the nearest whole degree and moves negative values into 0 to 359 by adding
        // 360. For example, -0.5π rounds to -90, which becomes 270.
        double tmp = Math.round((radian / Math.PI * 180));
        return tmp >= 0 ? tmp : 360 + tmp;
    }
    /**
     * Straight-line distance in pixels between the two points; Keyread truncates it to an int for
     * the ring tests.
     */
    static public float liangdian(Point centerPoint, Point touchPoint) {
        float lenX = touchPoint.x - centerPoint.x;
        float lenY = touchPoint.y - centerPoint.y;
        return (float) Math.sqrt((lenX * lenX + lenY * lenY));
    }

}
