/*
 * Gives each test a fresh server in a JUnit temporary folder and redirects System.out into a
 * buffer, so the replies, broadcasts and console commands the server prints can be asserted. Tests
 * start with ligar, run lines with executar, and read or seed the plugin's files under
 * plugins/SpotVip with arquivo and escrever; the after-each hook stops a running server and
 * restores System.out.
 */
package CyviRio;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

// Liga o servidor substituto numa pasta temporaria, carrega o SpotVip pelo plugin.yml como o
// console faz e captura o que o servidor imprime.
abstract class ServidorTeste
{
  @TempDir
  File pasta;
  private Server server;
  /**
   * Read only when ligar builds the Server, so a test must change it first.
   */
  boolean comWorldGuard = true;
  private PrintStream original;
  private final ByteArrayOutputStream saida = new ByteArrayOutputStream();
  
  @BeforeEach
  void capturar()
  {
    original = System.out;
    System.setOut(new PrintStream(saida, true, StandardCharsets.UTF_8));
  }
  
  @AfterEach
  void restaurar()
  {
    if (server != null) {
      desligar();
    }
    System.setOut(original);
  }
  
  void ligar() throws Exception
  {
    server = new Server(pasta, comWorldGuard);
    server.carregarPlugin(getClass().getClassLoader());
  }
  
  String desligar()
  {
    // Reset first, so the returned text is only what shutdown printed.
    saida.reset();
    server.desligar();
    server = null;
    return saida.toString(StandardCharsets.UTF_8);
  }
  
  // Roda linhas do console e devolve o que elas imprimiram.
  String executar(String... linhas)
  {
    saida.reset();
    for (String linha : linhas) {
      server.executar(linha);
    }
    return saida.toString(StandardCharsets.UTF_8);
  }
  
  String impresso()
  {
    // Unlike executar it does not reset, so it also holds what scheduled tasks printed since the
    // last reset.
    return saida.toString(StandardCharsets.UTF_8);
  }
  
  YamlConfiguration arquivo(String nome)
  {
    return YamlConfiguration.loadConfiguration(new File(pasta, "plugins/SpotVip/" + nome));
  }
  
  void escrever(String nome, String texto) throws IOException
  {
    File arquivo = new File(pasta, "plugins/SpotVip/" + nome);
    arquivo.getParentFile().mkdirs();
    Files.writeString(arquivo.toPath(), texto);
  }
  
  static String daqui(int dias)
  {
    LocalDate data = LocalDate.now().plusDays(dias);
    // Day and month have no leading zero, matching how dates are compared with Vips.yml.
    return data.getDayOfMonth() + "/" + data.getMonthValue() + "/" + data.getYear();
  }
}
