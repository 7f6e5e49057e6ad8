package me.ulrich.pin;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import me.ulrich.pin.api.Pinable;
import me.ulrich.pin.api.nbtitem.NBTItem;
import me.ulrich.pin.api.nbtitem.NBTTileEntity;
import me.ulrich.pin.types.PinItems;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.bukkit.craftbukkit.v1_16_R3.block.CraftBlockEntityState;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs the plug-in in the stand-in server as its main does: loaded from plugin.yml, fed console
 * lines, with time advanced tick by tick. Each test uses its own player names, since session
 * cooldowns outlive a server.
 */
class SecurityTest {
	/**
	 * Must match the folder CraftServer.start builds from plugin.yml's name; deleting it before
	 * each start makes the plug-in write its default again, which the first test compares byte for
	 * byte.
	 */
	private static final File CONFIG = new File("plugins/Security/config.yml");
	private CraftServer server;

	@BeforeEach
	void start() throws Exception {
		CONFIG.delete();
		server = CraftServer.start(false);
	}

	@AfterEach
	void stop() {
		server.stop();
	}

	/**
	 * Uses the plug-in's own Files manager, not java.nio Files; the value is saved while the old
	 * plug-in is still loaded, and only then is the server replaced.
	 */
	private void restart(boolean authme, String key, Object value) throws Exception {
		me.ulrich.pin.manager.Files.getConfig().get().set(key, value);
		me.ulrich.pin.manager.Files.getConfig().save();
		server.stop();
		server = CraftServer.start(authme);
	}

	private void ticks(int count) {
		for (int i = 0; i < count; i++) server.tick();
	}

	/**
	 * Twenty ticks is the join delay: the next test sees no menu after 19 and an open one after
	 * 20.
	 */
	private Player join(String name) {
		server.handle("join " + name);
		ticks(20);
		return server.getPlayer(name);
	}

	private String drawn(Player player) {
		return Pinable.getInstance().getCurrentpined().get(player.getUniqueId().toString());
	}

	/**
	 * Reads each slot's UQUEUEPIN tag and returns the first slot whose tag equals the id; no match
	 * fails the test.
	 */
	private int slotOf(Player player, String id) {
		Inventory menu = player.getOpenInventory().getTopInventory();
		for (int slot = 0; slot < menu.getSize(); slot++) {
			if (new NBTItem(menu.getItem(slot)).getString("UQUEUEPIN").equals(id)) return slot;
		}
		throw new AssertionError(id + " is not in the menu");
	}

	private String lastMessage(Player player) {
		return ChatColor.stripColor(player.messages.get(player.messages.size() - 1));
	}

	@Test
	void enableCopiesTheConfigLoadsTheMenuAndLetsAuthMeOpenIt() throws Exception {
		assertArrayEquals(Files.readAllBytes(Paths.get("classes/config.yml")), Files.readAllBytes(CONFIG.toPath()));
		assertEquals(5, Pinable.getInstance().getPin().get("pinable").getPinItems().size());
		assertNotNull(Pinable.getInstance().getCosmetic());

		restart(true, "Authme.open", true);
		assertTrue(Pins.getMain().isAuthme());
		// With Authme.open on, the plug-in is expected to switch Join.open off, both in the saved
		// file and in what the manager reports.
		assertTrue(new String(Files.readAllBytes(CONFIG.toPath())).contains("open: false"));
		assertFalse(me.ulrich.pin.manager.Files.getBoolean("Join.open"));
	}

	@Test
	void joinOpensTheMenuAfterTheDelayUnlessBypassed() {
		server.handle("join Alex");
		ticks(19);
		Player alex = server.getPlayer("Alex");
		assertNull(alex.getOpenInventory());
		ticks(1);
		Inventory menu = alex.getOpenInventory().getTopInventory();
		assertEquals(27, menu.getSize());
		assertEquals("Click the " + drawn(alex).toUpperCase() + " wool", ChatColor.stripColor(menu.getTitle()));
		Set<Integer> clickableSlots = new HashSet<>();
		// Clickable items are checked only as a set of slots; fixed items must sit at their
		// configured slot.
		for (PinItems item : Pinable.getInstance().getPin().get("pinable").getPinItems()) {
			int slot = slotOf(alex, item.getId());
			if (item.isClickable()) clickableSlots.add(slot);
			else assertEquals(item.getSlot(), slot);
		}
		assertEquals(new HashSet<>(Arrays.asList(10, 12, 14, 16)), clickableSlots);
		assertEquals("cosmetic", new NBTItem(menu.getItem(0)).getString("UQUEUEPIN"));
		assertEquals(Material.LEGACY_STAINED_GLASS_PANE, menu.getItem(26).getType());

		// Op is granted before joining, because CraftServer.join copies op status from its list at
		// join time.
		server.handle("op Opal");
		Player opal = join("Opal");
		assertNull(opal.getOpenInventory());
		assertEquals("[Security] You skipped the PIN.", lastMessage(opal));
	}

