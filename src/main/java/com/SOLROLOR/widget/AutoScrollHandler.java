/*
 * Drives auto-scrolling from the Android message queue: a message with what 0 scrolls the pager
 * one step and then calls sendScrollMessage with pager.interval.
 */
package com.SOLROLOR.widget;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler
{
    final AutoScrollViewPager pager;

    AutoScrollHandler(AutoScrollViewPager pager)
    {
        this.pager = pager;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch (message.what)
        {
        case 0:
            pager.scrollOnce();
            pager.sendScrollMessage(pager.interval);
            break;
        default:
            break;
        }
    }
}
