package released.force.the;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.EntityEffect;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

/**
 * Per-player state is keyed by Player object and filled on join or enable.
 */
public class TForce extends JavaPlugin {
	static String mainDirectory = "plugins/TForce";
	static Properties properties = new Properties();
	protected static FileConfiguration Config;

	/**
	 * onEnable calls this first, so Config is set before any loadConf reads it.
	 */
	public void loadConfig() { 
		try {
			File cfg = new File("plugins" + File.separator+"TForce");
			cfg.mkdir();
			Config = this.getConfig();
		} catch (Exception e) {
			System.out.println("error.");
		}
		this.saveConfig();
	}
	
	//global variables
	public int coolDown = 0; //global cooldown time, in seconds
	public double gripUpTime = 0; //time to use upGreep, in ticks (configured in seconds).
	public double gripMaxHoldTime = 0; //time to hold a grip, in ticks (configured in seconds).
	public double gripDamageTime = 0; //time to apply a dmage, in ticks (configured in seconds).
	public double incPE = 1; //Increment of default pull power
	public double incPO = 1; //Increment of default pull power
	public double incTE = 1; //Increment of default toss power
	public double incTO = 1; //Increment of default toss power
	//Players' hashmaps
	public HashMap<Player, Boolean> enableForP = new HashMap<Player,Boolean>(); //If you enable or disable for player.
	public HashMap<Player, Boolean> notInCoolDown = new HashMap<Player,Boolean>(); // to see if the player can pull or toss
	public HashMap<Player, Integer> gripClicks = new HashMap<Player,Integer>(); // counts right-clicks made with a grip item
	public HashMap<Player, Integer> checking = new HashMap<Player,Integer>(); // 1 while a grip lifts or holds
	public HashMap<Player, Integer> liftTicks = new HashMap<Player,Integer>(); // ticks spent lifting the target during upGrip
	public HashMap<Player, Integer> dmgCounter = new HashMap<Player,Integer>(); // ticks held since the last grip damage
	public HashMap<Player, Integer> countCG = new HashMap<Player,Integer>(); // ticks the current grip has been held
	//Plugin startup Logic
	@Override
	public void onEnable() {
		loadConfig();
		PluginManager pm = getServer().getPluginManager();
	    TFListener lst = new TFListener(this);
	    pm.registerEvents(lst, this);
	    Player[] players = Bukkit.getServer().getOnlinePlayers();
	    for (Player p:players){
		    notInCoolDown.put(p, true);
		    gripClicks.put(p, 0);
		    checking.put(p, 0);
		    liftTicks.put(p, 0);
		    dmgCounter.put(p, 0);
		    countCG.put(p, 0);
	    	loadConf(p);
	    }
	    try {
	        this.getCommand("tforce").setExecutor(new TFCommand(this, lst));
	    } catch (Exception e) {
	        System.out.println("Error registering the /ars command.");
	    }
	}
	//Plugin shutdown logic
	@Override
	public void onDisable() {
	}
	
