package org.bukkit.potion;

/** Stands in for Bukkit's PotionEffectType. */
public enum PotionEffectType {
	POISON, HUNGER, WEAKNESS, WITHER, CONFUSION
}
