/*
 * Provides a Handler that forwards messages to a listener held by a weak reference, so pending
 * messages do not keep the listener alive.
 */
package com.security.antivirus.booster.master.c;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandlers
{
    public interface MessageListener
    {
        void onMessage(Message msg);
    }

    public static class WeakMessageHandler extends Handler
    {
        WeakReference<MessageListener> listenerRef;

        public WeakMessageHandler(MessageListener listener)
        {
            // The no-argument constructor binds to the creating thread's Looper, so the handler
            // must be built on a thread that has one.
            super();
            listenerRef = new WeakReference<MessageListener>(listener);
        }

        @Override
        public void handleMessage(Message msg)
        {
            if (listenerRef != null && listenerRef.get() != null)
            {
                listenerRef.get().onMessage(msg);
            }
        }
    }
}
