/*
 * A PlaceholderAPI expansion under the identifier thirdlife that serves a single placeholder,
 * lifes. It returns the requesting player's stored count from lifes.yml as text.
 */
package com.lorlalio.thirdlife.PlaceholderAPI;

import java.io.File;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Placeholders extends PlaceholderExpansion {

	@Override
	public String getAuthor() {
		return "Lanternwick";
	}

	@Override
	public String getIdentifier() {
		return "thirdlife";
	}

	@Override
	public String getVersion() {
		return "1.7";
	}

	@Override
	public boolean canRegister() {
		return true;
	}

	@Override
	public boolean persist() {
		return true;
	}

	/**
	 * The file handle and its first load are created when the expansion object is built, so the
	 * ThirdLife plugin must already be loaded at that point.
	 */
	File lifes = new File(Bukkit.getServer().getPluginManager().getPlugin("ThirdLife").getDataFolder(), "lifes.yml");
	YamlConfiguration modifyLifes = YamlConfiguration.loadConfiguration(lifes);

	@Override
	public String onPlaceholderRequest(Player player, String params) {
		if(player == null){
			return "";
		}

		if(params.equals("lifes")) {
			// Reload so changes written by the listeners are visible
			modifyLifes = YamlConfiguration.loadConfiguration(lifes);
			if(modifyLifes.contains(player.getName())) {
				return String.valueOf(modifyLifes.getInt(player.getName()));
			} else {
				return "";
			}
		} else {
			// Unknown params, players not in the file and a null player all return an empty
			// string.
			return "";
		}
	}
}
