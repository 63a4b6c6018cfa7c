/*
 * Runs the plug-in end to end. Each test builds a Server with start, loads the plug-in through the
 * test class loader, and feeds console lines through run. It then checks the printed output, the
 * saved config.yml, or entity velocity and health. clean wipes the plugins folder and captures
 * System.out before each test, and restore puts it back. run needs start first, since it uses the
 * server field that start sets.
 */
package released.force.the;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.entity.LivingEntity;
import org.bukkit.util.Vector;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Starts the stand-in server with the plug-in by its plugin.yml, in target/, and types console lines. */
public class TForceTest {
	/**
	 * Expected config.yml text once the plug-in has written its defaults. It ends at the
	 * isEnabledFor key, so each test appends the per-player line it expects.
	 */
	private static final String DEFAULTS = "# Default config for TForce \n#  - coolDown value must be an Integer!, others don't mind. \n"
			+ "#  - Increment of Pull and Toss is in %, means 100 multiply the effects by 2.\nTForce:\n  coolDown: 1\n"
			+ "  IncrPull:\n    Entity: 0\n    Item: 0\n  IncrToss:\n    Entity: 0\n    Item: 0\n"
			+ "  grip:\n    UpTime: 1.5\n    MaxHoldTime: 10\n    DamageTime: 1\n  isEnabledFor:\n";
	private final File folder = new File("plugins", "TForce");
	/**
	 * The real System.out, kept so restore can put it back after clean swaps in the capture.
	 */
	private final PrintStream console = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@Before
	public void clean() throws Exception {
		// Removes config from earlier tests, so each test starts without a config.yml unless it
		// writes one itself.
		delete(new File("plugins"));
		System.setOut(new PrintStream(out, true, "UTF-8"));
	}

	@After
	public void restore() {
		System.setOut(console);
	}

	@Test
	public void startAndJoinWriteTheDefaults() throws Exception {
		start();
		run("join Alex");
		assertEquals(DEFAULTS + "    alex: false\n", config());
	}

	@Test
	public void emptyPluginFolderGetsTheConfigFile() throws Exception {
		folder.mkdirs();
		start();
		run("join Alex op", "Alex /tforce enable");
		assertEquals(DEFAULTS + "    alex: true\n", config());
	}

	@Test
	public void commandSwitchesTheForceAndKeepsIt() throws Exception {
		start();
		run("join Alex op", "join bob tforce.use", "spawn ZOMBIE zed 2 0 0");
		assertEquals("[Alex] §aForce enabled!\n", run("Alex /tforce enable"));
		assertTrue(config().contains("    alex: true\n"));
		// After reload the plug-in is disabled and rebuilt from the same loader, so the force
		// stays on only if it was read back from config.yml. zed at (2,0,0), seen from Alex at the
		// origin, is expected to get the unit direction (1,0,0).
		run("reload", "Alex rightclick zed");
		assertVelocity("zed", 1, 0, 0);
		assertEquals("[Alex] §aForce disabled!\n", run("Alex /tforce disable"));
		assertEquals("[Alex] §aUsage:\n[Alex] /tforce enable|disable\n", run("Alex /tforce help"));
		String wrong = "[Alex] §cUsage: /tforce enable or disable\n";
		assertEquals(wrong, run("Alex /tforce fly"));
		assertEquals(wrong, run("Alex /tforce"));
		// Neither bob nor the console sender may print anything.
		assertEquals("", run("bob /tforce enable", "/tforce enable"));
	}