	public void loadConf(Player p){
		if (Config.contains("TForce.coolDown")){
    		coolDown = Config.getInt("TForce.coolDown");
    	}else {
    		// The header is only written when coolDown is missing, which is what a fresh config
    		// looks like.
    		setHeader();
    		Config.set("TForce.coolDown", 1);
    		coolDown = 1;
    		saveConfig();
    	}
		if (Config.contains("TForce.IncrPull.Entity")){
			// The config value is a percentage turned into a multiplier: 50 gives 1.5, 0 gives
			// 1.0, and -100 gives 0 (no movement).
			incPE = (1+Config.getDouble("TForce.IncrPull.Entity")/100);
    	}else {
    		Config.set("TForce.IncrPull.Entity", 0);
    		saveConfig();
    	}
    	if (Config.contains("TForce.IncrPull.Item")){
    		incPO = (1+Config.getDouble("TForce.IncrPull.Item")/100);
    	}else {
    		Config.set("TForce.IncrPull.Item", 0);
    		saveConfig();
    	}
    	if (Config.contains("TForce.IncrToss.Entity")){
    		incTE = (1+Config.getDouble("TForce.IncrToss.Entity")/100);
    	}else {
    		Config.set("TForce.IncrToss.Entity", 0);
    		saveConfig();
    	}
    	if (Config.contains("TForce.IncrToss.Item")){
    		incTO = (1+Config.getDouble("TForce.IncrToss.Item")/100);
    	}else {
    		Config.set("TForce.IncrToss.Item", 0);
    		saveConfig();
    	}
    	if (Config.contains("TForce.grip.UpTime")){
			 gripUpTime = Config.getDouble("TForce.grip.UpTime");
    	}else {
    		Config.set("TForce.grip.UpTime", 1.5);
    		gripUpTime = 1.5;
    		saveConfig();
    	}
    	if (Config.contains("TForce.grip.MaxHoldTime")){
			 gripUpTime = Config.getDouble("TForce.grip.MaxHoldTime");
    	}else {
    		Config.set("TForce.grip.MaxHoldTime", 10);
    		gripMaxHoldTime = 10;
    		saveConfig();
    	}
    	if (Config.contains("TForce.grip.DamageTime")){
			 gripUpTime = Config.getDouble("TForce.grip.DamageTime");
    	}else {
    		Config.set("TForce.grip.DamageTime", 1);
    		gripDamageTime = 1;
    		saveConfig();
    	}
    	if (Config.contains("TForce.isEnabledFor."+p.getName().toLowerCase())){
    		// The cast throws if the stored value is not a boolean.
    		boolean status = (Boolean) Config.get("TForce.isEnabledFor."+p.getName().toLowerCase());
    		enableForP.put(p, status);
    	}else {
    		Config.set("TForce.isEnabledFor."+p.getName().toLowerCase(), false);
    		enableForP.put(p, false);
    		saveConfig();
    	}
    	// Recomputes the grip fields from config in ticks, for example 1.5 s becomes 30 ticks.
    	// This runs after any missing defaults were written above.
    	loadVariables();
	}
	public void setHeader(){
		Config.options().header("Default config for TForce \r\n - coolDown value must be an Integer!, others don't mind. \r\n - Increment of Pull and Toss is in %, means 100 multiply the effects by 2.");
	}
	
	public void loadVariables(){
		gripUpTime = Config.getDouble("TForce.grip.UpTime")*20;
		gripMaxHoldTime = Config.getDouble("TForce.grip.MaxHoldTime")*20;
		gripDamageTime = Config.getDouble("TForce.grip.DamageTime")*20;
	}
	public void saveConf(Player p){
		Config.set("TForce.isEnabledFor."+p.getName().toLowerCase(), enableForP.get(p));
		saveConfig();
	}
	
	
	//Methods used by the listener
	public void pullTossE(Player player,Entity target,float power){
		if (notInCoolDown.get(player)){
			Location loc = player.getLocation();
			Location loc2 = target.getLocation();
			// Toss speed is the offset times 3/(d*3), which is 1/d. The result has length about 1
			// at any distance, for example d=4 gives factor 0.25 on a length-4 offset.
			double distance = loc.distance(loc2);
			if (player.isSneaking()){
				//pull energy to player
				Vector v = ((target.getLocation().toVector().subtract(player.getLocation().toVector())).multiply(-0.3*incPE));
				target.setVelocity(v);
				//sound effect
				player.playEffect(loc, Effect.BOW_FIRE, 0);
			}else{
				//push energy to entity.
				//how much force?
				double resultado = 3/(distance*3);
				Vector v = ((target.getLocation().toVector().subtract(player.getLocation().toVector())).multiply(resultado*incTE));
				target.setVelocity(v);
				player.playEffect(loc, Effect.GHAST_SHOOT,0);
			}
			notInCoolDown.put(player, false);
			coolTime(player);
		}
	}
	
