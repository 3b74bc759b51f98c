// Stand-in server (stubs/, not a Minecraft server): the one Economy it registers, balances in memory by player name.
package standin;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.OfflinePlayer;

public class StandinEconomy implements Economy {
    private final Map<String, Double> balances = new HashMap<>();

    public double balance(String name) {
        return balances.getOrDefault(name, 0.0);
    }

    @Override
    public boolean has(OfflinePlayer player, double amount) {
        return balance(player.getName()) >= amount;
    }

    @Override
    public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        if (!has(player, amount)) return new EconomyResponse(0, balance(player.getName()), "Insufficient funds");
        balances.put(player.getName(), balance(player.getName()) - amount);
        return new EconomyResponse(amount, balance(player.getName()), null);
    }

    @Override
    public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
        balances.put(player.getName(), balance(player.getName()) + amount);
        return new EconomyResponse(amount, balance(player.getName()), null);
    }
}
