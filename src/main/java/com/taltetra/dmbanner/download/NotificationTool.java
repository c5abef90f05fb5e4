/*
 * Posts and cancels download notifications through the system NotificationManager and puts images
 * into a notification's custom view. notifyWithImage looks for the image file under
 * AdConfig.IMAGE_DIR, named by FileCache.toFileName. On a miss it records the path, starts an
 * ImageLoader load and calls itself again when the load finishes, so the file on disk is used.
 * Instances should come from getInstance, which binds the first context; the public no-argument
 * constructor leaves context and manager null. Static helpers remove a SharedPreferences key and
 * convert serializable objects to and from Base64 text.
 */
package com.taltetra.dmbanner.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

import com.taltetra.dmbanner.config.AdConfig;

public class NotificationTool{

    private static NotificationTool instance = null;
    private NotificationManager notificationManager = null;
    private Context context;
    /**
     * File paths whose images are loading, created lazily; a path stays here from load start until
     * its callback, which blocks duplicate loads.
     */
    private List<String> downloadingUrls = null;
    private boolean loading = false;

    public NotificationTool(){
    }

    private NotificationTool(Context context){
        "NotificationManagerTool_dmbanner".replace("_dmbanner", "");
        notificationManager = null;
        this.context = context;
        if(null==notificationManager){
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }

    public static NotificationTool getInstance(Context context){
        if(instance==null){
            instance = new NotificationTool(context);
        }
        return instance;
    }

    /**
     * Reused by every showDownloadNotification call and read by IconImageCallback, so all these
     * share one Notification object.
     */
    Notification notification = null;
    public final void showDownloadNotification(int notiId, String url, String title, String msg, Intent intent, int flags) {

        if (notification == null) {
            notification = new Notification();
        }
        notification.icon = android.R.drawable.ic_menu_share;
        notification.tickerText = "正在为您下载_dmbanner".replace("_dmbanner", "");
        notification.flags = flags;

        // Request code 0 on every call means intents that differ only in extras resolve to the
        // same PendingIntent and keep the first extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        // recoverBuilder rebuilds from the existing object, so icon, ticker and flags set above
        // carry over before title, text and intent are applied.
        notification = Notification.Builder.recoverBuilder(context, notification).setContentTitle(title).setContentText(msg).setContentIntent(contentIntent).build();
        // Posting again with the same notiId replaces the shown notification instead of adding
        // one.
        notificationManager.notify(notiId, notification);
    }

    public final void cancelNotification(int notiId){
        notificationManager.cancel(notiId);
    }

    private ImageView findIconView(final View view) {
        ImageView icon;
        if(view instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup) view;
            // Searches children last to first, depth-first, and returns the first ImageView whose
            // id is android.R.id.icon. A top-level ImageView passed in directly is returned
            // without this id check.
            for(int i = viewGroup.getChildCount(); 0 < i; --i) {
                if(null != (icon = findIconView(viewGroup.getChildAt(i-1))) && icon.getId() == android.R.id.icon)
                    return icon;
            }
            return null;
        } else {
            return view instanceof ImageView? (ImageView)view: null;
        }
    }

    /**
     * Set by IconImageCallback when its image arrives.
     */
    Bitmap bitmap;

