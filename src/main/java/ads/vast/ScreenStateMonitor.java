/*
 * Tracks whether the screen is on and tells registered Views when it changes. The first call to
 * register or isScreenOn2 reads the initial state from PowerManager and registers one broadcast
 * receiver on the application context. Later screen-on and screen-off broadcasts update the cached
 * flag and are delivered to every listener in the weak View-keyed map.
 */
package ads.vast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.view.View;

import java.util.Collection;
import java.util.WeakHashMap;

/**
 * 屏幕状态监听器类，用于监听屏幕亮灭状态变化
 *
 * 该类通过监听系统广播来感知屏幕状态变化，并通知注册的View监听这些变化。
 * 监听器按View保存在WeakHashMap中，不会阻止View被垃圾回收。
 *
 */
public abstract class ScreenStateMonitor {

    /**
     * 屏幕状态广播接收器
     *
     * 监听屏幕亮灭事件，并通知所有注册的监听器屏幕状态变化。
     */
    private static final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            synchronized (ScreenStateMonitor.class) {
                // The filter admits only the two screen actions, so anything other than
                // ACTION_SCREEN_ON is treated as off.
                screenOn = Intent.ACTION_SCREEN_ON.equals(intent.getAction());
            }

            // Listeners are called on the receiver's thread while the map lock is held, each with
            // the same new state.
            synchronized (viewListeners) {
                for (ScreenStateListener listener : (Collection<ScreenStateListener>) viewListeners.values()) {
                    listener.onScreenStateChanged(screenOn);
                }
            }
        }
    };

    /**
     * 已注册的View及其屏幕状态监听器
     */
     static final WeakHashMap viewListeners = new WeakHashMap();
     /**
      * Set once when the receiver is registered and never reset.
      */
     private static boolean receiverRegistered = false;
     private static boolean screenOn;
     private static final IntentFilter screenFilter;

    /**
     * 移除对指定View的屏幕状态监听
     *
     * @param view 需要移除监听的View实例
     */
    public static void unregister(View view) {
        // Before the first registration, unregister returns at once, since nothing can yet have
        // been added through register.
        if (!receiverRegistered) {
            return;
        }

        synchronized (viewListeners) {
            viewListeners.remove(view);
        }
    }

    /**
     * 注册View的屏幕状态监听器
     *
     * @param view 需要监听屏幕状态的View实例
     * @param listener 屏幕状态变化监听器
     */
    public static void register(View view, ScreenStateListener listener) {
        ensureRegistered(view.getContext());
        synchronized (viewListeners) {
            // Registering the same View again replaces its previous listener.
            viewListeners.put(view, listener);
        }
    }

    /**
     * 判断当前屏幕是否亮起
     *
     * @param context 用于判断屏幕状态的上下文
     * @return 如果屏幕亮起返回true，否则返回false
     */
    public static boolean isScreenOn2(Context context) {
        // The first call reads PowerManager directly. Later calls return the value last set by a
        // broadcast.
        ensureRegistered(context);
        return screenOn;
    }

    /**
     * 确保屏幕状态监听器已注册
     * 如果尚未注册，则初始化屏幕状态并注册广播接收器
     *
     * @param context 用于注册广播接收器的上下文
     */
    private static synchronized void ensureRegistered(Context context) {
        // The method is already synchronized on the class, and the inner block takes the same
        // monitor, so the check and the registration happen once.
        if (!receiverRegistered) {
            synchronized (ScreenStateMonitor.class) {
                if (!receiverRegistered) {
                    PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
                    screenOn = pm.isScreenOn();
                    // The receiver is registered on the application context, so its registration
                    // does not depend on the lifetime of the context that was passed in.
                    Context appContext = context.getApplicationContext();
                    appContext.registerReceiver(screenReceiver, screenFilter);
                    receiverRegistered = true;
                }
            }
        }

    }

    static {
        // The static initializer builds the filter before any method can register the receiver.
        screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
    }


    public interface ScreenStateListener {
        void onScreenStateChanged(boolean screenOn);
    }
}
