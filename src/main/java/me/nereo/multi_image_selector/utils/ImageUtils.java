/*
 * Centre-crops an image file to the aspect ratio scale (width over height), recycles the decoded
 * original and returns what FileUtils.saveImage gives for the cropped bitmap.
 */
package me.nereo.multi_image_selector.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renlavan.twbase.utils.FileUtils;

public class ImageUtils {
    public static String cropImage(String imagPath,float scale){
        Bitmap bitmap= BitmapFactory.decodeFile(imagPath);
        int width=bitmap.getWidth();
        int height=bitmap.getHeight();
        float x=0,y=0;
        Bitmap cropped=null;
         // If the image is too wide, keep the full height and trim the sides equally, e.g. 400×200
         // at scale 1 keeps width 200 starting at x=100; otherwise keep the full width and trim
         // the top and bottom.
         if(width>height*scale){
             x=(width-height*scale)/2;
             cropped=Bitmap.createBitmap(bitmap, (int) x,(int)y,(int)(height*scale),height);
         }   else{
             y=(height-width/scale)/2;
             cropped=Bitmap.createBitmap(bitmap, (int) x,(int)y,width,(int)(width/scale));
         }
        bitmap.recycle();
        return FileUtils.saveImage(cropped);
    }
}
