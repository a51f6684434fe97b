package com.talnovik.base.event;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Ties an object's EventBus registration to an activity's lifecycle: the object is registered on
 * the activity's create event and unregistered on its destroy event. getInstance lazily makes one
 * shared instance.
 */
public class EventUtils {

    private static EventUtils sInstance;

    public static EventUtils getInstance() {
        if (sInstance == null) {
            sInstance = new EventUtils();
        }
        return sInstance;
    }

    /**
     * The activity subscribes itself.
     */
    public void register(final AppCompatActivity context) {
        bindLifecycle(context, context);
    }


    public void bindLifecycle(final AppCompatActivity context, final Object target) {
        // An observer added after the activity was created still receives ON_CREATE, because the
        // lifecycle brings new observers up to its current state, so binding late still registers
        // the target. The isRegistered checks keep EventBus from throwing on a second register.
        context.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            void onStart() {
                if (!EventBus.getDefault().isRegistered(target)) {
                    EventBus.getDefault().register(target);
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            void onStop() {
                if (EventBus.getDefault().isRegistered(target)) {
                    EventBus.getDefault().unregister(target);
                }
            }
        });
    }
}
