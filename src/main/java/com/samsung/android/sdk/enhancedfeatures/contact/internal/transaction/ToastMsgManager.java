/*
 * Lazily created singleton that starts a background HandlerThread when it is built and attaches a
 * ToastHandler to its looper. The handler turns a message's what code into toast text: network and
 * server errors share one string resource, and performance-test messages are shown with their
 * timestamp. showToastMsg takes a type code, a message and a timestamp in milliseconds.
 */
package com.samsung.android.sdk.enhancedfeatures.contact.internal.transaction;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.samsung.android.sdk.enhancedfeatures.R;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ToastMsgManager {
   
   public static final String TAG = "ToastMsgManager";
   
   public static final int TOAST_TYPE_NETWORK_ERROR = 0;

   public static final int TOAST_TYPE_SERVER_ERROR  = 1;

   public static final int TOAST_TYPE_PERFORMANCE_TEST  = 2;

   /**
    * Static and set only in the constructor; it stays null if the thread yields no looper.
    */
   private static Handler mToastHandler;   
   
   private HandlerThread mHandlerThread = new HandlerThread("ToastMsgManager");

   private Looper looper;     
   
   private static ToastMsgManager instance = null;  

   /**
    * Synchronized so that two first callers cannot each build an instance and start a second
    * thread.
    */
   public static synchronized ToastMsgManager getInstance(){
      if(instance == null) {         
         instance = new ToastMsgManager();         
      }
      return instance;
   }
   
   private ToastMsgManager(){
      mHandlerThread.start();
      // HandlerThread.getLooper waits until the started thread has prepared its looper, so the
      // handler can be created right after start.
      looper = mHandlerThread.getLooper();
      if (looper != null){
         mToastHandler = new ToastHandler(looper);
      }
   }
   
   
   public void showToastMsg(int type, String msg, Long timeStamp){
      
   }

   public static class ToastMessage{
      String message;
      Long timestamp;
      
      public ToastMessage(String msg, Long timestamp){
         this.message = msg;
         this.timestamp = timestamp;
      }
   }
   
   public static class ToastHandler extends Handler{      
      public ToastHandler (Looper looper){
         super(looper);
      }
      
      @Override
      public void handleMessage(Message msg){
         super.handleMessage(msg);
         String toastMsg = null;
         Context context =  CommonApplication.getContext();
         if (msg.what == TOAST_TYPE_NETWORK_ERROR){ 
            toastMsg = context.getResources().getString(R.string.network_error);
         }
         else if (msg.what == TOAST_TYPE_SERVER_ERROR){ 
            toastMsg = context.getResources().getString(R.string.network_error);
         }
         else if (msg.what == TOAST_TYPE_PERFORMANCE_TEST){
            ToastMessage toastMessage = (ToastMessage)msg.obj;
            SimpleDateFormat simple = new SimpleDateFormat( "HH:mm:ss.SSS" , Locale.KOREA);
            Date date = new Date(toastMessage.timestamp);
            // The text is the message, two spaces, a colon, a line break, then the time formatted
            // as hours, minutes, seconds and milliseconds.
            toastMsg = toastMessage.message + "  :\n" + simple.format(date);
         }
         
         if (toastMsg != null){
            int toastLength = Toast.LENGTH_SHORT;
            // Performance-test toasts use the long duration and are shown twice in a row; the
            // error toasts are shown once, briefly.
            if (msg.what == TOAST_TYPE_PERFORMANCE_TEST){
               toastLength = Toast.LENGTH_LONG;
               Toast.makeText(context, toastMsg, toastLength).show();
               Toast.makeText(context, toastMsg, toastLength).show();
            }
            else {
               Toast.makeText(context, toastMsg, toastLength).show();
            }
         }
      }
   }
}