	@Test
	public void entityIsTossedAndPulledOncePerCooldown() throws Exception {
		folder.mkdirs();
		Files.write(new File(folder, "config.yml").toPath(), "TForce:\n  IncrPull:\n    Entity: 50\n  IncrToss:\n    Entity: 100\n".getBytes("UTF-8"));
		start();
		run("join alex op", "alex /tforce enable", "spawn ZOMBIE zed 0 3 4", "alex rightclick zed");
		// zed at (0,3,4) is 5 from the origin, so its unit direction (0,0.6,0.8) doubled by the
		// +100% toss gives (0,1.2,1.6).
		assertVelocity("zed", 0, 1.2, 1.6);
		// 19 ticks stay inside the cooldown, so this sneaking click must leave the velocity
		// unchanged; the 20th tick below ends it.
		run("alex sneak on", "tick 19", "alex rightclick zed");
		assertVelocity("zed", 0, 1.2, 1.6);
		run("tick 1", "alex rightclick zed");
		assertVelocity("zed", 0, -1.35, -1.8);
	}

	@Test
	public void nearbyItemsAndArrowsAreTossedAndPulled() throws Exception {
		start();
		// gem is 2 away on x and dart is 3 below, both non-living. pig is living, and far lies 5
		// away on z. Only gem and dart are expected to move.
		run("join alex op", "alex /tforce enable", "spawn DROPPED_ITEM gem 2 0 0", "spawn ARROW dart 0 -3 0",
				"spawn PIG pig 1 0 0", "spawn DROPPED_ITEM far 0 0 5", "alex leftclick air");
		assertVelocity("gem", 1, 0, 0);
		assertVelocity("dart", 0, -1, 0);
		assertVelocity("pig", 0, 0, 0);
		assertVelocity("far", 0, 0, 0);
		run("tick 20", "alex sneak on", "alex leftclick block");
		assertVelocity("gem", -0.6, 0, 0);
	}

	@Test
	public void swordGripLiftsHoldsAndHurtsWhileBlocking() throws Exception {
		start();
		run("join alex op", "alex /tforce enable", "spawn ZOMBIE zed 3 0 4", "alex hold 267", "alex block on",
				"alex sneak on", "alex rightclick zed");
		assertVelocity("zed", 0, 0.1, 0);
		// The lift holds through 31 ticks and drops to 0.01 on the 32nd.
		run("tick 31");
		assertVelocity("zed", 0, 0.1, 0);
		run("tick 1");
		assertVelocity("zed", 0, 0.01, 0);
		run("alex rightclick zed");
		assertVelocity("zed", 0, 0.01, 0);
		LivingEntity zed = (LivingEntity) server.getEntity("zed");
		// The first damage is expected 19 ticks later, taking health from 20 to 19.
		run("tick 18");
		assertEquals(20, zed.getHealth());
		run("tick 1");
		assertEquals(19, zed.getHealth());
		run("alex block off", "tick 100");
		assertEquals(19, zed.getHealth());
		run("alex rightclick zed");
		assertVelocity("zed", 0, 0.1, 0);
	}

	@Test
	public void nothingMovesForAnotherItemOrWithoutTheForce() throws Exception {
		start();
		run("join alex op", "alex /tforce enable", "alex hold 1", "join bob tforce.change", "bob /tforce enable",
				"join carl op", "spawn PIG pig 1 0 0", "alex rightclick pig", "bob rightclick pig", "carl rightclick pig");
		assertVelocity("pig", 0, 0, 0);
	}

	private void start() throws Exception {
		server = new Server();
		server.load(getClass().getClassLoader());
	}

	private String run(String... lines) throws Exception {
		// Clears earlier output so the result holds only what these lines printed.
		out.reset();
		for (String line : lines) {
			server.console(line);
		}
		return out.toString("UTF-8");
	}

	private String config() throws Exception {
		return new String(Files.readAllBytes(new File(folder, "config.yml").toPath()), "UTF-8");
	}

	private void assertVelocity(String name, double x, double y, double z) {
		Vector velocity = server.getEntity(name).getVelocity();
		assertArrayEquals(new double[] {x, y, z}, new double[] {velocity.getX(), velocity.getY(), velocity.getZ()}, 1e-9);
	}

	private static void delete(File file) {
		// listFiles gives null for a plain file or a missing path, which ends the recursion.
		File[] children = file.listFiles();
		for (File child : children == null ? new File[0] : children) {
			delete(child);
		}
		file.delete();
	}
}
