// Stand-in for Bukkit's EntityDamageEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;

public class EntityDamageEvent {
	final LivingEntity entity;
	boolean cancelled;

	/**
	 * Takes only the entity, unlike Bukkit, which also needs a cause and damage.
	 */
	public EntityDamageEvent(LivingEntity entity) {
		this.entity = entity;
	}

	public LivingEntity getEntity() {
		return entity;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
