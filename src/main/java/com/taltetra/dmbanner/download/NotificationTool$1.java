package com.taltetra.dmbanner.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class NotificationTool$1 implements ImageLoader.ImageCallback {

    private ImageView imageView;
    private NotificationTool tool;

    public NotificationTool$1(NotificationTool tool, ImageView imageView) {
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

    public static void removePreference(Context context, String MSGAD, String Message){
        SharedPreferences sp = null;
        sp = context.getSharedPreferences(MSGAD, Context.MODE_PRIVATE);
        sp.edit().remove(Message).commit();
    }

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

}
