/*
 * Robolectric tests for the ad detail screen. Each test builds an AppWallAdInfo from a JSON
 * literal and starts AdDetailActivity with it as an intent extra. It then checks either the
 * visible texts and the badge bitmap, or, for another showType, that the activity hands the url to
 * a VIEW intent and closes itself.
 */
package com.SOLROLOR.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.SOLROLOR.config.Constants;
import com.SOLROLOR.model.bean.AppWallAdInfo;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class AdDetailActivityTest {

    /**
     * Gson accepts the unquoted keys and single-quoted strings the tests use. setup() drives the
     * activity through create, start and resume, so the checks see a finished screen.
     */
    private static AdDetailActivity open(String json) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdDetailActivity.class);
        intent.putExtra(Constants.EXTRA_AD_INFO, new Gson().fromJson(json, AppWallAdInfo.class));
        return Robolectric.buildActivity(AdDetailActivity.class, intent).setup().get();
    }

    /**
     * Walks the view tree depth first and records the text of every TextView the user could see.
     * isShown() also rejects views under a hidden parent, and buttons count because they are
     * TextViews.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void detailPageShowsTheAppAndTheDownloadButton() {
        AdDetailActivity activity = open("{id:7,showType:2,title:'Chess Pro',name:'ChessPro',version:'1.2',"
                + "size:'1.5M',description:'A fine game',screenshots:'s1.png,s2.png',url:'/apk/chess.apk',"
                + "packageName:'com.example.chess'}");
        List<String> texts = new ArrayList<String>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        // containsAll ignores order and extra texts, and the message prints the whole list when a
        // label is missing.
        assertTrue(texts.toString(), texts.containsAll(
                Arrays.asList("Chess Pro", "ChessPro", "版本：1.2", "大小：1.5M", "A fine game", "下载")));
        // The cast fails if the view with id 0x101 holds anything but a BitmapDrawable, and a null
        // bitmap fails the check.
        ImageView badge = activity.findViewById(0x101);
        assertNotNull(((BitmapDrawable) badge.getDrawable()).getBitmap());
    }

    @Test
    public void externalShowTypeOpensTheUrlAndFinishes() {
        // With showType 3 the activity starts a VIEW intent for the url during setup and is
        // already finishing, so no detail page is checked.
        AdDetailActivity activity = open("{id:8,showType:3,url:'http://localhost/ad'}");
        assertTrue(activity.isFinishing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("http://localhost/ad"), started.getData());
    }
}
