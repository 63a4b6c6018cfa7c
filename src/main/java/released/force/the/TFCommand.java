/*
 * Handles the tforce command for players. An op or a holder of tforce.change can switch the force
 * on or off for themselves, which updates the plugin's per-player enabled map and persists it
 * through saveConf. Any other argument prints a usage hint, while non-player senders and players
 * without permission get no reply.
 */
package released.force.the;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TFCommand implements CommandExecutor {
        
        public TForce plugin;
        public TFListener lst;
        public TFCommand(TForce plugin,TFListener lst){
                this.plugin = plugin;
                this.lst = lst;
        }
	@Override
	public boolean onCommand(CommandSender sender, Command cmd,String commandLabel, String[] args) {
		if(sender instanceof Player) {
	          Player p = (Player)sender; 
	         if (p.isOp() || p.hasPermission("tforce.change")){
	          	// Exactly one argument is accepted; zero or several fall through to the usage
	          	// message below.
	          	if (args.length==1){
	         		if(args[0].equalsIgnoreCase("enable")){
	         			// The map is updated first because saveConf reads the flag back from
	         			// enableForP and writes it under the lower-cased player name.
	         			plugin.enableForP.put(p, true);
	         			p.sendMessage(ChatColor.GREEN + "Force enabled!");
	         			plugin.saveConf(p);
        			}else if(args[0].equalsIgnoreCase("disable")){
        				plugin.enableForP.put(p, false);
        				p.sendMessage(ChatColor.GREEN + "Force disabled!");
        				plugin.saveConf(p);
        			}else if (args[0].equalsIgnoreCase("help")){
        				p.sendMessage(ChatColor.GREEN + "Usage:");
        				return false; // Bukkit sends the usage line after it
        			}else{
	         		p.sendMessage(ChatColor.RED + "Usage: /tforce enable or disable");
        			}
	         	}else {
	         		p.sendMessage(ChatColor.RED + "Usage: /tforce enable or disable");
	         	}
	         }
	         
		}
		// True on every path except help, so Bukkit adds its own usage line only there.
		return true;
	}
}
