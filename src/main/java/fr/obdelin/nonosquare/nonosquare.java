/*
 * Builds a ring of glass around the player who runs the command, then guards it until someone
 * stops it, quits or dies. The command stores the center block, the owner's name and the eight
 * glass blocks in fields. It also starts two repeating scheduler tasks, one for a looping sound
 * and one for note effects and killing monsters. The event handlers read the same fields: movement
 * kills non-owners inside the radius, and damage to players inside it is cancelled. Stop, quit and
 * death share one teardown: clear the center, stop the sound, cancel both tasks and turn the glass
 * back to air.
 */
package fr.obdelin.nonosquare;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class nonosquare extends JavaPlugin implements Listener{
  
	/**
	 * Registering this same instance as the listener lets the handlers below share the ring fields
	 * that the command sets.
	 */
	public void onEnable() {
	    getServer().getPluginManager().registerEvents(this, this);
	}
	
	public void onDisable() {
	}
	
	/**
	 * A non-null value marks the ring as active, and every handler and task checks it before
	 * acting.
	 */
	Block centerBlock;
	
	String ownerName;
	
	/**
	 * The eight ring blocks keep their references after teardown, but they are only touched on
	 * paths guarded by a non-null center.
	 */
	Block north;
	
	Block south;
	
	Block east;
	
	Block west;
	
	Block northEast;
	
	Block northWest;
	
	Block southEast;
	
	Block southWest;
	
	/**
	 * Ids of the repeating tasks, kept so the command, quit and death handlers can cancel them;
	 * both are 0 until a ring is first built.
	 */
	int soundTaskId = 0;
	
	int effectTaskId = 0;
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] arg) {
		if (sender instanceof Player) {
			final Player player = (Player) sender;
			if (cmd.getName().equalsIgnoreCase("nonosquare")) {
                
                // The sound is played into the world, so every online player, not only the owner,
                // is told to stop it.
                for(Player p: Bukkit.getOnlinePlayers()) {
                  
                  p.stopSound("minecraft:custom.donttuch");
                  
                }
                
                Bukkit.getScheduler().cancelTask(soundTaskId);
                
                Bukkit.getScheduler().cancelTask(effectTaskId);
          
          // Any existing ring is removed before a new one is placed, so running the command twice
          // leaves no stray glass.
          if(centerBlock != null) {
            
            north.setType(Material.AIR);
					south.setType(Material.AIR);
					east.setType(Material.AIR);
					west.setType(Material.AIR);
					northEast.setType(Material.AIR);
					northWest.setType(Material.AIR);
					southEast.setType(Material.AIR);
					southWest.setType(Material.AIR);
					centerBlock=null;
          
          }
          
					if(arg.length == 0) {
						
						north = player.getLocation().getBlock().getRelative(BlockFace.NORTH).getRelative(BlockFace.NORTH);
						south = player.getLocation().getBlock().getRelative(BlockFace.SOUTH).getRelative(BlockFace.SOUTH);
						east = player.getLocation().getBlock().getRelative(BlockFace.EAST).getRelative(BlockFace.EAST);
						west = player.getLocation().getBlock().getRelative(BlockFace.WEST).getRelative(BlockFace.WEST);
						// Two diagonal steps from a center at (x, z) land at (x+2, z-2), so the
						// ring is four edge blocks at distance 2 plus four corners at (±2, ±2),
						// with gaps between them.
						northEast = player.getLocation().getBlock().getRelative(BlockFace.NORTH_EAST).getRelative(BlockFace.NORTH_EAST);
						northWest = player.getLocation().getBlock().getRelative(BlockFace.NORTH_WEST).getRelative(BlockFace.NORTH_WEST);
						southEast = player.getLocation().getBlock().getRelative(BlockFace.SOUTH_EAST).getRelative(BlockFace.SOUTH_EAST);
						southWest = player.getLocation().getBlock().getRelative(BlockFace.SOUTH_WEST).getRelative(BlockFace.SOUTH_WEST);
						
						centerBlock = player.getLocation().getBlock();
						
						ownerName = player.getName();
						
						// setType replaces whatever block stood there, with no check of its old
						// type.
						north.setType(Material.GLASS);
						south.setType(Material.GLASS);
						east.setType(Material.GLASS);
						west.setType(Material.GLASS);
						northEast.setType(Material.GLASS);
						northWest.setType(Material.GLASS);
						southEast.setType(Material.GLASS);
						southWest.setType(Material.GLASS);
						
						// Runs at once and then every 415 ticks, about 20.75 seconds at 20 ticks
						// per second, at the owner's current location rather than the center.
						soundTaskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
				            public void run() {
				            	if(centerBlock!=null) {
				            		player.getWorld().playSound(player.getLocation(), "minecraft:custom.donttuch", 3.0f, 1.0f);
				            	}
				            }
						}, 0L, 415L);
						
						// Runs every 13 ticks, showing a note above each ring block and then
						// sweeping the center's world for monsters.
						effectTaskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
				            public void run() {
				            	if(centerBlock!=null) {
				            		centerBlock.getWorld().playEffect(north.getRelative(BlockFace.UP).getLocation(), Effect.NOTE, 2004);
									centerBlock.getWorld().playEffect(south.getRelative(BlockFace.UP).getLocation(), Effect.NOTE, 2004);
									centerBlock.getWorld().playEffect(east.getRelative(BlockFace.UP).getLocation(), Effect.NOTE, 2004);
									centerBlock.getWorld().playEffect(west.getRelative(BlockFace.UP).getLocation(), Effect.NOTE, 2004);
									centerBlock.getWorld().playEffect(northEast.getRelative(BlockFace.UP).getLocation(), Effect.NOTE, 2004);
									centerBlock.getWorld().playEffect(northWest.getRelative(BlockFace.UP).getLocation(), Effect.NOTE, 2004);
									centerBlock.getWorld().playEffect(southEast.getRelative(BlockFace.UP).getLocation(), Effect.NOTE, 2004);
									centerBlock.getWorld().playEffect(southWest.getRelative(BlockFace.UP).getLocation(), Effect.NOTE, 2004);
									
									// kill monsters within 3 blocks of the center
									for(LivingEntity e : Bukkit.getWorld(centerBlock.getWorld().getName()).getLivingEntities()) {
										if(e instanceof Monster)
										{
											// Comparing squared distance against 9 means a radius
											// of 3 without a square root: a monster at offset (2,
											// 0, 2) gives 8 and dies, while one at (3, 0, 1) gives
											// 10 and is spared.
											if(e.getLocation().distanceSquared(centerBlock.getLocation())<=9)
								            	e.setHealth(0);
										}
									}
				            	}
				            }
						}, 0L, 13L);
					}
					// "stop" tears down only an active ring, and the center is cleared first so
					// any task run before cancellation skips its body.
					if(arg.length == 1 && arg[0].equalsIgnoreCase("stop")) {
						if(centerBlock!=null) {
							
							centerBlock=null;
							
							for(Player p: Bukkit.getOnlinePlayers()) {
			                    
			                  p.stopSound("minecraft:custom.donttuch");
			                  
			                }
			                
			                Bukkit.getScheduler().cancelTask(soundTaskId);
			                
			                Bukkit.getScheduler().cancelTask(effectTaskId);
							
							north.setType(Material.AIR);
							south.setType(Material.AIR);
							east.setType(Material.AIR);
							west.setType(Material.AIR);
							northEast.setType(Material.AIR);
							northWest.setType(Material.AIR);
							southEast.setType(Material.AIR);
							southWest.setType(Material.AIR);
						}
					}
					// Every path through this method returns false.
					return false;
				}
			}
		return false;
	}
	
	// kills any player other than the owner who comes within 3 blocks of the center
	@EventHandler
	public void move(PlayerMoveEvent e) {

		Player player = e.getPlayer();

		if(centerBlock!=null) {
			// Uses the same radius of 3 as the monster sweep; the owner is matched by name,
			// ignoring case, and any other player inside is killed.
			if(player.getLocation().distanceSquared(centerBlock.getLocation())<=9) {
				if(!player.getName().equalsIgnoreCase(ownerName)) {
					player.setHealth(0);
				}
			}
		}
		
	}
	
	@EventHandler
	public void donttuch(EntityDamageEvent e) { 
		if(centerBlock!=null) {
		// While the ring is active, damage to any player inside the radius is cancelled, owner or
		// not; non-player entities are left alone.
		if(!(e.getEntity() instanceof Player)) return;
		if(e.getEntity().getLocation().distanceSquared(centerBlock.getLocation())<=9) {
			e.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void supress(PlayerQuitEvent e)
	{
		// A quit by any player, not only the owner, tears the ring down.
		if(centerBlock!=null) {
		centerBlock=null;
		for(Player p: Bukkit.getOnlinePlayers()) {
            
          p.stopSound("minecraft:custom.donttuch");
          
        }
        
        Bukkit.getScheduler().cancelTask(soundTaskId);
        
        Bukkit.getScheduler().cancelTask(effectTaskId);
		
		north.setType(Material.AIR);
		south.setType(Material.AIR);
		east.setType(Material.AIR);
		west.setType(Material.AIR);
		northEast.setType(Material.AIR);
		northWest.setType(Material.AIR);
		southEast.setType(Material.AIR);
		southWest.setType(Material.AIR);
		}
	}

	@EventHandler
	public void supress(PlayerDeathEvent e)
	{
		// The same teardown runs on any player's death.
		if(centerBlock!=null) {
		centerBlock=null;
		for(Player p: Bukkit.getOnlinePlayers()) {
            
          p.stopSound("minecraft:custom.donttuch");
          
        }
        
        Bukkit.getScheduler().cancelTask(soundTaskId);
        
        Bukkit.getScheduler().cancelTask(effectTaskId);
		
		north.setType(Material.AIR);
		south.setType(Material.AIR);
		east.setType(Material.AIR);
		west.setType(Material.AIR);
		northEast.setType(Material.AIR);
		northWest.setType(Material.AIR);
		southEast.setType(Material.AIR);
		southWest.setType(Material.AIR);
		}
	}
}
