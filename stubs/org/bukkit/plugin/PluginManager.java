// Stand-in for the Bukkit API (org.bukkit.plugin.PluginManager): which plug-ins are enabled, and
// events handed to the @EventHandler methods of registered listeners.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
	private final List<String> enabled;
	private final List<Listener> listeners = new ArrayList<>();

	public PluginManager(String... enabled) {
		this.enabled = Arrays.asList(enabled);
	}

	public boolean isPluginEnabled(String name) {
		return enabled.contains(name);
	}

	/**
	 * Ignores plugin; Bukkit throws when that plug-in is not enabled.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	/**
	 * Calls handlers in listener registration order; Bukkit orders them by EventPriority.
	 */
	public void callEvent(Object event) {
		for (Listener listener : new ArrayList<>(listeners)) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
						&& method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (InvocationTargetException e) {
						System.out.println("Could not pass " + event.getClass().getSimpleName() + " to " + listener.getClass().getName());
						e.getCause().printStackTrace(System.out);
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}
}
