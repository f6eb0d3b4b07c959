/*
 * Runs VIP status on a Bukkit server through single-use keys sorted by VIP group, using four YAML
 * stores under the data folder. Vips.yml maps each player to an expiry date, Keys.yml maps each
 * group to its unused keys, Vantagens.yml holds each group's reward commands, regions, messages
 * and length in days, and Validar.yml holds the commands and regions that take VIP away again.
 * onEnable sets the file paths and loads each store into a public field, and onCommand and the
 * expiry timer read these fields and save them back after each change. Redeeming a key with
 * /keyvip removes the key, grants the group's rewards and moves the expiry date forward. The timer
 * and /removervip undo the rewards using the lists in Validar.yml.
 */
package CyviRio;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class SpotVip
  extends JavaPlugin
{
  /**
   * Contents of Vips.yml: each entry "Vips.<player>" holds a "day/month/year" string, and saveVip
   * writes it back to vipConfigFile.
   */
  public FileConfiguration vipData;
  public File vipConfigFile;
  /**
   * Contents of Keys.yml: "Keys.<group>" holds the list of keys that can still be redeemed for
   * that group.
   */
  public FileConfiguration keyData;
  public File keyConfigFile;
  /**
   * Contents of Validar.yml: the top-level "Comandos" and "WorldGuard" lists, applied to every
   * player who loses VIP whatever group they joined through.
   */
  public FileConfiguration validarData;
  public File validarConfigFile;
  /**
   * Contents of Vantagens.yml: each "Grupo.<group>" holds the lists Comandos, WorldGuard and
   * Menssagens and an integer Dias.
   */
  public FileConfiguration vantagemData;
  public File vantagemConfigFile;
  /**
   * reloadconfigData sets config to a new empty YamlConfiguration, while the settings read
   * elsewhere (Keys, VipsPermanentes, ResetarKeysAoLigarServidor) come from JavaPlugin's
   * getConfig().
   */
  public File configFile;
  public FileConfiguration config;
  
  /**
   * The four File fields must be set before the reload calls, since each reload first tests
   * exists() on its field. config.yml is handled first because reloadkeyData reads the Keys count
   * and the reset flag from getConfig().
   */
  public void onEnable()
  {
    this.vipConfigFile = new File(getDataFolder(), "VipConfigs/Vips.yml");
    this.keyConfigFile = new File(getDataFolder(), "VipConfigs/Keys.yml");
    this.vantagemConfigFile = new File(getDataFolder(), "VipConfigs/Vantagens.yml");
    this.validarConfigFile = new File(getDataFolder(), "VipConfigs/Validar.yml");
    System.out.println("[SpotVip] Carregando config.yml");
    reloadconfigData();
    System.out.println("[SpotVip] Carregando Vips.yml");
    reloadvipData();
    System.out.println("[SpotVip] Carregando Keys.yml");
    reloadkeyData();
    System.out.println("[SpotVip] Carregando Vantagem.yml");
    reloadvantagemData();
    System.out.println("[SpotVip] Carregando Validar.yml");
    reloadvalidarData();
    System.out.println("[SpotVip] Plugin inicializado com sucesso. Desenvolvido por: Ravenmoor e Brightfield");
    // getBoolean gives false when VipsPermanentes is missing, so the expiry timer starts unless
    // the option is set to true. With true, VIP ends only through /removervip.
    if (!getConfig().getBoolean("VipsPermanentes")) {
      verificarVip();
    }
  }
  
  public void onDisable()
  {
    System.out.println("[SpotVip] Plugin desligado com sucesso!");
  }
  
  /**
   * Returns null when no plugin named WorldGuard is loaded or the one registered under that name
   * is of another type. Every region step checks this before it touches regions.
   */
  public WorldGuardPlugin getWorldGuard()
  {
    Plugin plugin = getServer().getPluginManager().getPlugin("WorldGuard");
    if ((plugin == null) || (!(plugin instanceof WorldGuardPlugin))) {
      return null;
    }
    return (WorldGuardPlugin)plugin;
  }
  
  // Periodically revokes one expired VIP per run.
  public void verificarVip()
  {
    // getVipVencido rescans Vips.yml on each call in run(), and the entry is deleted only at the
    // end of the run, so every call within one run names the same player.
    BukkitRunnable runnable = new BukkitRunnable()
    {
      public void run()
      {
        if (getVipVencido() != null)
        {
          getServer().broadcastMessage(ChatColor.RED + "O player " + ChatColor.YELLOW + getVipVencido() + ChatColor.RED + " teve seu vip vencido.");
          // Each command runs as the console sender with every "<player>" replaced by the expired
          // name, so it does not depend on the player's own permissions or on the player being
          // online.
          for (String s : getValidar().getStringList("Comandos")) {
            getServer().dispatchCommand(getServer().getConsoleSender(), s.replaceAll("<player>", getVipVencido()));
          }
          for (String s : getValidar().getStringList("WorldGuard")) {
            // WorldGuard entries read "region:world". An entry without a colon throws, and entries
            // naming a world that is not loaded are skipped, as all are without WorldGuard.
            if ((getServer().getWorld(s.split(":")[1]) != null) && (getWorldGuard() != null))
            {
              // The world passed here is looked up again from the same entry checked just above.
              RegionManager mgr = getWorldGuard().getRegionManager(getServer().getWorld(s.split(":")[1]));
              if (mgr.getRegion(s.split(":")[0]) != null)
              {
                ProtectedRegion pregion = mgr.getRegion(s.split(":")[0]);
                if (pregion != null) {
                  // Members are removed by name string, the same form /keyvip uses to add them.
                  pregion.getMembers().removePlayer(getVipVencido());
                }
              }
            }
          }
          // Setting the path to null deletes the entry, which lets the next run find the next
          // expired player, and saveVip writes the change to disk at once.
          getVip().set("Vips." + getVipVencido(), null);
          saveVip();
        }
      }
    };
    // Starts after 30 ticks and repeats every 20 ticks (one second at the normal 20 ticks per
    // second), on the main thread. Each run revokes at most one player, so five players expiring
    // together are cleared over about five runs.
    runnable.runTaskTimer(this, 30L, 20L);
  }
  
  // Returns the last listed VIP whose expiry date (d/m/y) is today or earlier, or null.
  public String getVipVencido()
  {
    // vip is overwritten at each expired entry, so the name returned is the last expired one in
    // the section's key order.
    String vip = null;
    Calendar c = Calendar.getInstance();
    // Calendar's month is zero-based, hence the +1, so today matches the 1-based "day/month/year"
    // values stored in Vips.yml.
    int dia = c.get(Calendar.DAY_OF_MONTH);
    int mes = c.get(Calendar.MONTH) + 1;
    int ano = c.get(Calendar.YEAR);
    // Each value must split on "/" into three integers. Example, with today 5/3/2024: "10/2/2024"
    // has the same year and an earlier month, so it has expired; "5/3/2024" is the same day, so it
    // has expired; "6/3/2024" has a later day, so it is kept.
    for (String s : getVip().getConfigurationSection("Vips").getKeys(false))
    {
      int dias = Integer.parseInt(getVip().getString("Vips." + s).split("/")[0]);
      int mess = Integer.parseInt(getVip().getString("Vips." + s).split("/")[1]);
      int anos = Integer.parseInt(getVip().getString("Vips." + s).split("/")[2]);
      // Together the nested checks test (ano, mes, dia) >= (anos, mess, dias), comparing year,
      // then month, then day.
      if (ano >= anos)
      {
        if (ano == anos)
        {
          if (mes >= mess)
          {
            if (mes == mess)
            {
              if (dia >= dias)
              {
                if (dia == dias) {
                  vip = s;
                } else if (dia > dias) {
                  vip = s;
                }
              }
            }
            else if (mes > mess) {
              vip = s;
            }
          }
        }
        else if (ano > anos) {
          vip = s;
        }
      }
    }
    return vip;
  }
  
  /**
   * Picks a branch by command name, and each handled case returns true. A /grupovip with an
   * unknown subcommand falls past the later name checks and reaches the final return false.
   */
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    // Gives every group listed in Vantagens.yml a new key list, replacing any unused keys it had.
    // The count comes from config "Keys", so 0 or a missing value leaves empty lists.
    if (cmd.getName().equalsIgnoreCase("gerarkeys"))
    {
      if (!sender.isOp())
      {
        sender.sendMessage(ChatColor.DARK_RED + "Voce nao pode usar este comando!");
        return true;
      }
      for (String s : getGrupos())
      {
        List<String> l = new ArrayList<>();
        Keys k = new Keys(this);
        for (int i = 0; i < getConfig().getInt("Keys"); i++) {
          l.add(k.key());
        }
        // set replaces the whole list, so keys not yet redeemed for this group stop working.
        this.keyData.set("Keys." + s, l);
        savekey();
      }
      savekey();
      sender.sendMessage(ChatColor.GREEN + "Foram geradas " + ChatColor.YELLOW + getConfig().getInt("Keys") + ChatColor.GREEN + " keys com sucesso!");
      return true;
    }
    // The group must already have an entry in Keys.yml, matched without regard to case, and the
    // key is stored under that existing spelling. A key already in the list is appended again.
    if (cmd.getName().equalsIgnoreCase("addkey"))
    {
      if (!sender.isOp())
      {
        sender.sendMessage(ChatColor.DARK_RED + "Voce nao pode usar este comando!");
        return true;
      }
      if (args.length != 2)
      {
        sender.sendMessage(ChatColor.DARK_RED + "Use /addkey <grupo> <key>");
        return true;
      }
      if (getKeyGroupaName(args[0]) == null)
      {
        sender.sendMessage(ChatColor.DARK_RED + "Este grupo nao existe");
        return true;
      }
      // The list from getStringList is changed and then set back, so the change reaches the
      // in-memory config before savekey writes it.
      List<String> l = getkey().getStringList("Keys." + getKeyGroupaName(args[0]));
      l.add(args[1]);
      getkey().set("Keys." + getKeyGroupaName(args[0]), l);
      savekey();
      sender.sendMessage(ChatColor.GREEN + "Voce adicionou a key " + ChatColor.YELLOW + args[1] + ChatColor.GREEN + " com sucesso!");
      return true;
    }
    // A non-op VIP sees only their own date, while an op must name a player, even an op who is a
    // VIP.
    if (cmd.getName().equalsIgnoreCase("validade"))
    {
      CommandSender p = sender;
      // Here the sender's name must match the stored key exactly, while the op branch looks the
      // player up with getVipName, which ignores case.
      if ((!getVip().contains("Vips." + p.getName())) && (!p.isOp()))
      {
        sender.sendMessage(ChatColor.DARK_RED + "Voce nao pode usar este comando!");
        return true;
      }
      if (p.isOp())
      {
        if (args.length != 1)
        {
          p.sendMessage(ChatColor.DARK_RED + "Use /validade <player>");
          return true;
        }
        if (getVipName(args[0]) == null)
        {
          p.sendMessage(ChatColor.DARK_RED + "Este player nao foi encontrado na lista vip.");
          return true;
        }
        p.sendMessage(ChatColor.GOLD + getVipName(args[0]) + ": " + ChatColor.RED + getVip().getString("Vips." + getVipName(args[0])));
        return true;
      }
      if (getVip().contains("Vips." + p.getName()))
      {
        p.sendMessage(ChatColor.GOLD + p.getName() + ": " + ChatColor.RED + getVip().getString("Vips." + p.getName()));
        return true;
      }
    }
    // Ops get the same help text with or without arguments, and "creditos" is the only argument a
    // non-op can use.
    if (cmd.getName().equalsIgnoreCase("spotvip"))
    {
      CommandSender p = sender;
      if (args.length == 0)
      {
        if (!p.isOp())
        {
          p.sendMessage(ChatColor.DARK_RED + "Voce nao pode usar este comando!");
          return true;
        }
        p.sendMessage(ChatColor.YELLOW + "---------------SpotVip--------------");
        p.sendMessage(ChatColor.GREEN + "/keyvip - Ativa uma key");
        p.sendMessage(ChatColor.GREEN + "/gerarkeys - gera varias keys");
        p.sendMessage(ChatColor.GREEN + "/grupovip - gerencia os grupos");
        p.sendMessage(ChatColor.GREEN + "/validade - veja o dia da perda do vip");
        p.sendMessage(ChatColor.GREEN + "/removervip - cancela o vip do player");
        p.sendMessage(ChatColor.GREEN + "/keylist - veja a lista de keys");
        p.sendMessage(ChatColor.BLUE + "Plugin desenvolvido por: Ravenmoor e Brightfield");
        p.sendMessage(ChatColor.YELLOW + "------------------------------------");
      }
      else
      {
        if (args[0].equalsIgnoreCase("creditos"))
        {
          p.sendMessage(ChatColor.GREEN + "=================================");
          p.sendMessage(ChatColor.GREEN + "=" + ChatColor.YELLOW + "      Programador e criador: Brightfield " + ChatColor.GREEN + "=");
          p.sendMessage(ChatColor.GREEN + "=================================");
          return true;
        }
        if (!p.isOp())
        {
          p.sendMessage(ChatColor.DARK_RED + "Voce nao pode usar este comando!");
          return true;
        }
        p.sendMessage(ChatColor.YELLOW + "---------------SpotVip--------------");
        p.sendMessage(ChatColor.GREEN + "/keyvip - Ativa uma key");
        p.sendMessage(ChatColor.GREEN + "/gerarkeys - gera varias keys");
        p.sendMessage(ChatColor.GREEN + "/grupovip - gerencia os grupos");
        p.sendMessage(ChatColor.GREEN + "/validade - veja o dia da perda do vip");
        p.sendMessage(ChatColor.GREEN + "/removervip - cancela o vip do player");
        p.sendMessage(ChatColor.GREEN + "/keylist - veja a lista de keys");
        p.sendMessage(ChatColor.BLUE + "Plugin desenvolvido por: Ravenmoor e Brightfield");
        p.sendMessage(ChatColor.YELLOW + "------------------------------------");
      }
      return true;
    }
    if (cmd.getName().equalsIgnoreCase("grupovip"))
    {
      CommandSender p = sender;
      if (!p.isOp())
      {
        p.sendMessage(ChatColor.DARK_RED + "Voce nao pode usar este comando!");
        return true;
      }
      if (args.length < 1)
      {
        p.sendMessage(ChatColor.BLUE + "Use /grupovip <criar, remover, list>");
        return true;
      }
      // The existence check uses group names from Vantagens.yml. A new key list goes to Keys.yml
      // and a template entry to Vantagens.yml with sample commands, regions, messages and 30 days,
      // kept under the name as typed.
      if (args[0].equalsIgnoreCase("criar"))
      {
        if (args.length != 2)
        {
          p.sendMessage(ChatColor.DARK_RED + "Use /grupovip criar <nome>");
          return true;
        }
        if (getGroupaName(args[1]) != null)
        {
          p.sendMessage(ChatColor.DARK_RED + "Este grupo ja existe!");
          return true;
        }
        List<String> l = new ArrayList<>();
        Keys k = new Keys(this);
        for (int i = 0; i < getConfig().getInt("Keys"); i++) {
          l.add(k.key());
        }
        // Writing to keyData in memory makes the group available to /keyvip and /keylist at once,
        // because getKeyGroupaName reads the in-memory config.
        this.keyData.set("Keys." + args[1], l);
        savekey();
        List<String> ll2 = new ArrayList<>();
        ll2.add("give <player> 264 64");
        ll2.add("manuadd <player> Vip");
        this.vantagemData.set("Grupo." + args[1] + ".Comandos", ll2);
        List<String> l2 = new ArrayList<>();
        l2.add("NomeDaArea:NomeDaWorld");
        l2.add("areavip:world");
        l2.add("lojavip:flat");
        this.vantagemData.set("Grupo." + args[1] + ".WorldGuard", l2);
        List<String> l3 = new ArrayList<>();
        l3.add("&2Parabens! voce e o mais novo vip do servidor!");
        l3.add("&3seus premios foram intregues ao inventario.");
        this.vantagemData.set("Grupo." + args[1] + ".Menssagens", l3);
        this.vantagemData.set("Grupo." + args[1] + ".Dias", 30);
        saveVantagem();
        p.sendMessage(ChatColor.GREEN + "Grupo " + ChatColor.YELLOW + args[1] + ChatColor.GREEN + " criado com sucesso!");
        return true;
      }
      if (args[0].equalsIgnoreCase("list"))
      {
        p.sendMessage(ChatColor.BLUE + "Grupos: ");
        for (String s : getGrupos()) {
          p.sendMessage(ChatColor.YELLOW + s);
        }
        return true;
      }
      // Deletes the group from both files under the spelling found in Vantagens.yml. Players
      // already made VIP through it keep their dates in Vips.yml.
      if (args[0].equalsIgnoreCase("remover"))
      {
        if (args.length != 2)
        {
          p.sendMessage(ChatColor.DARK_RED + "Use /grupovip remover <nome>");
          return true;
        }
        if (getGroupaName(args[1]) == null)
        {
          p.sendMessage(ChatColor.DARK_RED + "Este grupo nao existe!");
          return true;
        }
        getkey().set("Keys." + getGroupaName(args[1]), null);
        savekey();
        getvantagem().set("Grupo." + getGroupaName(args[1]), null);
        saveVantagem();
        p.sendMessage(ChatColor.GREEN + "Grupo removido com sucesso!");
        return true;
      }
    }
    if (cmd.getName().equalsIgnoreCase("keylist"))
    {
      CommandSender p = sender;
      if (!p.isOp())
      {
        p.sendMessage(ChatColor.DARK_RED + "Voce nao pode usar este comando!");
        return true;
      }
      if (args.length != 1)
      {
        p.sendMessage(ChatColor.DARK_RED + "Use /keylist <grupo>");
        return true;
      }
      // For an unknown group the reply lists groups from Vantagens.yml, though the lookup searched
      // Keys.yml.
      if (getKeyGroupaName(args[0]) == null)
      {
        p.sendMessage(ChatColor.DARK_RED + "Este grupo nao existe.");
        p.sendMessage(ChatColor.BLUE + "Grupos: ");
        for (String s : getGrupos()) {
          p.sendMessage(ChatColor.YELLOW + s);
        }
        return true;
      }
      p.sendMessage(ChatColor.AQUA + "KeyList:");
      for (String string : getkey().getStringList("Keys." + getKeyGroupaName(args[0]))) {
        p.sendMessage(string);
      }
      return true;
    }
    // Runs the same revoke steps as the expiry timer straight away, whatever the stored date. It
    // writes Vips.yml through getVip().save directly and prints the stack trace if that fails.
    if (cmd.getName().equalsIgnoreCase("removervip"))
    {
      CommandSender p = sender;
      if (!p.isOp())
      {
        p.sendMessage(ChatColor.DARK_RED + "Voce nao pode usar este comando!");
        return true;
      }
      if (args.length != 1)
      {
        p.sendMessage("Use /removervip <Nome>");
        return true;
      }
      if (getVipName(args[0]) == null)
      {
        p.sendMessage(ChatColor.DARK_RED + "Este player nao e vip.");
        return true;
      }
      getServer().broadcastMessage(ChatColor.RED + "O player " + ChatColor.YELLOW + getVipName(args[0]) + ChatColor.RED + " ja nao e mais um Vip");
      for (String s : getValidar().getStringList("Comandos")) {
        getServer().dispatchCommand(getServer().getConsoleSender(), s.replaceAll("<player>", getVipName(args[0])));
      }
      for (String s : getValidar().getStringList("WorldGuard")) {
        if ((getServer().getWorld(s.split(":")[1]) != null) && (getWorldGuard() != null))
        {
          RegionManager mgr = getWorldGuard().getRegionManager(getServer().getWorld(s.split(":")[1]));
          if (mgr.getRegion(s.split(":")[0]) != null)
          {
            ProtectedRegion pregion = mgr.getRegion(s.split(":")[0]);
            pregion.getMembers().removePlayer(getVipName(args[0]));
          }
        }
      }
      getVip().set("Vips." + getVipName(args[0]), null);
      try
      {
        getVip().save(this.vipConfigFile);
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
      return true;
    }
    // The sender is cast to Player, and rewards, region membership and the expiry date are all
    // recorded under that player's name.
    if (cmd.getName().equalsIgnoreCase("keyvip"))
    {
      Player p = (Player)sender;
      if (args.length != 2)
      {
        p.sendMessage(ChatColor.DARK_RED + "Use /keyvip <vip> <key>");
        return true;
      }
      if (getKeyGroupaName(args[0]) == null)
      {
        p.sendMessage(ChatColor.DARK_RED + "Nao existem keys para este grupo vip");
        return true;
      }
      List<String> l = getkey().getStringList("Keys." + getKeyGroupaName(args[0]));
      // The group name is matched without regard to case, but the key must match exactly.
      if (!l.contains(args[1]))
      {
        p.sendMessage(ChatColor.DARK_RED + "Key invalida.");
        return true;
      }
      // The key is removed and saved before any reward is given, which makes it single-use.
      // List.remove takes out only the first copy, so a key added twice with /addkey can be
      // redeemed once for each copy.
      l.remove(args[1]);
      getkey().set("Keys." + getKeyGroupaName(args[0]), l);
      savekey();
      getServer().broadcastMessage(ChatColor.BLUE + "O player " + ChatColor.YELLOW + p.getName() + ChatColor.BLUE + " e o mais novo vip do servidor!");
      for (String s : getvantagem().getStringList("Grupo." + getKeyGroupaName(args[0]) + ".Menssagens")) {
        // Each "&" becomes the section sign that starts a Minecraft colour code, so "&2" shows as
        // dark green.
        p.sendMessage(s.replaceAll("&", "\u00a7"));
      }
      for (String s : getvantagem().getStringList("Grupo." + getKeyGroupaName(args[0]) + ".Comandos")) {
        getServer().dispatchCommand(getServer().getConsoleSender(), s.replaceAll("<player>", p.getName()));
      }
      for (String s : getvantagem().getStringList("Grupo." + getKeyGroupaName(args[0]) + ".WorldGuard")) {
        if ((getServer().getWorld(s.split(":")[1]) != null) && (getWorldGuard() != null))
        {
          RegionManager mgr1 = getWorldGuard().getRegionManager(getServer().getWorld(s.split(":")[1]));
          if (mgr1.getRegion(s.split(":")[0]) != null)
          {
            ProtectedRegion pregion = mgr1.getRegion(s.split(":")[0]);
            if (pregion != null) {
              pregion.getMembers().addPlayer(p.getName());
            }
          }
        }
      }
      // A new VIP gets Dias days counted from now, and an existing VIP gets them added to the
      // stored date.
      Calendar c = Calendar.getInstance();
      String data = "";
      if (getVipName(p.getName()) == null)
      {
        c.add(Calendar.DAY_OF_MONTH, getvantagem().getInt("Grupo." + getKeyGroupaName(args[0]) + ".Dias"));
        // Written without zero padding, the same form getVipVencido splits on "/".
        data = c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);
      }
      else
      {
        // The stored month is 1-based and GregorianCalendar expects 0-based, hence the -1.
        // Example: "28/2/2024" plus 30 days goes through 29 February to give "29/3/2024".
        c = new GregorianCalendar(Integer.parseInt(getVip().getString("Vips." + p.getName()).split("/")[2]), Integer.parseInt(getVip().getString("Vips." + p.getName()).split("/")[1]) - 1, Integer.parseInt(getVip().getString("Vips." + p.getName()).split("/")[0]));
        c.add(Calendar.DAY_OF_MONTH, getvantagem().getInt("Grupo." + getKeyGroupaName(args[0]) + ".Dias"));
        data = c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);
      }
      // Only the date is stored, not the group, so ending VIP always uses the shared lists in
      // Validar.yml.
      getVip().set("Vips." + p.getName(), data);
      saveVip();
      return true;
    }
    return false;
  }
  
  /**
   * Copies the top-level keys under "Grupo" in Vantagens.yml, since getKeys(false) leaves out
   * nested paths.
   */
  public List<String> getGrupos()
  {
    List<String> l = new ArrayList<>();
    for (String s : getvantagem().getConfigurationSection("Grupo").getKeys(false)) {
      l.add(s);
    }
    return l;
  }
  
  /**
   * Returns the stored spelling of the group, so paths built as "Keys." + result match the file
   * exactly. Example: "vip" finds a stored "Vip" and returns "Vip".
   */
  public String getKeyGroupaName(String gp)
  {
    for (String s : getkey().getConfigurationSection("Keys").getKeys(false)) {
      if (s.equalsIgnoreCase(gp)) {
        return s;
      }
    }
    return null;
  }
  
  /**
   * Same lookup as getKeyGroupaName, but over the groups in Vantagens.yml.
   */
  public String getGroupaName(String gp)
  {
    for (String s : getvantagem().getConfigurationSection("Grupo").getKeys(false)) {
      if (s.equalsIgnoreCase(gp)) {
        return s;
      }
    }
    return null;
  }
  
  /**
   * Same lookup over the player names in Vips.yml, returning the name as it was stored.
   */
  public String getVipName(String gp)
  {
    for (String s : getVip().getConfigurationSection("Vips").getKeys(false)) {
      if (s.equalsIgnoreCase(gp)) {
        return s;
      }
    }
    return null;
  }
  
  /**
   * Makes sure config.yml exists on disk, then sets config to an empty YamlConfiguration. The
   * values the plugin reads come from getConfig(), which JavaPlugin loads from config.yml on its
   * own.
   */
  public void reloadconfigData()
  {
    this.configFile = new File(getDataFolder(), "config.yml");
    try
    {
      carregarConfig();
    }
    catch (Exception e)
    {
      System.out.println("[SpotVip] Config.yml carregado com sucesso!");
    }
    this.config = new YamlConfiguration();
  }
  
  public void carregarConfig()
    throws Exception
  {
    // mkdirs creates the data folder first, so saveDefaultConfig has somewhere to copy the bundled
    // config.yml when none exists.
    if (!this.configFile.exists())
    {
      this.configFile.getParentFile().mkdirs();
      saveDefaultConfig();
      System.out.println("[SpotVip] Config.yml criada com sucesso!");
    }
  }
  
  /**
   * Writes the config field, not getConfig(), to config.yml.
   */
  public void save()
    throws Exception
  {
    this.config.save(this.configFile);
  }
  
  /**
   * On first run it stores one sample entry so the "Vips" section exists, because getVipVencido
   * and getVipName iterate over that section. It then reloads from disk, saves, and sets the
   * bundled resource as defaults when the jar has one.
   */
  public void reloadvipData()
  {
    if (!this.vipConfigFile.exists())
    {
      this.vipConfigFile = new File(getDataFolder(), "VipConfigs/Vips.yml");
      this.vipData = YamlConfiguration.loadConfiguration(this.vipConfigFile);
      this.vipData.set("Vips.Ravenmoor", "8/11/2020");
      saveVip();
    }
    this.vipData = YamlConfiguration.loadConfiguration(this.vipConfigFile);
    saveVip();
    InputStream defConfigStream = getResource("VipConfigs/Vips.yml");
    if (defConfigStream != null)
    {
      YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
      this.vipData.setDefaults(defConfig);
    }
  }
  
  /**
   * On first run it stores a sample "Comandos" list and "WorldGuard" entries in the "region:world"
   * form that the revoke loops split on ":".
   */
  public void reloadvalidarData()
  {
    if (!this.validarConfigFile.exists())
    {
      this.validarConfigFile = new File(getDataFolder(), "VipConfigs/Validar.yml");
      this.validarData = YamlConfiguration.loadConfiguration(this.validarConfigFile);
      List<String> l = new ArrayList<>();
      l.add("manudel <player>");
      this.validarData.set("Comandos", l);
      List<String> l2 = new ArrayList<>();
      l2.add("NomeDaArea:NomeDaWorld");
      l2.add("areavip:world");
      l2.add("lojavip:flat");
      this.validarData.set("WorldGuard", l2);
      saveValidar();
    }
    this.validarData = YamlConfiguration.loadConfiguration(this.validarConfigFile);
    saveValidar();
    InputStream defConfigStream = getResource("VipConfigs/Validar.yml");
    if (defConfigStream != null)
    {
      YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
      this.validarData.setDefaults(defConfig);
    }
  }
  
  /**
   * On first run it creates a "Default" group laid out like the one /grupovip criar makes, and
   * keeps that in-memory config instead of rereading the file.
   */
  public void reloadvantagemData()
  {
    if (!this.vantagemConfigFile.exists())
    {
      this.vantagemConfigFile = new File(getDataFolder(), "VipConfigs/Vantagens.yml");
      this.vantagemData = YamlConfiguration.loadConfiguration(this.vantagemConfigFile);
      List<String> l = new ArrayList<>();
      l.add("give <player> 264 64");
      l.add("manuadd <player> Vip");
      this.vantagemData.set("Grupo.Default.Comandos", l);
      List<String> l2 = new ArrayList<>();
      l2.add("NomeDaArea:NomeDaWorld");
      l2.add("areavip:world");
      l2.add("lojavip:flat");
      this.vantagemData.set("Grupo.Default.WorldGuard", l2);
      List<String> l3 = new ArrayList<>();
      l3.add("&2Parabens! Voce e o mais novo vip do servidor!");
      l3.add("&3Seus beneficios foram entregues ao inventario.");
      this.vantagemData.set("Grupo.Default.Menssagens", l3);
      this.vantagemData.set("Grupo.Default.Dias", 30);
      saveVantagem();
    }
    else
    {
      this.vantagemData = YamlConfiguration.loadConfiguration(this.vantagemConfigFile);
    }
    InputStream defConfigStream = getResource("VipConfigs/Vantagens.yml");
    if (defConfigStream != null)
    {
      YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
      this.vantagemData.setDefaults(defConfig);
    }
  }
  
  /**
   * On first run it fills a "Default" group with as many keys as config "Keys" asks for. When
   * ResetarKeysAoLigarServidor is true, Default's list is rebuilt at every start and its unused
   * keys are dropped, while other groups stay as they are.
   */
  public void reloadkeyData()
  {
    if (!this.keyConfigFile.exists())
    {
      this.keyConfigFile = new File(getDataFolder(), "VipConfigs/Keys.yml");
      this.keyData = YamlConfiguration.loadConfiguration(this.keyConfigFile);
      List<String> l = new ArrayList<>();
      Keys k = new Keys(this);
      for (int i = 0; i < getConfig().getInt("Keys"); i++) {
        l.add(k.key());
      }
      this.keyData.set("Keys.Default", l);
      savekey();
    }
    else
    {
      this.keyData = YamlConfiguration.loadConfiguration(this.keyConfigFile);
    }
    // Reloading from disk after a possible save makes keyData match the file before the reset
    // check runs.
    this.keyData = YamlConfiguration.loadConfiguration(this.keyConfigFile);
    if (getConfig().getBoolean("ResetarKeysAoLigarServidor"))
    {
      Keys k = new Keys(this);
      List<String> l = new ArrayList<>();
      for (int i = 0; i < getConfig().getInt("Keys"); i++) {
        l.add(k.key());
      }
      this.keyData.set("Keys.Default", l);
      savekey();
    }
    this.keyData = YamlConfiguration.loadConfiguration(this.keyConfigFile);
    InputStream defConfigStream = getResource("VipConfigs/Keys.yml");
    if (defConfigStream != null)
    {
      YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
      this.keyData.setDefaults(defConfig);
    }
  }
  
  /**
   * Each getter returns the live config object, so a change made through it lasts only if the
   * matching save method is called.
   */
  public FileConfiguration getVip()
  {
    return this.vipData;
  }
  
  public FileConfiguration getValidar()
  {
    return this.validarData;
  }
  
  public FileConfiguration getvantagem()
  {
    return this.vantagemData;
  }
  
  public FileConfiguration getkey()
  {
    return this.keyData;
  }
  
  /**
   * Does nothing while the data or file is unset. An IOException is logged with a prefix rather
   * than thrown, so callers carry on as if the write had worked.
   */
  public void saveVip()
  {
    if ((this.vipData == null) || (this.vipConfigFile == null)) {
      return;
    }
    try
    {
      getVip().save(this.vipConfigFile);
    }
    catch (IOException ex)
    {
      System.out.println("[SpotPlus] ERRO ao salvar vip: " + ex);
    }
  }
  
  /**
   * Same guard and error handling as saveVip, applied to Validar.yml.
   */
  public void saveValidar()
  {
    if ((this.validarData == null) || (this.validarConfigFile == null)) {
      return;
    }
    try
    {
      getValidar().save(this.validarConfigFile);
    }
    catch (IOException ex)
    {
      System.out.println("[SpotPlus] ERRO ao salvar validar: " + ex);
    }
  }
  
  /**
   * Same guard and error handling as saveVip, applied to Vantagens.yml.
   */
  public void saveVantagem()
  {
    if ((this.vantagemData == null) || (this.vantagemConfigFile == null)) {
      return;
    }
    try
    {
      getvantagem().save(this.vantagemConfigFile);
    }
    catch (IOException ex)
    {
      System.out.println("[SpotPlus] ERRO ao salvar vantagem: " + ex);
    }
  }
  
  /**
   * Same guard and error handling as saveVip, applied to Keys.yml. /gerarkeys calls it once per
   * group and again after the loop.
   */
  public void savekey()
  {
    if ((this.keyData == null) || (this.keyConfigFile == null)) {
      return;
    }
    try
    {
      getkey().save(this.keyConfigFile);
    }
    catch (IOException ex)
    {
      System.out.println("[SpotPlus] ERRO ao salvar key: " + ex);
    }
  }
}