    /**
     * 加载通知栏图片
     * @param id
     * @param url
     * @param notification
     */
    public final void notifyWithImage(final int id,final String url,final Notification notification) {
        try {
            if (downloadingUrls == null)
                downloadingUrls = new ArrayList<String>();
            // The file name is appended directly, so the directory string must supply the trailing
            // separator.
            String path = FileCache.getInstance(context).getStoragePath(context,
                    AdConfig.IMAGE_DIR);
            path += FileCache.toFileName(url);
            if (url != null && url.length() > 0 && !downloadingUrls
                    .contains(path)) {
                if (notification != null) {
                    if (FileCache.fileExists(path)) {
                        // A file that does not decode is deleted so a later call downloads it
                        // again.
                        Bitmap iconBitmap = BitmapFactory.decodeFile(path);
                        if (iconBitmap == null) {
                            FileCache.deleteFile(path);
                        } else {
                            // The layout is inflated only to find the id of its icon view; the
                            // bitmap is then set by that id on the RemoteViews. If no icon view
                            // exists, the outer catch absorbs the error and the notification is
                            // posted without the image.
                            ImageView iconView = findIconView(View.inflate(context,
                                    notification.contentView.getLayoutId(),null));
                            notification.contentView.setImageViewBitmap(iconView
                                    .getId(), iconBitmap);
                        }
                    } else if (!downloadingUrls.contains(path)) {
                        // Recorded before the load starts, so calls made while it runs skip this
                        // path.
                        downloadingUrls.add(path);
                        final String finalPath = path;
                        ImageLoader.getInstance().loadImage(context,
                                url,new ImageLoader.ImageCallback() {
                                    @Override
                                    public void onImageLoaded(Drawable dr) {
                                        // Removed before the retry so the recursive call is not
                                        // stopped by the in-progress check.
                                        downloadingUrls.remove(finalPath);
                                        // Checks the file at finalPath rather than dr; only a file
                                        // that decodes triggers the retry, which then takes the
                                        // cached branch.
                                        if (BitmapFactory.decodeFile(finalPath) == null) {
                                            FileCache.deleteFile(finalPath);
                                        }else
                                        notifyWithImage(id, url, notification);

                                    }
                                });
                    }
                }
            }

        }catch (Exception e){}


        // Posted even when the image is missing or still loading; a finished load posts again
        // through the recursive call.
        if (notification != null) {
            notificationManager.notify(id, notification);
            notificationManager.notify(id, notification);
        }
    }

    public static void removePreference(Context context, String MSGAD, String Message){
        SharedPreferences sp = null;
        sp = context.getSharedPreferences(MSGAD, Context.MODE_PRIVATE);
        // commit writes synchronously before returning.
        sp.edit().remove(Message).commit();
    }

    /**
     * Returns Java serialization encoded as Base64 DEFAULT, which includes line breaks, or "" on
     * IOException, including objects that are not Serializable.
     */
    public static String  serialize(Object obj) {
        String serString = "";
        ObjectOutputStream objectOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);

            objectOutputStream.writeObject(obj);
            byte[] bytes = byteArrayOutputStream.toByteArray();
            serString = new String(Base64.encodeToString(bytes, Base64.DEFAULT));
        } catch (IOException e) {

        } finally {
            try {
                if (objectOutputStream != null){
                    objectOutputStream.close();
                }
                if (byteArrayOutputStream != null){
                    byteArrayOutputStream.close();
                }
            } catch (IOException ex) {

            }
        }
        return serString;
    }

    public static Object deserialize(String str) {

        Object obj = null;
        // Returns null when the bytes are not a valid object stream or name a class that cannot be
        // found.
        byte[] bytes = Base64.decode(str.getBytes(),Base64.DEFAULT);
        ByteArrayInputStream byteArrayInputStream = null;
        ObjectInputStream objectInputStream = null;
        try {
            byteArrayInputStream = new ByteArrayInputStream(bytes);
            objectInputStream = new ObjectInputStream(byteArrayInputStream);

            obj = objectInputStream.readObject();
        } catch (StreamCorruptedException e) {

        } catch (IOException e) {

        } catch (ClassNotFoundException e) {

        } finally {
            try {
                if (objectInputStream != null){
                    objectInputStream.close();
                }
                if (byteArrayInputStream != null){
                    byteArrayInputStream.close();
                }
            } catch (IOException e) {

            }
        }

        return obj;
    }

    /**
     * Puts a loaded bitmap into tool.notification's content view at the given view id. It does not
     * repost, so the image shows on the next notify, and it assumes the Drawable is a
     * BitmapDrawable.
     */
    public static class IconImageCallback implements ImageLoader.ImageCallback {

        private ImageView imageView;
        private NotificationTool tool;

        public IconImageCallback(NotificationTool tool, ImageView imageView) {
            this.tool = tool;
            this.imageView = imageView;
        }

        @Override
        public final void onImageLoaded(Drawable dr) {
            if (dr != null){
                tool.bitmap = ((BitmapDrawable) dr).getBitmap();
                tool.notification.contentView.setImageViewBitmap(imageView.getId(),
                        tool.bitmap);
            }

        }
    }

}
