package org.bukkit.event;

/** Stands in for Bukkit's Listener: an object whose event handlers a plug-in registers. */
public interface Listener {
}
