/*
 * Reaches the server's item, tag and block classes by reflection, filling each %v in a class name
 * with the running server's version on every lookup. The get methods hand out a compound (an
 * item's tag, or a block's data saved into a new compound). invoke reads or changes its tags by
 * name, and setNBTTag or setTileEntityNBTTagCompound writes it back. Every public method turns any
 * failure into an IllegalStateException that wraps the cause.
 */
package me.ulrich.pin.api.nbtitem;

import java.lang.reflect.Method;

import me.ulrich.pin.Pins;

import org.bukkit.block.BlockState;
import org.bukkit.inventory.ItemStack;

/**
 * Reaches the server's NBT classes by reflection, in the version package that the running server
 * names (for example v1_16_R3), so the plug-in builds against no one server version.
 */
public class NBTReflectionUtil {

	/**
	 * Looked up anew on each call, so the version is read from Pins.getMain() every time.
	 */
	private static Class<?> getClass(String name) throws ClassNotFoundException {
		return Class.forName(name.replace("%v", Pins.getMain().getServerVersion()));
	}

	private static Class<?> getCraftItemStack() throws ClassNotFoundException {
		return getClass("org.bukkit.craftbukkit.%v.inventory.CraftItemStack");
	}

	/**
	 * Calls the public method of that name and number of arguments on the target.
	 */
	public static Object invoke(Object target, String name, Object... args) {
		try {
			// Matches by name and parameter count only, not by parameter types, and returns on the
			// first hit; getMethods lists methods in no set order, so overloads with the same
			// arity may resolve either way.
			for (Method method : target.getClass().getMethods()) {
				if (method.getName().equals(name) && method.getParameterCount() == args.length) {
					return method.invoke(target, args);
				}
			}
			// Thrown inside the try, so it too comes out wrapped in the IllegalStateException
			// below.
			throw new NoSuchMethodException(target.getClass().getName() + "." + name);
		} catch (Exception e) {
			throw new IllegalStateException("NBT call " + name + " failed", e);
		}
	}

	public static Object newNBTTagCompound() {
		try {
			return getClass("net.minecraft.server.%v.NBTTagCompound").getConstructor().newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("No NBTTagCompound", e);
		}
	}

	public static Object getNMSItemStack(ItemStack item) {
		try {
			// asNMSCopy is static, so the target passed to invoke is null.
			return getCraftItemStack().getMethod("asNMSCopy", ItemStack.class).invoke(null, item);
		} catch (Exception e) {
			throw new IllegalStateException("No NMS copy of " + item, e);
		}
	}

	public static ItemStack getBukkitItemStack(Object item) {
		try {
			// The server ItemStack class is looked up only to pick the asBukkitCopy overload that
			// takes it.
			Class<?> nmsItemStack = getClass("net.minecraft.server.%v.ItemStack");
			return (ItemStack) getCraftItemStack().getMethod("asBukkitCopy", nmsItemStack).invoke(null, item);
		} catch (Exception e) {
			throw new IllegalStateException("No Bukkit copy of " + item, e);
		}
	}

	public static Object getItemRootNBTTagCompound(Object nmsItem) {
		return invoke(nmsItem, "getTag");
	}

	public static Object setNBTTag(Object compound, Object nmsItem) {
		invoke(nmsItem, "setTag", compound);
		return nmsItem;
	}

	private static Object getTileEntity(BlockState tile) {
		try {
			return getClass("org.bukkit.craftbukkit.%v.block.CraftBlockEntityState").getMethod("getTileEntity").invoke(tile);
		} catch (Exception e) {
			throw new IllegalStateException("No tile entity in " + tile, e);
		}
	}

	public static Object getTileEntityNBTTagCompound(BlockState tile) {
		return invoke(getTileEntity(tile), "save", newNBTTagCompound());
	}

	public static void setTileEntityNBTTagCompound(BlockState tile, Object compound) {
		invoke(getTileEntity(tile), "load", compound);
	}
}
