package released.force.the;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /tforce for players who are op or hold tforce.change. Other senders, and players without
 * the permission, get no reply.
 */
public class TFCommand implements CommandExecutor {
        
        public TForce sts;
        public TFListener lst;
        public TFCommand(TForce x,TFListener lst2){
                sts = x;
                lst = lst2;
        }
	@Override
	public boolean onCommand(CommandSender sender, Command cmd,String commandLabel, String[] args) {
		if(sender instanceof Player) {
	          Player p = (Player)sender; 
	         if (p.isOp() || p.hasPermission("tforce.change")){
	          	if (args.length==1){
	         		if(args[0].equalsIgnoreCase("enable")){
	         			sts.enableForP.put(p, true);
	         			p.sendMessage(ChatColor.GREEN + "Force enabled!");
	         			// Persists the flag under the lowercased player name, which loadConf reads
	         			// back on the next join.
	         			sts.saveConf(p);
        			}else if(args[0].equalsIgnoreCase("disable")){
        				sts.enableForP.put(p, false);
        				p.sendMessage(ChatColor.GREEN + "Force disabled!");
        				sts.saveConf(p);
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
		return true;
	}
}
