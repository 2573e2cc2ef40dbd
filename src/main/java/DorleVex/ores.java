/*
 * Handles block breaks for players who have resetblock.use and are not in break mode. When the
 * mined block is an enabled ore, its XP drop is replaced with the configured value. A two-step
 * schedule then turns the spot into the reset block and later back into the ore. All settings come
 * from static fields that main.loadValues fills, and the plugin given to the constructor is kept
 * statically for the scheduler. Breaking the reset block itself is cancelled, so the placeholder
 * stays until the ore returns.
 */
package DorleVex;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.plugin.Plugin;

public class ores implements Listener {
	
	/**
	 * Static and set by the constructor, so the most recently constructed listener decides which
	 * plugin owns the scheduled tasks.
	 */
	static Plugin plugin;
	int ct;
	
	public ores(Plugin plugin){
		ores.plugin=plugin;
	}
	

	/**
	 * Turns & codes into section-sign colour codes each time a title is shown, because loadValues
	 * stores the texts untranslated.
	 */
	public String color(String msg){
		msg = ChatColor.translateAlternateColorCodes('&', msg);
		return msg;
	}
	
	@EventHandler
	public void oreBreak(BlockBreakEvent e){
		final Player p = e.getPlayer();
		final Block block = e.getBlock();
		// Players without this permission break blocks normally, with vanilla XP.
		if(p.hasPermission("resetblock.use")){
			// Players in break mode skip everything below, including the cancel at the end, so
			// they can remove reset blocks.
			if(!main.getAllowBreak(p)){
				if(main.cch){
					// Each ore has its own if, but a block has only one material, so at most one
					// reset branch runs per break.
					if((block.getType() == Material.COAL_ORE)){

						// Overrides the vanilla XP for this break; a value of 0 drops none.
						e.setExpToDrop(main.cxp);
							 
					        // BlockBreakEvent fires before the block is removed, so setting the
					        // block now would be undone by the break; the 2-tick delay lets the
					        // break finish first.
					        Bukkit.getScheduler().runTaskLater(plugin,
					        new Runnable() {
					            @Override
					            public void run() {
					            	// Block and player are captured finals, so the title goes to
					            	// the player who mined the ore even if they have moved away.
					            	block.setTypeId(main.resetID);
									p.sendTitle(color(main.cti), color(main.csu));
									// This task is scheduled only after the placeholder is set, so
									// ResetTime 30 gives 30*20 = 600 ticks, about 30 seconds at 20
									// ticks per second, on top of the first 2 ticks.
									Bukkit.getScheduler().runTaskLater(plugin,
							        new Runnable() {
							            @Override
							            public void run() {		 
							            	// Restores the ore without checking, overwriting
							            	// whatever occupies that spot at that moment.
							            	block.setType(Material.COAL_ORE); 
							            }
							        }, main.ct*20L);		            }
					        }, 2L);
					}
				}
				if(main.ich){
					if((block.getType() == Material.IRON_ORE)){
						// Same sequence as coal, using the iron XP, texts and delay.
						e.setExpToDrop(main.ixp);

						 Bukkit.getScheduler().runTaskLater(plugin,
						 new Runnable() {
						            @Override
						            public void run() {
						            	block.setTypeId(main.resetID);
										p.sendTitle(color(main.iti), color(main.isu));
										Bukkit.getScheduler().runTaskLater(plugin,
								        new Runnable() {
								            @Override
								            public void run() {		 
								            	block.setType(Material.IRON_ORE); 
								            }
								        }, main.it*20L);		            }
						        }, 2L);
					}
				}
				if(main.gch){
					if((block.getType() == Material.GOLD_ORE)){
						// Same sequence as coal, using the gold settings.
						e.setExpToDrop(main.gxp);
							 
					        Bukkit.getScheduler().runTaskLater(plugin,
					        new Runnable() {
					            @Override
					            public void run() {
					            	block.setTypeId(main.resetID);
									p.sendTitle(color(main.gti), color(main.gsu));
									Bukkit.getScheduler().runTaskLater(plugin,
							        new Runnable() {
							            @Override
							            public void run() {		 
							            	block.setType(Material.GOLD_ORE); 
							            }
							        }, main.gt*20L);		            }
					        }, 2L);
					}
				}
				if(main.lch){
					if((block.getType() == Material.LAPIS_ORE)){
						// Same sequence as coal, using the lapis settings.
						e.setExpToDrop(main.lxp);
							 
					        Bukkit.getScheduler().runTaskLater(plugin,
					        new Runnable() {
					            @Override
					            public void run() {
					            	block.setTypeId(main.resetID);
									p.sendTitle(color(main.lti), color(main.lsu));
									Bukkit.getScheduler().runTaskLater(plugin,
							        new Runnable() {
							            @Override
							            public void run() {		 
							            	block.setType(Material.LAPIS_ORE); 
							            }
							        }, main.lt*20L);		            }
					        }, 2L);
					}
				}
				if(main.rch){
					if((block.getType() == Material.REDSTONE_ORE)){
						e.setExpToDrop(main.rxp);
							 
					        Bukkit.getScheduler().runTaskLater(plugin,
					        new Runnable() {
					            @Override
					            public void run() {
					            	block.setTypeId(main.resetID);
									p.sendTitle(color(main.rti), color(main.rsu));
									Bukkit.getScheduler().runTaskLater(plugin,
							        new Runnable() {
							            @Override
							            public void run() {		 
							            	block.setType(Material.REDSTONE_ORE); 
							            }
							        }, main.rt*20L);		            }
					        }, 2L);
					}
					// Lit redstone ore also counts as redstone; it uses the same texts and delay
					// and comes back as unlit REDSTONE_ORE.
					if((block.getType() == Material.GLOWING_REDSTONE_ORE)){
						e.setExpToDrop(main.rxp);
							 
					        Bukkit.getScheduler().runTaskLater(plugin,
					        new Runnable() {
					            @Override
					            public void run() {
					            	block.setTypeId(main.resetID);
									p.sendTitle(color(main.rti), color(main.rsu));
									Bukkit.getScheduler().runTaskLater(plugin,
							        new Runnable() {
							            @Override
							            public void run() {		 
							            	block.setType(Material.REDSTONE_ORE); 
							            }
							        }, main.rt*20L);		            }
					        }, 2L);
					}

				}
				if(main.dch){
					if((block.getType() == Material.DIAMOND_ORE)){
						// Same sequence as coal, using the diamond settings.
						e.setExpToDrop(main.dxp);
							 
					        Bukkit.getScheduler().runTaskLater(plugin,
					        new Runnable() {
					            @Override
					            public void run() {
					            	block.setTypeId(main.resetID);
									p.sendTitle(color(main.dti), color(main.dsu));
									Bukkit.getScheduler().runTaskLater(plugin,
							        new Runnable() {
							            @Override
							            public void run() {		 
							            	block.setType(Material.DIAMOND_ORE); 
							            }
							        }, main.dt*20L);		            }
					        }, 2L);
					}
				}
				if(main.ech){
					if((block.getType() == Material.EMERALD_ORE)){
					    // Same sequence as coal, using the emerald settings.
					    e.setExpToDrop(main.exp);
						 
					    Bukkit.getScheduler().runTaskLater(plugin,
					    new Runnable() {
				            @Override
				            public void run() {	
					    		block.setTypeId(main.resetID);
								p.sendTitle(color(main.eti), color(main.esu));
							    Bukkit.getScheduler().runTaskLater(plugin,
							    new Runnable() {
						            @Override
						            public void run() {		
									    block.setType(Material.EMERALD_ORE);
						            }
						        }, main.et*20L);
				            }
					    }, 2L);
					}
				}
				// This checks the block's current type, and a freshly mined ore still has its ore
				// id here, so only breaks of a placeholder left by an earlier reset are cancelled.
				if(block.getTypeId() == main.resetID){
					e.setCancelled(true);
				}
			}
		}
	}
}
