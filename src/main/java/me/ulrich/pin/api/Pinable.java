/*
 * Holds the PIN menu definition and per-player progress, keyed by UUID string, and drives the
 * flow. joinOpen schedules openPin, which picks a random target item, builds the inventory with
 * shuffled clickable slots and starts a kick timer. solvedPin marks the player done, cancels their
 * timers and closes the menu, while checkAttempts and checkTimeKick run the configured error
 * commands on failure. loadPin and loadCosmetic must run before openPin, since the menu is read
 * from the "pinable" key and the filler item from the cosmetic field.
 */
package me.ulrich.pin.api;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.mojang.authlib.properties.PropertyMap;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import me.ulrich.pin.Pins;
import me.ulrich.pin.api.nbtitem.NBTItem;
import me.ulrich.pin.manager.Files;
import me.ulrich.pin.packets.Itemstacks;
import me.ulrich.pin.tasks.TimeKick;
import me.ulrich.pin.types.Pin;
import me.ulrich.pin.types.PinItems;
import me.ulrich.pin.utils.CooldownAPI;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class Pinable {
	/**
	 * Only ever holds one entry, under the key "pinable", written by loadPin and read by openPin
	 * and executeErrorAction.
	 */
	private HashMap<String, Pin> pin = new HashMap<>();
	/**
	 * Player UUID to the item id they must pick in the currently open menu.
	 */
	private HashMap<String, String> currentpined = new HashMap<>();
	/**
	 * UUIDs of players who solved the PIN; checkTimeKick spares these.
	 */
	private List<String> pined = new ArrayList<>();
	/**
	 * Player UUID to how many times the menu was closed unsolved, counted by checkAttempts.
	 */
	private HashMap<String, Integer>attempts = new HashMap<>();
	private Itemstacks cosmetic = null;
	/**
	 * Scheduler task id to the player that kick timer belongs to, so clearPlayerTasks can cancel
	 * them per player.
	 */
	private HashMap<Integer, Player>startedRunnable = new HashMap<>();

	/**
	 * 
	 * @return Pinable
	 */
	public static Pinable getInstance() {
		return Pins.getMain().getPinable();
	}
	
	/**
	 * Clear caches .
	 */
	public void clearCaches() {
		try {
			getPin().clear();
			getCurrentpined().clear();
			getPined().clear();
			getAttempts().clear();
			setCosmetic(null);
		}catch(Exception e) {}
	}
	
	/**
	 * Any failure reading the cosmetic config leaves the field null, which makes applyCosmetics
	 * skip filling empty slots.
	 */
	public void loadCosmetic() {
		try {
			setCosmetic(null);
		}catch(Exception ignored) {}
		try {
			Itemstacks cosmetics = new Itemstacks("cosmetic", Files.getKey("Cosmetic.item.material"), 
					Files.getInteger("Cosmetic.item.amount"), 
					Files.getInteger("Cosmetic.item.data"), 
					Files.getKey("Cosmetic.item.name"), 
					Files.getTextList("Cosmetic.item.lore"), 
					Files.getTextList("Cosmetic.item.enchants"), 
					Files.getTextList("Cosmetic.item.flags"));
			setCosmetic(cosmetics);
		}catch(Exception ignored) {}
	}
	
	/**
	 * Each key under Pin.List becomes one PinItems read from its sub-keys; Pin.Items lists the ids
	 * that can be drawn as the target.
	 */
	public void loadPin() {
		try{getPin().clear();}catch(Exception ignored){}
		List<PinItems> tempitems = new ArrayList<>();
		Set<String> ids = Files.getSection("Pin.List");
		Iterator<String> idIterator = ids.iterator();
		while(idIterator.hasNext()) {
			final String id = idIterator.next();
			PinItems pinitems = new PinItems(id,
					Files.getBoolean("Pin.List." + id + ".clickable"),
					Files.getKey("Pin.List." + id + ".itemstack"), 
					Files.getKey("Pin.List." + id + ".texture"), 
					Files.getInteger("Pin.List." + id + ".data"), 
					Files.getInteger("Pin.List." + id + ".amount"),
					Files.getInteger("Pin.List." + id + ".slot"), 
					Files.getKey("Pin.List." + id + ".name"), 
					Files.getTextList("Pin.List." + id + ".lore"),
					Files.getTextList("Pin.List." + id + ".enchants"),
					Files.getTextList("Pin.List." + id + ".flags"));
			
			tempitems.add(pinitems);
		}
		getPin().put("pinable", new Pin(Files.getBoolean("Pin.enabled"), 
				Files.getInteger("Pin.inventory-rows"), 
				Files.getKey("Pin.inventory-name"), 
				Files.getTextList("Pin.error-action"), 
				Files.getTextList("Pin.Items"), tempitems));
		System.out.println(Pins.getMain().getTag() + "Loaded pinmenu and " + tempitems.size() + " items.");	
	}
	
	/**
	 * Remove pin from player.
	 * @param player define the player.
	 */
	public void removePin(Player player) {
		try {if(getCurrentpined().containsKey(player.getUniqueId().toString())){getCurrentpined().remove(player.getUniqueId().toString());}}catch(Exception ignored) {}
        try {if(getPined().contains(player.getUniqueId().toString())) {getPined().remove(player.getUniqueId().toString());}}catch(Exception ignored) {}
        try {if(getAttempts().containsKey(player.getUniqueId().toString())) {getAttempts().remove(player.getUniqueId().toString());}}catch(Exception ignored) {}
	}
	
	public void openPin(Player player) {
		if(!player.isOnline()) return;
		Pin pinable = getPin().get("pinable");
		List<String> itemlist = pinable.getItems();
		Random rand = new Random();
		// Draws the target uniformly from Pin.Items; an empty list makes nextInt(0) throw, so no
		// menu opens.
		String randomPin = itemlist.get(rand.nextInt(pinable.getItems().size()));
		getCurrentpined().put(player.getUniqueId().toString(), randomPin);
		
		if(getPin().get("pinable").isEnabled()) {
			// Rows become slots, capped at the largest chest size, e.g. 7 rows gives 63, clamped
			// to 54.
			int rows = (pinable.getInventoryRows() * 9);
			if(rows > 54)rows = 54;
			@SuppressWarnings("deprecation")
			Inventory newInv = Bukkit.getServer().createInventory(player, rows, Files.getColor(pinable.getInventoryName().replace("%item%", getCurrentpined().get(player.getUniqueId().toString()).toUpperCase())));
			List<Integer> ocupedslots = new ArrayList<>();
			int i = 0;
			List<PinItems> pinItems = pinable.getPinItems();
			Iterator<PinItems> pinItemsIterator = pinItems.iterator();
			HashMap<String, Integer> slots = new HashMap<>();
			List<Integer> newSlots = new ArrayList<>();
				// Non-clickable items keep their configured slot, while clickable ones have their
				// slots pooled and reshuffled, e.g. clickable items at 10, 11 and 12 may end up at
				// 12, 10 and 11.
				for(final PinItems pinItem : pinItems) {
					if(pinItem.isClickable()) {
						newSlots.add(pinItem.getSlot());
					}else {
						slots.put(pinItem.getId(), pinItem.getSlot());
					}
				}					
				Collections.shuffle(newSlots);
				i = 0;
				while(pinItemsIterator.hasNext()) {
					final PinItems pinItem = pinItemsIterator.next();
					if(pinItem.isClickable()) {
						slots.put(pinItem.getId(), newSlots.get(i));
						i++;
					}
				}
			// Ids are unique config keys, so slots holds one entry per item and the loop visits
			// every item in list order.
			for(int j = 0; j<slots.size(); j++) {
				PinItems pinItem = pinable.getPinItems().get(j);
				int slot = slots.get(pinItem.getId());
				ItemStack ref1 = new ItemStack(Material.AIR);
				try {
					// With use_LEGACY_MODE on a 1.13+ server, "STAINED_GLASS" becomes
					// "LEGACY_STAINED_GLASS"; an unknown name skips the item and leaves its slot
					// free for the filler.
					ref1 = new ItemStack(Material.valueOf((Files.getConfig().get().getBoolean("Config.use_LEGACY_MODE") ? Pins.getMain().getLEGACY() : "") + pinItem.getItemstack()), pinItem.getAmount(), (short)pinItem.getData());
				}catch(Exception e) {
					e.printStackTrace();
					continue;
				}
				
				try {
					// A texture of up to 16 characters is used as a player name for the head
					// owner; longer values are set as the raw "textures" property.
					if(pinItem.getTexture() != null && (pinItem.getTexture().isEmpty() == false)) {
						if(pinItem.getTexture().length() <= 16) {
							ref1 = skullPlayer(ref1, pinItem.getTexture().replace("%player%", player.getName()));
						}else {
							ref1 = skullTextures(ref1, pinItem.getTexture().replace("%player%", player.getName()));
						}
					}
				}catch(Exception e) {
					e.printStackTrace();
				}
								
				if(ref1 != null && (ref1.getType() != Material.AIR)) {
					// Stamps the item's id and clickable flag into NBT under the plugin's tag
					// keys.
					NBTItem nbti = new NBTItem(ref1);
					nbti.setString(Pins.getMain().getNMSTAG(), pinItem.getId());
					nbti.setBoolean(Pins.getMain().getNMSTAG_CLICKABLE(), pinItem.isClickable());
					ref1 = nbti.getItem();
					ItemMeta metaref1 = ref1.getItemMeta();
					try {
						if(pinItem.getLore() != null && (pinItem.getLore().isEmpty() == false)) {
							ArrayList<String> lore = new ArrayList<>();
							for(String s : pinItem.getLore()) {
									lore.add(Files.getColor(s).replace("%player%", player.getName()));
							}
							metaref1.setLore(lore);
						}
					}catch(Exception ignored) {}
					try {
						// Entries are "NAME;LEVEL", e.g. "DURABILITY;1"; a bad entry stops the
						// remaining ones in the list, since the try wraps the whole loop.
						if(pinItem.getEnchants() != null && (pinItem.getEnchants().isEmpty() == false)) {
							for(String ss : pinItem.getEnchants()) {
								String[] enchant = ss.split(";");
								metaref1.addEnchant(Enchantment.getByName(enchant[0]), Integer.parseInt(enchant[1]), true);
							}
						}
					}catch(Exception ignored) {}
					try {
						if(pinItem.getFlags() != null && (pinItem.getFlags().isEmpty() == false)) {
							for(String ss : pinItem.getFlags()) {
								metaref1.addItemFlags(ItemFlag.valueOf(ss));
							}
						}
					}catch(Exception ignored) {}
					metaref1.setDisplayName(Files.getColor(pinItem.getName().replace("%player%", player.getName())));
					ref1.setItemMeta(metaref1);
					newInv.setItem(slot, ref1);
					ocupedslots.add(slot);
					i++;
				}
			}
			// Every slot not listed in ocupedslots, including those of skipped items, gets the
			// filler item.
			applyCosmetics(newInv, rows, ocupedslots);
			player.openInventory(newInv);
		}					
	}
	
	/**
	 * Walks slots 0 to guisize-1 and builds a fresh filler stack for each free one, tagging it as
	 * "cosmetic" under both the item tag and the cosmetic tag.
	 */
	private void applyCosmetics(Inventory newInv, int guisize, List<Integer> ocupedslots) {
		if(getCosmetic() == null) return;
		for(int i = 0; i< guisize; i++) {
			if(ocupedslots.contains(i)) continue;
			
			ItemStack ref1 = new ItemStack(Material.AIR);
			Itemstacks item = getCosmetic();
			
			String material = item.getMaterial();
			
			try {
				ref1 = new ItemStack(Material.valueOf((Files.getConfig().get().getBoolean("Config.use_LEGACY_MODE") ? Pins.getMain().getLEGACY() : "") + material), item.getAmount(), (short)item.getData());
			}catch(Exception e) {
				e.printStackTrace();
				// An unknown cosmetic material leaves the free slots empty; the menu still opens.
				return;
			}
			

			NBTItem nbti = new NBTItem(ref1);
			nbti.setString(Pins.getMain().getNMSTAG(), "cosmetic");
			nbti.setString(Pins.getMain().getNMSTAG_COSMETIC(), "cosmetic");
			ref1 = nbti.getItem();
			ItemMeta metaref1 = ref1.getItemMeta();
			try {
				ArrayList<String> lore = new ArrayList<>();
				Iterator<String> guiloreiterator = item.getLore().iterator();
				while(guiloreiterator.hasNext()) {
					final String newlore = guiloreiterator.next();
						lore.add(Files.getColor(newlore));
				}
				metaref1.setLore(lore);
			}catch(Exception ignored) {}
			try {
				Iterator<String> guienchantsiterator = item.getEnchants().iterator();
				while(guienchantsiterator.hasNext()) {
					String newenchant = guienchantsiterator.next();
					String[] enchant = newenchant.split(";");
					metaref1.addEnchant(Enchantment.getByName(enchant[0]), Integer.parseInt(enchant[1]), true);
				}
			}catch(Exception ignored) {}
			try {
				Iterator<String> guiflagsiterator = item.getFlags().iterator();
				while(guiflagsiterator.hasNext()) {
					String newflags = guiflagsiterator.next();
					metaref1.addItemFlags(ItemFlag.valueOf(newflags));
				}
			}catch(Exception ignored) {}
			try {
				metaref1.setDisplayName(Files.getColor(item.getName()));
			}catch(Exception ignored) {}
							
			ref1.setItemMeta(metaref1);
			newInv.setItem(i, ref1);
		}
	}

	/**
	 * The state change and timer cancellation happen at once; closing the inventory and starting
	 * the session cooldown of Session.time times 60 wait Config.time-close-solved ticks.
	 */
	public void solvedPin(final Player player) {
		getCurrentpined().remove(player.getUniqueId().toString());
		getPined().add(player.getUniqueId().toString());
		getInstance().clearPlayerTasks(player);
		try {
			new BukkitRunnable() {
				
				@Override
				public void run() {
					if(!player.isOnline())cancel();
					try {
						if(Files.getBoolean("Session.enabled")) {
							CooldownAPI cooldown = new CooldownAPI(player.getUniqueId(), "upin", Files.getInteger("Session.time") * 60);
							cooldown.start();
						}
					}catch(Exception e1) {}
					player.closeInventory();
				}
			}.runTaskLater(Pins.getMain(), Files.getInteger("Config.time-close-solved"));
		}catch(Exception e) {}
	}
	
	public void joinOpen(Player player) {
		try {
			// Passes the player through when Config.permission_bypass is empty or the player holds
			// that permission, so an empty value exempts every player.
			if((!Files.getConfig().get().getString("Config.permission_bypass").isEmpty() 
					&& (player.hasPermission(Files.getConfig().get().getString("Config.permission_bypass"))))
					|| Files.getConfig().get().getString("Config.permission_bypass").isEmpty()) {
				if(!Files.getText("Messages.Comum.bypassed").isEmpty()) {
					player.sendMessage(Files.getText("Messages.Comum.bypassed"));
				}
				return;
			}
			// The player's state is reset first, then after Join.delay seconds (20 ticks each) the
			// menu opens and the kick timer starts, unless they have left.
			if(Files.getBoolean("Join.open") && !Files.getBoolean("Authme.open")) {
				removePin(player);
				new BukkitRunnable() {
					
					@Override
					public void run() {
						if(!player.isOnline()) {
							cancel();
							return;
						}
						Pinable.getInstance().openPin(player);
						startTimeToKick(player);
					}
				}.runTaskLater(Pins.getMain(), (20L * Files.getInteger("Join.delay")));
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A time-to-kick of zero or less disables the timer. Older timers are cleared before the new
	 * id is stored, so the new one is not cancelled with them.
	 */
	public void startTimeToKick(Player player) {
		if(Files.getInteger("Config.time-to-kick") > 0) {
			TimeKick gen = new TimeKick(player);
			getInstance().clearPlayerTasks(player);
			getInstance().getStartedRunnable().put(gen.getTask(), player);
		}
	}
	
	/**
	 * Removing through the iterator avoids a concurrent modification while cancelling every task
	 * mapped to this player.
	 */
	public void clearPlayerTasks(Player player) {
		try {
			Iterator<Map.Entry<Integer, Player>> runsIterator = getInstance().getStartedRunnable().entrySet().iterator();
			while(runsIterator.hasNext()) {
				Map.Entry<Integer, Player> entry = runsIterator.next();
				if(entry.getValue().equals(player) && (getInstance().getStartedRunnable().containsKey(entry.getKey()))) {
					runsIterator.remove();
					Bukkit.getScheduler().cancelTask(entry.getKey());
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * An online player who has not solved gets the error commands; an offline player just has
	 * their state dropped.
	 */
	public void checkTimeKick(Player player) {
		if(player.isOnline()) {
			if(!getPined().contains(player.getUniqueId().toString())) {
				executeErrorAction(player);
			}
		}else {
			removePin(player);
		}	
	}
	
	/**
	 * Returns true while closes stay below the limit. With limit 3, the first and second closes
	 * return true and the third runs the error commands and returns false. A limit of zero or less
	 * always returns false.
	 */
	public boolean checkAttempts(Player player) {
		if(Files.getInteger("Config.close-attempts-kick") > 0) {
			int currentactions = 0;
			if(getAttempts().containsKey(player.getUniqueId().toString())) {
				currentactions = getAttempts().get(player.getUniqueId().toString());
				getAttempts().remove(player.getUniqueId().toString());
			}
			currentactions++;
			getAttempts().put(player.getUniqueId().toString(), currentactions);
			if(currentactions >= Files.getInteger("Config.close-attempts-kick")) {
				executeErrorAction(player);
				return false;
			}else {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Runs each configured command as the console after substituting %player% and applying colour
	 * codes.
	 */
	public void executeErrorAction(Player player) {
		Pin pinable = getInstance().getPin().get("pinable");
		for(String error : pinable.getErrorAction()) {
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), Files.getColor(error.replace("%player%", player.getName())));
		}
	}
	
	
	/**
	 * A non-skull item fails the SkullMeta cast inside the try and comes back unchanged.
	 */
	public ItemStack skullPlayer(ItemStack item, String playerName) {
		SkullMeta myAwesomeSkullMeta; 
		try {
			myAwesomeSkullMeta = (SkullMeta) item.getItemMeta();
				
				myAwesomeSkullMeta.setOwner(playerName);
				item.setItemMeta(myAwesomeSkullMeta);
				
		} catch (Exception e) {
			e.printStackTrace();
		}
		return item;
	}
	
	/**
	 * Sets the private "profile" field of the meta implementation by reflection to a random-UUID
	 * profile carrying the texture. A non-skull item throws a ClassCastException here, which
	 * openPin catches and logs.
	 */
	public ItemStack skullTextures(ItemStack item, String headURL) {
        GameProfile gameProfile = new GameProfile(UUID.randomUUID(), null);
        PropertyMap propertyMap = gameProfile.getProperties();
        propertyMap.put("textures", new Property("textures", headURL));
        SkullMeta skullMeta = (SkullMeta) item.getItemMeta();
        Class<?> c_skullMeta = skullMeta.getClass();
        try {
            Field f_profile = c_skullMeta.getDeclaredField("profile");
            f_profile.setAccessible(true);
            f_profile.set(skullMeta, gameProfile);
            f_profile.setAccessible(false);
            item.setItemMeta(skullMeta);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return item;
    }
	
	public HashMap<String, Pin> getPin() {
		return pin;
	}

	public void setPin(HashMap<String, Pin> pin) {
		this.pin = pin;
	}

	public List<String> getPined() {
		return pined;
	}


	public void setPined(List<String> pined) {
		this.pined = pined;
	}

	public HashMap<String, String> getCurrentpined() {
		return currentpined;
	}

	public void setCurrentpined(HashMap<String, String> currentpined) {
		this.currentpined = currentpined;
	}
	public HashMap<String, Integer> getAttempts() {
		return attempts;
	}
	public void setAttempts(HashMap<String, Integer> attempts) {
		this.attempts = attempts;
	}
	public Itemstacks getCosmetic() {
		return cosmetic;
	}
	public void setCosmetic(Itemstacks cosmetic) {
		this.cosmetic = cosmetic;
	}
	public HashMap<Integer, Player> getStartedRunnable() {
		return startedRunnable;
	}
	public void setStartedRunnable(HashMap<Integer, Player> startedRunnable) {
		this.startedRunnable = startedRunnable;
	}

}
