// Stand-in for Bukkit's PlayerDeathEvent.
package org.bukkit.event.entity;

/**
 * Carries no player, unlike Bukkit's, whose getEntity gives the dead player.
 */
public class PlayerDeathEvent {
}
