// Stand-in for the Minecraft server and its API, with WorldGuard's stand-in registered: loads each
// plugins/*.jar from its plugin.yml, then reads console lines until "stop" (see the README). What
// players are sent is printed as "[name] text", broadcasts as "[Broadcast] text", without colours.
package org.bukkit;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server
{
  private final File pasta;
  private final PluginManager pluginManager = new PluginManager();
  private final World world = new World();
  private final WorldGuardPlugin worldGuard = new WorldGuardPlugin();
  private final List<JavaPlugin> plugins = new ArrayList<>();
  private final Map<String, JavaPlugin> comandos = new HashMap<>();
  private final Map<String, Jogador> jogadores = new HashMap<>();
  // The server's main thread: console lines, plug-in start and stop, and scheduled tasks run on it
  // one at a time.
  private final ScheduledExecutorService principal = Executors.newSingleThreadScheduledExecutor(tarefa -> {
    Thread thread = new Thread(tarefa, "Server thread");
    thread.setDaemon(true);
    return thread;
  });
  private final CommandSender console = new CommandSender()
  {
    @Override
    public void sendMessage(String mensagem)
    {
      System.out.println(semCores(mensagem));
    }

    @Override
    public boolean isOp()
    {
      return true;
    }

    @Override
    public String getName()
    {
      return "CONSOLE";
    }
  };

  // Without WorldGuard ("sem-worldguard" on the command line), the region plug-in is absent.
  public Server(File pasta, boolean comWorldGuard)
  {
    this.pasta = pasta;
    if (comWorldGuard) {
      pluginManager.registrar("WorldGuard", worldGuard);
    }
  }

  public static void main(String[] args) throws Exception
  {
    Server server = new Server(new File("."), !Arrays.asList(args).contains("sem-worldguard"));
    File[] jars = new File("plugins").listFiles((dir, nome) -> nome.endsWith(".jar"));
    for (File jar : jars == null ? new File[0] : jars) {
      server.carregarPlugin(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
    }
    BufferedReader entrada = new BufferedReader(new InputStreamReader(System.in));
    String linha;
    while ((linha = entrada.readLine()) != null && !linha.trim().equals("stop")) {
      server.executar(linha);
    }
    server.desligar();
  }

  // Creates the main class named in the loader's plugin.yml, registers its commands and enables it.
  public void carregarPlugin(ClassLoader loader) throws ReflectiveOperationException
  {
    YamlConfiguration descricao = YamlConfiguration.loadConfiguration(loader.getResourceAsStream("plugin.yml"));
    JavaPlugin plugin = (JavaPlugin) Class.forName(descricao.getString("main"), true, loader).getDeclaredConstructor().newInstance();
    String nome = descricao.getString("name");
    plugin.iniciar(this, new File(pasta, "plugins/" + nome), loader);
    pluginManager.registrar(nome, plugin);
    plugins.add(plugin);
    for (String comando : descricao.getConfigurationSection("commands").getKeys(false)) {
      comandos.put(comando.toLowerCase(), plugin);
    }
    naPrincipal(plugin::onEnable);
  }

  // "<player>: /<command> [args...]", "op <player>", "rg define|info <region> <world>", or a
  // console command.
  public void executar(String linha)
  {
    naPrincipal(() -> executarNaPrincipal(linha));
  }

  private void executarNaPrincipal(String linha)
  {
    int separador = linha.indexOf(": /");
    String[] partes = linha.trim().split(" +");
    if (partes.length == 4 && partes[0].equals("rg")) {
      System.out.println(worldGuard.rg(partes[1], partes[2], getWorld(partes[3])));
    } else if (linha.startsWith("op ")) {
      jogador(linha.substring(3).trim()).op = true;
    } else if (separador > 0) {
      Jogador jogador = jogador(linha.substring(0, separador).trim());
      if (!comando(jogador, linha.substring(separador + 3))) {
        jogador.sendMessage("Unknown command");
      }
    } else {
      dispatchCommand(console, linha);
    }
  }

  public void desligar()
  {
    naPrincipal(() -> plugins.forEach(JavaPlugin::onDisable));
    principal.shutdownNow();
  }

  // Runs on the main thread and waits for it to finish.
  private void naPrincipal(Runnable acao)
  {
    try {
      principal.submit(acao).get();
    } catch (InterruptedException | ExecutionException e) {
      throw new IllegalStateException(e);
    }
  }

  private Jogador jogador(String nome)
  {
    return jogadores.computeIfAbsent(nome.toLowerCase(), chave -> new Jogador(nome));
  }

  // Runs a plug-in's command; false when no plug-in declares it.
  private boolean comando(CommandSender remetente, String linha)
  {
    String[] partes = linha.trim().split(" +");
    JavaPlugin plugin = comandos.get(partes[0].toLowerCase());
    if (plugin == null) {
      return false;
    }
    try {
      plugin.onCommand(remetente, new Command(partes[0].toLowerCase()), partes[0], Arrays.copyOfRange(partes, 1, partes.length));
    } catch (RuntimeException e) {
      e.printStackTrace(System.out);
    }
    return true;
  }

  // Runs the task on the main thread after atraso ticks, then every periodo ticks (50 ms each).
  public void agendar(Runnable tarefa, long atraso, long periodo)
  {
    principal.scheduleAtFixedRate(() -> {
      try {
        tarefa.run();
      } catch (RuntimeException e) {
        e.printStackTrace(System.out);
      }
    }, atraso * 50, periodo * 50, TimeUnit.MILLISECONDS);
  }

  public void broadcastMessage(String mensagem)
  {
    System.out.println("[Broadcast] " + semCores(mensagem));
  }

  public void dispatchCommand(CommandSender sender, String linha)
  {
    if (!comando(sender, linha)) {
      System.out.println("Console ran: " + linha);
    }
  }

  public CommandSender getConsoleSender()
  {
    return console;
  }

  public PluginManager getPluginManager()
  {
    return pluginManager;
  }

  public World getWorld(String nome)
  {
    return "world".equals(nome) ? world : null;
  }

  private static String semCores(String texto)
  {
    return texto.replaceAll("\u00a7.", "");
  }

  private static class Jogador implements Player
  {
    private final String nome;
    private boolean op;

    Jogador(String nome)
    {
      this.nome = nome;
    }

    @Override
    public void sendMessage(String mensagem)
    {
      System.out.println("[" + nome + "] " + semCores(mensagem));
    }

    @Override
    public boolean isOp()
    {
      return op;
    }

    @Override
    public String getName()
    {
      return nome;
    }
  }
}
