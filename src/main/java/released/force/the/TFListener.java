/*
 * Turns player clicks into force actions on the shared TForce state. On join it seeds the player's
 * cooldown flag and grip counters, then loads config including their enabled flag, so later
 * handlers find entries in those maps. Both interaction handlers need op or tforce.use plus the
 * enabled flag. An empty hand pulls or tosses, and a grip item checked by useGrip either starts a
 * grip on a clicked entity or counts a right-click.
 */
package released.force.the;

import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class TFListener implements Listener{
	
	TForce plugin;
	
	public TFListener(TForce plugin){
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event){
		Player p = event.getPlayer();
		// The player starts out of cooldown with all grip counters at zero, since the TForce
		// methods read these maps without defaults.
		plugin.notInCoolDown.put(p, true);
		plugin.gripClicks.put(p, 0);
		plugin.checking.put(p, 0);
		plugin.liftTicks.put(p, 0);
		plugin.dmgCounter.put(p, 0);
		plugin.countCG.put(p, 0);
		plugin.loadConf(p);
	}
	
	@EventHandler
	public void onPlayerInteractEntity(PlayerInteractEntityEvent event){
		Player p = event.getPlayer();
		if (p.isOp() || p.hasPermission("tforce.use")){
			if (plugin.enableForP.get(p)){
				// Type id 0 is an empty hand, so pullTossE pulls the clicked entity if the player
				// sneaks and tosses it otherwise.
				if (p.getItemInHand().getTypeId()==0){
					Entity ent = event.getRightClicked();
					plugin.pullTossE(p,ent,1f);
				}else if (plugin.useGrip(p)){
					Entity ent = event.getRightClicked();
					plugin.greep(p,ent);
				}
			}
		}
	}
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event){
		Player p = event.getPlayer();
			if (p.isOp() || p.hasPermission("tforce.use")){
				if (plugin.enableForP.get(p)){
					Action pAction = event.getAction();
					if (p.getItemInHand().getTypeId()==0){
						if (pAction.equals(Action.LEFT_CLICK_AIR) || pAction.equals(Action.LEFT_CLICK_BLOCK)) {
							// Entities within 4 blocks on each axis are gathered, and pullTossI
							// acts only on dropped items and arrows among them.
							List<Entity> e = p.getNearbyEntities(4,4,4);
							plugin.pullTossI(p,e);
						}
					}else if(pAction.equals(Action.RIGHT_CLICK_AIR) || pAction.equals(Action.RIGHT_CLICK_BLOCK)) {
						if (plugin.useGrip(p)){
							// Each right-click holding a grip item adds one to the count seeded at
							// 0 on join.
							plugin.gripClicks.put(p, plugin.gripClicks.get(p)+1);
						}
					}
				}
		}
	}
}
