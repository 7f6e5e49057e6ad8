/*
 * Drives the PIN screen from Bukkit events. Joining clears the player's state and opens the screen
 * unless a cooldown applies, and quitting clears state and tasks. A click on a tagged item checks
 * the answer, and closing an unsolved screen reopens it after a delay while attempts remain.
 * Players are keyed by UUID string in the maps of the Pinable singleton. There, currentpined holds
 * each player's expected item id, and the pined set lists players for whom closing does not reopen
 * the screen.
 */
package me.ulrich.pin.listerns;

import me.ulrich.pin.Pins;
import me.ulrich.pin.api.Pinable;
import me.ulrich.pin.api.nbtitem.NBTItem;
import me.ulrich.pin.manager.Files;
import me.ulrich.pin.types.Pin;
import me.ulrich.pin.utils.CooldownAPI;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class Listerns implements Listener {
	
	@EventHandler
	public void onInventoryClose(InventoryCloseEvent e) {
		if (e.getPlayer() instanceof Player) {
			String invName = e.getView().getTitle();
			Pin pinable = Pinable.getInstance().getPin().get("pinable");
			
			if (pinable.isEnabled() && invName != null) {
				if(Pinable.getInstance().getCurrentpined().containsKey(e.getPlayer().getUniqueId().toString())) {
					// Both sides have their colours stripped and are matched by containment, with
					// %item% replaced by the upper-cased expected id. So "Pick %item%" with the id
					// "apple" matches a view titled "Pick APPLE".
					if (ChatColor.stripColor(invName).contains(ChatColor.stripColor(Files.getColor(pinable.getInventoryName().replace("%item%", Pinable.getInstance().getCurrentpined().get(e.getPlayer().getUniqueId().toString()).toUpperCase()))))) {
						if(!Pinable.getInstance().getPined().contains(e.getPlayer().getUniqueId().toString())) {
							// Only the drawn item is dropped: removePin would also reset the close count.
							Pinable.getInstance().getCurrentpined().remove(e.getPlayer().getUniqueId().toString());
							
							// When checkAttempts returns false, no reopen is scheduled.
							if(!Pinable.getInstance().checkAttempts((Player) e.getPlayer()))
								return;
							
							// This delay is read directly as ticks, unlike the login delay.
							new BukkitRunnable() {
								
								@Override
								public void run() {
									Pinable.getInstance().openPin((Player) e.getPlayer());
								}
							}.runTaskLater(Pins.getMain(), Files.getInteger("Config.time-reopen-onclose"));
						}
					}
				}
			}
		}
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		Player player = (Player) e.getWhoClicked();
		
		if(player instanceof Player && Pinable.getInstance().getPin().get("pinable").isEnabled()) {
			if (e.getCurrentItem() == null || e.getCurrentItem().getType().equals(Material.AIR))
				return;
			
			ItemStack item = e.getCurrentItem();
			try {
				NBTItem nbti = new NBTItem(item);
				
				// Every item carrying the plugin tag is locked against moving, whether clickable
				// or not. Only clickable items are checked as answers.
				if (nbti.hasKey(Pins.getMain().getNMSTAG())) {
					e.setCancelled(true);
				
					if (item != null && item.getType() != Material.AIR) {
						if (nbti.getBoolean(Pins.getMain().getNMSTAG_CLICKABLE())) {
							String itemid = nbti.getString(Pins.getMain().getNMSTAG());
							
							if(Pinable.getInstance().getCurrentpined().containsKey(player.getUniqueId().toString())) {
								String store = Pinable.getInstance().getCurrentpined().get(player.getUniqueId().toString());
								// The tag value is compared with the expected id ignoring case. A
								// match solves the PIN, and anything else runs the error action.
								if (itemid.equalsIgnoreCase(store)) {
									Pinable.getInstance().solvedPin(player);
								
									player.sendMessage(Files.getText("Messages.Comum.pin_passed"));
								} else {
									player.sendMessage(Files.getText("Messages.Comum.pin_error"));
									Pinable.getInstance().executeErrorAction(player);
								}
							}
						}
					}
				}
			}catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Pinable.getInstance().removePin(e.getPlayer());
		
		// A player on the "upin" cooldown still has their state cleared but gets no join-time
		// opening.
		if(CooldownAPI.isInCooldown(e.getPlayer().getUniqueId(), "upin"))
			return;
		
		Pinable.getInstance().joinOpen(e.getPlayer());
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		Pinable.getInstance().removePin(e.getPlayer());
		Pinable.getInstance().clearPlayerTasks(e.getPlayer());
	}
	
}
