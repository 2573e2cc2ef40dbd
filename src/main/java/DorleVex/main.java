/*
 * Loads per-ore settings from the plugin's config.yml into static fields, registers the ores
 * listener that reads them, and keeps a per-player break-mode flag in a separate Spieler.yml file.
 * The /ResetBreak command flips that flag for a permitted player and writes the file at once. The
 * listener checks the flag to decide whether an ore break gets reset handling. loadValues fills
 * the statics the listener reads directly, so ore breaks rely on it having run.
 */
package DorleVex;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin{
	/**
	 * Reset delays in seconds, read from Config.Ores.<Ore>.ResetTime for coal, iron, gold, lapis,
	 * redstone, diamond and emerald; the listener multiplies each by 20 to get scheduler ticks.
	 */
	public static int ct,it,gt,lt,rt,dt,et;
	/**
	 * Title texts per ore with %exp% already replaced by the matching Exp value, so a later Exp
	 * change only shows in titles after loadValues runs again.
	 */
	public static String cti,iti,gti,lti,dti,rti,eti;
	/**
	 * Subtitle texts per ore, given the same %exp% substitution as the titles.
	 */
	public static String csu,isu,gsu,lsu,dsu,rsu,esu;
	/**
	 * Numeric block id placed where an ore was mined until the ore returns; the listener cancels
	 * breaks of blocks with this id.
	 */
	public static int resetID;
	/**
	 * XP dropped per ore, which replaces the vanilla drop amount.
	 */
	public static int cxp,ixp,gxp,lxp,dxp,exp,rxp;
	/**
	 * Per-ore enable flags; false makes the listener ignore that ore completely, reset included.
	 */
	public static boolean cch,ich,gch,lch,rch,dch,ech;
	
	
	/**
	 * The path is relative to the process working directory.
	 */
	public static File ConfigFile = new File("plugins/ResetableOres", "Spieler.yml");
	/**
	 * Loaded once when the class initialises, and all break-mode reads and writes share this
	 * in-memory copy; a file that does not exist yet yields an empty configuration.
	 */
	public static YamlConfiguration Config = YamlConfiguration.loadConfiguration(ConfigFile);
	
	public void onEnable(){
		// Writes the bundled defaults first so that the keys read by loadValues exist on disk for
		// editing.
		loadConfig();
		
	    PluginManager pm = Bukkit.getServer().getPluginManager();	   
	    pm.registerEvents(new ores(this), this);
	    loadValues();
	    
		Bukkit.getConsoleSender().sendMessage("");
	    Bukkit.getConsoleSender().sendMessage("§8§m+--*----------------------*--+");
	    Bukkit.getConsoleSender().sendMessage("§e R E S E T A B L E   O R E S");
	    Bukkit.getConsoleSender().sendMessage("");
	    Bukkit.getConsoleSender().sendMessage(" §c Setup was §asucessfull");
	    Bukkit.getConsoleSender().sendMessage(" §7 Plugin made by ExampleDev");
	    Bukkit.getConsoleSender().sendMessage("");
	    Bukkit.getConsoleSender().sendMessage("§8§m+--*----------------------*--+");
	    Bukkit.getConsoleSender().sendMessage("");
	}
	
	public void onDisable(){
		
	}
	
	public void loadConfig()	{
		// With copyDefaults set, keys from the jar's config.yml are added to the saved file
		// wherever the server's copy lacks them.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	public static void save() throws IOException	{
	    // Runs after every change so the flag survives a restart; an IOException is passed to the
	    // caller.
	    Config.save(ConfigFile);
	}
	
	public static void setAllowBreak(Player player, boolean br) throws IOException {
	    // Keyed by player name, so a renamed account starts with no stored flag.
	    Config.set(player.getName() + ".AllowBreak", br);
	    save();
	}
	
	public static Boolean getAllowBreak(Player player)	{
	    // A missing entry reads as false, so players start outside break mode and get the reset
	    // behaviour.
	    return Config.getBoolean(player.getName() + ".AllowBreak");
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		// Console and command blocks get a notice and nothing else.
		if (!(sender instanceof Player)) {
            sender.sendMessage("Commands avaibles only for players!");
            return true;
       }
		// Every path returns true, so Bukkit never prints this command's usage text.
		if(cmd.getName().equalsIgnoreCase("ResetBreak")){
			Player p = (Player)sender;
			// Without the permission the command does nothing and sends no message.
			if(p.hasPermission("resetblock.command.break")){
				if(getAllowBreak(p)){
					try {
						setAllowBreak(p, false);
					} catch (IOException e) {	
						// The in-memory flag is already changed by this point, so the message
						// below is sent even when writing the file failed.
						e.printStackTrace();
					}
					p.sendMessage("§6Resetable Ores §8>> §cYou left the Break Mode.");
				} else {
					try {
						setAllowBreak(p, true);
					} catch (IOException e) {
						e.printStackTrace();
					}
					p.sendMessage("§6Resetable Ores §8>> §cYou entered the Break Mode. Use /resetbreak to leave the Break Mode again.");
				}
			}
			return true;
		}
		return true;
	}
	
	
	public void loadValues(){
		// Keys missing from both the file and its defaults read as 0 for ints and false for
		// booleans.
		ct = getConfig().getInt("Config.Ores.Coal.ResetTime");
		it = getConfig().getInt("Config.Ores.Iron.ResetTime");
		gt = getConfig().getInt("Config.Ores.Gold.ResetTime");
		lt = getConfig().getInt("Config.Ores.Lapis.ResetTime");
		rt = getConfig().getInt("Config.Ores.Redstone.ResetTime");
		dt = getConfig().getInt("Config.Ores.Diamond.ResetTime");
		et = getConfig().getInt("Config.Ores.Emerald.ResetTime");
		cxp = getConfig().getInt("Config.Ores.Coal.Exp");
		ixp = getConfig().getInt("Config.Ores.Iron.Exp");
		gxp = getConfig().getInt("Config.Ores.Gold.Exp");
		lxp = getConfig().getInt("Config.Ores.Lapis.Exp");
		rxp = getConfig().getInt("Config.Ores.Redstone.Exp");
		dxp = getConfig().getInt("Config.Ores.Diamond.Exp");
		exp = getConfig().getInt("Config.Ores.Emerald.Exp");
		cch = getConfig().getBoolean("Config.Ores.Coal.Enable");
		ich = getConfig().getBoolean("Config.Ores.Iron.Enable");
		gch = getConfig().getBoolean("Config.Ores.Gold.Enable");
		lch = getConfig().getBoolean("Config.Ores.Lapis.Enable");
		rch = getConfig().getBoolean("Config.Ores.Redstone.Enable");
		dch = getConfig().getBoolean("Config.Ores.Diamond.Enable");
		ech = getConfig().getBoolean("Config.Ores.Emerald.Enable");
		
		// Read as a plain numeric id, which the listener passes to setTypeId.
		resetID = getConfig().getInt("Config.General.ResetBlock");
		cti = getConfig().getString("Config.Ores.Coal.Title");
		// For example, Exp 5 and the title "&aCoal +%exp%" give "&aCoal +5"; the & colour codes
		// are left for the listener to translate.
		cti = cti.replace("%exp%", Integer.toString(cxp));
		iti = getConfig().getString("Config.Ores.Iron.Title");
		iti = iti.replace("%exp%", Integer.toString(ixp));
		gti = getConfig().getString("Config.Ores.Gold.Title");
		gti = gti.replace("%exp%", Integer.toString(gxp));
		lti = getConfig().getString("Config.Ores.Lapis.Title");
		lti = lti.replace("%exp%", Integer.toString(lxp));
		rti = getConfig().getString("Config.Ores.Redstone.Title");
		rti = rti.replace("%exp%", Integer.toString(rxp));
		dti = getConfig().getString("Config.Ores.Diamond.Title");
		dti = dti.replace("%exp%", Integer.toString(dxp));
		eti = getConfig().getString("Config.Ores.Emerald.Title");
		eti = eti.replace("%exp%", Integer.toString(exp));
		
		// Subtitles use the same Exp value as the title of the same ore.
		csu = getConfig().getString("Config.Ores.Coal.Subtitle");
		csu = csu.replace("%exp%", Integer.toString(cxp));
		isu = getConfig().getString("Config.Ores.Iron.Subtitle");
		isu = isu.replace("%exp%", Integer.toString(ixp));
		gsu = getConfig().getString("Config.Ores.Gold.Subtitle");
		gsu = gsu.replace("%exp%", Integer.toString(gxp));
		lsu = getConfig().getString("Config.Ores.Lapis.Subtitle");
		lsu = lsu.replace("%exp%", Integer.toString(lxp));
		rsu = getConfig().getString("Config.Ores.Redstone.Subtitle");
		rsu = rsu.replace("%exp%", Integer.toString(rxp));
		dsu = getConfig().getString("Config.Ores.Diamond.Subtitle");
		dsu = dsu.replace("%exp%", Integer.toString(dxp));
		esu = getConfig().getString("Config.Ores.Emerald.Subtitle");
		esu = esu.replace("%exp%", Integer.toString(exp));
	}

}
