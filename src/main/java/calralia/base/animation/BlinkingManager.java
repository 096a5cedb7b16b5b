/*
 * A single scheduled task keeps a list of registered Blinkable elements. At the interval read from
 * the animating.blink.interval setting, it flips a shared on/off flag and calls blink on each
 * element that reports it is in blinking state.
 */
package calralia.base.animation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import calralia.TUIManager;
import calralia.TaskAdapter;
import calralia.TaskScheduler;

public class BlinkingManager extends TaskAdapter {

	private static final BlinkingManager INSTANCE = new BlinkingManager();
	private static boolean blinkingFlag = false;
	/**
	 * The map serves only as a membership set, so register rejects duplicates and unregister
	 * rejects unknown elements; the list keeps registration order for the run loop.
	 */
	private HashMap map;
	private List list;

	public static BlinkingManager getInstance() {
		return INSTANCE;
	}
	
	private BlinkingManager() {
		setInterval(TUIManager.getInt("animating.blink.interval"));
		map = new HashMap();
		list = new ArrayList();
		TaskScheduler.getInstance().register(this);
	}

	public synchronized boolean register(Blinkable blinkable) {
		if(map.containsKey(blinkable)) {
			return false;
		}
		list.add(blinkable);
		map.put(blinkable, null);
		return true;
	}

	public synchronized boolean unregister(Blinkable blinkable) {
		if(!map.containsKey(blinkable)) {
			return false;
		}
		list.remove(blinkable);
		map.remove(blinkable);
		return true;
	}

	public void run(long clock) {
		// Holding the lock for the whole loop stops register and unregister from changing the list
		// mid-iteration.
		synchronized (this) {
			// The flag is static and toggles once per tick, so every element reads the same phase
			// through isBlinkingFlag.
			blinkingFlag = !blinkingFlag;
			for(int i = 0; i < list.size(); i++) {
				Blinkable blinkable = (Blinkable)list.get(i);
				if(blinkable.isInBlinkingState()) {
					blinkable.blink();
				}
			}
		}
	}

	public static boolean isBlinkingFlag() {
		return blinkingFlag;
	}
}
