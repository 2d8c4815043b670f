// Stand-in for the Bukkit API's plug-in manager: it keeps listeners and hands events to those of enabled plug-ins.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final Map<Listener, JavaPlugin> listeners = new LinkedHashMap<>();
	private final Set<JavaPlugin> disabled = new HashSet<>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.put(listener, plugin);
	}

	public void disablePlugin(JavaPlugin plugin) {
		disabled.add(plugin);
	}

	/**
	 * Calls each @EventHandler method that takes the event's type, on the listeners of plug-ins
	 * that are not disabled.
	 */
	public void callEvent(Object event) throws ReflectiveOperationException {
		for (Map.Entry<Listener, JavaPlugin> entry : listeners.entrySet()) {
			if (disabled.contains(entry.getValue()))
				continue;
			for (Method method : entry.getKey().getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
						&& method.getParameterTypes()[0].isInstance(event))
					method.invoke(entry.getKey(), event);
			}
		}
	}
}
