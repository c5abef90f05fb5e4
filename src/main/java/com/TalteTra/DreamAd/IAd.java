/*
 * Base for each banner ad. Subclasses fill a set of permission names, and CheckPermission tests
 * each one against the running app. If any is denied, it shows a dialog that cannot be cancelled
 * and whose button ends the process. Dispose is a hook with no work here.
 */
package com.TalteTra.DreamAd;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import java.util.HashSet;
import java.util.Iterator;

//具体内部广告
public abstract class IAd
{
    //权限列表
    protected HashSet<String> hsPermis = new HashSet<String>();
    //添加许可权限
    protected void AddPermis()
    {
        // The names lack the android.permission. prefix, which CheckPermission adds. If nothing
        // adds names, the set stays empty and the check passes.
        hsPermis.add("INTERNET");
        hsPermis.add("READ_PHONE_STATE");
        hsPermis.add("WRITE_EXTERNAL_STORAGE");
    }

    //释放资源，子类可重载
    protected void Dispose(Context context)
    {

    }
    
    //核对权限
    protected void CheckPermission(final Context cxt)
    {
        
        StringBuffer echo = new StringBuffer();
        boolean allGranted = true;
        Iterator<String> item = hsPermis.iterator();
        while (item.hasNext())
        {
             String p = item.next();
             try
             {
                 // An exception on one name is ignored, so that name counts as granted.
                 if (cxt.checkCallingOrSelfPermission("android.permission." + p) == PackageManager.PERMISSION_DENIED)
                 {
                     echo.append("[" + p + "],\n\n");
                     if (allGranted) {
                         allGranted = false;
                     }
                 }
             }
             catch (Exception e) {
             }
        }
        if (!allGranted)
        {
            new AlertDialog.Builder(cxt)
            .setTitle("没有配置以下权限,应用将关闭")
            .setCancelable(false)
            .setMessage(echo.toString())
            .setPositiveButton("确认", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialoginterface, int i)
                {
                    // Ends the app's own process. Since the dialog cannot be cancelled, this
                    // button is its only way out.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }).show();
        }
    }
}
