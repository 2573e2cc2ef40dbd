// Stand-in server's console (no real Minecraft server here): loads the plugin jar named as the first argument
// and reads lines from standard input that act as players and as the server's console.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.event.block.BlockBreakEvent;

public class Console {
	private static final String USAGE = "Lines: perm <player> <permission> | set <x> <y> <z> <MATERIAL>"
			+ " | break <player> <x> <y> <z> | <player> /<command> [args] | /<command> [args]"
			+ " | tick <n> | get <x> <y> <z> | stop";

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.load(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Console.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			String[] words = line.trim().split("\\s+");
			try {
				if (words[0].equals("perm") && words.length == 3) {
					server.getPlayer(words[1]).addPermission(words[2]);
				} else if (words[0].equals("set") && words.length == 5) {
					block(server, words, 1).setType(Material.valueOf(words[4]));
				} else if (words[0].equals("break") && words.length == 5) {
					BlockBreakEvent event = server.breakBlock(server.getPlayer(words[1]), block(server, words, 2));
					System.out.println(event.isCancelled() ? "cancelled" : "broken, exp dropped: " + event.getExpToDrop());
				} else if (words[0].equals("tick") && words.length == 2) {
					server.getScheduler().tick(Long.parseLong(words[1]));
				} else if (words[0].equals("get") && words.length == 4) {
					System.out.println(block(server, words, 1).getType());
				} else if (words[0].startsWith("/")) {
					server.dispatchCommand(server.getConsoleSender(), line.substring(line.indexOf('/') + 1));
				} else if (words.length > 1 && words[1].startsWith("/")) {
					server.dispatchCommand(server.getPlayer(words[0]), line.substring(line.indexOf('/') + 1));
				} else {
					System.out.println(USAGE);
				}
			} catch (IllegalArgumentException e) {
				System.out.println(USAGE);
			}
		}
		server.stop();
	}

	private static Block block(Server server, String[] words, int from) {
		return server.getBlock(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
	}
}