	@Test
	void anUnknownCosmeticMaterialStillOpensTheMenu() throws Exception {
		restart(false, "Cosmetic.item.material", "NO_SUCH_PANE");
		Inventory menu = join("Max").getOpenInventory().getTopInventory();
		// The unknown material leaves slot 0 empty, yet the menu opens and one timer still starts.
		assertNull(menu.getItem(0));
		assertEquals(1, Pinable.getInstance().getStartedRunnable().size());
	}

	@Test
	void clickingTheDrawnItemPassesAndStartsTheSession() {
		Player bea = join("Bea");
		int slot = slotOf(bea, drawn(bea));
		server.handle("click Bea " + slot);
		assertEquals("[Security] PIN passed.", lastMessage(bea));
		// The item stays, so the click was cancelled: CraftServer.click removes the item only when
		// the event is not cancelled.
		assertNotNull(bea.getOpenInventory().getTopInventory().getItem(slot));
		assertTrue(Pinable.getInstance().getStartedRunnable().isEmpty());
		ticks(19);
		assertNotNull(bea.getOpenInventory());
		ticks(1);
		assertNull(bea.getOpenInventory());

		server.handle("quit Bea");
		assertNull(join("Bea").getOpenInventory());
	}

	@Test
	void clickingAnotherItemRunsTheErrorActionAndFillerIsLocked() {
		Player cid = join("Cid");
		server.handle("click Cid 0");
		// Slot 0 holds the cosmetic filler: the click is cancelled and nobody is kicked.
		assertNotNull(cid.getOpenInventory().getTopInventory().getItem(0));
		assertTrue(cid.isOnline());
		// Picks red unless red was drawn, so the click lands on an item other than the drawn one.
		String wrong = drawn(cid).equals("red") ? "blue" : "red";
		server.handle("click Cid " + slotOf(cid, wrong));
		assertEquals("[Security] Wrong PIN!", lastMessage(cid));
		assertFalse(cid.isOnline());
	}

	@Test
	void theThirdCloseRunsTheErrorActionInsteadOfReopening() {
		Player dan = join("Dan");
		for (int close = 1; close <= 2; close++) {
			server.handle("close Dan");
			ticks(9);
			assertNull(dan.getOpenInventory());
			ticks(1);
			assertNotNull(dan.getOpenInventory());
		}
		// The third close runs the error action at once, and no reopen follows in the next 20
		// ticks.
		server.handle("close Dan");
		assertFalse(dan.isOnline());
		ticks(20);
		assertNull(dan.getOpenInventory());
	}

	@Test
	void timeKickRemovesOnlyThoseWhoDidNotSolve() {
		// Eve joins without ticks, so after Fay's 20 and 1200 more she has had 1220 ticks and is
		// still online; she is kicked by tick 1240, while Fay, who solved, stays.
		server.handle("join Eve");
		Player fay = join("Fay");
		Player eve = server.getPlayer("Eve");
		server.handle("click Fay " + slotOf(fay, drawn(fay)));
		ticks(60 * 20);
		assertTrue(eve.isOnline());
		ticks(20);
		assertFalse(eve.isOnline());
		assertTrue(fay.isOnline());
	}

	@Test
	void quitDropsTheStateAndTimers() {
		Player gus = join("Gus");
		// The one timer started for Gus; after quit it must be gone from the scheduler's queue
		// too.
		int timer = Pinable.getInstance().getStartedRunnable().keySet().iterator().next();
		server.handle("quit Gus");
		assertNull(drawn(gus));
		assertTrue(Pinable.getInstance().getStartedRunnable().isEmpty());
		assertFalse(server.getScheduler().isQueued(timer));
	}

