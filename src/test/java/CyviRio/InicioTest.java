/*
 * Checks start-up: the first start writes config.yml and the VipConfigs files with their defaults,
 * a later start keeps what is already on disk, ResetarKeysAoLigarServidor makes fresh keys on
 * every start, and /spotvip shows help only to ops but credits to anyone.
 */
package CyviRio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class InicioTest extends ServidorTeste
{
  @Test
  void primeiroInicioCriaOsArquivosEOSegundoOsMantem() throws Exception
  {
    ligar();
    assertEquals(10, arquivo("config.yml").getInt("Keys"));
    assertEquals("8/11/2020", arquivo("VipConfigs/Vips.yml").getString("Vips.Ravenmoor"));
    List<String> keys = arquivo("VipConfigs/Keys.yml").getStringList("Keys.Default");
    // A set of the keys has size 10 only when all ten are distinct.
    assertEquals(10, new HashSet<>(keys).size());
    YamlConfiguration vantagens = arquivo("VipConfigs/Vantagens.yml");
    assertEquals(List.of("give <player> 264 64", "manuadd <player> Vip"), vantagens.getStringList("Grupo.Default.Comandos"));
    assertEquals(List.of("NomeDaArea:NomeDaWorld", "areavip:world", "lojavip:flat"), vantagens.getStringList("Grupo.Default.WorldGuard"));
    assertEquals(2, vantagens.getStringList("Grupo.Default.Menssagens").size());
    assertEquals(30, vantagens.getInt("Grupo.Default.Dias"));
    YamlConfiguration validar = arquivo("VipConfigs/Validar.yml");
    assertEquals(List.of("manudel <player>"), validar.getStringList("Comandos"));
    assertEquals(List.of("NomeDaArea:NomeDaWorld", "areavip:world", "lojavip:flat"), validar.getStringList("WorldGuard"));
    assertTrue(desligar().contains("[SpotVip] Plugin desligado com sucesso!"));
    
    // Only Dias is left in the file; reading 7 after the restart shows the plugin kept the edited
    // file rather than restoring defaults.
    escrever("VipConfigs/Vantagens.yml", "Grupo:\n  Default:\n    Dias: 7\n");
    ligar();
    // Equal lists show the keys were not regenerated on the second start.
    assertEquals(keys, arquivo("VipConfigs/Keys.yml").getStringList("Keys.Default"));
    assertEquals(7, arquivo("VipConfigs/Vantagens.yml").getInt("Grupo.Default.Dias"));
  }
  
  @Test
  void resetarKeysAoLigarServidorGeraNovasKeysACadaInicio() throws Exception
  {
    // Written before ligar, so the plugin's saveDefaultConfig finds the file and leaves it; Keys:
    // 3 sets the list size checked below.
    escrever("config.yml", "Keys: 3\nResetarKeysAoLigarServidor: true\n");
    ligar();
    List<String> keys = arquivo("VipConfigs/Keys.yml").getStringList("Keys.Default");
    desligar();
    ligar();
    assertEquals(3, arquivo("VipConfigs/Keys.yml").getStringList("Keys.Default").size());
    // Two random lists of three keys are very unlikely to match, so a difference means they were
    // generated anew.
    assertNotEquals(keys, arquivo("VipConfigs/Keys.yml").getStringList("Keys.Default"));
  }
  
  @Test
  void spotvipMostraAjudaAOpsECreditosATodos() throws Exception
  {
    ligar();
    assertTrue(executar("Steve: /spotvip creditos").contains("[Steve] =      Programador e criador: Brightfield ="));
    assertTrue(executar("Steve: /spotvip").contains("[Steve] Voce nao pode usar este comando!"));
    // The op line prints nothing, so the captured text is only the help reply.
    assertTrue(executar("op Steve", "Steve: /spotvip").contains("[Steve] /keyvip - Ativa uma key"));
    assertTrue(executar("spotvip").contains("/keyvip - Ativa uma key"));
  }
}
