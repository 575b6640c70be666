// Stand-in for Bukkit's PlayerQuitEvent.
package org.bukkit.event.player;

/**
 * Carries no player, unlike Bukkit's, whose getPlayer gives the one leaving.
 */
public class PlayerQuitEvent {
}