	public void pullTossI(Player p,List<Entity> e){
		// One cooldown covers the whole batch. It starts even when no entity matched.
		if (!notInCoolDown.get(p)){return;}
		for(Entity entity:e){
			Location loc = entity.getLocation();
			EntityType type =  entity.getType();
			// Only dropped items and arrows are moved. Everything else is skipped.
			if (!type.equals(EntityType.DROPPED_ITEM) && !type.equals(EntityType.ARROW)){continue;}
			Location ploc = p.getLocation();
			double distance = ploc.distance(loc);
			if (p.isSneaking()){
				//pull energy to player
				Vector v = ((entity.getLocation().toVector().subtract(p.getLocation().toVector())).multiply(-0.3*incPO));
				entity.setVelocity(v);
				//sound effect
				p.playEffect(loc, Effect.BOW_FIRE, 0);
			}else{
				//push energy to entity.
				//how much force?
				double resultado = 3/(distance*3);
				Vector v = ((entity.getLocation().toVector().subtract(p.getLocation().toVector())).multiply(resultado*incTO));
				entity.setVelocity(v);
				//sound effect
				p.playEffect(loc, Effect.CLICK1,0);
			}
		}
		notInCoolDown.put(p, false);
		coolTime(p);
	}
	
	
	
	//Cooldown
	public void coolTime(final Player p){
		// coolDown is in seconds and the delay is in ticks, so 1 gives 20 ticks.
		getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable(){
						public void run(){
							notInCoolDown.put(p, true);
						}
					}, coolDown*20);
	}
	
	//UpGrip item valid types
	public boolean useGrip(Player p){
		int item = p.getItemInHand().getTypeId();
		// Only these held item ids count as grip items.
		if (item != 267 && item != 268 && item != 272 && item != 276 && item != 283){
			return false;
		}else{
			return true;
		}
	}
	//Using upGrip
	public void greep(Player p,final Entity ent){
		if (notInCoolDown.get(p) && checking.get(p)==0){
			checking.put(p, 1);
			Vector v = ent.getLocation().toVector().subtract(p.getLocation().toVector());
			v.normalize();
			// The horizontal parts are cleared, so the target rises straight up at 0.1 per tick
			// whatever its direction from the player.
			v.setX(0);
			v.setY(0.1);
			v.setZ(0);
			ent.setVelocity(v);
			liftTicks.put(p, 0);
			upGreeping(p,ent,v);
			notInCoolDown.put(p, false);
			coolTime(p);
		}
	}
	
	public void upGreeping(final Player p,final Entity ent,final Vector f){
		// Reschedules itself every tick until liftTicks reaches gripUpTime. The increment
		// inside the task runs before the next check, one tick later.
		if (liftTicks.get(p) < gripUpTime){
			getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable(){
				public void run(){
					greeping(ent,f);
						upGreeping(p,ent,f);
						liftTicks.put(p, liftTicks.get(p)+1);
				}
			}, 1);
		}else{
			liftTicks.put(p, 0);
			// Mutates the shared vector to a slow 0.01 rise that keeps the target hovering.
			f.setY(0.01);
			continueGreeping(p,ent,f);
		}
	}
	public void greeping(Entity ent, Vector v){
		ent.setVelocity(v);
	}
	public void continueGreeping(final Player p,final Entity ent,final Vector v){
		// Keeps holding while the player blocks and countCG stays under gripMaxHoldTime. Either
		// ending resets countCG and checking and stops rescheduling.
		if (countCG.get(p) < gripMaxHoldTime){
			if (p.isBlocking()){
				// Damage builds up only while the player also sneaks. dmgCounter is not reset when
				// a grip ends.
				if (p.isSneaking()){
					dmgCounter.put(p, dmgCounter.get(p)+1);
					// The comparison is strict, so with 20 ticks a hit lands on every 21st
					// sneaking tick.
					if (dmgCounter.get(p) > gripDamageTime){
						if (ent instanceof LivingEntity){
							setDmg((LivingEntity) ent);
							dmgCounter.put(p, 0);
						}
					}
				}
				getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable(){
							public void run(){
								greeping(ent,v);
								countCG.put(p, countCG.get(p)+1);
								continueGreeping(p,ent,v);
							}
						}, 1);
			}else{
				countCG.put(p, 0);
				checking.put(p, 0);
			}
		}else{
			countCG.put(p, 0);
			checking.put(p, 0);
		}
	}
	
	public void setDmg(LivingEntity enty){
		// Takes 1 health, never below 0, then plays the hurt or death effect based on the health
		// that remains.
		int vida = enty.getHealth();
		if (vida>0){
			vida --;
		}
		if (vida>0){
			enty.playEffect(EntityEffect.HURT);
		}else{
			enty.playEffect(EntityEffect.DEATH);
		}
		enty.setHealth(vida);
	}
}