	@Test
	void upinAnswersAsAdminCommandsSays() throws Exception {
		server.handle("op Ivy");
		Player ivy = join("Ivy");
		// Joined without ticks: their join menu is not open yet, so /upin open is the only one.
		server.handle("join Hal");
		server.handle("join Lou");
		Player hal = server.getPlayer("Hal");
		server.handle("as Hal upin reload");
		assertEquals("[Security] You do not have permission.", lastMessage(hal));
		server.handle("as Ivy upin");
		// Index 0 is the skip message Ivy got on joining as an op, so the three help lines are
		// messages 1 to 3.
		assertEquals(Arrays.asList("/upin reload - reload the configuration", "/upin open <player> - open the PIN menu for a player",
				"/upin help - show this help"), ivy.messages.subList(1, 4).stream().map(ChatColor::stripColor).collect(java.util.stream.Collectors.toList()));
		server.handle("as Ivy upin open");
		assertEquals("[Security] Usage: /upin open <player>", lastMessage(ivy));
		server.handle("as Ivy upin open Nobody");
		assertEquals("[Security] Player not found.", lastMessage(ivy));
		server.handle("as Ivy upin open Hal");
		assertEquals("[Security] PIN menu opened for Hal.", lastMessage(ivy));
		assertTrue(hal.getOpenInventory().getTitle().contains(drawn(hal).toUpperCase()));

		// String.replace changes every "open: false" in the file, not only the first; the file is
		// edited on disk and then reloaded.
		String changed = new String(Files.readAllBytes(CONFIG.toPath())).replace("inventory-rows: 3", "inventory-rows: 7");
		Files.write(CONFIG.toPath(), changed.replace("open: false", "open: true").getBytes());
		server.handle("as Ivy upin reload");
		assertEquals("[Security] Configuration reloaded.", lastMessage(ivy));
		assertFalse(me.ulrich.pin.manager.Files.getBoolean("Join.open"));
		server.handle("upin open Lou");
		// Seven rows would be 63 slots; the assertion expects the size to stop at 54, six rows of
		// nine.
		assertEquals(54, server.getPlayer("Lou").getOpenInventory().getTopInventory().getSize());
	}

	@Test
	void authMeLoginOpensTheMenuAndStartsTheKickTimer() throws Exception {
		restart(true, "Authme.open", true);
		Player jon = join("Jon");
		// With AuthMe on, joining alone opens nothing; the login event starts one timer, and the
		// menu opens 20 ticks later.
		assertNull(jon.getOpenInventory());
		server.handle("login Jon");
		assertEquals(1, Pinable.getInstance().getStartedRunnable().size());
		ticks(20);
		assertNotNull(jon.getOpenInventory());
	}

	@Test
	void disableClearsThePlayerState() {
		join("Kim");
		server.stop();
		assertTrue(Pinable.getInstance().getCurrentpined().isEmpty());
		assertTrue(Pinable.getInstance().getPin().isEmpty());
	}

	@Test
	void nbtTagsAreSetAndReadOnItemsAndTileEntities() {
		ItemStack stone = new ItemStack(Material.LEGACY_WOOL);
		NBTItem item = new NBTItem(stone);
		assertFalse(item.hasKey("id"));
		item.setString("id", "red");
		item.setBoolean("clickable", true);
		assertEquals("red", new NBTItem(item.getItem()).getString("id"));
		assertTrue(new NBTItem(item.getItem()).getBoolean("clickable"));
		// The stack passed in stays without the tag, so the writes went to a copy.
		assertFalse(new NBTItem(stone).hasKey("id"));

		CraftBlockEntityState block = new CraftBlockEntityState();
		// Each line wraps the block anew, so the values persist only through the tile entity's
		// save and load, not in any wrapper.
		new NBTTileEntity(block).setString("id", "blue");
		new NBTTileEntity(block).setBoolean("locked", true);
		assertEquals("blue", new NBTTileEntity(block).getString("id"));
		assertTrue(new NBTTileEntity(block).getBoolean("locked"));
		assertFalse(new NBTTileEntity(block).hasKey("other"));
	}
}
